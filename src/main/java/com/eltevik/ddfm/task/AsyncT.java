/*
 * Base for background requests that return JSON. doRequest runs off the main thread. onPostExecute
 * then sends a good result through parseResultJSON and handleParsedResult, or passes a message to
 * failed. afterAll runs after either path.
 */
package com.eltevik.ddfm.task;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AsyncT extends AsyncTask<Object, Void, JSONObject> {
	protected final static String RETURN_KEY_NET_CODE = "NetCode";
	protected final static String RETURN_KEY_ERROR_STRING = "ErrorString";

	public Context mContext;
	/**
	 * Starts false and becomes true only when NetCode is "0".
	 */
	public boolean mIsResultOK = false;

	public AsyncT(Context context) {
		super();
		this.mContext = context;
	}

	@Override
	public JSONObject doInBackground(Object... params) {

		return doRequest(params);
	}

	public abstract JSONObject doRequest(Object... params);

	@Override
	public void onPostExecute(JSONObject jsObj) {
		if (null == jsObj) {
			// A null result, from a failed or empty request, gets the generic network message.
			failed("请检查网络设置，稍后再试~");
		} else {
			try {
				// A NetCode of "0" means success. A missing key throws JSONException and is
				// treated like a network failure.
				if ("0".equals(jsObj.getString(RETURN_KEY_NET_CODE))) {
					this.mIsResultOK = true;
					handleParsedResult(parseResultJSON(jsObj));
				} else {
					failed(jsObj.getString(RETURN_KEY_ERROR_STRING));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				failed("请检查网络设置，稍后再试~");
			}
		}
		afterAll();
	};

	public abstract Object parseResultJSON(JSONObject result);

	public abstract void handleParsedResult(Object result);

	public abstract void afterAll();

	public void failed(String errMsg) {

	}
}
