/*
 * Applies the parameters of the current external call, taken from the request cache, to the init
 * response built by a GetInitHandler, to the user's current TOC and to the shared display.
 * applyExternalCall runs the steps in a fixed order: map view, basemap model, extent, named
 * extent, rotation and center, layer visibility, window settings, tool settings, markups and
 * stored query. After that it reports the first TOC root error. Most steps return early when their
 * parameter is absent, and on input that cannot be resolved they log a warning and set a user
 * message on the context instead of throwing. Extents and centers are reprojected into the map
 * service group's spatial reference before they are put on the display from PrintDisplayHolder.
 * Later steps can override earlier ones: a valid named extent replaces an explicit extent, and a
 * layer-visibility override clears the view selection made by applyMapView.
 */
package com.tormerel.functions.controller.lifecycle.extcall;

import com.tormerel.comm.beans.wocomm_cs.BASEMAP_MODELS_Client;
import com.tormerel.comm.beans.wocomm_cs.BASEMAP_MODEL_CAT_Client;
import com.tormerel.comm.beans.wocomm_cs.BASEMAP_MODEL_DEF_Client;
import com.tormerel.comm.beans.wocomm_cs.DISPLAY_Client;
import com.tormerel.comm.beans.wocomm_cs.INIT_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.REPMODELS_Client;
import com.tormerel.comm.beans.wocomm_cs.REPMODEL_CAT_Client;
import com.tormerel.comm.beans.wocomm_cs.REPMODEL_DEF_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.resource.mapview.MapViewAgents;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.DISPLAY_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.STOREDQUERY_Config;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.external.CoordMarkerMarkupBuilder;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.controller.lifecycle.builders.GetInitHandler;
import com.tormerel.functions.controller.lifecycle.restore.SavedStateRestorer;
import com.tormerel.functions.controller.lifecycle.clientsettings.DisplayClientBuilder;
import com.tormerel.functions.controller.lifecycle.external.ExternalCallBuilder;
import com.tormerel.functions.geoserver.GeometryOperations;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.impl.geobookmarks.BookmarkEntry;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;
import com.tormerel.functions.impl.toc.basemap.model.BasemapViewRoot;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.node.TocNodeSource;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceRootNode;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollPolygon;
import com.tormerel.gui5.markup.MarkupConverter;
import com.tormerel.gui5.markup.MarkupShapeConverter;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.Angles;

import java.util.HashMap;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Applies external call parameters to the clients start configuration
 */
@SuppressWarnings("squid:S3516")
public class ExternalCallApplier implements UserTocServiceLocator {

	/**
	 * Shared by every step: it supplies the init response being filled, the authorization, the
	 * project, the logger and the channel for user messages.
	 */
	private final GetInitHandler context;

	public ExternalCallApplier(final GetInitHandler context) {
		this.context = context;
	}

	/**
	 * Single entry point; the step order inside the lambda decides which settings win when several
	 * parameters touch the same state.
	 */
	public void applyExternalCall() {
		if (getLog().isEnabled()) {
			getLog().addMessage("Building shapes, markups, extents, etc...");
		}

		// An empty Optional means the request carries no external call, so none of the apply steps
		// run and only the TOC error check below happens.
		final Optional<CallParameters> callParams = InjectorHolder.getInjector().getInstance(RequestCache.class).getCurrent();
		callParams.ifPresent(cp -> {
			applyMapView(cp);
			applyBasemapModel(cp);
			applyExtent(cp);
			// Runs after applyExtent and also ends in setCurrentExtent, so a resolvable bookmark
			// replaces extent coordinates given in the same call.
			applyNamedExtent(cp);
			// Runs after the map view and basemap are applied, so the rotation fallback reads the
			// TOC that the call has already changed.
			applyRotationAndCenter(cp);

			// Placed after applyMapView so that a visibility override can drop the repmodel
			// selection made there and mark the view as custom.
			applyMapLayersVisibility(cp);

			applyWindowSettings(cp);
			applyToolSettings(cp);
			applyMarkups(cp);
			applyStoredQuery(cp);
		});

		// Outside the ifPresent, so TOC root errors are reported even when there is no external
		// call.
		checkTocErrors();
	}

