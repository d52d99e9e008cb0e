/*
 * Handles Firebase Cloud Messaging callbacks: incoming messages are only logged, while each new
 * registration token is reported to a push server. sendFcmToken reads the app name and current
 * open id, URL-encodes the token, and sends a GET request on a fresh background thread. It judges
 * success by the ErrCode field of the JSON reply, and PushModule also calls it after logins.
 */
package vovo.sdk.push;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

import vovo.sdk.auth.AuthConst;
import vovo.sdk.common.SysConst;
import vovo.sdk.utils.NetUtils;

public class FcmReceiverService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.i("FcmReceiverService","onMessageReceived");
        Log.e("======", "收到推送 From: " + remoteMessage.getFrom());
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e("======", "收到推送 Message data payload: " + remoteMessage.getData());
        }
        // Notification is null for data-only messages, so it is checked before its body is read.
        if (remoteMessage.getNotification() != null) {
            Log.e("======", "收到通知 Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.i("FcmReceiverService", "Refreshed token: " + s);
        // Each refreshed token goes straight to the server; nothing is stored locally.
        sendFcmToken( s);
        //发送token
    }

    public static void sendFcmToken(String fcmToken)
    {
        // These values are read on the calling thread, so the request carries the open id current
        // at call time. Only the token is URL-encoded; the other two go into the query string as
        // they are.
        final String appName= SysConst.AppName;
        final String openid=AuthConst.GetOpenID();
        final String fcm_token=NetUtils.encodeURIComponent(fcmToken);

        // The request runs on its own thread and the caller does not wait; the outcome is only
        // logged, with no retry.
        new Thread(){
            @Override
            public void run() {
                try {
                    String url= SysConst.PUSH_UPDATE_TOKEN+"?project="+appName+"&open_id="+openid+"&fcm_token="+fcm_token;
                    Log.e("sendFcmToken",url);
                    try
                    {
                        String ret= NetUtils.httpStringGet(url);
                        Log.e("sendFcmToken=",ret);
                        JSONObject retObj=new JSONObject(ret);
                       // ErrCode 0 means success. A missing ErrCode or a non-JSON reply throws and
                       // lands in the catch below.
                       if(retObj.getInt("ErrCode")==0)
                       {
                           Log.i("sendFcmToken", "sendFcmToken success");
                       }
                       else
                       {
                           Log.e("sendFcmToken", "sendFcmToken fail,err="+retObj.getString("ErrMsg"));
                       }
                    }
                    catch (Exception ex)
                    {
                        Log.e("sendFcmToken", "sendFcmToken fail,err="+ex.getMessage());
                    }
                }catch (Exception ex)
                {
                    Log.e("sendFcmToken", "sendFcmToken fail,err="+ex.getMessage());
                }
            }
        }.start();
    }

}
