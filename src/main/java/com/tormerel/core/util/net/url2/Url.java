package com.tormerel.core.util.net.url2;

import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.util.net.auth.Authentication;

import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A mutable URL model, where parameters are held apart from the path and joined again when the
 * full URL is built.
 */
public interface Url {

	/** retrieves the full URL of the underlying object including the GET parameters */
	String getFullUrl();

	/** retrieves the normalized full URL */
	String getNormalizedUrl();

	/**
	 * retrieves the base URL of the underlying object without any parameters etc
	 */
	String getBaseUrl();

	/**
	 * retrieves the anchor of this URL which is used for the navigation
	 *
	 * @return anchor
	 */
	String getFragment();

	/**
	 * to determine whether this URL has been generated for the synServer
	 *
	 * @return true if the synserver destination
	 */
	Boolean getSynServer();

	/**
	 * dynamically determines whether this URL has been generated for the synServer
	 */
	boolean isSynServerUrl();

	/**
	 * checks for availability of parameters
	 */
	boolean hasParameters();

	/**
	 * adds the passed GET parameter, OVERWRITES an already existing equal parameter
	 *
	 * @param parameter the parameter to set
	 */
	void putParameter(NvParameter parameter);

	/** assigns related data to the parameter of the underlining URL */
	void addParameter(String name, String value);

	/** Adds the parameter as it is (an already encoded one stays unencoded), as {@link #putParameter(NvParameter)}. */
	default void addParameter(NvParameter parameter) {
		putParameter(parameter);
	}

	/**
	 * Adds the name (e.g. an operation name) to the URL: as a path segment (see
	 * {@link #appendPath(String, boolean)}), or else as a parameter without a value.
	 */
	default void addParameter(String name, boolean asPathSegment) {
		if (asPathSegment) {
			appendPath(name, true);
		} else {
			addParameter(name, "");
		}
	}

	/** Whether the URL addresses this web application (a synserver URL); same as {@link #isSynServerUrl()}. */
	default boolean isValid() {
		return isSynServerUrl();
	}

	/** overwrites the last parameter value of the underlying URL */
	void setLastParameterValue(String lastParamValue);

	/** retrieves all parameter of the underlying URL */
	List<NvParameter> getParameters();

	/** finds all GET parameter matching an expression */
	List<NvParameter> findParameters(String name, boolean caseSensitiv);

	/** extracts the first value of a named parameter */
	String getParameterValue(String name, boolean caseSensitiv);

	/** finds the first GET parameter matching an expression */
	NvParameter findParameterByValue(Pattern pattern);

	/** removers all parameter matching a given name */
	void removeParameters(String name, boolean caseSensitiv);

	/** order the parameters ascending */
	void sortParameters();

	/** clears the list of request parameters too */
	void clearParameters();

	/**
	 * removes parameters which are not named in the passed paramNames collection
	 */
	void retainParameters(Collection<String> paramNames, boolean caseSensitive);

	/**
	 * informs the controlling instance about tue error
	 *
	 * @param errorMessage the error which occurred
	 * @param fatal indicates whether the action which has been initiated by this object can be handles normally or even not
	 */
	void reportError(String errorMessage, boolean fatal);

	/**
	 * holds the user authentication object
	 *
	 * @param authentication the authentication object
	 */
	void setAuthentication(Authentication authentication);

	/**
	 * retrieves the configured authentication
	 *
	 * @return the authentication object
	 */
	Authentication getAuthentication();

	/**
	 * Appends path segments; with {@code addPrefix} a separator goes before the first segment.
	 * Only URLs with a path (HTTP) support this.
	 */
	default void appendPath(String path, boolean addPrefix) {
		throw new UnsupportedOperationException("appendPath is not supported by " + getClass().getSimpleName());
	}

