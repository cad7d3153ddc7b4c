/*
 * Builds one user's table of contents from a project legend and answers queries about which nodes,
 * layers and map services are visible. The constructor turns each legend item into a root group
 * node and each legend basemap TOC into a basemap TOC, copies the legend's display flags, and then
 * calls applyChanges. applyChanges indexes the children of the root groups into allNodes and
 * nodesByIdentifier, and most lookups read those indexes. Service queries walk the root groups in
 * display order and then the active basemap TOC. Most state changes are handed to static,
 * injector-resolved handlers that receive this instance and work on its state. Structural changes
 * need applyChanges again, or the indexes go stale.
 */
package com.tormerel.functions.impl.toc.user;

import com.tormerel.comm.beans.wocomm_cs.PORTAL_ITEM_PROPERTIES;
import com.tormerel.comm.beans.wocomm_cs.SERVICE_PROPERTIES;
import com.tormerel.comm.beans.wocomm_cs.State_Basemap_Model;
import com.tormerel.comm.beans.wocomm_cs.State_Repmodel;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.controller.jsp.JspUtil;
import com.tormerel.core.resource2.AgentFactory;
import com.tormerel.core.resource.mapview.MapViewAgents;
import com.tormerel.core.catalog.portalitem.PortalItemConfigSources;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.ListCopier;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.TocSubGroup;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.ValidityStatus.Validity;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.wms.WmsLayerDescription;
import com.tormerel.functions.geoserver.wms.WmsLayerGroup;
import com.tormerel.functions.impl.geodata.LayerPlacement;
import com.tormerel.functions.impl.querying.user.layer.WmsLayerQuery;
import com.tormerel.functions.impl.scale.DiscreteScales;
import com.tormerel.functions.impl.toc.basemap.entry.BasemapTocItem;
import com.tormerel.functions.impl.toc.node.TocNodeSource;
import com.tormerel.functions.impl.toc.project.LayerTocNode;
import com.tormerel.functions.impl.toc.project.MapServiceGroupNode;
import com.tormerel.functions.impl.toc.project.MapServiceNode;
import com.tormerel.functions.impl.toc.project.PortalItemNode;
import com.tormerel.functions.impl.toc.project.ProjectBasemapToc;
import com.tormerel.functions.impl.toc.project.ProjectItem;
import com.tormerel.functions.impl.toc.project.ProjectLayerNode;
import com.tormerel.functions.impl.toc.project.ProjectLegend;
import com.tormerel.functions.impl.toc.project.ProjectTocSettings;
import com.tormerel.functions.impl.toc.user.filter.UserTocFilterResult;
import com.tormerel.functions.impl.toc.user.filter.match.PredicateGroup;
import com.tormerel.functions.impl.toc.user.scope.ExpansionMode;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;
import com.tormerel.functions.impl.toc.text.BasemapUtils;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.text.TocTextFormatter;
import com.tormerel.functions.a.options.CenteredPolygon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Holds all per-user TOC state; apart from the static handler fields, nothing here is shared
 * between instances.
 */
public class UserToc implements UserTocContext, UserToc2 {

	/**
	 * Child nodes of the root groups keyed by their identifier, rebuilt by applyChanges; a key
	 * maps to a list because children of different groups can share an identifier.
	 */
	private Map<String, List<UserTocNode<?>>> nodesByIdentifier = new TreeMap<>();

	/**
	 * Every child node of the root groups, rebuilt by applyChanges; the root groups themselves are
	 * not in it, so lookups through findGroupNode do not see them.
	 */
	private Set<UserTocNode<?>> allNodes = new HashSet<>();

	/**
	 * Root groups in project order; the factory may return null for a legend item, and such items
	 * are left out.
	 */
	private Set<UserTocGroupNode<?, ?>> rootNodes;

	/**
	 * Root groups in display order; sendSubaction moves entries, and notifyListeners numbers the
	 * nodes in this order.
	 */
	private List<UserTocGroupNode<?, ?>> allRootNodes;

	/** Basemap TOCs of the project legend. */
	private Set<BasemapUserToc> basemapTocs;

	/** Active basemap TOC. */
	private BasemapUserToc basemapTocActive;

	/** Basemap of the active map view. Nullable! */
	private BasemapUserToc basemapTocActiveMapView;

	/** Basemap selected by the user. */
	private BasemapUserToc basemapTocActiveUser;

	/**
	 * Legend built once in the constructor; it supplies the root items, the basemap TOCs and the
	 * initial flag values.
	 */
	private final ProjectLegend	projectToc;

	private final boolean legendMultilanguage;

	/**
	 * Taken from the legend in the constructor; setDynamic can change it later and records whether
	 * it changed.
	 */
	private boolean	dynamic;
	private boolean	autoUpdateMap;
	private boolean	nodesMoveable;
	private boolean	tocRowHeightDynamic;
	private boolean	showVisibleScaleLevels;

	/**
	 * Set by reloadTree and cleared by clearSelection; while it is true, getActiveMapView returns
	 * null.
	 */
	private boolean	changedByUser;
	/**
	 * Set by saveTree and cleared by clearSelection.
	 */
	private boolean	changedByUserVisibility;

	/**
	 * Set by applyChanges and toggle, cleared by setEnabled; while it is set, isEnabled and
	 * isFullTreeShown both return true.
	 */
	private boolean	invalidated;

	/** Whether the TOC changed since the map was last drawn. */
	private boolean	modified = true;

	/** Whether the last setDynamic changed the dynamic state. */
	private boolean	dynamicChanged;

	/** Whether a request runs in the context of a tool. */
	private boolean	toolContext;

	/**
	 * Set by refreshTree and cleared by collapseAll.
	 */
	private boolean	parentGroupsVisibleHint;
	private boolean showTocMode;

	/**
	 * Returned by isLoaded.
	 */
	private final boolean fixedNodes;
	private final int autoUpdateTimeout;

	/** Current GUI. */
	private final EGui gui;

	/**
	 * Set through setMapView or registerSource; getMapViewIdentifier and getName dereference it,
	 * so it must be set before they are called.
	 */
	private TocNodeSource<?>			mapView;
	private BasemapTocItem				basemapModel;
	private ProjectTocSettings			tocTemplate;
	/**
	 * Created once per TOC and returned unchanged by getTocState.
	 */
	private final UserTocGroupedLayerNodeFactory tocState;

	/**
	 * Resolved from the injector when the class is first initialized, so the injector must be
	 * ready before then; every UserToc shares these handlers and passes itself on each call.
	 */
	private static final UserTocChangeListener mapViewService = InjectorHolder.getInjector().getInstance(UserTocChangeListener.class);
	private static final UserTocRefreshHandler nodeService = InjectorHolder.getInjector().getInstance(UserTocRefreshHandler.class);
	private static final UserTocRepmodelHandler basemapService = InjectorHolder.getInjector().getInstance(UserTocRepmodelHandler.class);
	private static final UserTocPropertyUpdater layerService = InjectorHolder.getInjector().getInstance(UserTocPropertyUpdater.class);
	private static final UserTocServiceNodeLoader serviceService = InjectorHolder.getInjector().getInstance(UserTocServiceNodeLoader.class);
	private static final UserTocFilterProvider filterService = InjectorHolder.getInjector().getInstance(UserTocFilterProvider.class);

	/**
	 * Creates the root group nodes and basemap TOCs in the constructor.
	 */
	private static final UserTocNodeFactory2 nodeFactory = InjectorHolder.getInjector().getInstance(UserTocNodeFactory2.class);
	private static final GuiResolver guiService = InjectorHolder.getInjector().getInstance(GuiResolver.class);


