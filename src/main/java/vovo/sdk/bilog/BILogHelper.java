/*
 * Queues analytics events in memory and uploads them in batches as HTTP GET requests from one
 * background thread. The first postEvent or setLogicId call runs checkPoster, which starts a
 * thread that runs _prepareSendingData and then _tryPostData once a second. _prepareSendingData
 * drains up to 20 queued messages into one URL and sets _needSending. _tryPostData sends that URL
 * and clears the flag, and the flag keeps each step from running again until the other has
 * finished. Each batch URL carries the app name, a session id from _biLogUid and an increasing
 * serial number.
 */
package vovo.sdk.bilog;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

import vovo.sdk.common.SysConst;
import vovo.sdk.utils.NetUtils;

public class BILogHelper {
    /**
     * Unbounded queue, filled by caller threads through _sendEventData and drained by the poster
     * thread.
     */
    private static LinkedBlockingQueue<BIMessage> _waitingLogs = new LinkedBlockingQueue<BIMessage>();

    private static boolean _needSending = false;// 有待发信息
    private static StringBuilder _sendData = new StringBuilder();
    private static StringBuilder _sendContent = new StringBuilder();

    private static String _biLogUid; // 日志的uid
    private static int _serialID; // 日志编号每次调可叠加一次
    private static boolean _inited = false; // 初始化已经完成

    /**
     * A random UUID with its hyphens removed, leaving 32 hex characters.
     */
    private static String _createLogUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Synchronized so that concurrent first calls start only one thread. forceInit makes a new
     * session id and queues a fresh _vsis_init event even when the thread is already running.
     */
    private static synchronized void checkPoster(boolean forceInit) {

        if (forceInit || !_inited) {
            _biLogUid = _createLogUID();

            if (!_inited) {
                // 建线程
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // Runs until an exception escapes; the loop then ends, and
                            // printStackTrace is its only trace.
                            for (;;) {
                                // 检查状态
                                _prepareSendingData();
                                _tryPostData();
                                Thread.sleep(1000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }.start();
            }

            _inited = true;

            // 日志重新初始化
            _initLogEnv();
        }
    }

    private static void _tryPostData() {

        if (!_needSending) {
            return;
        }
        
        // If httpStringGet throws, _sendData and _needSending stay set, so the same URL is sent
        // again on the next tick and no new batch is built meanwhile.
        try {
            // 如果有需要上传的数据
            if (_sendData.length() > 0) {
                NetUtils.httpStringGet(_sendData.toString());
            }

            _sendData.setLength(0);
            _needSending = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void _prepareSendingData() {
        if (_needSending) {
            return;
        }
        
        // 没有数据不需要发送
        if (_waitingLogs.size() <= 0) {
            return;
        }

        _sendContent.setLength(0);
        _sendData.setLength(0);
        
        int count = 0;
        // 合并数据包，拼接发送，最多拼20个
        while (_waitingLogs.size() > 0 && count < 20) {
            
            ++count;
            
            BIMessage message = null;
            try {
                message = _waitingLogs.poll();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (message != null) {
                
                if(_sendContent.length() > 0) {
                    _sendContent.append("|");
                }                
                
                _sendContent.append(message.exportPostData());
            }
        }

        if (_sendContent.length() > 0) {
            _sendData.append(SysConst.BI_LOG_URL);
            _sendData.append("?a=").append(SysConst.AppName);
            _sendData.append("&u=").append(_biLogUid);
            // Post-increment, so the first batch carries t=0 and the next t=1.
            _sendData.append("&t=").append(_serialID++);
            _sendData.append("&c=").append(
                    NetUtils.encodeURIComponent(_sendContent.toString()));
            
            _sendContent.setLength(0);
            _needSending = true;
        }
    }

    // 其它环境变量初始化
    private static void _initLogEnv() {

        Activity appActivity = SysConst.appActivity;

        // Fallback values, used when SysConst has no Activity registered.
        String lang = "no";
        String country = "no";
        String os = "0";
        String osVer = "0";

        if (appActivity != null) {
            Configuration cfg = SysConst.appActivity.getResources()
                    .getConfiguration();
            lang = cfg.locale.getLanguage();
            country = cfg.locale.getCountry();
            os = android.os.Build.VERSION.RELEASE;
            osVer = String.valueOf(Build.VERSION.SDK_INT);
        }

        // 平台类型用固定值
        _sendEventData("_vsis_init",
                1,
                1,
                String.format(Locale.US, "pt_type=%d;u_lang=%s;u_country=%s;u_sdk=%s;u_sdkint=%s",
                        1,
                        lang, country,
                        os, osVer));
    }

    private static void _sendEventData(String eventName, int subIndex,
            int countValue, String tag) {

        BIMessage message = BIMessage.ApplyMessage(eventName, subIndex,
                countValue, tag);

        // message is null only when eventName is null or empty (see BIMessage.ApplyMessage); such
        // events are logged and dropped.
        if (message != null) {
            Log.e("BI", "event="+eventName+",subindex="+subIndex+",countvalue="+countValue+",tag="+tag);
            
            try {
                // offer on this unbounded queue does not block.
                _waitingLogs.offer(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.println(Log.ERROR, "BILOG", "post event fail,event=" + eventName
                    + ",subindex=" + subIndex + ",countvalue=" + countValue
                    + ",tag=" + tag);
        }
    }

    public static void postEvent(String eventName, int subIndex,
            int countValue, String tag) {

        // Makes sure the thread is running and, on first use, that _vsis_init is queued ahead of
        // this event.
        checkPoster(false);
        _sendEventData(eventName, subIndex, countValue, tag);
    }

    public static void setLogicId(String logicId) {
        // Forces a new session id and init event every time, even when logicId is rejected below.
        checkPoster(true);
        if (logicId != null && !logicId.isEmpty()) {
            _sendEventData("_set_lid", 1, 0, "lid=" + logicId);
        } else {
            Log.println(Log.ERROR, "BILOG", "set logic id fail,event=_set_lid"
                    + ",lid=" + logicId);
        }
    }
}
