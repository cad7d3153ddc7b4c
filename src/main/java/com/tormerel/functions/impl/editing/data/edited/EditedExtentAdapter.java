/*
 * Fills in or clears the map extent of an external edit call: its center point / scale and its
 * query-results request. apply chooses a path. Feature-service edit layers get both fields nulled.
 * Other layers take the extent from a single query, whose envelope is resolved through the spatial
 * query service, or from the given center point / scale. That center falls back to the center of
 * the edited data and is fitted to the print display's map frame. The query and center paths log
 * most failures and carry on, and anything that escapes apply is rethrown with the invalid-extent
 * error code.
 */
package com.tormerel.functions.impl.editing.data.edited;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.ExtEdit;
import com.tormerel.comm.beans.wocomm_cs.GET_EXTCALL_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Query_Extcall;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.DISPLAY_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.extcall.ExtcallController;
import com.tormerel.functions.controller.image.CenterPointFactory;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.editlayer.FeatureServiceEditLayer;
import com.tormerel.functions.impl.GetResultsService;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.model.center.CenterClientReader;
import com.tormerel.functions.model.center.CenterClientWriter;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.Center;

import java.util.Collections;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Holds only static helpers; the constructor exists so tests can create an instance.
 */
final class EditedExtentAdapter {

	@VisibleForTesting
	protected EditedExtentAdapter() {
	}

	/**
	 * Exceptions from either path, including UncheckedExceptions thrown inside, are caught and
	 * rewrapped, so callers always see EXTCALL_INVALID_EXTENT for extent failures that reach this
	 * level.
	 */
	static void apply(EditExtCall<?> editedData,
					  TimedAction action,
					  ExtEdit edit) {
		// the extent is taken from the query or from the center point / scale of the call
		try {
			if (usesServiceLayer(editedData)) {
				// external edit calls on service layers keep the extent unset
				clearExtent(edit);
			} else {
				applyExtent(editedData, action, edit);
			}
		}
		catch (Exception e) {
			throw new UncheckedException("Failed to parse the edit external call parameters that determine the extent.", e, CLIENT_ERROR_CODE.EXTCALL_INVALID_EXTENT);
		}
	}

	private static void clearExtent(ExtEdit edit) {
		edit.setCENTERPOINT_SCALE(null);
		edit.setGET_EXTCALL_RESULTS(null);
	}

	/**
	 * A usable query takes priority over any center point. The center path is skipped only when no
	 * center field differs from its default and the edited data reports no changes.
	 */
	private static void applyExtent(EditExtCall<?> editedData, TimedAction action, ExtEdit edit) {
		if (hasQuery(edit.getGET_EXTCALL_RESULTS())) {
			zoomToQuery(action, edit);
		} else if (!isCenterSet(edit.getCENTERPOINT_SCALE()) && !editedData.hasChanges()) {
			// no center point given and no rows to edit: keep the extent unset
			edit.setCENTERPOINT_SCALE(null);
		} else {
			zoomToCenter(editedData, action, edit);
		}
		// Reached after any branch that returns normally, so the query-results request is dropped
		// even when it was not usable.
		edit.setGET_EXTCALL_RESULTS(null);
	}

	private static boolean usesServiceLayer(EditExtCall<?> editedData) {
		return editedData.getLayer() instanceof FeatureServiceEditLayer;
	}

	/**
	 * True only for exactly one query entry that has non-blank query text or a non-empty key list.
	 * Zero entries or two entries give false, and those calls take the center path instead.
	 */
	private static boolean hasQuery(GET_EXTCALL_RESULTS_Client currentZoom) {
		if (currentZoom == null || currentZoom.getQUERY_EXTCALLS().size() != 1) {
			return false;
		}

		Query_Extcall query = currentZoom.getQUERY_EXTCALLS().get(0);
		return StringUtils.isNotBlank(query.getQuery()) || CollectionUtils.isNotEmpty(query.getKEY_EXTCALLS());
	}

