/*
 * Holds the minimum and maximum instance counts per node as plain ints, which are 0 until set, and
 * prints both in short-prefix style.
 */
package com.tormerel.functions.geoserver.agsrest.instances;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class InstanceLimits {
    private int minInstancesPerNode;
    private int maxInstancesPerNode;

    public int getMinInstancesPerNode() {
        return minInstancesPerNode;
    }

    public void setMinInstancesPerNode(int minInstancesPerNode) {
        this.minInstancesPerNode = minInstancesPerNode;
    }

    public int getMaxInstancesPerNode() {
        return maxInstancesPerNode;
    }

    /**
     * Stored as given; nothing checks that the maximum is at least the minimum.
     */
    public void setMaxInstancesPerNode(int maxInstancesPerNode) {
        this.maxInstancesPerNode = maxInstancesPerNode;
    }

    @Override
    public String toString() {
        final ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        sb.append("minInstancesPerNode", minInstancesPerNode);
        sb.append("maxInstancesPerNode", maxInstancesPerNode);
        return sb.toString();
    }
}
