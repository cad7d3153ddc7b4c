package com.tormerel.functions.geoserver.agsrest.column;

import com.tormerel.core.data.ValueConverter;
import com.tormerel.functions.geoserver.agsrest.domain.impl.CodedValueDomain;
import com.tormerel.functions.geoserver.agsrest.domain.impl.SubtypeDomain;

public class DomainComparator {
	private DomainComparator() {
		// static access only
	}

	/**
	 * @param first
	 *            an instance of {@link SubtypeDomain} or {@link CodedValueDomain}
	 * @param second
	 *            an instance of {@link SubtypeDomain} or {@link CodedValueDomain}
	 * @return true if the given domains are equal or if given a {@link SubtypeDomain} and a {@link CodedValueDomain},
	 *         returns true if the CodedValueDomain is equal to all elements of the SubtypeDomain.
	 */
	public static boolean areEquivalent(final ValueConverter first, final ValueConverter second) {
		ValueConverter a = first;
		ValueConverter b = second;
		// Covers the case where both arguments are null.
		if (a == b) {
			return true;
		}
		if ((a == null) ^ (b == null)) {
			return false;
		}
		// at this point both arguments are not null
		if (a.describe().equals(b.describe())) {
			return true;
		}
		// swap a and b, so that a SubtypeDomain, if given, is a
		if (!(a instanceof SubtypeDomain) && b instanceof SubtypeDomain) {
			a = second;
			b = first;
		}
		// A SubtypeDomain with no coded domains counts as equivalent to any CodedValueDomain.
		if (a instanceof SubtypeDomain && b instanceof CodedValueDomain) {
			// iterate through the coded domains of a, if 1 of them does not equal b return false
			for (final CodedValueDomain aDomain : SubtypeDomain.class.cast(a).getCodedDomains()) {
				if (!areEquivalent(aDomain, b)) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
}