	private void applyMapView(final CallParameters params) {
		if (params.getView() == null) {
			return;
		}

		// The Optional chain sends both outcomes, no agent for this authorization and no view with
		// that id, into the warning branch below.
		final var viewAgent = MapViewAgents.forProject(getContext().getAuthorization());
		final Optional<TocNodeSource> mapViewRoot = viewAgent.flatMap(it -> it.findMapView(params.getView()));

		if (mapViewRoot.isPresent()) {
			getUserTocService().getCurrentToc().setMapView(mapViewRoot.get());
			if (getRepmodels() != null) {
				// The definition is looked up before clearing and is a reference into the same
				// structure, so clearing and then selecting leaves only it selected; if no id
				// matches, every definition ends up deselected.
				final REPMODEL_DEF_Client selectedRepmodel = findRepmodelDef(params.getView(), getRepmodels());
				// the view in the call is active -> need to unselect whatever view is active in the current toc!
				clearRepmodelSelection(getRepmodels());
				if (selectedRepmodel != null) {
					selectedRepmodel.setSelected(true);
				}
			}

			final DISPLAY_Client clientDisplay = getProjectInit().getWEBGIS_PROJECTCONFIG().getDISPLAY();
			final DisplayClientBuilder clientDisplayBuilder = new DisplayClientBuilder(getContext());
			// Re-applies the client display type against the map service after the TOC's map view
			// has changed.
			clientDisplayBuilder.applyDisplayType(clientDisplay, getMapService());
		} else {
			ThrowableUtil.logWarn(Logs.CONTROLLER, String.format("WARN :: the map view '%s' defined in the external call could not " +
				"be resolved to a configured map view.", params.getView()), null);
			getContext().setUserMessage(CLIENT_ERROR_CODE.EXTCALL_REPMODEL_NOT_FOUND);
		}
	}

	private void applyMapLayersVisibility(final CallParameters params) {
		final Map<String, Boolean> mapLayersVisibility = params.getLayerVisibility();
		if (mapLayersVisibility == null || mapLayersVisibility.isEmpty()) {
			return;
		}

		// If the parsed map and the raw parameter list differ in size, the format message is set
		// but processing still continues with the entries that were parsed.
		if (mapLayersVisibility.size() != params.getMapLayersVisibility().size()) {
			getContext().setUserMessage(CLIENT_ERROR_CODE.EXTCALL_MAP_LAYERS_VISIBILITY_WRONG_FORMAT);
		}

		// get the selected/current toc
		final var toc = getUserTocService().getCurrentToc();

		// build the visibilities by qualifying names, showing or not depending on the extcall presence
		final Map<String, Boolean> newVisibilities = new HashMap<>();

		// Maps each extcall id to the layer descriptors of the current TOC, using the user's
		// queries. Example: {"roads": true}, where "roads" maps to ["a", "b"], yields {a: true, b:
		// true}; if two ids share a descriptor, the entry iterated last wins.
		final var descriptorsPerExtcall =
			LayerDescriptorFactory.getDescriptorsPerExtcallId(toc, SessionUsers.getCurrentOrThrow().getQueries());

		for (var entry : mapLayersVisibility.entrySet()) {
			final List<String> descriptors = descriptorsPerExtcall.get(entry.getKey());

			// An unknown id only warns and sets the format message; the known ids in the same
			// parameter are still applied.
			if (CollectionUtils.isNotEmpty(descriptors)) {
				descriptors.stream()
					.forEach(descriptor -> newVisibilities.put(descriptor, entry.getValue()));
			} else {
				ThrowableUtil.logWarn(Logs.CONTROLLER,
					String.format("WARN :: The map_layers_visibility parameter has unknown extcallid '%s'", entry.getKey()), null);
				getContext().setUserMessage(CLIENT_ERROR_CODE.EXTCALL_MAP_LAYERS_VISIBILITY_WRONG_FORMAT);
			}
		}

		// set the new visibilites
		if (!newVisibilities.isEmpty()) {
			// Reached only when at least one id resolved, so a parameter made up entirely of
			// unknown ids leaves the TOC and the repmodel selection untouched.
			toc.setLayerVisibilities(newVisibilities);

			// The TOC no longer matches a configured repmodel/view: so drop selection.
			final REPMODELS_Client repmodelsClient = getContext().getInitResponse().getWEBGIS_PROJECTCONFIG().getREPMODELS();
			// Flags the view as custom and deselects each definition reached through the repmodel
			// categories.
			repmodelsClient.setCustom_View(true);
			repmodelsClient.getREPMODEL_CATS().stream().forEach(cat -> cat.getREPMODEL_DEVES()
				.stream().forEach(def -> def.setSelected(false)));
		}
	}

