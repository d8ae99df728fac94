/*
 * Runs one server request off the UI thread, then turns the JSON reply into model objects.
 * Parameters are encoded as a query string, placed in the URL for GET or in the body for POST. A
 * top-level JSON array becomes a typed array of modelClass and a single object becomes one model.
 * onPostExecute then sends the result to the handler, tagged with what and arg1.
 */
package com.ixrero.task;

import android.os.AsyncTask;
import android.os.Handler;

import com.ixrero.util.LConstant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Class Name: IxreRoTask
 * 所有门户请求共用：请求门户（默认 GET），把返回的 JSON 转换为模型（数组或单个对象），交给 Handler
 * 门户连接不上或返回的数据无法解析时，交给 Handler 的是 null
 * post 为 true 时（帐号密码），参数放在 POST 请求体里，不放进 URL
 */
public class IxreRoTask extends AsyncTask<Void, Void, Object> {

	private Handler handler = null;
	private int what = 0;
	private int arg1 = 0;
	private Class<?> modelClass = null;
	private String path = null;
	private Object[] params = null; // 参数名与参数值交替排列
	protected boolean post = false;

	public IxreRoTask(Handler _handler, int _what, int _arg1, Class<?> _modelClass, String _path, Object... _params) {
		this.handler = _handler;
		this.what = _what;
		this.arg1 = _arg1;
		this.modelClass = _modelClass;
		this.path = _path;
		this.params = _params;
	}

	@Override
	protected Object doInBackground(Void... voids) {
		try {
			StringBuilder query = new StringBuilder();
			// Names and values are read two at a time, and only values are URL-encoded. Example:
			// userId, 5, pageNum, 1 gives userId=5&pageNum=1. An odd count throws here and ends in
			// null.
			for (int i = 0; i < params.length; i += 2) {
				query.append(i == 0 ? "" : "&").append(params[i]).append("=")
						.append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
			}

			// GET appends "?" plus the query, even when it is empty. POST uses the bare base URL
			// plus path.
			HttpURLConnection conn = (HttpURLConnection) new URL(LConstant.IXRERO_URL + path + (post ? "" : "?" + query)).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (post) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				// The body must be written before getInputStream, since reading the response sends
				// the request.
				try (OutputStream out = conn.getOutputStream()) {
					out.write(query.toString().getBytes("UTF-8"));
				}
			}
			StringBuilder json = new StringBuilder();
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
				String line = null;
				// readLine strips line breaks, which JSON parsing does not need.
				while ((line = reader.readLine()) != null) {
					json.append(line);
				}
			}

			// nextValue may also return a primitive; the cast below then fails, and the caller
			// receives null.
			Object value = new JSONTokener(json.toString()).nextValue();
			if (value instanceof JSONArray) {
				JSONArray array = (JSONArray) value;
				// Creates a real typed array such as IxreRoFrame[], so receivers can cast msg.obj
				// straight to that array type.
				Object models = Array.newInstance(modelClass, array.length());
				for (int i = 0; i < array.length(); i++) {
					Array.set(models, i, toModel(array.getJSONObject(i)));
				}
				return models;
			}
			return toModel((JSONObject) value);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Every model class used here needs a public constructor taking a JSONObject, or this throws
	 * and the result is null.
	 */
	private Object toModel(JSONObject json) throws Exception {
		return modelClass.getConstructor(JSONObject.class).newInstance(json);
	}

	@Override
	protected void onPostExecute(Object result) {
		// Runs on the UI thread. obj is a model array, a single model or null.
		handler.obtainMessage(what, arg1, 0, result).sendToTarget();
	}
}
