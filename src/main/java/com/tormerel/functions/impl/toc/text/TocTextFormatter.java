/*
 * Renders table-of-contents structures as indented plain text and compact status labels. The tree
 * builders walk node sources, project legends, user TOCs and filter results depth-first, and each
 * recursive helper starts a node on a new line indented three spaces per level before descending
 * into its children. The label formatters turn node or config state into bracketed codes, where
 * "x" means on, a blank means off, "A" marks a tri-state value that is neither ON nor OFF, and "-"
 * or "+" means expanded or collapsed. The config formatters at the end walk service-group,
 * portal-item, map-service-reference and layer-grouping configs, printing one line per entry. No
 * method keeps state, every entry point returns "" for null input, and so calls may come in any
 * order.
 */
package com.tormerel.functions.impl.toc.text;

import com.tormerel.core.config.project.AGS_PORTAL_ITEM_Config;
import com.tormerel.core.config.project.AGS_PORTAL_ITEM_REFERENCE_Config;
import com.tormerel.core.config.project.GROUPEDLAYER_Config;
import com.tormerel.core.config.project.LAYERGROUPING_Config;
import com.tormerel.core.config.project.LAYERGROUP_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.MAPSERVICE_GROUP_Config;
import com.tormerel.core.config.project.MAPSERVICE_REFERENCE_Config;
import com.tormerel.core.config.project.MAPSERVICE_REFERENCE_WMS_Config;
import com.tormerel.core.config.project.Mapservice_Reference_Base;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.config.project.Status_On_Off_List;
import com.tormerel.core.config.project.Toc_Baselayer;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.impl.toc.node.LayerGroupTocNode;
import com.tormerel.functions.impl.toc.node.PortalItemRootTocNode;
import com.tormerel.functions.impl.toc.node.ServiceGroupViewNode;
import com.tormerel.functions.impl.toc.node.ServiceRefNode;
import com.tormerel.functions.impl.toc.node.ServiceTocNode;
import com.tormerel.functions.impl.toc.node.TocNode;
import com.tormerel.functions.impl.toc.node.TocNodeSource;
import com.tormerel.functions.impl.toc.project.ProjectLegend;
import com.tormerel.functions.impl.toc.project.ProjectNode;
import com.tormerel.functions.impl.toc.user.LoaderTocNode;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocLegendNode;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.functions.impl.toc.user.UserTocNode2;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;
import com.tormerel.functions.impl.toc.user.filter.UserTocFilterResult;
import com.tormerel.functions.impl.toc.user.filter.UserTocFilterableNode;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public final class TocTextFormatter {

    private TocTextFormatter() {
        // utility class, no instances
    }

    /**
     * Each top-level child is rendered at level 0, and every rendered node starts with a line
     * break, so a non-empty result begins with a line break; an empty child list yields "".
     */
    public static String buildTreeText(TocNodeSource<?> nodeSource) {
        if (null == nodeSource) {
            return "";
        }
        final StringBuilder tocText = new StringBuilder();
        for (TocNode element : nodeSource.getChildNodes()) {
            tocText.append(NodeFormatter.appendTreeNode(0, element));
        }
        return tocText.toString();
    }

    /**
     * Uses the same layout as buildTreeText, but for the nodes of a project legend, printed by
     * getName2.
     */
    public static String buildProjectText(ProjectLegend toc) {
        if (null == toc) {
            return "";
        }
        final StringBuilder projectText = new StringBuilder();
        for (ProjectNode element : toc.getNodes()) {
            projectText.append(NodeFormatter.appendProjectNode(0, element));
        }

        return projectText.toString();
    }

    /**
     * Legend nodes are printed by title, and loader nodes are dropped together with their
     * subtrees. The header title comes last, after the roots, separated from them by two line
     * breaks so that a blank line stands between them.
     */
    public static String buildLegendText(UserToc2 toc) {
        if (null == toc) {
            return "";
        }
        final StringBuilder tocText = new StringBuilder();
        for (UserTocNode<?> element : toc.getRootNodes()) {
            tocText.append(NodeFormatter.appendLegendNode(0, element));
        }

        if (null != toc.getHeaderNode()) {
            tocText.append(FileUtil.NEW_LINE);
            tocText.append(FileUtil.NEW_LINE);
            tocText.append(toc.getHeaderNode().getTitle());
        }
        return tocText.toString();
    }

    /**
     * Prints names instead of titles and keeps only nodes that pass isNodeVisible. The header is
     * then added by name, not by title.
     */
    public static String buildLegendTextPlain(UserToc2 toc) {
        if (null == toc) {
            return "";
        }
        final StringBuilder tocText = new StringBuilder();
        for (UserTocNode<?> element : toc.getRootNodes()) {
            tocText.append(NodeFormatter.appendVisibleNode(0, element));
        }

        if (null != toc.getHeaderNode()) {
            tocText.append(FileUtil.NEW_LINE);
            tocText.append(FileUtil.NEW_LINE);
            tocText.append(toc.getHeaderNode().getName());
        }
        return tocText.toString();
    }

    /**
     * Every filter node is rendered from level 0 with the same three-space-per-level indentation.
     */
    public static String buildFilterText(UserTocFilterResult filter) {
        if (null == filter) {
            return "";
        }
        final StringBuilder tocText = new StringBuilder();
        for (UserTocFilterableNode element : filter.getNodes()) {
            tocText.append(FilterFormatter.appendFilterNode(0, element));
        }
        return tocText.toString();
    }

    /**
     * The package-private append methods build multi-line subtrees recursively, and the public
     * format methods build single-line status labels for individual nodes.
     */
    public static final class NodeFormatter {

        private NodeFormatter() {
            // utility class, no instances
        }

        /**
         * Worked example: at level 2 a node named N produces a line break, six spaces and N.
         * Children come from two sources in order: first hasTransparentLayer, then getModelInfo,
         * each one level deeper.
         */
        static String appendTreeNode(int level, TocNode node) {
            if (null == node) {
                return "";
            }
            final StringBuilder tocText = new StringBuilder();
            tocText.append(FileUtil.NEW_LINE);
            for (int i = 0; i < level; i++) {
                tocText.append("   ");
            }
            tocText.append(node.getName2());
            for (TocNode element : node.hasTransparentLayer()) {
                if (element != node) {
                    // prevent infinite recursion in case of circular references
                    tocText.append(appendTreeNode(level + 1, element));
                }
            }
            for (final TocNode element : node.getModelInfo()) {
                tocText.append(appendTreeNode(level + 1, element));
            }
            return tocText.toString();
        }

        /**
         * A ProjectNode is iterable over its children, and each child is rendered one level deeper
         * than its parent.
         */
        static String appendProjectNode(int level, ProjectNode<?> node) {
            if (null == node) {
                return "";
            }
            final StringBuilder tocText = new StringBuilder();
            tocText.append(FileUtil.NEW_LINE);
            for (int i = 0; i < level; i++) {
                tocText.append("   ");
            }
            tocText.append(node.getName2());
            for (final ProjectNode element : node) {
                tocText.append(appendProjectNode(level + 1, element));
            }
            return tocText.toString();
        }

        /**
         * Renders every node by getName2 with no filtering, so loader and hidden nodes are
         * included; buildLayerText calls it starting at level 1.
         */
        static String appendNode(int level, UserTocNode<?> node) {
            if (null == node) {
                return "";
            }
            final StringBuilder tocText = new StringBuilder();
            tocText.append(FileUtil.NEW_LINE);
            for (int i = 0; i < level; i++) {
                tocText.append("   ");
            }
            tocText.append(node.getName2());
            for (final UserTocNode element : node) {
                tocText.append(appendNode(level + 1, element));
            }
            return tocText.toString();
        }

        static String appendLegendNode(int level, UserTocNode<?> node) {
            if (null == node) {
                return "";
            }
            final StringBuilder tocText = new StringBuilder();
            // Returns before the line break is added, so a loader node takes no line and its
            // children are never visited.
            if (node instanceof LoaderTocNode) {
                return tocText.toString();
            }
            tocText.append(FileUtil.NEW_LINE);
            for (int i = 0; i < level; i++) {
                tocText.append("   ");
            }
            tocText.append(node.getTitle());
            for (final UserTocNode element : node) {
                tocText.append(appendLegendNode(level + 1, element));
            }
            return tocText.toString();
        }

        /**
         * A null or invisible node returns "" before any recursion, so an invisible parent hides
         * its whole subtree even when some descendants are visible.
         */
        static String appendVisibleNode(int level, UserTocNode<?> node) {
            if (null == node || !isNodeVisible(node)) {
                return "";
            }

            final StringBuilder tocText = new StringBuilder();
            tocText.append(FileUtil.NEW_LINE);
            for (int i = 0; i < level; i++) {
                tocText.append("   ");
            }
            tocText.append(node.getName2());

            for (final UserTocNode element : node) {
                tocText.append(appendVisibleNode(level + 1, element));
            }
            return tocText.toString();
        }


        /**
         * Same as {@link #formatProjectNode(ProjectNode)}.
         */
        public static String formatNode(ProjectNode<?> node) {
            return formatProjectNode(node);
        }

        public static String formatProjectNode(ProjectNode<?> node) {
            if (null == node) {
                return "";
            }

            // The flags go in this order: TOC visibility, selection, visibility, and the expanded
            // state.
            return NodeFormatter.formatFlags(node.isTocVisible(), node.isSelected(), node.isVisible(), node.isExpanded());
        }

        /**
         * The third position is blank when the node is not visible, otherwise "-" when expanded
         * and "+" when collapsed. Example: (true, false, true, false) yields "(x, ,+) " with a
         * trailing space.
         */
        private static String formatFlags(boolean isTocVisible, boolean isSelected, boolean isVisible, boolean isExpanded) {
            final String tocVisible = String.format("%s", isTocVisible ? "x" : " ");
            final String isChecked = String.format("%s", isSelected ? "x" : " ");
            final String isExpandable = String.format("%s", isVisible ? String.format("%s", isExpanded ? "-" : "+") : " ");
            return String.format("(%s,%s,%s) ", tocVisible, isChecked, isExpandable);
        }

        /**
         * Shows "X" before the brackets only when denied, with nothing otherwise, so denied and
         * other labels differ in length.
         */
        public static String formatNode(UserTocNode<?> node) {
            if (null == node) {
                return "";
            }

            final String isDenied = String.format("%s", node.isDenied() ? "X" : "");
            final String isInPlay = String.format("%s", node.isTocVisible() ? "x" : " ");
            // The middle position reports whether the node is in scope for THIS_NODE_ONLY.
            // Example: a denied, TOC-visible, in-scope, visible and expanded node yields "X(x,x,-)
            // ".
            final String isThisLayerOnlyInScope = String.format("%s", node.isInScope(NodeScope.THIS_NODE_ONLY) ? "x" : " ");

            final String isExpandable = String.format("%s", node.isVisible() ? String.format("%s", node.isExpanded() ? "-" : "+") : " ");
            return String.format("%s(%s,%s,%s) ", isDenied, isInPlay, isThisLayerOnlyInScope, isExpandable);
        }

        /**
         * Reads three tri-state values from getFileName, getName and getCategoryId. The first two
         * map ON to "x", OFF to a blank and anything else to "A". The third goes through
         * LayerDescriptorFactory.resolveFlag with false as its second argument, so the last
         * position is always "-" or "+" and never blank. No trailing space is added; callers put
         * one before the id.
         */
        private static String formatStatusLabel(TocNode node, ItemType itemType) {
            if (node == null) {
                return "";
            }

            final Status_On_Off_List statusBit1 = node.getFileName();
            final Status_On_Off_List statusBit2 = node.getName();

            final Status_On_Off_List statusBit3 = node.getCategoryId();

            final String tocVisible = String.format("%s", statusBit1 == Status_On_Off_List.ON ? "x" : (statusBit1 == Status_On_Off_List.OFF ? " " : "A"));
            final String isChecked = String.format("%s", statusBit2 == Status_On_Off_List.ON ? "x" : (statusBit2 == Status_On_Off_List.OFF ? " " : "A"));
            boolean bIsExpanded = LayerDescriptorFactory.resolveFlag(statusBit3, false);
            final String isExpandable = String.format("%s", bIsExpanded ? "-" : "+");

            // The item type code comes first, for example a code followed by "(x,A,-)".
            return String.format("%s(%s,%s,%s)", itemType.getCode(), tocVisible, isChecked, isExpandable);
        }

        /**
         * Status label of a layer group ("LG") or layer ("LY") node followed by its node id.
         */
        public static String formatNode(ServiceTocNode node) {
            if (node == null) {
                return "";
            }

            // Only LayerGroupTocNode instances are labelled as layer groups; every other
            // ServiceTocNode is labelled as a layer.
            final ItemType itemType = node instanceof LayerGroupTocNode ? ItemType.SERVICE_LAYER_GROUP : ItemType.SERVICE_LAYER;
            return String.format("%s %s", formatStatusLabel(node, itemType), node.getNodeId());
        }

        /**
         * Same as {@link #formatServiceGroupNode(ServiceGroupViewNode)}.
         */
        public static String formatNode(ServiceGroupViewNode node) {
            return formatServiceGroupNode(node);
        }

        public static String formatServiceGroupNode(ServiceGroupViewNode node) {
            if (node == null) {
                return "";
            }

            // Unlike the layer, portal item and service labels, a service group label has no node
            // id appended.
            return formatStatusLabel(node, ItemType.SERVICE_GROUP);
        }

        public static String formatPortalItemNode(PortalItemRootTocNode node) {
            if (node == null) {
                return "";
            }

            final String statusLabel = formatStatusLabel(node, ItemType.PORTAL_ITEM);
            return String.format("%s %s", statusLabel, node.getNodeId());
        }

        public static String formatServiceNode(ServiceRefNode<?> node) {
            if (node == null) {
                return "";
            }

            // Service references use the same status label as the other nodes, followed by a space
            // and the node id.
            final String statusLabel = formatStatusLabel(node, ItemType.SERVICE);
            return String.format("%s %s", statusLabel, node.getNodeId());
        }

        /**
         * Loader nodes and non-selectable legend nodes are never visible; all others follow
         * isTocVisible.
         */
        private static boolean isNodeVisible(UserTocNode<?> node) {
            // The loader check comes first, so a loader node is hidden whatever its TOC
            // visibility.
            if (node instanceof LoaderTocNode) {
                return false;
            }

            if (node instanceof UserTocLegendNode) {
                if (!((UserTocLegendNode) node).isSelectable()) {
                    return false;
                }
            }
            return node.isTocVisible();
        }

        /**
         * The name shown after the label is chosen in order: the service layer name if a service
         * layer exists, then the default value of the resource bundle if one is present, and a
         * fixed placeholder text otherwise. The status label is the same in all three branches.
         */
        public static String formatLayerNode(ServiceTocNode node) {
            if (node == null) {
                return "";
            }

            final ItemType itemType = (node instanceof LayerGroupTocNode) ? ItemType.SERVICE_LAYER_GROUP : ItemType.SERVICE_LAYER;

            if (node.getServiceLayer() != null) {
                final String statusLabel = formatStatusLabel(node, itemType);
                return String.format("%s %s", statusLabel, node.getServiceLayer().getName());
            } else if (node.getResourceBundle().isPresent()) {
                final String statusLabel = formatStatusLabel(node, itemType);
                return String.format("%s %s", statusLabel, ResourceLookup.getDefaultValue(node.getResourceBundle().get()));
            } else {
                final String statusLabel = formatStatusLabel(node, itemType);
                return String.format("%s %s", statusLabel, "unknown name (no resource layer available, no name config available");
            }
        }
    }

    /**
     * Builds filter results with the same indentation scheme as NodeFormatter, but with a
     * two-position label.
     */
    public static final class FilterFormatter {

        /**
         * Filter nodes are iterable over their children, and each child is rendered one level
         * deeper.
         */
        static String appendFilterNode(int level, UserTocFilterableNode node) {
            if (null == node) {
                return "";
            }
            final StringBuilder tocText = new StringBuilder();
            tocText.append(FileUtil.NEW_LINE);
            for (int i = 0; i < level; i++) {
                tocText.append("   ");
            }
            tocText.append(node.getName2());
            for (final UserTocFilterableNode element : node) {
                tocText.append(appendFilterNode(level + 1, element));
            }
            return tocText.toString();
        }

        public static String formatFilterNode(UserTocFilterableNode node) {
            if (null == node) {
                return "";
            }

            final String isChecked = String.format("%s", node.isChecked() ? "x" : " ");
            // The second position is blank when the node is not visible. Otherwise it is "-" when
            // expanded, "+" when collapsed but expandable, and blank when not expandable. Example:
            // checked, visible, collapsed, expandable, label L gives "(x,+) L ".
            final String isExpandable = String.format("%s", node.isVisible() ? String.format("%s", node.isExpanded() ? "-" : (node.isExpandable() ? "+" : " ")) : " ");
            return String.format("(%s,%s) %s ", isChecked, isExpandable, node.getLabel());
        }
    }

    /**
     * Same as {@link NodeFormatter#formatPortalItemNode(PortalItemRootTocNode)}.
     */
    public static String format(PortalItemRootTocNode node) {
        return NodeFormatter.formatPortalItemNode(node);
    }

    /**
     * The node itself becomes a header line with no leading line break, using its default prefix.
     * Its children are then rendered from level 1 through appendNode, each on a new line under the
     * header.
     */
    public static String buildLayerText(UserTocNode2 node) {
        if (null == node) {
            return "";
        }

        final StringBuilder tocText = new StringBuilder();

        tocText.append(formatNodeHeader(node, node.getDefaultPrefix()));

        for (final UserTocNode element : node.getChildren()) {
            tocText.append(NodeFormatter.appendNode(1, element));
        }
        return tocText.toString();
    }

    /**
     * The header prefix comes from BasemapUtils.prefix(). The children use legend rendering, so
     * titles are shown and loader subtrees are skipped.
     */
    public static String buildLayerTextPlain(UserTocNode2 node) {
        if (null == node) {
            return "";
        }

        final StringBuilder tocText = new StringBuilder();

        tocText.append(formatNodeHeader(node, BasemapUtils.prefix()));

        for (final UserTocNode element : node.getChildren()) {
            tocText.append(NodeFormatter.appendLegendNode(1, element));
        }
        return tocText.toString();
    }

    /**
     * Same layout as buildLayerText, but a child appears only if it and all of its ancestors below
     * the header pass isNodeVisible.
     */
    public static String buildLayerTextVisible(UserTocNode2 node) {
        if (null == node) {
            return "";
        }

        final StringBuilder tocText = new StringBuilder();

        tocText.append(formatNodeHeader(node, node.getDefaultPrefix()));

        for (final UserTocNode element : node.getChildren()) {
            tocText.append(NodeFormatter.appendVisibleNode(1, element));
        }
        return tocText.toString();
    }

    // per-service config formatter api

    public static String formatServiceGroup(MAPSERVICE_GROUP_Config config) {
        // The header uses plain booleans, so no "A" can appear here. The third position is blank
        // when the group is not expandable, otherwise "-" when expanded and "+" when collapsed.
        if (config == null) {
            return "";
        }

        final StringBuilder tocText = new StringBuilder();

        // header line
        final String statusBit1 = String.format("%s", config.isToc_Visible() ? "x" : " ");
        final String statusBit2 = String.format("%s", config.isVisible() ? "x" : " ");
        final String statusBit3 = config.isExpandable() ?
                String.format("%s", config.isIsexpd() ? "-" : "+") :
                " ";
        // this is a group node ...
        tocText.append(String.format("%s(%s,%s,%s)", ItemType.SERVICE_GROUP.getCode(), statusBit1, statusBit2, statusBit3));

        // Both branches put a line break after the header. Each reference then ends its own output
        // with a line break, so a group with no references yields just the header line and one
        // line break.
        if (CollectionUtils.isNotEmpty(config.getMAPSERVICE_REFERENCESAndMAPSERVICE_REFERENCE_WMS())) {

            tocText.append(FileUtil.NEW_LINE);

            for (final Mapservice_Reference_Base se : config.getMAPSERVICE_REFERENCESAndMAPSERVICE_REFERENCE_WMS()) {
                tocText.append(formatMapserviceReference(1, se));
            }
        } else {
            tocText.append(FileUtil.NEW_LINE);
        }
        return tocText.toString();
    }

    /**
     * Prints one line ending in a line break: the portal item code, the tri-state flags and the id
     * of the referenced portal item. The third position is "-" for ON, "+" for OFF and "A"
     * otherwise, or blank when the reference is not expandable.
     */
    public static String formatPortalItemReference(AGS_PORTAL_ITEM_REFERENCE_Config config) {
        if (config == null) {
            return "";
        }

        final StringBuilder tocText = new StringBuilder();


        // header line
        final String statusBit1 = String.format("%s", config.getToc_Visible() == Status_On_Off_List.ON ? "x" :
                (config.getToc_Visible() == Status_On_Off_List.OFF ? " " : "A"));
        final String statusBit2 = String.format("%s", config.getVisible() == Status_On_Off_List.ON ? "x" :
                (config.getVisible() == Status_On_Off_List.OFF ? " " : "A"));
        final String statusBit3 = config.isExpandable() ?
                String.format("%s",
                        config.getIsexpd() == Status_On_Off_List.ON ? "-" :
                                (config.getIsexpd() == Status_On_Off_List.OFF ? "+" : "A")) :
                " ";
        // this is a portal item node ...
        final AGS_PORTAL_ITEM_Config portalItem = (AGS_PORTAL_ITEM_Config) config.getRef_Portal_Item();
        tocText.append(String.format("%s(%s,%s,%s) %s", ItemType.PORTAL_ITEM.getCode(), statusBit1, statusBit2, statusBit3, portalItem.getId_Portal_Item()));
        tocText.append(FileUtil.NEW_LINE);
        return tocText.toString();
    }


    /**
     * Indents by level, then prints the service header with the tri-state flags and the map
     * service id. WMS references add one child line per visible layer at level + 1. Plain
     * references add their layer-grouping elements below. A config that is neither subtype yields
     * only the indentation.
     */
    public static String formatMapserviceReference(int level, Mapservice_Reference_Base config) {
        if (config == null) {
            return "";
        }

        final StringBuilder tocText = new StringBuilder();

        // indentation
        for (int i = 0; i < level; i++) {
            tocText.append("   ");
        }

        // header line
        final String statusBit1 = String.format("%s", config.getToc_Visible() == Status_On_Off_List.ON ? "x" :
                (config.getToc_Visible() == Status_On_Off_List.OFF ? " " : "A"));
        final String statusBit2 = String.format("%s", config.getVisible() == Status_On_Off_List.ON ? "x" :
                (config.getVisible() == Status_On_Off_List.OFF ? " " : "A"));
        final String statusBit3 = config.isExpandable() ?
                String.format("%s",
                        config.getIsexpd() == Status_On_Off_List.ON ? "-" :
                                (config.getIsexpd() == Status_On_Off_List.OFF ? "+" : "A")) :
                " ";


        // this is a service node ...
        final Service service = (Service) config.getRef_Mapservice();
        if (config instanceof MAPSERVICE_REFERENCE_WMS_Config) {
            // get visible layers from given node
            final String layers = TocUtils.visibleLayerIds((MAPSERVICE_REFERENCE_WMS_Config) config);
            tocText.append(String.format("%s(%s,%s,%s) %s", ItemType.SERVICE.getCode(), statusBit1, statusBit2, statusBit3, service.getId_Mapservice()));
            if (StringUtils.isNotBlank(layers)) {
                for (String layer : TextUtil.fromCsvString(layers)) {
                    tocText.append(FileUtil.NEW_LINE);
                    // indent
                    for (int i = 0; i < level + 1; i++) {
                        tocText.append("   ");
                    }
                    // format layer header
                    tocText.append("(x,x,A) ");
                    tocText.append(layer);
                }
            } else {
                tocText.append(FileUtil.NEW_LINE);
                // indent
                for (int i = 0; i < level + 1; i++) {
                    tocText.append("   ");
                }
                // notify that all layers are visible
                tocText.append("(x,x,A) ");
                tocText.append("[all]");
            }
            tocText.append(FileUtil.NEW_LINE);
        } else if (config instanceof MAPSERVICE_REFERENCE_Config) {
            tocText.append(String.format("%s(%s,%s,%s) %s", ItemType.SERVICE.getCode(), statusBit1, statusBit2, statusBit3, service.getId_Mapservice()));

            // A null grouping or one with no elements leaves only the header line and its closing
            // line break.
            final LAYERGROUPING_Config elements = ((MAPSERVICE_REFERENCE_Config) config).getLAYERGROUPING();
            if (null != elements && CollectionUtils.isNotEmpty(elements.getElements())) {
                for (final Toc_Baselayer el : elements.getElements()) {
                    tocText.append(FileUtil.NEW_LINE);
                    // Base layers are always indented at level 1, whatever level this reference
                    // was rendered at.
                    tocText.append(formatBaseLayer(1, el));
                }
            }
            tocText.append(FileUtil.NEW_LINE);
        }

        return tocText.toString();
    }

    /**
     * A GROUPEDLAYER_Config is a single layer line. A LAYERGROUP_Config prints its own line and
     * then its nested elements recursively at level + 1. Any other type yields only the
     * indentation. The result never ends with a line break; callers add it.
     */
    private static String formatBaseLayer(int level, Toc_Baselayer elementsSingle) {
        if (elementsSingle == null) {
            return "";
        }

        final StringBuilder tocText = new StringBuilder();

        // indentation
        for (int i = 0; i < level; i++) {
            tocText.append("   ");
        }

        if (elementsSingle instanceof GROUPEDLAYER_Config) {
            // single layer entry
            final GROUPEDLAYER_Config layer = (GROUPEDLAYER_Config) elementsSingle;
            final String statusBit2 = String.format("%s", layer.getLyvis() == Status_On_Off_List.ON ? "x" :
                    (layer.getLyvis() == Status_On_Off_List.OFF ? " " : "A"));
            final String statusBit1 = String.format("%s", layer.getToc_Visible() == Status_On_Off_List.ON ? "x" :
                    (layer.getToc_Visible() == Status_On_Off_List.OFF ? " " : "A"));
            // A single grouped layer always shows "+" in the third position, whatever its own
            // state.
            final String statusBit3 = "+";
            final LAYERID_MAPPING_Config node = (LAYERID_MAPPING_Config) layer.getRef_Layerid_Mapping();

            tocText.append(String.format("%s(%s,%s,%s) %s", ItemType.SERVICE_LAYER.getCode(), statusBit1, statusBit2, statusBit3, node.getLayer_Identifier()));
        } else if (elementsSingle instanceof LAYERGROUP_Config) {
            // this is a layer group
            final LAYERGROUP_Config layer = (LAYERGROUP_Config) elementsSingle;
            final String statusBit1 = String.format("%s", layer.getToc_Visible() == Status_On_Off_List.ON ? "x" :
                    (layer.getToc_Visible() == Status_On_Off_List.OFF ? " " : "A"));
            final String statusBit2 = String.format("%s", layer.getLyvis() == Status_On_Off_List.ON ? "x" :
                    (layer.getLyvis() == Status_On_Off_List.OFF ? " " : "A"));
            // The expanded state of a layer group comes from getLygroupisexpd, and the position is
            // blank when the group is not expandable.
            final String statusBit3 = layer.isExpandable() ?
                    String.format("%s",
                            layer.getLygroupisexpd() == Status_On_Off_List.ON ? "-" :
                                    (layer.getLygroupisexpd() == Status_On_Off_List.OFF ? "+" : "A")) :
                    " ";
            final LAYERID_MAPPING_Config node = (LAYERID_MAPPING_Config) layer.getRef_Layerid_Mapping();

            tocText.append(String.format("%s(%s,%s,%s) %s", ItemType.SERVICE_LAYER_GROUP.getCode(), statusBit1, statusBit2, statusBit3, node.getLayer_Identifier()));

            // Each nested element begins on a new line, so a group whose elements are all single
            // layers renders as its own line followed by one indented line per element.
            for (final Toc_Baselayer element : layer.getElements()) {
                tocText.append(FileUtil.NEW_LINE);
                tocText.append(formatBaseLayer(level + 1, element));
            }
        }

        return tocText.toString();
    }

    /**
     * Both of the first two positions are taken from isChecked. The third is blank when the node
     * is not visible, otherwise "-" when expanded and "+" when collapsed. Example: checked,
     * visible, collapsed node with prefix P yields "(x,x,+) P" with no line break, since the child
     * lines each supply their own leading one.
     */
    private static String formatNodeHeader(UserTocNode2 node, String prefix) {
        if (null == node) {
            return "";
        }

        final String isVisible = String.format("%s", node.isChecked() ? "x" : " ");
        final String isChecked = String.format("%s", node.isChecked() ? "x" : " ");
        final String isExpandable = String.format("%s", node.isVisible() ? String.format("%s", node.isExpanded() ? "-" : "+") : " ");
        return String.format("(%s,%s,%s) %s", isVisible, isChecked, isExpandable, prefix);
    }
}
