/*
 * Converts the user's table-of-contents tree into client transfer beans: layers, map services,
 * service groups, portal items, legend entries, loader placeholders, filtered nodes and a basemap
 * group each get a TOC_5_NODE or TOC_5_NODE_FILTERED. Each method copies the node's id, type,
 * label and state flags onto a new bean, then walks the node's selectable children and lets each
 * child build its own bean through toTocNode, toTocNodeFull or toFilteredNode, so the bean tree
 * mirrors the node tree. Most lite variants force read-only and leave out tooltips, queries,
 * legend flags and geometry data. The service variants turn a failed load or export into a
 * localized warning, and they use the node's expanded3 flag so the session status message is
 * posted only once per error streak.
 */
package com.tormerel.functions.impl.toc.user;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.tormerel.comm.beans.wocomm_cs.TOC_5_NODE;
import com.tormerel.comm.beans.wocomm_cs.TOC_5_NODE_FILTERED;
import com.tormerel.comm.beans.wocomm_cs.TOC_STATE_Client;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.data.ValueBounds;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocaleUtil;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.ShapeFieldInfo;
import com.tormerel.functions.geoserver.agsrest.map.layer.AbstractLayer;
import com.tormerel.functions.geoserver.ogc.AbstractOgcOperation;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;
import com.tormerel.functions.impl.toc.project.LayerTocNode;
import com.tormerel.functions.impl.toc.project.TocNode.NodeType;
import com.tormerel.functions.impl.toc.text.BasemapUtils;
import com.tormerel.functions.impl.toc.text.TextSeparator;
import com.tormerel.functions.impl.toc.user.filter.UserTocFilterableNode;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;

import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * One shared instance serves all callers; the two injected resolvers are its only fields, and all
 * per-call data lives on the nodes and the new beans.
 */
@Singleton
public class TocNodeMapperImpl implements UserTocNodeSerializer {

	/**
	 * Icon path that mergeLayerNode sets on layers that have a thematic mapping identifier.
	 */
	private static final String THEMATIC_MAPPING_ICON = "client_workspace/JSXAPPS/weboffice/images/toc_thematic_mapping.gif";

	/**
	 * Icon path that mergeLayerNode sets on nodes of type LAYER_WMS_IDENTIFY; it replaces the
	 * thematic icon when both apply.
	 */
	private static final String IDENTIFIABLE_ICON = "client_workspace/JSXAPPS/weboffice/images/toc_identifiable.gif";

	/**
	 * Supplies the user language for the loader placeholder label in toNode; the error warnings
	 * use LocaleUtil.getLocale() instead.
	 */
	@Inject
	private LanguageResolver messages;
	/**
	 * Its isFlexjs() setting suppresses tooltips, affects which cached services count as static,
	 * and stops toGroupNode from emitting children.
	 */
	@Inject
	private GuiResolver guiSettings;

	@Override
	public TOC_5_NODE toLayerNode(AUserTocBaseLayerNode<?, ?> node,
			TOC_STATE_Client connection, boolean checkChildNodes) {
		Validate.notNull(node);
		Validate.notNull(connection);
		TOC_5_NODE tocNode = new TOC_5_NODE();
		String id = node.getFullPath();
		NodeType nodeType = node.getNodeType();
		tocNode.setId(id);
		tocNode.setSyn_Type(nodeType.getValue());
		tocNode.setIs_Inscale(node.isInScale(NodeScope.THIS_NODE_ONLY));
		tocNode.setIs_Expanded(node.isExpanded());
		// The read-only flag here comes from isHidden(), not from any edit permission.
		tocNode.setIs_Readonly(node.isHidden());
		tocNode.setIs_Visible(node.isMapVisible());
		// Mixed is the negation of isUniqueChildVisible().
		tocNode.setIs_Mixed(!node.isUniqueChildVisible());
		tocNode.setIs_Moveable(node.isMoveable());
		// Becomes true once at least one child bean is added; it later decides whether a WMS
		// legend may be offered.
		boolean childFlag = false;
		// bereite die Kinder auf
		if (node.isVisible()) {
			if (checkChildNodes) {
				for (Iterator<? extends UserTocNode> iter = node.iterator(); iter.hasNext();) {
					UserTocNode child = iter.next();
					// Children that are not selectable are skipped and leave no bean behind.
					if (child.isSelectable()) {
						// The same connection and flag are passed down, so the recursion reaches
						// as deep as the node tree when checkChildNodes is true.
						TOC_5_NODE childNode = child.toTocNode(connection,
								checkChildNodes);
						tocNode.getTOC_5_NODES().add(childNode);
						childFlag = true;
					}
				}
			}
		}
		tocNode.setLabel(node.getLabel2());
		attachMeta(node, tocNode);
		addQueries(node, tocNode);
		boolean wmsLegend = false;
		// The legend flag is true only for a layer that emitted no child beans and whose service
		// root description is an AbstractOgcOperation that supports spatial requests; a layer with
		// two selectable children gets false either way.
		if (childFlag == false) {
			if (node.getMapServiceRoot().getDescription() instanceof AbstractOgcOperation) {
				wmsLegend = ((AbstractOgcOperation)node.getMapServiceRoot().getDescription()).supportsSpatial();
			}
		}
		tocNode.setSyn_Wms_Legend(wmsLegend);
		// Tooltip
		if (!guiSettings.isFlexjs()) {
			tocNode.setTooltip(node.getTooltip(TextSeparator.CORE));
		}
		// Geometrietyp
		applyGeometryInfo(tocNode, node, nodeType);
		return tocNode;
	}