	/**
	 * Mirrors applyMapView for basemap models; the TOC stores only the identifier of the resolved
	 * basemap root.
	 */
	private void applyBasemapModel(final CallParameters params) {
		if (params.getBasemapView() == null) {
			return;
		}

		final var viewAgent = getContext().getAuthorization().getBasemapModelAgent();
		final Optional<BasemapViewRoot> basemapViewRoot = viewAgent.findBasemapModel(params.getBasemapView());

		if (basemapViewRoot.isPresent()) {
			getUserTocService().getCurrentToc().setBasemapModel(basemapViewRoot.get().getIdentifier());

			if (getBasemapModels() != null) {
				// StringUtils.equals in findBasemapModelDef is null-safe, so definitions that have
				// no extcall id simply never match.
				final BASEMAP_MODEL_DEF_Client selectedBasemapModel = findBasemapModelDef(params.getBasemapView(), getBasemapModels());
				// the view in the call is active -> need to unselect whatever view is active in the current toc!
				clearBasemapSelection(getBasemapModels());
				if (selectedBasemapModel != null) {
					selectedBasemapModel.setSelected(true);
				}
			}

			final DISPLAY_Client clientDisplay = getProjectInit().getWEBGIS_PROJECTCONFIG().getDISPLAY();
			final DisplayClientBuilder clientDisplayBuilder = new DisplayClientBuilder(getContext());
			clientDisplayBuilder.applyDisplayType(clientDisplay, getMapService());
		} else {
			ThrowableUtil.logWarn(Logs.CONTROLLER, String.format("WARN :: the basemap model '%s' defined in the external call could " +
				"not be resolved to a configured basemap model.", params.getBasemapView()), null);
			getContext().setUserMessage(CLIENT_ERROR_CODE.EXTCALL_BASEMAP_MODEL_NOT_FOUND);
		}
	}

	/**
	 * Uses the call's EPSG code; when it is null, reprojectEnvelope treats the coordinates as
	 * being in the project's own spatial reference.
	 */
	private void applyExtent(final CallParameters params) {
		if (!params.hasExtent()) {
			return;
		}

		final double xMin = params.getXmin();
		final double xMax = params.getXmax();
		final double yMin = params.getYmin();
		final double yMax = params.getYmax();

		// check extent plausibility
		if (xMin < xMax && yMin < yMax) {

			// update extent
			reprojectEnvelope(getMapService(), params.getEpsg(), xMin, xMax, yMin, yMax);
		} else {
			final String message = String.format("WARN :: the extent specified in the external call could not be " +
					"applied because either xMin (%s) is larger than xMax (%s) or yMin (%s) is larger than yMax (%s)",
				xMin, xMax, yMin, yMax);
			ThrowableUtil.logWarn(Logs.CONTROLLER, message, null);
			getContext().setUserMessage(CLIENT_ERROR_CODE.EXTCALL_INVALID_EXTENT);
		}
	}

	private void applyNamedExtent(final CallParameters params) {
		// A blank or null name skips the step; otherwise it is compared case-sensitively with each
		// bookmark's file name, and the first match wins.
		final String namedExtent = params.getGeoBookmark();

		if (StringUtils.isBlank(namedExtent)) {
			return;
		}

		BookmarkEntry geoBookmark = null;

		for (BookmarkEntry bookmark : getContext().getAuthorization().getGeoBookmarks()) {
			if (namedExtent.equals(bookmark.getFileName())) {
				geoBookmark = bookmark;
				break;
			}
		}

		if (geoBookmark != null) {
			final double xMin = geoBookmark.getMinX();
			final double xMax = geoBookmark.getMaxX();
			final double yMin = geoBookmark.getMinY();
			final double yMax = geoBookmark.getMaxY();

			// check extent plausibility
			if (xMin < xMax && yMin < yMax) {

				// update extent
				reprojectEnvelope(getMapService(), null, xMin, xMax, yMin, yMax);
			} else {
				ThrowableUtil.logWarn(Logs.CONTROLLER, "The named extent  (" + namedExtent + ") specified in the external call could not be " +
					"applied because either xMin (" + xMin + ") is larger than xMax (" + xMax + ") or yMin (" + yMin + ") " +
					"is larger than yMax (" + yMax + ")", null);

				getContext().setUserMessage(CLIENT_ERROR_CODE.EXTCALL_INVALID_GEO_BOOKMARK, namedExtent);
			}
		} else {
			ThrowableUtil.logWarn(Logs.CONTROLLER, "The named extent (" + namedExtent + ") specified in the external call could not be " +
				"applied because no name_extent with this externalId is configured", null);
			getContext().setUserMessage(CLIENT_ERROR_CODE.EXTCALL_INVALID_GEO_BOOKMARK, namedExtent);
		}
	}

