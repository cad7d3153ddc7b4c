package com.tormerel.functions.geoserver.agsrest.instances;

import com.tormerel.comm.beans.ssc.Type_Subresponse_Admin_Directory_Service;

public class InstanceMapper {
    private InstanceMapper() {
    }

    public static InstanceRange toInstanceRange(Type_Subresponse_Admin_Directory_Service s) {
        InstanceRange range = new InstanceRange();
        // Missing bounds become 0, so callers cannot tell an absent value from an explicit 0.
        range.setMinInstancesPerNode(toCount(s.getMinInstancesPerNode()));
        range.setMaxInstancesPerNode(toCount(s.getMaxInstancesPerNode()));
        return range;
    }

    /**
     * The bean keeps the instance bounds as they come in the admin response (text or a number);
     * a missing or blank value counts as 0.
     *
     * @throws NumberFormatException if the value is text that is not an integer
     */
    private static int toCount(final Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        final String text = value.toString().trim();
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }
}
