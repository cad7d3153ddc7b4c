/*
 * Collects the capability entries that server object extensions contribute for one map service.
 * getExtensions returns an empty list unless the host type requires authentication and the service
 * info lists the SynSOEGateway extension. In that case a SoeCapabilitiesOp is executed and its
 * entries are kept. Its runtime configuration is then written onto the gateway host: the AO
 * gateway version, the regional settings and the logical core count. PlotCapability,
 * EpaperCapabilityLoader and ExtractCapabilityLoader entries are appended whatever the outcome of
 * that operation.
 */
package com.tormerel.functions.geoserver.agsrest.map.capabilities;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.host.HostUtils;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.geoserver.agsrest.host.SoeGatewayHost;
import com.tormerel.functions.geoserver.agsrest.map.MapServerService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.requests.MapServiceInfo;
import com.tormerel.functions.geoserver.agsrest.map.soe.SoeCapabilitiesOp;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityInfo;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityType;
import com.tormerel.functions.geoserver.agsrest.plot.EpaperCapabilityLoader;
import com.tormerel.functions.geoserver.agsrest.plot.ExtractCapabilityLoader;
import com.tormerel.functions.geoserver.agsrest.plot.PlotCapability;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Loads extension capabilities from the server and builds a {@code List<CapabilityInfo>}.
 */
class ExtensionLoader {

    private final MapServiceRest service;

    private final MapServiceInfo request;

    ExtensionLoader(MapServiceRest service, MapServiceInfo request) {
        super();
        this.service = service;
        this.request = request;
    }

    /**
     * provides a list of all extensions available.
     */
    List<CapabilityInfo> getExtensions() {
        if (!hasSoeSupport()) {
            return new ArrayList<CapabilityInfo>();
        }
        List<String> available = request.getSupportedExtensions();
        if (available.contains(CapabilitiesResolver.SYN_SOE_GATEWAY_NAME)) {
            return loadSoeExtensions();
        }
        return logExtensionsNotInstalled(available);
    }

    /**
     * Gateway extensions are consulted only for host types that require authentication; other
     * hosts get no extension entries.
     */
    protected boolean hasSoeSupport() {
        return getService().getHostType().requiresAuth();
    }

    private List<CapabilityInfo> loadSoeExtensions() {
        List<CapabilityInfo> result = new ArrayList<CapabilityInfo>();
        try {
            SoeCapabilitiesOp capabilities = new SoeCapabilitiesOp(service);
            capabilities.execute();
            result.addAll(capabilities.onSuccess());
            // Settings are applied after the results are added, so if applying them fails, the
            // operation's entries stay in the list.
            applyAllSettings(capabilities, HostUtils.asSoeGateway(getService().requireHost()));
        } catch (Exception e) {
            // Any failure of the operation is logged at debug level only and does not stop the
            // fixed entries below from being added.
            ThrowableUtil.logDebug(Logs.GEOSERVER, "failed to eval SOECapabilities", e);
        }

        result.add(new PlotCapability(service));
        result.add(new EpaperCapabilityLoader(service));
        result.add(new ExtractCapabilityLoader(service));

        return result;
    }

    private List<CapabilityInfo> logExtensionsNotInstalled(List<String> available) {
        if (null != getService()) {
            RestHost host = getService().requireHost();
            // A blank host or service name, and a null or empty extension list, each appear as n/a
            // in the log message.
            String hostname = StringUtils.isNotBlank(host.getSourceName()) ? host.getSourceName() : "n/a";
            String serviceName = getService().getServiceName();
            serviceName = StringUtils.isNotBlank(serviceName) ? serviceName : "n/a";
            String avail = CollectionUtils.isNotEmpty(available) ? available.toString() : "n/a";
            ThrowableUtil.logDebug(
                    Logs.GEOSERVER,
                    String.format(
                            "successfully evaluated extension status for "
                                    + " service [%s]@[%s] -> [SynSOEGateway is NOT installed, other supported extensions: %s]",
                            serviceName,
                            hostname,
                            avail),
                    null);
        }
        // The list is empty whether or not the message was logged, so callers get no extension
        // entries when the gateway is not installed.
        return new ArrayList<CapabilityInfo>();
    }

    private static void applyAoGateway(List<CapabilityInfo> all, SoeGatewayHost gateway) {
        // Only the first entry of type SYN_SOE_AO_GATEWAY is used, and its version is merged into
        // the gateway host; with no such entry the gateway is left unchanged.
        all
                .stream()
                .filter(entry -> entry.getType() == CapabilityType.SYN_SOE_AO_GATEWAY)
                .findFirst()
                .ifPresent(schemaEntry -> {
                    gateway.mergeSoeVersion(schemaEntry.getVersion());
                });
    }

    private static void applyLocale(SoeCapabilitiesOp op, SoeGatewayHost gateway) {
        Locale locale = op.getRuntimeConfig().getLocale();
        // Without a locale from the runtime config, the regional settings are left untouched, even
        // if number, date or time formats were reported.
        if (locale != null) {
            gateway
                    .getRegionalSettings()
                    .update(
                            locale,
                            op.getRuntimeConfig().getNumberFormat(),
                            op.getRuntimeConfig().getDateFormat(),
                            op.getRuntimeConfig().getTimeFormat());
        }
    }

    private static void applyServiceSettings(SoeCapabilitiesOp op, SoeGatewayHost gateway) {
        gateway.setLogicalCoresCount(op.getRuntimeConfig().getLogicalCoresCount());
    }

    /**
     * Called only after execute has run, so the op's result entries and runtime config are
     * available to read.
     */
    private static void applyAllSettings(SoeCapabilitiesOp op, SoeGatewayHost gateway) {
        applyAoGateway(op.onSuccess(), gateway);
        applyLocale(op, gateway);
        applyServiceSettings(op, gateway);
    }

    private MapServerService getService() {
        return service.getService();
    }
}
