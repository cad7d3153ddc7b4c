/*
 * Resolves where a GET_IMAGE request should center and zoom the map, and gathers the markers to
 * draw. resolveCenter picks one path by subaction. A buffer or layer zoom turns an extent envelope
 * into a Center through MapViewUtils.centerFromEnvelope, using the display's rotation, resolution
 * and length unit and the request's pixel size. Selection zooms ask a selection container for the
 * image center instead. The marker methods read per-session record managers, holding each
 * manager's lock while its contents are applied or copied.
 */
package com.tormerel.functions.impl;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.keys.KeyType;
import com.tormerel.functions.data.keys.RecordKeys;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordset.BufferRecordset;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.EditRecords;
import com.tormerel.functions.data.recordsets.MaptipManager;
import com.tormerel.functions.data.recordsets.MaptipRecords;
import com.tormerel.functions.data.recordsets.MultiLayerManager;
import com.tormerel.functions.data.recordsets.ResultSelectionManager;
import com.tormerel.functions.data.recordsets.SearchRecords;
import com.tormerel.functions.data.selection.SelectionBuilder;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.DelimitedLists;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.markup.Feature2;
import com.tormerel.functions.impl.marker.Marker;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.toc.user.AUserTocBaseLayerNode;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointColl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Only resolveCenter and zoomToLayer are instance methods, because zoomToLayer reads the TOC tree
 * through getUserTocService from UserTocServiceLocator; every other member is static.
 */
public final class CenterResolver implements UserTocServiceLocator {
	private static final Logger log = Logs.GEOSERVER;

	/**
	 * <p>
	 * Resolves the map center for a GET_IMAGE request depending on its subaction or selection.
	 * </p>
	 * 
	 * @param req
	 *             the request specifying the zoom to occur
	 *
	 * @return zoom level and map center
	 */
	public Center resolveCenter(final GET_IMAGE_Client req) {
		// Subaction checks run before the SELECTION check, so a buffer, layer or multi-select
		// subaction wins even when a selection is attached. zoomToLayer reads the layer id from
		// SELECTION, so a layer zoom request must carry one.
		if (req.getSubaction() == Subaction_List.GET___IMAGE___BUFFER___ZOOM) {
			return zoomToBuffer(req);
		} else if (req.getSubaction() == Subaction_List.GET___IMAGE___LAYER___ZOOM) {
			return zoomToLayer(req);
		} else if (req.getSubaction() == Subaction_List.GET___IMAGE___SELECT___MULTI) {
			return zoomToSelectMulti(req);
		} else if (req.getSELECTION() != null) {
			return zoomToSelection(req);
		} else {
			// A null result means no new center was resolved for this request.
			return null;
		}
	}

	/**
	 * <p>
	 * Zooms to center of overall buffer extent.
	 * </p>
	 * 
	 * @param req
	 *
	 * @return zoom level and map center
	 */
	private static Center zoomToBuffer(final GET_IMAGE_Client req) {
		// Only the first buffer recordset is used; any further buffer results do not affect the
		// zoom.
		final BufferRecordset bufferRecs = ClientRecords.get().getFirstBufferRecordSet();

		if (bufferRecs != null) {
			final DisplayManager display = PrintDisplayHolder.getDisplay();
			final EnvelopeSyn bufferExtent = bufferRecs.getEnvelope();
			// Widens the buffer envelope by the display's margin factor before fitting, so the
			// zoom shows room beyond the buffered area.
			bufferExtent.expandByMargin(display.getDisplayMarginFactor());

			int mapWidth = req.getWidth_Px();
			int mapHeight = req.getHeight_Px();
			// A visible height, when sent, replaces the full height. For example, width 800,
			// height 600 and visible height 450 fit the extent into 800 by 450 pixels.
			if (req.getHeight_Px_Visible() != null) {
				mapHeight = req.getHeight_Px_Visible();
			}

			final Center newCenter = MapViewUtils.centerFromEnvelope(bufferExtent, display.getCenter().getRotation(), display.getResolution(),
			      display.getLengthUnit(), mapWidth, mapHeight);

			return newCenter;
		} else {
			// Without buffer results this only logs a warning and returns null; no user message is
			// set, unlike the layer path.
			ThrowableUtil.logWarn(log, "cannot zoom to buffer area since no buffer results are available", null);
			return null;
		}
	}

