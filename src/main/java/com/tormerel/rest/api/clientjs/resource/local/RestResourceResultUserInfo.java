/*
 * Builds a REST result for one user from its DTO. The user, websession and subsession identifiers
 * are copied as they are, and each service configuration record in the DTO becomes a
 * RestResourceResultServiceConfigInfo in a set of its own. Gson writes these fields under the JSON
 * keys in their annotations. Ordering and toString use only the user identifier.
 */
package com.tormerel.rest.api.clientjs.resource.local;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.clientjs.dto.ServiceConfigInfoDto;
import com.tormerel.rest.api.clientjs.dto.UserInfoDto;
import com.tormerel.rest.api.clientjs.resource.ARestResourceResult;

import java.util.Collection;
import java.util.HashSet;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RestResourceResultUserInfo extends ARestResourceResult implements IRestResourceResultUserInfo, Comparable<IRestResourceResultUserInfo> {
	@Expose
	@SerializedName("id")
	private final String userId;
	@Expose
	@SerializedName("websession")
	private final String websessionId;
	@Expose
	@SerializedName("subsession")
	private final String subsessionId;
	@Expose
	@SerializedName("serviceIds")
	private final Collection<IRestResourceResultServiceConfigInfo> serviceIds = new HashSet<IRestResourceResultServiceConfigInfo>();
	
	public RestResourceResultUserInfo(final UserInfoDto dto) {
		Validate.notNull(dto);
		this.userId = dto.getUserId();
		this.websessionId = dto.getWebsessionId();
		this.subsessionId = dto.getSubsessionId();
		// Each record gets a new wrapper; a null record would fail inside that wrapper's own null
		// check.
		for(final ServiceConfigInfoDto serviceConfigInfoDto : dto.getServiceConfigurationInfosUnmodifiable()) {
			this.serviceIds.add(new RestResourceResultServiceConfigInfo(serviceConfigInfoDto));
		}
	}
	
	@Override
	public String getUserId() {
		return userId;
	}
	
	@Override
	public int compareTo(final IRestResourceResultUserInfo arg0) {
		// A null argument sorts after this instance.
		if(arg0 == null)
			return -1;
		
		return this.userId.compareTo(arg0.getUserId());
	}
	
	@Override
	public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());
        builder.append("userId", this.userId);
        return builder.toString();
	}
}
