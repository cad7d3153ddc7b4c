/*
 * Holds the version details of a server, namely file version, version, product version and product
 * name, each set once in the constructor and never changed afterwards. GeonisNetTraceService keeps
 * one from its version request and returns it from getProjectKey.
 */
package com.tormerel.functions.impl.version;

import com.tormerel.util.version.VersionNumberMisc;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class VersionInfo {

    private final VersionNumberMisc fileVersion;

    private final VersionNumberMisc version;

    private final VersionNumberMisc productVersion;

    private final String productName;

    /**
     * Arguments are stored as given without checks, so null values pass straight through to the
     * getters and toString.
     */
    public VersionInfo(VersionNumberMisc fileVersion, VersionNumberMisc version,
            VersionNumberMisc productVersion, String productName) {
        super();
        this.fileVersion = fileVersion;
        this.version = version;
        this.productVersion = productVersion;
        this.productName = productName;
    }

    public VersionNumberMisc getFileVersion() {
        return fileVersion;
    }

    public VersionNumberMisc getVersion() {
        return version;
    }

    /**
     * The version of the service features; same as {@link #getVersion()}.
     */
    public VersionNumberMisc getFeatureVersion() {
        // Delegates to getVersion, so both always return the same object.
        return getVersion();
    }

    public VersionNumberMisc getProductVersion() {
        return productVersion;
    }

    public String getProductName() {
        return productName;
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("fileVersion", fileVersion);
        builder.append("version", version);
        builder.append("productVersion", productVersion);
        builder.append("productName", productName);
        return builder.toString();
    }
}
