/*
 * Builds and logs a debug report of the named-user resources a project exposes to the current
 * session user. create wraps a project in the package-private DefaultProjectAccess, and logAccess
 * walks that access's resources. For each resource with cached session info, appendUserSection
 * writes a key-value block. It then appends one ServiceEndpointReport per service and one
 * PortalItemReport per portal item, and those reports reuse the format constants declared at the
 * end of the class.
 */
package com.tormerel.core.modelandview.access.report;

import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.holder.ResourceHandle;
import com.tormerel.core.modelandview.access.ProjectAccess;
import com.tormerel.core.resource.ProjectResources;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access.RegistryProvider;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.SessionUserInfo;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserInfoSessions;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserServiceSet;
import com.tormerel.functions.geoserver.agsrest.portal.NamedUserInfoLookup;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.log4j.Category;

public final class AccessReports
{
    private AccessReports()
    {
    }

    /**
     * Returns a new DefaultProjectAccess on each call, holding only the given project.
     */
    public static ProjectAccess create(ProjectResources project)
    {
        return new DefaultProjectAccess(project);
    }

    public static void logAccess(ProjectAccess access, Category log)
    {
        // The whole report is built only when debug is enabled, so the session lookups and
        // per-resource registry access cost nothing otherwise.
        if (log.isDebugEnabled()) {
            AuthorizedUser session = SessionUsers.getCurrentOrThrow();
            NamedUserInfoLookup cache = UserInfoSessions.getCurrent();
            StringBuilder buffer = new StringBuilder(String.format("named-user-resource access (project: %s, user: %s)%n", access.getProjectName(), session.getIdentifier()));
            List<UserServiceSet<?>> resources = access.getResources();

            for (int i = 0; i < resources.size(); i += 1) {
                UserServiceSet<?> r = resources.get(i);
                Optional<SessionUserInfo> info = cache.find(r);

                // Resources without session info in the current cache are skipped silently, so
                // they get no section at all.
                if (info.isPresent()) {
                    appendUserSection(r, info.get(), buffer);
                }
            }

            // The constants hold %n, so they go through String.format to turn it into the platform
            // line separator rather than a literal "%n".
            buffer.append(String.format(headerLine));
            log.debug(buffer.toString());
        }
    }

    /**
     * Writes a header, six key-value lines and a separator, then the service sections followed by
     * the portal-item sections.
     */
    private static void appendUserSection(UserServiceSet<?> r, SessionUserInfo info, StringBuilder buffer)
    {
        ResourceHandle reg = RegistryProvider.forSession(info);
        buffer.append(String.format(headerLine));
        buffer.append(String.format(keyValueFormat, "portal-url", r.getPortalUrl()));
        buffer.append(String.format(keyValueFormat, "portal-user", info.getUsername()));
        buffer.append(String.format(keyValueFormat, "edit-privilege", info.isEditPrivileged() ? "yes" : "no"));
        buffer.append(String.format(keyValueFormat, "private-view-id", info.getPrivateView().getIdentifier()));
        buffer.append(String.format(keyValueFormat, "shared-view-id", info.getSharedView().getIdentifier()));
        buffer.append(String.format(keyValueFormat, "named-user-key", reg.key()));
        buffer.append(String.format(separatorLine));

        List<ServiceDescriptor> services = r.getAllServices();
        List<LayerConfig> layers = r.getPortalItems();
        // The list comes from Collectors.toList and is then appended to, so services come first
        // and portal items follow in their given order.
        List<ReportSection> sections = services.stream().map(s -> new ServiceEndpointReport(s, info)).collect(Collectors.toList());
        sections.addAll(layers.stream().map(s -> new PortalItemReport(s, info)).collect(Collectors.toList()));

        for (int i = 0; i < sections.size(); i += 1) {
            sections.get(i).getLines().forEach(buffer::append);

            // A separator goes only between sections, never after the last; three sections get two
            // separators.
            if (i < sections.size() - 1) {
                buffer.append(String.format(separatorLine));
            }
        }
    }

    public static final String remoteAuthLabel = "remote authentication";

    /**
     * Left-justifies the key in a 20-character field, so the values line up after the colon.
     */
    public static final String keyValueFormat = "-- %-20s: %s%n";

    /**
     * Indents an item three spaces and pads it to 40 characters.
     */
    public static final String itemFormat = "   %-40s%n";

    public static final String separatorLine = "--------------------------------------------------------------------------------------------------------------------------------------------%n";

    public static final String headerLine = "============================================================================================================================================%n";
}
