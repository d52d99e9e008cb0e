/*
 * Re-sends the Firebase token after each user or social login. It fetches the instance ID
 * asynchronously and passes a non-empty token to FcmReceiverService.sendFcmToken, which reads the
 * open id at that moment.
 */
package vovo.sdk.push;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import vovo.sdk.base.ActionCallback;
import vovo.sdk.base.BaseModule;

public class PushModule extends BaseModule {

    @Override
    public void initialize() {
    }


    @Override
    public void onUserLogin(String openId)
    {
        refreshFcmToken();
    }

    @Override
    public void onSocialLogin(String type, ActionCallback callback) {//登录成功，这时候再注册一下
        refreshFcmToken();
    }

    private void refreshFcmToken()
    {


        // getInstanceId only starts an asynchronous task, so the try covers only starting it;
        // fetch failures reach the listener through isSuccessful.
        new Thread(){
            @Override
            public void run() {
                try {
                    FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        // A failed fetch is logged and dropped; the token is sent again only on
                        // the next login or token refresh.
                        if (!task.isSuccessful()) {
                            Log.e("sendFcmToken", "getFcmToken fail");
                            return;
                        }
                        String token = task.getResult().getToken();
                        // A null or empty token is skipped silently.
                        if(TextUtils.isEmpty(token)) {return;}
                        FcmReceiverService.sendFcmToken( token);

                    }
                });
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                    Log.e("sendFcmToken", "getFcmToken fail");
                }
            }
        }.start();
    }

}