	/** The last path segment of the URL (for ArcGIS REST URLs the operation, e.g. "export"). */
	default String getOperationName() {
		String base = getFullUrl();
		if (base == null) {
			return "";
		}
		int query = base.indexOf('?');
		if (query >= 0) {
			base = base.substring(0, query);
		}
		while (base.endsWith("/")) {
			base = base.substring(0, base.length() - 1);
		}
		return base.substring(base.lastIndexOf('/') + 1);
	}

	/** Same as {@link #getParameterValue(String, boolean)}. */
	default String getParameter(String name, boolean caseSensitive) {
		return getParameterValue(name, caseSensitive);
	}

	/** Removes all parameters of the name and returns how many were removed. */
	default int removeParameter(String name, boolean caseSensitive) {
		int count = findParameters(name, caseSensitive).size();
		if (count > 0) {
			removeParameters(name, caseSensitive);
		}
		return count;
	}

	/** Appends the context path (e.g. a web application name) to the URL's path. */
	default void setContextPath(String contextPath, boolean addPrefix) {
		appendPath(contextPath, addPrefix);
	}

	/** Replaces all parameters of the name (case-insensitive) by one with the value. */
	default void setParameter(String name, String value) {
		removeParameters(name, false);
		addParameter(name, value);
	}

	/** Same as {@link #getFullUrl()}. */
	default String getUrl() {
		return getFullUrl();
	}

	/** The host name of the URL; the base URL when the URL cannot be parsed. */
	default String getHost() {
		try {
			String host = java.net.URI.create(getFullUrl()).getHost();
			if (host != null) {
				return host;
			}
		} catch (RuntimeException e) {
			// not a valid URI, use the base URL
		}
		return getBaseUrl();
	}

	/** Same as {@link #getFullUrl()}. */
	default String toUrlString() {
		return getFullUrl();
	}

	/** Same as {@link #getFullUrl()}. */
	default String asString() {
		return getFullUrl();
	}

	/** Same as {@link #getFullUrl()}. */
	default String getUrlString() {
		return getFullUrl();
	}

	/** Same as {@link #getFullUrl()}. */
	default String toExternalForm() {
		return getFullUrl();
	}

	/** Same as {@link #getFullUrl()}. */
	default String toExternalUrl() {
		return getFullUrl();
	}

	/** Same as {@link #getFullUrl()}: the URL as the qualified name of the resource. */
	default String getQName() {
		return getFullUrl();
	}

	/** Same as {@link #getNormalizedUrl()}. */
	default String toNormalizedString() {
		return getNormalizedUrl();
	}

	/** Same as {@link #getParameters()}. */
	default List<NvParameter> getParameterList() {
		return getParameters();
	}

	/** Same as {@link #getParameterValue(String, boolean)}. */
	default String getQueryParameter(String name, boolean caseSensitive) {
		return getParameterValue(name, caseSensitive);
	}

	/** The path of the URL (without host, parameters and fragment); the base URL when it cannot be parsed. */
	default String getPath() {
		try {
			String path = java.net.URI.create(getFullUrl()).getPath();
			if (path != null) {
				return path;
			}
		} catch (RuntimeException e) {
			// not a valid URI, use the base URL
		}
		return getBaseUrl();
	}

	/**
	 * The base URL with the path appended (one slash between them); with {@code withParameters}
	 * the URL's parameters follow.
	 */
	default String resolve(String path, boolean withParameters) {
		String base = getBaseUrl();
		StringBuilder result = new StringBuilder(base == null ? "" : base);
		if (path != null && !path.isEmpty()) {
			boolean slashBase = result.length() > 0 && result.charAt(result.length() - 1) == '/';
			boolean slashPath = path.startsWith("/");
			if (slashBase && slashPath) {
				result.append(path.substring(1));
			} else if (slashBase || slashPath || result.length() == 0) {
				result.append(path);
			} else {
				result.append('/').append(path);
			}
		}
		if (withParameters) {
			String full = getFullUrl();
			int query = full == null ? -1 : full.indexOf('?');
			if (query >= 0) {
				result.append(full.substring(query));
			}
		}
		return result.toString();
	}
}
