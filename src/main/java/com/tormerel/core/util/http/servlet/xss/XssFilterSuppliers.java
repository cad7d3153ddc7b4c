/*
 * Wraps a parameter list in lazy suppliers that build an XssFilteredParams with one of three
 * XssThreatDetector predicates. Guava's memoize runs the filtering on the first get() only and
 * returns that same result afterwards.
 */
package com.tormerel.core.util.http.servlet.xss;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.tormerel.core.util.http.servlet.HttpParam;

import java.util.List;

public final class XssFilterSuppliers {

	private XssFilterSuppliers() {
		// Prevent Instantiation
	}

	public static Supplier<FilteredParams> safeParams(List<HttpParam> params) {
		// The list is filtered when get() is first called, not when this supplier is created.
		return Suppliers.memoize(() -> new XssFilteredParams(XssThreatDetector::isSafe, params));
	}

	public static Supplier<FilteredParams> safeStrictParams(List<HttpParam> params) {
		return Suppliers.memoize(() -> new XssFilteredParams(XssThreatDetector::isSafeStrict, params));
	}

	public static Supplier<FilteredParams> xssAttackParams(List<HttpParam> params) {
		return Suppliers.memoize(() -> new XssFilteredParams(XssThreatDetector::isXssAttack, params));
	}

}
