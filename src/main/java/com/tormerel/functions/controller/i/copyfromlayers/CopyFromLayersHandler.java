/*
 * Returns the layers from which features can be copied into the layer being edited. The edit call
 * resolves the editable layer, reads its copy-from list, converts it for the client and stores it
 * on the shared result object. Any failure is rethrown wrapped, including the rejected empty case.
 */
package com.tormerel.functions.controller.i.copyfromlayers;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.EDIT_GET_COPYFROMLAYERS_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_COPYFROMLAYERS_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.editing.BaseEditController;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.client.mapping.layergroup.records.LayerRecords;

import java.util.List;

@SuppressWarnings("rawtypes")
public class CopyFromLayersHandler extends BaseEditController<EDIT_GET_COPYFROMLAYERS_Client, GET_COPYFROMLAYERS_Client> {

	@Inject
	public CopyFromLayersHandler(EditorLookup editorLookup) {
		super(editorLookup);
	}

	@Override
	public void edit(EDIT_GET_COPYFROMLAYERS_Client request, RES_Client result) {
		try {
			EditableLayer<?> layer = getEditData(request);
			List layerRecords = layer.getCopyFromLayers();
			// An empty list is rejected only when the layer is also not deletable. A deletable
			// layer with no sources still sends an empty list to the client.
			if (layerRecords.isEmpty() && !layer.isDeletable())
				throw ThrowableUtil.wrap("no copyfrom layers available", null);
			GET_COPYFROMLAYERS_Client data = new GET_COPYFROMLAYERS_Client();
			data.setData(LayerRecords.toClient(layerRecords));
			result.setGET_COPYFROMLAYERS(data);
		} catch (Throwable e) {
			throw ThrowableUtil.wrap("failed to process the edit operation", e);
		}
	}

}
