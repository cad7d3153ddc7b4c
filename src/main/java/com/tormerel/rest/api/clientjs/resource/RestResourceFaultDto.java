/*
 * Failure result that carries a FaultDto, serialized by Gson under the names status and fault.
 * Status starts as FAILED and has no setter. The fault can be given at construction or set later.
 * The no-argument constructor leaves fault null until setFault is called, and Gson can use that
 * constructor when deserializing.
 */
package com.tormerel.rest.api.clientjs.resource;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.clientjs.dto.EStatus;
import com.tormerel.rest.api.clientjs.dto.FaultDto;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RestResourceFaultDto implements IRestResourceRoot {

	/** Status */
	@Expose
	@SerializedName("status")
	private EStatus status = EStatus.FAILED;

	/** Fault */
	@Expose
	@SerializedName("fault")
	private FaultDto fault;

	/** Constructor */
	public RestResourceFaultDto() {

	}

	/** Constructor */
	public RestResourceFaultDto(final FaultDto fault) {
		this.fault = fault;
	}

	/** Set Fault */
	public void setFault(final FaultDto fault) {
		this.fault = fault;
	}

	/** Retrieve fault */
	public FaultDto getFault() {
		return fault;
	}

	@Override
	public EStatus getStatus() {
		return status;
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.append("status", status);
		builder.append("fault", fault);
		return builder.toString();
	}
}
