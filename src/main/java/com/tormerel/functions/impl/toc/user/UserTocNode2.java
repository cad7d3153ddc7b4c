package com.tormerel.functions.impl.toc.user;

import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.TOC_5_NODE;
import com.tormerel.comm.beans.wocomm_cs.TOC_ELEMENT;
import com.tormerel.comm.beans.wocomm_cs.TOC_STATE_Client;
import com.tormerel.core.util.Identifiable;
import com.tormerel.core.util.logging.Named2;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.toc.Identified;
import com.tormerel.functions.impl.toc.TocItemState;
import com.tormerel.functions.impl.toc.Titled;
import com.tormerel.functions.impl.toc.project.TocNode;
import com.tormerel.functions.impl.toc.user.scope.ExpansionMode;

import java.util.Collection;
import java.util.Set;

public interface UserTocNode2 extends Identifiable, Named2, TocItemState, Titled, Identified {
    String getBaseLabel();

    String getRawLabel();

    /**
     * Escapes the ampersand first, so the entities added for the angle brackets are not escaped a
     * second time. For example, "a<b&c" becomes "a&lt;b&amp;c". A null raw label gives an empty
     * string.
     */
    default String getEscapedLabel() {
        String rawText = this.getRawLabel();
        if (rawText == null) {
            return "";
        }
        return rawText.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;");
    }

    String getDisplayName();

    TocNode.NodeType getNodeType();

    ExpansionMode getExpansionMode();

    Collection<UserTocNode<?>> getChildNodes();

    Collection<UserTocGroupNode<?,?>> getChildEntries();

    Collection<UserTocGroupNode<?,?>> getLayerEntries();

    Collection<UserTocGroupNode<?,?>> getAutoUpdateEntries();

    UserTocNode<?> findNodeByName(String name);

    UserTocNode<?> findNodeByNameAndParent(String name, String parentName);

    UserTocGroupNode<?,?> findGroupByName(String name);

    UserTocMapServiceRootNode findServiceByName(String name);

    UserTocNode<?> findPortalNode(String identifier);

    UserTocNode<?> findNodeByIdentifier(String identifier);

    /**
     * Converts this node into its client transfer bean for the given client state.
     */
    TOC_5_NODE toNode(TOC_STATE_Client state, boolean flag);

    <T extends Request> TOC_ELEMENT buildElement(TOC_STATE_Client state, Class<T> requestType, boolean flag);

    boolean isExpandable();

    boolean isServiceLayerVisibleAtScale(MapService<?> service, MapLayer<?> layer, double scale);

    boolean isShowVisibleScaleLevels();

    void setAllLayersVisibility(boolean visible);

    @Override
    void setEnabled(boolean enabled);

    int getNodeCount();

    void reset();

    void reload();

    UserTocMapServiceRootNode findServiceNode(MapService<?> service);

    Set<String> getNodeIdentifiers();

