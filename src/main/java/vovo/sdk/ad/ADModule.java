/*
 * Forwards preload, show and hide requests to whichever ad channel is active. initialize waits
 * three seconds on a Handler, then configures Kochava, builds and initializes the AppLovin
 * channel, makes it active and only then sets _ready. Until that point every entry point returns
 * without doing anything. changeMode toggles between AppLovin (1) and Google (2), creating the
 * Google channel on the first switch and reusing it afterwards.
 */
package vovo.sdk.ad;

import android.content.Intent;
import android.os.Handler;

import com.kochava.base.Tracker;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import vovo.sdk.base.BaseModule;
import vovo.sdk.common.SysConst;

public class ADModule extends BaseModule {
    private IAdChannel _AdImpl;
    private IAdChannel _mode1; // Applovin
    private IAdChannel _mode2; // 谷歌
    /**
     * Becomes true only after _mode1 and _AdImpl are assigned, so once it is true _mode1 is
     * non-null.
     */
    private AtomicBoolean _ready = new AtomicBoolean(false);

    private int _curMode = 1; // 1:Applovin   2:谷歌

    @Override
    public void initialize() {
        _ready.set(false);
        // new Handler() binds to the calling thread's Looper, so initialize must run on a thread
        // that has one; the Runnable later runs on that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Tracker.Configuration configuration = new Tracker.Configuration(SysConst.myApplication.getApplicationContext());
                Tracker.configure(configuration.setAppGuid(ADConst.KOCHAVA_APP_ID)); // 设置Kochava参数
                _mode1 = new ApplovinAD();
                _mode1.initialize();
                _AdImpl = _mode1;
                _ready.set(true);
            }
        }, TimeUnit.SECONDS.toMillis(3));

    }
    @Override
    public void changeMode() {
        if (!_ready.get()) {
            return;
        }

        // 3 - _curMode flips 1 to 2 and 2 to 1.
        _curMode = 3 - _curMode;
        if (_curMode == 1) {
           _AdImpl = _mode1;
        } else if (_curMode == 2) {
            // The Google channel is built and initialized only once. Its SDK setup finishes
            // asynchronously, so calls right after the first switch are dropped inside GoogleAd
            // until its sdkReady is set.
            if (_mode2 == null) {
                _mode2 = new GoogleAd();
                _mode2.initialize();
            }
            _AdImpl = _mode2;
        }
    }
    @Override
    public void showAd(int adType, int place) {
        if (!_ready.get()) {
            return;
        }
        if (_AdImpl != null) {
            _AdImpl.showAd(adType, place);
        }
    }

    @Override
    public void hideAd(int adType, int place) {
        if (!_ready.get()) {
            return;
        }
        if (_AdImpl != null) {
            _AdImpl.hideAd(adType, place);
        }
    }
    @Override
    public void preloadAd(int adType) {
        if (!_ready.get()) {
            return;
        }
        if (_AdImpl != null) {
            _AdImpl.preloadAd(adType);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!_ready.get()) {
            return;
        }
        // 广告测试回调码
        if (requestCode == 8588 && resultCode == 8588) {
            _mode1.openTestUI();
        }
    }
}
