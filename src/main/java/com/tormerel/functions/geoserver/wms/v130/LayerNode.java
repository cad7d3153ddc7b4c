/*
 * Wraps one WMS 1.3.0 capabilities Layer element as a node in a layer tree. Most answers come from
 * filtering the layer's mixed child-element list by element type through
 * WMSConfigElement.getConfig. Nested Layer elements become child LayerNode instances whose
 * identifiers extend this node's identifier, and each child reads its own element. Styles,
 * geographic bounds, reference systems, per-CRS extents and scale limits all come from that list.
 * The queryable, cascaded, opaque, noSubsets and fixed-size values are read from the Layer's own
 * getters instead.
 */
package com.tormerel.functions.geoserver.wms.v130;

import com.tormerel.functions.geoserver.ogc.EpsgSpatialReference;
import com.tormerel.functions.geoserver.ogc.LayerExtent;
import com.tormerel.functions.geoserver.ogc.Envelope2;
import com.tormerel.functions.geoserver.wms.AResourceLayerWms;
import com.tormerel.functions.geoserver.wms.AbstractWmsService2;
import com.tormerel.functions.geoserver.wms.StyleInfo;
import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.opengis.wms.v_1_3_0.BoundingBox;
import net.opengis.wms.v_1_3_0.CRS;
import net.opengis.wms.v_1_3_0.EX_GeographicBoundingBox;
import net.opengis.wms.v_1_3_0.Layer;
import net.opengis.wms.v_1_3_0.MaxScaleDenominator;
import net.opengis.wms.v_1_3_0.MinScaleDenominator;
import net.opengis.wms.v_1_3_0.Name;
import net.opengis.wms.v_1_3_0.SRS;
import net.opengis.wms.v_1_3_0.Style;
import net.opengis.wms.v_1_3_0.Title;
import net.opengis.wms.v_1_3_0.WMS_Capabilities;

import org.apache.commons.collections.CollectionUtils;

public class LayerNode extends AResourceLayerWms<WMS_Capabilities, Layer> {

    public LayerNode( AbstractWmsService2<WMS_Capabilities, Layer> service, LayerNode parent, String identifier, Layer source ) {
        super( identifier, service, source, parent );
    }

    @Override
    public String getDisplayName() {
        // Only the first Title is used, and null is returned when the layer has none.
        List<Title> title = WMSConfigElement.getConfig( Title.class, getRootLayer() );
        return CollectionUtils.isNotEmpty( title ) ? title.get( 0 ).getValue() : null;
    }

    @Override
    public String getNativeName() {
        // As with the display name, only the first Name counts and a layer without one yields
        // null.
        List<Name> name = WMSConfigElement.getConfig( Name.class, getRootLayer() );
        return CollectionUtils.isNotEmpty( name ) ? name.get( 0 ).getValue() : null;
    }

    @Override
    protected List<LayerNode> createSublayers() {
        List<Layer> layers = WMSConfigElement.getConfig( Layer.class, getRootLayer() );
        final List<LayerNode> list = new ArrayList<>( layers.size() );
        int index = 0;
        for ( Layer layer : layers ) {
            // The child's position becomes four uppercase, zero-padded hex digits after three
            // underscores, so the third child of "roads" (index 2) gets "roads___0002" and index
            // 255 gives "roads___00FF". Positions follow the order of the child list, so sibling
            // identifiers differ from each other.
            String subLayerId = String.format( "%s___%04X", getIdentifier(), index );
            list.add( new LayerNode( getService(), this, subLayerId, layer ) );
            ++index;
        }
        return list;
    }

    @Override
    protected Set<StyleInfo> createDefinedStyles() {
        // A LinkedHashSet keeps the capabilities order of the styles and drops any that compare
        // equal as StyleInfo.
        return WMSConfigElement.getConfig( Style.class, getRootLayer() )
                .stream()
                .map( StyleMapper::toStyle )
                .collect( Collectors.toCollection( LinkedHashSet::new ) );
    }