	/**
	 * Adds the identifiers of stored queries marked as default, only for LAYER_CONFIG and
	 * LAYER_USER nodes that are also UserTocLayerNode instances; other nodes leave the query list
	 * as it is.
	 */
	private void addQueries(UserTocNode<?> node, TOC_5_NODE tocNode) {
		if (node.getNodeType() != NodeType.LAYER_CONFIG && node.getNodeType() != NodeType.LAYER_USER) {
			return;
		}
		if (node instanceof UserTocLayerNode) {
			for (UserStoredQuery q : ((UserTocLayerNode<?>) node).getStoredQueries()) {
				// Only default stored queries reach the client list; each one is added once per
				// entry in getStoredQueries().
				if (!q.isDefaultValue()) {
					continue;
				}
				tocNode.getQUERIES().add(q.getIdentifier());
			}
		}
	}

	/**
	 * Verlaengert den ArcGis-Layer um den Geometrietyp
	 */
	private void applyGeometryInfo(TOC_5_NODE tocNode, AUserTocBaseLayerNode<?, ?> layerNode, NodeType nodeType) {
		// The node's project must be a LayerTocNode here, because the cast is done without an
		// instanceof check.
		MapLayer mapLayer = ((LayerTocNode)layerNode.getProject()).getLayer().getMapLayer();
		// Layers without shape field information get neither a geometry type nor an edit-symbology
		// setting.
		if (mapLayer instanceof ShapeFieldInfo) {
			// The geometry type is computed before the branch below, even in the case where
			// neither branch uses it.
			String geometryType = ((ShapeFieldInfo) mapLayer).getGeometryType().getType().getCommType().value();
			// Layers of this class may always edit symbology; for other layers only LAYER_CONFIG
			// nodes copy their own permission, and every other type sets nothing.
			if (mapLayer instanceof AbstractLayer) { // GeoServer-Ebene ?
				tocNode.setAllow_Edit_Symbology(true);
				tocNode.setGeometry_Type(geometryType);
			} else if (nodeType == NodeType.LAYER_CONFIG) {
				tocNode.setAllow_Edit_Symbology(layerNode.isAllowEditSymbology());
				tocNode.setGeometry_Type(geometryType);
			}
		}
	}

	@Override
	public TOC_5_NODE mergeLayerNode(UserTocLayerNode node, TOC_5_NODE tocNode) {
		Validate.notNull(node);
		Validate.notNull(tocNode);
		// Lege das Symbol fuer die thematische Darstellung oder das Abfragesymbol fest
		if (node.getThematicIdentifier() != null) {
			tocNode.setLayer_Thematic_Mapping_Id(node.getThematicIdentifier());
			tocNode.setIcon_Src(THEMATIC_MAPPING_ICON);
		}
		if (node.getNodeType() == NodeType.LAYER_WMS_IDENTIFY) {
			tocNode.setIcon_Src(IDENTIFIABLE_ICON);
		}
		return tocNode;
	}

