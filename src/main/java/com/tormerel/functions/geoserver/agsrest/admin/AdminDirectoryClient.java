package com.tormerel.functions.geoserver.agsrest.admin;

import com.tormerel.functions.geoserver.agsrest.licenses.features.LicenseFeature;
import com.tormerel.functions.geoserver.agsrest.machines.MachineInfo;

import java.util.Optional;

/**
 * The administration directory of an ArcGIS server site, as the SOE gateway reads it.
 */
public interface AdminDirectoryClient {

    /**
     * The licensed feature (edition) of the site; empty when the site reports none.
     */
    Optional<LicenseFeature> findLicenses();

    /**
     * The machine of the site with the given host name; empty when the site has no such machine.
     */
    Optional<MachineInfo> findMachine(String hostName);
}
