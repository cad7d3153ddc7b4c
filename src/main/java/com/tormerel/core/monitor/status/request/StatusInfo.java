/*
 * Pairs a resource status with a detail text that becomes the success message when it is not
 * blank; the one-argument constructor sets an empty detail.
 */
package com.tormerel.core.monitor.status.request;

import com.tormerel.comm.beans.wocomm_cs.Resource_Status;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

class StatusInfo {
    private final Resource_Status resourceStatus;
    private String detail = "";

    StatusInfo(Resource_Status resourceStatus) {
        this(resourceStatus, "");
    }

    StatusInfo(Resource_Status resourceStatus, String detail) {
        this.resourceStatus = resourceStatus;
        // A null detail is accepted here; toResultByStatus treats null and blank alike through
        // StringUtils.isBlank.
        this.detail = detail;
    }

    Resource_Status getResourceStatus() {
        return resourceStatus;
    }

    String getDetail() {
        return detail;
    }

    @Override
    public String toString() {
        ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        toStringBuilder.append(resourceStatus);
        toStringBuilder.append(detail);
        return toStringBuilder.toString();
    }
}
