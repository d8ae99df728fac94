package com.ixrero.task;

import android.os.AsyncTask;
import android.os.Handler;

import com.ixrero.util.LConstant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Class Name: IxreRoTask
 * 所有门户请求共用：GET 请求门户，把返回的 JSON 转换为模型（数组或单个对象），交给 Handler
 * 门户连接不上或返回的数据无法解析时，交给 Handler 的是 null
 */
public class IxreRoTask extends AsyncTask<Void, Void, Object> {

	private Handler handler = null;
	private int what = 0;
	private int arg1 = 0;
	private Class<?> modelClass = null;
	private String path = null;
	private Object[] params = null; // 参数名与参数值交替排列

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
			StringBuilder url = new StringBuilder(LConstant.IXRERO_URL + path + "?");
			for (int i = 0; i < params.length; i += 2) {
				url.append(i == 0 ? "" : "&").append(params[i]).append("=")
						.append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
			}

			HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder json = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				json.append(line);
			}
			reader.close();

			Object value = new JSONTokener(json.toString()).nextValue();
			if (value instanceof JSONArray) {
				JSONArray array = (JSONArray) value;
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

	private Object toModel(JSONObject json) throws Exception {
		return modelClass.getConstructor(JSONObject.class).newInstance(json);
	}

	@Override
	protected void onPostExecute(Object result) {
		handler.obtainMessage(what, arg1, 0, result).sendToTarget();
	}
}
