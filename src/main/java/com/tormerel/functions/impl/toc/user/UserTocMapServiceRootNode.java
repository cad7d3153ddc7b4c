/*
 * Represents one map service in a user's table of contents. It seeds per-user state (map
 * visibility, transparency, timeout, configured scale range, moveability) from the project
 * MapServiceNode and loads the service's map document through GeoServerFacade once the project is
 * ready. It then builds child layer nodes from the layers the current session user may display.
 * Visibility changes pass through update, setVisibleInternal and setMapVisible, which push the
 * state to the legend holder, raise TOC update hints and can switch the parent group and the child
 * layers. The shown scale range combines the configured range with one cached from the service's
 * spatial capabilities.
 */
package com.tormerel.functions.impl.toc.user;

import com.google.inject.Key;
import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.comm.beans.wocomm_cs.Mapservice;
import com.tormerel.comm.beans.wocomm_cs.Mapservice_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.State_Base_Reference;
import com.tormerel.comm.beans.wocomm_cs.State_Service_Reference;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.beans.wocomm_cs.TOC_5_NODE;
import com.tormerel.comm.beans.wocomm_cs.TOC_ELEMENT;
import com.tormerel.comm.beans.wocomm_cs.TOC_STATE_Client;
import com.tormerel.comm.beans.wocomm_cs.Type_Id_List;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.annotation.ConfigBinding;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.output.resource.MultilangLegendResource;
import com.tormerel.functions.controller.MultilangLegendController;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.LayerItemNode;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDefinition;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialService;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.Transparency;
import com.tormerel.functions.geoserver.ValidityStatus;
import com.tormerel.functions.geoserver.ComparisonUtil;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.RestService;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.agsrest.map.MapServerService;
import com.tormerel.functions.geoserver.agsrest.service.AgsFeatureService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.wms.WmsLayerGroup;
import com.tormerel.functions.geoserver.wms.WmsUrlFormat;
import com.tormerel.functions.geoserver.wmts.AbstractWmtsLayer;
import com.tormerel.functions.geoserver.wmts.WmtsLayerSpec;
import com.tormerel.functions.impl.scale.DiscreteScales;
import com.tormerel.functions.impl.toc.project.MapServiceNode;
import com.tormerel.functions.impl.toc.project.TocNode.NodeType;
import com.tormerel.functions.impl.toc.text.BasemapUtils;
import com.tormerel.functions.impl.toc.text.ContentState;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.text.TextSeparator;
import com.tormerel.functions.impl.toc.user.scope.ExpansionMode;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;
import com.tormerel.measure.ScaleRange;
import com.tormerel.functions.geoserver.MapService;

import java.math.BigInteger;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;

/**
 * Children are layer nodes of type AUserTocBaseLayerNode, and the backing project node is a
 * MapServiceNode; as its own UserTocServiceLocator, the node answers service lookups for its
 * subtree.
 */
