package com.tormerel.core.util.http.servlet.xss;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.http.servlet.HttpParam;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Exception thrown by filters when trying to iterate over wrong HTTP
 * parameters.
 * 
 */
public class XssRejectedParamException extends UncheckedException {

	private static final long serialVersionUID = 2549496284908608836L;

	private final HttpParam param;

	/**
	 * Simple constructor
	 * 
	 * @param param
	 *            The parameter that is prohibited
	 */
	public XssRejectedParamException(final HttpParam param) {
		// The message is built before the field is set, hence the static helpers.
		super(XssRejectedParamException.buildMessage(param), null, LOG_ERROR_CODE.INVALID_HTTP_PARAMETER);
		this.param = param;
	}

	private static String buildMessage(HttpParam param) {
		return String.format(
				"Rejecting the HTTP parameter named '%s' which value '%s' contains possible XSS threat",
				param.getName(), XssRejectedParamException.displayValue(param));
	}

	private static String displayValue(HttpParam param) {
		// Password values are masked so they never reach logs.
		return (param.isPasswordParam()) ? "***" : param.getValue();
	}

	public HttpParam getErrorRecord() {
		return param;
	}

	@Override
	public int hashCode() {
		// Hash only uses param, which stays consistent with equals since equal objects have equal
		// params.
		return new HashCodeBuilder().append(param).toHashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Also requires the superclass equality to hold, not only equal params.
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		return this.sameParam((XssRejectedParamException) obj);
	}

	/**
	 * Private method returning true when both params are similar
	 * 
	 * @param obj
	 *            The other rejected parameter exception
	 * @return true if both params are similar
	 */
	private boolean sameParam(XssRejectedParamException obj) {
		return new EqualsBuilder().append(this.param, obj.param).isEquals();
	}
}
