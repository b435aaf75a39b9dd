/*
 * Carries a server reply whose data value is an int, alongside result, code and message strings;
 * toString prints all four for logging.
 */
package com.eltevik.ddfm.bean;

public class GetListenTimeBean {

	public String result;
	public String resultcode;
	public String message;
	public int data;

	public int getData() {
		return data;
	}

	public void setResult(String result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "GetListenTimeBean{" +
				"result='" + result + '\'' +
				", resultcode='" + resultcode + '\'' +
				", message='" + message + '\'' +
				", data=" + data +
				'}';
	}
}
