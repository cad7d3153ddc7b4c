/*
 * Builds the TerrainSymbolSet for a terrain group from its polyline symbol config, or a default
 * set when there is none. From the config it reads fill mode, fill color with transparency,
 * outline style, outline color and outline width for both the terrain and the surface fill
 * symbols. It also reads color and width for the segment marker line.
 */
package com.tormerel.functions.impl.terrain.symbol;

import com.tormerel.core.config.project.TERRAINELEVATION_POLYLINE_SYMBOL_Config;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.impl.markup.FillMode;
import com.tormerel.functions.impl.markup.StrokeStyle;
import com.tormerel.functions.impl.markup.style.fill.FillSymbol;
import com.tormerel.functions.impl.symbol.SimpleLineSymbol;

public class TerrainSymbolFactory {

    private TerrainSymbolFactory() {}

    /**
     * A null config is the only case that yields the defaults; a present config must supply every
     * value read below.
     */
    public static TerrainSymbolSet fromConfig(TERRAINELEVATION_POLYLINE_SYMBOL_Config config) {
        if (config != null) {
            return buildFromConfig(config);
        }
        return defaultSymbols();
    }


    private static TerrainSymbolSet buildFromConfig(TERRAINELEVATION_POLYLINE_SYMBOL_Config config) {
        // Terrain symbol
        FillMode terrainFillMode = FillMode.fromValue(config.getFilltype_Terrain());
        // Fill colors combine a color with its transparency, while outline colors are parsed
        // without transparency.
        ArgbColor terrainFillColor = ColorConverter.parseWithAlpha(config.getFillcolor_Terrain(), config.getTransparency_Terrain());
        StrokeStyle terrainOutlineStyle = StrokeStyle.fromValue(config.getOutlinetype_Terrain());
        ArgbColor terrainOutlineColor = ColorConverter.parse(config.getLinecolor_Terrain());
        // floatValue is called on the width, so a missing width throws NullPointerException.
        float terrainOutlineWidth = config.getOutlinewidth_Terrain().floatValue();

        FillSymbol terrainSymbol = new FillSymbol(terrainFillMode, terrainFillColor, terrainOutlineStyle, terrainOutlineColor, terrainOutlineWidth);

        // Surface geometry symbol
        FillMode surfaceFillMode = FillMode.fromValue(config.getFilltype_Surface());
        ArgbColor surfaceFillColor = ColorConverter.parseWithAlpha(config.getFillcolor_Surface(), config.getTransparency_Surface());
        StrokeStyle surfaceOutlineStyle = StrokeStyle.fromValue(config.getOutlinetype_Surface());
        ArgbColor surfaceOutlineColor = ColorConverter.parse(config.getLinecolor_Surface());
        float surfaceOutlineWidth = config.getOutlinewidth_Surface().floatValue();

        FillSymbol surfaceSymbol = new FillSymbol(surfaceFillMode, surfaceFillColor, surfaceOutlineStyle, surfaceOutlineColor, surfaceOutlineWidth);

        // Segment marker lines symbol
        float segMarkerWidth = config.getLinewidth_Segment_Marker().floatValue();
        ArgbColor segMarkerColor = ColorConverter.parse(config.getLinecolor_Segment_Marker());
        // The stroke style is always SOLID; no style is read from the config for segment markers.
        SimpleLineSymbol segmentMarkerSymbol = new SimpleLineSymbol(StrokeStyle.SOLID, segMarkerColor, segMarkerWidth);

        return new TerrainSymbolSet(terrainSymbol, surfaceSymbol, segmentMarkerSymbol);
    }

    private static TerrainSymbolSet defaultSymbols() {
        // Returns a new set on each call, but it refers to the shared static default symbols.
        return new TerrainSymbolSet();
    }
}
