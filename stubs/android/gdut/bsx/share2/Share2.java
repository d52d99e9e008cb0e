// Stand-in for the Share2 library: shares text through the system chooser.
package gdut.bsx.share2;

import android.app.Activity;
import android.content.Intent;

public class Share2 {
    private final Activity activity;
    private final String contentType;
    private final String text;

    private Share2(Builder builder) {
        activity = builder.activity;
        contentType = builder.contentType;
        text = builder.text;
    }

    /**
     * Only text is shared, whatever the content type, and the chooser gets no title.
     */
    public void shareBySystem() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(contentType);
        send.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, null));
    }

    public static class Builder {
        private final Activity activity;
        private String contentType;
        private String text;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setTextContent(String text) {
            this.text = text;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}
