/*
 * Adds one descriptive line per distinct SOE gateway host behind the project's map services to the
 * supplied TimedAction. Map services are turned into REST services and deduplicated, reduced to
 * their hosts, filtered to SoeGatewayHost and deduplicated again, so a host serving several
 * services appears once. A null project or null map context logs nothing, and log() behaves
 * exactly like logAllServers().
 */
package com.tormerel.functions.geoserver.agsrest.soe;

import com.tormerel.comm.beans.wocomm_cs.AGS_HOST_Client;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.host.HostClientMapper;
import com.tormerel.functions.geoserver.agsrest.host.SoeGatewayHost;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Utility class for logging the WebOffice Server Object Extension (SOE)-enabled server related server infos used
 * throughout a project
 */
public class ServerInfoLogger {

    private final Project project;
    private final TimedAction logger;

    public ServerInfoLogger(Project project, TimedAction logger) {
        this.project = project;
        this.logger = logger;
    }

    public void logAllServers() {
        if (project == null) {
            return;
        }
        if (project.getMapContext() == null) {
            return;
        }
        logServers(project.getMapContext().getMapServices());
    }

    private void logServers(List<MapService<?>> services) {
        List<SoeGatewayHost> hosts = collectServers(services);
        hosts.stream()
                .forEach(this::logServer);
    }

    /**
     * Two distinct steps are needed: the first drops REST services that are equal, the second
     * drops equal hosts reached through different services. Non-REST map services are filtered out
     * before the cast, and hosts of other types after requireHost.
     */
    private static List<SoeGatewayHost> collectServers(List<MapService<?>> services) {
        return services.stream()
                .filter(s -> s instanceof AbstractMapService)
                .map(s -> DefaultServiceFactory.INSTANCE.createMapServiceFromConfig((AbstractMapService) s))
                .distinct()
                .collect(Collectors.toList()).stream()
                .map(mapServiceRest -> mapServiceRest.getService().requireHost())
                .filter(host -> host instanceof SoeGatewayHost)
                .map(host -> (SoeGatewayHost) host)
                .distinct()
                .collect(Collectors.toList());
    }

    /**
     * Output order follows the first occurrence of each host in the project's map service list.
     */
    private void logServer(SoeGatewayHost soeGatewayHost) {
        logger.addMessage(describeServer(soeGatewayHost));
    }

    /**
     * HostClientMapper needs a TimedAction, so a separate one on Logs.UTIL is opened here and
     * closed by try-with-resources. Its messages stay out of the caller's logger. Address and
     * versions come from the mapped client bean; the core count comes from the host itself.
     */
    private static String describeServer(SoeGatewayHost soeGatewayHost) {
        try (TimedAction actionToBeIgnored = new TimedAction("to be ignored", Logs.UTIL)) {
            AGS_HOST_Client hostClient = new HostClientMapper(actionToBeIgnored).toHostClient(soeGatewayHost);

            StringBuilder result = new StringBuilder();
            result.append("Server: ").append(hostClient.getAddress());
            result.append(", AGS Version: ").append(hostClient.getAgs_Ver());
            result.append(", WebOffice SOE Gateway Version: ").append(hostClient.getSoe_Ver());
            result.append(", WebOffice SOI Request Guard Version: ").append(hostClient.getSoi_Request_Guard_Version());
            result.append(", Cores: ").append(soeGatewayHost.getLogicalCoresCount());

            return result.toString();
        }
    }

    /**
     * Logs the server infos of all servers, as {@link #logAllServers()}.
     */
    public void log() {
        logAllServers();
    }
}
