package vovo;

import org.robolectric.shadows.ShadowLog;

/** What the app logged under a tag in this test, a line a message. */
public class TestLogs {
    public static String log(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }
}
