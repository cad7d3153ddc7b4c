package com.tormerel.core.connectivity.externalcall.edit;

import com.tormerel.comm.beans.wocomm_cs.ExtEdit;
import com.tormerel.comm.beans.wocomm_cs.ExtEditAction;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.request.SelectionBuilder;
import com.tormerel.core.connectivity.request.SelectionMode;
import com.tormerel.core.connectivity.centerpoint.CenterPointScaleParser;
import com.tormerel.core.connectivity.request.rest.extcall.results.ExtcallResultsBuilder;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.tool.TOOL;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Builder for the service object {@link ExtEdit} from the editfields and edivalues parameters values.
 * For executing multiple edit action, see {@link ExtEditForRestBuilder}.
 *
 */
public class ExtEditBuilder {

	/** parameter name of the kind of operation to perform */
	protected static final String EDIT_ACTION = "editaction";

	/** parameter name of the layerid for the edit layer */
	protected static final String EDIT_LAYER_ID = "editlayerid";

	/** older parameter name of the layerid for the edit layer, used if "editlayerid" is blank */
	protected static final String EDIT_TABLE_ID = "edittableid";

	/** parameter name of the field that determines the objects to change */
	protected static final String EDIT_KEY_FIELD = "editkeyfield";

	/** parameter name of the key value */
	protected static final String EDIT_KEY_VALUE = "editkeyvalue";

	/** parameter name of the fields to change, separated by ';' */
	protected static final String EDIT_FIELDS = "editfields";

	/** parameter name of the values of the fields to change, separated by ';' */
	protected static final String EDIT_VALUES = "editvalues";

	private ExtEditBuilder() {
		/*
		 * Objects of this class are only used as a namespace
		 */
	}

	/**
	 * Single-action path; a call with several postfixed actions is rejected in buildEdit.
	 */
	static ExtEdit buildFromCall(CallParameters callParams) {
		EditCall call = EditCallFactory.fromCall(callParams);

		return buildEdit(call);
	}

	/**
	 * Creates an {@link ExtEdit}.
	 *
	 * @param parameterList the information from the parameter list
	 * @return the edit
	 */
	public static ExtEdit buildFromParams(ParameterList parameterList) {
		EditCall call = EditCallFactory.fromParams(parameterList);

		return buildEdit(call);
	}

	/**
	 * Returns null when the call has no action. More than one action is a client error, because
	 * ExtEdit holds a single action.
	 */
	private static ExtEdit buildEdit(EditCall edit) {

		final List<EditAction> actions = edit.getActions();
		if (actions.size() > 1) {
			throw new UncheckedException("External call with edit tool invalid! More then one action was found in the call: " + edit.toString(), null, CLIENT_ERROR_CODE.EXTCALL_TOOL_NOT_POSSIBLE, TOOL.EDIT.name());
		} else if (actions.isEmpty()) {
			return null;
		}

		try {
			ExtEdit editRequest = new ExtEdit();

			String layerId = edit.getLayerId();
			String keyField = edit.getKeyField();
			editRequest.setKeyfield(keyField);

			// The single action's content is copied field by field into the flat ExtEdit.
			ExtEditAction editAction = EditActionFactory.createAction(edit, layerId, keyField, actions.get(0));
			editRequest.setAction(editAction.getAction());
			editRequest.setNew_Geometry(editAction.getNew_Geometry());
			editRequest.setKeyvalue(editAction.getKeyvalue());
			editRequest.getPARAMETERS().addAll(editAction.getPARAMETERS());

			if (StringUtils.isNotBlank(layerId)) {
				editRequest.setSELECTION(buildSelection(edit, layerId));
			}

			// Extent and results are optional; a parse failure is only logged, so the edit request
			// is still returned.
			try {
				editRequest.setCENTERPOINT_SCALE(CenterPointScaleParser.fromParameters(edit.getCallParams()));
			} catch (Exception exception) {
				new UncheckedException("Failed to parse the edit call parameters that determine the extent: " + edit.toString(), exception,
						CLIENT_ERROR_CODE.EXTCALL_INVALID_EXTENT).log();
			}

			try {
				editRequest.setGET_EXTCALL_RESULTS(new ExtcallResultsBuilder().findBufferReturnkey(edit.getCallParams()));
			} catch (Exception exception) {
				new UncheckedException("Failed to parse the edit call parameters that determine the results: " + edit.toString(), exception,
						CLIENT_ERROR_CODE.EXTCALL_INVALID_EXTENT).log();
			}

			return editRequest;
		} catch (UncheckedException exception) {
			throw exception;
		} catch (Exception exception) {
			throw new UncheckedException("External call with edit tool invalid: " + edit.toString(), exception, CLIENT_ERROR_CODE.EXTCALL_TOOL_NOT_POSSIBLE,
					TOOL.EDIT.name());
		}
	}

	private static SELECTION_Client buildSelection(EditCall edit, String layerId) {
		SELECTION_Client selection = new SELECTION_Client();
		selection.setSelection_Type(Selection_Type_List.NEW);
		selection.setLayerid(layerId);

		// Only the geometry of the parsed selection is taken; type and layer always come from this
		// method.
		SELECTION_Client foo = SelectionBuilder.build(edit.getCallParams(), SelectionMode.MODE_GEOMETRY);
		if ((foo != null) && (foo.getGEOMETRY() != null)) {
			selection.setGEOMETRY(foo.getGEOMETRY());
		}

		return selection;
	}

}
