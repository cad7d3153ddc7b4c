/*
 * Holds a license feature's display name, empty by default, and its core count, 0 by default.
 */
package com.tormerel.functions.geoserver.agsrest.licenses.features;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class LicenseFeature {
    private String displayName = "";
    private int coreCount;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getCoreCount() {
        return coreCount;
    }

    public void setCoreCount(int coreCount) {
        this.coreCount = coreCount;
    }

    @Override
    public String toString() {
        ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        // The display name is appended without a field name, then coreCount as a named field.
        sb.append(displayName);
        sb.append("coreCount", coreCount);
        return sb.toString();
    }
}