	private Center zoomToLayer(final GET_IMAGE_Client req) {
		final String nodeId = req.getSELECTION().getLayerid();
		final UserTocNode node = getUserTocService().getTree().findNode(nodeId);

		// A null node (id not found) also fails this instanceof test and takes the debug branch.
		if (node instanceof AUserTocBaseLayerNode<?, ?>) {
			final AUserTocBaseLayerNode<?, ?> layer = (AUserTocBaseLayerNode<?, ?>) node;
			return zoomToNodeExtent(req, layer);
		} else {
			// The isDebugEnabled guard skips building the formatted message when debug logging is
			// off.
			if (Logs.CLIENT.isDebugEnabled()) {
				Logs.CLIENT.debug(String.format("Cannot zoom to selected layer, because the TOC node '%s' sent from the client is not a layer node but something else (for example a map service node)", nodeId));
			}
			return null;
		}
	}

	private static Center zoomToNodeExtent(final GET_IMAGE_Client req, final AUserTocBaseLayerNode<?, ?> layer) {
		// The layer extent is requested in the project's map spatial reference, so it matches the
		// units used for the center.
		final EnvelopeSyn bufferExtent = getLayerExtent(layer);

		if (bufferExtent != null) {
			int mapWidth = req.getWidth_Px();
			int mapHeight = req.getHeight_Px();
			if (req.getHeight_Px_Visible() != null) {
				mapHeight = req.getHeight_Px_Visible();
			}
			final DisplayManager display = PrintDisplayHolder.getDisplay();

			return MapViewUtils.centerFromEnvelope(bufferExtent, display.getCenter().getRotation(), display.getResolution(),
			      display.getLengthUnit(), mapWidth, mapHeight);
		} else {
			// An unknown layer extent is reported to the user through the session's StatusTracker
			// as LAYER_EXTENT_UNKNOWN, and no center is returned.
			StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.LAYER_EXTENT_UNKNOWN);
			return null;
		}
	}

	/**
	 * <p>
	 * Zooms to center of overall selection extent over all layers.
	 * </p>
	 * 
	 * @param req
	 *
	 * @return zoom level and map center
	 */
	public static Center zoomToSelectMulti(final GET_IMAGE_Client req) {
		// setSelectAll(true) is applied before the container is read, so the center covers the
		// selection across all layers rather than a single one.
		final MultiLayerManager layers = MultiLayerManager.refreshMapUpdateFlag();
		layers.setSelectAll(true);

		return layers.getSelectionContainer().getImageCenter(req);
	}

	/**
	 * <p>
	 * Zooms to center of overall selection extent.
	 * </p>
	 * 
	 * @param req
	 *             the request
	 *
	 * @return zoom level and map center
	 */
	private static Center zoomToSelection(final GET_IMAGE_Client req) {
		final ResultSelectionManager layers = ClientRecords.get();

		// Holding the manager's lock keeps applying the client selection and reading it back as
		// one step against the other blocks here that lock the same manager.
		synchronized (layers) {
			layers.applyClientSelection(req.getSELECTION());

			if (layers.anyRecordSetMatches()) {
				Center center = layers.collectSelection().getImageCenter(req);
				// A selection whose records have no geometry yields a null center. Only the select
				// subactions listed below turn that into a NO_GEOMETRY user message; other
				// subactions return null silently.
				if (center == null && req.getSubaction() != null) {
					switch (req.getSubaction()) {
					case GET___IMAGE___SELECT___MULTI:
					case GET___IMAGE___SELECT___MULTI___PAN:
					case GET___IMAGE___SELECT___ZOOM:
					case GET___IMAGE___SELECT___PAN:
						StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.NO_GEOMETRY);
						break;
					default: break;
					}
				}
				return center;
			} else if (hasEmptyFidset(req) && req.getSubaction() == Subaction_List.GET___IMAGE___SELECT) {
				// an empty fidset on a plain select keeps the current view
				return PrintDisplayHolder.getDisplay().getCenter();
			} else {
				// No matching recordset and no empty-fidset plain select: the request resolves no
				// center.
				return null;
			}
		}
	}

	/**
	 * True only when the fidset is exactly the empty string. A null selection, a null fidset, or a
	 * whitespace-only fidset all give false.
	 */
	private static boolean hasEmptyFidset(final GET_IMAGE_Client req) {
		return req.getSELECTION() != null
			&& req.getSELECTION().getFidset() != null
			&& "".equals(req.getSELECTION().getFidset());
	}

	private static EnvelopeSyn getLayerExtent(final AUserTocBaseLayerNode<?, ?> node) {
		// markStarted is called on the group project before its map context is read; the extent is
		// then asked for in that context's spatial reference.
		final Project project = GroupProjectSession.requireGroupProject().markStarted();
		return node.getLayerResource().getExtent(project.getMapContext().getSpatialReference());
	}

	public static String[] parseFidset(final SELECTION_Client selection) {
		// A null selection or a blank fidset gives an empty array, never null. Otherwise
		// DelimitedLists.split breaks the fidset string into ids.
		if (selection != null && !StringUtils.isBlank(selection.getFidset())) {
			return DelimitedLists.split(selection.getFidset());
		} else {
			return new String[] {};
		}
	}

	public static List<String> fidsetToList(final SELECTION_Client selection) {
		// Arrays.asList returns a fixed-size view of the array, so add or remove on the result
		// throws UnsupportedOperationException.
		return Arrays.asList(parseFidset(selection));
	}

	/**
	 * Builds a GET_IMAGE request that selects all records of the query result identified by the given key parts.
	 *
	 * @param sessionId
	 *             first key part
	 * @param viewId
	 *             view identifier
	 * @param resultKey
	 *             result key
	 * @param subaction
	 *             subaction of the request
	 * @return the request
	 */
	public static GET_IMAGE_Client createQueryClient(final String sessionId, final GenIdentifier viewId, final String resultKey,
	      final Subaction_List subaction) {

		final ResultSelectionManager layers = ClientRecords.get();
		final DisplayManager display = PrintDisplayHolder.getDisplay();

		// The recordset is looked up by a QUERY key built from the three key parts. Every record
		// in it is marked selected before collectSelection runs, so the container includes the
		// whole result.
		final AbstractSelectionLayer rs = layers.getRecordset(RecordKeys.createRecordsetKey(KeyType.QUERY, sessionId, viewId, resultKey));
		rs.setAllSelected(true);

		final SelectionContainer<?> container = layers.collectSelection();
		final MapService<?> group = rs.getService();
		// The layer id sent in the selection is derived from the identifier of the recordset's
		// layer view.
		final String layerId = Identifiers.ofView(rs.getLayerSource().getView().getNewGenIdentifier());

		final GET_IMAGE_Client client = new GET_IMAGE_Client();
		// The new request takes the current display's size, so its center is later resolved for
		// the same pixel dimensions.
		display.applyDisplaySize(client);
		client.setSubaction(subaction);
		client.setSELECTION(container.toSelectionClient(group, layerId));

		return client;
	}

	public static IPointColl parseGeometry(final SELECTION_Client selection) {
		// A missing selection or a selection without geometry gives null rather than an empty
		// point collection.
		if (selection == null) { return null; }
		final GEOMETRY geometry = selection.getGEOMETRY();
		if (geometry == null) { return null; }

		// The geometry is parsed in the spatial reference of the current session's map service
		// group.
		return PointColl.parseCommGeometry(geometry, MapServiceGroup.fromCurrentSession().getSpatialReference(), RequestContext.getInstance());
	}

	public static List<Marker<?>> listAll() {
		return collectItems(gatherItems());
	}

	private static List<Marker<?>> collectItems(final List<Feature2> sources) {
		final List<Marker<?>> overlays = sources.stream().map(s -> s.getMarker()).collect(Collectors.toCollection(() -> new ArrayList<>(sources.size())));
		sources.forEach(s -> s.getOptionalMarker().ifPresent(overlays::add));
		return overlays;
	}

	public static List<Marker<?>> getItems() {
		// Unlike listAll, only primary markers from the result-selection snapshot are returned,
		// with no optional markers and no other managers.
		return snapshotItems().stream().map(f -> f.getMarker()).collect(Collectors.toList());
	}

	private static List<Feature2> snapshotItems() {
		final ResultSelectionManager layers = ClientRecords.get();
		synchronized (layers) {
			// The snapshot is copied while the lock is held, so the stream in getItems works on a
			// list that later changes to the manager cannot alter.
			return new ArrayList<>(layers.snapshot());
		}
	}

	/**
	 * Overlays are appended in a fixed order: result selection, multi-layer, search, maptip, then
	 * edit records. The markers from listAll keep that order.
	 */
	private static List<Feature2> gatherItems() {
		final List<Feature2> overlays = new ArrayList<>();

		final ResultSelectionManager layers = ClientRecords.get();
		synchronized (layers) {
			overlays.addAll(layers.getOverlays());
		}

		final MultiLayerManager mlayers = MultiLayerManager.refreshMapUpdateFlag();
		synchronized (mlayers) {
			overlays.addAll(mlayers.getOverlays());
		}

		final SearchRecords srch = SearchRecords.refreshMapUpdateFlag();
		synchronized (srch) {
			overlays.addAll(srch.getOverlays());
		}

		final MaptipManager mrecs = MaptipRecords.get();
		synchronized (mrecs) {
			overlays.addAll(mrecs.snapshot());
		}

		overlays.addAll(EditRecords.get().getOverlays());

		return overlays;
	}

	/**
	 * Answer a layer's Markers 
	 * @param selectionContainer
	 * @return Markers for <code>selectionContainer</code>
	 */
	public static Collection<? extends Marker<?>> itemsFor(final SelectionContainer<AbstractRecordItem<AbstractQueryResult>> selectionContainer) {
    	return streamFor(selectionContainer).map(Feature2::getMarker).collect(Collectors.toList());
	}

    /**
	 * Applies <code>selectionContainer</code> and answers the marker sources of the selection.
	 * @param selectionContainer
	 * @return marker sources for <code>selectionContainer</code>
	 */
	private static Stream<Feature2> streamFor(final SelectionContainer<AbstractRecordItem<AbstractQueryResult>> selectionContainer) {
		final ResultSelectionManager layers = ClientRecords.get();
		synchronized (layers) {
	        // The selection is applied to the session's manager and the snapshot is taken under
	        // the same lock, so the snapshot reflects this selection.
	        layers.processSelection(buildSpatialContainer(selectionContainer));
	        return layers.snapshot().stream();
        }
	}

	private static SelectionContainer<CliRecordItem> buildSpatialContainer(final SelectionContainer<AbstractRecordItem<AbstractQueryResult>> selectionContainer) {
		final Set<CliRecordItem> recordSet = new HashSet<>();
		// Only CliRecordItem records are kept; any other record type in the container is dropped.
		// The HashSet also collapses records that are equal.
		for (final AbstractRecordItem<AbstractQueryResult> record : selectionContainer.getAllRecords()) {
			if (record instanceof CliRecordItem) {
				recordSet.add((CliRecordItem) record);
			}
		}
        final SelectionBuilder<CliRecordItem> builder = new SelectionBuilder<CliRecordItem>().addRecords(recordSet);
	    return builder.build(); 
    }
 
	/**
	 * Answer a layer's Markers 
	 * @param selectionContainer
	 * @return Markers for <code>selectionContainer</code>
	 */
	public static Collection<? extends Marker<?>> itemsForResults(final SelectionContainer<AbstractRecordItem<AbstractQueryResult>> selectionContainer) {
		// Unlike itemsFor, this uses the manager's overlays rather than its snapshot and also
		// appends optional markers through collectItems.
		return collectItems(collectFor(selectionContainer));
	}

    /**
	 * Applies <code>selectionContainer</code> and answers the overlays of the selection.
	 * @param selectionContainer
	 * @return overlays for <code>selectionContainer</code>
	 */
	private static List<Feature2> collectFor(final SelectionContainer<AbstractRecordItem<AbstractQueryResult>> selectionContainer) {
		final ResultSelectionManager layers = ClientRecords.get();
		final List<Feature2> overlays = new ArrayList<>();

		synchronized (layers) {
	        // The selection is applied and the overlays are copied under one lock, so the list
	        // returned holds the overlays for this selection.
	        layers.processSelection(buildSpatialContainer(selectionContainer));
	        overlays.addAll(layers.getOverlays());
        }
		
		return overlays;
	}

	/**
	 * Same as {@link #parseGeometry(SELECTION_Client)}.
	 */
	public static IPointColl getSelectionGeometry(final SELECTION_Client selection) {
		return parseGeometry(selection);
	}

	/**
	 * Answers the overlays of the selection for an output; same as {@link #itemsForResults(SelectionContainer)}.
	 */
	public static Collection<? extends Marker<?>> getOtherItems(final SelectionContainer<AbstractRecordItem<AbstractQueryResult>> selectionContainer) {
		return itemsForResults(selectionContainer);
	}
}
