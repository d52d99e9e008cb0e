/*
 * Full-screen splash dialog that swallows the back key and, once asked to close, stays visible
 * until at least mleastShowTimeMs has passed since showSplash. showSplash records the start time.
 * dismissSplash, called directly or by setPercent reaching 100, posts message 1 to a main-looper
 * handler either at once or after the remaining time, and the handler calls dismiss. The text and
 * colour setters look views up by id, so they only work after onCreate has set the layout.
 */
package vovo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.vovogame.happyblast.R;

import vovo.sdk.utils.AppUtils;

public class SplashDialog extends Dialog
{
    private Context mContext = null;
    /**
     * Minimum visible time in milliseconds; with 1000, a close request made 300 ms after
     * showSplash is delayed by 700 ms.
     */
    private long mleastShowTimeMs = 1000;
    private long mStartTime;
	private int mIndex = 0;
	private int mPercent = 0;

	public void showTextInfo(boolean show){
		findViewById(R.id.splash_tips).setVisibility(show ? View.VISIBLE : View.GONE);
	}
	public void setBackgroundColor (int color){
		findViewById(R.id.splash_root).setBackgroundColor(color);
	}
	public void setFontColor (int color){
		((TextView) findViewById(R.id.splash_tips)).setTextColor(color);
	}
	// Shows the tip at mIndex; an empty list clears the text.
	public void setTips (String[] tips){
		((TextView) findViewById(R.id.splash_tips)).setText(mIndex < tips.length ? tips[mIndex] : "");
	}

	/**
	 * Clamps the value to 0..100, and only a clamped value of exactly 100 closes the splash, so
	 * 150 closes it while 99 does not; repeated 100s each post a close message, and the handler
	 * collapses them.
	 */
	public void setPercent(int percent)
	{
		Log.d("SplashDlg", ">>=======SplashDlg percent=========闪屏进度"+percent);
		mPercent = percent;
		if(mPercent > 100)
		{
			mPercent = 100;
		}
		if(mPercent < 0)
		{
			mPercent =0;
		}
		if(mPercent == 100)
		{
			dismissSplash();
		}
	}

    public void showSplash()
    {
    	show();
        mStartTime = System.currentTimeMillis();
        mSplashHandler.sendEmptyMessage(0);
    }
    
    public void dismissSplash()
    {
    	// If showSplash was never called, mStartTime is still 0, so the elapsed time is huge and
    	// the close message is sent at once.
    	long showTime = System.currentTimeMillis() - mStartTime;
		Log.d("SplashDlg", ">>=======SplashDlg percent=========闪屏关闭"+showTime);
        if (showTime >= mleastShowTimeMs) {
            mSplashHandler.sendEmptyMessage(1);
        } else {
        	long sendTime = mleastShowTimeMs - showTime;
            mSplashHandler.sendEmptyMessageDelayed(1, sendTime);
        }
    }

    public SplashDialog(Activity activity)
    {
        super(activity,R.style.Splash);
        mContext = activity;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_dialog);
		AppUtils.hideNavigationBar(getWindow());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
    	// Consumes every back press so the user cannot close the splash by hand.
    	if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
    	{
    		return true;
    	}
    	return super.dispatchKeyEvent(event);
    }

    /**
     * Bound to the main looper so dismiss runs on the UI thread whatever thread calls
     * dismissSplash; handling message 1 also removes any other queued 0 or 1 messages, so queued
     * duplicate close requests are dropped.
     */
    Handler mSplashHandler = new Handler(Looper.getMainLooper()) {
    	 
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    removeMessages(0);
                    break;
                case 1:
                    removeMessages(0);
                    removeMessages(1);
                    dismiss();
                    break;
            }
        }
    };
}
