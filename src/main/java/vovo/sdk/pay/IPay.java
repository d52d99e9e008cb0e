/*
 * Contract for a payment backend: setup with an Activity, a purchase by product id, a check for
 * pending orders, and activity-result and lifecycle hooks.
 */
package vovo.sdk.pay;

import android.app.Activity;
import android.content.Intent;

public interface IPay {
	public void initialize(Activity curActivity);
	public void checkUnCompleteOrder() ;
	public void tryPay(String productId) ;
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	public void onPause() ;
	public void onResume() ;
	public void onDestroy() ;
}