	@Override
	public TOC_5_NODE toServiceNode(UserTocMapServiceRootNode node,
			TOC_STATE_Client connection, boolean checkChildNodes) {
		Validate.notNull(node);
		Validate.notNull(connection);
		// Both an unset isTocVisible() and a set isDenied() make the node drop out; the caller
		// receives null instead of a TOC_5_NODE, so every caller must handle a null return.
		if (!node.isTocVisible() || node.isDenied()) {
			return null;
		}
		TOC_5_NODE tocNode = new TOC_5_NODE();
		String id = node.getFullPath();
		NodeType nodeType = node.getNodeType();
		tocNode.setId(id);
		tocNode.setSyn_Type(nodeType.getValue());
		tocNode.setIs_Inscale(node.isInScale(NodeScope.THIS_NODE_ONLY));
		tocNode.setIs_Moveable(node.isMoveable());
		// Starts true only outside flexjs mode, and the service types listed below force it to
		// false; it is read only for cached, non-hidden services.
		boolean staticLayer = !guiSettings.isFlexjs();
		switch (nodeType) {
			case SERVICE_CONFIG:
			case SERVICE_USER_WMS:
			case SERVICE_USER_AGSREST:
			case SERVICE_USER_AGSIMAGEREST:
				staticLayer = false;
				break;
			default:
				break;
		}
		tocNode.setIs_Expanded(node.isExpanded());
		// The transparency value is cut to an int with intValue(), so any fraction is dropped.
		tocNode.setService_Transparency(node.getTransparency().getValue().intValue());
		// The timeout is divided by 1000 and rounded half up: 2500 becomes 3 and 1499 becomes 1.
		tocNode.setService_Timeout(Math.round(((float)node.getTimeout()) / 1000f));
		tocNode.setIs_Tiled(node.isCached());
		String message = null;
		CLIENT_ERROR_CODE errorCode = null;
		// When the service loads, hidden wins over cached, and a cached service is read-only only
		// if it counts as static; a non-cached, non-hidden one stays editable.
		if (node.loadService()) {
			if (node.isHidden()) {
				tocNode.setIs_Readonly(true);
			} else if (node.isCached()) {
				tocNode.setIs_Readonly(staticLayer);
			} else {
				tocNode.setIs_Readonly(false);
			}
			// A loaded service can still carry an error code from a failed export.
			if (!node.getExportStatus().isSuccess()) {
				errorCode = node.getExportStatus().getErrorCode();
			}
		} else {
			// A service that fails to load is always read-only and reports an unavailable-service
			// error.
			errorCode = CLIENT_ERROR_CODE.UNAVAILABLE_MAP_SERVICE;
			tocNode.setIs_Readonly(true);
		}
		if (errorCode != null) {
			// The service name in the warning is looked up in order: the bundle default value,
			// then the namespace, then the identifier of the raw loaded layer. A blank value moves
			// on to the next source, so serviceName may still be null at the end.
			String serviceName = null;
			if (node.getDescription().getBundle() != null) {
				serviceName = ResourceLookup.getDefaultValue(node.getDescription().getBundle());
			}
			if (StringUtils.isBlank(serviceName)) {
				serviceName = node.getDescription().getNamespace();
			}
			if (StringUtils.isBlank(serviceName)) {
				// Reached only when both the bundle default and the namespace are blank; the raw
				// load may return null, which leaves serviceName unchanged.
				MapServiceLayer layer = (MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) node.getDescription());
				if (layer != null) {
					serviceName = layer.getIdentifier();
				}
			}
			// The session message is posted only while expanded3 is false and then the flag is
			// set, so repeated mappings of a failing service post it once; the warning on the bean
			// is set on every call.
			if (node.isExpanded3() == false) {
				StatusTracker.getInstanceFromSession().setUserMessage(errorCode, serviceName);
				node.setExpanded3(true);
			}
			message = LocalizedMessages.getInstance().translate(LocaleUtil.getLocale(), errorCode,
					true, serviceName);
			tocNode.setWarning(message);
		} else {
			// Clearing the flag after a clean pass lets the next failure post a session message
			// again.
			node.setExpanded3(false);
		}
		tocNode.setIs_Visible(node.isMapVisible());
		if (node.isVisible()) {
			if (checkChildNodes) {
				for (Iterator<? extends UserTocNode> iter = node.iterator(); iter.hasNext();) {
					UserTocNode child = iter.next();
					if (child.isSelectable()) {
						TOC_5_NODE childNode = child.toTocNode(connection,
								checkChildNodes);
						// No childFlag is tracked here; the legend flag comes from hasWmsLegend()
						// instead.
						tocNode.getTOC_5_NODES().add(childNode);
					}
				}
			}
		}
		tocNode.setLabel(node.getLabel2());
		addQueries(node, tocNode);
		tocNode.setSyn_Wms_Legend(node.hasWmsLegend());
		tocNode.setIs_Mixed(!node.isUniqueChildVisible());
		// Tooltip
		if (!guiSettings.isFlexjs()) {
			tocNode.setTooltip(node.getTooltip(TextSeparator.CORE));
		}
		return tocNode;
	}

	@Override
	public TOC_5_NODE toServiceGroupNode(UserTocMapServiceGroupRootNode node,
			TOC_STATE_Client connection, boolean checkChildNodes) {
		Validate.notNull(node);
		Validate.notNull(connection);
		if (node.isTocVisible() == false) {
			return null;
		}
		if (node.isDenied()) {
			return null;
		}
		TOC_5_NODE tocNode = new TOC_5_NODE();
		String id = node.getFullPath();
		NodeType nodeType = node.getNodeType();
		tocNode.setId(id);
		tocNode.setIs_Expanded(node.isExpanded());
		tocNode.setIs_Readonly(node.isHidden());
		// Visibility comes from isNodeVisible for this node only, not from isMapVisible() as in
		// the layer and service variants.
		tocNode.setIs_Visible(node.isNodeVisible(NodeScope.THIS_NODE_ONLY));
		tocNode.setIs_Mixed(!node.isUniqueChildVisible());
		tocNode.setIs_Inscale(node.isInScale(NodeScope.THIS_NODE_AND_PARENT_NODES));
		// Moveability comes from isNodesMoveable() rather than isMoveable().
		tocNode.setIs_Moveable(node.isNodesMoveable());
		tocNode.setSyn_Wms_Legend(false);
		tocNode.setSyn_Type(nodeType.getValue());
		tocNode.setLabel(node.getLabel2());
		// Unlike the other variants, checkChildNodes does not stop the child loop here; it is only
		// passed on to the children.
		if (node.isVisible()) {
			for (Iterator<? extends UserTocNode> iter = node.iterator(); iter.hasNext();) {
				UserTocNode child = iter.next();
				if (child.isSelectable()) {
					TOC_5_NODE childNode = child.toTocNode(connection,
							checkChildNodes);
					tocNode.getTOC_5_NODES().add(childNode);
				}
			}
		}
		return tocNode;
	}

	@Override
	public TOC_5_NODE toPortalItemNode(UserTocPortalItemRootNode node,
			TOC_STATE_Client connection, boolean checkChildNodes) {
		Validate.notNull(node);
		Validate.notNull(connection);
		if (node.isTocVisible() == false) {
			return null;
		}
		if (node.isDenied()) {
			return null;
		}
		TOC_5_NODE tocNode = new TOC_5_NODE();
		String id = node.getFullPath();
		NodeType nodeType = node.getNodeType();
		tocNode.setId(id);
		tocNode.setSyn_Type(nodeType.getValue());
		tocNode.setIs_Inscale(node.isInScale(NodeScope.THIS_NODE_ONLY));
		tocNode.setIs_Moveable(node.isMoveable());
		tocNode.setIs_Expanded(node.isExpanded());
		// The transparency comes from getTransparencyValue() and is cut to an int.
		tocNode.setService_Transparency(node.getTransparencyValue().getValue().intValue());
		tocNode.setIs_Readonly(node.isHidden());
		// The expanded3 flag is cleared on every call, as the service variants do after a clean
		// pass.
		node.setExpanded3(false);
		tocNode.setIs_Visible(node.isNodeVisible(NodeScope.THIS_NODE_ONLY));
		if (node.isVisible()) {
			if (checkChildNodes) {
				for (Iterator<? extends UserTocNode> iter = node.iterator(); iter.hasNext();) {
					UserTocNode child = iter.next();
					if (child.isSelectable()) {
						TOC_5_NODE childNode = child.toTocNode(connection,
								checkChildNodes);
						tocNode.getTOC_5_NODES().add(childNode);
					}
				}
			}
		}
		tocNode.setLabel(node.getLabel2());
		return tocNode;
	}

	@Override
	public TOC_5_NODE toLegendNode(UserTocLegendNode node) {
		Validate.notNull(node);
		TOC_5_NODE tocNode = new TOC_5_NODE();
		String id = node.getFullPath();
		NodeType type = node.getNodeType();
		tocNode.setId(id);
		tocNode.setSyn_Type(type.getValue());
		tocNode.setIs_Inscale(node.isInScale(NodeScope.THIS_NODE_ONLY));
		tocNode.setIcon_Width(node.getLegendInfo().getIconWidth());
		tocNode.setIcon_Height(node.getLegendInfo().getIconHeight());
		tocNode.setIcon_Src(node.getLegendInfo().getIconSrc());
		tocNode.setLabel(node.getLabel2());
		return tocNode;
	}

	@Override
	public TOC_5_NODE toNode(LoaderTocNode loaderNode) {
		Validate.notNull(loaderNode);
		TOC_5_NODE tocNode = new TOC_5_NODE();
		tocNode.setId(loaderNode.getFullPath());
		tocNode.setSyn_Type(loaderNode.getNodeType().getValue());
		tocNode.setIs_Inscale(loaderNode.isInScale(NodeScope.THIS_NODE_ONLY));
		tocNode.setLabel(LocalizedMessages.getInstance().translate(
				messages.getUserLanguage(), "TOC.SYMBOLOGY.WAIT", true));
		return tocNode;
	}

	@Override
	public TOC_5_NODE_FILTERED toFilteredNode(UserTocFilterableNode node) {
		Validate.notNull(node);
		TOC_5_NODE_FILTERED tocNode = new TOC_5_NODE_FILTERED();
		tocNode.setId(node.getIdentifier());
		tocNode.setSyn_Type(node.getNodeType().getValue());
		tocNode.setLabel(node.getLabel());
		tocNode.setIs_Visible(node.isVisible());
		tocNode.setIs_Expanded(node.isExpanded());
		tocNode.setIs_Inscale(node.isInclusive());
		tocNode.setIs_Readonly(node.isReadonly());
		// Every child is mapped, with no selectability or visibility check, and each child builds
		// its own filtered bean.
		for (UserTocFilterableNode child : node) {
			TOC_5_NODE_FILTERED t = child.toFilteredNode();
			tocNode.getTOC_5_NODES().add(t);
		}
		return tocNode;
	}

	@Override
	public TOC_5_NODE toGroupNode(UserTocNode2 node, TOC_STATE_Client connection,
			boolean checkChildNodes) {
		Validate.notNull(node);
		Validate.notNull(connection);
		TOC_5_NODE tocNode = new TOC_5_NODE();
		String id = BasemapUtils.prefix();
		NodeType nodeType = node.getNodeType();
		tocNode.setId(id);
		tocNode.setIs_Expanded(node.isExpanded());
		tocNode.setIs_Readonly(true);
		tocNode.setIs_Visible(node.isMapVisible());
		tocNode.setIs_Inscale(true);
		tocNode.setSyn_Type(nodeType.getValue());
		tocNode.setLabel(node.getLabel());
		// bereite die Kinder auf
		if (node.isVisible()) {
			// In flexjs mode the group is sent without children.
			if (guiSettings.isFlexjs()) {
				// NOOP
			} else {
				for (UserTocNode child : node.getChildNodes()) {
					if (child.isSelectable()) {
						// Children are always mapped with toTocNodeFull and true, whatever
						// checkChildNodes the caller passed.
						TOC_5_NODE childNode = child.toTocNodeFull(connection, true);
						tocNode.getTOC_5_NODES().add(childNode);
					}
				}
			}
		}
		return tocNode;
	}

	@Override
	public TOC_5_NODE toLayerNodeLite(AUserTocBaseLayerNode<?, ?> node,
			TOC_STATE_Client connection, boolean checkChildNodes) {
		Validate.notNull(node);
		Validate.notNull(connection);
		TOC_5_NODE tocNode = new TOC_5_NODE();
		String id = node.getFullPath();
		NodeType nodeType = node.getNodeType();
		tocNode.setId(id);
		tocNode.setSyn_Type(nodeType.getValue());
		tocNode.setIs_Inscale(node.isInScale(NodeScope.THIS_NODE_ONLY));
		tocNode.setIs_Expanded(node.isExpanded());
		tocNode.setIs_Readonly(true);
		tocNode.setIs_Visible(node.isMapVisible());
		tocNode.setIs_Mixed(!node.isUniqueChildVisible());
		// bereite die Kinder auf
		if (node.isVisible()) {
			if (checkChildNodes) {
				for (Iterator<? extends UserTocNode> iter = node.iterator(); iter.hasNext();) {
					UserTocNode child = iter.next();
					if (child.isSelectable()) {
						TOC_5_NODE childNode = child.toTocNodeFull(connection,
								checkChildNodes);
						tocNode.getTOC_5_NODES().add(childNode);
					}
				}
			}
		}
		tocNode.setLabel(node.getLabel2());
		attachMeta(node, tocNode);
		return tocNode;
	}

	@Override
	public TOC_5_NODE mergeLayerNodeLite(UserTocLayerNode node, TOC_5_NODE tocNode) {
		Validate.notNull(node);
		Validate.notNull(tocNode);
		return tocNode;
	}

	@Override
	public TOC_5_NODE toServiceNodeLite(UserTocMapServiceRootNode node,
			TOC_STATE_Client connection, boolean checkChildNodes) {
		Validate.notNull(node);
		Validate.notNull(connection);
		if (node.isTocVisible() == false) {
			return null;
		}
		if (node.isDenied()) {
			return null;
		}
		TOC_5_NODE tocNode = new TOC_5_NODE();
		String id = node.getFullPath();
		NodeType nodeType = node.getNodeType();
		tocNode.setId(id);
		tocNode.setSyn_Type(nodeType.getValue());
		tocNode.setIs_Inscale(node.isInScale(NodeScope.THIS_NODE_ONLY));
		tocNode.setIs_Expanded(node.isExpanded());
		tocNode.setService_Transparency(node.getTransparency().getValue().intValue());
		tocNode.setService_Timeout(Math.round(((float)node.getTimeout()) / 1000f));
		tocNode.setIs_Tiled(node.isCached());
		tocNode.setIs_Readonly(true);
		String message = null;
		CLIENT_ERROR_CODE errorCode = null;
		// The read-only state does not depend on the outcome here; only the error code does.
		if (node.loadService()) {
			if (!node.getExportStatus().isSuccess()) {
				errorCode = node.getExportStatus().getErrorCode();
			}
		} else {
			errorCode = CLIENT_ERROR_CODE.UNAVAILABLE_MAP_SERVICE;
		}
		if (errorCode != null) {
			String serviceName = null;
			if (node.getDescription().getBundle() != null) {
				serviceName = ResourceLookup.getDefaultValue(node.getDescription().getBundle());
			}
			if (StringUtils.isBlank(serviceName)) {
				serviceName = node.getDescription().getNamespace();
			}
			if (StringUtils.isBlank(serviceName)) {
				MapServiceLayer layer = (MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) node.getDescription());
				if (layer != null) {
					serviceName = layer.getIdentifier();
				}
			}
			// The same once-only session message as in toServiceNode, with the same expanded3
			// handshake.
			if (node.isExpanded3() == false) {
				StatusTracker.getInstanceFromSession().setUserMessage(errorCode, serviceName);
				node.setExpanded3(true);
			}
			message = LocalizedMessages.getInstance().translate(LocaleUtil.getLocale(), errorCode,
					true, serviceName);
			tocNode.setWarning(message);
		} else {
			node.setExpanded3(false);
		}
		tocNode.setIs_Visible(node.isMapVisible());
		if (node.isVisible()) {
			if (checkChildNodes) {
				for (Iterator<? extends UserTocNode> iter = node.iterator(); iter.hasNext();) {
					UserTocNode child = iter.next();
					if (child.isSelectable()) {
						TOC_5_NODE childNode = child.toTocNodeFull(connection,
								checkChildNodes);
						tocNode.getTOC_5_NODES().add(childNode);
					}
				}
			}
		}
		tocNode.setLabel(node.getLabel2());
		addQueries(node, tocNode);
		tocNode.setIs_Mixed(!node.isUniqueChildVisible());
		return tocNode;
	}

	@Override
	public TOC_5_NODE toServiceGroupNodeLite(UserTocMapServiceGroupRootNode node,
			TOC_STATE_Client connection, boolean checkChildNodes) {
		Validate.notNull(node);
		Validate.notNull(connection);
		if (node.isTocVisible() == false) {
			return null;
		}
		if (node.isDenied()) {
			return null;
		}
		TOC_5_NODE tocNode = new TOC_5_NODE();
		String id = node.getFullPath();
		NodeType nodeType = node.getNodeType();
		tocNode.setId(id);
		tocNode.setIs_Expanded(node.isExpanded());
		tocNode.setIs_Readonly(true);
		tocNode.setIs_Visible(node.isNodeVisible(NodeScope.THIS_NODE_ONLY));
		tocNode.setIs_Mixed(!node.isUniqueChildVisible());
		tocNode.setIs_Inscale(node.isInScale(NodeScope.THIS_NODE_AND_PARENT_NODES));
		tocNode.setSyn_Type(nodeType.getValue());
		tocNode.setLabel(node.getLabel2());
		if (node.isVisible()) {
			for (Iterator<? extends UserTocNode> iter = node.iterator(); iter.hasNext();) {
				UserTocNode child = iter.next();
				if (child.isSelectable()) {
					TOC_5_NODE childNode = child.toTocNodeFull(connection,
							checkChildNodes);
					tocNode.getTOC_5_NODES().add(childNode);
				}
			}
		}
		return tocNode;
	}

	@Override
	public TOC_5_NODE toPortalItemNodeLite(UserTocPortalItemRootNode node,
			TOC_STATE_Client connection, boolean checkChildNodes) {
		Validate.notNull(node);
		Validate.notNull(connection);
		if (node.isTocVisible() == false) {
			return null;
		}
		if (node.isDenied()) {
			return null;
		}
		TOC_5_NODE tocNode = new TOC_5_NODE();
		String id = node.getFullPath();
		NodeType nodeType = node.getNodeType();
		tocNode.setId(id);
		tocNode.setSyn_Type(nodeType.getValue());
		tocNode.setIs_Inscale(node.isInScale(NodeScope.THIS_NODE_ONLY));
		tocNode.setIs_Expanded(node.isExpanded());
		tocNode.setService_Transparency(node.getTransparencyValue().getValue().intValue());
		tocNode.setIs_Readonly(true);
		// The expanded3 flag is cleared here too, whatever the item's state.
		node.setExpanded3(false);
		tocNode.setIs_Visible(node.isNodeVisible(NodeScope.THIS_NODE_ONLY));
		if (node.isVisible()) {
			if (checkChildNodes) {
				for (Iterator<? extends UserTocNode> iter = node.iterator(); iter.hasNext();) {
					UserTocNode child = iter.next();
					if (child.isSelectable()) {
						// Like the other lite variants, this lite variant maps its children
						// with toTocNodeFull.
						TOC_5_NODE childNode = child.toTocNodeFull(connection,
								checkChildNodes);
						tocNode.getTOC_5_NODES().add(childNode);
					}
				}
			}
		}
		tocNode.setLabel(node.getLabel2());
		return tocNode;
	}

	@Override
	public TOC_5_NODE toLegendNodeLite(UserTocLegendNode node) {
		// Legend beans have no lite form, so the full mapping is reused.
		return toLegendNode(node);
	}

	@Override
	public TOC_5_NODE toNodeLite(LoaderTocNode loaderNode) {
		// Loader placeholders have no lite form, so the full mapping is reused.
		return toNode(loaderNode);
	}

	/**
	 * Sets the meta bean only when the resolver yields one; otherwise the meta field stays unset.
	 */
	private static void attachMeta(ValueBounds valueBounds, TOC_5_NODE node) {
		new TocMetaResolver(valueBounds).resolveMeta().ifPresent(node::setTOC_5_META);
	}

}
