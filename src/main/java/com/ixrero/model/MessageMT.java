/*
 * Read-only model of a server reply to register, login or like requests: a status code, a message
 * text and two generic parameters, one long and one string.
 */
package com.ixrero.model;

import org.json.JSONObject;

/**
 * Class Name: MessageMT
 * 门户返回的消息（注册、登录、喜欢）
 */
public class MessageMT {

	private int statusCode = 0;
	private String msg = null;
	private long paramLong = 0;
	private String paramString = null;

	/**
	 * Missing fields give statusCode 0, paramLong 0 and empty strings.
	 */
	public MessageMT(JSONObject json) {
		this.statusCode = json.optInt("statusCode");
		this.msg = json.optString("msg");
		this.paramLong = json.optLong("paramLong");
		this.paramString = json.optString("paramString");
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getMsg() {
		return msg;
	}

	public long getParamLong() {
		return paramLong;
	}

	public String getParamString() {
		return paramString;
	}
}