	private static void zoomToQuery(TimedAction action, ExtEdit edit) {
		// Read before the try block, so the catch below sees the center as the caller sent it, not
		// one built from the envelope.
		CENTERPOINT_SCALE_Client center_scale = edit.getCENTERPOINT_SCALE();
		try {
			GET_EXTCALL_RESULTS_Client results = edit.getGET_EXTCALL_RESULTS();
			// just one query entry is possible!
			Query_Extcall queryExtcall = results.getQUERY_EXTCALLS().get(0);
			GetResultsService resultsService = new GetResultsService(ExtcallController.createClientFromExtcall(
					queryExtcall,
					results.getSelection_Type(),
					results.getSeparator(),
					results.getGEOMETRY()));

			SpatialQueryService resolver = (SpatialQueryService) GeoServerFacade.INSTANCE
					.loadRaw((ServiceDescriptor) resultsService.getServiceDescriptor());
			action.addMessage(new String[]{"EditedExtentAdapter, querying the extent"});

			EnvelopeSyn extent = resolver.computeEnvelope(Collections.singletonList(resultsService));
			if (extent == null) {
				// Thrown inside the try and caught by the handler below, so an empty result is
				// logged rather than propagated.
				throw new UncheckedException("External editing: no '" + resultsService.getLayer().getName() + "' feature found. Can not zoom in. Filter: " + resultsService.getFilter(), null, CLIENT_ERROR_CODE.EXTCALL_QUERY_UNRESOLVABLE);
			}

			// A caller's center is kept when its scale is non-zero. A missing center, or a scale
			// of about 0, is replaced by a center built from the envelope and the layer config
			// that is the ancestor of the query's container.
			if ((center_scale == null) || NumberFormatter.approxEquals(center_scale.getScale(), 0.0)) {
				edit.setCENTERPOINT_SCALE(
						CenterPointFactory.fromEnvelope(extent,
								ExtcallController.findQuery(queryExtcall.getQuery()).getContainer().getAncestor(LAYER_Config.class)));
			}

		} catch (UncheckedException e) {
			// The failure is logged but not rethrown. A caller center counts as set and is removed
			// only if a coordinate is exactly 0, so a center with X=0, Y=12 is cleared while X=5,
			// Y=12 stays.
			ErrorUtil.logException(e);
			if (isCenterSet(center_scale) && isInvalidCenter(center_scale)) {
				edit.setCENTERPOINT_SCALE(null);
			}
		}
	}

	/**
	 * Example: X=null and Y=0 gives true, while X=null and Y=null gives false.
	 */
	private static boolean isInvalidCenter(CENTERPOINT_SCALE_Client center_scale) {
		// A coordinate of exactly 0 on either axis counts as invalid; null coordinates are skipped.
		return null != center_scale
				&& ((null != center_scale.getX() && center_scale.getX().doubleValue() == 0)
						|| (null != center_scale.getY() && center_scale.getY().doubleValue() == 0));
	}

	/**
	 * Compares against a freshly constructed instance, so a center counts as set when its scale or
	 * rotation, or any non-null X, Y, Lon or Lat, differs from those defaults. A client object
	 * whose fields all equal the defaults gives false.
	 */
	private static boolean isCenterSet(CENTERPOINT_SCALE_Client center_scale) {
		if (center_scale == null) {
			return false;
		}

		CENTERPOINT_SCALE_Client emptyElement = new CENTERPOINT_SCALE_Client();

		if (
				NumberFormatter.notApproxEquals(center_scale.getScale(), emptyElement.getScale())
						||
						NumberFormatter.notApproxEquals(center_scale.getRotation(), emptyElement.getRotation())
		) {
			return true;
		}

		if (null != center_scale.getX() && NumberFormatter.notApproxEquals(center_scale.getX(), emptyElement.getX())) {
			return true;
		}
		if (null != center_scale.getY() && NumberFormatter.notApproxEquals(center_scale.getY(), emptyElement.getY())) {
			return true;
		}
		if (null != center_scale.getLon() && NumberFormatter.notApproxEquals(center_scale.getLon(), emptyElement.getLon())) {
			return true;
		}
		return null != center_scale.getLat() && NumberFormatter.notApproxEquals(center_scale.getLat(), emptyElement.getLat());
	}

