/*
 * Forwards payment requests and lifecycle calls to one shared PayGoogle instance. initialize
 * builds and initializes it on a background thread and raises _ready only afterward; until then
 * every forwarding method returns without doing anything.
 */
package vovo.sdk.pay;

import android.content.Intent;

import java.util.concurrent.atomic.AtomicBoolean;

import vovo.sdk.base.BaseModule;
import vovo.sdk.common.SysConst;

public class PayModule extends BaseModule {

	private final static int PREPARE_PAY_DONE = 10001;
	/**
	 * Atomic so that the worker thread's set(true) is seen by callers on other threads.
	 */
	private AtomicBoolean _ready = new AtomicBoolean(false);

	/**
	 * Static, so every PayModule shares it and a later initialize replaces it.
	 */
	private static PayGoogle payGoogle;

	@Override
	public void initialize() {
		_ready.set(false);
		new Thread() {
			public void run() {
				payGoogle = new PayGoogle();
				payGoogle.initialize(SysConst.appActivity);
				_ready.set(true);
			}
		}.start();
	}

	@Override
	public void checkUnCompleteOrder() {
		if( !_ready.get())
		return ;
		if (payGoogle != null)
			payGoogle.checkUnCompleteOrder();
	}

	@Override
	public void onPayment(String productId) {
		if( !_ready.get())
		return ;
		if (payGoogle != null)
			payGoogle.tryPay(productId);
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onPause() {
		if( !_ready.get())
		return ;
		if (payGoogle != null)
			payGoogle.onPause();
	}

	@Override
	public void onResume() {
		if( !_ready.get())
		return ;
		if (payGoogle != null)
			payGoogle.onResume();
	}

	@Override
	public void onDestroy() {
		if( !_ready.get())
		return ;
		if (payGoogle != null)
			payGoogle.onDestroy();
	}
	

}
