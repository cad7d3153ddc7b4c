/*
 * Stand-in for ESRI's com.esri.arcgis.server.json.JSONObject (not served): hands on to the served
 * org.json:json JSONObject. Nested objects and arrays are held as the types of this package, so
 * values read back can be cast to them; failures are reported as this package's JSONException.
 */
package com.esri.arcgis.server.json;

/**
 * A JSON object.
 */
public class JSONObject extends org.json.JSONObject {

	public JSONObject() {
		super();
	}

	/**
	 * @throws JSONException if the text is not a JSON object
	 */
	public JSONObject(String source) {
		this(parse(source));
	}

	private JSONObject(org.json.JSONObject parsed) {
		super();
		for (String key : parsed.keySet()) {
			super.put(key, own(parsed.opt(key)));
		}
	}

	private static org.json.JSONObject parse(String source) {
		try {
			return new org.json.JSONObject(source);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	/** Turns objects and arrays of org.json into those of this package, deeply. */
	static Object own(Object value) {
		if (value instanceof org.json.JSONObject && !(value instanceof JSONObject)) {
			return new JSONObject((org.json.JSONObject) value);
		}
		if (value instanceof org.json.JSONArray && !(value instanceof JSONArray)) {
			return new JSONArray((org.json.JSONArray) value);
		}
		return value;
	}

	@Override
	public Object get(String key) {
		try {
			return super.get(key);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	@Override
	public String getString(String key) {
		try {
			// a JSON null reads as the text "null", as ESRI's class gives it (its callers test for that text)
			if (isNull(key) && has(key)) {
				return String.valueOf(NULL);
			}
			return super.getString(key);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	@Override
	public double getDouble(String key) {
		try {
			return super.getDouble(key);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	@Override
	public int getInt(String key) {
		try {
			return super.getInt(key);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	@Override
	public long getLong(String key) {
		try {
			return super.getLong(key);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	@Override
	public boolean getBoolean(String key) {
		try {
			return super.getBoolean(key);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	@Override
	public JSONObject getJSONObject(String key) {
		Object value = get(key);
		if (value instanceof JSONObject) {
			return (JSONObject) value;
		}
		throw new JSONException("JSONObject[" + quote(key) + "] is not a JSONObject.");
	}

	@Override
	public JSONArray getJSONArray(String key) {
		Object value = get(key);
		if (value instanceof JSONArray) {
			return (JSONArray) value;
		}
		throw new JSONException("JSONObject[" + quote(key) + "] is not a JSONArray.");
	}

	@Override
	public JSONObject optJSONObject(String key) {
		Object value = opt(key);
		return value instanceof JSONObject ? (JSONObject) value : null;
	}

	@Override
	public JSONArray optJSONArray(String key) {
		Object value = opt(key);
		return value instanceof JSONArray ? (JSONArray) value : null;
	}

	@Override
	public JSONObject put(String key, Object value) {
		try {
			super.put(key, own(value));
			return this;
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}
}
