/*
 * Converts a list of markers into one client-side graphics operational layer whose feature
 * collection holds one Type_Layer per pair of geometry type and style. build drops markers lacking
 * a style model or a location. It groups the rest first by the geometry type of their location and
 * then by their SymbolProvider, and hands each group to addGroup. addGroup pairs a simple-renderer
 * definition from buildGroupDefinition with a feature set filled by toFeature. Groups are emitted
 * polygons and envelopes first, then polylines, then points and multipoints, then any other type.
 */
package com.tormerel.functions.impl.layerbuild;

import com.tormerel.comm.beans.comm.Type_Kvs;
import com.tormerel.comm.beans.esri.Array_Of_Feature;
import com.tormerel.comm.beans.esri.Enum_Geometry_Type;
import com.tormerel.comm.beans.esri.Enum_Renderer_Type;
import com.tormerel.comm.beans.esri.Enum_Sfs_Style;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.esri.Type_Drawing_Info;
import com.tormerel.comm.beans.esri.Type_Feature_Set;
import com.tormerel.comm.beans.esri.Type_Layer_Definition;
import com.tormerel.comm.beans.esri.Type_Renderer_Simple;
import com.tormerel.comm.beans.esri.Type_Symbol;
import com.tormerel.comm.beans.esri.Type_Symbol_Sfs;
import com.tormerel.comm.beans.esri_agol.Type_Feature_Collection;
import com.tormerel.comm.beans.esri_agol.Type_Layer;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer_ClientSideGraphics;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.impl.markup.style.SymbolProvider;
import com.tormerel.functions.impl.marker.Marker;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Creates one operational layer of type client side graphics. The markers
 * passed to the builder are grouped by their geometry type and their style;
 * each group is added as a layer using the symbol of its style.
 *
 */
@SuppressWarnings("rawtypes")
public class GraphicsLayerBuilder implements Builder<List<Marker<?>>, List<Type_Operational_Layer>> {

    @Override
    public boolean build(final List<Marker<?>> source, final List<Type_Operational_Layer> targets,
        final BuilderContext context) {
        if (source == null || targets == null) {
            ThrowableUtil.logError(Logs.GEOSERVER,
                "Failed to build OperationalLayerWms. Source and target must be set (not null).", null);
            return false;
        }

        boolean result = true;
        // An empty marker list adds no layer at all and counts as success, while a non-empty list
        // whose markers are all filtered out still adds one graphics layer with an empty
        // collection.
        if (source.isEmpty()) {
            return result;
        }

        Type_Operational_Layer_ClientSideGraphics target = new Type_Operational_Layer_ClientSideGraphics();
        target.setFeatureCollection(new Type_Feature_Collection());
        // one layer for each geometry type and style combination, ordered by geometry type
        final List<Map.Entry<Enum_Geometry_Type, List<Marker<?>>>> markerGroups = source.stream()
                .filter(m -> m.getStyleModel() != null && m.getLocation() != null)
                .collect(Collectors.groupingBy(m -> GeometryRestUtil.geometryType(m.getLocation()))).entrySet().stream()
                .sorted(Comparator.comparingInt(
                        e -> geometryGroupOrder(e.getKey())))
                .collect(Collectors.toList());
        // The sort compares only the rank from geometryGroupOrder, so polygon and envelope groups
        // share rank 0 and keep whatever order the grouping map produced between them.
        for (final Map.Entry<Enum_Geometry_Type, List<Marker<?>>> markerGroup : markerGroups) {
            // Markers are grouped by their SymbolProvider's equals and hashCode; style groups come
            // out in the map's unspecified iteration order, so layer order within one geometry
            // type is not fixed.
            final Map<SymbolProvider<?>, List<Marker<?>>> styleGroups = markerGroup.getValue().stream()
                    .collect(Collectors.groupingBy(m -> m.getStyleModel()));
            for (Map.Entry<SymbolProvider<?>, List<Marker<?>>> style : styleGroups.entrySet()) {
                result &= addGroup(style.getKey(), markerGroup.getKey(), style.getValue(), target);
            }
        }

        ((List) targets).add(target);
        return result;
    }

