/*
 * Finds, in a licenses response, the feature that the edition names and maps it to a
 * LicenseFeature. A null response, a null edition or an empty feature name gives an empty result;
 * otherwise the feature list is searched in order and the first name match is copied.
 */
package com.tormerel.functions.geoserver.agsrest.licenses.features;

import com.tormerel.comm.beans.ssc.Type_Admin_Directory_System_Licenses_Edition;
import com.tormerel.comm.beans.ssc.Type_Admin_Directory_System_Licenses_Feature;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Admin_Directory_System_Licenses;

import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class LicenseFeatureFinder {
    private LicenseFeatureFinder() {
    }

    public static Optional<LicenseFeature> findLicenseFeature(Type_Subresponse_Admin_Directory_System_Licenses licenses) {
        if (licenses == null) return Optional.empty();
        return findByEdition(licenses.getEdition(), licenses.getFeatures());
    }

    private static Optional<LicenseFeature> findByEdition(Type_Admin_Directory_System_Licenses_Edition edition,
            List<Type_Admin_Directory_System_Licenses_Feature> features) {
        if (edition == null || StringUtils.isEmpty(edition.getFeatureName())) return Optional.empty();
        return findByName(edition.getFeatureName(), features);
    }

    private static Optional<LicenseFeature> findByName(String name, List<Type_Admin_Directory_System_Licenses_Feature> features) {
        // Names are compared exactly and case-sensitively; a null feature list, or a feature with
        // a null name reached before a match, throws NullPointerException.
        return features.stream()
                .filter(f -> f.getName().equals(name))
                .map(LicenseFeatureFinder::toLicenseFeature)
                .findFirst();
    }

    private static LicenseFeature toLicenseFeature(Type_Admin_Directory_System_Licenses_Feature f) {
        LicenseFeature licenseFeature = new LicenseFeature();
        licenseFeature.setDisplayName(f.getDisplayName());
        // intValue unboxes the core count, so a null count throws NullPointerException.
        licenseFeature.setCoreCount(f.getCoreCount().intValue());
        return licenseFeature;
    }
}
