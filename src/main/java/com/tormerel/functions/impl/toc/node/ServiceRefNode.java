/*
 * Wraps a mapservice reference and its resolved map service as a TOC node. Transparency,
 * expandability, scale range and service id are copied from the reference once, at construction.
 * The static create picks the WMS or the generic subclass from the service and reference types.
 * The visitNode overloads send a user TOC to visitUserTree and a basemap tree to visitBasemapTree.
 * Each finds the matching mapservice root node, skips it if denied, collapses it, and pushes the
 * reference's state, transparency and scale range into it.
 */
package com.tormerel.functions.impl.toc.node;

import com.tormerel.core.config.project.MAPSERVICE_REFERENCE_Config;
import com.tormerel.core.config.project.MAPSERVICE_REFERENCE_WMS_Config;
import com.tormerel.core.config.project.Mapservice_Reference_Base;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.Transparency;
import com.tormerel.functions.geoserver.wms.AbstractWmsService;
import com.tormerel.functions.impl.scale.ScaleRanges;
import com.tormerel.functions.impl.toc.TocEntry;
import com.tormerel.functions.impl.toc.text.BasemapUtils;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.text.TocTextFormatter;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceRootNode;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.functions.impl.toc.user.UserTocNode2;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;
import com.tormerel.measure.ScaleRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Wrapper on mapservice-reference with mapservice object.
 *
 * @param <R> type of the mapservice-reference
 */
public abstract class ServiceRefNode<R extends Mapservice_Reference_Base> extends TocNodeBase {

    /**
     * Transparency.UNSET when the reference configures no transparency.
     */
    private final Transparency transparency;
    private final boolean expandable;
    private final ScaleRange<Double> scaleRange;
    private final String serviceId;
    /**
     * The key is the reference and the value is the visibleGroup flag that create packs with it.
     * Both feed the layer descriptor in hasMetadata.
     */
    private final Pair<R, Boolean> refPair;

    /**
     * Creates a wrapper around a given mapservice-reference object and a configured service.
     *
     * <p> Created instance implements {@link com.tormerel.functions.impl.toc.LoggableTocEntry}
     *
     * @param parent       TOC entry of parent
     * @param mapService   service which holds actual type an information of referenced service
     * @param refPair      mapservice-reference
     * @param visibleGroup flag passed on for the reference
     * @param mapGroup     ID of the service-group, that holds service
     */
    ServiceRefNode(TocEntry parent, MapService<?> mapService, Pair<R, Boolean> refPair, boolean visibleGroup,
                   String mapGroup) {
        // The base state flags come from the reference's visible, TOC-visible, isexpd and
        // TOC-switchable settings.
        super(parent, mapService,
                new NodeStateFlags(refPair.getKey().getVisible(), refPair.getKey().getToc_Visible(),
                        refPair.getKey().getIsexpd(), refPair.getKey().getToc_Switchable()),
                visibleGroup, mapGroup);

        // isSetTransparency separates an absent value from a configured one, so an unset reference
        // gets UNSET and not a converted default.
        if (refPair.getKey().isSetTransparency()) {
            this.transparency = Transparency.ofBigInteger(refPair.getKey().getTransparency());
        } else {
            this.transparency = Transparency.UNSET;
        }
        this.expandable = refPair.getKey().isExpandable();
        this.serviceId = mapService.getServiceId();
        // The scale range is derived from the reference's own settings via ScaleRanges.
        this.scaleRange = ScaleRanges.toScaleRange(refPair.getKey());
        this.refPair = refPair;
    }

    static ServiceRefNode<?> create(TocEntry parent, MapService<?> mapService, Mapservice_Reference_Base ref, boolean visibleGroup,
                                    String mapGroup) {
        // A WMS service accepts either reference type and becomes a WmsServiceViewNode;
        // visibleGroup travels inside the pair.
        if (mapService instanceof AbstractWmsService
                && (ref instanceof MAPSERVICE_REFERENCE_WMS_Config || ref instanceof MAPSERVICE_REFERENCE_Config)) {
            return new WmsServiceViewNode(parent, (AbstractWmsService) mapService, Pair.of(ref, visibleGroup), mapGroup);
        }

        // Any other service accepts only the generic reference, and this constructor takes no
        // visibleGroup argument.
        if (ref instanceof MAPSERVICE_REFERENCE_Config) {
            return new ServiceViewNode(parent, mapService, (MAPSERVICE_REFERENCE_Config) ref, mapGroup);
        }

        // Any other pairing, such as a WMS reference on a non-WMS service, ends in an
        // AssertionError.
        throw new AssertionError("serviceRef");
    }

    @Override
    public String hasMetadata() {
        return LayerDescriptorFactory.layerDescriptor(LayerDescriptorFactory.joinIds(mapGroupId,
                getMapService().getIdentifier()), refPair.getKey(), refPair.getValue());
    }

