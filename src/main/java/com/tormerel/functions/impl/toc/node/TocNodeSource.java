package com.tormerel.functions.impl.toc.node;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.BASEMAP_MODEL_REFERENCE_Config;
import com.tormerel.core.config.project.LEGEND_Config;
import com.tormerel.core.config.project.REPMODEL_CATEGORY_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.resource.Resource;
import com.tormerel.core.util.logging.Named2;
import com.tormerel.functions.impl.toc.TocEntry;

import java.util.List;

/**
 * Abstract source for a TOC node.
 *
 * @param <C> Configure-Object
 */
public interface TocNodeSource<C extends ConfigParameter> extends Resource, Named2, TocEntry {

    /**
     * Identifier of the root of a TOC.
     */
    static String getTocRootId() {
        // Fixed identifier returned by RootTocNode for both its identifier and external call ID.
        return "trtootoc";
    }

    /**
     * Identifier of the other map views.
     */
    static String getOtherMapViewId() {
        return "othermapview";
    }

    /**
     * i18n-key of the caption for user views.
     */
    static String getUserViewsCaptionKey() {
        return "VIEWS.CAPTION.USER";
    }

    /**
     * i18n-key of the ungrouped category.
     */
    static String getUngroupedCategoryKey() {
        return "REPMODELS.CATEGORY.UNGROUPED";
    }

    /**
     * @return Configure-Object that's associated with the view
     */
    C getConfig();

    REPMODEL_CATEGORY_Config getCategory();

    LEGEND_Config getLegend();

    RESOURCE_BUNDLE getResourceBundle();

    /**
     * @return 'true' if model considered usable
     */
    boolean isUsable(boolean filterByClient);

    BASEMAP_MODEL_REFERENCE_Config getBasemapModelReference();

    String getThumbnailUrl();

    boolean isUseInClientsWithoutToc();

    /**
     * The configuration of the view; same as {@link #getConfig()}.
     */
    default C getViewKind() {
        return getConfig();
    }

    /**
     * The top-level nodes of the view; same as {@link #getLayers()}.
     */
    default List<TocNode> getChildNodes() {
        return getLayers();
    }

    /**
     * Same as {@link #getChildNodes()}.
     */
    default List<TocNode> getRootNodes() {
        return getChildNodes();
    }

    /**
     * The title of the view, as shown to the user; same as {@link #getTitle()}.
     */
    default String getDisplayName() {
        return getTitle();
    }

    /**
     * The name of the view, as a list of views shows it; same as {@link #getName()} (its title is the
     * text of its tree).
     */
    default String getLabel() {
        return getName();
    }

    /**
     * The name of the category of the view; same as {@link #getCategoryAlias()}.
     */
    default String getCategoryName() {
        return getCategoryAlias();
    }

    /**
     * @return the basemap model reference of the view, null when it has none
     */
    BASEMAP_MODEL_REFERENCE_Config getScaleRange();

    String getExtCallId();

    /**
     * @return the text shown for the view in logs
     */
    String getDisplayText();

    /**
     * Same as {@link #getExtCallId()}.
     */
    default String getExtcallid() {
        return getExtCallId();
    }

    /**
     * The report model configuration of the view; same as {@link #getConfig()}.
     */
    default C getRepmodel() {
        return getConfig();
    }

    /**
     * The caption of the view; same as {@link #getDisplayName()}.
     */
    default String getCaption() {
        return getDisplayName();
    }

    /**
     * Same as {@link #isUsable(boolean)}.
     */
    default boolean matches(boolean filterByClient) {
        return isUsable(filterByClient);
    }

    /**
     * The info text of the view; same as {@link #getModelInfo()}.
     */
    default String getInfo() {
        return getModelInfo();
    }

    /**
     * Whether the metadata base url is given as a UUID; same as {@link #isMetadataEncoded()}.
     */
    default boolean getBaseurlIsUuid() {
        return isMetadataEncoded();
    }

    /**
     * Whether the map view is one the user made: it has no configured name (resource bundle), so
     * it is named by the user views caption.
     */
    default boolean isUserView() {
        return getResourceBundle() == null;
    }

    /**
     * Whether the view shows anything when applied: at least one of its top-level layers is
     * visible by default.
     */
    default boolean isVisible() {
        return getLayers().stream().anyMatch(TocNode::isDefaultVisible);
    }
}
