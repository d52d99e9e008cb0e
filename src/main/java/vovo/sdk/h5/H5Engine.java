/*
 * Module stub whose initialize override has an empty body, so initializing it does nothing.
 */
package vovo.sdk.h5;

import vovo.sdk.base.BaseModule;

public class H5Engine extends BaseModule{ 

	@Override
	public void initialize() {

	}

}