    @Override
    protected Envelope2 createBounds() {
        // Only the first geographic box is used, passed as west, east, south, north; without one
        // the bounds are null.
        List<EX_GeographicBoundingBox> bounds1 = WMSConfigElement.getConfig( EX_GeographicBoundingBox.class, getRootLayer() );
        if ( CollectionUtils.isNotEmpty( bounds1 ) ) {
            final EX_GeographicBoundingBox gb = bounds1.get( 0 );
            return new Envelope2(
                    gb.getWestBoundLongitude(),
                    gb.getEastBoundLongitude(),
                    gb.getSouthBoundLatitude(),
                    gb.getNorthBoundLatitude()
            );
        }
        return null;
    }

    @Override
    protected List<EpsgSpatialReference> createElements() {
        List<CRS> crsList = WMSConfigElement.getConfig( CRS.class, getRootLayer() );
        List<SRS> srsList = WMSConfigElement.getConfig( SRS.class, getRootLayer() );
        // Every CRS entry is listed before every SRS entry, and repeated codes are kept rather
        // than merged.
        List<EpsgSpatialReference> crsList2 = new ArrayList<>( crsList.size() + srsList.size() );
        for ( CRS crs : crsList ) {
            crsList2.add( new EpsgSpatialReference( crs.getValue() ) );
        }
        for ( SRS srs : srsList ) {
            crsList2.add( new EpsgSpatialReference( srs.getValue() ) );
        }
        return crsList2;
    }

    @Override
    protected Map<EpsgSpatialReference, LayerExtent> createExtents() {
        List<BoundingBox> bboxList = WMSConfigElement.getConfig( BoundingBox.class, getRootLayer() );
        Map<EpsgSpatialReference, LayerExtent> crsList2 = new HashMap<>( bboxList.size() );
        for ( BoundingBox bbox : bboxList ) {
            BoundingBoxEnvelope bbox2 = BoundingBoxEnvelope.fromBoundingBox( bbox );
            // bounding boxes without a CRS or SRS are skipped
            if ( bbox2 != null ) {
                // Boxes are keyed by their reference system, so a later box whose reference equals
                // an earlier one replaces it.
                crsList2.put( bbox2.getCrs(), bbox2 );
            }
        }
        return crsList2;
    }

    @Override
    protected Double getMinScaleValue() {
        List<MinScaleDenominator> list = WMSConfigElement.getConfig( MinScaleDenominator.class, getRootLayer() );
        // With no MinScaleDenominator this returns 0, so callers cannot tell a missing limit from
        // an explicit 0.
        return CollectionUtils.isNotEmpty( list ) ? list.get( 0 ).getValue() : 0D;
    }

    @Override
    protected Double getMaxScaleValue() {
        List<MaxScaleDenominator> list = WMSConfigElement.getConfig( MaxScaleDenominator.class, getRootLayer() );
        // The same rule applies here: a missing MaxScaleDenominator also yields 0.
        return CollectionUtils.isNotEmpty( list ) ? list.get( 0 ).getValue() : 0D;
    }

    @Override
    protected Boolean isQueryableDefault() {
        // These flags are element attributes rather than entries in the child list, so they come
        // directly from the Layer.
        return getLayer().isQueryable();
    }

    @Override
    protected BigInteger getCascadedDefault() {
        return getLayer().getCascaded();
    }

    @Override
    protected Boolean isOpaque() {
        return getLayer().isOpaque();
    }

    @Override
    protected Boolean isNoSubsets() {
        return getLayer().isNoSubsets();
    }

    @Override
    protected BigInteger getFixedWidth() {
        return getLayer().getFixedWidth();
    }

    @Override
    protected BigInteger getFixedHeight() {
        return getLayer().getFixedHeight();
    }

    /**
     * Returns the child-element list of this node's own Layer, which holds names, titles, styles,
     * boxes and nested layers together; each getConfig call above filters it by class.
     */
    private List<Object> getRootLayer() {
        return getLayer().getNameOrTitleOrAbstract();
    }

}
