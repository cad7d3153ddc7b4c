/*
 * Holds the three symbols used to draw a terrain measure: two fill symbols for the terrain and
 * surface profiles and a line symbol for segment markers. The no-argument constructor uses shared
 * static defaults, and the other stores the given symbols as they are.
 */
package com.tormerel.functions.impl.terrain.symbol;

import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.impl.markup.FillMode;
import com.tormerel.functions.impl.markup.StrokeStyle;
import com.tormerel.functions.impl.markup.style.fill.FillSymbol;
import com.tormerel.functions.impl.symbol.SimpleLineSymbol;

public class TerrainSymbolSet {

    /**
     * Fill and outline colors share their last three components and differ only in the first, 100
     * versus 255; the surface default follows the same pattern.
     */
    private static final FillSymbol DEFAULT_TERRAIN_SYMBOL = new FillSymbol(
            FillMode.SOLID, new ArgbColor(100, 43, 134, 255),
            StrokeStyle.SOLID, new ArgbColor(255, 43, 134, 255),
            2d);

    private static final FillSymbol DEFAULT_SURFACE_SYMBOL = new FillSymbol(
            FillMode.SOLID, new ArgbColor(100, 23, 132, 74),
            StrokeStyle.SOLID, new ArgbColor(255, 23, 132, 74),
            1d);


    /**
     * Width 5, wider than the default fill outlines of 2 and 1.
     */
    private static final SimpleLineSymbol DEFAULT_SEGMENT_MARKER_SYMBOL = new SimpleLineSymbol(
            StrokeStyle.SOLID, new ArgbColor(255, 241, 156, 21),
            5d);

    private FillSymbol terrainSymbol;
    private FillSymbol surfaceSymbol;
    private SimpleLineSymbol segmentMarkerSymbol;



    public TerrainSymbolSet() {
        // Every default set refers to these same static instances.
        terrainSymbol = DEFAULT_TERRAIN_SYMBOL;
        surfaceSymbol = DEFAULT_SURFACE_SYMBOL;
        segmentMarkerSymbol = DEFAULT_SEGMENT_MARKER_SYMBOL;
    }

    public TerrainSymbolSet(FillSymbol terrainSymbol, FillSymbol surfaceSymbol, SimpleLineSymbol segmentMarkerSymbol) {
        // Arguments are stored without null checks.
        this.terrainSymbol = terrainSymbol;
        this.surfaceSymbol = surfaceSymbol;
        this.segmentMarkerSymbol = segmentMarkerSymbol;
    }


    public FillSymbol getTerrainSymbol() {
        return terrainSymbol;
    }

    public FillSymbol getSurfaceSymbol() {
        return surfaceSymbol;
    }

    public SimpleLineSymbol getSegmentMarkerSymbol() {
        return segmentMarkerSymbol;
    }

    /**
     * The symbol of the terrain (DTM) profile; same as {@link #getTerrainSymbol()}.
     */
    public FillSymbol getPrimary() {
        return getTerrainSymbol();
    }

    /**
     * The symbol of the surface (DSM) profile; same as {@link #getSurfaceSymbol()}.
     */
    public FillSymbol getSecondary() {
        return getSurfaceSymbol();
    }

    /**
     * The symbol of the segment markers; same as {@link #getSegmentMarkerSymbol()}.
     */
    public SimpleLineSymbol getTertiary() {
        return getSegmentMarkerSymbol();
    }
}
