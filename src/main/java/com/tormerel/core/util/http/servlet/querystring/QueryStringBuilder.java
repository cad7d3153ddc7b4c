package com.tormerel.core.util.http.servlet.querystring;

import com.tormerel.core.util.http.servlet.HttpParam;
import com.tormerel.core.util.http.servlet.ParameterSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Provide a simple query string encoding from parameters set in this builder
 * 
 * @see ParameterSet
 * 
 */
public class QueryStringBuilder implements ParameterSet {

	/**
	 * Also the initial separator, so the first pair gets no leading "&".
	 */
	public final static String EMPTY = "";
	public final static String NAME_VALUE_SEPARATOR = "=";
	public final static String PARAM_SEPARATOR = "&";

	/**
	 * Emitted before the first pair only; after that PARAM_SEPARATOR is used.
	 */
	private String separator;
	private Iterator<HttpParam> paramIterator;
	// Parameters left out of the query string; empty until some are set
	private List<HttpParam> excluded = new ArrayList<HttpParam>(0);

	public QueryStringBuilder() {
		separator = EMPTY;
	}

	/*
	 * @see ParameterSet#withName(String)
	 */
	@Override
	public ParameterSet withName(String separator) {
		// A blank prefix is normalised to EMPTY so null never reaches the output.
		if (StringUtils.isNotBlank(separator)) {
			this.separator = separator;
		} else {
			this.separator = EMPTY;
		}
		return this;
	}

	/*
	 * @see ParameterSet#addAll(Iterator)
	 */
	@Override
	public ParameterSet addAll(Iterator<HttpParam> iterator) {
		// Only the iterator is kept, so the builder can render once; a second toQueryString finds
		// it exhausted and returns EMPTY.
		this.paramIterator = iterator;
		return this;
	}

	/*
	 * @see ParameterSet#add(HttpParam[])
	 */
	@Override
	public ParameterSet add(HttpParam... params) {
		// Replaces, not appends, the exclusion list; an empty or null call keeps the previous
		// list.
		excluded = (ArrayUtils.isNotEmpty(params)) ? Arrays.asList(params) : excluded;
		return this;
	}

	/*
	 * @see ParameterSet#toQueryString()
	 */
	@Override
	public String toQueryString() {

		// No parameters gives EMPTY, even if a separator was set.
		if ((paramIterator == null) || !paramIterator.hasNext()) {
			return EMPTY;
		}

		StringBuilder builder = new StringBuilder();

		String sep = separator;
		while (paramIterator.hasNext()) {

			HttpParam param = paramIterator.next();
			String name = param.getName();

			// Exclusion matches names case-insensitively, so "Foo" excludes "foo".
			Optional<HttpParam> found = excluded.stream()
					.filter(toeliminate -> StringUtils.equalsIgnoreCase(toeliminate.getName(), name))
					.findAny();

			if (found.isPresent()) {
				continue;
			}

			// Single values go out as-is, while multi-valued ones use the decoded values; neither
			// is re-encoded here.
			if (!param.hasManyValues()) {
				builder.append(sep).append(name).append(NAME_VALUE_SEPARATOR).append(param.getValue());
				// For example, prefix "?" with a=1 and b=2 gives "?a=1&b=2".
				sep = PARAM_SEPARATOR;
			} else {
				for (String value : param.getDecodedValues()) {
					builder.append(sep).append(name).append(NAME_VALUE_SEPARATOR).append(value);
					sep = PARAM_SEPARATOR;
				}
			}
		}

		return builder.toString();
	}
}
