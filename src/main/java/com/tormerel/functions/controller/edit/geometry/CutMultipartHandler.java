/*
 * Cuts one selected feature with the geometry sent in the request's selection and stores all
 * resulting pieces as a single multipart feature. execute parses the cutting geometry, reducing a
 * polygon with PointCollPolygon.exterior, and requires exactly one fid. It loads that feature,
 * gives the cutting geometry Z values when needed and runs the session's cutter. The pieces are
 * merged by geometry type into one geometry, which goes through an EditSession and the layer's
 * edit service. Afterwards the listener is notified, the full-text index is updated and the change
 * is published. Invalid edit values become a user message with success false, and an empty cut
 * result does the same.
 */
package com.tormerel.functions.controller.edit.geometry;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.CUT_MP_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_CUT_MP_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.editing.BaseEditController;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.PointCollList;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.ops.EditingOps;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.changes.EditFactory;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.changes.InvalidValueException;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.functions.impl.editing.queries.subsession.SubsessionEditingQuery;
import com.tormerel.functions.impl.editing.index.FtsIndexUpdater;
import com.tormerel.geom.IAxisAware;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollMultipoint;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.PointCollPolygon;
import com.tormerel.geom.pointcoll.PointCollPolyline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CutMultipartHandler extends BaseEditController<EDIT_CUT_MP_FEATURE_Client, CUT_MP_FEATURE_Client> {

	/**
	 * Notified only after the edit service has applied the cut.
	 */
	private ExportListener responder;

	@Inject
	public CutMultipartHandler(EditorLookup editData, ExportListener responder) {
		super(editData);
		this.responder = responder;
	}

	@Override
	public void execute(EDIT_CUT_MP_FEATURE_Client request, RES_Client response) {
		try {
			SELECTION_Client selection = request.getSELECTION();
			IPointColl attackerGeom = CenterResolver.parseGeometry(selection);
			if (attackerGeom instanceof IPointCollPolygon) {
				attackerGeom = PointCollPolygon.exterior((IPointCollPolygon) attackerGeom);
			}
			String[] fidSet = CenterResolver.parseFidset(selection);
			List<String> selectedFids = Arrays.asList(fidSet);
			
			// Exactly one fid is accepted; a fidset parsing to two ids fails with the count and
			// the raw fidset in the message.
			if (selectedFids.size() != 1) {
				throw ThrowableUtil.wrap("invalid number of FIDs in request(expected: 1, received: "
						+ selectedFids.size() + ", fidset: " + selection.getFidset() + ")", (Throwable) null);
			}
			EditableLayer<?> editLayer = getEditData(request);
			// Limits the edit batch to the single selected feature.
			SubsessionEditingQuery localLayer = new SubsessionEditingQuery(editLayer, selectedFids);
			
			SpatialLayer layer = editLayer.getResource().getSpatialLayer();
			EditingOps editService = MapServiceGroup.fromCurrentSession().getEditService()
					.forLayer(editLayer);

			String fid = selectedFids.get(0);
			FeatureDescription featureDescription = layer
					.getFeatureDescription(fid);
			// Runs before the cut so the cutter receives geometries with matching Z handling.
			applyZValues(attackerGeom, featureDescription);
			CUT_MP_FEATURE_Client client = new CUT_MP_FEATURE_Client();
			// The client is attached before cutting, so the early-return and invalid-value paths
			// still return a node with success false.
			response.setCUT_MP_FEATURE(client);

			try {
				PointCollList cutResults = MapServiceGroup.fromCurrentSession()
						.getLayerQueries().getCutter()
						.cut(featureDescription.getGeometry(), attackerGeom);
				// A null or empty result is a user-facing failure: the error code is set and no
				// edit is made.
				if ((cutResults == null) || (cutResults.size() <= 0)) {
					StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.INVALID_CUT_OPERATION);
					client.setSuccess(false);
					return;
				}

				IPointColl result;
				// For multipoint results only the first geometry is kept; polyline and polygon
				// parts are all joined into one multipart in the result's spatial reference.
				if (IPointCollMultipoint.class.isAssignableFrom(cutResults.getGeometryClass())) {
					result = (IPointColl) cutResults.getGeometries().get(0);
				} else if (IPointCollPolyline.class.isAssignableFrom(cutResults
						.getGeometryClass())) {
					PointCollList<IPointCollPolyline> parts = cutResults;
					
					List<IPointCollPolyline> geoms = new ArrayList<IPointCollPolyline>();
					for (IPointCollPolyline geom: parts.getGeometries()) {
						geoms.add(geom);
					}
					result = PointCollPolyline.multipart(geoms,
							parts.getSpatialReference());
				} else if (IPointCollPolygon.class.isAssignableFrom(cutResults
						.getGeometryClass())) {
					PointCollList<IPointCollPolygon> parts = cutResults;
					
					List<IPointCollPolygon> geoms = new ArrayList<IPointCollPolygon>();
					for (IPointCollPolygon geom : parts.getGeometries()) {
						geoms.add(geom);
					}
					result = PointCollPolygon
							.multipart(geoms, parts.getSpatialReference());
				} else {
					// Any other geometry class is rejected, and the outer handlers wrap it again.
					throw ThrowableUtil.wrap("invalid CutGeometryResults geometry class ("
							+ cutResults.getGeometryClass() + ")", (Throwable) null);
				}

				EditFactory editFactory = InjectorHolder.getInjector().getInstance(EditFactory.class);
				// The merged geometry is saved with the request's edit values under the
				// CUT___MULTI_PART action, which is also used for publishing.
				EditSession editSession = editFactory.createEdit(editLayer, result, editLayer.getEditValues(request),
								EditAction.CUT___MULTI_PART);
				List<EditChange> editResults = editService.queryEdits(
						new BaseEditBatch<AbstractEditingQuery>(localLayer, editLayer, BaseEditController.toEditList(editSession)),
						editLayer.getAttributeSettings());

				this.responder.onStart(response);

				client.setSuccess(true);
				
				// update fts index
				FtsIndexUpdater changeUpdater = new FtsIndexUpdater(editLayer, editResults);
				changeUpdater.updateIndex();
				
				getControllerFactory().getEditingController().publish(EditAction.CUT___MULTI_PART, editResults, editLayer, request, client);
				
			} catch (InvalidValueException e) {
				StatusTracker.getInstanceFromSession().setUserMessage(e.getErrorCode(), e.getErrorRecord().getMessage());
				ThrowableUtil.logWarn(Logs.FUNCTIONS_EDITING, "invalid edit values found", e);
				client.setSuccess(false);
			} catch (Exception e) {
				throw ThrowableUtil.wrap("failed to set up the values for editing", e);
			}
		} catch (Exception e) {
			throw ThrowableUtil.wrap("failed to process the edit operation", e);
		}
	}

	/**
	 * Adds Z values to the cutting geometry only when the feature's Z status is
	 * HAS_COMPLETE_VALUES and differs from the cutting geometry's status. For example, a feature
	 * with complete Z cut by a 2D line gets Z added, while a feature without Z leaves the geometry
	 * unchanged. A null geometry is a no-op.
	 */
	private static void applyZValues(IPointColl geom,
			FeatureDescription featureDescription) {
		if (geom == null) {
			return;
		}

		if (((featureDescription != null)
				&& (featureDescription.getGeometry() != null) && (featureDescription
				.getGeometry().getZStatus() != null))
				&& (featureDescription.getGeometry().getZStatus()
						.compareTo(IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES) == 0)
				&& !featureDescription.getGeometry().getZStatus()
						.equals(geom.getZStatus())) {
			geom.addZValues();
		}
	}
}
