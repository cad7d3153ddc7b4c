/*
 * Extends a REST host with data reported by the SOE gateway: SOE and SOI request-guard versions,
 * logical and licensed core counts, and regional settings. Instances are built only by copying
 * another host, and the gateway data is carried over only when that host is itself a gateway host.
 * Versions are merged rather than set, so the first version seen is kept.
 */
package com.tormerel.functions.geoserver.agsrest.host;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.version.GeoServerVersionSelector;
import com.tormerel.util.version.EVersionComparison;
import com.tormerel.util.version.VersionNumberMisc;

/**
 * Equality and hash code stay those of the base class, so a gateway host equals another gateway
 * host with the same URL.
 */
class RestHostWithSoeGateway extends RestHostImpl implements SoeGatewayHost {

    private VersionNumberMisc soeVersion;
    private VersionNumberMisc soiRequestGuardVersion;
    private int logicalCoresCount;
    private int licensedCores;
    private final RegionalSettings regionalSettings = new RegionalSettings();

    RestHostWithSoeGateway(final RestHost host2Copy) {
        super(host2Copy);
        copyFields(host2Copy);
    }

    private void copyFields(final RestHost host2Copy) {
        // Gateway fields, including the request guard version, are copied only from another
        // gateway host.
        if (!(host2Copy instanceof RestHostWithSoeGateway)) {
            // Copied from a plain host, the gateway fields keep their defaults: null versions,
            // zero counts and freshly created regional settings.
            return;
        }

        final RestHostWithSoeGateway source = (RestHostWithSoeGateway) host2Copy;
        soeVersion = source.soeVersion;
        soiRequestGuardVersion = source.soiRequestGuardVersion;
        logicalCoresCount = source.logicalCoresCount;
        licensedCores = source.licensedCores;
        regionalSettings.copyFrom(source.regionalSettings);
    }

	@Override
    public void mergeSoeVersion(final VersionNumberMisc version) {
	    // A first version is stored, an equal one replaces it, and a different one is only logged,
	    // so after the first non-null version only an equal version can replace it.
	    if (soeVersion == null || soeVersion.compareTo(version) == EVersionComparison.EQUAL) {
            soeVersion = version;
        } else {
            ThrowableUtil.logWarn(Logs.GEOSERVER, "conflicting SOE gateway versions for HostRestWithSoeGateway (" +
                    soeVersion + " - " + version + ")", null);
        }
    }

    @Override
    public void mergeSoiRequestGuardVersion(final VersionNumberMisc version) {
        if (soiRequestGuardVersion == null || soiRequestGuardVersion.compareTo(version) == EVersionComparison.EQUAL) {
            soiRequestGuardVersion = version;
        } else {
            ThrowableUtil.logWarn(Logs.GEOSERVER, "conflicting SOI request-guard versions for HostRestWithSoeGateway (" +
                    soiRequestGuardVersion + " - " + version + ")", null);
	    }
    }

	@Override
    public String getSoeVersionText() {
        // Hosts whose type needs no authentication report null; otherwise a missing or
        // not-installed version gives the not-installed message key.
        return getHostType().requiresAuth() ? versionText(soeVersion) : null;
    }

    @Override
    public String getSoiRequestGuardVersionText() {
        return getHostType().requiresAuth() ? versionText(soiRequestGuardVersion) : null;
	}

    protected static String versionText(final VersionNumberMisc version) {
		if (version == null || VersionNumberMisc.isNotInstalled(version)) {
			return NOT_INSTALLED_TEXT;
		} else {
			return String.valueOf(version);
		}
    }

    @Override
	public boolean hasSoeVersion() {
		return soeVersion != null;
    }

    @Override
    public boolean hasSoiRequestGuardVersion() {
        return soiRequestGuardVersion != null;
	}

	@Override
    public String getVertigisPrintingVersionExpected() {
        // Without an SOE version the expected printing version is empty text; otherwise it is
        // chosen from the host's ArcGIS version.
        if (!hasSoeVersion()) {
            return "";
		    }

        return GeoServerVersionSelector
                .forVersion(super.getAgsVersion())
                .toString();
	}

	@Override
    public void setLogicalCoresCount(final int count) {
        logicalCoresCount = count;
    }

    @Override
    public int getLogicalCoresCount() {
        return logicalCoresCount;
    }

    public void setLicensedCores(final int cores) {
        licensedCores = cores;
    }

    public int getLicensedCores() {
        return licensedCores;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        return super.equals(obj);
    }


    @Override
    public RegionalSettings getRegionalSettings() {
        return regionalSettings;
    }
}