    /**
     * Ranks a geometry type for sorting, lowest first: polygon and envelope 0, polyline 1, point
     * and multipoint 2, anything else 3. For groups of points, polygons and polylines, the sorted
     * order is polygons, polylines, points.
     */
    private static int geometryGroupOrder(Enum_Geometry_Type etype) {
        switch (etype) {
            case ESRI_GEOMETRY_POLYGON:
            case ESRI_GEOMETRY_ENVELOPE:
                return 0;
            case ESRI_GEOMETRY_POLYLINE:
                return 1;
            case ESRI_GEOMETRY_POINT:
            case ESRI_GEOMETRY_MULTIPOINT:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * Builds one layer holding every marker of the group as a feature and attaches it to the
     * collection of target; it returns true in every path.
     */
    private static boolean addGroup(final SymbolProvider<?> styleModel, final Enum_Geometry_Type geometryType,
        final List<Marker<?>> markers,
        final Type_Operational_Layer_ClientSideGraphics target) {
        Type_Layer targetLayer = new Type_Layer();
        targetLayer.setLayerDefinition(buildGroupDefinition(styleModel, geometryType));

        Type_Feature_Set collections = new Type_Feature_Set();
        Array_Of_Feature fts = new Array_Of_Feature();
        collections.setFeatures(fts);

        for (final Marker marker : markers) {
            fts.getFeatures().add(toFeature(marker));
        }

        targetLayer.setFeatureSet(collections);
        target.getFeatureCollection().getLayers().add(targetLayer);
        return true;
    }

    private static Type_Layer_Definition buildGroupDefinition(final SymbolProvider<?> styleModel,
        final Enum_Geometry_Type geometryType) {
        Type_Layer_Definition result = new Type_Layer_Definition();
        Type_Drawing_Info type_Drawing_Info = new Type_Drawing_Info();
        Type_Renderer_Simple type_Renderer_Simple = new Type_Renderer_Simple();
        type_Renderer_Simple.setType(Enum_Renderer_Type.SIMPLE);
        // The symbol returned by the provider is flipped and then set on the renderer as the same
        // object, so the change applies to that instance rather than to a copy made here.
        Type_Symbol symbol = styleModel.getSymbol();
        flipDiagonalStyle(symbol);
        type_Renderer_Simple.setSymbol(symbol);
        type_Drawing_Info.setRenderer(type_Renderer_Simple);
        result.setDrawingInfo(type_Drawing_Info);
        result.setGeometryType(geometryType);
        return result;
    }

    /**
     * Swaps the forward and backward diagonal styles of a simple fill symbol.
     *
     * @param symbol symbol whose fill style is swapped
     */
    protected static void flipDiagonalStyle(final Type_Symbol symbol) {
        // Only simple fill symbols with one of the two diagonal styles change; other styles, other
        // symbol types and null pass through untouched. For example, a forward diagonal fill
        // becomes backward diagonal, and a second call turns it back.
        if (symbol instanceof Type_Symbol_Sfs) {
            Type_Symbol_Sfs sfs = (Type_Symbol_Sfs) symbol;
            Enum_Sfs_Style style = sfs.getStyle();
            if (style == Enum_Sfs_Style.ESRI_SFS_FORWARD_DIAGONAL) {
                sfs.setStyle(Enum_Sfs_Style.ESRI_SFS_BACKWARD_DIAGONAL);
            }
            else if (style == Enum_Sfs_Style.ESRI_SFS_BACKWARD_DIAGONAL) {
                sfs.setStyle(Enum_Sfs_Style.ESRI_SFS_FORWARD_DIAGONAL);
            }
        }
    }

    private static Feature toFeature(final Marker marker) {
        Feature result = new Feature();
        // Attributes stay empty; only the geometry carries marker data.
        result.setAttributes(new Type_Kvs());
        // The geometry is converted with the location's own spatial reference; location is
        // non-null here because build filtered out markers without one.
        result.setGeometry(GeometryRestUtil.toGeometry(marker.getLocation().getSpatialReference(), marker.getLocation()));
        return result;
    }
}
