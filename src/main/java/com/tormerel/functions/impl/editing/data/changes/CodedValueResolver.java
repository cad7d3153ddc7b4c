/*
 * Turns a user-facing value into its code through a field's ValueConverter and returns the input
 * unchanged whenever no conversion applies. resolveCode rethrows DistinctCodesException so the
 * caller can retry with resolveSubtypeCode. resolveSubtypeCode first picks a subtype converter
 * from the SubtypeDomain by a separate value and then resolves the name with that converter. Every
 * other failure is logged at debug level and yields the original value.
 */
package com.tormerel.functions.impl.editing.data.changes;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.ConverterProvider;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.domain.impl.DistinctCodesException;
import com.tormerel.functions.geoserver.agsrest.domain.impl.SubtypeDomain;

public class CodedValueResolver {

	private CodedValueResolver() {
		//prevent creation
	}

	public static Object resolveCode(final ConverterProvider convertable,
			final Object originalValue) {

		// Void input is returned as it is, before the converter is consulted.
		if (Objects.isVoid(originalValue)) {
			return originalValue;
		}

		final ValueConverter converter = convertable.getConverter();
		if (converter == null) {
			return originalValue;
		}

		try {
			// The value is passed as text, so a number 3 is resolved as "3".
			return converter.resolveName(String.valueOf(originalValue));
		} catch (final DistinctCodesException ex) {
			if (Logs.FUNCTIONS_EDITING.isDebugEnabled()) {
				Logs.FUNCTIONS_EDITING.debug(String.format(
						"Failed to resolve code from the value %s (edit field %s), is ambiguous: %s",
						 originalValue, convertable.toString(), ex));
			}
			// This catch must stay above the generic one; ambiguity is rethrown so that
			// AbstractFieldEditor can retry with the subtype converter.
			throw ex;
		} catch (final Exception ex) {
			if (Logs.FUNCTIONS_EDITING.isDebugEnabled()) {
				Logs.FUNCTIONS_EDITING.debug(String.format(
						"Failed to resolve code from the value %s (edit field %s), because of: %s",
						 originalValue, convertable.toString(), ex));
			}
			return originalValue;
		}

	}

	public static Object resolveSubtypeCode(final ConverterProvider convertable,
			final Object subtypeOrigin, final Object originalValue) {

		if (Objects.isVoid(originalValue)) {
			return originalValue;
		}

		final ValueConverter converter = convertable.getConverter();
		// Without a SubtypeDomain there is no subtype lookup, so the value is kept.
		if (!(converter instanceof SubtypeDomain)) {
			return originalValue;
		}

		try {
			// A null subtypeOrigin reaches detectValueType as the text "null" through
			// String.valueOf.
			final ValueConverter subtypeConverter =
				((SubtypeDomain)converter).detectValueType(String.valueOf(subtypeOrigin));

			// When no converter exists for that subtype, the original value is kept.
			if (subtypeConverter == null) {
				return originalValue;
			}

			return subtypeConverter.resolveName(String.valueOf(originalValue));
		} catch (final Exception ex) {
			if (Logs.FUNCTIONS_EDITING.isDebugEnabled()) {
				Logs.FUNCTIONS_EDITING.debug(String.format(
						"Failed to resolve code from the value %s (edit field %s), using subtype value %s, because of: %s",
						originalValue, convertable.toString(), subtypeOrigin, ex));
			}
			return originalValue;
		}
	}

}
