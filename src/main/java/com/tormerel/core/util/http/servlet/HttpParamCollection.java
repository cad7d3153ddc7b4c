package com.tormerel.core.util.http.servlet;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.util.http.servlet.xss.FilteredParams;
import com.tormerel.core.util.http.servlet.xss.XssFilterSuppliers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Query params of the current request.
 */
public class HttpParamCollection {

	private final List<HttpParam> params;

	private final Supplier<String> memoizedString;

	private final Supplier<FilteredParams> primarySupplier;

	private final Supplier<FilteredParams> secondarySupplier;

	private final Supplier<FilteredParams> tertiarySupplier;

	public HttpParamCollection(final List<HttpParam> params) {
		super();
		// The defensive copy is shared by all three filter suppliers and the memoized query
		// string, so they all see the same parameters.
		this.params = new ArrayList<HttpParam>(params);

		this.primarySupplier = XssFilterSuppliers.safeParams(this.params);

		this.secondarySupplier = XssFilterSuppliers.safeStrictParams(this.params);

		this.tertiarySupplier = XssFilterSuppliers.xssAttackParams(this.params);

		// Memoized: toString builds the raw query once; since the list is a private copy, the
		// cached text stays consistent.
		this.memoizedString = Suppliers.memoize(this::buildRawQuery);
	}

	/**
	 * @return iterator over the params provided by the safe params filter.
	 */
	public Iterator<HttpParam> primaryIterator() {
		return this.primarySupplier.get().paramIterator();
	}

	/**
	 * @return iterator over the params provided by the strict safe params filter.
	 */
	public Iterator<HttpParam> secondaryIterator() {
		return this.secondarySupplier.get().paramIterator();
	}

	/**
	 * @return iterator over the params provided by the XSS attack params filter.
	 */
	Iterator<HttpParam> tertiaryIterator() {
		return this.tertiarySupplier.get().paramIterator();
	}

	/**
	 * Collects the parameters matching the given description, falling back to the
	 * XSS filtered parameters if no match was found.
	 * 
	 * @param descr the parameter description
	 * @param caseSensitive search case sensitive?
	 * @return the list of matched parameters
	 */
	List<HttpParam> findMatching(final IParameterDescription<?> descr, final boolean caseSensitive) {
		// A parameter missing from the safe set may have been removed by XSS filtering, so the
		// attack-filter view is searched as a fallback.
		final List<HttpParam> matches = collectMatches(this.primaryIterator(), descr, caseSensitive);
		// normal iterator didn't find the parameter, need to make sure it hasn't been xss filtered
		if (matches.isEmpty()) {
			// The fallback only runs on an empty primary result; matches from both views are never
			// combined.
			return collectMatches(this.tertiaryIterator(), descr, caseSensitive);
		} else {
			return matches;
		}
	}

	/**
	 * Return all decoded instances of the given parameter from the request.
	 * 
	 * @param descr parameter definition.
	 * @param caseSensitive search case sensitive?
	 * @return the non-null decoded values of the matching parameters as name-value pairs.
	 */
	List<NvParameter> getDecodedParameters(final IParameterDescription<?> descr, final boolean caseSensitive) {
		final List<NvParameter> result = new ArrayList<NvParameter>();
		final List<HttpParam> params = findMatching(descr, caseSensitive);
		for (final HttpParam param : params) {
			for (final String value : param.getDecodedValues()) {
				// do not return missing parameter
				if (value != null) {
					result.add(new NvParameter(param.getName(), value));
				}
			}
		}

		return result;
	}

	/**
	 * Return if request contains a parameter definition that will be XSS filtered, and likely removed.
	 *
	 * @param desc parameter definition.
	 * @return whether the parameter was present and would be removed.
	 */
	boolean isXssFiltered(final IParameterDescription<?> desc) {
		return this.tertiarySupplier.get().containsParam(desc);
	}

	private static List<HttpParam> collectMatches(final Iterator<HttpParam> itr, final IParameterDescription<?> descr, final boolean caseSensitive) {
		final String searchedParamName = descr.getName();
		final List<HttpParam> result = new ArrayList<HttpParam>();

		while (itr.hasNext()) {
			final HttpParam param = itr.next();
			// With postfixes allowed, a name matches by prefix, so "layer" matches "layer_12". A
			// longer name is skipped if another, longer constant of the same enum also prefixes it, so
			// that constant claims it instead.
			if (descr.isPostfixAllowed()) {
				// parameter can be postfixed, e.g. parameter_1234
				// the searched name is a prefix of the parameter name,
				// we have to check if other parameters shadow this
				if (param.getName().startsWith(searchedParamName) || !caseSensitive && param.getName().toLowerCase(Locale.ENGLISH).startsWith(searchedParamName.toLowerCase(Locale.ENGLISH))) {
					// An exact-length match cannot be shadowed, so the enum scan is skipped.
					if (searchedParamName.length() < param.getName().length()) {
						boolean shadowed = false;
						// getEnumConstants is non-null only when descr is an enum constant whose
						// class has no constant-specific body.
						for (final IParameterDescription<?> checkedEnum : descr.getClass().getEnumConstants()) {
							if (isShadowedBy(checkedEnum, descr, caseSensitive, param.getName())) {
								shadowed = true;
								break;
							}
						}
						if (shadowed) {
							continue;
						}
					}
				} else {
					continue;
				}
			} else {
				if (caseSensitive) {
					if (!searchedParamName.equals(param.getName())) {
						continue;
					}
				} else {
					if (!searchedParamName.equalsIgnoreCase(param.getName())) {
						continue;
					}
				}
			}

			result.add(param);
		}
		return result;
	}

	private static boolean isShadowedBy(final IParameterDescription<?> desc, final IParameterDescription<?> searchedDesc, final boolean caseSensitive, final String paramName) {
		// Identity comparison excludes the searched constant itself from shadowing.
		return (desc != searchedDesc && desc.getName().length() > searchedDesc.getName().length() && (paramName.startsWith(desc.getName()) || !caseSensitive && paramName.toLowerCase(Locale.ENGLISH).startsWith(desc.getName().toLowerCase(Locale.ENGLISH))));
	}

	/**
	 * @return whether the param collection is empty
	 */
	public boolean isEmpty() {
		return this.params.isEmpty();
	}

	/**
	 * Raw values are used, not decoded ones, and every pair ends with "&", so a non-empty result
	 * always has a trailing "&".
	 */
	private String buildRawQuery() {
		final StringBuilder result = new StringBuilder();
		for (final HttpParam param : this.params) {
			for (final String value : param.getRawValues()) {
				result.append(param.getName()).append('=').append(value).append('&');
			}
		}
		return result.toString();
	}

	@Override
	public String toString() {
		return this.memoizedString.get();
	}
}