	private static void zoomToCenter(EditExtCall<?> editedData, TimedAction action, ExtEdit edit) {
		CENTERPOINT_SCALE_Client centerPointParam = edit.getCENTERPOINT_SCALE();
		try {
			action.addMessage(new String[]{"EditedExtentAdapter, center point / scale probably set"});
			if (centerPointParam == null) {
				centerPointParam = new CENTERPOINT_SCALE_Client();
				edit.setCENTERPOINT_SCALE(centerPointParam);
				centerPointParam.setIs_User_Scale(Boolean.FALSE);
			} else {
				// Is_User_Scale becomes true only for a non-zero caller scale. In every other case
				// the project's display scale replaces the scale below.
				centerPointParam.setIs_User_Scale(NumberFormatter.notApproxEquals(centerPointParam.getScale(), 0.0));
			}

			if (!Boolean.TRUE.equals(centerPointParam.isIs_User_Scale())) {
				centerPointParam.setScale(
						GroupProjectSession.requireGroupProject()
								.getProject()
								.getGroupProjectConfig(DISPLAY_Config.class)
								.getScale()
								.doubleValue());

			}


			// compute a center
			Center queryCenter = CenterClientReader.centerFromClient(centerPointParam,
					MapServiceGroup.fromCurrentSession().getSpatialReference());
			ICoordinate pointToZoom = null != queryCenter ? queryCenter.getCoordinate() : null;
			// Evaluated as null || (not set && data present). When no usable center can be read,
			// the edit center's coordinates are written into the parameter and the center is
			// re-read, so queryCenter and pointToZoom agree.
			if (pointToZoom == null || !pointToZoom.isSet() && editedData != null) {
				// fall back to the center of the edited geometry
				pointToZoom = editedData.getEditCenter();
				if (pointToZoom != null) {
					// update the CENTERPOINT_SCALE with updated coordinates
					centerPointParam.setX((Double) pointToZoom.getX());
					centerPointParam.setY((Double) pointToZoom.getY());
					queryCenter = CenterClientReader.centerFromClient(centerPointParam, MapServiceGroup.fromCurrentSession().getSpatialReference());
				}
			}

			if (null != pointToZoom && pointToZoom.isSet()) {
				// A point outside the project's maximal extent is only logged. The edit keeps the
				// parameter as modified above, with its scale and flag already filled in.
				if (!GroupProjectSession.requireGroupProject().getMaximalExtent().contains(pointToZoom)) {
					String msg = "External editing: the point is out of the maximal extent.";
					// An X or Y of exactly 0 most likely means a coordinate was never supplied, so
					// the message says it could not be determined.
					if (centerPointParam.getX().doubleValue() == 0.0 || centerPointParam.getY().doubleValue() == 0.0)
						msg = "External editing: the point can not be determined (missing scale or coordinate).";

					new UncheckedException(msg, null, CLIENT_ERROR_CODE.EXTCALL_INVALID_EXTENT).log();
				} else {
					MapFrame mapFrame = PrintDisplayHolder.getDisplay().getMapFrame();
					int realWidth = mapFrame.getDisplayWidth();
					int realHeight = mapFrame.getDisplayHeight();
					// With a zero-sized frame the method returns early, and the edit keeps the
					// parameter as modified above. A parameter created at the start is already
					// attached to the edit.
					if (realWidth == 0 || realHeight == 0)
						return;

					// The display fits the center to the real frame size. A null result leaves the
					// parameter unchanged.
					Center adjustedCenter = PrintDisplayHolder.getDisplay().create(queryCenter, realWidth, realHeight);
					if (adjustedCenter != null) {
						edit.setCENTERPOINT_SCALE(CenterClientWriter.toClient(adjustedCenter));
						// The flag computed above is carried onto the object built from the
						// adjusted center.
						edit.getCENTERPOINT_SCALE().setIs_User_Scale(centerPointParam.isIs_User_Scale());
					}
				}
			}
		} catch (Exception e) {
			// Logged with the invalid-extent code and not rethrown, so failures here never reach
			// the wrapper in apply.
			ThrowableUtil.wrapWithCode("External editing: can not zoom to the point to edit", e, CLIENT_ERROR_CODE.EXTCALL_INVALID_EXTENT).log();
		}
	}

}