public class UserTocMapServiceRootNode extends
		UserTocGroupNode<AUserTocBaseLayerNode<?, ?>, MapServiceNode>
		implements UserTocServiceLocator {

	private static final Logger			logger			= Logs.USER;

	/**
	 * Resolved once from the injector when the class is initialised; used only to get the user
	 * language for legend warnings and tooltips.
	 */
	private static final LanguageResolver	i18nService		= InjectorHolder.getInjector()
			.getInstance( LanguageResolver.class );

	/**
	 * The number of layers of a WMS layer group that are switched on at once.
	 */
	private final WmsSublayerLimit			layerLimit		= WmsSublayerLimit.current();

	/**
	 * Per-user switch state, seeded from the project; when false, isVisible returns false for
	 * every scope.
	 */
	private boolean						mapVisible;

	/**
	 * Transparency and timeout are changed only through applyState; isOpaque compares them with
	 * the project values to tell whether the user changed them.
	 */
	private Transparency					transparency;
	private int							timeout;
	private ValidityStatus.Validity		mapExportStatus;
	/**
	 * Never null: setContentState(ContentState) rejects null.
	 */
	private ContentState				contentState	= ContentState.CONTENT_SYNCHRONIZED;

	/**
	 * Null until loadService finds the project ready; once set, loadService does not replace it,
	 * and clearChildren only refreshes it.
	 */
	private MapDocument<?>				service;

	// whether the current scale lies within this service's scale range; updated on scale changes
	private boolean						inScale;
	/**
	 * Current moveability, switched off by disableMove and restored from defaultMoveable by
	 * enableMove.
	 */
	private boolean						nodesMoveable;
	private final boolean				defaultMoveable;

	/**
	 * Starts as the project's range and is replaced only by a non-null range passed to applyState;
	 * getScaleRange2 combines it with cacheScaleRange on every call.
	 */
	private ScaleRange<Double>			configScaleRange;
	/**
	 * Null means not yet computed; getScaleRange2 fills it once and then keeps it for the life of
	 * the node, with NO_LIMIT meaning the service gave no range.
	 */
	private ScaleRange<Double>			cacheScaleRange;

	/**
	 * Affects moveability, the lower bound of the cached scale range and how layer nodes are
	 * created.
	 */
	private final boolean				userAdded;

	/**
	 * Null when the context has no multi-language legend, the service is not an
	 * AbstractMapService, or no legend resource exists for it.
	 */
	private Path						legendResourcePath;

	/**
	 * The node factory and the two builders are shared by all instances and taken from the
	 * injector at class initialisation.
	 */
	private final static UserTocNodeFactory2	layerNodeFactory	= InjectorHolder.getInjector()
																	.getInstance( UserTocNodeFactory2.class );
	private final static UserTocElementConverter	elementBuilder	= InjectorHolder.getInjector()
																	.getInstance( UserTocElementConverter.class );
	private static final UserTocNodeSerializer	nodeBuilder		= InjectorHolder.getInjector()
																	.getInstance( UserTocNodeSerializer.class );

	UserTocMapServiceRootNode(UserTocContext context,
			MapServiceNode project, UserTocMapServiceGroupRootNode parent,
			boolean userAdded) {
		super( context, parent, project );
		mapVisible = project.isMapVisible();
		transparency = project.getTransparency2();
		timeout = project.getTimeoutSec();
		configScaleRange = project.getScaleRange();
		mapExportStatus = ValidityStatus.Validity.VALID;
		this.userAdded = userAdded;

		// Top-level services are never moveable; nested ones are moveable only when the user added
		// them or the TOC lets nodes move. This value is what enableMove restores.
		defaultMoveable = !isTopLevelNode()
				&& (this.userAdded || context.canMoveNodes());
		nodesMoveable = defaultMoveable;

		// Loads the map document and the layer children now if the project is ready; later calls
		// from isSelectable and refreshLayers load them only while service is still null.
		loadService();

		Path path = null;
		// The multi-language legend is looked up only for contexts with a multi-language legend
		// backed by an AbstractMapService; otherwise no legend path is recorded, and
		// hasLegendResource reports false.
		if (context.hasMultilanguageLegend()
				&& project.getService() instanceof AbstractMapService) {
			// The MapServerService built from the configured service is what identifies the legend
			// resource, both for the availability check and for the path.
			final MapServerService mapServerService = DefaultServiceFactory.INSTANCE
					.createMapServiceFromConfig( (AbstractMapService) project
							.getService() )
					.getMapServerService();

			// A missing legend resource does not stop construction: a debug message naming the
			// service, the user language and the expected file name goes to the CONFIG log, and
			// the path stays null.
			if (!MultilangLegendController.isAvailable( mapServerService )) {
				final StringBuilder builder = new StringBuilder();
				builder.append(
						"Application is enabled for Multi-Language but no Legend Resource is available..." )
						.append( FileUtil.NEW_LINE );
				builder.append( "Service: " )
						.append( getDescription().toString() )
						.append( FileUtil.NEW_LINE );
				builder.append( "Language: " )
						.append( i18nService.getUserLanguage() )
						.append( FileUtil.NEW_LINE );
				// The expected file name is the legend name for this service and the user
				// language, followed by the resource extension.
				final String legendName = MultilangLegendResource
						.legendName( mapServerService,
								i18nService.getUserLanguage() )
						+ MultilangLegendResource.getExtension();
				builder.append( "Missing File: " ).append( legendName )
						.append( FileUtil.NEW_LINE );
				ThrowableUtil.logDebug( Logs.CONFIG, builder.toString(), null );
			} else {
				path = MultilangLegendController
						.getLegendPath( mapServerService );
			}
		}
		legendResourcePath = path;
	}

	@Override
	public UserTocMapServiceRootNode getMapServiceRoot() {
		return this;
	}

	/**
	 * With THIS_NODE_AND_PARENT_NODES a grouped service is visible only if its parent group is
	 * among the parent nodes and is itself visible up the chain; an ungrouped one only if it is
	 * itself listed among them. Any other scope returns true once mapVisible is set.
	 */
	@Override
	public boolean isVisible(NodeScope scope) {
		if (!mapVisible) {
			return false;
		}

		if (scope == NodeScope.THIS_NODE_AND_PARENT_NODES) {
			if (getParentGroup() != null) {
				return getParentNodes().contains( getParentGroup() )
						&& getParentGroup().isVisible(
								NodeScope.THIS_NODE_AND_PARENT_NODES );
			} else {
				return getParentNodes().contains( this );
			}
		} else {
			return true;
		}
	}

	/**
	 * Hidden TOC entries are never selectable; services whose project is not ready yet stay
	 * selectable; after that, loaded services need children or a modified document.
	 */
	@Override
	public boolean isSelectable() {
		if (!isTocVisible()) {
			return false;
		}

		// Calling loadService here may load the document and create the layer children on first
		// use.
		boolean exists = loadService();
		if (!exists) {
			return true;
		}

		// hide all services without any selectable(loaded) layers
		if (!getService().isModified() && 0 >= getChildCount()) {
			return false;
		}

		// In a dirty context only top-level services or services in scale stay selectable;
		// otherwise every service that passed the checks above does.
		return context.isDirty() ? isTopLevelNode()
				|| isInScale( NodeScope.THIS_NODE_AND_PARENT_NODES ) : true;
	}

	@Override
	public boolean hasChildren() {
		// Follows the TOC visibility flag, not the actual child count.
		return isTocVisible();
	}

	@Override
	public List<UserTocMapServiceRootNode> getRootNodes() {
		// Returns a new one-element list on each call, so callers may change it.
		List<UserTocMapServiceRootNode> result = new ArrayList<UserTocMapServiceRootNode>( 1 );
		result.add( this );
		return result;
	}

	@Override
	public boolean isGroup() {
		return false;
	}

	/**
	 * Resets the node and all descendants to the project configuration.
	 */
	@Override
	public void unselect() {
		final Boolean flag = getProject().isVisible();
		final Boolean visInTOC = getProject().isMapVisible();
		final Boolean tocVisible = getProject().isTocVisible();
		final Boolean tocSwitchable = getProject().isTocSwitchable();
		final Boolean expanded = getProject().isExpanded();
		final Boolean legend = getProject().isLegendAllowed();

		final Transparency trans = getProject().getTransparency2();
		final Integer timeout = getProject().getTimeoutSec();
		final ScaleRange<Double> scale = getProject().getScaleRange();

		// Passed by position: the project's map visibility, TOC visibility, expansion, visibility,
		// TOC-switchable and legend-allowed values go, in that order, to map visibility, TOC
		// visibility, expansion, the selected flag, the visible flag and the expanded flag.
		// Permissions are not ignored, so no layer fallback runs.
		update( visInTOC, tocVisible, expanded, flag, tocSwitchable, legend,
				false );

		applyState( trans, timeout, scale );

		// Each child resets itself, so the reset reaches the whole subtree.
		for (Iterator<?> iter = iterator(); iter.hasNext();) {
			AUserTocBaseNode node = (AUserTocBaseNode) iter.next();
			node.unselect();
		}
	}

	@Override
	public NodeType getNodeType() {
		// A full path recognised as a basemap id overrides the node type of the service
		// description.
		return BasemapUtils.isBasemapId( getFullPath() ) ? NodeType.BASEMAP_SERVICE
				: getDescription().getNodeType();
	}

	/**
	 * A null argument leaves that property unchanged. When ignorePermissions is true, switching
	 * the service on while no shown, switchable layer is on switches layers on, and switching it
	 * off while all of them are on switches them off. For example, three switchable layers all off
	 * plus update(TRUE, ..., true) turns all three on, or only up to the limit for a WMS layer
	 * group.
	 */
	@Override
	public final void update(Boolean vis, Boolean isLegend,
			Boolean layerLegend, Boolean selected, Boolean visInLegend,
			Boolean expandInLegend, boolean ignorePermissions) {

		if (vis != null) {
			setVisibleInternal( vis, ignorePermissions );
			if (ignorePermissions) {
				if (isVisible( NodeScope.THIS_NODE_ONLY )
						&& noLayersVisible()) {
					expandVisibleLayers();
				} else if (!isVisible( NodeScope.THIS_NODE_ONLY )
						&& areAllLayersVisible()) {
					hideAllLayers();
				}
			}
		}
		if (isLegend != null) {
			setTocVisible( isLegend );
		}
		if (layerLegend != null) {
			setExpanded( layerLegend );
		}
		if (selected != null) {
			setSelectedFlag( selected );
		}
		if (visInLegend != null) {
			setVisibleFlag( visInLegend );
		}
		if (expandInLegend != null) {
			setExpandedFlag( expandInLegend );
		}

		if (logger.isTraceEnabled()) {
			logger.trace( "TOC CHANGE: "
					+ toString()
					+ "; visible(no recursion): "
					+ isVisible( NodeScope.THIS_NODE_ONLY )
					+ "; visible(recursion): "
					+ isVisible( NodeScope.THIS_NODE_AND_PARENT_NODES )
					+ "; expanded: " + isExpanded() + "; switchable: "
					+ isNodeSwitchable() );
		}
	}

	/**
	 * True when the user state differs from the project in map visibility, TOC visibility,
	 * transparency or timeout; the scale range is not compared.
	 */
	@Override
	public boolean isOpaque() {
		if (isVisible( NodeScope.THIS_NODE_ONLY ) != getProject()
				.isMapVisible()) {
			return true;
		}

		if (isTocVisible() != getProject().isTocVisible()) {
			return true;
		}

		if (ComparisonUtil.isDifferent( getTransparency(), getProject()
				.getTransparency2() )) {
			return true;
		}

		return getTimeout() != getProject().getTimeoutSec();
	}

	@Override
	public State_Base_Reference getServiceInfo() {
		// Nothing is reported until the map document is loaded and has a layer tree.
		if (getService() == null || getService().getLayerTree() == null) {
			return null;
		}

		State_Service_Reference result = new State_Service_Reference();
		result.setRef_Mapservice( this.getFullPath() );
		if (this.getParentGroup() != null) {
			result.setRef_Servicegroup( this.getParentGroup().getFullPath() );
		}
		result.setVisible( this.mapVisible );
		result.setHidden( !this.isTocVisible() );
		result.setExpanded( this.isExpanded() );
		result.setExpandable( this.isVisible() );
		result.setAllowLegend( isAllowLegend( false ) );
		result.setTransparency( this.getTransparency().getPercentage() );
		result.setTimeout( BigInteger.valueOf( this.getTimeout() ) );
		result.setSwitchable( isNodeSwitchable() );
		// The configured range's max goes to Minscale and its min to Maxscale, with the doubles
		// truncated to long: a range from 1000 to 50000.5 gives Minscale 50000 and Maxscale 1000.
		result.setMinscale( BigInteger.valueOf( (long) this.configScaleRange
				.getMax().doubleValue() ) );
		result.setMaxscale( BigInteger.valueOf( (long) this.configScaleRange
				.getMin().doubleValue() ) );
		return result;
	}

	@Override
	public TOC_5_NODE buildNode(TOC_STATE_Client project, boolean switchMode) {
		// Serialisation is delegated to the shared builders; the Lite variants take a refLevel
		// flag instead of switchMode.
		return nodeBuilder.toServiceNode( this, project, switchMode );
	}

	@Override
	public TOC_5_NODE buildNodeDetails(TOC_STATE_Client project, boolean refLevel) {
		return nodeBuilder.toServiceNodeLite( this, project, refLevel );
	}

	@Override
	public <T extends Request> TOC_ELEMENT buildElement(TOC_STATE_Client project,
			Class<T> request, boolean switchMode) {
		return elementBuilder.toServiceElement( this, project, request,
				switchMode );
	}

	@Override
	public <T extends Request> TOC_ELEMENT buildElementTree(TOC_STATE_Client project,
			Class<T> request, boolean refLevel) {
		return elementBuilder.toServiceElementLite( this, project, request,
				refLevel );
	}

	@Override
	public String getServiceUrl() {
		// String.valueOf turns a null map service id into the text "null".
		return String.valueOf( getConfigValue() );
	}

	@Override
	public boolean isInScale(NodeScope scope) {
		// The scope is ignored: this is the flag stored by the last updateScale, false before the
		// first call.
		return inScale;
	}

	@Override
	public boolean isScaleVisible(double scale, NodeScope scope) {
		// The scope is ignored; with no limit every scale is visible.
		if (ScaleRange.NO_LIMIT.equals( getScaleRange2() )) {
			return true;
		} else {
			return getScaleRange2().contains( scale );
		}
	}

	/**
	 * Children are updated first, and the service's own flag is set afterwards; a TOC update hint
	 * is raised only when the flag flips, as a full tree in a dirty context or as a partial flat
	 * update otherwise.
	 */
	@Override
	public void updateScale(double scale) {
		int addCount = 0;
		boolean visible;

		final ScaleRange<Double> visibility = getScaleRange2();

		if (ScaleRange.NO_LIMIT.equals( visibility )) {
			visible = true;
		} else {
			visible = visibility.contains( scale );
		}
		for (UserTocNode<?> node : getAllChildNodes()) {
			// getAllChildNodes can return this node itself, which is skipped so the call does not
			// recurse into itself.
			if (node != this) {
				node.updateScale( scale );
			}
		}

		if (visible != inScale) {
			if (context.isDirty()) {
				raiseTocUpdateHint( ExpansionMode.FULL_TREE );
			} else {
				raiseTocUpdateHint( ExpansionMode.PARTIAL_FLAT );
			}
		}

		inScale = visible;

		// Runs after inScale is stored so that the child visibility is computed from the new scale
		// state.
		updateUniqueChildVisibility( false );
	}

	@Override
	public boolean isExpanded3() {
		// Reads and writes the inherited expanded2 field directly.
		return expanded2;
	}

	@Override
	public void setExpanded3(boolean expanded) {
		this.expanded2 = expanded;
	}

	@Override
	public void clearChildren() {
		super.clearChildren();
		// Relies on the map document being loaded, because service is dereferenced here without a
		// check.
		service.refresh();
	}

	@Override
	public boolean isMoveable() {
		return nodesMoveable;
	}

	@Override
	public void disableMove() {
		nodesMoveable = false;
	}

	@Override
	public void enableMove() {
		// Restores the value worked out in the constructor, not simply true.
		nodesMoveable = defaultMoveable;
	}

	/**
	 * @return <code>true</code> if the parent of this service node is not a
	 *         map service group root node
	 */
	@Override
	public boolean isNested() {
		return !hasRootGroupParent();
	}

	@Override
	public boolean usesWmsSource() {
		// True only when the service description is an AgsFeatureService.
		return getDescription() instanceof AgsFeatureService;
	}

	@Override
	public boolean hasRootGroupParent() {
		// A top-level service without a parent group returns false here, so isNested reports it as
		// nested.
		AUserTocBaseGroupNode parent = getParentGroup();
		if (parent == null) {
			return false;
		} else {
			return parent instanceof UserTocMapServiceGroupRootNode;
		}
	}

	@Override
	public int applySubaction(AUserTocBaseLayerNode<?, ?> elem,
			Subaction_List list) {
		// LayerDescriptorFactory computes the target index from the child count, the current index
		// and the subaction list; the child is moved by removing it and inserting it again only
		// when the index changes.
		final int oldIdx = indexOfChild( elem );
		final int newIdx = LayerDescriptorFactory.applySubaction(
				getChildCount(), oldIdx, list );
		if (newIdx != oldIdx) {
			removeChildByIdentifier( elem.getFullPath() );
			insertChild( elem, newIdx );
		}

		return newIdx;
	}

	@Override
	public void setContentState(ContentState contentState) {
		Validate.notNull( contentState );
		this.contentState = contentState;
	}

	@Override
	public ContentState getContentState() {
		return contentState;
	}

	@Override
	public boolean isGroupNode() {
		return true;
	}

	public UncheckedException getError() {
		return getProject().getLoadWarning();
	}

	public MapDocument<?> getService() {
		return service;
	}

	public Mapservice toMapservice(Type_Id_List list) {
		// Config_Id is the project's map service id and Toc_Id the full path; each direct layer
		// child is converted in child order with the same type list.
		Mapservice result = new Mapservice();
		result.setConfig_Id( String.valueOf( getConfigValue() ) );
		result.setToc_Id( getFullPath() );

		for (Iterator<?> iter = iterator(); iter.hasNext();) {
			AUserTocBaseLayerNode<?, ?> node = (AUserTocBaseLayerNode<?, ?>) iter.next();
			result.getMAPLAYERS().add( node.toLayer( list ) );
		}
		result.setType( getServiceType() );
		// Only this node's own switch is reported, not the visibility through its parents.
		result.setVisible( isVisible( NodeScope.THIS_NODE_ONLY ) );
		return result;
	}

	public final void applyState(Transparency trans, Integer timeout,
			ScaleRange<Double> configScaleRange) {
		// The transparency is always applied, even when it is null, while the timeout and the
		// scale range are applied only when non-null; each setter raises a partial flat TOC update
		// hint, and the loaded document's legend holder and timeout follow.
		setTransparency( trans );
		if (service != null) {
			service.getLegendHolder().setTransparency( trans );
		}
		if (timeout != null) {
			setTimeout( timeout.intValue() );
			if (service != null) {
				service.setTimeout( timeout.intValue() );
			}
		}
		if (configScaleRange != null) {
			// cacheScaleRange does not need resetting here, because getScaleRange2 combines both
			// ranges on each call.
			this.configScaleRange = configScaleRange;
		}
	}

	public MapService<?> getDescription() {
		return getProject().getService();
	}

	/**
	 * A null retrieved range is logged and treated as NO_LIMIT, which returns the bounds of the
	 * configured range. Otherwise the lower limit becomes 0 unless the service is a feature
	 * server, and the result is intersected with the configured range unless that range is
	 * NO_LIMIT. For example, a retrieved range from 500 to 100000 on a map server becomes 0 to
	 * 100000 before the intersection.
	 */
	public Pair<Double, Double> getScaleLimits(ScaleRange<Double> retrieveScaleRange) {
		ScaleRange<Double> computedRange;

		if (retrieveScaleRange == null) {
			Logs.CLIENT.warn( String.format( "Scale Range expected for map service node: %s", this.getFullPath() ) );
			computedRange = ScaleRange.NO_LIMIT;
		} else {
			computedRange = retrieveScaleRange;
		}

		// only feature servers keep the lower limit of the retrieved range
		final ServiceDefinition<?> projectService = getProject().getService();
		boolean isFeatureServer = (projectService instanceof RestService) ? ((RestService) projectService)
				.getServerType() == Enum_Server.FEATURE_SERVER : false;
		if (ScaleRange.NO_LIMIT.equals( computedRange )) {
			return DiscreteScales.toScaleBounds( configScaleRange );
		} else {
			ScaleRange<Double> fitedParent = new ScaleRange<Double>(
					isFeatureServer ? computedRange.getMin() : 0, computedRange
							.getMax() );
			if (ScaleRange.NO_LIMIT.equals( configScaleRange )) {
				return DiscreteScales.toScaleBounds( fitedParent );
			} else {
				return DiscreteScales.toScaleBounds( configScaleRange
						.intersection( fitedParent ) );
			}
		}
	}

	public void setChildNode(AUserTocBaseLayerNode<?, ?> identifiable) {
		// Index 0 places the node above every existing layer child.
		this.insertChild( identifiable, 0 );
	}

	public boolean isUserAdded() {
		return userAdded;
	}

	public boolean loadService() {
		// Returns whether the project's children are ready; the document and the layer nodes are
		// built only the first time this is true.
		final boolean exists = getProject().loadChildrenIfReady();

		if (exists && service == null) {
			@SuppressWarnings("rawtypes")
			final MapServiceLayer mapService = (MapServiceLayer) GeoServerFacade.INSTANCE
					.loadRaw( (ServiceDescriptor) getDescription() );
			loadMapService( mapService );
		}

		return exists;
	}

	public void setMapExportStatus(ValidityStatus.Validity status) {
		// The hint is raised only on a real change, so setting the same status again causes no TOC
		// update.
		if (status != mapExportStatus) {
			mapExportStatus = status;
			raiseTocUpdateHint( ExpansionMode.PARTIAL_FLAT );
		}
	}

	public boolean refreshLayers() {
		final MapServiceNode node = getProject();
		int oldCount = node.getChildCount();

		// When ensureLoaded fails, the nodes are left untouched and false is returned; otherwise
		// loadService runs, which builds layer nodes only if the document was not loaded yet.
		if (getProject().ensureLoaded()) {
			if (node.getChildCount() > oldCount) {
				Logs.CLIENT
						.debug( "Project TOC update: added layers to "
								+ node.toString() );
			}

			loadService();
		} else {
			return false;
		}

		return true;
	}

	public Mapservice_Type_List getServiceType() {
		// A service is reported as cached exactly when the project forces the visibility of its
		// children.
		return isCached() ? Mapservice_Type_List.CACHED
				: Mapservice_Type_List.DYNAMIC;
	}

	public ValidityStatus.Validity getExportStatus() {
		return mapExportStatus;
	}

	boolean hasLegendResource() {
		return legendResourcePath != null;
	}

	Path getLegendResourcePath() {
		return legendResourcePath;
	}

	Transparency getTransparency() {
		return transparency;
	}

	int getTimeout() {
		return timeout;
	}

	boolean isCached() {
		return getProject().isChildVisibilityForced();
	}

	boolean isMapVisible() {
		return mapVisible;
	}

	/**
	 * Only WMTS layers that support spatial requests can offer a WMS legend, and only when the WMS
	 * legend derived for them has a legend URL. Any exception is logged with the TOC_INCOMPLETE
	 * code and the result stays false.
	 */
	boolean hasWmsLegend() {
		boolean result = false;
		if (getMapServiceRoot().getDescription() instanceof AbstractWmtsLayer) {
			// as WMTS uses the WMS specification for legend information, it
			// depends on the value of showWmsLegend whether the WMS legend is
			// shown or not
			try {
				AbstractWmtsLayer wmtsLayer = (AbstractWmtsLayer) getMapServiceRoot()
						.getDescription();
				if (wmtsLayer.supportsSpatial()) {
					// The WmtsLayerSpec is taken from the injector under the ConfigBinding
					// annotation.
					WmtsLayerSpec wmtsService = InjectorHolder
							.getInjector()
							.getInstance( Key.get( WmtsLayerSpec.class,
									ConfigBinding.class ) );
					WmsUrlFormat legendURL = wmtsService
							.createWmsLegend( wmtsLayer ).getLegendFormat();
					if (legendURL != null && legendURL.hasUrl()) {
						result = true;
					} else {
						final String envelopeWarning = "The WMTS layer '"
								+ getLayerName()
								+ "' is configured in WebOffice to offer WMS legend information, but there is no legendURL in the capabilities of the service. The WMS legend will therefore not be offered.";
						ThrowableUtil.logDebug( Logs.CONFIG, envelopeWarning,
								null );
					}
				}
			} catch (final Exception e) {
				final String warning = "The value for the attribute showWmsLegend cannot be determined for the WMTS layer '"
						+ getLayerName()
						+ "', it will therefore be set to 'false'.";
				ThrowableUtil.wrapWithCode( warning, e,
						LOG_ERROR_CODE.TOC_INCOMPLETE ).log();
			}
		}
		return result;
	}

	String getTooltip(TextSeparator sep) {
		String result;
		// A null separator makes Validate throw before any text is looked up.
		Validate.notNull( sep );

		if (isHidden()) {
			result = LocalizedMessages.getInstance().translate(
					i18nService.getUserLanguage(), "TOC.TIP.NOTSWITCHABLE",
					true );
		} else {
			result = LocalizedMessages.getInstance().translate(
					i18nService.getUserLanguage(), "TOC.TIP.PROPS.SERVICE",
					true );
		}

		// The scale range line is appended only while the service is out of scale and the TOC
		// state is enabled; a null result is returned as an empty string.
		if (!isInScale( NodeScope.THIS_NODE_ONLY )
				&& getUserTocService().getTocState().isEnabled()) {
			List<String> subLines = new ArrayList<String>( 1 );
			CollectionUtils
					.addIgnoreNull(
							subLines,
							LayerDescriptorFactory
									.describeScaleRange( getScaleRange2() ) );
			result = LayerDescriptorFactory.buildTooltip( result, sep, subLines );
		}

		return result != null ? result : "";
	}

	/**
	 * @return <code>true</code> if there is at least one group or layer under
	 *         this group that will be visible at the specified scale
	 */
	boolean hasVisibleScale(double scale) {
		// A modified document answers for itself; otherwise the result is true as soon as any
		// descendant is visible through its parents and visible at the scale.
		if (service != null && service.isModified()) {
			return service.acceptsScale( scale );
		}

		for (UserTocNode<?> node : getAllChildNodes()) {
			if (node != this) {
				if (node.isVisible( NodeScope.THIS_NODE_AND_PARENT_NODES )
						&& node.isScaleVisible( scale,
								NodeScope.THIS_NODE_AND_PARENT_NODES )) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Recursively collect all visible layers in this group.
	 * 
	 * @return a new list containing all displayable layers in this group and
	 *         descendants
	 */
	List<UserTocNode<?>> getLayerList() {
		List<UserTocNode<?>> result = new ArrayList<UserTocNode<?>>();
		// Only direct children are passed in; collectVisibleLayers descends further on its own.
		for (Iterator<?> iter = this.iterator(); iter.hasNext();) {
			UserTocNode<?> node = (UserTocNode<?>) iter.next();
			result.addAll( collectVisibleLayers( node ) );
		}
		return result;
	}

	private Object getConfigValue() {
		// The project's map service id serves as the config id and the service URL.
		return getProject().getMapServiceId();
	}

	private void setTimeout(int timeout) {
		this.timeout = timeout;
		raiseTocUpdateHint( ExpansionMode.PARTIAL_FLAT );
	}

	private void setTransparency(Transparency trans) {
		this.transparency = trans;
		raiseTocUpdateHint( ExpansionMode.PARTIAL_FLAT );
	}

	/**
	 * Switching off changes only this node. Switching on with forceLayerFallback in a loaded
	 * context also switches the parent group on with the same fallback, after refreshing the tree
	 * if that group was off, so the visibility moves up the chain.
	 */
	private void setVisibleInternal(Boolean vis, boolean forceLayerFallback) {
		setMapVisible( vis );
		if (getParentGroup() != null) {
			if (isVisible( NodeScope.THIS_NODE_ONLY ) && context.isLoaded()) {
				if (forceLayerFallback) {
					if (!getParentGroup().isVisible(
							NodeScope.THIS_NODE_ONLY )) {
						context.refreshTree();
					}
					getParentGroup().update( Boolean.TRUE, null, null, null,
							null, null, forceLayerFallback );
				}
			}
		}
	}

	/**
	 * The legend holder follows only once the document is loaded; the parent group is asked to
	 * recompute its unique child visibility after every change.
	 */
	private void setMapVisible(boolean mapVisible) {
		this.mapVisible = mapVisible;

		if (service != null) {
			service.getLegendHolder().setVisible( this.mapVisible );
		}
		raiseTocUpdateHint( ExpansionMode.PARTIAL_FLAT );
		if (getParentGroup() != null) {
			getParentGroup().updateUniqueChildVisibility( true );
		}
	}

	/**
	 * @return <code>true</code> if all shown, switchable layers are visible;
	 *         for a WMS layer group only up to the layer limit
	 */
	private boolean areAllLayersVisible() {
		// For a WMS layer group, only the first limit shown, switchable layers must be on: with a
		// limit of 2, layers on, on, off count 2 and give true, while a first layer that is off
		// gives false at once.
		if (service instanceof WmsLayerGroup) {
			int checkedLayers = 0;
			for (Iterator<?> it = iterator(); it.hasNext();) {
				final AUserTocBaseNode node = (AUserTocBaseNode) it.next();
				if (node.isTocVisible() && node.isNodeSwitchable()) {
					if (checkedLayers < layerLimit.getLimit()
							&& node.isVisible( NodeScope.THIS_NODE_ONLY )) {
						checkedLayers++;
						continue;
					}
					if (checkedLayers < layerLimit.getLimit()) {
						return false;
					}
				}
			}
			return checkedLayers <= layerLimit.getLimit();
		} else {
			for (Iterator<?> it = iterator(); it.hasNext();) {
				final AUserTocBaseNode node = (AUserTocBaseNode) it.next();
				if (node.isTocVisible() && node.isNodeSwitchable()) {
					if (!node.isVisible( NodeScope.THIS_NODE_ONLY )) {
						return false;
					}
				}
			}
		}
		return true;
	}

	private boolean noLayersVisible() {
		// True when no shown, switchable layer is on, including when there are no such layers at
		// all.
		for (Iterator<?> it = iterator(); it.hasNext();) {
			final AUserTocBaseNode node = (AUserTocBaseNode) it.next();
			if (node.isTocVisible() && node.isNodeSwitchable()) {
				if (node.isVisible( NodeScope.THIS_NODE_ONLY )) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Outside WMS layer groups every eligible layer is switched on. In a WMS group every
	 * TOC-visible node counts toward the limit, switchable or not, so with a limit of 3 and five
	 * shown layers the first three get TRUE and the last two FALSE. Hidden and non-switchable
	 * nodes are not updated. Updates pass ignorePermissions as true, so sub-layers apply their own
	 * fallback.
	 */
	private void expandVisibleLayers() {
		int layerCount = 0;
		Boolean vis = Boolean.TRUE;
		for (Iterator<?> it = iterator(); it.hasNext();) {
			final UserTocNode<?> node = (UserTocNode<?>) it.next();
			if (!node.isTocVisible()) {
				continue;
			}
			if (service instanceof WmsLayerGroup) {
				vis = (layerLimit.getLimit() > layerCount ? Boolean.TRUE
						: Boolean.FALSE);
				layerCount++;
			}
			if (node.isTocVisible() && node.isNodeSwitchable() && !node.isHidden()) {
				node.update( vis, null, null, null, null, null, true );
			}
		}
	}

	/**
	 * Hide all shown, switchable layers of this map service that are not
	 * hidden.
	 */
	private void hideAllLayers() {
		for (Iterator<?> it = iterator(); it.hasNext();) {
			final UserTocNode<?> node = (UserTocNode<?>) it.next();
			// Called with ignorePermissions as true, like expandVisibleLayers, so each layer
			// applies its own fallback.
			if (node.isTocVisible() && node.isNodeSwitchable() && !node.isHidden()) {
				node.update( Boolean.valueOf( false ), null, null, null, null, null,
						true );
			}
		}
	}

	/**
	 * The service's own range is read from its spatial capabilities only once, and only for
	 * services that force child visibility; services the user did not add keep 0 as its lower
	 * bound. Afterwards either range that is NO_LIMIT gives way to the other, and otherwise their
	 * intersection is returned. For example, a configured range from 1000 to 50000 and
	 * capabilities from 2000 to 100000 on a project service give a cached range from 0 to 100000,
	 * which is intersected with the configured one.
	 */
	public ScaleRange<Double> getScaleRange2() {
		if (cacheScaleRange == null) {
			cacheScaleRange = ScaleRange.NO_LIMIT;

			// Only map services with cached sub-layers can have scale-ranges
			// THAT ARE NOT NO_LIMIT.
			if (getProject().isChildVisibilityForced()) {
				final SpatialService service = (SpatialService) GeoServerFacade.INSTANCE
						.loadRaw( (ServiceDescriptor) getDescription() );
				if (service.getSpatialCapabilities() != null) {
					final ScaleRange<Double> rawLayer = service
							.getSpatialCapabilities().getScaleRange();
					if (!ScaleRange.NO_LIMIT.equals( rawLayer )) {
						if (userAdded) {
							cacheScaleRange = rawLayer;
						} else {
							cacheScaleRange = new ScaleRange<Double>(
									(double) 0, rawLayer.getMax() );
						}
					}
				}
			}
		}
		if (ScaleRange.NO_LIMIT.equals( cacheScaleRange )) {
			return configScaleRange;
		} else {
			if (ScaleRange.NO_LIMIT.equals( configScaleRange )) {
				return cacheScaleRange;
			} else {
				ScaleRange<Double> mappedRange = configScaleRange
						.intersection( cacheScaleRange );
				// When the intersection is null, a range built from 0 alone is returned instead.
				return mappedRange != null ? mappedRange : new ScaleRange<Double>(
						(double) 0 );
			}
		}
	}

	@SuppressWarnings("unchecked")
	private <T extends ServiceMarker> void loadMapService(
			MapServiceLayer<T> rawService) {
		// service must be set before applySelectionSymbology, which looks up layers in it.
		service = rawService.withLayerTreeView( (ServiceDefinition<T>) getDescription() );
		// Only layers the current session user is authorised to display get nodes.
		List<AuthorizableUserLayer> items = SessionUsers.getCurrentOrThrow()
				.getAuthorizedLayers( EAuthorizableAction.DISPLAY,
						getProject().getService() );
		applySelectionSymbology( items );

		addLayersFrom( items );

		updateUniqueChildVisibility( false );
	}

	/**
	 * Create the layer nodes for the given authorized layers and add them as
	 * children.
	 */
	private void addLayersFrom(List<AuthorizableUserLayer> items) {
		for (AUserTocBaseLayerNode child : layerNodeFactory
				.createLayerNodes( context, this, getProject(),
						userAdded, items )) {
			addChild( child );
		}
	}

	private void applySelectionSymbology(List<AuthorizableUserLayer> items) {
		for (AuthorizableUserLayer item : items) {
			// Items without a layer config or without a selection symbology are skipped, as are
			// layers whose document node is not a LayerItemNode.
			if (item.getConfig() != null) {
				LAYER_Config config = item.getConfig();
				if (config.getSELECTION_SYMBOLOGY() != null) {
					TocNode mapNode = this.service.findNode( item
							.getServiceLayer().getIdentifier() );
					if (mapNode instanceof LayerItemNode) {
						((LayerItemNode) mapNode)
								.setSelectionSymbology( config
										.getSELECTION_SYMBOLOGY() );
					}
				}
			}
		}
	}

	private Collection<UserTocGroupNode<?, ?>> getParentNodes() {
		// Nested services are checked against the context's children, top-level ones against the
		// root node's children, or against an empty list when there is no root node.
		if (!isTopLevelNode()) {
			return context.getChildren();
		} else {
			return context.getRootNode() != null ? context
					.getRootNode().getChildren() : Collections
					.<UserTocGroupNode<?, ?>> emptyList();
		}
	}

	private static List<UserTocNode<?>> collectVisibleLayers(
			UserTocNode<?> node) {
		// Denied, out-of-scale or hidden nodes are skipped together with their entire subtree.
		if (node.isDenied()
				|| !node.isInScale( NodeScope.THIS_NODE_ONLY )
				|| !node.isVisible( NodeScope.THIS_NODE_ONLY )) {
			return Collections.<UserTocNode<?>> emptyList();
		}

		if (node instanceof UserTocLayerNode) {
			// Layer nodes are leaves of the result; MapServiceLayerNode groups are listed before
			// their collected descendants, and any other node type throws.
			return Collections.<UserTocNode<?>> singletonList( (UserTocLayerNode) node );

		} else if (node instanceof MapServiceLayerNode) {
			List<UserTocNode<?>> result = new ArrayList<UserTocNode<?>>();
			UserTocNode<?> layerGroup = node;
			MapServiceLayerNode group = (MapServiceLayerNode) layerGroup;
			result.add( layerGroup );
			for (Iterator<?> iter = group.iterator(); iter.hasNext();) {
				AUserTocBaseLayerNode child = (AUserTocBaseLayerNode) iter.next();
				result.addAll( collectVisibleLayers( (UserTocNode<?>) child ) );
			}
			return result;
		} else {
			throw UncheckedException
					.thisShouldNeverHappen( "Unexpected type of AUserTocBaselayer" );
		}
	}

	@Override
	public String toString() {
		// Multi-line output adding this node's state to the superclass output.
		final ToStringBuilder builder = new ToStringBuilder( this,
				ToStringStyle.MULTI_LINE_STYLE );
		builder.appendSuper( super.toString() );
		builder.append( "userAdded", userAdded );
		builder.append( "nodesMoveable", nodesMoveable );
		builder.append( "mapVisible", mapVisible );
		builder.append( "inScale", inScale );
		builder.append( "timeout", timeout );
		builder.append( "transparency", transparency );
		builder.append( "legendResourcePath", legendResourcePath );
		builder.append( "mapExportStatus", mapExportStatus );
		builder.append( "configScaleRange", configScaleRange );
		builder.append( "cacheScaleRange", cacheScaleRange );
		builder.append( "mapDescription", service );
		return builder.toString();
	}


	/**
	 * The map service of this node, see {@link #getService()}.
	 */
	public MapService<?> getMapService() {
		// Requires a loaded map document, because getService is dereferenced without a check.
		return getService().getLayerTree();
	}

	/**
	 * The scale range in which the service is shown; same as {@link #getScaleRange2()}.
	 */
	public ScaleRange<Double> getEffectiveScaleRange() {
		return getScaleRange2();
	}

	/**
	 * Same as {@link #isExpanded3()}.
	 */
	@Override
	public boolean getExpanded() {
		return isExpanded3();
	}

	/**
	 * Whether the service is denied to the user (its callers leave such a service out of the map
	 * and its lists, whatever the scale), see {@link #isDenied()}.
	 */
	public boolean isInScale() {
		return isDenied();
	}

	/**
	 * Whether the service is switched on in the map.
	 */
	public boolean isMapVisible2() {
		return mapVisible;
	}

	/**
	 * The name of the service as shown in the TOC; same as {@link #getLabel2()}.
	 */
	String getLayerName() {
		return getLabel2();
	}

	/**
	 * The layer nodes directly below the service.
	 */
	public List<AUserTocBaseLayerNode<?, ?>> getLayerNodes() {
		// Builds a new list of the direct children in child order; changing it does not change the
		// tree.
		final List<AUserTocBaseLayerNode<?, ?>> layerNodes = new ArrayList<>();
		for (final AUserTocBaseLayerNode<?, ?> child : this) {
			layerNodes.add(child);
		}
		return layerNodes;
	}

	/**
	 * The layer of the service with the given identifier, as its map document holds it (the node a
	 * layer node of this service shows, see {@link AUserTocBaseLayerNode#getGeoLayer()}); same as
	 * {@link #findLayerNode(String)}.
	 */
	public TocNode<?> getChild(String identifier) {
		return findLayerNode(identifier);
	}

	/**
	 * The layer of the service with the given identifier as the service shows it, with its legend
	 * (e.g. a feature layer): the layer item of the map document's node {@link #getChild(String)}.
	 */
	public MapLayer<?> getLayerNode(String identifier) {
		// Requires a loaded document that holds the identifier, because the node found is
		// dereferenced without a check.
		return getChild(identifier).getLayerItem();
	}

	/**
	 * The identifier of the map service the node shows.
	 */
	public String getMapServiceId() {
		return getDescription().getIdentifier();
	}

	/**
	 * Whether the service sits in a service group; same as {@link #hasRootGroupParent()}.
	 */
	public boolean isGrouped() {
		return hasRootGroupParent();
	}

	/**
	 * Whether the service is switched layer by layer; same as {@link #usesWmsSource()}, as the TOC state decides it.
	 */
	public boolean isLayerBased() {
		return usesWmsSource();
	}

	/**
	 * Whether some layer node of the service is out of scope, so the layers of the service must be
	 * filtered.
	 */
	public boolean isLayerFilterActive() {
		// Looks only at direct layer children and stops at the first one out of scope.
		for (final AUserTocBaseLayerNode<?, ?> layerNode : getLayerNodes()) {
			if (!layerNode.isInScope(NodeScope.THIS_NODE_ONLY)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The layer with the given identifier in the map document of the service, or null.
	 */
	public TocNode<?> findLayerNode(final String layerId) {
		final MapDocument<?> document = getService();
		// Null until the map document is loaded, or when the document holds no such layer.
		return document == null ? null : document.findNode(layerId);
	}

	/**
	 * The map document the node shows, as loaded from the service (e.g. a WMS layer group).
	 */
	public MapDocument<?> getGeoLayer() {
		return getService();
	}

	/**
	 * Sets the validity of the service as its map export status; see
	 * {@link #setMapExportStatus(ValidityStatus.Validity)}.
	 */
	public void setContentState(ValidityStatus.Validity status) {
		// Sets the map export status, not contentState; a TOC update hint is raised only when the
		// status changes.
		setMapExportStatus(status);
	}
}
