/*
 * Checked exception for failed K5 operations. Besides the message and cause, it keeps a details
 * string with a fixed K5 prefix and an optional client error code. The three-argument constructor
 * delegates to the two-argument one, which builds the details, and then sets the code.
 */
package com.tormerel.functions.impl.k5.errors;

import com.tormerel.core.util.CLIENT_ERROR_CODE;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class K5OperationException extends Exception {

	private static final long serialVersionUID = 8990626763978181888L;
	/**
	 * Starts as the fixed prefix; the constructor may extend it with the message.
	 */
	private String details = "K5 :: Operation failed";
	/**
	 * Stays null when the two-argument constructor is used.
	 */
	private CLIENT_ERROR_CODE errorCode;

	public K5OperationException(String message, Throwable cause) {
		super(message, cause);
		// A non-blank message is appended after " :: ", so a message of "timeout" gives "K5 ::
		// Operation failed :: timeout"; a null or blank message leaves just the prefix.
		details += StringUtils.isNotBlank(message) ? (" :: " + message) : "";
	}

	public K5OperationException(String message, Throwable cause, CLIENT_ERROR_CODE errorCode) {
		this(message, cause);
		this.errorCode = errorCode;
	}

	public String getDetails() {
		return details;
	}

	public CLIENT_ERROR_CODE getErrorCode() {
		return errorCode;
	}

	@Override
	public String toString() {
		final ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		sb.append("details", details);
		return sb.toString();
	}
}
