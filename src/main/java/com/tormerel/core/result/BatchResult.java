/*
 * Immutable outcome of a batch action: a DONE or ERROR status plus optional text. Every instance
 * comes from a factory method. getMessage renders it, passing success text through unchanged and
 * prefixing error text with the status message.
 */
package com.tormerel.core.result;

import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BatchResult {

	private final ResultStatus2 status;

	private final String result;

	private BatchResult(ResultStatus2 status, String result) {
		this.status = status;
		this.result = result;
	}

	public static BatchResult success(String successMessage) {
		return new BatchResult(ResultStatus2.DONE, successMessage);
	}

	public static BatchResult success() {
		return new BatchResult(ResultStatus2.DONE, null);
	}

	public static BatchResult error(String errorMessage) {
		return new BatchResult(ResultStatus2.ERROR, errorMessage);
	}

	/**
	 * A JAX-RS status prints as its reason phrase, so notFound() renders as "FAILED: Not Found"
	 * through getMessage.
	 */
	public static BatchResult error(Response.Status errorCode) {
		return new BatchResult(ResultStatus2.ERROR, errorCode.toString());
	}

	public static BatchResult error() {
		return new BatchResult(ResultStatus2.ERROR, null);
	}

	public static BatchResult notFound() {
		return error(Response.Status.NOT_FOUND);
	}

	public static BatchResult unauthorized() {
		return error(Response.Status.UNAUTHORIZED);
	}

	public static BatchResult forbidden() {
		return error(Response.Status.FORBIDDEN);
	}

	public static BatchResult noContent() {
		// success().getMessage() falls back to the DONE message, so the stored success text is
		// "OK: No Content".
		return success(success().getMessage() + ": " + Response.Status.NO_CONTENT.toString());
	}

	// GETTER

	public boolean isDone() {
		return status == ResultStatus2.DONE;
	}

	public ResultStatus2 getStatus() {
		return status;
	}

	public String getMessage() {
		// Without text, the bare status message is returned, "OK" or "FAILED"; for ERROR this also
		// triggers status-code reporting in ResultStatus2.
		if (result == null) {
			return status.getMessage();
		}
		if (status == ResultStatus2.DONE) {
			return result;
		}
		if (status == ResultStatus2.ERROR) {
			return buildErrorMessage();
		}
		// Reached only by a status other than DONE and ERROR, and ResultStatus2 defines no other
		// status.
		return "";
	}

	/** Same as {@link #getMessage()}. */
	public String asText() {
		return getMessage();
	}

	/** Same as {@link #getMessage()}. */
	public String toText() {
		return getMessage();
	}

	private String buildErrorMessage() {
		StringBuilder sb = new StringBuilder();
		sb.append(status.getMessage());
		// Blank error text is dropped, so error("  ") renders as just "FAILED".
		if (StringUtils.isNotBlank(result)) {
			sb.append(": ");
			sb.append(result);
		}
		return sb.toString();
	}

	@Override
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder();
		builder.append(status);
		builder.append(result);
		return builder.hashCode();
	}

	@Override
	public boolean equals(Object rhs) {
		if (rhs == this)
			return true;
		if ((rhs == null) || (rhs.getClass() != this.getClass()))
			return false;
		return sameAs((BatchResult) rhs);
	}

	private boolean sameAs(BatchResult other) {
		EqualsBuilder builder = new EqualsBuilder();
		builder.append(status, other.status);
		builder.append(result, other.result);
		return builder.isEquals();
	}

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.append("status", status);
		builder.append("result", result);
		return builder.toString();
	}

}
