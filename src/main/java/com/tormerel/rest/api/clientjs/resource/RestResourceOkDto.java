/*
 * Minimal success result whose only field, status, is set to OK by the constructor and serialized
 * by Gson under the name status; toString prints it in short prefix style.
 */
package com.tormerel.rest.api.clientjs.resource;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.clientjs.dto.EStatus;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RestResourceOkDto implements IRestResourceRoot {

	/** Status */
	@Expose
	@SerializedName("status")
	private final EStatus status;

	/** Constructor */
	public RestResourceOkDto() {
		status = EStatus.OK;
	}

	@Override
	public EStatus getStatus() {
		return status;
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.append("status", status);
		return builder.toString();
	}
}
