/*
 * Identifies one service configuration by its id alone. The id must be non-blank and cannot change
 * after construction, and it drives equals, hashCode and compareTo alike, so sorted and hashed
 * collections agree on which entries are duplicates.
 */
package com.tormerel.rest.api.clientjs.dto;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * General information about a particular service configuration for a user.
 * <br/><br/>
 * <b>Note:</b> Equality and ordering are based on the service ID.
 */
public final class ServiceConfigInfoDto implements Comparable<ServiceConfigInfoDto> {

    private final String serviceId;


    public ServiceConfigInfoDto(final String serviceId) {
        super();
        // Validate.notBlank throws NullPointerException for null and IllegalArgumentException for
        // empty or whitespace-only ids, so every instance holds an id that compareTo and hashCode
        // can use.
        Validate.notBlank(serviceId);
        this.serviceId = serviceId;
    }

    public String getServiceId() {
        return serviceId;
    }

    @Override
    public int compareTo(final ServiceConfigInfoDto otherDto) {
        if (otherDto == null) {
            return -1;
        }
        return serviceId.compareTo(otherDto.serviceId);
    }

    @Override
    public int hashCode() {
        final HashCodeBuilder hcb = new HashCodeBuilder();
        hcb.append(serviceId);
        return hcb.hashCode();
    }

    @Override
    public boolean equals(final Object other) {
        // instanceof is false for null, so equals(null) returns false without reaching the
        // builder.
        if (!(other instanceof ServiceConfigInfoDto)) {
            return false;
        }
        final EqualsBuilder eb = new EqualsBuilder();
        eb.append(serviceId,((ServiceConfigInfoDto)other).serviceId);
        return eb.isEquals();
    }

    @Override
    public String toString() {
        final ToStringBuilder tsb = new ToStringBuilder(this,ToStringStyle.MULTI_LINE_STYLE);
        tsb.append("serviceId",serviceId);
        return tsb.toString();
    }
}
