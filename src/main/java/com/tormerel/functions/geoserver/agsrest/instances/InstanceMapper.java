package com.tormerel.functions.geoserver.agsrest.instances;

import com.google.common.base.MoreObjects;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Admin_Directory_Service;

public class InstanceMapper {
    private InstanceMapper() {
    }

    public static InstanceRange toInstanceRange(Type_Subresponse_Admin_Directory_Service s) {
        InstanceRange range = new InstanceRange();
        // Missing bounds become 0, so callers cannot tell an absent value from an explicit 0.
        range.setMinInstancesPerNode(MoreObjects.firstNonNull(s.getMinInstancesPerNode(), 0));
        range.setMaxInstancesPerNode(MoreObjects.firstNonNull(s.getMaxInstancesPerNode(), 0));
        return range;
    }
}
