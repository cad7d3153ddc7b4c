package com.tormerel.functions.geoserver;

import com.tormerel.comm.beans.netw.Type_Response_Solve;
import com.tormerel.functions.geoserver.agsrest.routing.RoutingConfigValidator;
import com.tormerel.functions.geoserver.agsrest.routing.tasks.SolveParameters;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.ops.RouteSolver;

public final class ToolAccessor<T extends ServiceMarker> {

    private final MapServiceGroup<T> context;

    public ToolAccessor(final MapServiceGroup<T> context) {
        super();
        this.context = context;
    }

    /**
     * access default route tool instance
     *
     * @return null, if no network service is configured for the current map context or it fails to initialize
     */
    public final RouteSolver<T> getTool() {
        // No network service means no tool, and callers must handle null.
        if (this.context.getNetworkService() == null) {
            return null;
        }

        RouteSolver<T> tool = (RouteSolver<T>) GeoServerFacade.INSTANCE.loadRaw(this.context.getNetworkService());

        try {
            // Any initialization failure, including Errors, yields null rather than propagating.
            tool.ensureInitialized();
        } catch (Throwable e) {
            return null;
        }

        return tool;
    }

    public Type_Response_Solve solve(SolveParameters param) {
        // Reports a missing tool with an IllegalStateException when no tool is available.
        final RouteSolver<T> tool = this.getTool();
        if (tool == null) {
            throw new IllegalStateException("No route tool available for the current map context");
        }
        return tool.solve(param);
    }

    public RoutingConfigValidator getServiceInfo() {
        final RouteSolver<T> tool = this.getTool();
        if (tool == null) {
            throw new IllegalStateException("No route tool available for the current map context");
        }
        return tool.getJobId();
    }

    /**
     * The route solver of the network service, as {@link #getTool()}.
     */
    public RouteSolver<T> getRouteSolver() {
        return getTool();
    }

    /**
     * The configured network service; null when none is configured.
     */
    public SimpleService<T> getServiceHandle() {
        return this.context.getNetworkService();
    }

    /**
     * The network service (route solver), as {@link #getTool()}.
     */
    public RouteSolver<T> getService() {
        return getTool();
    }

    /**
     * The connection to the network tool: this accessor, whose {@link #getConfig()} gives the
     * route solver (with its spatial reference).
     */
    public ToolAccessor<T> getConnection() {
        return this;
    }

    /**
     * The route solver of the network service, as {@link #getTool()}.
     */
    public RouteSolver<T> getConfig() {
        return getTool();
    }
}
