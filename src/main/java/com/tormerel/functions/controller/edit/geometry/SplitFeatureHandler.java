/*
 * Splits one selected feature with a polyline from the selection into separate features. execute
 * resolves the edit layer, casts the selection geometry to a polyline, requires exactly one FID
 * and loads that feature's description. It cuts the feature geometry, makes one SPLIT edit session
 * per piece with the request's edit values, and applies them as one batch scoped to the FID
 * through queryRelated. Then the responder is notified, the full-text index updated and SPLIT
 * published. Unlike the multipart cut, the pieces stay separate and no Z values are aligned.
 */
package com.tormerel.functions.controller.edit.geometry;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.EDIT_SPLIT_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.SPLIT_FEATURE_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.editing.BaseEditController;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.MapServiceGroup;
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
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolyline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SplitFeatureHandler extends BaseEditController<EDIT_SPLIT_FEATURE_Client, SPLIT_FEATURE_Client> {

	private ExportListener responder;

	@Inject
	public SplitFeatureHandler(EditorLookup editData, ExportListener responder) {
		super(editData);
		this.responder = responder;
	}

	@Override
	public void execute(EDIT_SPLIT_FEATURE_Client request, RES_Client response) {
		try {
			EditableLayer<?> editLayer = getEditData(request);
			SELECTION_Client selection = request.getSELECTION();
			// A selection geometry that is not a polyline fails this cast and surfaces as the
			// wrapped processing failure.
			IPointCollPolyline attackerGeom = (IPointCollPolyline) CenterResolver.parseGeometry(selection);
			String[] fidSet = CenterResolver.parseFidset(selection);
			List<String> selectedFids = Arrays.asList(fidSet);
			
			// Zero or several FIDs are rejected with the count and the raw fidset in the message.
			if (selectedFids.size() != 1) {
				throw ThrowableUtil.wrap("invalid number of FIDs in request(expected: 1, received: "
						+ selectedFids.size() + ", fidset: " + selection.getFidset() + ")", (Throwable) null);
			}
			
			SubsessionEditingQuery localLayer = new SubsessionEditingQuery(editLayer, selectedFids);
			SpatialLayer layer = editLayer.getResource().getSpatialLayer();
			String fid = selectedFids.get(0);
			FeatureDescription featureDescription = layer.getFeatureDescription(fid);
			

			SPLIT_FEATURE_Client client = new SPLIT_FEATURE_Client();
			// The part is attached before cutting, so the invalid-value branch only needs to set
			// success false.
			response.setSPLIT_FEATURE(client);
			
			try {
				List<IPointColl> splitEntries = MapServiceGroup.fromCurrentSession()
						.getLayerQueries().getCutter()
						.cut(featureDescription.getGeometry(), attackerGeom)
						.getGeometries();
				List<EditSession<?>> edits = new ArrayList<>();
				// Each piece becomes its own edit; a cut into three pieces yields three SPLIT
				// sessions sharing the same request edit values.
				for (int i = 0; i < splitEntries.size(); i++) {
					EditFactory editFactory = InjectorHolder.getInjector().getInstance(EditFactory.class);
					edits.add(editFactory.createEdit(editLayer, splitEntries.get(i), editLayer.getEditValues(request),EditAction.SPLIT)
					);
				}
				// All sessions go into one batch scoped by the subsession query for the selected
				// FID.
				BaseEditBatch<AbstractEditingQuery> context = new BaseEditBatch<>(localLayer, editLayer, edits);
				EditingOps editService = MapServiceGroup.fromCurrentSession().getEditService().forLayer(editLayer);
				List<EditChange> editResults = editService.queryRelated(context, editLayer.getAttributeSettings());

				this.responder.onStart(response);

				client.setSuccess(true);
				
				// update fts index
				FtsIndexUpdater changeUpdater = new FtsIndexUpdater(editLayer, editResults);
				changeUpdater.updateIndex();
				
				getControllerFactory().getEditingController().publish(EditAction.SPLIT, editResults, editLayer, request, client);
				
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

}
