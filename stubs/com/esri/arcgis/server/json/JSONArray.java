/*
 * Stand-in for ESRI's com.esri.arcgis.server.json.JSONArray (not served): hands on to the served
 * org.json:json JSONArray. Nested objects and arrays are held as the types of this package;
 * failures are reported as this package's JSONException.
 */
package com.esri.arcgis.server.json;

/**
 * A JSON array.
 */
public class JSONArray extends org.json.JSONArray {

	public JSONArray() {
		super();
	}

	/**
	 * @throws JSONException if the text is not a JSON array
	 */
	public JSONArray(String source) {
		this(parse(source));
	}

	JSONArray(org.json.JSONArray parsed) {
		super();
		for (int i = 0; i < parsed.length(); i++) {
			super.put(JSONObject.own(parsed.opt(i)));
		}
	}

	private static org.json.JSONArray parse(String source) {
		try {
			return new org.json.JSONArray(source);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	@Override
	public Object get(int index) {
		try {
			return super.get(index);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	@Override
	public String getString(int index) {
		try {
			return super.getString(index);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	@Override
	public double getDouble(int index) {
		try {
			return super.getDouble(index);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	@Override
	public JSONObject getJSONObject(int index) {
		Object value = get(index);
		if (value instanceof JSONObject) {
			return (JSONObject) value;
		}
		throw new JSONException("JSONArray[" + index + "] is not a JSONObject.");
	}

	@Override
	public JSONArray getJSONArray(int index) {
		Object value = get(index);
		if (value instanceof JSONArray) {
			return (JSONArray) value;
		}
		throw new JSONException("JSONArray[" + index + "] is not a JSONArray.");
	}

	@Override
	public JSONObject optJSONObject(int index) {
		Object value = opt(index);
		return value instanceof JSONObject ? (JSONObject) value : null;
	}

	@Override
	public JSONArray optJSONArray(int index) {
		Object value = opt(index);
		return value instanceof JSONArray ? (JSONArray) value : null;
	}

	@Override
	public JSONArray put(Object value) {
		super.put(JSONObject.own(value));
		return this;
	}
}
