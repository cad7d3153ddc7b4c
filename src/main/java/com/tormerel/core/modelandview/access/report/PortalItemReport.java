/*
 * Builds the report lines for one portal item once, in the constructor, and getLines returns that
 * same list. The user-info cache is reached through the registry resource bound to the session
 * info and cast to NamedUserInfoCache. When a profile exists, the item's name line is followed by
 * the profile description and its description text. Otherwise a fixed placeholder line is written,
 * and every section ends with a separator.
 */
package com.tormerel.core.modelandview.access.report;

import com.tormerel.core.holder.ResourceHandle;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access.RegistryProvider;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.NamedUserInfoCache;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.SessionUserInfo;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class PortalItemReport implements ReportSection
{
    private final List<String> lines;

    public PortalItemReport(LayerConfig item, SessionUserInfo info)
    {
        this.lines = new ArrayList<>();

        ResourceHandle reg = RegistryProvider.forSession(info);
        NamedUserInfoCache cache = (NamedUserInfoCache) reg.getResource();
        Optional<UserProfile> profile = cache.findByPortal(item);
        lines.add(String.format("-- %s%n", item.getName()));

        if (profile.isPresent()) {
            // A profile without a description is shown as "NA" rather than leaving the line empty.
            String version = profile.get().getDescription().orElseGet(() -> "NA");

            lines.add(String.format(AccessReports.itemFormat, info.describeProfile(profile.get())));
            lines.add(String.format(AccessReports.itemFormat, version));

        } else {
            lines.add(String.format(AccessReports.itemFormat, "NO PORTAL ITEM INFORMATION AVAILABLE"));
        }

        lines.add(String.format(AccessReports.separatorLine));
    }

    @Override
    public List<String> getLines()
    {
        return lines;
    }
}
