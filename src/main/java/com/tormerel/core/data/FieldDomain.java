package com.tormerel.core.data;

/**
 * The domain (value converter) of a field, as far as the field provides one.
 */
public final class FieldDomain {

	private final ValueConverter converter;

	private FieldDomain(ValueConverter converter) {
		this.converter = converter;
	}

	/** True when the field provides a value converter (coded, subtype or range domain). */
	public static boolean hasDomain(DataColumn<?> field) {
		return converterOf(field) != null;
	}

	public static FieldDomain of(DataColumn<?> field) {
		return new FieldDomain(converterOf(field));
	}

	/** The converter of the domain; null when the field has none. */
	public ValueConverter getConverter() {
		return converter;
	}

	private static ValueConverter converterOf(DataColumn<?> field) {
		return field instanceof ConverterProvider ? ((ConverterProvider) field).getConverter() : null;
	}

	@Override
	public String toString() {
		return "FieldDomain [" + converter + "]";
	}
}
