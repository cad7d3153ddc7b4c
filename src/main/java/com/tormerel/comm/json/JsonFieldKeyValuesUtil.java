package com.tormerel.comm.json;

import java.lang.reflect.Method;
import java.math.BigDecimal;

/**
 * Reads the value beans of key/value attributes (Type_Kv_Value and its kinds: string, integer,
 * double, null, ...), each of which holds its value as its content.
 */
public final class JsonFieldKeyValuesUtil {

	private JsonFieldKeyValuesUtil() {
	}

	/**
	 * The value the bean holds: its content (a whole number as Long, a decimal number as Double,
	 * a text as String), null for the null bean or no bean.
	 */
	public static Object parseValue(Object valueBean) {
		final Object content = contentOf(valueBean);
		if (content instanceof Number && !(content instanceof Double || content instanceof Float
				|| content instanceof BigDecimal)) {
			return ((Number) content).longValue();
		}
		if (content instanceof Float || content instanceof BigDecimal) {
			return ((Number) content).doubleValue();
		}
		return content;
	}

	/**
	 * The value the bean holds as text: whole numbers without decimals, decimal numbers without
	 * exponent; null for the null bean or no bean.
	 */
	public static String parseValueAsString(Object valueBean) {
		final Object value = parseValue(valueBean);
		if (value == null) {
			return null;
		}
		if (value instanceof Double) {
			final Double d = (Double) value;
			if (d.isNaN() || d.isInfinite()) {
				return d.toString();
			}
			final BigDecimal plain = BigDecimal.valueOf(d).stripTrailingZeros();
			return plain.scale() < 0 ? plain.setScale(0).toPlainString() : plain.toPlainString();
		}
		return String.valueOf(value);
	}

	private static Object contentOf(Object bean) {
		if (bean == null) {
			return null;
		}
		if (bean instanceof String || bean instanceof Number || bean instanceof Boolean) {
			return bean;
		}
		try {
			final Method getter = bean.getClass().getMethod("getContent");
			return getter.invoke(bean);
		} catch (NoSuchMethodException e) {
			// the null bean has no content
			return null;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot read the value of " + bean.getClass().getName(), e);
		}
	}
}
