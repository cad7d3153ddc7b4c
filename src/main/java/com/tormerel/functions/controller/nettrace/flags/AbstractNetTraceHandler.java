/*
 * Handles a request to add a flag or barrier at a clicked point in a net trace analysis.
 * handleRequest looks up the analysis in the current project and parses the selection into a
 * single point. It takes the session's result set for that analysis, and for each layer the
 * subclass supplies it finds the nearest feature within the display's search tolerance and passes
 * it to the subclass's processFeature. The response reports whether anything changed, plus the
 * analysis identifier and the current flag and barrier counts. The export listener is notified
 * only when the result set was modified.
 */
package com.tormerel.functions.controller.nettrace.flags;

import com.tormerel.comm.beans.wocomm_cs.NETTRACE_FLAG_OR_BARRIER_Client;
import com.tormerel.comm.beans.wocomm_cs.NETTRACE_GET_FLAG_OR_BARRIER_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Layer2;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.marker.LocationMarker;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysis;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysisRegistry;
import com.tormerel.functions.impl.nettrace.nearest.NearestFeatureFinder;
import com.tormerel.functions.impl.nettrace.trace.NetTraceResultSet;
import com.tormerel.functions.impl.nettrace.trace.NetTraceSessions;
import com.tormerel.functions.impl.nettrace.results.marker.MarkerSymbolHolder;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.unit.ILength;
import com.tormerel.unit.length.Lengths;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

abstract class AbstractNetTraceHandler extends AbstractRequestHandler {

    /**
     * Listener given by the subclass constructor; handleRequest calls its onFinish with the
     * response, and only after some processFeature call reported a change.
     */
    private ExportListener context;

    public AbstractNetTraceHandler(final ExportListener context) {
        super();
        this.context = context;
    }

    /**
     * Layers to search for the nearest feature; collectLayers copies them in iteration order, and
     * processLayers searches them in that order.
     */
    protected abstract List<Layer2> getLayers(NettraceAnalysis<?> analysis);

    /**
     * Timed log scope shared by every step of a request; each message is added only when
     * isEnabled() is true.
     */
    protected abstract TimedAction getLog();

    /**
     * Adds the features nearest to the selected point to the flags or barriers of the analysis.
     *
     * @param flag instance of <code>NETTRACE_GET_FLAG_OR_BARRIER_Client</code>.
     * @param response response from the server.
     */
    public void handleRequest(final NETTRACE_GET_FLAG_OR_BARRIER_Client flag, final RES_Client response) {
        // Only the logging is guarded here: exceptions from point parsing, layer search or
        // processFeature propagate to the caller, while a failed analysis lookup is already turned
        // into an empty Optional by findAnalysis.
        try {
            final Optional<NettraceAnalysis<? extends ServiceMarker>> optionalAnalysis = findAnalysis(flag);
            // Unknown analysis id or missing project session: the client gets success=false and an
            // empty analysis id, and no layer is searched.
            if (!optionalAnalysis.isPresent()) {
                response.setNETTRACE_FLAG_OR_BARRIER(createFailureResponse());
                return;
            }

            final List<Layer2> layers = collectLayers(optionalAnalysis.get());
            final IPointCollSinglepoint singlepoint = getSinglePoint(flag);
            // The result set belongs to the analysis in the current trace session; processFeature
            // works on this same instance, so the counts in the response reflect its changes.
            final NetTraceResultSet resultset = NetTraceSessions.get().getResultSet(optionalAnalysis.get());

            final boolean modified = processLayers(layers, singlepoint, resultset);
            final NETTRACE_FLAG_OR_BARRIER_Client result = createResponse(resultset, modified);

            // A request that found features but changed nothing does not notify the listener; the
            // response is still sent, with success=false and the current counts.
            if (modified) {
                context.onFinish(response);
            }

            response.setNETTRACE_FLAG_OR_BARRIER(result);
        } finally {
            if (getLog().isEnabled()) {
                getLog().addMessage("Done!");
            }
        }
    }

    protected static Optional<NettraceAnalysis<? extends ServiceMarker>> findAnalysis(
            final NETTRACE_GET_FLAG_OR_BARRIER_Client flag) {
        // Any RuntimeException from the project lookup or findById gives an empty Optional; a null
        // from findById also ends here, because Optional.of throws NullPointerException inside
        // this try.
        try {
            final NettraceAnalysis<? extends ServiceMarker> base = NettraceAnalysisRegistry
                    .of(GroupProjectSession.requireGroupProject().getProject())
                    .findById(flag.getAnalysis_Id());
            return Optional.of(base);
        } catch (RuntimeException e) {
            Logs.FUNCTIONS_NETTRACE.error(e);
            return Optional.empty();
        }
    }

