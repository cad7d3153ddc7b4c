package com.tormerel.core.util.http.servlet.xss;

import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.util.http.servlet.HttpParam;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * HTTP parameter set filtered against potential XSS attacks.
 * 
 */
public class XssFilteredParams implements FilteredParams {

	private final List<HttpParam> params;

	/**
	 * Builds a set of HTTP parameters from another set filtering by a given
	 * predicate.
	 * 
	 * @param predicate
	 *            Predicate used to filter source parameters.
	 * @param sourceParams
	 *            Source parameters to filter and add to this set.
	 */
	public XssFilteredParams(Predicate<HttpParam> predicate, List<HttpParam> sourceParams) {
		// The filtered copy is unmodifiable, so iterators cannot remove entries.
		params = sourceParams //
				.stream() //
				.filter(predicate) //
				.collect(Collectors.collectingAndThen(Collectors.toList(), Collections::unmodifiableList));
	}

	/*
	 * @see FilteredParams#containsParam(IParameterDescription)
	 */
	@Override
	public boolean containsParam(IParameterDescription<?> name) {
		// Case-insensitive name match, unlike the whitelist check.
		return params.stream().anyMatch(param -> param.getName().equalsIgnoreCase(name.getName()));
	}

	/*
	 * @see FilteredParams#paramIterator()
	 */
	@Override
	public Iterator<HttpParam> paramIterator() {
		return params.iterator();
	}
}
