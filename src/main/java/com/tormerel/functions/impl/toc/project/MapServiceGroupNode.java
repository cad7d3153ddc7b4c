/*
 * Groups several map service nodes under one configured TOC group. Its identifier comes from
 * BasemapUtils, and its visibility, switchability, expansion and expandability flags come from the
 * group configuration. The set of services is fixed when the node is built, since addChild ignores
 * its argument. Iteration, getMapServiceNodes, getChildren and markLoaded all walk the same
 * synchronized list, and only the expanded flag can change after construction.
 */
package com.tormerel.functions.impl.toc.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.MAPSERVICE_GROUP_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.impl.toc.text.BasemapUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class MapServiceGroupNode extends ProjectItem<MapServiceNode> {

    private static final long serialVersionUID = 4726240530678039102L;

    private List<MapServiceNode> mapServiceNodes;
    final private RESOURCE_BUNDLE groupName;
    private final boolean visible;
    final private boolean tocVisible;
    final private boolean tocSwitchable;
    /**
     * Initialised from the configuration and the only field that setExpanded changes after
     * construction.
     */
    private boolean expanded;
    private final boolean expandable;

    MapServiceGroupNode(final ProjectConfigParameter projectConfigParam, final MAPSERVICE_GROUP_Config basemapGroupConfig,
       final List<MapServiceNode> mapserviceNodes) {
        // Delegates to the private constructor; isIsexpd gives the initial expanded state, which
        // setExpanded may later change.
        this(BasemapUtils.groupId(projectConfigParam, basemapGroupConfig), mapserviceNodes, basemapGroupConfig.getMapservice_Group_Name(),
                basemapGroupConfig.isVisible(), basemapGroupConfig.isToc_Visible(), basemapGroupConfig.isToc_Switchable(),
                basemapGroupConfig.isIsexpd(), basemapGroupConfig.isExpandable());
    }

    private MapServiceGroupNode(final String groupIdentifier, final List<MapServiceNode> mapserviceNodes,
       final RESOURCE_BUNDLE groupName, final boolean visible, final boolean tocVisible, final boolean tocSwitchable,
       final boolean expanded, final boolean expandable) {
        super(groupIdentifier);
        // Wraps the caller's list in a synchronized view instead of copying it, so later changes
        // made through the original list still show up here.
        this.mapServiceNodes = Collections.synchronizedList(mapserviceNodes);
        this.groupName = groupName;
        this.visible = visible;
        this.tocVisible = tocVisible;
        this.tocSwitchable = tocSwitchable;
        this.expanded = expanded;
        this.expandable = expandable;
    }

    /** {@inheritDoc} */
    @Override
    public Iterator<MapServiceNode> iterator() {
        return mapServiceNodes.iterator();
    }

    /** {@inheritDoc} */
    @Override
    public List<MapServiceNode> getMapServiceNodes() {
        // Returns the live synchronized list when it has entries, else a shared immutable empty
        // list, so callers must not add to the result when the group is empty.
        return CollectionUtils.isNotEmpty(mapServiceNodes) ? mapServiceNodes : Collections.<MapServiceNode>emptyList();
    }

    /** {@inheritDoc} */
    @Override
    void addChild(final MapServiceNode childNode) {
        // no children possible
    }

    /** {@inheritDoc} */
    @Override
    public String getDisplayName() {
        // Prefers the default text of the group's resource bundle; a missing bundle or a blank
        // default such as whitespace falls back to the identifier.
        if (groupName != null) {
            final String defaultMessage = ResourceLookup.getDefaultValue(groupName);
            if (StringUtils.isNotBlank(defaultMessage)) {
                return defaultMessage;
            }
        }
        return getIdentifier();
    }

    public RESOURCE_BUNDLE getBaseUrl() {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isSelectable() {
        return true;
    }

    public RESOURCE_BUNDLE getShortInfo() {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isMapVisible() {
        return visible;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isTocVisible() {
        return tocVisible;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isTocSwitchable() {
        return tocSwitchable;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isExpanded() {
        return expanded;
    }

    /** {@inheritDoc} */
    @Override
    public void setExpanded(final boolean expanded) {
        this.expanded = expanded;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isExpandable() {
        return expandable;
    }

    /** {@inheritDoc} */
    @Override
    void forceVisible() {
        // nothing to do
    }

    /** {@inheritDoc} */
    @Override
    public boolean isLegendAllowed() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isLayerNode() {
        return false;
    }

    @Override
    public Object getShortInfoValue() {
        return getShortInfo();
    }

    @Override
    public Object getBaseUrlValue() {
        return getBaseUrl();
    }

    /**
     * Marks all children loaded, recursively.
     */
    @Override
    void markLoaded() {
        // Forwards the loaded mark to each child through iterator(), so each MapServiceNode in
        // turn marks its own layer children.
        for (final TocNode<?> childNode : this) {
            childNode.markLoaded();
        }
    }

    /**
     * Same as {@link #getMapServiceNodes()}.
     */
    public List<MapServiceNode> getChildren() {
        // Shares the empty-list fallback of getMapServiceNodes, including its immutable empty
        // result.
        return getMapServiceNodes();
    }
}
