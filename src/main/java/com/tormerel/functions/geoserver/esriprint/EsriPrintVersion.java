package com.tormerel.functions.geoserver.esriprint;

import com.tormerel.core.util.version.AgsVersion;
import com.tormerel.functions.geoserver.version.GeoServerVersionSelector;
import com.tormerel.util.version.VersionNumberMisc;

/**
 * The version of the printing extension expected on an ArcGIS Server of a given version. The
 * extension is shipped per supported ArcGIS Server release, so the version follows the same table
 * as the other server extensions ({@link GeoServerVersionSelector}).
 */
public final class EsriPrintVersion {

    private final VersionNumberMisc version;

    private EsriPrintVersion(final VersionNumberMisc version) {
        this.version = version;
    }

    /**
     * The printing version expected for the given ArcGIS Server version; unknown for an unknown or
     * not installed server, the unsupported marker for a server below the supported releases.
     */
    public static EsriPrintVersion resolve(final AgsVersion agsVersion) {
        return new EsriPrintVersion(GeoServerVersionSelector.forVersion(agsVersion));
    }

    public VersionNumberMisc getVersion() {
        return version;
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof EsriPrintVersion && String.valueOf(version).equals(String.valueOf(((EsriPrintVersion) obj).version));
    }

    @Override
    public int hashCode() {
        return String.valueOf(version).hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(version);
    }
}
