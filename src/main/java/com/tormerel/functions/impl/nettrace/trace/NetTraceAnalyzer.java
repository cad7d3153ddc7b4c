/*
 * Runs a net trace over a result set's features and gathers the traced features, grouped by layer,
 * in a LayerFeatureMap. analyze looks up the nettrace service for the session's group project and
 * has it collect traces. It then adds each returned layer id and feature id to the map, which
 * getResults exposes. Every call adds to the same map, so a second run keeps the first run's
 * entries.
 */
package com.tormerel.functions.impl.nettrace.trace;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.nettrace.service.NettraceService;
import com.tormerel.functions.impl.nettrace.service.NettraceServiceFactory;
import com.tormerel.functions.impl.nettrace.layers.FeatureReference;
import com.tormerel.functions.impl.nettrace.layers.LayerFeatureMap;

import java.util.Optional;

public class NetTraceAnalyzer {

    private final NetTraceResultSet network;
    private final LayerFeatureMap results;

    public NetTraceAnalyzer(NetTraceResultSet network) {
        this.network = network;
        this.results = new LayerFeatureMap();
    }

    public void analyze() {
        try (TimedAction timer = new TimedAction("Running net trace analysis", Logs.FUNCTIONS_NETTRACE)) {
            Optional<NettraceService> service = findService();
            // A missing service ends the run without an exception and leaves the results empty.
            // This includes a lookup that threw inside findService.
            if (!service.isPresent()) {
                NettraceService.reportMissingService(timer);
                return;
            }
            processService(service.get(), timer);
        } catch (RuntimeException e) {
            ThrowableUtil.logWarn(Logs.FUNCTIONS_NETTRACE, "failed to run net trace analysis", e);
            throw ThrowableUtil.wrap(e);
        }
    }

    private static Optional<NettraceService> findService() {
        try {
            return NettraceServiceFactory.tryCreate(GroupProjectSession.requireGroupProject());
        } catch (RuntimeException e) {
            Logs.FUNCTIONS_NETTRACE.error(e);
            return Optional.empty();
        }
    }

    private void processService(NettraceService service, TimedAction timer) {
        processResults(service.collectTraces(network), timer);
    }

    private void processResults(Iterable<FeatureReference> supporters, TimedAction timer) {
        // When nothing is traced, a no-features message is set for the user and the map stays
        // unchanged.
        if (!supporters.iterator().hasNext()) {
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.NO_FEATURES_FOUND);
            return;
        }
        timer.addMessage(new String[]{"Results, parsing..."});
        for (FeatureReference result : supporters) {
            results.add(result.getLayerId(), result.getFeatureId());
        }
        timer.addMessage(new String[]{"Results, done!"});
    }

    public LayerFeatureMap getResults() {
        return results;
    }

}
