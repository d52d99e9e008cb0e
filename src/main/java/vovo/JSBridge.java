/*
 * Static entry points that the JavaScript side calls, each forwarding to the shared VoSdk held in
 * mSDK. Most methods post a Runnable to a main-looper Handler and return at once, so splash, ad,
 * account, payment and BI calls run on the UI thread in the order they were posted. getSDKValues
 * also answers synchronously: it builds a JSON string from AuthConst values, returns it and posts
 * it back through CallBackToJS. callJs goes the other way and runs script code through ConchJNI.
 */
package vovo;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vovo.sdk.VoSdk;
import vovo.sdk.ad.ADConst;
import vovo.sdk.auth.AuthConst;

public class JSBridge
{
    /**
     * Bound to the main looper, so every posted Runnable runs on the UI thread in posting order,
     * and the posting method returns before that work happens.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until it is assigned from outside this class; the posted Runnables dereference it
     * without a check, so it must be set before any bridge call runs.
     */
    public static VoSdk mSDK = null;

    public static void setBILogicId(final String logicID)
    {
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                mSDK.setBILogicId(logicID);
            }
        });
    }

    // 通知app初始化完成，关闭启动页
    public static void appStartNotify()
    {
        // Dismisses the splash first and only then sets JsReady, so code on the main thread that
        // sees the flag set also finds the splash already dismissed.
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                mSDK.mSplashDialog.dismissSplash();
                mSDK.JsReady.set(true);
            }
        });
    }

    public static void hideSplash()
    {
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Unlike appStartNotify, this leaves JsReady untouched.
                mSDK.mSplashDialog.dismissSplash();
            }
        });
    }

    public static void setFontColor(final String color)
    {
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a color name;
                // parsing happens inside the Runnable, so a string it cannot parse throws there on
                // the UI thread, not in the caller.
                mSDK.mSplashDialog.setFontColor(Color.parseColor(color));
            }
        });
    }

    public static void setTips(final JSONArray tips)
    {
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Copies the JSON array into a String array of the same length; if any element
                    // cannot be read, getString throws and the catch skips setTips entirely.
                    String[] strings = new String[tips.length()];
                    for (int i = 0; i < tips.length(); i++)
                    {
                        strings[i] = tips.getString(i);
                    }
                    mSDK.mSplashDialog.setTips(strings);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void bgColor(final String color)
    {
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                mSDK.mSplashDialog.setBackgroundColor(Color.parseColor(color));
            }
        });
    }

    public static void loading(final int percent)
    {
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // percent is handed to the dialog unchanged, with no clamping to a range here.
                mSDK.mSplashDialog.setPercent(percent);
            }
        });
    }

    public static void showTextInfo(final boolean bShow)
    {
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                mSDK.mSplashDialog.showTextInfo(bShow);
            }
        });
    }

    public static void preloadAd(String adConfig)
    {
    }

    // 调用java的借口，返回的数据统一用json格式{"key":value}
    // @requestkeys 参数键表示想从SDK端获取的参数,openid,sessionkey,expireTm,curAuthType,nonet,curNickName
    public static String getSDKValues(String requestkeys)
    {
        Log.e("getSDKValues", "requestkeys=" + requestkeys);
        // Null or empty input returns an empty string rather than "{}", and in that case no
        // callback is posted to script.
        if (requestkeys == null || requestkeys.isEmpty())
            return "";

        // 需要的键集合
        String[] keys = requestkeys.split(";");
        // split never returns null, but it drops trailing empty strings, so input such as ";" or
        // ";;" yields zero keys and lands here, again returning "" with no callback.
        if (keys == null || keys.length <= 0)
            return "";

        // 构建返回的json对象
        JSONObject jsonObject = new JSONObject();

        // 给对象赋值
        for (int i = 0; i < keys.length; i++)
        {
            String key = keys[i];
            try
            {
                // Keys match case-insensitively, but the output uses fixed names:
                // "OPENID;ExpireTm" gives {"openid":…,"expiretm":…}. Unknown keys are skipped, and
                // a repeated key overwrites the same entry.
                if (key.equalsIgnoreCase("openid"))
                {
                    jsonObject.put("openid", AuthConst.GetOpenID());
                } else if (key.equalsIgnoreCase("sessionkey"))
                    jsonObject.put("sessionkey", AuthConst.GetSvrSessionKey());
                else if (key.equalsIgnoreCase("expiretm"))
                    jsonObject.put("expiretm", AuthConst.GetSvrExpireTm());
                else if (key.equalsIgnoreCase("curAuthType"))
                    jsonObject.put("curAuthType", AuthConst.GetCurAuthType());
                else if (key.equalsIgnoreCase("nonet"))
                    jsonObject.put("nonet", AuthConst.NoNet);
                else if (key.equalsIgnoreCase("curNickName"))
                    jsonObject.put("curNickName", AuthConst.AccountNickName);
            } catch (Exception e)
            {
                // A failure on one key is logged and the loop continues, so the other requested
                // keys still appear in the result.
                Log.e("getSDKValues", e.getMessage());
            }
        }
        // The same JSON string is returned to the caller and also delivered later through the
        // getSDKValues callback, so script receives the result both ways.
        final String returnString = jsonObject.toString();
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                //调用回调函数
                Log.e("执行回调函数", "getSDKValues,returnString=" + returnString);
                ExportJavaFunction.CallBackToJS(JSBridge.class, "getSDKValues", returnString);
            }
        });
        return returnString;
    }

    public static void callJs(final String func, String str)
    {
        Log.e("android2js", "func=" + func + ",str=" + str);
        // Backslashes are doubled before quotes and line breaks are escaped, so the backslashes
        // added by those later steps are not doubled again.
        // 转义数据，使其只能作为JS字符串字面量的内容
        final String jsData = str == null ? null : str.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        // jsData is captured before posting; when str is null it stays null, and string
        // concatenation writes it as the text null, so a call with func "f" runs
        // AndroidCallJs.f('null').
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // 这个是直接在JS当前模块中运行全局的AndroidCallJs函数，该函数必须要有
                // For example, func "f" with str "a'b" runs AndroidCallJs.f('a\'b').
                ConchJNI.RunJS("AndroidCallJs." + func + "('" + jsData + "')");
            }
        });
    }

    public static void showAd(final int adType)
    {
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Same as showAd(adType, 0), but without a second post to the handler.
                mSDK.showAd(adType, 0);
            }
        });
    }

    public static void hideAd(final int adType)
    {
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Same as hideAd(adType, 0), but without a second post to the handler.
                mSDK.hideAd(adType, 0);
            }
        });
    }

    public static void showAd(final int adType, final int gid)
    {
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                mSDK.showAd(adType, gid);
            }
        });
    }

    public static void hideAd(final int adType, final int gid)
    {
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                mSDK.hideAd(adType, gid);
            }
        });
    }

    public static void showBannerAd()
    {
        Log.e("showBannerAd", "");
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Posts a Runnable that calls showAd, which posts again, so the ad request runs
                // two main-loop turns later, behind anything posted in between.
                showAd(ADConst.AD_TYPE_NATIVE, 0);
            }
        });
    }

    public static void hideBannerAd()
    {
        Log.e("hideBannerAd", "");
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Uses the same two-step posting as showBannerAd, so a hide issued right after a
                // show still runs after it: show's second post is queued before hide's.
                hideAd(ADConst.AD_TYPE_NATIVE, 0);
            }
        });
    }

    public static void showInterstitial(final int gid)
    {
        // gid is logged under the label type; the ad type itself is fixed to
        // ADConst.AD_TYPE_INSET, and only gid comes from the caller.
        Log.e("showInterstitial", "type=" + gid);
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                showAd(ADConst.AD_TYPE_INSET, gid);
            }
        });
    }

    public static void showRewardVideo(final int gid)
    {
        Log.e("showRewardVideo", "type=" + gid);
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Uses the same two-hop posting as showBannerAd, with the type fixed to
                // ADConst.AD_TYPE_REWARD.
                showAd(ADConst.AD_TYPE_REWARD, gid);
            }
        });
    }

    public static void preloadAd(final int adtype)
    {
        Log.e("preloadAd", "");
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                mSDK.preloadAd(adtype);
            }
        });
    }

    public static void changeAdMode()
    {
        Log.e("changeAdMode", "");
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                mSDK.changeMode();
            }
        });
    }


    public static void openAdTestUI()
    {
        Log.e("openAdTestUI", "");
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                mSDK.openAdTestUI();
            }
        });
    }

    public static void logoutThenLogin(final String newAuthType)
    {
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                mSDK.logoutThenLogin(newAuthType);
            }
        });
    }

    /**
     * Returns before the purchase call even starts, so nothing about its outcome comes back
     * through this method.
     */
    public static void tryPay(final String itemid)
    {
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                mSDK.tryPay(itemid);
            }
        });
    }

    public static void checkUnCompleteOrder()
    {
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                mSDK.checkUnCompleteOrder();
            }
        });
    }

    public static void share(final String title, final String query, final String imgurl)
    {
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                mSDK.share(title, query, imgurl);
            }
        });
    }

    public static void chooseAccount(final String accountinfo)
    {
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                mSDK.chooseAccount(accountinfo);
            }
        });
    }

    public static void exitGame()
    {
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                mSDK.exitGame();
            }
        });
    }

    public static void postBIEvent(final String eventid, final int subnamekey, final int subnameValue, final String customList)
    {
        m_Handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // All four arguments reach the SDK unchanged after the same main-thread hop the
                // other bridge methods use.
                mSDK.postBIEvent(eventid, subnamekey, subnameValue, customList);
            }
        });
    }

}
