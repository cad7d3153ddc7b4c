/*
 * Routes a REST edit request to the create, edit or delete operation chosen by the action type of
 * its first action, and returns the map center that operation computes. The layer and key column
 * are fixed per instance, while the ids, row iterators and response objects are passed on each
 * execute call. The static helpers for the success check and the project length unit are also used
 * by the create path.
 */
package com.tormerel.functions.controller.edit3;

import com.tormerel.comm.beans.wocomm_cs.Edit_Response;
import com.tormerel.comm.beans.wocomm_cs.ExtEditAction;
import com.tormerel.comm.beans.wocomm_cs.ExtEditForRest;
import com.tormerel.comm.beans.wocomm_cs.REST_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.edit.create2.CreateFeatureBuilder;
import com.tormerel.functions.controller.deletefeature.DeleteFeatureOperations;
import com.tormerel.functions.controller.editfeature2.EditFeatureOperations;
import com.tormerel.functions.geoserver.LayerQueryable;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.geom.display.IDisplaySize;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.unit.ILengthUnit;

import java.util.List;

public class EditRequestHandler {

	private final ExtEditForRest restRequest;
	private final EditableLayer<?> layer;
	private final DataColumn keyColumn;
	
	public EditRequestHandler(ExtEditForRest restRequest, EditableLayer<?> layer, DataColumn keyColumn) {
		this.restRequest = restRequest;
		this.layer = layer;
		this.keyColumn = keyColumn;
	}

	/**
	 * Only the id list and row iterator of the chosen action are read, at the first element or
	 * current row, so those must be non-empty and positioned; the others may be empty. Create uses
	 * keyColumn, while edit and delete build their FeatureKey from keyName.
	 */
	public Center execute(IDisplaySize displaySize, RES_Client response, 
			List<String> createObjectIds, List<String> editObjectIds, List<String> deleteObjectIds,
			String keyName, LayerQueryable<?> layerQueryable, RowIterator rowIteratorEdit,
			RowIterator rowIteratorDelete, REST_Client restClient) {

		Center center = null;
		switch (toEditAction(restRequest)) {
		case CREATE:
			center = CreateFeatureBuilder.createFeature(restRequest, displaySize, response, layer, keyColumn,
					createObjectIds.get(0), layerQueryable, restClient);
			break;
		case EDIT:
			center = EditFeatureOperations.executeEdit(restRequest, displaySize, response, layer, keyColumn,
					new FeatureKey(keyName, editObjectIds.get(0)), identifierOf(rowIteratorEdit), restClient);
			break;
		case DELETE:
			center = DeleteFeatureOperations.executeDelete(displaySize, response, layer,
					new FeatureKey(keyName, deleteObjectIds.get(0)), identifierOf(rowIteratorDelete), restClient);
			break;
		// Any other action is only logged; null is returned as the center, and this method does
		// not touch the response or restClient.
		default:
			if (Logs.FUNCTIONS_EDITING.isInfoEnabled()) {
				Logs.FUNCTIONS_EDITING.info("Not supported edit action to be used in /synservice API: "
						+ firstAction(restRequest).getAction());
			}
		}
		return center;
	}

	private static EditAction toEditAction(ExtEditForRest restRequest) {
		return EditAction.fromEditAction(firstAction(restRequest).getAction());
	}

	private static ExtEditAction firstAction(ExtEditForRest restRequest) {
		return restRequest.getExtEditActions().get(0);
	}
	
	private static String identifierOf(RowIterator rowIteratorEdit) {
		return rowIteratorEdit.current().getIdentifier();
	}
	
	public static boolean isSuccessful(Edit_Response editResponse) {
		// A null response, or a success value of null or false, counts as failure.
		return editResponse != null && Boolean.TRUE.equals(editResponse.isSuccess());
	}
	
	public static ILengthUnit defaultUnit() {
		// The unit comes from the map settings of the project in the current session's group
		// project.
		return GroupProjectSession.requireGroupProject().getProject()
			.getSettings().getMapSettings().getLengthUnit();
	}
	
}
