package com.tormerel.functions.impl.editing.data.changes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.functions.geoserver.EConcreteType;
import com.tormerel.functions.geoserver.LayerField;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * An edited value, as the user types it, is turned into the value of the field's type before it
 * is stored (the editing's data layer: dates in the user format, decimal numbers with either
 * separator, whole numbers within the field's digits).
 */
class EditValueConverterTest {

	/** A field of the type with the digit counts; every other answer is the interface's own. */
	private static LayerField<?> field(EConcreteType type, Integer rangeMin, Integer rangeMax) {
		return field(type, "getRangeMin", rangeMin, "getRangeMax", rangeMax);
	}

	/** A field of the type with the given answers (method name, value, ...). */
	private static LayerField<?> field(EConcreteType type, Object... answers) {
		Map<String, Object> answer = new HashMap<>();
		answer.put("getFieldType", type);
		answer.put("getGenericType", type.getGenericType());
		answer.put("getIdentifier", "AMOUNT");
		answer.put("getDisplayName", "AMOUNT");
		answer.put("toString", "AMOUNT");
		for (int i = 0; i < answers.length; i += 2) {
			answer.put((String) answers[i], answers[i + 1]);
		}
		InvocationHandler handler = (proxy, method, args) -> {
			if (answer.containsKey(method.getName())) {
				return answer.get(method.getName());
			}
			if (method.isDefault()) {
				return InvocationHandler.invokeDefault(proxy, method, args);
			}
			return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
		};
		return (LayerField<?>) Proxy.newProxyInstance(LayerField.class.getClassLoader(), new Class<?>[] { LayerField.class }, handler);
	}

	@Test
	void typedValuesBecomeTheFieldsType() {
		Date date = (Date) EditValueConverter.convert(field(EConcreteType.DATE, null, null), "24.12.2024");
		assertEquals(new GregorianCalendar(2024, Calendar.DECEMBER, 24).getTime(), date);
		Date dateTime = (Date) EditValueConverter.convert(field(EConcreteType.DATE, null, null), "24.12.2024 13:45:10");
		assertEquals(new GregorianCalendar(2024, Calendar.DECEMBER, 24, 13, 45, 10).getTime(), dateTime);

		assertEquals(1234.5, EditValueConverter.convert(field(EConcreteType.DOUBLE, null, null), "1.234,5"));
		assertEquals(1234.5, EditValueConverter.convert(field(EConcreteType.DOUBLE, null, null), "1,234.5"));
		assertEquals(-12, EditValueConverter.convert(field(EConcreteType.INTEGER, null, null), "12-"));
		assertEquals(3, EditValueConverter.convert(field(EConcreteType.INTEGER, 5, 0), "3.0"));
		assertEquals(1, EditValueConverter.convert(field(EConcreteType.SMALL_INTEGER, "getGenericType", EGenericType.BOOLEAN), Boolean.TRUE));
		assertEquals("7", EditValueConverter.convert(field(EConcreteType.STRING, null, null), 7));
		assertNull(EditValueConverter.convert(field(EConcreteType.INTEGER, null, null), ""));
		// a searchable whole number field keeps dates as yyyyMMdd
		assertEquals(20241224, EditValueConverter.convert(field(EConcreteType.INTEGER, "isSearchable3", true), "24.12.2024"));
		// a date field with coded values keeps the code as it is
		ValueConverter codes = (ValueConverter) Proxy.newProxyInstance(ValueConverter.class.getClassLoader(),
				new Class<?>[] { ValueConverter.class }, (proxy, method, args) -> null);
		assertEquals("20240101", EditValueConverter.convert(field(EConcreteType.DATE, "getConverter", codes), 20240101));
	}

	@Test
	void valuesThatDoNotFitAreRefusedWithTheTypesErrorCode() {
		InvalidValueException noDate = assertThrows(InvalidValueException.class,
				() -> EditValueConverter.convert(field(EConcreteType.DATE, null, null), "31.02.2024"));
		assertTrue(noDate.isCode(CLIENT_ERROR_CODE.DATE_FORMAT));

		InvalidValueException fraction = assertThrows(InvalidValueException.class,
				() -> EditValueConverter.convert(field(EConcreteType.INTEGER, null, null), "3.5"));
		assertTrue(fraction.isCode(CLIENT_ERROR_CODE.INVALID_NUMBER));

		// five digits before the separator at most
		assertThrows(InvalidValueException.class, () -> EditValueConverter.convert(field(EConcreteType.INTEGER, 5, 0), "123456"));
		assertThrows(InvalidValueException.class, () -> EditValueConverter.convert(field(EConcreteType.INTEGER, 5, 0), "1000000"));
		assertThrows(InvalidValueException.class, () -> EditValueConverter.convert(field(EConcreteType.DOUBLE, null, null), "12a"));
	}
}
