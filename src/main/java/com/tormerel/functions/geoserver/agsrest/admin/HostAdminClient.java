/*
 * Reads resources of one host's ArcGIS administrator directory and turns them into this package's
 * values. Each finder builds a resource path and hands it to read. read issues a GET through
 * AdminDirectoryRequest, binds the JSON answer to the requested bean class, and lets the caller
 * map the bean. Any RuntimeException from the request or the binding is logged as a warning and
 * becomes an empty Optional. The host, fixed at construction, is the only state.
 */
package com.tormerel.functions.geoserver.agsrest.admin;

import com.tormerel.comm.BindEventHandler;
import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.ssc.Type_Admin_Directory_Machine;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Admin_Directory_Service;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Admin_Directory_System_Licenses;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.geoserver.agsrest.instances.InstanceMapper;
import com.tormerel.functions.geoserver.agsrest.instances.InstanceRange;
import com.tormerel.functions.geoserver.agsrest.licenses.features.LicenseFeature;
import com.tormerel.functions.geoserver.agsrest.licenses.features.LicenseFeatureFinder;
import com.tormerel.functions.geoserver.agsrest.machines.MachineInfo;
import com.tormerel.functions.geoserver.agsrest.machines.MachineMapper;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;

import java.util.Collections;
import java.util.Optional;

import org.json.JSONObject;

/**
 * The administrator directory of the ArcGIS server of one host: its services, its licenses and
 * its machines. A resource that cannot be read gives an empty result (and a warning).
 */
public class HostAdminClient implements AdminClient, AdminDirectoryClient {

    private final RestHost host;

    public HostAdminClient(final RestHost host) {
        this.host = host;
    }

    /**
     * Reads the root of the administrator directory, so that a failure shows the directory cannot
     * be reached.
     */
    public void checkReachable() {
        // The empty resource is the directory root. There is no catch here, unlike read, so a
        // RuntimeException from the request reaches the caller.
        new AdminDirectoryRequest(host, "").get();
    }

    @Override
    public Optional<InstanceRange> findService(final String serviceName, final String serverType) {
        // For example, serviceName "Folder/Roads" and serverType "MapServer" give the resource
        // "services/Folder/Roads.MapServer".
        return read("services/" + serviceName + "." + serverType, Type_Subresponse_Admin_Directory_Service.class)
                .map(InstanceMapper::toInstanceRange);
    }

    @Override
    public Optional<LicenseFeature> findLicenses() {
        // flatMap, because the finder itself returns an Optional; the result is empty when the
        // licenses hold no matching feature.
        return read("system/licenses", Type_Subresponse_Admin_Directory_System_Licenses.class)
                .flatMap(LicenseFeatureFinder::findLicenseFeature);
    }

    @Override
    public Optional<MachineInfo> findMachine(final String hostName) {
        // A machine without a SOC max heap size is dropped, which gives an empty result. The
        // mapper works on lists, so the machine is wrapped and the first mapped entry is taken.
        return read("machines/" + hostName, Type_Admin_Directory_Machine.class)
                .filter(machine -> machine.getSocMaxHeapSize() != null)
                .map(machine -> MachineMapper.toMachines(Collections.singletonList(machine)).get(0));
    }

    private <T> Optional<T> read(final String resource, final Class<T> type) {
        // The request is created before the try so that its URL can still be logged in the catch.
        final AdminDirectoryRequest request = new AdminDirectoryRequest(host, resource);
        try {
            final JSONObject answer = request.get();
            // A null binding result also becomes an empty Optional.
            return Optional.ofNullable(AJaxbBean.bindJO(RequestContext.getInstance(), new BindEventHandler(), type, answer));
        } catch (RuntimeException e) {
            ThrowableUtil.logWarn(Logs.GEOSERVER, "failed to read the administrator directory resource " + request.getUrl(), e);
            return Optional.empty();
        }
    }
}
