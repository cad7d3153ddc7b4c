/*
 * Static helpers convert geometry, tiling and layer objects into the REST DTOs of the clientjs
 * API. The spatial reference, origin and extent converters return null for null input, and the
 * extent and tile converters reuse them for their nested parts. The layer, tile, scale range and
 * LOD converters reject null through Validate.notNull. Both layer converters pass their scale
 * range through toRestScaleRange, whose pair holds the maximum on the left and the minimum on the
 * right. The tile converter adds one LOD entry for each level the tile layer yields.
 */
package com.tormerel.rest.api.clientjs.dto.adapter;

import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.wms.AResourceLayerWms;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.measure.ScaleRange;
import com.tormerel.rest.api.clientjs.dto.ERestMediaFormatDto;
import com.tormerel.rest.api.clientjs.dto.ExtentDto;
import com.tormerel.rest.api.clientjs.dto.ILayerDto;
import com.tormerel.rest.api.clientjs.dto.LayerDtoIntId;
import com.tormerel.rest.api.clientjs.dto.LayerDtoStringId;
import com.tormerel.rest.api.clientjs.dto.LodInfoDto;
import com.tormerel.rest.api.clientjs.dto.OriginDto;
import com.tormerel.rest.api.clientjs.dto.SpatialReferenceDto;
import com.tormerel.rest.api.clientjs.dto.TileInfoDto;

import java.util.Iterator;
import java.util.stream.Collectors;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.tuple.Pair;

public class DtoAdapter {
    /**
     * Private constructor: the class only holds static methods and is never instantiated.
     */
    private DtoAdapter() {

    }

    public static SpatialReferenceDto toRestSpatialReferenceDto(ISpatialReference spatialReference) {
        if (spatialReference == null) {
            return null;
        }

        SpatialReferenceDto restSpatialReference = new SpatialReferenceDto();
        // The EPSG code fills both wkid and latestWkid, so the two always match.
        restSpatialReference.setWkid(spatialReference.getEPSGCode());
        restSpatialReference.setLatestWkid(spatialReference.getEPSGCode());
        restSpatialReference.setName(spatialReference.getName());
        restSpatialReference.setWkt(spatialReference.getWKT());

        return restSpatialReference;
    }

    public static OriginDto toRestOriginDto(ICoordinate<Double> coordinate) {
        return coordinate == null ? null : new OriginDto(coordinate.getX(), coordinate.getY());
    }

    public static ExtentDto toRestExtentDto(EnvelopeSyn envelope) {
        if (envelope == null) {
            return null;
        }

        ExtentDto restExtent = new ExtentDto();
        restExtent.setSpatialReference(toRestSpatialReferenceDto(envelope.getSpatialReference()));
        restExtent.setXmin(envelope.getMin().getX());
        restExtent.setXmax(envelope.getMax().getX());
        restExtent.setYmin(envelope.getMin().getY());
        restExtent.setYmax(envelope.getMax().getY());

        return restExtent;
    }

    public static ILayerDto toRestLayerAgsDto(AResourceLayer<ServiceVariants.FeatureVariant> layer) {
        Validate.notNull(layer);

        // AGS layer and sub-layer identifiers must be numeric strings, since Integer.parseInt
        // throws NumberFormatException otherwise; a missing parent becomes -1.
        int layerId = Integer.parseInt(layer.getIdentifier());
        int parentLayerId = layer.getParentLayerID() != null ? Integer.parseInt(layer.getParentLayerID()) : -1;
        Pair<Double, Double> scaleRange = toRestScaleRange(layer.getScaleRange());

        // The left of the pair is the maximum scale and the right is the minimum, and they are
        // handed on in that order.
        LayerDtoIntId layerDto = new LayerDtoIntId(layerId, parentLayerId, layer.getName(), scaleRange.getLeft(), scaleRange.getRight());
        layerDto.setDefaultVisibility(layer.isDefaultVisibility());
        layerDto.setSubLayerIds(layer.streamSubLayerIds().map(Integer::parseInt).collect(Collectors.toList()));

        return layerDto;
    }

    public static ILayerDto toRestLayerWmsDto(AResourceLayerWms<?, ?> layer) {
        Validate.notNull(layer);

        Pair<Double, Double> scaleRange = toRestScaleRange(layer.getScaleRange());

        LayerDtoStringId layerDto = new LayerDtoStringId(layer.getIdentifier(), layer.getParentLayerID(), layer.getName(), scaleRange.getLeft(), scaleRange.getRight());
        // WMS layers keep their string identifiers and are always visible by default; their
        // sub-layer ids are the keys of getAllLayersById.
        layerDto.setDefaultVisibility(true);
        layerDto.setSubLayerIds(layer.getAllLayersById().keySet().stream().collect(Collectors.toList()));

        return layerDto;
    }

    public static TileInfoDto toRestTileInfoDto(TileLayer tileLayer) {
        Validate.notNull(tileLayer);

        TileInfoDto result = new TileInfoDto();
        result.setCols(tileLayer.getTileWidth());
        result.setRows(tileLayer.getTileHeight());
        result.setDpi(tileLayer.getResolution().getDpiValue());
        result.setFormat(ERestMediaFormatDto.forImageFormat(tileLayer.getImageFormat()));
        result.setOrigin(toRestOriginDto(tileLayer.getOrigin()));
        result.setSpatialReference(toRestSpatialReferenceDto(tileLayer.getSpatialReference()));

        // LOD entries are added in the iterator's order, one per level.
        Iterator<? extends Lod<?>> lodIt = tileLayer.getLods();
        while (lodIt.hasNext()) {
            result.addLodInfo(toRestLodInfoDto(lodIt.next()));
        }

        return result;
    }

    public static Pair<Double, Double> toRestScaleRange(ScaleRange<Double> scaleRange) {
        Validate.notNull(scaleRange);

        // a scale of 1E300 is reported as 0
        double max = scaleRange.getMax() == 1E300 ? 0.0 : scaleRange.getMax();
        double min = scaleRange.getMin() == 1E300 ? 0.0 : scaleRange.getMin();

        // For a range with min 500 and max 1E300 the pair is (0.0, 500.0), with the maximum on the
        // left and the minimum on the right; only an exact match with 1E300 is replaced.
        return Pair.of(max, min);
    }

    private static LodInfoDto toRestLodInfoDto(Lod<?> lod) {
        Validate.notNull(lod);

        // Level, resolution value and scale are copied as they are.
        return new LodInfoDto(lod.getLevel(), lod.getResolutionValue(), lod.getScale());
    }

}