    @Override
    void visitUserTree(UserToc2 tree) {
        // A service id with no node in the tree is logged as a configuration error and the visit
        // ends without an exception.
        final UserTocNode serviceNode = tree.findNode(serviceId);
        if (serviceNode == null) {
            final String message = String.format("could not find toc-service-node for given service-id (%s)", serviceId);
            ThrowableUtil.logError(Logs.CONFIG, message, ThrowableUtil.create(message));
            return;
        }

        // A node denied to the user keeps its state and is not overwritten by configured
        // defaults.
        if (serviceNode.isDenied()) {
            return;
        }

        // Each flag comes from LayerDescriptorFactory.matches, which takes a configured on/off
        // status list and the service node's current value: visibility of this node only, the
        // expanded flag, expansion, and switchability.
        final boolean matchingText = LayerDescriptorFactory.matches(getName(), serviceNode.isVisible(NodeScope.THIS_NODE_ONLY));
        final boolean matchingFile = LayerDescriptorFactory.matches(getFileName(), serviceNode.isExpandedFlag());
        final boolean matchingThemes = LayerDescriptorFactory.matches(getCategoryId(), serviceNode.isExpanded());
        final boolean matchingCategories = LayerDescriptorFactory.matches(getCategoryAlias(), serviceNode.isNodeSwitchable());

        final String id = getNodeId();

        // The root node is looked up by this node's id, separately from the service node found by
        // serviceId. It must be a mapservice root node, otherwise an exception is thrown.
        final UserTocNode rootBaseNode = tree.findNode(id);
        if (!(rootBaseNode instanceof UserTocMapServiceRootNode)) {
            throw ThrowableUtil.create(
                    String.format("FAILED :: invalid TOC node found :: JSXID: %s :: mapservice root node expected :: but was node: %s", id,
                            rootBaseNode));
        }

        final UserTocMapServiceRootNode rootNode = (UserTocMapServiceRootNode) rootBaseNode;
        // note: collapse before other changes
        rootBaseNode.collapse();
        // update with given values
        rootNode.update(matchingText, matchingFile, matchingThemes, expandable, matchingCategories, isDefaultVisible(), false);
        // The stored transparency and scale range are applied, with null for the middle argument.
        rootNode.applyState(transparency, null, scaleRange);
    }

    @Override
    void visitBasemapTree(UserTocNode2 basemapTree) {
        // Basemap layers are looked up by the node id with the basemap prefix added.
        final String id = BasemapUtils.withPrefix(getNodeId());

        final UserTocNode rootBaseNode = basemapTree.findLayer(id);
        if (!(rootBaseNode instanceof UserTocMapServiceRootNode)) {
            throw ThrowableUtil.create(
                    String.format("FAILED :: invalid TOC node found :: JSXID: %s :: basemap: %s", id, basemapTree.getIdentifier()));
        }

        final UserTocMapServiceRootNode rootNode = (UserTocMapServiceRootNode) rootBaseNode;
        // Unlike visitUserTree, the denied test here uses the root node found by identifier, and
        // the match flags are read after collapse.
        if (rootNode.isDenied()) {
            return;
        }

        // note: collapse before other changes
        rootBaseNode.collapse();
        final boolean matchingText = LayerDescriptorFactory.matches(getName(), rootNode.isVisible(NodeScope.THIS_NODE_ONLY));
        final boolean matchingFile = LayerDescriptorFactory.matches(getFileName(), rootNode.isExpandedFlag());
        final boolean matchingThemes = LayerDescriptorFactory.matches(getCategoryId(), rootNode.isExpanded());
        // update with given values
        rootNode.update(matchingText, matchingFile, matchingThemes, expandable, false, isDefaultVisible(), false);
        rootNode.applyState(transparency, null, scaleRange);
    }

    @Override
    public List<TocNode> hasTransparentLayer() {
        // The list holds only this node and is unmodifiable, so callers cannot add to it.
        final List<TocNode> list = new ArrayList<>();
        list.add(this);
        return Collections.unmodifiableList(list);
    }

    @Override
    public String getServiceId() {
        return serviceId;
    }

    @Override
    public Transparency getTransparency() {
        return transparency;
    }

    @Override
    public ScaleRange<Double> getScaleRange() {
        return scaleRange;
    }

    @Override
    public String getTitle() {
        // Formatting is delegated to TocTextFormatter, and getName2 returns the same text.
        return TocTextFormatter.NodeFormatter.formatServiceNode(this);
    }

    @Override
    public String getName2() {
        return getTitle();
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());
        builder.append("expandable", expandable);
        builder.append("scaleRange", scaleRange);
        builder.append("transparency", transparency);
        return builder.toString();
    }

    /**
     * Overload resolution on the tree's static type picks the user-tree or basemap-tree visit.
     */
    @Override
    void visitNode(UserToc2 tree) {
        visitUserTree(tree);
    }

    @Override
    void visitNode(UserTocNode2 basemapTree) {
        visitBasemapTree(basemapTree);
    }
}