    /**
     * Counts as a full tree if this node's expansion mode or the update hint of any direct child
     * is FULL_TREE. Grandchildren are not checked.
     */
    default boolean isFullTreeShown() {
        if (this.getExpansionMode() == ExpansionMode.FULL_TREE) return true;
        for (UserTocNode childNode : this.getChildNodes()) {
            if (childNode.getTocUpdateHint() == ExpansionMode.FULL_TREE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same as {@link #findNodeByIdentifier(String)}, as the node type the caller expects.
     */
    @SuppressWarnings("unchecked")
    default <N extends UserTocNode<?>> N findNode(String identifier) {
        return (N) findNodeByIdentifier(identifier);
    }

    /**
     * Same as {@link #findNodeByIdentifier(String)}.
     */
    default UserTocNode<?> findChildNode(String identifier) {
        return findNodeByIdentifier(identifier);
    }

    /**
     * Same as {@link #findNodeByIdentifier(String)}.
     */
    default UserTocNode<?> findLayer(String identifier) {
        return findNodeByIdentifier(identifier);
    }

    /**
     * The node of this name below the parent of that name; same as {@link #findNodeByNameAndParent(String, String)}.
     */
    default UserTocNode<?> findNode(String parentName, String name) {
        return findNodeByNameAndParent(name, parentName);
    }

    /**
     * Same as {@link #findGroupByName(String)}.
     */
    default UserTocGroupNode<?, ?> findChildGroupNode(String name) {
        return findGroupByName(name);
    }

    /**
     * The group nodes directly below this node; same as {@link #getChildEntries()}.
     */
    default Collection<UserTocGroupNode<?, ?>> getChildren() {
        return getChildEntries();
    }

    /**
     * Whether the node has child nodes.
     */
    default boolean hasContent() {
        return !getChildNodes().isEmpty();
    }

    /**
     * Same as {@link #toNode(TOC_STATE_Client, boolean)}.
     */
    default TOC_5_NODE toTocNode(TOC_STATE_Client state, boolean flag) {
        return toNode(state, flag);
    }

    /**
     * Same as {@link #buildElement(TOC_STATE_Client, Class, boolean)}.
     */
    default <T extends Request> TOC_ELEMENT toTocElement(TOC_STATE_Client state, Class<T> requestType, boolean flag) {
        return buildElement(state, requestType, flag);
    }

    String getExtCallId();

    String getI18nName();

    String getThumbnailUrl();

    TocNode.NodeType getType();

    ExpansionMode getTocUpdateHint();

    Collection<UserTocNode<?>> getAllNodes();

    Collection<UserTocGroupNode<?, ?>> getActiveRootNodes();

    Collection<UserTocGroupNode<?, ?>> getRootNodes();

    Collection<UserTocGroupNode<?, ?>> getActiveRootNodesMutable();

    UserTocNode<?> findNodeById(String nodeIdentifier);

    UserTocNode<?> findNodeByParentAndId(String parentId, String id);

    UserTocGroupNode<?, ?> getRootNodeByJsxId(String jsxId);

    UserTocMapServiceRootNode getRootNodeByJsxIdOrThrow(String rootNodeJsxId);

    UserTocNode<?> getNodeByJsxId(String jsxId);

    UserTocNode<?> getActiveNodeByJsxId(String jsxId);

    TOC_5_NODE buildToc(TOC_STATE_Client state, boolean recursive);

    boolean isMapVisible();

    Set<String> getVisibleLayerIds();

    UserTocMapServiceRootNode findNodeByService(MapService<?> description);

    boolean hasHiddenRootNode();

    void setExpandable(boolean expandable);

    int getRootNodeCount();

    void clearActive();

    void resetTocUpdateHint();

    /**
     * Same as {@link #getI18nName()}.
     */
    default String getName() {
        return getI18nName();
    }

    /**
     * The text shown after the state flags of the node; same as {@link #getI18nName()}.
     */
    default String getDefaultPrefix() {
        return getI18nName();
    }

    /**
     * Checked when visible in the map; same as {@link #isMapVisible()}.
     */
    default boolean isChecked() {
        return isMapVisible();
    }

    /**
     * Same as {@link #getRootNodes()}.
     */
    default Collection<UserTocGroupNode<?, ?>> getGroups() {
        return getRootNodes();
    }

    /**
     * Whether at least one active root node is visible.
     */
    default boolean hasVisibleChildren() {
        for (UserTocGroupNode<?, ?> root : getActiveRootNodes()) {
            if (root.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows or hides the node in the TOC; same as {@link #setExpandable(boolean)}, which decides
     * {@link #isVisible()}.
     */
    default void setVisible(boolean visible) {
        setExpandable(visible);
    }

    /**
     * Same as {@link #isVisible()}.
     */
    default boolean isVisibleInToc() {
        return isVisible();
    }

    /**
     * Same as {@link #findNodeByIdentifier(String)}.
     */
    default UserTocNode<?> getNode(String identifier) {
        return findNodeByIdentifier(identifier);
    }

    /**
     * Whether the node is assigned to the map (shown there), so its TOC toggle is shown; same as
     * {@link #isMapVisible()}.
     */
    default boolean isAssigned() {
        return isMapVisible();
    }
}