	/**
	 * The order of steps matters: the legend is built first, then the root groups and basemap
	 * TOCs, then the flags. applyChanges runs before the default map view is applied, so the node
	 * indexes are filled when the change listener runs. A missing default view makes the
	 * constructor throw.
	 */
	UserToc(GroupProject project, ProjectTocSettings tocSettings, TimedAction timer) {
		super();

		this.projectToc = project.getProject().buildLegend(timer);

		this.tocState = new UserTocNodeFactory();

		// Sets
		this.rootNodes = new java.util.LinkedHashSet<>(); // filled in project order below
		this.allRootNodes = new ArrayList<>(); // modifiable List, filled from rootNodes below

		this.basemapTocs = new HashSet<>();

		this.legendMultilanguage = JspUtil.appHasMultilanguageLegend();
		this.nodesMoveable = this.projectToc.isNodesMoveable();

		// Agent and portal items are loaded once and passed to every factory call below.
		final List agentItems = AgentFactory.agentFor(project).getItems();
		final List portalItems = PortalItemConfigSources.forProject(project).getItems();

		// The GUI is resolved once; canMoveNodes and getGui use this value for the TOC's whole
		// life.
		gui = guiService.getCurrentGui();
		// Each legend item must be one of the three node kinds below; any other kind throws an
		// AssertionError, so a new item kind needs its own branch here.
		for (final ProjectItem item : this.projectToc) {
			if (item instanceof MapServiceGroupNode) {
				// addIgnoreNull adds only non-null results, so an item the factory cannot build is
				// left out without an error.
				CollectionUtils.addIgnoreNull(this.rootNodes, nodeFactory
						.createMapServiceGroupRootNode(this, (MapServiceGroupNode) item, agentItems, gui, timer));
			} else if (item instanceof MapServiceNode) {
				CollectionUtils.addIgnoreNull(this.rootNodes, nodeFactory
						.createMapServiceRootNodeChecked(this, (MapServiceNode) item, null, agentItems, gui, timer));
			} else if (item instanceof PortalItemNode) {
				CollectionUtils.addIgnoreNull(this.rootNodes, nodeFactory
						.createPortalItemRootNodeChecked(this, (PortalItemNode) item, portalItems, gui, timer));
			} else {
				throw new AssertionError("projectNode");
			}
		}
		// Fills the display-order list in project order; from here on the two collections can
		// diverge through reordering.
		this.allRootNodes.addAll(this.rootNodes);
		// Creates one basemap TOC per legend basemap TOC; none is made active here, so
		// hasBasemapToc stays false until setBasemapTocActive or setBasemapRoot is called.
		for (final ProjectBasemapToc item : this.projectToc.getBasemapTocs()) {
			this.basemapTocs.add(nodeFactory.createGroupNode(this, item, agentItems, gui, timer));
		}

		// Legend info
		this.tocRowHeightDynamic = this.projectToc.isTocRowHeightDynamic();
		this.dynamic = this.projectToc.isDynamic();
		this.showVisibleScaleLevels = this.projectToc.isShowVisibleScaleLevels();
		this.fixedNodes = this.projectToc.isFixedNodes();
		this.showTocMode = this.projectToc.isShowTocMode();

		this.autoUpdateTimeout = this.projectToc.getAutoUpdateTimeout();
		this.autoUpdateMap = this.projectToc.isAutoUpdateMap();
		this.tocTemplate = tocSettings;

		timer.addMessage(
				"Rebuild nodes");
		// Fills allNodes and nodesByIdentifier from the new root groups and sets invalidated and
		// modified.
		applyChanges();

		timer.addMessage(
				"Apply DEFAULT MAP VIEW...");
		// A default view is applied only when a current map view agent exists; if that agent has
		// no view with the TOC root id, construction fails with the created exception.
		if (MapViewAgents.getCurrent() != null) {
			final TocNodeSource<?> defaultView = MapViewAgents.getCurrent().findById(TocNodeSource.getTocRootId())
					.orElseThrow(() -> ThrowableUtil.create(
							String.format("failed to find default map view for id (%s)", TocNodeSource.getTocRootId())));
			mapViewService.onTocItemChanged(this, defaultView);
		}
	}

	@Override
	public ProjectLegend getProject() {
		return this.projectToc;
	}

	/**
	 * @return The UserToc state object.
	 */
	@Override
	public UserTocGroupedLayerNodeFactory getTocState() {
		return this.tocState;
	}

	@Override
	public void setDynamic(boolean dynamic) {
		// For example, with dynamic true, setDynamic(true) sets dynamicChanged to false and
		// setDynamic(false) sets it to true; each call overwrites the previous result.
		this.dynamicChanged = this.dynamic != dynamic;
		this.dynamic = dynamic;
	}

	@Override
	public void refreshTree() {
		this.parentGroupsVisibleHint = true;
	}

	@Override
	public void reloadTree() {
		this.changedByUser = true;
	}

	@Override
	public void saveTree() {
		this.changedByUserVisibility = true;
	}

	@Override
	public void applyScale(double scale) {
		// Only the map service roots of the display-order root groups get the new scale; basemap
		// TOC nodes are not updated here.
		for (final UserTocGroupNode<?, ?> ngroupnode : ListCopier.copy(this.allRootNodes)) {
			for (final UserTocMapServiceRootNode layer : ngroupnode.getRootNodes()) {
				layer.updateScale(scale);
			}
		}
	}

	@Override
	public void applyViewMode(ExpansionMode mode) {
		// Applies to indexed child nodes only; the root groups and the basemap TOC nodes are not
		// visited.
		for (final UserTocNode<?> node : getNodes()) {
			node.applyViewMode(mode);
		}
	}

	/**
	 * Applies the given {@link Validity} to the matching {@link UserTocMapServiceRootNode}s; nodes without an entry
	 * become {@link Validity#VALID}.
	 */
	@Override
	public void applyNodeStyles(Map<MapService<?>, Validity> status) {
		// Walks rootNodes; a null or empty map resets every node to VALID. For example, {s1: X}
		// gives the node of s1 the state X and every other node VALID.
		for (final UserTocGroupNode<?, ?> ngroupnode : this.rootNodes) {
			for (final UserTocMapServiceRootNode layer : ngroupnode.getRootNodes()) {
				if (MapUtils.isNotEmpty(status) && status.containsKey(layer.getDescription())) {
					layer.setContentState(status.get(layer.getDescription()));
				} else {
					layer.setContentState(Validity.VALID);
				}
			}
		}
	}

	/**
	 * The TOC configuration has no exclusive (one node at a time) mode, so switching a node on
	 * never hides the others.
	 */
	@Override
	public boolean isExclusiveVisibility() {
		return false;
	}

	@Override
	public boolean isDirty() {
		return this.dynamic;
	}

	@Override
	public boolean hasMultilanguageLegend() {
		return this.legendMultilanguage;
	}

	@Override
	public boolean isChangedByUser() {
		return this.changedByUser;
	}

	@Override
	public boolean isNodeActive(String layerId) {
		// Basemap ids always give false; any other id must name a map service node, or
		// findMapServiceNode throws.
		if (BasemapUtils.isBasemapId(layerId))
			return false;
		return findMapServiceNode(layerId).getService().getLayerTree().getRootNode().isEnabled();
	}

	@Override
	public boolean isChangedByUserVisibility() {
		return this.changedByUserVisibility;
	}

	/**
	 * @return <code>true</code>, if nodes are moveable and the GUI is corejs or flexjs.
	 */
	@Override
	public boolean canMoveNodes() {
		return this.nodesMoveable && (gui == EGui.corejs || gui == EGui.flexjs);
	}

	@Override
	public boolean isAutoUpdateMap() {
		return this.autoUpdateMap;
	}

	@Override
	public boolean isTocRowHeightDynamic() {
		return this.tocRowHeightDynamic;
	}

