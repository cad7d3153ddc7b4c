/*
 * Decides whether two value converters describe the same domain. Converters of the same class
 * defer to equals. A CodedValueDomain also matches a SubtypeDomain when its name equals the
 * subtype's distinct coded domain names joined with "#".
 */
package com.tormerel.functions.geoserver.agsrest.domain.impl;

import com.tormerel.core.data.FieldDomain;
import com.tormerel.core.data.ValueConverter;

import java.util.Set;
import java.util.stream.Collectors;

public class DomainEquality {

	private DomainEquality() {
		// utility class
	}

	public static boolean areEquivalent(ValueConverter a, ValueConverter b) {
		// Null on either side is never equivalent, not even null compared with null.
		if (a == null || b == null) {
			return false;
		}
		if (a.getClass().equals(b.getClass())) {
			return a.equals(b);
		}
		return isCodedPair(a, b);
	}

	private static boolean isCodedPair(ValueConverter a, ValueConverter b) {
		if (!(a instanceof CodedValueDomain || a instanceof SubtypeDomain)
				|| !(b instanceof CodedValueDomain || b instanceof SubtypeDomain)) {
			return false;
		}
		return matchesSubtype(a, b);
	}

	private static boolean matchesSubtype(ValueConverter a, ValueConverter b) {
		CodedValueDomain codedValues = (a instanceof CodedValueDomain) ? (CodedValueDomain) a : (CodedValueDomain) b;
		SubtypeDomain subTypeValues = (a instanceof SubtypeDomain) ? (SubtypeDomain) a : (SubtypeDomain) b;
		// Example: subtypes that all use a domain named "Status" yield the single name "Status"
		// and match a CodedValueDomain named "Status"; two distinct domains join as "A#B", in the
		// HashSet's iteration order.
		return codedValues.getName().equals(joinCodes(subTypeValues.getCodedDomains()));
	}

	private static String joinCodes(Set<CodedValueDomain> codedDomains) {
		return codedDomains.stream().map(CodedValueDomain::getName).collect(Collectors.joining("#"));
	}

	/**
	 * Whether the domains of two fields can be compared, that is are equivalent, as
	 * {@link #areEquivalent(ValueConverter, ValueConverter)} of their converters.
	 */
	public static boolean areComparable(FieldDomain a, FieldDomain b) {
		return a != null && b != null && areEquivalent(a.getConverter(), b.getConverter());
	}
}
