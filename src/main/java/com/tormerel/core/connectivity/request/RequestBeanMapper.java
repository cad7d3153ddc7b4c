package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.util.ThrowableUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Fills a request bean from the request parameters: each parameter goes to the bean property of the
 * same name (case ignored, e.g. "analysis_id" to setAnalysis_Id), converted to the property's
 * type; a list property takes the comma separated values, a bean property its JSON text (read as
 * {@link AJaxbBean} reads a bean). A property without a setter is filled through the field that
 * JAXB binds under the parameter's name. A selection the bean holds ({@link SELECTION_Client}) is
 * read from the parameters as {@link SelectionBuilder} reads it. Blank values and parameters the
 * bean has no property for are left out.
 */
final class RequestBeanMapper {

	private RequestBeanMapper() {
	}

	static <T> T map(Class<T> beanType, ParameterList parameters) {
		final T bean;
		try {
			bean = beanType.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw ThrowableUtil.wrap("cannot create the request " + beanType.getSimpleName(), e);
		}
		if (RequestParser.isEmpty(parameters)) {
			return bean;
		}
		final Map<String, Method> setters = new HashMap<>();
		final Map<String, Method> listGetters = new HashMap<>();
		for (Method method : beanType.getMethods()) {
			final String name = method.getName();
			if (name.startsWith("set") && method.getParameterCount() == 1) {
				setters.put(name.substring(3).toLowerCase(Locale.ENGLISH), method);
			} else if (name.startsWith("get") && method.getParameterCount() == 0 && List.class.isAssignableFrom(method.getReturnType())) {
				listGetters.put(name.substring(3).toLowerCase(Locale.ENGLISH), method);
			}
		}
		final Map<String, Field> fields = boundFields(beanType);
		for (NvParameter parameter : parameters) {
			if (parameter.getName() == null || StringUtils.isBlank(parameter.getValue())) {
				continue;
			}
			final String key = parameter.getName().toLowerCase(Locale.ENGLISH);
			try {
				final Method setter = setters.get(key);
				if (setter != null) {
					setter.invoke(bean, convert(parameter.getValue(), setter.getParameterTypes()[0]));
					continue;
				}
				final Method getter = listGetters.get(key);
				if (getter != null) {
					addAll(bean, getter, parameter.getValue());
					continue;
				}
				final Field field = fields.get(key);
				if (field != null && !List.class.isAssignableFrom(field.getType())) {
					field.set(bean, convert(parameter.getValue(), field.getType()));
				}
			} catch (ReflectiveOperationException | RuntimeException e) {
				throw ThrowableUtil.wrap("invalid value of the request parameter " + parameter.getName() + ": " + parameter.getValue(), e);
			}
		}
		for (Field field : fields.values()) {
			try {
				if (field.getType() == SELECTION_Client.class && field.get(bean) == null) {
					field.set(bean, SelectionBuilder.build(parameters, SelectionMode.MODE_ALL));
				}
			} catch (IllegalAccessException e) {
				throw ThrowableUtil.wrap("cannot set the selection of the request " + beanType.getSimpleName(), e);
			}
		}
		return bean;
	}

	/**
	 * The bean's fields by the lower case name that JAXB binds them under (the XML attribute's or
	 * element's name, else the field's name).
	 */
	private static Map<String, Field> boundFields(Class<?> beanType) {
		final Map<String, Field> fields = new HashMap<>();
		for (Class<?> type = beanType; type != null && type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
					continue;
				}
				String name = field.getName();
				final XmlAttribute attribute = field.getAnnotation(XmlAttribute.class);
				final XmlElement element = field.getAnnotation(XmlElement.class);
				if (attribute != null && !"##default".equals(attribute.name())) {
					name = attribute.name();
				} else if (element != null && !"##default".equals(element.name())) {
					name = element.name();
				}
				field.setAccessible(true);
				fields.putIfAbsent(name.toLowerCase(Locale.ENGLISH), field);
			}
		}
		return fields;
	}

	@SuppressWarnings("unchecked")
	private static void addAll(Object bean, Method getter, String values) throws ReflectiveOperationException {
		final List<Object> list = (List<Object>) getter.invoke(bean);
		if (list == null) {
			return;
		}
		Class<?> elementType = String.class;
		final Type type = getter.getGenericReturnType();
		if (type instanceof ParameterizedType && ((ParameterizedType) type).getActualTypeArguments()[0] instanceof Class) {
			elementType = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
		}
		for (String value : values.split(",")) {
			if (StringUtils.isNotBlank(value)) {
				list.add(convert(value.trim(), elementType));
			}
		}
	}

	private static Object convert(String value, Class<?> type) throws ReflectiveOperationException {
		final String text = value.trim();
		if (type == String.class || type == Object.class) {
			return value;
		}
		if (type == Integer.class || type == int.class) {
			return Integer.valueOf(text);
		}
		if (type == Long.class || type == long.class) {
			return Long.valueOf(text);
		}
		if (type == Double.class || type == double.class) {
			return Double.valueOf(text);
		}
		if (type == Float.class || type == float.class) {
			return Float.valueOf(text);
		}
		if (type == Boolean.class || type == boolean.class) {
			return Boolean.valueOf(text);
		}
		if (type == BigInteger.class) {
			return new BigInteger(text);
		}
		if (type == BigDecimal.class) {
			return new BigDecimal(text);
		}
		if (type.isEnum()) {
			try {
				return type.getMethod("fromValue", String.class).invoke(null, text);
			} catch (NoSuchMethodException e) {
				for (Object constant : type.getEnumConstants()) {
					if (((Enum<?>) constant).name().equalsIgnoreCase(text)) {
						return constant;
					}
				}
				throw new IllegalArgumentException("no constant " + text + " in " + type.getSimpleName());
			}
		}
		if (text.startsWith("{")) {
			return AJaxbBean.bindJO(null, null, type, new JSONObject(text));
		}
		throw new IllegalArgumentException("request parameters of type " + type.getSimpleName() + " are not supported");
	}
}
