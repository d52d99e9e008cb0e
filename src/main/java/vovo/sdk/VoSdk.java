/*
 * Ties the host activity, the SDK modules and the game engine together through a chain of request
 * codes handled in onActivityResult. onCreate makes the window full-screen, shows the splash and
 * relaunches the activity's own intent with code 1. The result for code 1 registers and
 * initializes the modules and relaunches with code 2, and the result for code 2 starts the social
 * login. A result carrying AuthConst.LOGIN_SUCCESS builds the engine and the game view, and only
 * after that do the lifecycle methods reach the engine. The ad, pay, BI and account methods pass
 * straight through to the shared static module collection.
 */
package vovo.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.vovogame.happyblast.R;

import com.safedk.android.utils.Logger;

import gdut.bsx.share2.Share2;

import java.util.concurrent.atomic.AtomicBoolean;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

import org.json.JSONObject;

import vovo.JSBridge;
import vovo.RuntimeProxy;
import vovo.SplashDialog;
import vovo.sdk.ad.ADModule;
import vovo.sdk.auth.AuthConst;
import vovo.sdk.auth.AuthModule;
import vovo.sdk.base.ActionCallback;
import vovo.sdk.base.ActionError;
import vovo.sdk.base.ModuleCollection;
import vovo.sdk.bilog.BILogHelper;
import vovo.sdk.common.SysConst;
import vovo.sdk.pay.PayModule;
import vovo.sdk.push.PushModule;
import vovo.sdk.utils.AppUtils;
import vovo.sdk.utils.ContextUtils;
import vovo.sdk.utils.DeviceUtils;
import vovo.sdk.utils.LocalStorageUtils;

public class VoSdk {
	/**
	 * Request codes for the two self-relaunch steps of startup; onActivityResult tests them before
	 * any AuthConst code.
	 */
	public static final int SDK_ENV_INITMODULES = 1;
	public static final int SDK_ENV_TRYAUTH = 2;

	/**
	 * Static so that the static checkHasLocalDataByOpenIDBack reaches the same modules as the
	 * instance methods; initModules fills it.
	 */
	private static final ModuleCollection activeModules = new ModuleCollection();

	public static SplashDialog mSplashDialog = null;
	private IPlugin mPlugin = null;
	private IPluginRuntimeProxy mProxy = null;
	/**
	 * Bottom ad strip that initEngine lays over the game view; it is null until then and hidden
	 * when created.
	 */
	static public FrameLayout adFramelayout = null;

	public AtomicBoolean JsReady = new AtomicBoolean(false);//js是否准备好
	/**
	 * Set only at the end of initEngine; the lifecycle methods check it because mPlugin is null
	 * before the engine exists.
	 */
	private AtomicBoolean isLoad = new AtomicBoolean(false);

	public void onCreate(Activity activity, Bundle savedInstanceState) {
		// 设置上下文环境
		SysConst.appActivity = activity;
		// requestFeature has to run before any content view is set on the window, so it comes
		// before the splash and the game view.
		activity.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mSplashDialog = new SplashDialog(activity);
		mSplashDialog.showSplash();
		ContextUtils.setCurrentActivity(activity);

		//获取并设置游戏版本信息
		DeviceUtils.resetGameVersionInfo(activity);

		JSBridge.mSDK = this;
		// 初始化第一个Modules,完成后将回到onActivityResult的SDK_ENV_INITMODULE状态
		startActivityForResult(SysConst.appActivity, SysConst.appActivity.getIntent(), SDK_ENV_INITMODULES);
	}

	/**
	 * Registers the four modules under fixed names and initializes them together, then relaunches
	 * with SDK_ENV_TRYAUTH so that login starts from the next result.
	 */
	private void initModules(){
		activeModules.put("AuthModule", new AuthModule());
		activeModules.put("ADModule", new ADModule());//广告
		activeModules.put("PayModule", new PayModule());//支付
		activeModules.put("PushModule", new PushModule());//推送
		activeModules.initialize();
		//初始化第二个
		startActivityForResult(SysConst.appActivity, SysConst.appActivity.getIntent(), SDK_ENV_TRYAUTH);
	}

	/**
	 * Creates the runtime proxy and the engine and passes the localize and gameUrl options before
	 * game_plugin_init, then makes the engine view the activity content.
	 */
	public void initEngine() {
		mProxy = new RuntimeProxy(SysConst.appActivity);

		mPlugin = new GameEngine(SysConst.appActivity);//创建一个游戏实例对象
		mPlugin.game_plugin_set_runtime_proxy(mProxy);
		mPlugin.game_plugin_set_option("localize", SysConst.OnlyUseLocalResource);//设置是否使用本地资源
		mPlugin.game_plugin_set_option("gameUrl", SysConst.URL_GAME);//游戏入口地址
		//设置屏幕模式
		mPlugin.game_plugin_init(3);

		View gameView = mPlugin.game_plugin_get_view();

		//创建广告条
		SysConst.appActivity.setContentView(gameView);
		// The strip height comes from the native_ad_height dimension; addContentView layers the
		// strip above the game view, and the gravity pins it to the bottom.
		int iHeight = SysConst.appActivity.getResources().getDimensionPixelSize(R.dimen.native_ad_height);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, iHeight);
		params.gravity = Gravity.BOTTOM;
		adFramelayout = new FrameLayout(SysConst.appActivity);
		adFramelayout.setId(R.id.ad_framelayout_id);
		adFramelayout.setBackgroundColor(Color.WHITE);
		SysConst.appActivity.getWindow().addContentView(adFramelayout, params);
		adFramelayout.setVisibility(View.GONE);
		AppUtils.hideNavigationBar(SysConst.appActivity.getWindow());

