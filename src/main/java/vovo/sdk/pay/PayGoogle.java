/*
 * Runs in-app purchases through the Play Billing library and reports outcomes to JavaScript
 * through JSBridge. tryPay and checkUnCompleteOrder record a pending action in _currentAction and
 * connect the BillingClient if needed; onBillingSetupFinished then dispatches that action. A
 * purchase goes from a SKU details query to launchBillingFlow, and onPurchasesUpdated hands each
 * returned purchase to verifyPayment. verifyPayment checks it with a server on a background thread
 * and, when the server answers ErrCode 0, tells JavaScript and consumes the purchase token.
 * initialize must succeed first, or tryPay and checkUnCompleteOrder only log an error.
 */
package vovo.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vovo.JSBridge;
import vovo.sdk.auth.AuthConst;
import vovo.sdk.common.SysConst;
import vovo.sdk.utils.NetUtils;

public class PayGoogle implements IPay,PurchasesUpdatedListener, BillingClientStateListener,SkuDetailsResponseListener {
	
	private String TAG = "PayGoogle";
	/**
	 * True only after Play services were reported available and the BillingClient was built; both
	 * public actions check it before doing anything.
	 */
	private boolean _inited;
	/**
	 * Activity over which launchBillingFlow shows the purchase screen.
	 */
	private Activity _refActivity;
	private BillingClient _mBillingClient;
	/**
	 * Product requested by tryPay; purchase() clears it once the SKU query is sent, so it only
	 * lives between the request and that query.
	 */
	private String _productId;
    private static final int ACTION_NONE = 0;
    private static final int ACTION_PAY = 1;
    private static final int ACTION_QUERY_PURCHASE = 2;
    
    /**
     * Set just before each connection attempt and read by processCurrentAction; a second request
     * made before the connection finishes replaces the first.
     */
    private int _currentAction;
	
	@Override
	public void initialize(Activity curActivity) {
		_inited = false;
		GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
		int resultCode = googleAPI.isGooglePlayServicesAvailable(curActivity);
		// Without Play services the client is never built, _inited stays false and _refActivity
		// stays unset.
		if(resultCode != ConnectionResult.SUCCESS){
			return ;
		}
		_refActivity = curActivity;
		_mBillingClient = BillingClient.newBuilder(curActivity).
				setListener(this)
		        .enablePendingPurchases()
		        .build();
		_inited = true;
	}

	@Override
	public void tryPay(String productId) {
		if (!_inited) {
			Log.e(TAG, "该设备不支持googlel服务！");
			return ;
		}
		
		_productId = productId;
		_currentAction = ACTION_PAY;
		
		startConnection();
	}

	@Override
	public void checkUnCompleteOrder() {
		if (!_inited) {
			Log.e(TAG, "该设备不支持googlel服务！");
			return ;
		}
		
		_currentAction = ACTION_QUERY_PURCHASE;
		
		startConnection();
	}
	
	private void startConnection(){
		if(_mBillingClient==null){
			Log.e(TAG, "_mBillingClient is null,startConnection fail");
			return ;
		}
		Log.e(TAG, "startConnection,productId="+_productId);
		// A ready client runs the action at once; otherwise the action waits for
		// onBillingSetupFinished.
		if(!_mBillingClient.isReady()){
			_mBillingClient.startConnection(this);
		}else{
			processCurrentAction();
		}
	}
	