	@Override
	public boolean hasAutoUpdateNodes() {
		// Checks indexed child nodes only and stops at the first auto-update node.
		for (final UserTocNode<?> node : getNodes()) {
			if (node.isAutoUpdate()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isFullTreeShown() {
		// Three cases give true: the TOC is invalidated, any indexed node asks for FULL_TREE, or
		// the active basemap TOC is visible in the TOC. hasBasemapToc is checked first because
		// getRootNode is null without an active basemap.
		if (this.invalidated) {
			return true;
		}
		for (final UserTocNode<?> node : getNodes()) {
			if (node.getTocUpdateHint() == ExpansionMode.FULL_TREE) {
				return true;
			}
		}
		return hasBasemapToc() && getRootNode().isVisibleInToc();
	}

	@Override
	public boolean isLoaded() {
		return this.fixedNodes;
	}

	@Override
	public boolean isParentGroupsVisible() {
		return this.parentGroupsVisibleHint;
	}

	@Override
	public boolean isLayerVisibleAtScale(LAYER_Config dto, double scale) {
		// A null config or a config with no resource layer counts as not visible instead of
		// failing.
		if (dto == null) {
			return false;
		}

		final LayerMapping resource = LayerMappingFactory.create(dto);
		final MapLayer identifiable = LayerResources.findResourceLayer(resource);
		if (identifiable == null) {
			return false;
		}

		return isServiceLayerVisibleAtScale(MapServiceResolver.getMapService(resource), identifiable, scale);
	}

	@Override
	public boolean isServiceLayerVisibleAtScale(MapService<?> service, MapLayer<?> layer,
			double scale) {
		if (layer == null) {
			return false;
		}

		// The layer's own scale range is checked first, so a layer outside its range is not
		// visible whatever the TOC state.
		if (!layer.isWithinScale(scale)) {
			return false;
		}

		UserTocNode<?> node = null;
		// Only base layer nodes count, and their project entry is cast to LayerTocNode. The first
		// node with the same layer identifier that is in scope with its parents and visible at the
		// scale decides the result. For example, a matching node whose parent group is out of
		// scope does not count.
		for (final UserTocNode<?> subnode : getLayerNodesFor(service)) {
			if (!(subnode instanceof AUserTocBaseLayerNode)) {
				continue;
			}
			final AUserTocBaseLayerNode wmsSubNode = (AUserTocBaseLayerNode) subnode;
			final LayerTocNode layerDescriptor = (LayerTocNode) wmsSubNode.getProject();
			if (!layerDescriptor.getLayer().getIdentifier().equals(layer.getIdentifier())) {
				continue;
			}
			if (subnode.matchesScope(NodeScope.THIS_NODE_AND_PARENT_NODES)
					&& subnode.isVisibleAtScale(scale, NodeScope.THIS_NODE_AND_PARENT_NODES)) {
				node = subnode;
				break;
			}
		}
		return node != null;
	}

	@Override
	public boolean isServiceLayerVisible(MapService<?> service, MapLayer<?> layer) {
		if (layer == null) {
			return false;
		}

		UserTocNode<?> node = null;
		// Same search as isServiceLayerVisibleAtScale, but without any scale checks; scope with
		// parents alone decides.
		for (final UserTocNode<?> subnode : getLayerNodesFor(service)) {
			if (!(subnode instanceof AUserTocBaseLayerNode)) {
				continue;
			}
			final AUserTocBaseLayerNode wmsSubNode = (AUserTocBaseLayerNode) subnode;
			final LayerTocNode layerDescriptor = (LayerTocNode) wmsSubNode.getProject();
			if (!layerDescriptor.getLayer().getIdentifier().equals(layer.getIdentifier())) {
				continue;
			}
			if (subnode.matchesScope(NodeScope.THIS_NODE_AND_PARENT_NODES)) {
				node = subnode;
				break;
			}
		}
		return node != null;
	}

	@Override
	public boolean isPortalLayerVisible(MapService<?> service, String layerId) {
		boolean result = false;
		// Portal layers are matched on UserTocLayerNode children against a plain layer id, using
		// the same scope test as isServiceLayerVisible.
		for (final UserTocNode<?> subnode : getLayerNodesFor(service)) {
			if (!(subnode instanceof UserTocLayerNode)) {
				continue;
			}
			final UserTocLayerNode wmsSubNode = (UserTocLayerNode) subnode;
			final ProjectLayerNode layerDescriptor = (ProjectLayerNode) wmsSubNode.getProject();
			if (layerDescriptor.getLayer().getIdentifier().equals(layerId)) {
				if (subnode.matchesScope(NodeScope.THIS_NODE_AND_PARENT_NODES)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	@Override
	public boolean hasBasemapToc() {
		return this.basemapTocActive != null;
	}

	@Override
	public UserTocNode<?> findNodeByIdentifier(String identifier) {
		// A linear search over the indexed children; HashSet order is unspecified, so when two
		// nodes share an identifier, either one may be returned.
		for (final UserTocNode<?> node : this.allNodes) {
			if (StringUtils.equals(identifier, node.getIdentifier())) {
				return node;
			}
		}
		return null;
	}

	@Override
	public UserTocNode<?> findLayerNode(String layerId, String portalId) {
		// The portal id is the index key. The layer id must equal the identifier of the matching
		// node's map service root, and only base layer nodes qualify.
		if (this.nodesByIdentifier.containsKey(portalId)) {
			for (final UserTocNode<?> node : this.nodesByIdentifier.get(portalId)) {
				final UserTocMapServiceRootNode rootNode = node.getMapServiceRoot();
				// only find layer node with ID in root layer node
				if (rootNode != null && rootNode.getIdentifier().equals(layerId)
						&& node instanceof AUserTocBaseLayerNode) {
					return node;
				}
			}
		}
		return null;
	}

	@Override
	public UserTocNode<?> findGroupNode(String portalId) {
		return LayerDescriptorFactory.findNodeByName(this.allNodes, portalId);
	}

	@Override
	public Set<String> getNodeIdentifiers() {
		// Collects the full paths of the layers of every visible map service node; the set removes
		// duplicate paths.
		return getVisibleMapNodes().flatMap(n -> n.getLayerList().stream())
				.map(layer -> layer.getFullPath()).collect(Collectors.toSet());
	}

	@Override
	public UserTocGroupNode<?, ?> findLayerNode(String jsxid) {
		// Searches only the root groups by name and throws instead of returning null when none
		// matches.
		final UserTocGroupNode<?, ?> root = LayerDescriptorFactory.findGroupByName(this.rootNodes, jsxid);
		if (root == null) { // Determine invalid jsxid
			throw ThrowableUtil.create(String.format("FAILED :: root TOC node with JSXID %s does NOT exist.", jsxid));
		}
		return root;
	}

	@Override
	public UserTocPortalItemRootNode findPortalItemNode(String jsxid) {
		final UserTocNode<?> node = findGroupNode(jsxid);
		if (node == null) {
			throw ThrowableUtil.create(String.format("FAILED :: TOC node with JSXID %s does NOT exist.", jsxid));
		}
		if (node instanceof UserTocPortalItemRootNode) {
			return (UserTocPortalItemRootNode) node;
		}
		throw ThrowableUtil
				.create(String.format("FAILED :: node with JSXID %s does NOT refer a portal item TOC node.", jsxid));
	}

	@Override
	public UserTocMapServiceRootNode findMapServiceNode(String jsxid) {
		// a service added on its own (addService) is a root node, which the index of the roots' children leaves out
		final UserTocNode<?> node = findGroupNode(jsxid) != null ? findGroupNode(jsxid) : LayerDescriptorFactory.findGroupByName(this.rootNodes, jsxid);
		if (node == null) {
			throw ThrowableUtil.create(String.format("FAILED :: TOC node with JSXID %s does NOT exist.", jsxid));
		}
		if (node instanceof UserTocMapServiceRootNode) {
			return (UserTocMapServiceRootNode) node;
		}
		throw ThrowableUtil
				.create(String.format("FAILED :: node with JSXID %s does NOT refer a service TOC node.", jsxid));
	}

	@Override
	public AUserTocBaseGroupNode<?, ?> getGroupNode(String jsxid) {
		final UserTocNode<?> node = findGroupNode(jsxid);
		if (node == null) {
			throw ThrowableUtil.create(String.format("FAILED :: TOC node with JSXID %s does NOT exist.", jsxid));
		}
		if (node instanceof AUserTocBaseGroupNode) {
			return (AUserTocBaseGroupNode<?, ?>) node;
		}
		throw ThrowableUtil
				.create(String.format("FAILED :: node with JSXID %s does NOT refer a service group TOC node.", jsxid));
	}

	@Override
	public UserTocMapServiceRootNode getServiceNodeOf(String jsxid) {
		// Finds the node among the indexed children and returns its map service root, throwing
		// when the node or its root is missing.
		final UserTocNode<?> node = findGroupNode(jsxid);
		if (node == null) {
			throw ThrowableUtil.create(String.format("FAILED :: TOC node with JSXID %s does NOT exist.", jsxid));
		}
		final UserTocMapServiceRootNode root = node.getMapServiceRoot();
		if (root == null) {
			throw ThrowableUtil.create(String.format("FAILED :: no service TOC node found for JSXID %s.", jsxid));
		}
		return root;
	}

	/**
	 * @return null, if not found!
	 */
	@Override
	public UserTocNode<?> findNode(String jsxId) {
		// A blank id is rejected up front. The search covers the display-order root groups and
		// their direct children only, matched by full path.
		if (StringUtils.isBlank(jsxId)) {
			throw new IllegalArgumentException("jsxId");
		}
		for (final UserTocGroupNode<?, ?> groupNode : this.allRootNodes) {
			if (groupNode.getFullPath().equals(jsxId)) {
				return groupNode;
			}
			for (UserTocNode<?> node : groupNode.getChildNodes()) {
				if (node.getFullPath().equals(jsxId)) {
					return node;
				}
			}
		}
		return null;
	}

	@Override
	public Set<UserTocNode<?>> getAllNodes() {
		// Returns the live set; applyChanges replaces the field with a new set, so a reference
		// held across applyChanges no longer reflects the TOC.
		return this.allNodes;
	}

	@Override
	public Collection<UserTocNode<?>> getNodes() {
		return Collections.unmodifiableCollection(this.allNodes);
	}

	@Override
	public Set<UserTocGroupNode<?, ?>> getLayerNodes() {
		return this.rootNodes;
	}

	@Override
	public List<UserTocGroupNode<?, ?>> getNodeList() {
		return this.allRootNodes;
	}

	@Override
	public Collection<UserTocGroupNode<?, ?>> getChildren() {
		// A fresh list is made on each call, so callers iterating it are not affected when
		// sendSubaction reorders allRootNodes.
		return Collections.unmodifiableCollection(new ArrayList<>(this.allRootNodes));
	}

	@Override
	public Collection<BasemapUserToc> getItemNodes() {
		return Collections.unmodifiableCollection(this.basemapTocs);
	}

	@Override
	public BasemapUserToc getRootNode() {
		// Null while no basemap TOC has been made active.
		return basemapTocActive;
	}

	@Override
	public BasemapUserToc getBasemapTocActiveMapView() {
		return basemapTocActiveMapView;
	}

	@Override
	public BasemapUserToc getSelectedNode() {
		return basemapTocActiveUser;
	}

	/**
	 * @return immutable list
	 * @see DiscreteScales
	 */
	@Override
	public synchronized List<MapDocument<?>> getServicesForValues(List<? extends CenteredPolygon> scales) {
		// The polygons are turned into a scale array and then take the same path as the
		// single-scale variant; the root groups come first, followed by the active basemap TOC's
		// services.
		return getServicesAtScale(DiscreteScales.toScaleArray(scales));
	}

	@Override
	public synchronized List<MapDocument<?>> getServicesForScale(double scale) {
		return getServicesAtScale(scale);
	}

	@Override
	public synchronized List<MapDocument<?>> getBasemapServicesForValues(List<? extends CenteredPolygon> scales) {
		return getBasemapServicesAtScale(DiscreteScales.toScaleArray(scales));
	}

	@Override
	public synchronized List<MapDocument<?>> getBasemapServicesForScale(double scale) {
		return getBasemapServicesAtScale(scale);
	}

	@Override
	public synchronized List<MapDocument<?>> getRootServicesForValues(List<? extends CenteredPolygon> scales) {
		return getRootServicesAtScale(DiscreteScales.toScaleArray(scales));
	}

	@Override
	public synchronized List<MapDocument<?>> getRootServicesForScale(double scale) {
		return getRootServicesAtScale(scale);
	}

	@Override
	public synchronized List<MapDocument<?>> getServices() {
		// Passes no scales to the shared scale-based collector.
		return getServicesAtScale();
	}

	@Override
	public synchronized List<MapDocument<?>> getAllServices() {
		return getAllServicesList();
	}


	@Override
	public MapDocument<?> getService(MapService<?> service) {
		// Searches the display-order roots first, then rootNodes. A match whose service is null
		// gives an empty Optional, so the search moves on to the second collection. If neither
		// holds a loaded node with the service's identifier, a wrapped exception is thrown.
		return findServiceInCollection(getNodeList(), service)
				.orElseGet(() -> findServiceInCollection(getLayerNodes(), service)
						.orElseThrow(() -> ThrowableUtil
								.wrap(String.format("FAILED :: service '%s' not available in the TOC.", service),
										(Throwable) null)));
	}

	@Override
	public void setMapView(TocNodeSource<?> mapView) {
		this.mapView = mapView;
	}

	@Override
	public void setBasemapModel(BasemapTocItem basemapModel) {
		this.basemapModel = basemapModel;
	}

	@Override
	public void setBasemapTocActive(BasemapUserToc basemapTocActive) {
		this.basemapTocActive = basemapTocActive;
	}

	@Override
	public void setBasemapTocActiveUser(BasemapUserToc basemapTocActiveUser) {
		this.basemapTocActiveUser = basemapTocActiveUser;
	}

	@Override
	public void setBasemapTocActiveMapView(BasemapUserToc basemapTocActiveMapView) {
		this.basemapTocActiveMapView = basemapTocActiveMapView;
	}

	@Override
	public BasemapTocItem getBasemapModel() {
		return basemapModel;
	}

	/** @return <code>null</code>, if {@link #changedByUser}. */
	@Override
	public TocNodeSource<?> getActiveMapView() {
		// Once the user has changed the tree, callers get null instead of the stored map view
		// until clearSelection.
		return !changedByUser ? mapView : null;
	}

	@Override
	public TocNodeSource<?> getMapView() {
		return mapView;
	}

	@Override
	public String getMapViewIdentifier() {
		return mapView.getIdentifier();
	}

	@Override
	public String getName() {
		// Falls back from the display name to the identifier, then to the TOC root id, so the
		// result is never blank; mapView itself must not be null.
		String name = mapView.getDisplayName();
		if (StringUtils.isBlank(name)) {
			name = mapView.getIdentifier();
		}
		if (StringUtils.isBlank(name)) {
			name = TocNodeSource.getTocRootId(); // default root node value
		}
		return name;
	}

	@Override
	public UserTocMapServiceRootNode findMapServiceNode(MapService<?> service) {
		// Matches the root's service description with equals, searching only rootNodes, and
		// returns the first hit.
		for (final UserTocGroupNode<?, ?> node : this.rootNodes) {
			for (final UserTocMapServiceRootNode layer : node.getRootNodes()) {
				if (layer.getDescription().equals(service)) {
					return layer;
				}
			}
		}
		return null;
	}

	@Override
	public List<UserTocMapServiceRootNode> findAllMapServiceNodes(MapService<?> service) {
		final List<UserTocMapServiceRootNode> list = new ArrayList<>();
		// Unlike findMapServiceNode, this collects every match and also searches every basemap
		// TOC, not only the active one.
		for (final UserTocGroupNode<?, ?> node : this.rootNodes) {
			for (final UserTocMapServiceRootNode layer : node.getRootNodes()) {
				if (layer.getDescription().equals(service)) {
					list.add(layer);
				}
			}
		} // all root nodes
		if (this.basemapTocs != null) {
			for (final BasemapUserToc item : getItemNodes()) {
				for (final UserTocGroupNode<?, ?> node : item.getGroups()) {
					for (final UserTocMapServiceRootNode layer : node.getRootNodes()) {
						if (layer.getDescription().equals(service)) {
							list.add(layer);
						}
					}
				}
			}
		} // all BM groups
		return list;
	}

	@Override
	public UserTocMapServiceRootNode findMapServiceNodeInRoots(MapService<?> service) {
		// Searches the display-order roots; unlike findMapServiceNodeByIdentifier, it compares
		// whole descriptions with equals.
		for (final UserTocGroupNode<?, ?> node : getChildren()) {
			for (final UserTocMapServiceRootNode layer : node.getRootNodes()) {
				if (layer.getDescription().equals(service)) {
					return layer;
				}
			}
		}
		return null;
	}

	@Override
	public UserTocMapServiceRootNode findMapServiceNodeByIdentifier(MapService<?> service) {
		for (final UserTocGroupNode<?, ?> node : getChildren()) {
			for (final UserTocMapServiceRootNode layer : node.getRootNodes()) {
				// Matches on identifier alone, so a different description object with the same
				// identifier still matches.
				if (StringUtils.equals(layer.getDescription().getIdentifier(), service.getIdentifier())) {
					return layer;
				}
			}
		}
		return null;
	}

	@Override
	public UserTocMapServiceRootNode findNodeByService(MapDocument<?> service) {
		// Searches the display-order roots first, then the children of the active basemap TOC;
		// roots without a service are skipped.
		for (final UserTocGroupNode<?, ?> node : getChildren()) {
			for (final UserTocMapServiceRootNode layer : node.getRootNodes()) {
				if (layer.getService() != null && layer.getService().equals(service)) {
					return layer;
				}
			}
		}

		if (hasBasemapToc()) {
			// Basemap
			for (final UserTocGroupNode<?, ?> node : this.basemapTocActive.getChildren()) {
				for (final UserTocMapServiceRootNode layer : node.getRootNodes()) {
					if (layer.getService() != null && layer.getService().equals(service)) {
						return layer;
					}
				}
			}
		}
		return null;
	}

	@Override
	public List<WmsLayerQuery> getWmsQueryLayers() {

		// Takes every collected service, root or active basemap, that is a WmsLayerGroup, flattens
		// their identifiable layers and maps each to its user query layer; the result is
		// unmodifiable.
		final List<? extends WmsLayerGroup> wmsLayerGroupList = getAllServicesList().stream()
				.filter(s -> s instanceof WmsLayerGroup).map(s -> (WmsLayerGroup) s).collect(Collectors.toList());
		final List<WmsLayerDescription> wmsLayerDescriptorList = new ArrayList<>();
		wmsLayerGroupList.forEach(g -> wmsLayerDescriptorList.addAll(g.getIdentifiableLayers()));
		final List<WmsLayerQuery> wmsLayerQueryList = new ArrayList<>();
		wmsLayerDescriptorList.forEach(s -> wmsLayerQueryList.add(s.getUserLayer()));
		return Collections.unmodifiableList(wmsLayerQueryList);
	}

	@Override
	public int getAutoUpdateTimeout() {
		return this.autoUpdateTimeout;
	}

	@Override
	public void clearSelection() {
		// Clears both user-change flags together, so getActiveMapView returns the stored view
		// again.
		this.changedByUser = false;
		this.changedByUserVisibility = false;
	}



	@Override
	public synchronized void expandAll() {
		this.allRootNodes.clear();
	}

	@Override
	public void collapseAll() {
		// Resets the hints of every indexed node and, after resetting the active basemap TOC,
		// those of its nodes; it also clears the parent-groups hint.
		for (final UserTocNode<?> node : getNodes()) {
			node.resetTocUpdateHint();
		}
		if (hasBasemapToc()) {
			final BasemapUserToc basemap = getRootNode();
			basemap.reset();
			for (final UserTocNode<?> node : basemap.getAllNodes()) {
				node.resetTocUpdateHint();
			}
		}
		this.parentGroupsVisibleHint = false;
	}

	@Override
	public void reorderNodes() {
		// Reloads every loaded service of rootNodes before the layer nodes resolve their layer
		// types.
		for (final MapDocument<?> service : getMapServices()) {
			service.reload();
		}
		for (final UserTocNode<?> node : this.allNodes) {
			if (node instanceof UserTocLayerNode) {
				UserTocLayerNode layerNode = (UserTocLayerNode) node;
				layerNode.resolveLayerType();
			}
		}
	}

	@Override
	public final void applyChanges() {
		// Rebuilds both indexes into new collections instead of clearing them, so old references
		// returned by getAllNodes keep the old contents. Only children of rootNodes are indexed.
		// For example, two groups each with a child "a" give {"a": [n1, n2]}. The method is final,
		// so no subclass override runs from the constructor.
		this.allNodes = new HashSet<>();
		this.nodesByIdentifier = new TreeMap<>();
		for (final UserTocGroupNode<?, ?> node : this.rootNodes) {
			for (final UserTocNode<?> item : node.getChildNodes()) {
				final String identifier = item.getIdentifier();
				if (!this.nodesByIdentifier.containsKey(identifier)) {
					this.nodesByIdentifier.put(identifier, new ArrayList<>());
				}
				this.nodesByIdentifier.get(identifier).add(item);
				this.allNodes.add(item);
			}
		}
		this.invalidated = true;
		this.modified = true;
	}

	@Override
	public synchronized void sendSubaction(String jsxId, Subaction_List subaction) {
		// jsxId must name an existing root group or child; a null result is dereferenced below.
		final UserTocNode<?> node = findNode(jsxId);
		if (!node.isMoveable()) {
			return;
		}
		// Group order in TOC group
		if (node.hasRootGroupParent()) {
			node.getParentGroup().applySubaction(node, subaction);
		} else if (node.isNested()) { // Group order in TOC top level
			final int index = this.allRootNodes.indexOf(node);
			final int newIndex = LayerDescriptorFactory.nextPosition(this.allRootNodes.size(), index, subaction);
			if (newIndex != index) {
				this.allRootNodes.remove(node);
				this.allRootNodes.add(newIndex, (UserTocGroupNode<?, ?>) node);
			}
		}
	}

	@Override
	public void notifyListeners() {
		// Every indexed node is marked -1 first, so nodes no longer under a root group keep no
		// stale index.
		resetNodeIndexes();

		int i = 0;
		// Each root receives the running index, and the value it returns is where the next root
		// starts, so numbering runs on across roots in display order.
		for (final UserTocGroupNode<?, ?> rootNode : this.allRootNodes) {
			i = rootNode.setTocIndex(i);
		}
	}

	@Override
	public boolean isShowTocMode() {
		return this.showTocMode;
	}

	@Override
	public boolean isShowVisibleScaleLevels() {
		return this.showVisibleScaleLevels;
	}

	@Override
	public int countLayerNodes(String mapServiceId) {
		int count = 0;
		// Counts matching map service roots in the display-order groups; a service that appears in
		// two groups counts twice.
		for (final UserTocGroupNode<?, ?> groupNode : getChildren()) {
			for (final UserTocMapServiceRootNode node : groupNode.getRootNodes()) {
				if (node.getMapServiceId().equals(mapServiceId)) {
					++count;
				}
			}
		}
		return count;
	}

	@Override
	public boolean isEnabled() {
		// An invalidated TOC reports enabled; otherwise any loaded and enabled service of
		// rootNodes is enough.
		if (this.invalidated) {
			return true;
		}
		for (final MapDocument<?> service : getMapServices()) {
			if (service.isEnabled()) {
				return true;
			}
		}
		return false;
	}

	/** Re-applies the flag to the enabled services, if <code>enabled</code>, and clears {@link #invalidated}. */
	@Override
	public void setEnabled(boolean enabled) {
		if (enabled) {
			for (final MapDocument<?> service : getMapServices()) {
				if (service.isEnabled()) {
					service.setEnabled(enabled);
				}
			}
		}
		this.invalidated = false;
	}

	@Override
	public void toggle() {
		this.invalidated = true;
	}

	@Override
	public EGui getGui() {
		return this.gui;
	}

	@Override
	public void saveMapView(TocNodeSource<?> item) {
		// Goes through the same listener call the constructor uses for the default map view.
		mapViewService.onTocItemChanged(this, item);
	}

	@Override
	public void applyMapViewById(String userViewId) {
		mapViewService.onServiceChanged(this, userViewId);
	}

	@Override
	public List<UserTocNode<?>> setLayerStates(Map<String, Boolean> subactions) {
		// The handler decides which nodes to return.
		return layerService.filterNodes(this, subactions);
	}

	@Override
	public void persistToc() {
		mapViewService.onReset(this);
	}

	@Override
	public void restoreToc(String userViewId) {
		mapViewService.onLayerRemoved(this, userViewId);
	}

	@Override
	public State_Basemap_Model getBasemapState() {
		// Basemap and repmodel state are both read and written by the repmodel handler, which
		// works on this TOC's basemap fields.
		return basemapService.getBasemapState(this);
	}

	@Override
	public State_Repmodel getRepState() {
		return basemapService.getRepmodelState(this);
	}

	@Override
	public void setBasemapState(State_Basemap_Model basemapState) {
		basemapService.applyBasemap(this, basemapState);
	}

	@Override
	public boolean setRepState(String userViewId, State_Repmodel repState) {
		return basemapService.applyRepmodel(this, userViewId, repState);
	}

	@Override
	public void setLayerVisibility(String layerId, Boolean serviceVisible, Boolean visibleAtScale) {
		layerService.setPortalItemFlags(this, layerId, serviceVisible, visibleAtScale);
	}

	@Override
	public void setLayerSelected(String layerId) {
		layerService.applyNodeChange(this, layerId);
	}

	@Override
	public void setLayerFlags(String serviceId, Boolean serviceVisible, Boolean visibleAtScale) {
		layerService.setServiceFlags(this, serviceId, serviceVisible, visibleAtScale);
	}

	@Override
	public void hideLayer(String layerId) {
		layerService.clearNode(this, layerId);
	}

	@Override
	public void showLayer(String layerId) {
		layerService.hideNode(this, layerId);
	}

	@Override
	public void applyLayerAction(String layerId, Subaction_List visibleAtScale) {
		layerService.addSubactions(this, layerId, visibleAtScale);
	}

	@Override
	public void applyLayerSubaction(String layerId, Subaction_List visibleAtScale) {
		layerService.removeSubactions(this, layerId, visibleAtScale);
	}

	@Override
	public void applyNodeAction(String layerId, Subaction_List subactions) {
		layerService.setSubactions(this, layerId, subactions);
	}

	@Override
	public void setPortalItemProperties(String layerId, PORTAL_ITEM_PROPERTIES props) {
		layerService.updatePortalItemProperties(this, layerId, props);
	}

	@Override
	public void setServiceProperties(String layerId, SERVICE_PROPERTIES props) {
		layerService.updateServiceProperties(this, layerId, props);
	}

	@Override
	public void setAllLayersVisibility(boolean value) {
		layerService.setAllVisible(this, value);
	}

	@Override
	public void resetAllLayers() {
		layerService.resetAll(this);
	}

	@Override
	public void setScaleLevel(double value) {
		layerService.setOpacity(this, value);
	}

	@Override
	public void resetLayerStates() {
		layerService.collapseAll(this);
	}

	@Override
	public void expandAllLayers() {
		layerService.expandAll(this);
	}

	@Override
	public void reorderLayers() {
		layerService.reloadAll(this);
	}

	@Override
	public void loadServiceStatus(Map<MapService<?>, Validity> serviceStatus) {
		layerService.applyLayerStates(this, serviceStatus);
	}

	@Override
	public void resetNodes() {
		layerService.saveState(this);
	}

	@Override
	public void addService(MapService<?> service, MapDocument<?> document, TocSubGroup<?> group,
			LayerPlacement placement) {
		// Every service change is passed the template settings given to the constructor.
		this.serviceService.populateMapService(this, service, document, group, placement, tocTemplate);
	}

	@Override
	public void removeService(MapService<?> service) {
		this.serviceService.initServiceNode(this, service, tocTemplate);
	}

	@Override
	public MapDocument<?> addServiceLayer(MapService<?> service, String layerId, Boolean isVisible, int layerNumber) {
		return this.serviceService.createMapService(this, service, layerId, isVisible, layerNumber, tocTemplate);
	}

	@Override
	public void removeServiceLayer(MapService<?> service, String layerId) {
		this.serviceService.registerService(this, service, layerId);
	}

	@Override
	public UserTocMapServiceRootNode createMapServiceNode(String layerId) {
		return this.serviceService.findServiceNode(this, layerId);
	}

	@Override
	public UserTocFilterResult getFilter(PredicateGroup predicateGroup) {
		// The filter is built from the predicate group alone; this TOC's state is not passed.
		return this.filterService.createFilterSpec(predicateGroup);
	}

	// ----------------------------------
	// helpers
	// ----------------------------------

	private synchronized List<MapDocument<?>> getServicesAtScale(double... scale) {
		// Root group services come first, in display order, followed by the active basemap TOC's
		// services at the same scales.
		final List<MapDocument<?>> result = new ArrayList<>();
		for (final UserTocGroupNode<?, ?> group : getChildren()) {
			result.addAll(collectServicesAtScale(group, scale));
		}
		result.addAll(getBasemapServicesAtScale(scale));

		return Collections.unmodifiableList(result);
	}

	private synchronized List<MapDocument<?>> getAllServicesList() {
		// No scale or group scope is checked; only loaded nodes not denied to the user are taken,
		// followed by the active basemap's services.
		final List<MapDocument<?>> result = new ArrayList<>();
		for (final UserTocGroupNode<?, ?> group : getChildren()) {
			result.addAll(collectServices(group));
		}
		result.addAll(getBasemapServices());

		return Collections.unmodifiableList(result);
	}

	private synchronized List<MapDocument<?>> getBasemapServicesAtScale(double... scale) {
		final List<MapDocument<?>> result = new ArrayList<>();
		// Empty when no basemap TOC is active.
		if (hasBasemapToc()) {
			for (final UserTocGroupNode<?, ?> group : this.basemapTocActive.getChildren()) {
				result.addAll(collectServicesAtScale(group, scale));
			}
		}
		return Collections.unmodifiableList(result);
	}

	private synchronized List<MapDocument<?>> getBasemapServices() {
		final List<MapDocument<?>> result = new ArrayList<>();
		if (hasBasemapToc()) {
			for (final UserTocGroupNode<?, ?> group : this.basemapTocActive.getChildren()) {
				result.addAll(collectServices(group));
			}
		}
		return Collections.unmodifiableList(result);
	}

	private synchronized List<MapDocument<?>> getRootServicesAtScale(double... scale) {
		// Like getServicesAtScale, but without the basemap services.
		final List<MapDocument<?>> result = new ArrayList<>();
		for (final UserTocGroupNode<?, ?> group : getChildren()) {
			result.addAll(collectServicesAtScale(group, scale));
		}
		return Collections.unmodifiableList(result);
	}

	/** @return Loaded map service root nodes of the active root groups that pass both scope checks. */
	private Stream<UserTocMapServiceRootNode> getVisibleMapNodes() {
		// A group passes unless it is a group out of scope. Each node must then be loaded, not
		// denied to the user, visible in scope together with its parents, and match its own
		// scope.
		return getChildren().stream()
				.filter(g -> !g.isGroup() || g.matchesScope(NodeScope.THIS_NODE_ONLY))
				.flatMap(g -> g.getRootNodes().stream())
				.filter(UserTocMapServiceRootNode::loadService)
				.filter(node -> !node.isDenied())
				.filter(node -> node.isVisibleInScope(NodeScope.THIS_NODE_AND_PARENT_NODES))
				.filter(node -> node.matchesScope(NodeScope.THIS_NODE_ONLY))
		;
	}

	/**
	 * Static synchronized, so it locks the class rather than a TOC instance.
	 */
	private static synchronized List<MapDocument<?>> collectServicesAtScale(UserTocGroupNode<?, ?> group,
			double... scale) {
		final List<MapDocument<?>> subState = new ArrayList<>();
		// Only a real group can be skipped as out of scope; a non-group root is always searched.
		if (group.isGroup() && !group.matchesScope(NodeScope.THIS_NODE_ONLY))
			return subState;
		for (final UserTocMapServiceRootNode node : group.getRootNodes()) {
			// A node's service counts only if it is loaded and passes the scale check for the
			// given scales.
			if (!node.loadService() || !LayerDescriptorFactory.isVisibleAtScales(node, scale))
				continue;

			subState.add(node.getService());
		}
		return Collections.unmodifiableList(subState);
	}

	/**
	 * @return Services of the loaded root nodes of the given group, skipping nodes denied to
	 *         the user.
	 */
	private static synchronized List<MapDocument<?>> collectServices(UserTocGroupNode<?, ?> group) {
		final List<MapDocument<?>> subState = new ArrayList<>();
		for (final UserTocMapServiceRootNode node : group.getRootNodes()) {
			// This is the scale-free counterpart of collectServicesAtScale. It applies no group
			// scope check and skips nodes denied to the user.
			if (node.loadService() && !node.isDenied())
				subState.add(node.getService());
		}
		return Collections.unmodifiableList(subState);
	}

	/** @return All child nodes of the active root groups belonging to the given service, not filtered. */
	private List<UserTocNode<?>> getLayerNodesFor(MapService<?> service) {
		final List<UserTocNode<?>> nodes = new LinkedList<>();
		for (final UserTocNode<?> groupNode : this.allRootNodes) {
			final Collection<UserTocNode<?>> synchronizedCollection = Collections
					.synchronizedCollection(groupNode.getChildNodes());
			synchronized (synchronizedCollection) {
				for (final UserTocNode<?> node : synchronizedCollection) {
					// Children without a map service root are skipped, and matching is by service
					// identifier.
					if (node.getMapServiceRoot() != null && node.getMapServiceRoot().getDescription()
							.getIdentifier().equals(service.getIdentifier())) {
						nodes.add(node);
					}
				}
			}
		}
		return nodes;
	}

	/** @return Services of all loaded map service root nodes of {@link #rootNodes}. */
	private List<MapDocument<?>> getMapServices() {
		final List<MapDocument<?>> list = new ArrayList<>();
		for (final UserTocGroupNode<?, ?> node : this.rootNodes) {
			for (final UserTocMapServiceRootNode layer : node.getRootNodes()) {
				if (layer.loadService()) {
					list.add(layer.getService());
				}
			}
		}
		return list;
	}

	private static Optional<MapDocument<?>> findServiceInCollection(Collection<UserTocGroupNode<?, ?>> list,
			MapService<?> service) {
		for (final UserTocGroupNode<?, ?> node : list) {
			for (final UserTocMapServiceRootNode layer : node.getRootNodes()) {
				// A node must both have the identifier and be loaded; the first such node in the
				// collection decides the result.
				if (layer.getDescription().getIdentifier().equals(service.getIdentifier())
						&& layer.loadService()) {
					return Optional.ofNullable(layer.getService());
				}
			}
		}
		return Optional.empty();
	}

	/**
	 * -1 marks a node as not yet numbered until notifyListeners gives it a place.
	 */
	private void resetNodeIndexes() {
		for (final UserTocNode<?> node : this.allNodes) {
			node.setTocIndex(-1);
		}
	}

	/** Re-registers the nodes and refreshes map service root nodes that were initialized late. */
	synchronized void reloadLateNodes() {
		final List<UserTocMapServiceRootNode> lateMapServiceNodes = new ArrayList<>();
		for (final UserTocGroupNode<?, ?> groupNode : this.allRootNodes) {
			for (final UserTocMapServiceRootNode rootNode : groupNode.getRootNodes()) {
				// refreshLayers returning true marks a node that finished initializing late.
				if (rootNode.refreshLayers()) {
					lateMapServiceNodes.add(rootNode);
				}
			}
		}
		if (!lateMapServiceNodes.isEmpty()) {
			if (Logs.CLIENT.isDebugEnabled()) {
				Logs.CLIENT.debug("Mapservice node(s) late initialized: " + lateMapServiceNodes.toString());
			}
			// The indexes are rebuilt before the services are refreshed, so the new children are
			// already indexed when the refresh handler runs.
			applyChanges();
			for (final UserTocMapServiceRootNode node : lateMapServiceNodes) { // reload subnodes
				nodeService.refreshServiceNode(node);
			}
		}
	}

	@Override
	public String getTitle() {
		// Both texts are built from this TOC by the formatter; getLabel asks for the plain
		// variant.
		return TocTextFormatter.buildLegendText(this);
	}

	@Override
	public String getLabel() {
		return TocTextFormatter.buildLegendTextPlain(this);
	}

	@Override
	public String getDebugDescription() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		appendRootCounts(builder);
		appendBasemapFields(builder);
		appendStateFields(builder);
		// Unlike toString, the debug text prints basemap labels and the view identifier rather
		// than whole objects.
		builder.append("mapViewActive",
				valueOrNA(this.mapView, () -> this.mapView.getIdentifier()));
		return builder.toString();
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		appendRootCounts(builder);
		appendBasemapObjects(builder);
		appendStateFields(builder);
		builder.append("mapViewActive", this.mapView);
		builder.append("projectToc", this.projectToc);
		return builder.toString();
	}

	private void appendStateFields(ToStringBuilder builder) {
		builder.append("autoUpdateTimeout", autoUpdateTimeout);
		builder.append("autoUpdateMap", autoUpdateMap);

		// layers
		builder.append("nodesMoveable", nodesMoveable);

		// tree
		builder.append("dynamic", dynamic);
		builder.append("invalidated", invalidated);
		// legendMultilanguage is printed under this name; hasMultilanguageLegend returns the same flag.
		builder.append("legendResourceConfigured", legendMultilanguage);
		builder.append("parentGroupsVisibleHint", parentGroupsVisibleHint);
		builder.append("tocRowHeightDynamic", tocRowHeightDynamic);

		// updates
		builder.append("changedByUser", changedByUser);
		builder.append("changedByUserVisbility", changedByUserVisibility);
		builder.append("showVisibleScaleLevels", showVisibleScaleLevels);
		builder.append("showTocMode", showTocMode);
	}

	private void appendBasemapFields(ToStringBuilder builder) {
		builder.append("basemapTocs", this.basemapTocs.size());
		builder.append("basemapTocActive",
				valueOrNA(this.basemapTocActive, () -> this.basemapTocActive.getLabel()));
		builder.append("basemapTocActiveMapView",
				valueOrNA(this.basemapTocActiveMapView, () -> this.basemapTocActiveMapView.getLabel()));
		builder.append("basemapTocActiveUser", valueOrNA(this.basemapTocActiveUser, () -> this.basemapTocActiveUser.getLabel()));
		builder.append("basemapModelActive", valueOrNA(this.basemapModel, () -> this.basemapModel.getLabel()));
	}

	private static String valueOrNA(Object value, Supplier<String> fallbackFn) {
		// The supplier runs only for a non-null value, so the label getters are never called on
		// null.
		return value == null ? "N/A" : fallbackFn.get();
	}

	private void appendBasemapObjects(ToStringBuilder builder) {
		builder.append("basemapTocs", this.basemapTocs.size());
		builder.append("basemapTocActive", this.basemapTocActive);
		builder.append("basemapTocActiveMapView", this.basemapTocActiveMapView);
		builder.append("basemapTocActiveUser", this.basemapTocActiveUser);
		builder.append("basemapModelActive", this.basemapModel);
	}

	private void appendRootCounts(ToStringBuilder builder) {
		// The label allRootNodesActive carries the display-order list size, and allRootNodes
		// carries the rootNodes size.
		builder.append("allRootNodesActive", this.allRootNodes.size());
		builder.append("allRootNodes", this.rootNodes.size());
		builder.append("allNodes", this.allNodes.size());
	}

	/** Whether additional layer groups are taken into the TOC. */
	private boolean includeAdditionalLayerGroups;

	/**
	 * Same as {@link #setMapView(TocNodeSource)}.
	 */
	@Override
	public void registerSource(TocNodeSource<?> source) {
		setMapView(source);
	}

	/**
	 * Same as {@link #setBasemapModel(BasemapTocItem)}.
	 */
	@Override
	public void setBasemap(BasemapTocItem item) {
		setBasemapModel(item);
	}

	/**
	 * Same as {@link #getBasemapModel()}.
	 */
	@Override
	public BasemapTocItem getBasemap() {
		return getBasemapModel();
	}

	/**
	 * Same as {@link #applyScale(double)}.
	 */
	@Override
	public void updateScale(double scale) {
		applyScale(scale);
	}

	/**
	 * The basemap TOC of the active map view; same as {@link #getBasemapTocActiveMapView()}.
	 */
	@Override
	public BasemapUserToc getActiveNode() {
		return getBasemapTocActiveMapView();
	}

	/**
	 * Same as {@link #applyViewMode(ExpansionMode)}.
	 */
	@Override
	public void applyTocUpdateHint(ExpansionMode mode) {
		applyViewMode(mode);
	}

	/**
	 * Adds a basemap TOC to the basemap TOCs of the legend.
	 */
	@Override
	public void addServiceNode(UserTocNode2 basemapToc) {
		// Any other node type is silently ignored.
		if (basemapToc instanceof BasemapUserToc) {
			this.basemapTocs.add((BasemapUserToc) basemapToc);
		}
	}

	/**
	 * Removes a basemap TOC from the basemap TOCs of the legend.
	 */
	@Override
	public void removeServiceNode(UserTocNode2 basemapToc) {
		this.basemapTocs.remove(basemapToc);
	}

	/**
	 * Reloads the given basemap TOC.
	 */
	@Override
	public void refreshServiceNode(UserTocNode2 basemapToc) {
		// Reloads the given node directly; the basemapTocs set is not changed.
		basemapToc.reload();
	}

	@Override
	public void setIncludeAdditionalLayerGroups(boolean includeAdditionalLayerGroups) {
		this.includeAdditionalLayerGroups = includeAdditionalLayerGroups;
	}

	/**
	 * Same as {@link #setBasemapTocActiveMapView(BasemapUserToc)}.
	 */
	@Override
	public void setBasemapNode(UserTocNode2 basemapNode) {
		// The node must be a BasemapUserToc, or the cast throws ClassCastException; the same holds
		// for setBasemapRoot.
		setBasemapTocActiveMapView((BasemapUserToc) basemapNode);
	}

	/**
	 * Same as {@link #setBasemapTocActive(BasemapUserToc)}.
	 */
	@Override
	public void setBasemapRoot(UserTocNode2 basemapRoot) {
		setBasemapTocActive((BasemapUserToc) basemapRoot);
	}

	/**
	 * Same as {@link #getBasemapModel()}.
	 */
	@Override
	public BasemapTocItem getBasemapItem() {
		return getBasemapModel();
	}

	/**
	 * The basemap services shown at the given scale; same as {@link #getBasemapServicesForScale(double)}.
	 */
	public List<MapDocument<?>> layersAt(Double scale) {
		return getBasemapServicesForScale(scale);
	}

	/**
	 * The map service root of the given service; same as {@link #findNodeByService(MapDocument)}.
	 */
	public UserTocMapServiceRootNode nodeFor(MapDocument<?> document) {
		return findNodeByService(document);
	}

	/**
	 * The map document of the given service; same as {@link #getService(MapService)}.
	 */
	public MapDocument<?> loadMapDocument(MapService<?> service) {
		return getService(service);
	}

	@Override
	public boolean isMapUpdateNeeded() {
		// modified stays true from applyChanges or addService until a caller passes false to
		// setModified.
		if (this.modified) {
			return true;
		}
		// a shown service whose content changed since it was drawn (e.g. a filter of its layers)
		for (final UserTocGroupNode<?, ?> node : this.rootNodes) {
			for (final UserTocMapServiceRootNode layer : node.getRootNodes()) {
				// A service counts only when its root is visible with its parents, loaded and
				// enabled.
				if (layer.isVisible(NodeScope.THIS_NODE_AND_PARENT_NODES) && layer.loadService() && layer.getService().isEnabled()) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void setModified(boolean modified) {
		this.modified = modified;
	}

	/**
	 * The main TOC of the session, when this TOC is another one (e.g. the TOC of a map overlay).
	 */
	@Override
	public UserToc2 getParentToc() {
		// Returns the session's TOC only when it is a UserToc2 other than this one; otherwise
		// null.
		if (!SubsessionManager.hasAttribute(SessionAttribute.ID.TOC)) {
			return null;
		}
		final Object sessionToc = SubsessionManager.getAttribute(SessionAttribute.ID.TOC);
		return sessionToc instanceof UserToc2 && sessionToc != this ? (UserToc2) sessionToc : null;
	}

	@Override
	public void addService(MapService<?> service) {
		// Marks the TOC modified, so isMapUpdateNeeded reports true on its next call.
		this.serviceService.initServiceNode(this, service, tocTemplate);
		this.modified = true;
	}

	@Override
	public List<AuthorizableUserLayer> getUserLayers() {
		final List<AuthorizableUserLayer> result = new ArrayList<>();
		for (final UserTocNode<?> node : getNodes()) {
			// Only layer nodes whose map service root was added by the user are taken; layers the
			// description cannot find are skipped.
			if (!(node instanceof UserTocLayerNode) || node.getMapServiceRoot() == null
					|| !node.getMapServiceRoot().isUserAdded()) {
				continue;
			}
			final UserTocLayerNode<?> layerNode = (UserTocLayerNode<?>) node;
			final AuthorizableUserLayer layer = layerNode.getLayerDescription()
					.findDisplayedLayer((MapService) layerNode.getMapServiceConfig());
			if (layer != null) {
				result.add(layer);
			}
		}
		return result;
	}

	@Override
	public void initialize() {
		// Rebuilds the node indexes and sets invalidated and modified.
		applyChanges();
	}

	@Override
	public boolean isDynamicChanged() {
		return this.dynamicChanged;
	}

	@Override
	public boolean isToolContext() {
		return this.toolContext;
	}

	@Override
	public void setToolContext(boolean toolContext) {
		// Only stored here; no method in this class reads it apart from isToolContext.
		this.toolContext = toolContext;
	}
}
