/*
 * Task whose request reads three string parameters and returns null, so AsyncT routes every run to
 * failed with the network message.
 */
package com.eltevik.ddfm.task;

import android.content.Context;

import org.json.JSONObject;

public class UpdateCountT extends AsyncT{
	public UpdateCountT(Context context) {
		super(context);
	}

	@Override
	public JSONObject doRequest(Object... params) {
		// params must hold at least three strings, in the order account id, value, type; otherwise
		// the indexing or cast throws.
		String accountId = (String) params[0];
		String param = (String) params[1];
		String type = (String) params[2];
		JSONObject obj = null;
		return obj;
	}

	@Override
	public Object parseResultJSON(JSONObject result) {

		return null;
	}

	@Override
	public void handleParsedResult(Object result) {

	}

	@Override
	public void afterAll() {

	}
}
