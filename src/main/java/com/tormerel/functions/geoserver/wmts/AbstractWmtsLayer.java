/*
 * Turns a WMTS service configuration into a read-only OGC tile operation and answers feature
 * queries from it. The constructor gives the configured server and credentials to the base class
 * and keeps the configuration. It also fixes the maximum level of detail and the content check and
 * high dpi flags at that point. The other flags are read from the configuration on each call, so
 * changes such as ignoreTilingScheme take effect at once. buildRest supplies tile access through a
 * WmtsCachedService built over this object. Subclasses supply the metadata short info and the dpi.
 */
package com.tormerel.functions.geoserver.wmts;

import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.config.project.OGC_MAPSERVICE_WMTS_Config;
import com.tormerel.core.config.project.Ogc_Service;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.ogc.AbstractOgcOperation;
import com.tormerel.functions.geoserver.ogc.ServiceType;
import com.tormerel.functions.impl.imagery.ImageProvider;

import java.util.Optional;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public abstract class AbstractWmtsLayer extends AbstractOgcOperation<ServiceVariants.ServiceVariantBase.BaseVariantC> implements WmtsRest, AbstractWmtsService {

    /**
     * This maximum level of detail is used when the configuration gives none, or gives a value
     * that is not positive.
     */
    private static final int DEFAULT_MAX_LOD = 9999;

    private final OGC_MAPSERVICE_WMTS_Config config;

    private final int maxLod;

    private final boolean checkContent;

    private final boolean highDpi;

    AbstractWmtsLayer(OGC_MAPSERVICE_WMTS_Config config, Optional<Credentials> credentials) {
        super(config.getServer(), ServiceType.WMTS, credentials);
        this.config = config;
        // Only a positive configured value is kept. For example, 18 gives 18, while null, 0 or -3
        // fall back to 9999.
        if (getConfig().getMax_Lod() != null && getConfig().getMax_Lod().signum() > 0) {
            this.maxLod = getConfig().getMax_Lod().intValue();
        } else {
            this.maxLod = DEFAULT_MAX_LOD;
        }
        // These flags are copied once, so later edits to the configuration do not change what
        // cancel and isHighDpi answer.
        this.checkContent = config.isDo_Check_Content();
        this.highDpi = config.isIs_High_Dpi_Resolution();
    }

    @Override
    public boolean cancel() {
        // The answer is the content check flag fixed at construction.
        return checkContent;
    }

    @Override
    public boolean supportsSpatial() {
        // With no configuration the answer is false; otherwise it is the configured WMS legend
        // flag.
        return getConfig() != null ? getConfig().isHas_Wms_Legend() : false;
    }

    @Override
    public boolean supportsScalar() {
        // Unlike supportsSpatial, a missing configuration answers true here, while a configured
        // null counts as false through BooleanUtils.isTrue.
        return getConfig() != null ? BooleanUtils.isTrue(getConfig().isUse_Layer_Encoding()) : true;
    }

    public boolean transformTileUrls() {
        return getConfig() != null ? BooleanUtils.isTrue(getConfig().isTransform_Tile_Urls()) : true;
    }

    /**
     * The value of the named parameter of the configured server URL, the name compared ignoring case;
     * null when the URL has no such parameter.
     */
    public String getParameter(String name) {
        // The configured server string is parsed again on every call, so nothing is cached between
        // lookups.
        return UrlFactory.INSTANCE.createUrl(getConfig().getServer()).getParameter(name, false);
    }

    public String getLayerName() {
        // The name is read from the layer parameter of the server URL, so a URL without that
        // parameter gives null.
        return getParameter("layer");
    }

    public Optional<String> getTileMatrixSet() {
        // The result is empty both when there is no configuration and when no tile matrix set is
        // configured.
        return getConfig() != null ? Optional.ofNullable(getConfig().getTilematrixset()) : Optional.empty();
    }

    public int getMaxLod() {
        return maxLod;
    }

    public OGC_MAPSERVICE_WMTS_Config getConfig() {
        return config;
    }

    @Override
    public boolean getLog() {
        return false;
    }

    @Override
    public void ignoreTilingScheme() {
        // This writes to the configuration object itself, so isTilingSchemeIgnored and
        // acquireToken answer true from then on.
        getConfig().setIgnore_Tiling_Scheme(true);
    }

    @Override
    public boolean isTilingSchemeIgnored() {
        return getConfig().isIgnore_Tiling_Scheme();
    }

    public boolean isHighDpi() {
        return highDpi;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public boolean isVisibleIn(EGui gui) {
        return true;
    }

    @Override
    public Optional<ImageProvider<ServiceVariants.ServiceVariantBase.BaseVariantC>> buildRest() {
        // Each call builds a new cached service holding this layer, so the Optional returned here
        // is never empty.
        return Optional.of(new WmtsCachedService(this));
    }

    @Override
    public AbstractMapService tokenResolved() {
        // The global source of the current session's map service group is cast to
        // AbstractMapService, so a source of another type throws ClassCastException.
        return (AbstractMapService) MapServiceGroup.fromCurrentSession().getGlobalSource();
    }

    @Override
    public Class<ServiceVariants.ServiceVariantBase.BaseVariantC> noTokenError() {
        // This variant class matches the type argument given to AbstractOgcOperation.
        return ServiceVariants.ServiceVariantBase.BaseVariantC.class;
    }

    @Override
    public String toString() {
        ToStringBuilder str = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        str.appendSuper(super.toString());
        str.append("configuration", config);
        return str.toString();
    }

    @Override
    public Ogc_Service getOgcService() {
        // Both this method and prepareRetry return the configuration object itself, which serves
        // as both the OGC service and the service description.
        return getConfig();
    }

    @Override
    public Service prepareRetry() {
        return getConfig();
    }

    /**
     * The metadata short info configured for the WMTS service.
     */
    public abstract RESOURCE_BUNDLE getMetadataShortinfo();

    /**
     * The dpi the tiles of the service are drawn for.
     */
    public abstract int getHighDpi();

    /**
     * Makes the service ignore the tiling scheme, as {@link #ignoreTilingScheme()}.
     */
    @Override
    public void isPublicService() {
        ignoreTilingScheme();
    }

    @Override
    public boolean acquireToken() {
        // The tiling scheme flag is read from the configuration at call time, so it turns true
        // after ignoreTilingScheme or isPublicService.
        return isTilingSchemeIgnored();
    }
}
