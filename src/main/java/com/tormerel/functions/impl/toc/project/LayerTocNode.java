/*
 * Holds the display and switching state of one TOC entry backed by a GeoServer layer descriptor,
 * together with an ordered list of child nodes. The constructor resolves the map, TOC and switch
 * flags from the configured on/off lists, forcing the map flag off when hideMapVisible is set. It
 * may leave the expanded flag null, so that isExpanded can later resolve it from the layer or the
 * factory default and store the answer. copyStateFrom and markLoaded walk the child list
 * recursively, while the display name, name and title fall back to or append data of the wrapped
 * layer item.
 */
package com.tormerel.functions.impl.toc.project;

import com.tormerel.core.config.ProjectConfigLookup;
import com.tormerel.core.config.project.MAPELEMENTS_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.Status_On_Off_List;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.LayerDescriptor;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.agsrest.map.description.RestFeatureLayerGroup;
import com.tormerel.functions.impl.thematic.ThematicStyle;
import com.tormerel.functions.impl.toc.TocItemState;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Base TOC node for a layer or layer group of a mapservice
 *
 */
public abstract class LayerTocNode<C extends TocNode<?>> extends TocNode<C> {
    private static final long serialVersionUID = -8917259278406406443L;

    /**
     * The wrapped descriptor; getDisplayName, isExpanded, getName2 and getTitle read its layer
     * item.
     */
    private final com.tormerel.functions.geoserver.TocNode<?> layer;
    private RESOURCE_BUNDLE name;
    private RESOURCE_BUNDLE baseUrl;
    private RESOURCE_BUNDLE shortInfo;
    private final boolean metadataBaseUrlEncode;
    private boolean mapVisible;
    private final boolean tocVisible;
    private final boolean tocSwitchable;
    private boolean loaded;
    /**
     * Boxed so that null can mean not yet resolved; isExpanded fills it in on the first call and
     * keeps the value from then on.
     */
    private Boolean expanded;
    private final boolean expandable;
    private final boolean allowLegend;
    /**
     * A synchronized list that is filled only through addChild, which drops null entries; its
     * order is the order of the addChild calls.
     */
    private final List<C> children;
    private final ThematicStyle renderingInfo;

    LayerTocNode(final String id, final com.tormerel.functions.geoserver.TocNode<?> layer,
                 final RESOURCE_BUNDLE name,
                 final RESOURCE_BUNDLE baseUrl,
                 final boolean metadataBaseUrlEncode,
                 final RESOURCE_BUNDLE shortInfo,
                 final Status_On_Off_List visibleMap,
                 final Status_On_Off_List visibleToc,
                 final Status_On_Off_List switchable,
                 final boolean expandable,
                 final Boolean expanded,
                 final boolean allowLegend,
                 final boolean hideMapVisible,
                 final ThematicStyle renderingInfo) {
        super(id);
        this.name = name;
        this.baseUrl = baseUrl;
        this.metadataBaseUrlEncode = metadataBaseUrlEncode;
        this.shortInfo = shortInfo;
        this.layer = layer;
        // hideMapVisible wins over the configured visibleMap list, so such a node starts switched
        // off in the map whatever the layer itself says.
        if (hideMapVisible) {
            this.mapVisible = false;
        } else {
            // The layer's own visibility is handed to isOn as the second argument, where the TOC
            // flags below pass true.
            this.mapVisible = LayerDescriptorFactory.isOn(visibleMap,
                    layer.getVisibility2().isVisible());
        }
        this.tocVisible = LayerDescriptorFactory.isOn(visibleToc, true); // default is always TRUE
        this.tocSwitchable = LayerDescriptorFactory.isOn(switchable, true); // default is always TRUE
        this.expandable = expandable;
        // May leave the field null; see isExpanded for how that is resolved.
        this.expanded = resolveExpanded(expanded, layer);
        this.allowLegend = allowLegend;
        this.children = Collections.synchronizedList(new ArrayList<>());
        this.renderingInfo = renderingInfo;
    }

    /**
     * Only for RestFeatureLayerGroup layers can the project setting override the given value: when
     * the MAPELEMENTS configuration turns expanding annotation sublayers off, the result is false.
     * A missing configuration counts as true. Every other layer keeps the given value, null
     * included. For example, a group layer with expanded TRUE and the setting false resolves to
     * false.
     */
    private Boolean resolveExpanded(final Boolean expanded, final com.tormerel.functions.geoserver.TocNode<?> layer) {
        final boolean groupNode = layer instanceof RestFeatureLayerGroup;
        if (groupNode) {
            final boolean expandAnnotationSubLayers = ProjectConfigLookup
                    .findCurrentParameter(MAPELEMENTS_Config.class)
                    .map(i -> i.isExpand_Annotation_Sublayers())
                    .orElseGet(() -> true);
            if (!expandAnnotationSubLayers) {
                return false;
            }
        }
        return expanded;
    }

    public ThematicStyle getRenderingInfo() {
        return this.renderingInfo;
    }

    /**
     * Copies name, base url and short info from the reference node. Then, for each child that is
     * itself a LayerTocNode, it looks for an equal child of the reference and recurses into the
     * pair; equality is by identifier, as TocNode.equals defines it. Children without a match are
     * left alone, and so are children of the reference with no counterpart here. A leaf node
     * copies only its three own values.
     */
    public void copyStateFrom(final LayerTocNode<?> referenceTocNode) {
        setName(referenceTocNode.getName());
        setBaseUrl(referenceTocNode.getBaseUrl());
        setShortInfo(referenceTocNode.getShortInfo());

        // Skips building the list of reference descriptors when there is nothing here to match
        // them against.
        if (!this.children.isEmpty()) {
            final Collection<LayerTocNode<?>> descriptors = referenceTocNode.children.stream()
                    .filter(LayerTocNode.class::isInstance)
                    .map(node -> ((LayerTocNode<?>) node))
                    .collect(Collectors.toList());
            this.children.forEach(
                    child -> {
                        if (child instanceof LayerTocNode) {
                            final Optional<LayerTocNode<?>> any = descriptors.stream()
                                    .filter(item -> item.equals(child))
                                    .findAny();
                            if (any.isPresent()) {
                                ((LayerTocNode<?>) child).copyStateFrom(any.get());
                            }
                        }
                    });
        }
    }

