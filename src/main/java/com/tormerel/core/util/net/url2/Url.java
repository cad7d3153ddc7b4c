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

	/* used: fullUrl.appendPath(relativePath, true); */

	default void appendPath(String text, boolean flag) {
		throw new UnsupportedOperationException("appendPath");
	}

	/* used: this.getUrlWorker().getOperationName()), */

	default Object getOperationName() {
		throw new UnsupportedOperationException("getOperationName");
	}

	/* used: String unameTemp = url.getParameter(PARAM.user.name(), false); */

	default String getParameter(String text, boolean flag) {
		throw new UnsupportedOperationException("getParameter");
	}

	/* used: normalized.removeParameter(p.getName(), false); */

	default int removeParameter(String text, boolean flag) {
		throw new UnsupportedOperationException("removeParameter");
	}

	/* used: remoteUrl.setContextPath(requestUri, true); */

	default void setContextPath(String text, boolean flag) {
		throw new UnsupportedOperationException("setContextPath");
	}

	/* used: normalized.setParameter(p.getName().toLowerCase(Locale.ENGLISH), paramValue); */

	default void setParameter(String text, String text2) {
		throw new UnsupportedOperationException("setParameter");
	}

	/* used: publicLinkDomain = remoteUrl.toUrlString(); */

	default String toUrlString() {
		throw new UnsupportedOperationException("toUrlString");
	}
}