	private void applyRotationAndCenter(final CallParameters params) {
		// rotation: we first load it from the project and then overwrite if call values are given
		final IAngle rotation = resolveRotation(params);
		// The rotation is written to DISPLAY on every call; without a usable call rotation it
		// comes from the project and TOC fallback.
		getProjectInit().getWEBGIS_PROJECTCONFIG().getDISPLAY().setRotation(rotation.getDegreeValue());

		// centering done only if the external coordinates flag is set.
		if (!params.convertLatLonToXY()) {
			return;
		}

		//scale
		final double scale;
		// if call scale set, overwrite
		if (params.getScale() != null) {
			// A call scale, for example 5000, replaces the project's configured DISPLAY scale for
			// this center only.
			scale = params.getScale();
		} else {
			scale = this.getContext().getProject().getConfig(DISPLAY_Config.class).getScale().doubleValue();
		}

		final Center center = reprojectCenter(getMapService(), params.getEpsg(), params.getX2().doubleValue(), params.getY2().doubleValue(), scale, rotation);
		// reprojectCenter returns null when reprojection failed, and the initial center then stays
		// unchanged.
		if (center != null) {
			// set center as new initial center
			final DisplayManager display = PrintDisplayHolder.getDisplay();
			display.setInitialCenter(center);
		}
	}

	/**
	 * If the call specifies a rotation, it will be applied, depending on the project's rotationControl setting. Otherwise, TOC properties
	 * will be considered (if any).
	 */
	protected IAngle resolveRotation(final CallParameters params) {
		// A call rotation is used only when the display allows call rotation control; otherwise it
		// is logged at debug level and dropped.
		final Double requestedRotation = params.getRotation();
		if (requestedRotation != null) {
			if (PrintDisplayHolder.getDisplay().isCallRotateControl()) {
				return Angles.fromDegreeValue(requestedRotation);
			} else {
				if (Logs.CONTROLLER.isDebugEnabled()) {
					Logs.CONTROLLER.debug("ignoring call rotation (" + requestedRotation
						+ ") because the project does not have user-rotation configured (see configuration: \"WebOffice Defaults "
						+ "-> Show rotation control?\")");
				}
			}
		}

		// Fallback used when no rotation was given or the given one was ignored.
		return DisplayClientBuilder.resolveRotation(getContext().getProject(), getUserTocService().getCurrentToc());
	};

	private void applyWindowSettings(final CallParameters params) {
		// Runs on every external call without a guard; SavedStateRestorer decides itself what to
		// restore from the parameters.
		final SavedStateRestorer savedStateRestorer = new SavedStateRestorer(this.getContext());
		savedStateRestorer.withConnection(params)
			.restore();
	}

	private void applyToolSettings(final CallParameters params) {
		// Runs unconditionally and passes all the call parameters to ExternalCallBuilder for the
		// tool-related settings.
		final var extCallBuilder = new ExternalCallBuilder(getContext());
		extCallBuilder.setRequest(params).buildExtCall();
	}

