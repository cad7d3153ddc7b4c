/*
 * Decides whether values of a source layer field may be written into a target field. isCompatible
 * accepts equal concrete types, then equal generic types, then the one-way pairs in a static
 * table; isLengthCompatible is a separate check, combined by EditField.isCompatibleWith with the
 * other field as source.
 */
package com.tormerel.functions.impl.editing.data.fields;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import java.util.Collection;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;

/**
 * 
 * rules compatiblity, character length compatiblity, ...
 */
public class FieldCompatibility {
	
	/**
	 * Maps a source generic type to the target generic types it may go into; a MultiValueMap keeps
	 * every value put under one key, so NUMBER_FIXED maps to both STRING and NUMBER_FLOATING.
	 */
	private static final MultiMap TYPE_COMPATIBILITY = new MultiValueMap();
	
	static {
		TYPE_COMPATIBILITY.put(EGenericType.BOOLEAN, EGenericType.STRING);
		TYPE_COMPATIBILITY.put(EGenericType.DATE, EGenericType.STRING);
		TYPE_COMPATIBILITY.put(EGenericType.NUMBER_FIXED, EGenericType.STRING);
		TYPE_COMPATIBILITY.put(EGenericType.NUMBER_FLOATING, EGenericType.STRING);
		TYPE_COMPATIBILITY.put(EGenericType.STRING, EGenericType.STRING);
		TYPE_COMPATIBILITY.put(EGenericType.NUMBER_FIXED, EGenericType.NUMBER_FLOATING);
	}
	
	private FieldCompatibility() {
	}
	
	public static <T extends ServiceMarker> boolean isCompatible(final LayerField<T> sourceField, final LayerField<T> targetField) {
		if (sourceField.getFieldType() == targetField.getFieldType()) {
			return true;
		}
		return isCompatibleType(sourceField, targetField);
	}
	
	private static <T extends ServiceMarker> boolean isCompatibleType(final LayerField<T> sourceField, final LayerField<T> targetField) {
		if (sourceField.getGenericType() == targetField.getGenericType()) {
			return true;
		}
		// A generic type with no entry matches no other generic type; the check also keeps the
		// cast below off the null that get returns for an absent key.
		if (!TYPE_COMPATIBILITY.containsKey(sourceField.getGenericType())) {
			return false;
		}
		// One-way: NUMBER_FIXED into NUMBER_FLOATING is true, NUMBER_FLOATING into NUMBER_FIXED is
		// false, and STRING goes only into STRING.
		return ((Collection<?>)TYPE_COMPATIBILITY.get(sourceField.getGenericType())).contains(targetField.getGenericType());
	}
	
	/**
	 * The source field's length must not exceed the target field's length.
	 */
	public static <T extends ServiceMarker> boolean isLengthCompatible(final LayerField<T> sourceField, final LayerField<T> targetField) {
		// The column lengths are compared, so for example 50 into 40 fails.
		return sourceField.getColumnLength() <= targetField.getColumnLength();
	}
}
