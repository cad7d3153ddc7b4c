/*
 * Wraps one service configuration record as a REST result that carries only its service
 * identifier, copied from the source DTO at construction and written by Gson under the JSON key
 * "id". Instances order themselves by that identifier, and toString adds it after the superclass
 * text.
 */
package com.tormerel.rest.api.clientjs.resource.local;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.clientjs.dto.ServiceConfigInfoDto;
import com.tormerel.rest.api.clientjs.resource.ARestResourceResult;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RestResourceResultServiceConfigInfo extends ARestResourceResult implements IRestResourceResultServiceConfigInfo, Comparable<IRestResourceResultServiceConfigInfo>{
	@Expose
	@SerializedName("id")
	private final String serviceId;
	
	/**
	 * Rejects a null DTO up front through Validate.notNull, before any field of it is read.
	 */
	public RestResourceResultServiceConfigInfo(final ServiceConfigInfoDto dto) {
		Validate.notNull(dto);
		this.serviceId = dto.getServiceId();
	}
	
	@Override
	public String getServiceId() {
		return serviceId;
	}
	
	@Override
	public int compareTo(final IRestResourceResultServiceConfigInfo arg0) {
		// A null argument sorts after this instance: returning -1 puts this one first.
		if(arg0 == null)
			return -1;
		
		return this.serviceId.compareTo(arg0.getServiceId());
	}
	
	@Override
	public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());
        builder.append("serviceId", this.serviceId);
        return builder.toString();
	}
}
