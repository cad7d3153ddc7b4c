package com.tormerel.comm.util;

import java.util.List;
import java.util.stream.Collectors;

import com.tormerel.comm.beans.comm.Type_Bean_Value_Double;
import com.tormerel.comm.beans.comm.Type_Bean_Value_Integer;
import com.tormerel.comm.beans.comm.Type_Bean_Value_Null;
import com.tormerel.comm.beans.comm.Type_Bean_Value_String;
import com.tormerel.comm.beans.comm.Type_Kv;
import com.tormerel.comm.beans.comm.Type_Kv_Value;
import com.tormerel.comm.beans.comm.Type_Kvs;
import com.tormerel.comm.beans.esri.Enum_Field_Type;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.esri.Field;
import com.tormerel.comm.beans.esri.Type_Identify_Result;
import com.tormerel.comm.json.JsonFieldKeyValuesUtil;

/**
 * Builds and reads the attribute beans of the map server protocol (key/value pairs, fields).
 */
public final class CommBeansUtil {

	private CommBeansUtil() {
	}

	/** A field of the name and type. */
	public static Field createField(String name, Enum_Field_Type type) {
		final Field field = new Field();
		field.setName(name);
		field.setType(type);
		return field;
	}

	/**
	 * A key/value pair; the value is held in the bean of its kind: whole numbers (up to int) as
	 * integer, other numbers as double, null as the null bean, anything else as its text.
	 */
	public static Type_Kv createTypeKv(String key, Object value) {
		final Type_Kv kv = new Type_Kv();
		kv.setKey(key);
		kv.setValue(toValueBean(value));
		return kv;
	}

	private static Type_Kv_Value toValueBean(Object value) {
		if (value == null) {
			return new Type_Bean_Value_Null();
		}
		if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
			final Type_Bean_Value_Integer bean = new Type_Bean_Value_Integer();
			bean.setContent(((Number) value).intValue());
			return bean;
		}
		if (value instanceof org.json.JSONObject && ((org.json.JSONObject) value).has("paramUrl")) {
			// a GP job's result: the URL of its value
			final com.tormerel.comm.beans.esri.Type_Paramurl_Gp_Value bean = new com.tormerel.comm.beans.esri.Type_Paramurl_Gp_Value();
			bean.setParamUrl(((org.json.JSONObject) value).getString("paramUrl"));
			return bean;
		}
		if (value instanceof Number) {
			final Type_Bean_Value_Double bean = new Type_Bean_Value_Double();
			bean.setContent(((Number) value).doubleValue());
			return bean;
		}
		final Type_Bean_Value_String bean = new Type_Bean_Value_String();
		bean.setContent(String.valueOf(value));
		return bean;
	}

	/** Adds the attribute to the feature (creating its attribute list if it has none). */
	public static void addAttributeToFeature(Feature feature, String name, Object value) {
		if (feature.getAttributes() == null) {
			feature.setAttributes(new Type_Kvs());
		}
		feature.getAttributes().getKvs().add(createTypeKv(name, value));
	}

	/** The value of the feature's attribute (name matched without regard to case) as text, null if it has none. */
	public static String getFeatureAttributeAsString(Feature feature, String name) {
		return feature == null ? null : getAttributeAsString(feature.getAttributes(), name);
	}

	/** The value of the identify result's attribute (name matched without regard to case) as text. */
	public static String getFeatureAttributeAsString(Type_Identify_Result result, String name) {
		return result == null ? null : getAttributeAsString(result.getAttributes(), name);
	}

	private static String getAttributeAsString(Type_Kvs attributes, String name) {
		if (attributes == null || attributes.getKvs() == null) {
			return null;
		}
		for (Type_Kv kv : attributes.getKvs()) {
			if (kv.getKey() != null && kv.getKey().equalsIgnoreCase(name)) {
				return JsonFieldKeyValuesUtil.parseValueAsString(kv.getValue());
			}
		}
		return null;
	}

	/** All attributes of the feature as "key=value" pairs, separated by ", ". */
	public static String getFeatureAttributesAsString(Feature feature) {
		if (feature == null || feature.getAttributes() == null || feature.getAttributes().getKvs() == null) {
			return "";
		}
		return feature.getAttributes().getKvs().stream()
				.map(kv -> kv.getKey() + "=" + JsonFieldKeyValuesUtil.parseValueAsString(kv.getValue()))
				.collect(Collectors.joining(", "));
	}
}
