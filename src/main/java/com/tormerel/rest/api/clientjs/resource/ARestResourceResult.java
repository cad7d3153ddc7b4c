/*
 * Base for successful REST results: status is fixed at OK, and the response format defaults to
 * JSON unless a non-null format is passed in. The resource URL is always empty and the getter is
 * final, so subclasses cannot supply one. Execution time is the only mutable state; it stays zero
 * until setExecutionMs is called.
 */
package com.tormerel.rest.api.clientjs.resource;

import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.clientjs.dto.ERestResponseFormat;
import com.tormerel.rest.api.clientjs.dto.EStatus;

import java.util.Optional;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public abstract class ARestResourceResult implements IRestResourceResult {

	/** Status */
	@SerializedName("status")
	private final EStatus status;

	/** Execution time */
	private long executionMs;

	/** Response format */
	private final ERestResponseFormat responseFormat;

	/** Constructor */
	public ARestResourceResult(){
		status = EStatus.OK;
		responseFormat = ERestResponseFormat.JSON;
	}

	/** Constructor */
	public ARestResourceResult(ERestResponseFormat respFormat){
		// Rejecting null here means getResponseFormat never returns null.
		Validate.notNull(respFormat);
		status = EStatus.OK;
		responseFormat = respFormat;
	}

	@Override
	public EStatus getStatus() {
		return status;
	}

	@Override
	public ERestResponseFormat getResponseFormat() {
		return responseFormat;
	}

	@Override
	public final Optional<String> getResourceUrl() {
		return Optional.empty();
	}

	@Override
	public long getExecutionMs() {
		return executionMs;
	}

	@Override
	public void setExecutionMs(long ms) {
		executionMs = ms;
	}

	@Override
	public String toString() {
		// executionMs is left out of the string form.
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("status", status);
		builder.append("responseFormat", responseFormat);
		return builder.toString();
	}
}
