/*
 * Filters a user's table-of-contents layers down to those whose map service reports itself valid
 * for the current map frame. For each layer, every call loads the service through
 * GeoServerFacade.INSTANCE, casts it to MapServiceLayer and asks it for its validity against the
 * stored frame. Nothing is cached, so repeated calls repeat the loads and checks. The lists and
 * map it returns cannot be modified.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.a.options.MapFrame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * simple wrapper for layer availability / renderability checks
 */
class LayerRenderabilityChecker implements TocNodeFactory, ServiceLayerGroup {

    /**
     * Source of the full and visible layer lists; it is read again on each call.
     */
    private final UserToc2 tocSource;

    /**
     * Frame that every layer's validity is checked against.
     */
    private final MapFrame renderContext;

    /**
     * Only the table of contents and the frame are kept.
     */
    LayerRenderabilityChecker(final DisplayOptions displayOptions, final UserToc2 tocSource, final MapFrame renderContext) {
        this.renderContext = renderContext;
        this.tocSource = tocSource;
    }

    @Override
    public List<MapDocument<?>> getLayerList() {
        return Collections.unmodifiableList(filterRenderable(tocSource.getLayers()));
    }

    @Override
    public List<MapDocument<?>> getVisibleLayerList() {
        return Collections.unmodifiableList(filterRenderable(tocSource.getVisibleLayers()));
    }

    /**
     * Covers only the visible layers, and the map holds only the layers that failed, each mapped
     * to its validity; an empty map means every visible layer passed.
     */
    @Override
    public Map<MapDocument<?>, ValidityStatus.Validity> getLayerSettings() {
        return Collections.unmodifiableMap(collectRenderabilityIssues(tocSource.getVisibleLayers()));
    }

    @Override
    public Optional<MapDocument<?>> getSelectedLayer() {
        // The selection comes from the current group project's map view, not from the table of
        // contents, and a null selection becomes an empty Optional.
        return Optional.ofNullable(GroupProjectSession.requireGroupProject().getMapView().getSelectedDocument());
    }

    /**
     * Keeps the input order: for layers [a, b, c] where only b fails, the result is [a, c]. The
     * list is sized to the input up front, because at most every layer passes.
     */
    private List<MapDocument<?>> filterRenderable(final List<MapDocument<?>> inputLayers) {
        final List<MapDocument<?>> outputLayers = new ArrayList<>(inputLayers.size());

        for (final MapDocument<?> inputLayer : inputLayers) {
            final MapService<?> inputServiceRef = inputLayer.getMapService();
            // This local shadows the field of the same name, so the validity check below passes
            // the field through this.renderContext.
            final MapServiceLayer renderContext = (MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor<?>) inputServiceRef);

            if (renderContext.checkValidity(this.renderContext).isValid()) {
                outputLayers.add(inputLayer);
            }
        }

        return outputLayers;
    }

    private Map<MapDocument<?>, ValidityStatus.Validity> collectRenderabilityIssues(final List<MapDocument<?>> inputLayers) {
        // The map starts empty and grows only as layers fail.
        final Map<MapDocument<?>, ValidityStatus.Validity> outputLayers = new HashMap<>(0);

        for (final MapDocument<?> inputLayer : inputLayers) {
            final MapService<?> inputServiceRef = inputLayer.getMapService();
            final MapServiceLayer renderContext = (MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor<?>) inputServiceRef);

            final ValidityStatus.Validity validity = renderContext.checkValidity(this.renderContext);

            if (!validity.isValid()) {
                outputLayers.put(inputLayer, validity);

                // A warning is logged for each failing layer, naming its service and the validity
                // it reported.
                ThrowableUtil.logWarn(Logs.CLIENT, String.format("FAILED :: skipping Map Service (%s) from display since it did report a renderability issue (%s)", String.valueOf(renderContext.getServiceName()), validity), null);
            }
        }

        return outputLayers;
    }

    @Override
    public String toString() {
        final ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

        toStringBuilder.appendSuper(super.toString());

        return toStringBuilder.toString();
    }
}
