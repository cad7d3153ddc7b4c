/*
 * Wraps a repmodel configuration as a TOC node. Its mapservice references, name and basemap model
 * references go to the ConfigTocNode base, and each getter here reads the same configuration
 * object. isUsable combines content, client and UI-visibility flags, getModelInfo resolves a
 * localized info text, and toMapViewLabel rewrites repmodel wording in any text to map-view
 * wording.
 */
package com.tormerel.functions.impl.toc.node;

import com.tormerel.core.config.project.LEGEND_Config;
import com.tormerel.core.config.project.Metadata_Baseurl_Config;
import com.tormerel.core.config.project.Metadata_Shortinfo_Config;
import com.tormerel.core.config.project.REPMODEL_CATEGORY_Config;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.config.project.Repmodelinfo_Config;
import com.tormerel.core.util.i18n.ResourceLookup;

import org.apache.commons.lang3.StringUtils;

/**
 * Represents a repmodel, a "map-view".
 *
 */
public class MapViewNode extends ConfigTocNode<REPMODEL_Config> {

    /**
     * Creates a wrapper around a given repmodel.
     *
     * @param repmodel    to wrap
     * @param nodeFactory factory to create dependent nodes with
     */
    public MapViewNode(REPMODEL_Config repmodel, TocNodeFactory nodeFactory) {
        // Each argument is guarded, so a null repmodel reaches the base constructor as null
        // references, name and basemaps instead of failing here.
        super(repmodel, repmodel != null ? repmodel.getMapservice_Reference_Element() : null,
                repmodel != null ? repmodel.getRepmodelname() : null,
                repmodel != null ? repmodel.getBASEMAP_MODEL_REFERENCES() : null, nodeFactory);
    }

    @Override
    public boolean isUsable(boolean filterByClient) {
        final boolean useInClientsWithoutToc = getConfig().isUse_In_Clients_Without_TOC();
        final boolean visibleInUi = getConfig().isVisible_In_UI();
        // Content is either at least one service known to the base node or a basemap model
        // reference.
        final boolean hasContent = hasServices() || getBasemapModelReference() != null;
        // Passing filterByClient as true bypasses the clients-without-TOC flag. With content
        // present, filterByClient false and that flag false, the result is false, and a view not
        // visible in the UI is never usable.
        return hasContent
                && (filterByClient || useInClientsWithoutToc)
                && visibleInUi;
    }

    @Override
    public String getIdentifier() {
        return getConfig().getIdentifier();
    }

    @Override
    public String getExtCallId() {
        return getConfig().getExtcallid();
    }

    @Override
    public String getThumbnailUrl() {
        return getConfig().getThumbnail_Url();
    }

    @Override
    public REPMODEL_CATEGORY_Config getCategory() {
        // The category reference is cast to REPMODEL_CATEGORY_Config, so any other referenced type
        // raises ClassCastException.
        return (REPMODEL_CATEGORY_Config) getConfig().getRef_Repmodel_Category();
    }

    @Override
    public Metadata_Baseurl_Config getMetadataBaseurl() {
        return getConfig().getMetadata_Baseurl();
    }

    @Override
    public boolean isMetadataEncoded() {
        return getConfig().isMetadata_Baseurl_Encode();
    }

    @Override
    public Metadata_Shortinfo_Config getMetadataShortinfo() {
        return getConfig().getMetadata_Shortinfo();
    }

    @Override
    public LEGEND_Config getLegend() {
        return getConfig().getLEGEND();
    }

    @Override
    public String getModelInfo() {
        final Repmodelinfo_Config modelInfo = getConfig().getRepmodelinfo();
        // A missing info configuration yields an empty string, not null.
        if (modelInfo == null) {
            return "";
        }

        return ResourceLookup.getDefaultValue(modelInfo);
    }

    @Override
    public boolean isUseInClientsWithoutToc() {
        // Unlike isUsable, this guards against a null configuration and then answers false.
        return getConfig() != null ? getConfig().isUse_In_Clients_Without_TOC() : false;
    }

    // replaces repmodel terms in the given text by map view terms
    public static String toMapViewLabel(String ident) {
        // Null and empty input are returned unchanged.
        if (StringUtils.isEmpty(ident)) {
            return ident;
        }

        // Replacements are case-sensitive, so an all-caps "REPMODEL" outside the two listed
        // identifiers stays as it is. For example, "Repmodel repmodel_x" becomes "Map View map
        // view_x".
        final String viewLabel = ident.replace("REPMODELS_Client", "MAP_VIEWS_Client")
                .replace("REPMODEL_Config", "MAP_VIEW_Config")
                .replace("Repmodel", "Map View")
                .replace("repmodel", "map view");

        return viewLabel;
    }
}
