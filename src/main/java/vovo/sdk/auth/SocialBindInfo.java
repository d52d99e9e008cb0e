/*
 * Holds one social binding record in package-private fields that classes in this package set, and
 * toJson writes six of them into a new JSON object, returning null if a put throws.
 */
package vovo.sdk.auth;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialBindInfo {

	String AccountID, SocialAccount, Project;
	String AuthData;

	public JSONObject toJson() {
		try {
			JSONObject obj = new JSONObject();
			obj.put("AccountID", AccountID);
			obj.put("SocialAccount", SocialAccount);
			obj.put("Project", Project);
			obj.put("AuthData", AuthData);
			obj.put("State", State);
			obj.put("CreateTime", CreateTime);
			return obj;
		} catch (JSONException e) {
			return null;
		}
	}

	String State, CreateTime, UpdateTime;
}
