/*
 * Builds the report lines for one service endpoint once, in the constructor, and getLines returns
 * that same list. The endpoint URL comes from RegistrySync.resolveUrl. If it resolves, the URL
 * line is followed by the profile description and its description text, taken from the session's
 * NamedUserInfoCache, or by a placeholder when no profile is cached. If it does not resolve, the
 * section is a single "no endpoint" line. This section adds no trailing separator; AccessReports
 * inserts separators between sections.
 */
package com.tormerel.core.modelandview.access.report;

import com.tormerel.core.holder.ResourceHandle;
import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access.RegistryProvider;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access.RegistrySync;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.NamedUserInfoCache;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.SessionUserInfo;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class ServiceEndpointReport implements ReportSection {
    private final List<String> lines;

    public ServiceEndpointReport(ServiceDescriptor service, SessionUserInfo info) {
        this.lines = new ArrayList<>();

        ResourceHandle reg = RegistryProvider.forSession(info);
        NamedUserInfoCache cache = (NamedUserInfoCache) reg.getResource();
        Optional<String> serviceEndpoint = RegistrySync.resolveUrl(service);
        if (serviceEndpoint.isPresent()) {
            // The profile lookup uses the resolved endpoint string, not the descriptor itself.
            Optional<UserProfile> profile = cache.findUser(serviceEndpoint.get());
            lines.add(String.format(AccessReports.itemFormat, serviceEndpoint.get()));

            if (profile.isPresent()) {
                // A missing description is printed as "NA".
                String version = profile.get().getDescription().orElseGet(() -> "NA");

                lines.add(String.format(AccessReports.itemFormat, info.describeProfile(profile.get())));
                lines.add(String.format(AccessReports.itemFormat, version));
            } else {
                lines.add(String.format(AccessReports.itemFormat, "NO PORTAL ITEM INFORMATION AVAILABLE"));
            }
        } else {
            lines.add(String.format("-- NO SERVICE ENDPOINT AVAILABLE%n"));
        }


    }

    @Override
    public List<String> getLines() {
        return lines;
    }
}