		// Set only once the view is in place, so lifecycle forwarding never reaches an engine that
		// is only half built.
		isLoad.set(true);
		// The value is compared with the string "true", so any other value, null included, skips
		// the warning.
		if("true".equals(SysConst.OnlyUseLocalResource)) {
			Toast toast = Toast.makeText(SysConst.appActivity, "警告！这是只使用包体内资源的APK！不能用来提审！", Toast.LENGTH_LONG);
			toast.show();
		}
	}


	public void tryAuth(){
		// The open id is saved locally and reported to the modules only on success; a failure is
		// only logged here.
		activeModules.onSocialLogin("app_lanch", new ActionCallback(){
			@Override public void onSuccess(JSONObject result)
			{
				Log.e("0","==============登录成功");
				LocalStorageUtils.save(SysConst.appActivity, "localLoginOpenID", AuthConst.GetOpenID());
				activeModules.onUserLogin(AuthConst.GetOpenID());
			}
			@Override public void onError(ActionError error){
				Log.e("0","==============登录失败"+error);
			}
		});
	}

	//---------------------用户主动 登出/重新登录 模块
	public void logoutThenLogin(String newLoginType) {
		Log.e("0","收到重新登录，新方式为"+newLoginType);
		// The modules hear of the logout before the new login starts, so the logout always comes
		// before the new login's callback.
		activeModules.onUserLogout();
		activeModules.onSocialLogin(newLoginType, new ActionCallback(){
			@Override public void onSuccess(JSONObject result)
			{
				Log.e("0","==============切换账号登录成功");
				LocalStorageUtils.save(SysConst.appActivity, "localLoginOpenID", AuthConst.GetOpenID());
				activeModules.onUserLogin(AuthConst.GetOpenID());
			}
			@Override public void onError(ActionError error){
				Log.e("0","==============登录失败"+error);
			}
		});
	}

	//---------------------选择账号 选中
	public void chooseAccount(String accountID){
		activeModules.chooseAccount(accountID);
	};
	public static void checkHasLocalDataByOpenIDBack(String openID, boolean hasLocalData){
		// Forwards the result under a fixed function name, with 0 as the last argument.
		activeModules.callSimpleFunc("checkHasLocalDataByOpenIDBack", openID, hasLocalData, 0);
	}
	//---------------------B I L O G I C
	public void setBILogicId(String id)
	{
		BILogHelper.setLogicId(id);
	}

	public void postBIEvent(String _key,int _index,int _value,String _comment){
		// BI events are dropped while AuthConst.NoNet is set.
		if(AuthConst.NoNet)return;
		BILogHelper.postEvent(_key, _index, _value, _comment);
	}

	//-----------------A D
	public void showAd(int adType, int position){
		activeModules.showAd(adType, position);
	}
	public void hideAd(int adType, int position){
		activeModules.hideAd(adType, position);
	}
	public void preloadAd(int type){
		activeModules.preloadAd(type);
	}

	public void changeMode(){
		activeModules.changeMode();
	}

	public void openAdTestUI(){
		// Reuses the modules' result path with a fixed request and result code and no data, the
		// same route that unrecognized codes take in onActivityResult.
		activeModules.onActivityResult(8588, 8588, null);
	}

	//-----------------P A Y
	public void tryPay(String productId){
		activeModules.onPayment(productId);
	}
	//检测未完成的订单
	public void checkUnCompleteOrder(){
		activeModules.checkUnCompleteOrder();
	}
	/**
	 * 用系统分享发送商店链接，参数未使用
	 */
	public void share( String title, String content, String url){
		// Builds a plain-text share whose only content is the fixed store link, then opens the
		// system chooser.
		Share2 share = new Share2.Builder(SysConst.appActivity)
				.setContentType("text/plain").setTextContent("https://play.google.com/store/apps/details?id=cn.vovogame.happyblast").build();
		share.shareBySystem();
	}

	/** 检测有网没 */
	public boolean isOpenNetwork(Context context) {
		// When the config turns network checking off, reports online without asking the system.
		if(!config.GetInstance().m_bCheckNetwork)return true;
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online means there is an active network that is both available and connected; with no
        // active network the result is false.
        if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable()  && connManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }

        return false;
	}
	/**
	 * 设置网络连接
	 */
	public void settingNetwork(final Context context, final int p_nType){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Connection failed, please check the network or contact the developer").setMessage("Whether to set the network?");
        // p_nType becomes the request code, so coming back from the settings screen arrives in
        // onActivityResult with that code; any launch error is only printed.
        builder.setPositiveButton("是",	new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int which) { 
            	try{
                    Intent intent;
                    // Build.VERSION.SDK is the API level as a string; above 10 the
                    // wireless-settings action is used, and older releases get an explicit
                    // component for the settings app.
                    if(Integer.valueOf(android.os.Build.VERSION.SDK) > 10 ){  
        	             intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);  
        	        }else{  
        	             intent = new Intent();  
        	             ComponentName comp = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");      
        	             intent.setComponent(comp);  
        	             intent.setAction("android.intent.action.VIEW");      
        	        }
        	             
            		startActivityForResult((Activity) context, intent, p_nType);
            	}
            	catch(Exception e){
            		e.printStackTrace();
            	}
            }  
        });  
        // Declining closes the dialog and finishes the activity.
        builder.setNegativeButton("否",	new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int which) {
        	   dialog.cancel();
        	   ((Activity) context).finish();
        	   return;
            }  
        });  
        AlertDialog dialog = builder.create();		
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
	}


	public void onWindowFocusChanged(boolean hasFocus) {
		// Hides the navigation bar again whenever focus comes back, for example after a dialog,
		// unless the activity is destroyed or finishing.
		if(hasFocus && SysConst.appActivity!=null && !SysConst.appActivity.isDestroyed() && !SysConst.appActivity.isFinishing()) {
			AppUtils.hideNavigationBar(SysConst.appActivity.getWindow());
		}
	}

	public void onActivityResult(Activity activity, int requestCode,int resultCode, Intent data) {
		Log.e("HbMainActivity", "onActivityResult，requestcode="+requestCode);
		// Dispatches on the request code: the two startup steps first, then the AuthConst results,
		// and any other code goes to the modules with its result code and data.
		if(requestCode == SDK_ENV_INITMODULES){
			// 1.初始化Modules，完成后将回到onActivityResult的SDK_ENV_TRYAUTH状态
			initModules();
		}else if(requestCode == SDK_ENV_TRYAUTH){
			// 2.尝试登录
			tryAuth();
		}
		else if(requestCode == AuthConst.LOGIN_SUCCESS){
			//3.第一次登录成功，准备进入游戏
			setBILogicId(AuthConst.GetOpenID());
			initEngine();//启动游戏
		}else if (requestCode == AuthConst.LOGIN_SUCCESS_SECOND)
		{
			//切换账号登录成功
			setBILogicId(AuthConst.GetOpenID());

			//发送给Js
			String info = "{\"AuthType\":\""+ AuthConst.GetCurAuthType()+"\",\"Name\":"+JSONObject.quote(AuthConst.AccountNickName)+"}";
			// info passes the nickname through JSONObject.quote, so quotes in it are escaped (a"b
			// becomes "a\"b"), while the auth type is inserted as it is.
			JSBridge.callJs("OnLoginSuccessSecond", info);
		}else if (requestCode == AuthConst.EXIT_GAME)
		{
			//无网络，退出游戏
			exitGame();
		}else if (requestCode == AuthConst.LOGIN_THIRD_PLATFORM_FAIL)
		{
			//第三方平台登录失败
			Toast toast = Toast.makeText(SysConst.appActivity, "Failed to login to the third-party platform！", Toast.LENGTH_SHORT);
			toast.show();
		}
		else{
			//广告回调
			activeModules.onActivityResult(requestCode, resultCode, data);
		}

	}

	public void exitGame(){
		Toast toast = Toast.makeText(SysConst.appActivity, "Please connect to the network and play again!", Toast.LENGTH_LONG);
		toast.show();
		// finish followed by System.exit(0) ends the whole process, not just the activity.
		SysConst.appActivity.finish();
		System.exit(0);
	}


	public void onPause() {
		// Lifecycle calls reach the engine only after initEngine has run, and JS is told OnPause
		// or OnResume only once JsReady is true.
		if(isLoad.get()) {
			mPlugin.game_plugin_onPause();
			if(JsReady.get())JSBridge.callJs("OnPause", "");
		}
	}

	public void onResume() {
		if(isLoad.get()) {
			mPlugin.game_plugin_onResume();
			if(JsReady.get())JSBridge.callJs("OnResume", "");
		}
	}
	public void onStop() {
		if(isLoad.get()) {
			mPlugin.game_plugin_onStop();
		}
	}
	public void onDestroy() {
		if(isLoad.get()) {
			mPlugin.game_plugin_onDestory();
		}
	}
	
	
	public static String getSdkVersion() {
		return "0.9.0.1";
	}

	/**
	 * A null intent returns without launching anything, so a startup step whose intent is null
	 * never gets its result and the chain stops there.
	 */
	public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
		if (intent == null) {
			return;
		}
		activity.startActivityForResult(intent, requestCode);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		//权限申请结果回调
	}
}
