/*
 * Result of an asynchronous action: a JSON object on success, or an ActionError.
 */
package vovo.sdk.base;

import org.json.JSONObject;

public interface ActionCallback {

	public void onSuccess(JSONObject result);

	public void onError(ActionError error);
}