	private void applyStoredQuery(final CallParameters params) {
		if (params.getQueryPreset() == null) {
			return;
		}

		boolean queryFound = false;
		// Only the first query matching the preset is used; break stops the search even if later
		// queries would also match.
		for (final UserQuery query : SessionUsers.getCurrentOrThrow().getQueries()) {
			if (query.matches(params.getQueryPreset())) {
				// Prefers the stored query that the query config references, otherwise the first
				// stored query; null when the query has none.
				final String storedQueryId = findStoredQueryId(query);
				if (storedQueryId != null) {
					getProjectInit().getWEBGIS_PROJECTCONFIG().getDEFAULTS_COMMON().setRef_Storedquery(storedQueryId);
				} else {
					getContext().setUserMessage(CLIENT_ERROR_CODE.EXTCALL_NO_STOREDQUERY, params.getQueryPreset());
					ThrowableUtil.logWarn(Logs.CONTROLLER, "the query ("
						+ params.getQueryPreset()
						+ ") did not contain an available storedquery", null);
				}
				// Set even when no stored query was found, so that case reports
				// EXTCALL_NO_STOREDQUERY only and never EXTCALL_QUERY_UNRESOLVABLE.
				queryFound = true;
				break;
			}
		}

		if (!queryFound) {
			getContext().setUserMessage(CLIENT_ERROR_CODE.EXTCALL_QUERY_UNRESOLVABLE, params.getQueryPreset());
			ThrowableUtil.logWarn(Logs.CONTROLLER, "the query ("
				+ params.getQueryPreset()
				+ ") could not be matched to a configured query with the appropriate extcallID. The " +
				"parameterized external call might not have been resolvable due to deactivated search on the target layer. Please doublecheck the query/filter " +
				"ID for correctness and ensure that search functionality is activated in WebOffice author!", null);
		}
	}

	private REPMODELS_Client getRepmodels() {
		// Returns null when the init response has no project config, and applyMapView then skips
		// the selection update.
		if (null == getProjectInit().getWEBGIS_PROJECTCONFIG()) {
			return null;
		}
		return getProjectInit().getWEBGIS_PROJECTCONFIG().getREPMODELS();
	}

	private BASEMAP_MODELS_Client getBasemapModels() {
		// Same null guard as getRepmodels; applyBasemapModel then skips the selection update.
		if (null == getProjectInit().getWEBGIS_PROJECTCONFIG()) {
			return null;
		}
		return getProjectInit().getWEBGIS_PROJECTCONFIG().getBASEMAP_MODELS();
	}

	private MapServiceGroup<? extends ServiceMarker> getMapService() {

		return getContext().getProject().getMapServiceGroup();
	}

	private GetInitHandler getContext() {
		return context;
	}

	private TimedAction getLog() {
		return getContext().getLogger();
	}

