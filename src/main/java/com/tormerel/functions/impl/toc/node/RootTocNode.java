/*
 * Represents the root of a TOC, built either from a TOC config or from a single map service, each
 * with optional basemap scale ranges and a standard-model name. Both its identifier and its
 * external call id are the fixed root id from TocNodeSource. Most metadata getters return null, an
 * empty string or a constant, because the root carries no metadata, legend or thumbnail of its
 * own.
 */
package com.tormerel.functions.impl.toc.node;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.BASEMAP_MODEL_REFERENCE_Config;
import com.tormerel.core.config.project.LEGEND_Config;
import com.tormerel.core.config.project.Metadata_Baseurl_Config;
import com.tormerel.core.config.project.Metadata_Shortinfo_Config;
import com.tormerel.core.config.project.REPMODEL_CATEGORY_Config;
import com.tormerel.core.config.project.Standardmodelname_Config;
import com.tormerel.core.config.project.TOC_CONFIG_Config;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.geoserver.MapService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Representation of the root of a TOC structure.
 *
 */
public class RootTocNode extends ConfigTocNode<TOC_CONFIG_Config> {

	/**
     * Create node for given config-parameters.
     *
     * @param tocConfig non-<code>null</code> configuration-parameter object
     * @param scaleRanges list of {@link BASEMAP_MODEL_REFERENCE_Config} (optional)
     * @param standardMode standard TOC configuration-parameter 'alias' (name) element
     */
    public RootTocNode(TOC_CONFIG_Config tocConfig,
                       List<BASEMAP_MODEL_REFERENCE_Config> scaleRanges,
                       Standardmodelname_Config standardMode) {
        // The node factory is fetched from the injector held by InjectorHolder, so that injector
        // has to be available before this constructor runs; a null tocConfig passes a null
        // reference element.
        super(tocConfig,
              tocConfig != null ? tocConfig.getMapservice_Reference_Element() : null,
              standardMode, scaleRanges,
              InjectorHolder.getInjector().getInstance(TocNodeFactory.class));
    }

    /**
     * Create node for a given map service.
     *
     * @param mapService MapService to use
     * @param scaleRanges list of {@link BASEMAP_MODEL_REFERENCE_Config} (optional)
     * @param standardMode standard TOC configuration-parameter 'alias' (name) element
     */
    public RootTocNode(MapService<?> mapService, List<BASEMAP_MODEL_REFERENCE_Config> scaleRanges, Standardmodelname_Config standardMode) {
        // This variant passes no node factory, only the service, name and scale ranges.
        super(mapService, standardMode, scaleRanges);
    }

    @Override
    public String getIdentifier() {
        // Identifier and external call id are the same constant, so every root is addressed alike.
        return TocNodeSource.getTocRootId();
    }

    @Override
    public String getExtCallId() {
        return TocNodeSource.getTocRootId();
    }

    @Override
    public boolean isUsable(boolean filterByClient) {
        // The root is usable only with a resource bundle whose default value is not blank, at
        // least one service, and filterByClient true, so it always reports false when not
        // filtering by client.
        return getResourceBundle() != null && StringUtils.isNotBlank(ResourceLookup.getDefaultValue(getResourceBundle())) && hasServices()
        		&& filterByClient;
    }

    @Override
    public REPMODEL_CATEGORY_Config getCategory() {
        // Returns null without a config instead of dereferencing it.
        if (getConfig() == null) {
            return null;
        }

        return (REPMODEL_CATEGORY_Config) getConfig().getRef_Repmodel_Category();
    }

    @Override
    public Metadata_Baseurl_Config getMetadataBaseurl() {
        return null;
    }

    @Override
    public boolean isMetadataEncoded() {
        // Constant true, even though the root has no metadata base URL.
        return true;
    }

    @Override
    public Metadata_Shortinfo_Config getMetadataShortinfo() {
        return null;
    }

    @Override
    public LEGEND_Config getLegend() {
        return null;
    }

    @Override
    public String getModelInfo() {
        return "";
    }

    @Override
    public String getThumbnailUrl() {
        return null;
    }

    @Override
    public boolean isUseInClientsWithoutToc() {
        return false;
    }
}
