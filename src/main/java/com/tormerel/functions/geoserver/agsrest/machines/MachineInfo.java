/*
 * Holds one machine's name, platform and server-object-container maximum heap size, with empty
 * strings and 0 as defaults. getMaxHeapSize gives the same heap size as decimal text.
 */
package com.tormerel.functions.geoserver.agsrest.machines;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class MachineInfo {
    private String machineName = "";
    private String platform = "";
    private int socMaxHeapSize;

    public String getMachineName() {
        return machineName;
    }

    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getSocMaxHeapSize() {
        return socMaxHeapSize;
    }

    public void setSocMaxHeapSize(int socMaxHeapSize) {
        this.socMaxHeapSize = socMaxHeapSize;
    }

    /**
     * The maximum heap size of the machine's server object containers as text (the form the host
     * client bean carries), from {@link #getSocMaxHeapSize()}.
     */
    public String getMaxHeapSize() {
        // String.valueOf gives decimal text, so 2048 becomes "2048" and the unset default gives
        // "0".
        return String.valueOf(getSocMaxHeapSize());
    }

    @Override
    public String toString() {
        ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        // Name and platform are appended without field names, so only their values show, followed
        // by the named heap size.
        sb.append(machineName);
        sb.append(platform);
        sb.append("socMaxHeapSize", socMaxHeapSize);
        return sb.toString();
    }
}