	/**
	 * Reprojects a centerpoint into the project's spatial reference system if it is required.
	 *
	 * @param spatialReferenceId null for project default spatial reference
	 */
	private static <T extends ServiceMarker> Center reprojectCenter(final MapServiceGroup<T> mapService,
		final Integer spatialReferenceId, final double x, final double y, final double scale, final IAngle rotation) {

		// Returns the center unchanged when the source and target references are compatible, and a
		// new center at the reprojected point otherwise. It returns null when reprojection yields
		// no pair, which also sets the invalid-extent message, or when it throws, which is only
		// logged.
		final GeometryOperations geometryOperations = mapService.getLayerQueries();

		// get the project spatial reference system
		final ISpatialReference target = mapService.getSpatialReference();

		final ISpatialReference source;
		final Center center;
		final Center result;

		// read EPSG
		if (spatialReferenceId == null) {
			// fall back to project default
			source = target;
		} else {
			// Resolves the EPSG code from the call, for example 4326, into a spatial reference
			// instance from the registry.
			source = SpatialReferenceRegistry.getOrCreate(spatialReferenceId);
		}

		// center to reproject/convert, if needed
		center = new Center(Coordinate.xy(x, y), scale, rotation, source);
		// reprojected/converted result
		result = null;

		if (!SpatialReferenceRegistry.isCompatible(target, source)) {
			try {
				final Pair<IPointCollSinglepoint, IPointCollSinglepoint> resultingPair = geometryOperations.reprojectPair(center, target);
				if (resultingPair != null) {
					// The right side of the pair holds the reprojected geometry, and its first
					// node becomes the new center point.
					return new Center(resultingPair.getRight().getFirstNode(), scale, rotation, target);
				} else {
					StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.EXTCALL_INVALID_EXTENT);
				}
			} catch (final Exception e) {
				ThrowableUtil.logWarn(Logs.CONTROLLER, "failed to apply/reproject external call extent", e);
			}
		} else {
			return center;
		}
		return result;
	}

	/**
	 * Reprojects an envelope into the project's spatial reference system if it is required.
	 *
	 * @param spatialReferenceId null for project default spatial reference
	 */
	private static <T extends ServiceMarker> void reprojectEnvelope(final MapServiceGroup<T> mapService,
		final Integer spatialReferenceId, final double xmin, final double xmax, final double ymin, final double ymax) {

		// Builds an envelope from the corner values and, when needed, reprojects it, then sets it
		// as the current extent only if it overlaps the display's full extent.
		final GeometryOperations geometryOperations = mapService.getLayerQueries();
		// get the project spatial reference system
		final ISpatialReference target = mapService.getSpatialReference();

		final ISpatialReference source;
		final EnvelopeSyn envelope;
		EnvelopeSyn result;

		// read EPSG

		if (spatialReferenceId == null) {
			// fall back to project default
			source = target;
		} else {
			source = SpatialReferenceRegistry.getOrCreate(spatialReferenceId);
		}

		// envelope to reproject/convert, if needed
		envelope = new EnvelopeSyn(Coordinate.xy(xmin, ymin), Coordinate.xy(xmax, ymax), source);
		// reprojected/converted result: defaults to source envelope
		result = envelope;

		if (!SpatialReferenceRegistry.isCompatible(target, source)) {
			try {
				final Pair<IPointCollPolygon, IPointCollPolygon> resultingPair = geometryOperations
					.reprojectPair(PointCollPolygon.fromEnvelope(envelope), target);
				if (resultingPair != null) {
					result = resultingPair.getRight().getEnvelope();
				} else {
					StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.EXTCALL_INVALID_EXTENT);
				}
			} catch (final Exception e) {
				ThrowableUtil.logWarn(Logs.CONTROLLER, "failed to apply/reproject external call extent", e);
			}
		}

		// finally set the new extent, needs to overlap with full extent
		if (result != null) {
			final DisplayManager display = PrintDisplayHolder.getDisplay();
			// An extent that does not overlap the full extent is ignored without any user message,
			// and the previous current extent stays.
			if (display.getFullExtent().overlaps(result)) {
				display.setCurrentExtent(result);
			}
		}
	}

	private void applyMarkups(final CallParameters params) {
		// A null result means the call produced no markup, and nothing is added.
		final MARKUP_Client markup = CoordMarkerMarkupBuilder.buildMarkup(params, getUserTocService().getCurrentToc());
		if (markup == null) {
			return;
		}

		for (final MARKUP_IMAGE_Client markupImage: markup.getMARKUP_IMAGES()) {
			// Rewrites each image's symbol reference through UrlFactory into its URL string form
			// before the markup is merged.
			markupImage.setMeetingptsymimage(UrlFactory.INSTANCE.createUrl(markupImage.getMeetingptsymimage()).toUrlString());
		}

		addMarkups(markup);
	}

	private static void clearRepmodelSelection(final REPMODELS_Client repmodels) {
		// The has-categories flag decides whether definitions are read from the category lists or
		// from the flat list; only that one structure is cleared.
		if (repmodels.isHas_Categories()) {
			for (REPMODEL_CAT_Client cat : repmodels.getREPMODEL_CATS()) {
				for (REPMODEL_DEF_Client def : cat.getREPMODEL_DEVES()) {
					def.setSelected(false);
				}
			}
		} else {
			for (REPMODEL_DEF_Client def : repmodels.getREPMODEL_DEVES()) {
				def.setSelected(false);
			}
		}
	}

	private static void clearBasemapSelection(final BASEMAP_MODELS_Client basemapModels) {
		// Same two-layout rule as clearRepmodelSelection, applied to the basemap model lists.
		if (basemapModels.isHas_Categories()) {
			for (BASEMAP_MODEL_CAT_Client cat : basemapModels.getBASEMAP_MODEL_CATS()) {
				for (BASEMAP_MODEL_DEF_Client def : cat.getBASEMAP_MODEL_DEVES()) {
					def.setSelected(false);
				}
			}
		} else {
			for (BASEMAP_MODEL_DEF_Client def : basemapModels.getBASEMAP_MODEL_DEVES()) {
				def.setSelected(false);
			}
		}
	}

	private static String findStoredQueryId(final UserQuery query) {
		// Example: stored queries [7, 9] with the config referencing 9 returns "9"; if the config
		// references 5 or nothing, the fallback returns "7"; an empty list returns null.
		final List<UserStoredQuery> configuredStoredQueries = query.getStoredQueries();

		if (!configuredStoredQueries.isEmpty()) {
			final QUERY_Config queryConfig = query.getConfig();
			if (queryConfig.getRef_Storedquery() != null) {
				STOREDQUERY_Config configQuery = (STOREDQUERY_Config) queryConfig.getRef_Storedquery();
				for (UserStoredQuery storedQuery : configuredStoredQueries) {
					if (storedQuery.getIdentifier().equals(configQuery.getId_Storedquery())) {
						return String.valueOf(storedQuery.getIdentifier());
					}
				}
			}
			// fallback
			return String.valueOf(configuredStoredQueries.get(0).getIdentifier());
		}
		return null;
	}

	private static REPMODEL_DEF_Client findRepmodelDef(final String extcallId, final REPMODELS_Client repModels) {
		// Returns the first definition whose extcall id equals the given id, searching the
		// categories or the flat list according to the has-categories flag.
		if (repModels.isHas_Categories()) {
			for (REPMODEL_CAT_Client cat : repModels.getREPMODEL_CATS()) {
				for (REPMODEL_DEF_Client def : cat.getREPMODEL_DEVES()) {
					if (def.getExtcallid() != null && extcallId.equals(def.getExtcallid())) {
						return def;
					}
				}
			}
		} else {
			for (REPMODEL_DEF_Client def : repModels.getREPMODEL_DEVES()) {
				if (def.getExtcallid() != null && extcallId.equals(def.getExtcallid())) {
					return def;
				}
			}
		}
		return null;
	}

	private static BASEMAP_MODEL_DEF_Client findBasemapModelDef(final String extcallId, final BASEMAP_MODELS_Client basemapModels) {
		// Same search as findRepmodelDef, but over the basemap model lists.
		if (basemapModels.isHas_Categories()) {
			for (BASEMAP_MODEL_CAT_Client cat : basemapModels.getBASEMAP_MODEL_CATS()) {
				for (BASEMAP_MODEL_DEF_Client def : cat.getBASEMAP_MODEL_DEVES()) {
					if (StringUtils.equals(extcallId, def.getExtcallid())) {
						return def;
					}
				}
			}
		} else {
			for (BASEMAP_MODEL_DEF_Client def : basemapModels.getBASEMAP_MODEL_DEVES()) {
				if (StringUtils.equals(extcallId, def.getExtcallid())) {
					return def;
				}
			}
		}
		return null;
	}

	private INIT_Client getProjectInit() {
		return getContext().getInitResponse();
	}

	private void addMarkups(final MARKUP_Client markups) {
		// For the three listed GUIs the markup becomes shapes appended to the init SHAPES list;
		// any other GUI gets converted markup elements.
		final GuiResolver browser = InjectorHolder.getInjector().getInstance(GuiResolver.class);
		final boolean isGuiMs5 = browser.isAnyGui(EGui.coresyn, EGui.corejs, EGui.flexjs);

		if (isGuiMs5) {
			MarkupShapeConverter.addAllShapes(markups);
			getProjectInit().getSHAPES().addAll(markups.getSHAPES());
		} else {
			MarkupConverter.convert(markups);

			final MARKUP_Client targetMarkup;
			// Appends the four markup lists to the existing init MARKUP if there is one, otherwise
			// to a new MARKUP, so markup already in the response is kept.
			if (getProjectInit().getMARKUP() != null) {
				targetMarkup = getProjectInit().getMARKUP();
			} else {
				targetMarkup = new MARKUP_Client();
			}

			targetMarkup.getMARKUP_ELEMENTS().addAll(markups.getMARKUP_ELEMENTS());
			targetMarkup.getMARKUP_IMAGES().addAll(markups.getMARKUP_IMAGES());
			targetMarkup.getMARKUP_LABELS().addAll(markups.getMARKUP_LABELS());
			targetMarkup.getMARKUP_TEXTS().addAll(markups.getMARKUP_TEXTS());
			getProjectInit().setMARKUP(targetMarkup);
		}
	}

	private void checkTocErrors() {
		// Nothing is checked when no current TOC exists.
		if (null == getUserTocService().getCurrentToc()) {
			return;
		}
		final Collection<? extends UserTocNode> roots = getUserTocService().getCurrentToc().getRootNodes();
		// Only map-service root nodes are inspected; other root kinds are skipped.
		for (UserTocNode node : roots) {
			if (!(node instanceof UserTocMapServiceRootNode)) {
				continue;
			}
			final UserTocMapServiceRootNode syn = (UserTocMapServiceRootNode) node;
			if (syn.getError() != null) {
				// Set the 1st error
				if (syn.getError().getCode() != null) {
					getContext().setUserMessage(syn.getError().getCode(), syn.getError().getParameters());
					break;
				}
			}
		}
	}

}