	@Override
	public void onBillingSetupFinished(BillingResult billingResult) {
		if(billingResult==null){
			Log.e(TAG, "startConnection_ERROR,billingResult is null");
			return ;
		}
		
		Log.e(TAG, "onBillingSetupFinished,billingResultCode="+billingResult.getResponseCode()+"xx=");
		
        // Only an OK setup runs the pending action; any other code just logs, and the request is
        // dropped until the caller tries again.
        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
        	processCurrentAction();
        }else{
        	Log.e(TAG, "startConnection_ERROR,productId="+_productId+
        	            ",billingResult.getResponseCode()="+billingResult.getResponseCode());
        }
	}
	
	@Override
	public void onBillingServiceDisconnected() {
		Log.e(TAG, "onBillingServiceDisconnected");
	}

	private void processCurrentAction(){
		// ACTION_NONE, the initial value, matches no case and does nothing.
		switch(_currentAction){
		case ACTION_PAY://购买
			purchase();
			break;
		case ACTION_QUERY_PURCHASE://处理未完成订单
			queryProcessingPurchases();
			break;
		}
	}
	
	/**
	 * Queries the INAPP purchases the store still holds and finishes each one: acknowledged ones
	 * are consumed directly, and unacknowledged ones go through server verification, which
	 * consumes them on success.
	 */
	public void queryProcessingPurchases(){
		Log.e(TAG, "try queryProcessingPurchases");
		
	    if(_mBillingClient == null || !_mBillingClient.isReady()) {
	        Log.e(TAG, "processingPurchases fail");
	    }else{
	    	_mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
					new PurchasesResponseListener() {
						public void onQueryPurchasesResponse(
								BillingResult result, List<Purchase> purchases) {
							// An empty or null list means nothing is pending; the result code
							// itself is not checked.
							if(purchases==null||purchases.size()<=0){
								return ;
							}
							
							Log.e(TAG, "do queryProcessingPurchases,count="+purchases.size());

							for(int i=0;i<purchases.size();i++){
								Purchase p=purchases.get(i);
								String purchaseToken=p.getPurchaseToken();
								ArrayList<String> skus=p.getSkus();
								String purchaseProductId = null;
								// Only the first SKU of a purchase is used; with no SKUs the
								// product id stays null.
								if(skus.size()>0)
									purchaseProductId=skus.get(0);
								if(p.isAcknowledged()){
									Log.e(TAG, "已存在这个未完成订单,直接消耗,token="+purchaseToken);
									consume(purchaseProductId,purchaseToken);
								}else{
									Log.e(TAG, "继续购买行为");
									String gpOrderId=p.getOrderId();
									Log.e(TAG, "queryPurchases,getOriginalJson="+p.getOriginalJson());
									// Without a product id the purchase is neither verified nor
									// consumed here.
									if(purchaseProductId==null||purchaseProductId.length()<=0){
					            	    Log.e(TAG, "invalid sku detail,productid is null");
										
									}else{
										verifyPayment(gpOrderId,purchaseProductId,purchaseToken);
									}

								}
							}
							
						}
					});
	    }
	}
	
	private void purchase(){
		if(_mBillingClient==null){
			Log.e(TAG, "billingclient is null,purchase fail");
			return ;
		}
		
		if(_productId==null||_productId.length()<=0){
			Log.e(TAG, "_productId is null,purchase fail");
			return ;
		}
		
		Log.e(TAG, "purchase,productId="+_productId);
        // The query asks for details of exactly one INAPP SKU; the answer arrives in
        // onSkuDetailsResponse on this object.
        List<String> skuList = new ArrayList<> ();
        skuList.add(_productId);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        _mBillingClient.querySkuDetailsAsync(params.build(), this);
        // Cleared right after sending, so a repeat of processCurrentAction without a new tryPay
        // stops at the empty-id check above.
        _productId = null;
	}
	
	@Override
	public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails) {
		if(_mBillingClient==null){
			Log.e(TAG, "billingclient is null,onSkuDetailsResponse fail");
			return ;
		}
		
		if(billingResult==null){
			Log.e(TAG, "billingResult is null,onSkuDetailsResponse fail");
			return ;
		}
		
		// Only the first returned SkuDetails starts the flow; the flow's outcome comes back
		// through onPurchasesUpdated.
		if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK&&
				skuDetails!=null&&skuDetails.size()>0){
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails.get(0))
                    .build();
            _mBillingClient.launchBillingFlow(_refActivity,
            		flowParams);
		}else{
			Log.e(TAG, "purchase fail");
		}
	}
	
	/**
	 * 购买后回调
	 */
	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		// Each early return sends VerifyPaymentFail with an empty argument, whatever the response
		// code.
		if(_mBillingClient==null){
			Log.e(TAG, "billingclient is null,onPurchasesUpdated fail");
			JSBridge.callJs("VerifyPaymentFail", "");
			return ;
		}
		
		if(billingResult==null){
			Log.e(TAG, "billingResult is null,onPurchasesUpdated fail");
			JSBridge.callJs("VerifyPaymentFail", "");
			return ;
		}
		int responseCode=billingResult.getResponseCode();
		
		Log.e(TAG, "onPurchasesUpdated,responseCode="+responseCode);
		// A null list reports failure even when the code is USER_CANCELED, so a cancel is only
		// reported per purchase in a non-null list.
		if(purchases==null){
			Log.e(TAG, "purchases is null,onPurchasesUpdated fail");
			JSBridge.callJs("VerifyPaymentFail", "");
			return ;
		}
		
        for (Purchase purchase : purchases) {
        	String gpOrderId=purchase.getOrderId();
        	String purchaseToken=purchase.getPurchaseToken();
			ArrayList<String> skus=purchase.getSkus();
			String purchaseProductId = null;
			// A purchase with no SKU is skipped with no message to JavaScript.
			if(skus==null||skus.size()<=0){
        	    Log.e(TAG, "invalid sku detail,productid is null,onPurchasesUpdated fail");
				continue ;//跳过
			}else{
				purchaseProductId=skus.get(0);
			}
        	
        	// OK verifies the purchase, USER_CANCELED reports the product id as cancelled, and any
        	// other code sends nothing for this purchase.
        	if (responseCode ==  BillingClient.BillingResponseCode.OK&& purchases != null) {
                verifyPayment(gpOrderId,purchaseProductId,purchaseToken);
            } else if (responseCode ==  BillingClient.BillingResponseCode.USER_CANCELED) {
            	JSBridge.callJs("VerifyPaymentCancel", purchaseProductId);
			}
		}

	}
	
	/**
	 * Checks a purchase with the payment server before it is consumed. Product and order ids are
	 * URL-encoded, so a product id like "gem pack" is sent as "gem+pack"; if encoding throws, the
	 * raw values are used. The GET runs on a new thread, so verifyPaymentSuccess and
	 * verifyPaymentFail run on that thread, not the caller's.
	 */
	private void verifyPayment(final String gpOrderId,final String purchaseProductId,final String purchaseToken){
		Log.e(TAG, "verifyPayment,gpOrderId="+gpOrderId+",productId="+purchaseProductId+
				",purchaseToken="+purchaseToken);
		String encodeProductId=purchaseProductId;
		String encodeOrderId=gpOrderId;
		try {
			encodeProductId=URLEncoder.encode(purchaseProductId, "utf-8");
			encodeOrderId=URLEncoder.encode(gpOrderId, "utf-8");
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "encodeFail="+e.getMessage());
		}
		final String productIdForUrl=encodeProductId;
		final String orderIdForUrl=encodeOrderId;
		new Thread(){
			public void run(){
				try{
					// custom_data is sent empty; open_id is read from AuthConst when the request
					// is built.
					String url=SysConst.URL_UC_PAY_VERIFY+"?project=hb"+
							"&pay_type=google"+"&product_id="+productIdForUrl+
							"&open_id="+AuthConst.GetOpenID()+
							"&order_id="+orderIdForUrl+
							"&custom_data="
							;
					Log.e(TAG, "verifyPaymentUrl="+url);
					try{
						String rsp=NetUtils.httpStringGet(url);
						Log.e(TAG, "verifyPaymentRsp="+rsp);
						JSONObject rspJson=new JSONObject(rsp);
						// The body must be JSON with an integer ErrCode: 0 means verified and
						// anything else fails, as do a missing field or an unparsable body through
						// the catch below.
						int ErrCode=rspJson.getInt("ErrCode");
						if(ErrCode==0)
							verifyPaymentSuccess(purchaseProductId,purchaseToken);
						else
							verifyPaymentFail("errCode="+ErrCode);
						
					}catch(Exception e){
						verifyPaymentFail("1111111"+e.getMessage());
					}
					
				}catch(Exception e){
					verifyPaymentFail("2222222"+e.getMessage());
				}
				
			}
		}.start();
	}
	
	/**
	 * JavaScript hears of success before the consume is requested, so the consume result is only
	 * logged.
	 */
	private void verifyPaymentSuccess(String purchaseProductId,String purchaseToken){
		Log.e(TAG, "verifyPaymentSuccess");
		JSBridge.callJs("VerifyPaymentSuccess", purchaseProductId);
		consume(purchaseProductId,purchaseToken);
	}
	
	/**
	 * Only logs the reason; no JavaScript callback is made here.
	 */
	private void verifyPaymentFail(String errStr){
		Log.e(TAG, "verifyPaymentFail,errStr="+errStr);
	}
	
    private void consume(final String purchaseProductId,final String purchaseToken) {//消耗
        // If the client is missing or not connected, the consume is skipped silently and the
        // purchase stays unconsumed.
        if (_mBillingClient != null&&_mBillingClient.isReady()) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
            ConsumeResponseListener listener = new ConsumeResponseListener() {
                public void onConsumeResponse(BillingResult billingResult, String s) {
                	int responseCode=billingResult.getResponseCode();
                	if(responseCode==BillingClient.BillingResponseCode.OK){
                  		Log.e(TAG, "消耗成功！！,productId="+purchaseProductId);
                	}else{
                  		Log.e(TAG, "消耗失败！！！,productId="+purchaseProductId+",responeseCode="+responseCode);
                	}
                }
            };

            _mBillingClient.consumeAsync(consumeParams, listener);
        }
    }
    
    /**
     * Ends the billing connection only when the client is connected.
     */
    public void dispose() {
        if (_mBillingClient != null&&_mBillingClient.isReady()) {
        	_mBillingClient.endConnection();
        }

    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(!_inited)
			return ;
		
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onDestroy() {
		
	}

}