    public RESOURCE_BUNDLE getName() {
        return name;
    }

    public void setName(final RESOURCE_BUNDLE name) {
        this.name = name;
    }

    public void setBaseUrl(final RESOURCE_BUNDLE baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setShortInfo(final RESOURCE_BUNDLE shortInfo) {
        this.shortInfo = shortInfo;
    }

    @Override
    public boolean isAllowLegend() {
        return this.allowLegend;
    }

    @Override
    public void addChild(final C node) {
        // A sub-node that the creation code returned as null never enters the child list.
        CollectionUtils.addIgnoreNull(this.children, node);
    }

    @Override
    public Iterator<C> iterator() {
        return children.iterator();
    }

    @Override
    public String getDisplayName() {
        // The localized name wins when it resolves to non-blank text; a null name or a blank
        // default value falls back to the name of the wrapped layer item.
        if (name != null) {
            final String displayNameValue = ResourceLookup.getDefaultValue(name);
            if (StringUtils.isNotBlank(displayNameValue)) {
                return displayNameValue;
            }
        }
        return layer.getLayerItem()
                .getName();
    }

    public RESOURCE_BUNDLE getBaseUrl() {
        return baseUrl;
    }

    @Override
    public boolean isInclusive() {
        return metadataBaseUrlEncode;
    }

    public RESOURCE_BUNDLE getShortInfo() {
        return shortInfo;
    }

    @Override
    public boolean isMapVisible() {
        return mapVisible;
    }

    @Override
    public boolean isTocVisible() {
        return tocVisible;
    }

    @Override
    public boolean isTocSwitchable() {
        return tocSwitchable;
    }

    /**
     * On the first call with a null field, the order is: the expanded state of the layer item if
     * it implements TocItemState, then LayerDescriptorFactory.isExpandedByDefault(). Any Throwable
     * from the layer lookup is only logged at debug level and leads to the default. Once set, the
     * field is returned on every later call without asking the layer again.
     */
    @Override
    public boolean isExpanded() {
        if (this.expanded == null) {
            try {
                final MapLayer resourceLayer = getLayer().getLayerItem();
                if (resourceLayer instanceof TocItemState) {
                    this.expanded = ((TocItemState) resourceLayer).isExpanded();
                }
            } catch (Throwable e) {
                ThrowableUtil.logDebug(Logs.GEOSERVER,
                        "failed to get expanded state from resource layer (" + this + ")", e);
            }
            if (this.expanded == null) {
                this.expanded = LayerDescriptorFactory.isExpandedByDefault();
            }
        }
        return this.expanded;
    }

    @Override
    public boolean isVisible() {
        return this.expandable;
    }

    @Override
    void markLoaded() {
        // The flag is set before the children are visited, and each child is then asked to mark
        // itself loaded.
        this.loaded = true;
        for (final TocNode<?> childNode : this) {
            childNode.markLoaded();
        }
    }

    @Override
    public boolean isLoaded() {
        return this.loaded;
    }

    /**
     * A layer node can be selected when it can be switched in the TOC.
     */
    @Override
    public boolean isSelectable() {
        return tocSwitchable;
    }

    @Override
    public boolean isExpandable() {
        return metadataBaseUrlEncode;
    }

    @Override
    public boolean isLayerNode() {
        return true;
    }

    /**
     * Makes this node and all descendants visible in the map.
     */
    @Override
    void forceVisible() {
        this.mapVisible = true;
        for (final TocNode<?> childNode : this) {
            childNode.forceVisible();
        }
    }

    public com.tormerel.functions.geoserver.TocNode<?> getLayer() {
        return layer;
    }

    @Override
    public String getName2() {
        // Appends the config ID value of the layer item, with no separator, to the text that
        // TocNode formats for this node.
        return super.getName2() + this.layer.getLayerItem()
                .getConfigID()
                .getValue()
                .toString();
    }

    @Override
    public String getTitle() {
        // Same composition as getName2, but starting from super.getTitle().
        return super.getTitle() + this.layer.getLayerItem()
                .getConfigID()
                .getValue()
                .toString();
    }

    @Override
    public String toString() {
        final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        tsb.appendSuper(super.toString());

        tsb.append("name", name);
        tsb.append("tocVisible", tocVisible);
        tsb.append("tocSwitchable", tocSwitchable);
        tsb.append("mapVisible", mapVisible);
        tsb.append("expandable", expandable);
        tsb.append("expanded", expanded);
        tsb.append("readOnly", loaded);
        tsb.append("baseUrl", baseUrl);
        tsb.append("shortInfo", shortInfo);
        tsb.append("allowLegend", this.allowLegend);
        tsb.append("childNodes", children.size());
        tsb.append("layerDesc", layer);
        return tsb.toString();
    }

    @Override
    public Object getShortInfoValue() {
        return getShortInfo();
    }

    @Override
    public Object getBaseUrlValue() {
        return getBaseUrl();
    }

    @Override
    public boolean isLegendAllowed() {
        return this.allowLegend;
    }

    /**
     * The entry of the layer in the TOC: this node, which gives its {@link #getLayer() layer}.
     */
    public LayerTocNode<C> getLayerEntry() {
        return this;
    }
}
