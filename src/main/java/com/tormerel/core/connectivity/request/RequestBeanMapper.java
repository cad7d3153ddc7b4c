/*
 * map creates the bean with its no-argument constructor and indexes its public one-argument
 * setters and no-argument List getters by the lower-cased name after "set"/"get". It then walks
 * the parameters in order. Each goes to a setter through convert, or else addAll splits it into
 * the list a getter returns. A repeated name calls the setter again or appends again.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.util.ThrowableUtil;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Fills a request bean from the request parameters: each parameter goes to the bean property of the
 * same name (case ignored, e.g. "analysis_id" to setAnalysis_Id), converted to the property's
 * type; a list property takes the comma separated values. Blank values and parameters the bean has
 * no property for are left out.
 */
final class RequestBeanMapper {

	private RequestBeanMapper() {
	}

	static <T> T map(Class<T> beanType, ParameterList parameters) {
		final T bean;
		try {
			// A missing or inaccessible no-argument constructor lands in the catch and is rethrown
			// wrapped.
			bean = beanType.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw ThrowableUtil.wrap("cannot create the request " + beanType.getSimpleName(), e);
		}
		if (RequestParser.isEmpty(parameters)) {
			// Even with no parameters the caller gets a fresh bean, never null.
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
		for (NvParameter parameter : parameters) {
			// Blank values are skipped, so a parameter cannot reset a property to empty.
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
				// A list getter is used only when no setter has the same key.
				final Method getter = listGetters.get(key);
				if (getter != null) {
					addAll(bean, getter, parameter.getValue());
				}
			} catch (ReflectiveOperationException | IllegalArgumentException e) {
				throw ThrowableUtil.wrap("invalid value of the request parameter " + parameter.getName() + ": " + parameter.getValue(), e);
			}
		}
		return bean;
	}

	@SuppressWarnings("unchecked")
	private static void addAll(Object bean, Method getter, String values) throws ReflectiveOperationException {
		final List<Object> list = (List<Object>) getter.invoke(bean);
		if (list == null) {
			return;
		}
		// The element type comes from the declared type argument, e.g. Integer for List<Integer>;
		// a wildcard or type variable falls back to String.
		Class<?> elementType = String.class;
		final Type type = getter.getGenericReturnType();
		if (type instanceof ParameterizedType && ((ParameterizedType) type).getActualTypeArguments()[0] instanceof Class) {
			elementType = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
		}
		// For "1, 2,,3" the split gives "1", " 2", "", "3"; the empty piece is skipped and the
		// rest become 1, 2, 3.
		for (String value : values.split(",")) {
			if (StringUtils.isNotBlank(value)) {
				list.add(convert(value.trim(), elementType));
			}
		}
	}

	private static Object convert(String value, Class<?> type) throws ReflectiveOperationException {
		final String text = value.trim();
		// Strings keep their surrounding whitespace on the setter path; only list elements arrive
		// already trimmed.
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
			// Any text other than "true" in any case gives false rather than an error.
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
				// A public static fromValue(String) is preferred; an exception it throws comes
				// back as InvocationTargetException and is wrapped by map.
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
		throw new IllegalArgumentException("request parameters of type " + type.getSimpleName() + " are not supported");
	}
}