    protected List<Layer2> collectLayers(final NettraceAnalysis<?> analysis) {
        // Copies the subclass's layers into a fresh ArrayList, so the caller gets its own list
        // rather than the one getLayers returned.
        final List<Layer2> toSearch = new ArrayList<>();
        for (final Layer2 layer : getLayers(analysis)) {
            toSearch.add(layer);
        }
        if (getLog().isEnabled()) {
            getLog().addMessage("Native layer identifiers resolved from the request: " + toSearch.toString());
        }
        return toSearch;
    }

    protected boolean processLayers(final List<Layer2> toSearch, final IPointCollSinglepoint singlepoint,
            final NetTraceResultSet resultset) {
        // modified records whether any processFeature call changed the result set, found whether
        // any layer had a feature near the point; the two can differ.
        boolean modified = false;
        boolean found = false;
        for (final Layer2 l : toSearch) {
            // A new finder per layer, built with the search tolerance read again from the current
            // display.
            final NearestFeatureFinder f = new NearestFeatureFinder(resultset.getSource(), l, singlepoint,
                    createSearchLength());
            final Optional<FeatureDescription> closest = f.findNearest();
            if (closest.isPresent()) {
                found = true;
                if (getLog().isEnabled()) {
                    getLog().addMessage("Nearest feature found: " + closest.get().toString());
                }
                // The non-short-circuit |= still calls processFeature for each layer's nearest
                // feature after modified is true. Example: three layers, hits in layers 1 and 3,
                // processFeature returns true then false, so modified=true and found=true.
                modified |= processFeature(closest.get(), singlepoint, resultset);
            }
        }

        // Also reached with an empty layer list; the user then gets NO_FEATURES_FOUND and
        // processLayers returns false.
        if (!found) {
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.NO_FEATURES_FOUND);
        }
        return modified;
    }

    private static ILength createSearchLength() {
        // Radius for the nearest-feature search: the display's search tolerance in the display's
        // length unit.
        return Lengths.create(PrintDisplayHolder.getDisplay().getSearchTolerance(),
                PrintDisplayHolder.getDisplay().getLengthUnit());
    }

    protected abstract boolean processFeature(FeatureDescription feature, IPointCollSinglepoint singlepoint,
            NetTraceResultSet resultset);

    protected static IPointCollSinglepoint getSinglePoint(final NETTRACE_GET_FLAG_OR_BARRIER_Client flag) {
        final IPointColl geometry = CenterResolver.parseGeometry(flag.getSELECTION());
        // Any parsed geometry that is not a single point is rejected, null included because
        // instanceof is false for null; the message contains the raw geometry text from the
        // request.
        if (!(geometry instanceof IPointCollSinglepoint)) {
            throw ThrowableUtil.wrap("invalid geometry, must be a point (" + flag.getSELECTION().getGEOMETRY().getGeometry() + ")",
                    (Throwable) null);
        }
        return (IPointCollSinglepoint) geometry;
    }

    protected static NETTRACE_FLAG_OR_BARRIER_Client createFailureResponse() {
        final NETTRACE_FLAG_OR_BARRIER_Client result = new NETTRACE_FLAG_OR_BARRIER_Client();
        // Only success and analysis id are set; the flag and barrier counts are left unset, unlike
        // FlagsAndBarriersHandler's empty response, which zeroes them.
        result.setSuccess(false);
        result.setAnalysis_Id("");
        return result;
    }

    protected static NETTRACE_FLAG_OR_BARRIER_Client createResponse(final NetTraceResultSet resultset,
            final boolean modified) {
        final NETTRACE_FLAG_OR_BARRIER_Client result = new NETTRACE_FLAG_OR_BARRIER_Client();
        // success mirrors modified, not found, so a point whose nearest features cause no change
        // reports false while still carrying the real id and counts.
        result.setSuccess(modified);
        setAnalysisId(resultset, result);
        setCounts(resultset, result);
        return result;
    }

    private static void setAnalysisId(final NetTraceResultSet resultset, final NETTRACE_FLAG_OR_BARRIER_Client result) {
        result.setAnalysis_Id(resultset.getSource().getIdentifier());
    }

    private static void setCounts(final NetTraceResultSet resultset, final NETTRACE_FLAG_OR_BARRIER_Client result) {
        // Counts are read after processing, so they include flags and barriers added by this
        // request.
        result.setCount_Of_Flags(resultset.getStarts().size());
        result.setCount_Of_Barriers(resultset.getBarriers().size());
    }

    protected static LocationMarker createOperation(final IPointCollSinglepoint singlepoint,
            final MarkerSymbolHolder style) {
        // Wraps the clicked point in a location marker drawn with the symbol of the given style
        // holder.
        return new LocationMarker(singlepoint, style.getSymbol());
    }

    @Override
    public void process(Request request, RES_Client response) {
        // Each request reaching this handler must be a NETTRACE_GET_FLAG_OR_BARRIER_Client; any
        // other type fails the cast with ClassCastException.
        this.handleRequest((NETTRACE_GET_FLAG_OR_BARRIER_Client) request, response);
    }

}
