/*
 * Groups Esri service connections by the RestHost each one reports, renders each group into an
 * AGS_HOST_Client and returns the hosts in a fixed order. The HashMap keyed by host makes grouping
 * depend on RestHost equals and hashCode, and its iteration order is arbitrary. The final sort
 * with HostComparator is what gives the output a stable order. The caller's TimedAction is passed
 * on to HostClientMapper and ServiceListRenderer so their messages join the same log scope.
 */
package com.tormerel.functions.controller.services;

import com.tormerel.comm.beans.wocomm_cs.AGS_HOST_Client;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.ServiceConnectionHolder;
import com.tormerel.functions.geoserver.agsrest.host.HostClientMapper;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.impl.export.field.ServiceListRenderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

public class ServicesByHostBuilder {

    private final TimedAction logger;

    public ServicesByHostBuilder(TimedAction logger) {
        this.logger = logger;
    }

    public List<AGS_HOST_Client> groupByHost(List<ServiceConnectionHolder> services) {
        if (CollectionUtils.isEmpty(services))
            return new ArrayList<>();
        Map<RestHost, List<ServiceConnectionHolder>> servicesByHost = new HashMap<>();
        List<AGS_HOST_Client> hostClients = new ArrayList<>();
        logger.addMessage("Getting services by hosts...");
        for (ServiceConnectionHolder service : services) {
            // requireHost can yield null here; such a service is left out with a warning instead
            // of failing the whole listing.
            RestHost host = service.getSourceInfo().requireHost();
            if (host == null) {
                Logs.GEOSERVER.warn("Host reference to the service " + service.getIdentifier() + " is null, probably not more valid? The service can not be listed in SynAdmin");
                continue;
            }
            // The first service of a host creates its list, and later ones append, so services
            // keep their input order within a host.
            if (!servicesByHost.containsKey(host)) {
                servicesByHost.put(host, new ArrayList<>());
            }
            servicesByHost.get(host).add(service);
        }
        logger.addMessage("Rendering services by hosts...");
        for (Map.Entry<RestHost, List<ServiceConnectionHolder>> hostServices : servicesByHost.entrySet()) {
            hostClients.add(buildHostClient(hostServices));
        }
        logger.addMessage("Sorting them by host...");
        Collections.sort(hostClients, new HostComparator());
        return hostClients;
    }

    /**
     * Host fields are mapped first, then the host's rendered services are set as its data.
     */
    private AGS_HOST_Client buildHostClient(Map.Entry<RestHost, List<ServiceConnectionHolder>> hostServices) {
        AGS_HOST_Client hostClient = new HostClientMapper(logger).toHostClient(hostServices.getKey());
        fillHostData(hostServices, hostClient);
        return hostClient;
    }

    private void fillHostData(Map.Entry<RestHost, List<ServiceConnectionHolder>> hostServices, AGS_HOST_Client hostClient) {
        hostClient.setData(new ServiceListRenderer(logger).renderAll(hostServices.getValue()));
    }

    /**
     * Orders null clients last, then on-premises hosts before others, then by address with
     * String.compareTo, which is case-sensitive, with a null address last. For example, an
     * on-premises "zeta" sorts before a remote "alpha", and "B" sorts before "a".
     */
    static class HostComparator implements Comparator<AGS_HOST_Client> {

        @Override
        public int compare(AGS_HOST_Client o1, AGS_HOST_Client o2) {
            return compareHosts(o1, o2);
        }

        public int compareHosts(AGS_HOST_Client o1, AGS_HOST_Client o2) {
            if (o1 == null && o2 == null)
                return 0;
            if (o1 == null)
                return 1;
            if (o2 == null)
                return -1;
            if (o1.isOn_Premises() && !o2.isOn_Premises())
                return -1;
            if (!o1.isOn_Premises() && o2.isOn_Premises())
                return 1;
            String one = o1.getAddress();
            String two = o2.getAddress();
            if (one == null && two == null)
                return 0;
            if (one == null)
                return 1;
            if (two == null)
                return -1;
            return one.compareTo(two);
        }

    }

}
