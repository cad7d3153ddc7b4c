/*
 * Acts as the base for a table-of-contents view that owns one configuration object, an optional
 * resource bundle, a list of scale ranges and a list of root nodes. One constructor builds a
 * single service node from a map service with no configuration; the other builds the nodes from a
 * list of configuration parameters through a node factory. The name comes from the bundle's
 * default value, or from a translated default caption when there is no bundle. The category, scale
 * range and display methods derive their values from these fields, and toString gathers them for
 * debugging.
 */
package com.tormerel.functions.impl.toc.node;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.BASEMAP_MODEL_REFERENCE_Config;
import com.tormerel.core.config.project.MAPSERVICE_REFERENCE_Config;
import com.tormerel.core.config.project.REPMODEL_CATEGORY_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.toc.text.TocTextFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Base {@link TocNodeSource} holding a configuration and its root TOC nodes.
 */
abstract class ConfigTocNode<C extends ConfigParameter>
        implements TocNodeSource<C> {

    /**
     * Root nodes, filled once by the constructor. getLayers returns this same list rather than a
     * copy.
     */
    private final List<TocNode> children = new ArrayList<>();
    /**
     * May hold null entries; getScaleRange skips them and returns the first non-null one.
     */
    private final List<BASEMAP_MODEL_REFERENCE_Config> scaleRanges;
    /**
     * Null only when the instance was built from a map service; getDisplayText checks for this
     * case.
     */
    private final C config;
    private final RESOURCE_BUNDLE bundle;

    /**
     * Looked up once per class from the shared injector, so the injector must be ready before this
     * class is first used.
     */
    private final static LanguageResolver i18nTextProvider = InjectorHolder.getInjector()
            .getInstance(LanguageResolver.class);
    private final static TocNodeFactory basemapUtils = InjectorHolder.getInjector().getInstance(
            TocNodeFactory.class);

    /**
     * Builds a view with no configuration object, whose single root node is made for the given map
     * service with a fresh, empty service reference config.
     */
    ConfigTocNode(
            MapService<?> smr,
            RESOURCE_BUNDLE bundle,
            List<BASEMAP_MODEL_REFERENCE_Config> scaleRanges) {
        Validate.notNull(smr);
        Validate.notNull(scaleRanges);

        this.config = null;
        this.scaleRanges = scaleRanges;
        this.bundle = bundle;
        this.children.add(
                basemapUtils.createServiceNode(this, smr, new MAPSERVICE_REFERENCE_Config(), null));
    }

    /**
     * Builds a view from a configuration. The root nodes come from the factory passed in here, not
     * from the static factory used by the other constructor.
     */
    ConfigTocNode(C config,
            List<ProjectConfigParameter> nodeConfig,
            RESOURCE_BUNDLE bundle,
            List<BASEMAP_MODEL_REFERENCE_Config> scaleRanges,
            TocNodeFactory basemapUtils) {
        Validate.notNull(config);
        Validate.notNull(nodeConfig);
        Validate.notNull(scaleRanges);

        this.config = config;
        this.scaleRanges = scaleRanges;
        this.bundle = bundle;
        // The factory receives this instance before the constructor has finished, so nodes that
        // keep a reference to it see it while it is still being set up.
        children.addAll(basemapUtils.createNodes(this, nodeConfig));
    }

    /**
     * Falls back to the translated user views caption in the default language when no bundle was
     * given; otherwise returns the bundle's default value.
     */
    @Override
    public final String getName() {
        if ( bundle == null ) {
            return LocalizedMessages.getInstance().translate(
                    i18nTextProvider.getDefaultLanguage(),
                    TocNodeSource.getUserViewsCaptionKey(), true);
        }

        return ResourceLookup.getDefaultValue(bundle);
    }

    @Override
    public RESOURCE_BUNDLE getResourceBundle() {
        return bundle;
    }

    /**
     * Both category methods return null when getCategory returns null, so callers must handle a
     * missing category.
     */
    @Override
    public final String getCategoryId() {
        final REPMODEL_CATEGORY_Config cfg = getCategory();
        if ( cfg == null ) {
            return null;
        }
        return cfg.getIdentifier();
    }

    @Override
    public String getCategoryAlias() {
        final REPMODEL_CATEGORY_Config cfg = getCategory();
        if ( cfg == null ) {
            return null;
        }
        return ResourceLookup.getDefaultValue(cfg.getRepmodel_Category_Alias());
    }

    @Override
    public List<TocNode> getLayers() {
        return children;
    }

    /**
     * A blank or null name gives an empty result. Otherwise the first root node whose id equals
     * the name is returned; nested nodes are not searched.
     */
    @Override
    public Optional<TocNode> findLayer(String name) {
        if ( StringUtils.isBlank(name) ) {
            return Optional.empty();
        }

        return children.stream().filter(n -> n.getNodeId().equals(name)).findFirst();
    }

    /**
     * Returns null both for a null or empty list and for a list that holds only nulls, so the two
     * cases look the same to the caller.
     */
    @Override
    public BASEMAP_MODEL_REFERENCE_Config getScaleRange() {
        if ( CollectionUtils.isEmpty(scaleRanges) ) {
            return null;
        }

        for ( final BASEMAP_MODEL_REFERENCE_Config cfg : scaleRanges ) {
            if ( cfg != null ) {
                return cfg;
            }
        }

        return null;
    }

    @Override
    public String getTitle() {
        return TocTextFormatter.buildTreeText(this);
    }

    @Override
    public C getConfig() {
        return config;
    }

    /**
     * With a configuration this gives the config's text, a space and the name; without one it
     * falls back to Object's default text.
     */
    @Override
    public String getDisplayText() {
        return String.format("%s", getConfig() != null ? getConfig().toString() + " " + getName() : super.toString());
    }

    @Override
    public String toString() {
        final ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

        sb.append("id", getIdentifier());

        // Wraps a lookup so that any exception becomes "not available". This keeps toString from
        // throwing while translations or category aliases cannot be resolved.
        final Function<Supplier<String>, String> operator = s -> {
            try {
                return s.get();
            } catch ( final Exception ex ) {
                return "not available";
            }
        };

        sb.append("i18nName", operator.apply(this::getName));
        sb.append("categoryId", getCategoryId());
        sb.append("i18nCategoryAlias", operator.apply(this::getCategoryAlias));
        sb.append("i18nModelInfo", operator.apply(this::getModelInfo));
        sb.append("thumbnailUrl", getThumbnailUrl());
        // Only the number of root nodes is recorded, not their contents.
        sb.append("nodesRoot", children.size());
        return sb.toString();
    }

    /**
     * Same as {@link #getScaleRange()}.
     */
    @Override
    public BASEMAP_MODEL_REFERENCE_Config getBasemapModelReference() {
        return getScaleRange();
    }

    /**
     * Whether the view holds at least one service node.
     */
    boolean hasServices() {
        return !children.isEmpty();
    }

    /**
     * Same as {@link #getDisplayText()}.
     */
    @Override
    public String getName2() {
        return getDisplayText();
    }
}
