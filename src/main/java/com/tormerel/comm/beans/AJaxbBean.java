package com.tormerel.comm.beans;

import com.tormerel.comm.BindEventHandler;
import com.tormerel.handler.IContext;
import com.tormerel.log.ELogCode;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the JAXB beans of the client protocols, and their binding to and from JSON.
 * <p>
 * A bean's JSON object has one member per bound field (static, transient and {@link XmlTransient}
 * fields are not bound), keyed by the field's XML name ({@link XmlElement} or {@link XmlAttribute}
 * name, else the field name); the elements of an {@link XmlAnyElement} field are members under their own
 * names, as the XML holds them. Lists are arrays, nested beans are objects, enums are written as
 * their XML literal, XML dates in their lexical form, byte arrays in base64; fields that are null
 * are left out. As the map servers' JSON has them, key-value lists ({@code Type_Kvs}) are one
 * object (name: value) and the wrapper beans {@code Array_Of_...} are the array of their items.
 */
@XmlTransient
public abstract class AJaxbBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final String DEFAULT_NAME = "##default";

	private static final Map<Class<?>, ICustomJsonObjectConverter> CONVERTERS = new ConcurrentHashMap<>();

	/**
	 * The JSON text of this bean.
	 */
	public String toJSON() {
		return toJsonObject(this).toString();
	}

	/**
	 * Writes the beans of the given classes (and of their subclasses) through the converter from now
	 * on.
	 */
	public static void registerCustomJsonObjectConverter(ICustomJsonObjectConverter converter, Class<?>... types) {
		for (Class<?> type : types) {
			CONVERTERS.put(type, converter);
		}
	}

	/**
	 * The JSON object of the bean.
	 */
	public static JSONObject unbindJO(IContext context, Object bean) {
		try {
			return toJsonObject(bean);
		}
		catch (RuntimeException e) {
			throw fail(context, e, "Can not write {0} as JSON", bean == null ? null : bean.getClass().getName());
		}
	}

	/**
	 * A new bean of the type, its fields read from the JSON object.
	 */
	public static <T> T bindJO(IContext context, BindEventHandler handler, Class<T> type, JSONObject json) {
		try {
			return type.cast(bindObject(type, json));
		}
		catch (RuntimeException | ReflectiveOperationException e) {
			throw fail(context, e, "Can not read {0} from JSON", type.getName());
		}
	}

	/**
	 * A new bean of the type whose list field holds the items of the JSON array (the type has one
	 * list field).
	 */
	public static <T> T bindJA(IContext context, BindEventHandler handler, Class<T> type, JSONArray json) {
		try {
			T bean = newInstance(type);
			Field listField = null;
			for (Field f : boundFields(type)) {
				if (List.class.isAssignableFrom(f.getType())) {
					if (listField != null) {
						throw new IllegalArgumentException(type.getName() + " has more than one list");
					}
					listField = f;
				}
			}
			if (listField == null) {
				throw new IllegalArgumentException(type.getName() + " has no list");
			}
			listField.set(bean, fromJson(listField.getGenericType(), json));
			return bean;
		}
		catch (RuntimeException | ReflectiveOperationException e) {
			throw fail(context, e, "Can not read {0} from a JSON array", type.getName());
		}
	}

	private static RuntimeException fail(IContext context, Exception e, String pattern, Object argument) {
		if (context != null) {
			return context.getUncheckedException(e, ELogCode.ERROR_DATA, pattern, argument);
		}
		return new IllegalArgumentException(pattern.replace("{0}", String.valueOf(argument)), e);
	}

	// --- writing

	private static JSONObject toJsonObject(Object bean) {
		Object value = toJson(bean);
		if (value instanceof JSONObject) {
			return (JSONObject) value;
		}
		throw new IllegalArgumentException("Not a bean: " + (bean == null ? null : bean.getClass().getName()));
	}

	private static Object toJson(Object value) {
		if (value == null || value instanceof JSONObject || value instanceof JSONArray || value instanceof String
				|| value instanceof Number || value instanceof Boolean) {
			return value;
		}
		ICustomJsonObjectConverter converter = converterFor(value.getClass());
		if (converter != null) {
			return converter.toJson(value);
		}
		if (value instanceof Enum) {
			return enumLiteral((Enum<?>) value);
		}
		if (value instanceof XMLGregorianCalendar) {
			return ((XMLGregorianCalendar) value).toXMLFormat();
		}
		if (value instanceof Character) {
			return value.toString();
		}
		if (value instanceof byte[]) {
			return Base64.getEncoder().encodeToString((byte[]) value);
		}
		if (value instanceof Collection) {
			JSONArray array = new JSONArray();
			for (Object item : (Collection<?>) value) {
				array.put(item == null ? JSONObject.NULL : toJson(item));
			}
			return array;
		}
		if (value.getClass().isArray()) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < Array.getLength(value); i++) {
				Object item = Array.get(value, i);
				array.put(item == null ? JSONObject.NULL : toJson(item));
			}
			return array;
		}
		if (value instanceof org.w3c.dom.Node) {
			return ((org.w3c.dom.Node) value).getTextContent();
		}
		if (value instanceof com.tormerel.comm.beans.comm.Type_Kvs) {
			// as read: ESRI attributes are one JSON object (name: value)
			JSONObject json = new JSONObject();
			for (com.tormerel.comm.beans.comm.Type_Kv kv : ((com.tormerel.comm.beans.comm.Type_Kvs) value).getKvs()) {
				Object item = com.tormerel.comm.json.JsonFieldKeyValuesUtil.parseValue(kv.getValue());
				json.put(kv.getKey(), item == null ? JSONObject.NULL : toJson(item));
			}
			return json;
		}
		if (value.getClass().getSimpleName().startsWith("Array_Of_")) {
			// as read: a wrapper bean stands for a JSON array, the items of its first filled list
			Object items = new ArrayList<>();
			try {
				for (Field f : boundFields(value.getClass())) {
					Object list = f.get(value);
					if (list instanceof List && !((List<?>) list).isEmpty()) {
						items = list;
						break;
					}
				}
			}
			catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			return toJson(items);
		}
		JSONObject json = new JSONObject();
		try {
			for (Field f : boundFields(value.getClass())) {
				Object fieldValue = f.get(value);
				if (fieldValue != null && f.isAnnotationPresent(XmlAnyElement.class)) {
					putAny(json, fieldValue);
				}
				// a GP value that is its own complex value (e.g. a record set) is written once
				else if (fieldValue != null && fieldValue != value) {
					json.put(jsonName(f), toJson(fieldValue));
				}
			}
		}
		catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return json;
	}

	/**
	 * The free elements of an any-element field as the XML holds them: each a member under its own name (a name
	 * repeated: an array); a DOM element's attributes and child elements are its members, an element of text alone
	 * is its text (text beside members is its "content"), a bound bean is written under its root element's name.
	 */
	private static void putAny(JSONObject json, Object value) {
		if (value instanceof Collection) {
			for (Object item : (Collection<?>) value) {
				putAny(json, item);
			}
		}
		else if (value instanceof org.w3c.dom.Element) {
			json.accumulate(((org.w3c.dom.Element) value).getNodeName(), elementJson((org.w3c.dom.Element) value));
		}
		else if (value != null) {
			XmlRootElement root = value.getClass().getAnnotation(XmlRootElement.class);
			json.accumulate(root != null && !DEFAULT_NAME.equals(root.name()) ? root.name() : value.getClass().getSimpleName(), toJson(value));
		}
	}

	private static Object elementJson(org.w3c.dom.Element element) {
		JSONObject json = new JSONObject();
		org.w3c.dom.NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			json.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		}
		StringBuilder text = new StringBuilder();
		org.w3c.dom.NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			org.w3c.dom.Node child = children.item(i);
			if (child instanceof org.w3c.dom.Element) {
				json.accumulate(child.getNodeName(), elementJson((org.w3c.dom.Element) child));
			}
			else if (child.getNodeType() == org.w3c.dom.Node.TEXT_NODE || child.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE) {
				text.append(child.getNodeValue());
			}
		}
		String content = text.toString().trim();
		if (json.isEmpty()) {
			return content;
		}
		if (!content.isEmpty()) {
			json.put("content", content);
		}
		return json;
	}

	private static ICustomJsonObjectConverter converterFor(Class<?> type) {
		if (CONVERTERS.isEmpty()) {
			return null;
		}
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			ICustomJsonObjectConverter converter = CONVERTERS.get(c);
			if (converter != null) {
				return converter;
			}
		}
		return null;
	}

	private static String enumLiteral(Enum<?> constant) {
		try {
			XmlEnumValue literal = constant.getDeclaringClass().getField(constant.name()).getAnnotation(XmlEnumValue.class);
			return literal != null ? literal.value() : constant.name();
		}
		catch (NoSuchFieldException e) {
			return constant.name();
		}
	}

	// --- reading

	/** The renderers and symbols by the type their JSON names. */
	private static final Map<String, Class<?>> TYPED_KINDS = Map.of("simple", com.tormerel.comm.beans.esri.Type_Renderer_Simple.class,
			"uniqueValue", com.tormerel.comm.beans.esri.Type_Renderer_Unique.class, "esriSMS", com.tormerel.comm.beans.esri.Type_Symbol_Sms.class,
			"esriSLS", com.tormerel.comm.beans.esri.Type_Symbol_Sls.class, "esriSFS", com.tormerel.comm.beans.esri.Type_Symbol_Sfs.class,
			"esriPMS", com.tormerel.comm.beans.esri.Type_Symbol_Pms.class, "esriTS", com.tormerel.comm.beans.esri.Type_Symbol_Ts.class);

	private static Object bindObject(Class<?> type, JSONObject json) throws ReflectiveOperationException {
		if (com.tormerel.comm.beans.comm.Type_Kvs.class.isAssignableFrom(type) && !(json.opt("kvs") instanceof JSONArray)) {
			// ESRI attributes are one JSON object (name: value); each member becomes a key-value pair
			com.tormerel.comm.beans.comm.Type_Kvs kvs = (com.tormerel.comm.beans.comm.Type_Kvs) newInstance(type);
			for (String key : json.keySet()) {
				Object value = json.get(key);
				kvs.getKvs().add(com.tormerel.comm.util.CommBeansUtil.createTypeKv(key, value == JSONObject.NULL ? null : value));
			}
			return kvs;
		}
		if (type == com.tormerel.comm.beans.esri.Type_Geometry.class) {
			// a map server's geometry is of the kind its members show
			type = json.has("rings") ? com.tormerel.comm.beans.esri.Type_Polygon.class
					: json.has("paths") ? com.tormerel.comm.beans.esri.Type_Polyline.class
					: json.has("points") ? com.tormerel.comm.beans.esri.Type_Multipoint.class
					: json.has("x") ? com.tormerel.comm.beans.esri.Type_Point.class : type;
		}
		if (type == com.tormerel.comm.beans.esri.Type_Layer_Source.class || type == com.tormerel.comm.beans.esri.Type_Data_Source.class) {
			// a dynamic layer's source (a map layer, or a data layer on a workspace's table) is of the kind its members show
			type = json.has("mapLayerId") ? com.tormerel.comm.beans.esri.Type_Layer_Source_Map.class
					: json.has("dataSource") ? com.tormerel.comm.beans.esri.Type_Layer_Source_Data.class
					: json.has("dataSourceName") ? com.tormerel.comm.beans.esri.Type_Data_Source_Table.class : type;
		}
		if (type == com.tormerel.comm.beans.esri.Type_Renderer.class || type == com.tormerel.comm.beans.esri.Type_Symbol.class) {
			// a renderer or a symbol is of the kind its type names
			type = TYPED_KINDS.getOrDefault(json.optString("type"), type);
		}
		Object bean = newInstance(type);
		for (Field f : boundFields(type)) {
			String name = jsonName(f);
			if (json.has(name)) {
				Object value = json.get(name);
				f.set(bean, value == JSONObject.NULL ? null : fromJson(f.getGenericType(), value));
			}
		}
		return bean;
	}

	/**
	 * A GP parameter's value (string, number, array or object): a string is a string value, other
	 * plain values are its simple value, an object is its complex value of the kind its members show
	 * (a data file's url, a linear unit's distance, record sets, a feature collection, a feature or
	 * record set).
	 */
	private static Object mixedValue(Object value) throws ReflectiveOperationException {
		if (!(value instanceof JSONObject)) {
			final com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex mixed = value instanceof String
					? new com.tormerel.comm.beans.esri.Type_Gp_Value_String() : new com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex();
			mixed.setSimple(value);
			return mixed;
		}
		final JSONObject json = (JSONObject) value;
		final Class<?> kind = json.has("url") || json.has("itemID") ? com.tormerel.comm.beans.esri.Type_Gp_Value_Datafile.class
				: json.has("distance") ? com.tormerel.comm.beans.esri.Type_Gp_Value_Linearunit.class
				: json.has("recordsets") ? com.tormerel.comm.beans.esri.Type_Gp_Value_Featurerecordsets.class
				: json.has("featureSet") || json.has("layerDefinition") ? com.tormerel.comm.beans.esri.Type_Gp_Value_Featurecollection.class
				: json.has("geometryType") ? com.tormerel.comm.beans.esri.Type_Gp_Value_Featurerecordset.class
				: json.has("features") || json.has("mapImage") ? com.tormerel.comm.beans.esri.Type_Gp_Value_Recordset.class : null;
		final com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex mixed = new com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex();
		if (kind != null) {
			mixed.setComplex((com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex) bindObject(kind, json));
		} else {
			mixed.setSimple(json);
		}
		return mixed;
	}

	private static Object fromJson(Type type, Object value) throws ReflectiveOperationException {
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		Class<?> raw = rawClass(type);
		if (raw == com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex.class) {
			return mixedValue(value);
		}
		if (List.class.isAssignableFrom(raw) || Collection.class.isAssignableFrom(raw)) {
			Type itemType = Object.class;
			if (type instanceof ParameterizedType) {
				itemType = ((ParameterizedType) type).getActualTypeArguments()[0];
			}
			List<Object> list = new ArrayList<>();
			if (value instanceof JSONArray) {
				JSONArray array = (JSONArray) value;
				for (int i = 0; i < array.length(); i++) {
					Object item = array.get(i);
					list.add(item == JSONObject.NULL ? null : fromJson(itemType, item));
				}
			}
			else if (value instanceof String && rawClass(itemType).isEnum()) {
				// ESRI sends a list of literals as one comma-separated string (e.g. "capabilities": "Query,Create")
				for (String item : ((String) value).split(",")) {
					if (!item.trim().isEmpty()) {
						list.add(fromJson(itemType, item.trim()));
					}
				}
			}
			else {
				list.add(fromJson(itemType, value));
			}
			return list;
		}
		if (raw == Object.class || raw == Number.class && value instanceof Number || raw.isInstance(value) && !(value instanceof Number && raw != value.getClass())) {
			return value;
		}
		if (raw == String.class) {
			return value.toString();
		}
		if (raw == Boolean.class || raw == boolean.class) {
			return value instanceof Boolean ? value : Boolean.valueOf(value.toString());
		}
		if (raw == Integer.class || raw == int.class) {
			return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString().trim());
		}
		if (raw == Long.class || raw == long.class) {
			return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(value.toString().trim());
		}
		if (raw == Double.class || raw == double.class) {
			return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(value.toString().trim());
		}
		if (raw == Float.class || raw == float.class) {
			return value instanceof Number ? ((Number) value).floatValue() : Float.valueOf(value.toString().trim());
		}
		if (raw == Short.class || raw == short.class) {
			return value instanceof Number ? ((Number) value).shortValue() : Short.valueOf(value.toString().trim());
		}
		if (raw == Byte.class || raw == byte.class) {
			return value instanceof Number ? ((Number) value).byteValue() : Byte.valueOf(value.toString().trim());
		}
		if (raw == BigInteger.class) {
			return value instanceof BigInteger ? value : new BigDecimal(value.toString().trim()).toBigIntegerExact();
		}
		if (raw == BigDecimal.class) {
			return new BigDecimal(value.toString().trim());
		}
		if (raw == byte[].class) {
			return Base64.getDecoder().decode(value.toString());
		}
		if (raw == XMLGregorianCalendar.class) {
			try {
				return DatatypeFactory.newInstance().newXMLGregorianCalendar(value.toString());
			}
			catch (DatatypeConfigurationException e) {
				throw new IllegalStateException(e);
			}
		}
		if (raw.isEnum()) {
			return enumConstant(raw, value.toString());
		}
		if (raw == JSONObject.class || raw == JSONArray.class) {
			throw new IllegalArgumentException("Expected " + raw.getSimpleName() + ", found " + value);
		}
		if (value instanceof JSONObject) {
			return bindObject(raw, (JSONObject) value);
		}
		if (value instanceof JSONArray) {
			// a wrapper bean (e.g. Array_Of_Feature) stands for a JSON array: its first list takes the items
			for (Field f : boundFields(raw)) {
				if (List.class.isAssignableFrom(f.getType())) {
					Object bean = newInstance(raw);
					f.set(bean, fromJson(f.getGenericType(), value));
					return bean;
				}
			}
		}
		throw new IllegalArgumentException("Can not read " + raw.getName() + " from " + value);
	}

	private static Object enumConstant(Class<?> type, String literal) {
		for (Object constant : type.getEnumConstants()) {
			if (enumLiteral((Enum<?>) constant).equals(literal)) {
				return constant;
			}
		}
		for (Object constant : type.getEnumConstants()) {
			if (((Enum<?>) constant).name().equals(literal)) {
				return constant;
			}
		}
		throw new IllegalArgumentException(literal + " is no " + type.getName());
	}

	private static Class<?> rawClass(Type type) {
		if (type instanceof Class) {
			return (Class<?>) type;
		}
		if (type instanceof ParameterizedType) {
			return rawClass(((ParameterizedType) type).getRawType());
		}
		if (type instanceof WildcardType) {
			return rawClass(((WildcardType) type).getUpperBounds()[0]);
		}
		return Object.class;
	}

	private static <T> T newInstance(Class<T> type) throws ReflectiveOperationException {
		if (Modifier.isAbstract(type.getModifiers()) || type.isInterface()) {
			throw new InstantiationException(type.getName() + " is abstract");
		}
		Constructor<T> constructor = type.getDeclaredConstructor();
		constructor.setAccessible(true);
		return constructor.newInstance();
	}

	// --- fields

	private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

	/**
	 * The bound fields of the class and its superclasses, the superclasses' first.
	 */
	private static List<Field> boundFields(Class<?> type) {
		return FIELDS.computeIfAbsent(type, t -> {
			List<Field> fields = new ArrayList<>();
			collectFields(t, fields);
			return fields;
		});
	}

	private static void collectFields(Class<?> type, List<Field> fields) {
		if (type == null || type == Object.class || type == AJaxbBean.class) {
			return;
		}
		collectFields(type.getSuperclass(), fields);
		for (Field f : type.getDeclaredFields()) {
			int mod = f.getModifiers();
			if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
					|| f.isAnnotationPresent(XmlTransient.class)) {
				continue;
			}
			f.setAccessible(true);
			fields.add(f);
		}
	}

	private static String jsonName(Field f) {
		XmlElement element = f.getAnnotation(XmlElement.class);
		if (element != null && !DEFAULT_NAME.equals(element.name())) {
			return element.name();
		}
		XmlAttribute attribute = f.getAnnotation(XmlAttribute.class);
		if (attribute != null && !DEFAULT_NAME.equals(attribute.name())) {
			return attribute.name();
		}
		return f.getName();
	}
}
