package com.tormerel.functions.impl.layers;

import com.tormerel.comm.beans.wocomm_cs.Simple_Image_Info;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.a.options.MapFrame;

/**
 * Basiertes Layer, das Hilfsmethoden zum Konkretisieren der Ausgabebilder bereitstellt.
 */
abstract class AbstractImageLayer<I extends Simple_Image_Info> implements TileSource<I> {

    /**
     * The display context is fixed at construction; only the map view changes over the layer's
     * lifetime.
     */
    private final DisplayManager context;
    private MapFrame mapView;

    AbstractImageLayer(final DisplayManager context) {
        this.context = context;
        // Starts with an empty placeholder frame instead of null, so comparisons and isEmpty
        // checks work before the first image request.
        this.mapView = MapFrame.createNull();
    }

    final DisplayManager getContext() {
        return context;
    }

    MapFrame getMapView() {
        return mapView;
    }

    void setMapView(final MapFrame mapView) {
        this.mapView = mapView;
    }

    /**
     * Prüft, ob sich der Kartenausschnitt geändert hat.
     *
     * @param mapView     der neue Kartenausschnitt
     * @param comparisons die  Änderungen, auf welche überprüft werden soll
     * @return Wahrheitswert, ob eine Änderung zwischen der alten und der neuen MapFrame besteht
     */
    public final boolean hasChanged(final MapFrame mapView, final DisplayComparison... comparisons) {
        // With no comparisons given the loop never runs and the view counts as unchanged.
        for (final DisplayComparison comparison : comparisons) {
            // A single failed comparison is enough; the remaining ones are not evaluated.
            if (!comparison.compare(this.mapView, mapView, getContext())) {
                return true;
            }
        }
        return false;
    }
}
