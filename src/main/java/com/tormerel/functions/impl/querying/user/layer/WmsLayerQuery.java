/*
 * Treats a WMS resource layer as a query layer that cannot be queried: it has no query
 * configuration, no query results, no clustering and no authorization, and it is visible at every
 * scale. The constructor searches the project's TOC configuration for the WMS layer entry whose
 * lyid equals the resource layer's filter. It keeps that entry and turns on a maptip when the
 * entry asks for one. Most getters hand off to the resource layer passed in, which is read back by
 * casting the superclass's service layer. The resource bundle is looked up on the layer source
 * under the same filter.
 */
package com.tormerel.functions.impl.querying.user.layer;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.CLUSTERING_Config;
import com.tormerel.core.config.project.MAPSERVICE_REFERENCE_WMS_Config;
import com.tormerel.core.config.project.MAPTIP_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.Queryresult_Restriction_Type_List;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.TOC_CONFIG_Config;
import com.tormerel.core.config.project.WMS_LAYERS_Config;
import com.tormerel.core.config.project.WMS_LAYER_Config;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.wms.AResourceLayerWms;
import com.tormerel.functions.geoserver.wms.AbstractWmsService;
import com.tormerel.functions.geoserver.wms.AbstractWmsService2;
import com.tormerel.functions.impl.toc.user.UserToc2;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Query layer for a WMS layer. It carries no query configuration and no query
 * results of its own; a maptip is offered when the matching WMS layer
 * configuration includes one.
 */
public class WmsLayerQuery extends AbstractQueryLayer<ServiceVariants.ServiceVariantBase.BaseVariantB> {

    /**
     * Appended to the superclass text in getText, so a layer shown as "Roads" is listed as "Roads
     * (WMS)".
     */
    private static final String displayNameSuffix = " (WMS)";

    /**
     * Stays empty unless the constructor finds a matching entry with include-maptip set; it then
     * holds a new default MAPTIP_Config.
     */
    private Optional<MAPTIP_Config> maptip = Optional.empty();
    /**
     * The TOC entry matched in the constructor; it stays null when there is no TOC configuration
     * or no entry matches.
     */
    private WMS_LAYER_Config layerConfig = null;
    /**
     * Needs a group project in the current session, because requireGroupProject is called before
     * any lookup.
     */
    public WmsLayerQuery(AbstractWmsService service, AResourceLayerWms<?, ?> wms) {
        super(null, service, wms, null);
        TOC_CONFIG_Config toc = GroupProjectSession.requireGroupProject().getProject().getConfig(TOC_CONFIG_Config.class);
        if ( toc != null ) {
            for ( ProjectConfigParameter e : toc.getMapservice_Reference_Element() ) {
                // Only WMS map service references are searched; other reference elements are
                // passed over.
                if (e instanceof MAPSERVICE_REFERENCE_WMS_Config) {
                    MAPSERVICE_REFERENCE_WMS_Config me = (MAPSERVICE_REFERENCE_WMS_Config) e;
                    WMS_LAYERS_Config layerses = me.getWMS_LAYERS();
                    if ( layerses != null ) {
                        for ( WMS_LAYER_Config wc : layerses.getWMS_LAYERS() ) {
                            if (wc.getLyid().equals(wms.getFilter())) {
                                if ( wc.isInclude_Maptip() ) {
                                    this.maptip = Optional.of(new MAPTIP_Config());
                                }
                                this.layerConfig = wc;
                                // The break ends only the inner loop. A match under a later WMS
                                // reference replaces layerConfig, and a maptip set by an earlier
                                // match stays set.
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the matched TOC entry, or null when the constructor found none.
     */
    public WMS_LAYER_Config getCategoryConfig() {
        return layerConfig;
    }
    
    @Override
    public List<QUERYRESULT_Config> getQueryResults(
            Queryresult_Restriction_Type_List preferrable) {
        return Collections.emptyList();
    }

    @Override
    public Optional<CLUSTERING_Config> getClustering() {
        return Optional.empty();
    }

    @Override
    public void reset() {
        // nothing
    }

    @Override
    public boolean withAuthorization(AuthorizableUserLayer layer) {
        return false;
    }

    @Override
    public Optional<MAPTIP_Config> getMaptip() {
        return maptip;
    }

    @Override
    public String getName7() {
        return getResourceLayer().getIdentifier();
    }

    public AResourceLayerWms<?, ?> getResourceLayer() {
        // Calls super.getServiceLayer rather than this class's override, which itself calls here,
        // so the two do not recurse.
        return (AResourceLayerWms<?, ?>) super.getServiceLayer();
    }

    @Override
    public QUERY_Config getQueryConfig() {
        return null;
    }

    @Override
    public RESOURCE_BUNDLE getBundle() {
        // Casts the layer source to AbstractWmsService2, so the service given to the constructor
        // must be one; without a bundle for the filter this yields null.
        return ((AbstractWmsService2<?, ?>) getLayerSource()).findResourceBundle(getResourceLayer().getFilter()).orElseGet(() -> null);
    }
    
    @Override
    public String getText() {
        return super.getText() + displayNameSuffix;
    }
    @Override
    public boolean isQueryable() {
        // Returns false, which fits the null query configuration and the empty result list.
        return false;
    }

    @Override
    public ShapeType getGeometryType4() {
        // Reports point geometry whatever the WMS layer holds.
        return ShapeType.POINT;
    }

    @Override
    public boolean isVisibleFor(UserToc2 toc, double scale) {
        return true;
    }

    @Override
    public MapLayer getServiceLayer() {
        return getResourceLayer();
    }

    /**
     * The WMS layer whose features this query reads; same as {@link #getResourceLayer()}.
     */
    public AResourceLayerWms<?, ?> getFeatureSource() {
        return getResourceLayer();
    }

    /**
     * The WMS resource layer that the thematic request is sent to; same as {@link #getResourceLayer()}.
     */
    public AResourceLayerWms<?, ?> initThematicRequest() {
        return getResourceLayer();
    }
}
