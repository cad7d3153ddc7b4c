/*
 * Entry point that builds every page shape for one plot request, choosing the source by the
 * request's subaction. User and external requests are handed to PrintPageBuilder, which works from
 * the request's pages. Feature and maptip-feature requests are handed to FeatureItemCollector, but
 * only when the output spatial reference is compatible with the session's display spatial
 * reference. Any other subaction raises an error, and each call fills and returns a new list.
 */
package com.tormerel.functions.controller.print.index.pages;

import com.tormerel.comm.beans.wocomm_cs.GET_PRINT_Client;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.impl.print.plot.layout.context.PrintTemplate;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the complete list of items required to produce one PLOT document.<br>
 * Depending on the subaction of the print request, the items are built from the pages of the request
 * or from the selected features.
 */
public class ItemCollector {
    private final PrintTemplate settings;
    private final SelectionContainer<? extends AbstractRecordItem<?>> features;
    private final ISpatialReference spatialReference;
    private final IResolution resolution;
    private final ILengthUnit lengthUnit;

    public ItemCollector(PrintTemplate settings, SelectionContainer<? extends AbstractRecordItem<?>> features,
                         ISpatialReference spatialReference, IResolution resolution, ILengthUnit lengthUnit) {
        this.settings = settings;
        this.features = features;
        this.spatialReference = spatialReference;
        this.resolution = resolution;
        this.lengthUnit = lengthUnit;
    }

    public List<Shape2> collectItems(GET_PRINT_Client printClient) {
        final List<Shape2> items = new ArrayList<>();
        // Switching on the enum means a null subaction throws a NullPointerException before any
        // case is tried.
        switch (printClient.getSubaction()) {
            case GET___PRINT___USER:
            case GET___PRINT___EXTERNAL:
                addUserItems(printClient, items);
                break;
            case GET___PRINT___FEATURE:
            case GET___PRINT___FEATURE___FROM___MAPTIP:
                addFeatureItems(printClient, items);
                break;
            default:
                // An unhandled subaction is raised rather than returning an empty list, which
                // callers would treat as nothing to print.
                throw ThrowableUtil.wrap("unhandled subaction in print request: " + printClient.getSubaction(), null);
        }
        return items;
    }

    private void addUserItems(GET_PRINT_Client printClient, List<Shape2> items) {
        final PrintPageBuilder pageBuilder = new PrintPageBuilder(
            settings, printClient,
            spatialReference, resolution, lengthUnit
        );
        // Pages keep the order in which the page builder returns them.
        items.addAll(pageBuilder.buildPages());
    }

    private void addFeatureItems(GET_PRINT_Client printClient, List<Shape2> items) {
        final ISpatialReference displaySr = MapServiceGroup.fromCurrentSession().getSpatialReference();
        // Feature pages are computed in the display spatial reference and never reprojected, so an
        // incompatible output reference is rejected instead of producing misplaced pages.
        if (SpatialReferenceRegistry.isCompatible(displaySr, spatialReference)) {
            final FeatureItemCollector collector = new FeatureItemCollector(settings, features, resolution, lengthUnit);
            items.addAll(collector.collectFeatures());
        } else {
            throw ThrowableUtil.wrap(String.format(
                "subaction (%s) requires output spatial reference (%s) to be compatible with display spatial reference (%s)",
                printClient.getSubaction(), spatialReference, displaySr
            ), null);
        }
    }
}
