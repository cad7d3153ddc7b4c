package com.tormerel.functions.controller.doc.exception;

import com.tormerel.core.util.CLIENT_ERROR_CODE;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Indicates a problem with the request to the DOC Service Module.
 */
public class DocServiceModuleClientException extends Exception {
	/**
	 * Changing this value makes serialized instances from earlier builds incompatible.
	 */
	private static final long serialVersionUID = 1862983533076434263L;
	/** The error details. Must not be <code>null</code>. */
	private String details = "DOC :: Operation failed";

	/** The GUI exception code. */
	private CLIENT_ERROR_CODE guiErrorCode;

	/**
	 * Creates a new exception.
	 * 
	 * @param prefix The prefix string to describe the type of operation that caused the exception. Must not be <code>null</code>.
	 */
	public DocServiceModuleClientException(final String prefix, final Throwable source) {
		super(prefix, source);
		// For example, the prefix "Request" gives "DOC :: Operation failed :: Request". A blank
		// prefix leaves the default text unchanged.
		details += (StringUtils.isNotBlank(prefix) ? " :: " + prefix : "");
	}

	/**
	 * Creates a new exception.
	 * 
	 * @param prefix The prefix string to describe the type of operation that caused the exception. Must not be <code>null</code>.
	 */
	public DocServiceModuleClientException(final String prefix, final Throwable source, final CLIENT_ERROR_CODE errorCode) {
		this(prefix, source);
		// guiErrorCode stays null when the two-argument constructor is used.
		guiErrorCode = errorCode;
	}

	/**
	 * Get the exception error details.
	 * 
	 * @return The exception error details. Never <code>null</code>.
	 */
	public String getDetails() {
		return details;
	}

	/**
	 * Get the GUI error code, if any.
	 * 
	 * @return The GUI error code. If no code is available, <code>null</code>.
	 */
	public CLIENT_ERROR_CODE getGuiErrorCode() {
		return guiErrorCode;
	}

	@Override
	public String toString() {
		// Only the details are printed, so the message, the cause and the GUI error code do not
		// appear in toString.
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("details", details);
		return builder.toString();
	}
}
