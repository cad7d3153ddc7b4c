/*
 * Builds the multi-action ExtEditForRest from an EditCall. buildRest copies the parsed key field,
 * the skip flag and the layer id, converts every EditAction through EditActionFactory and reads
 * result field names from the first edit return key parameter. It then adds a NEW selection for
 * the layer and fills in the extent and result settings. Failures while parsing the extent or the
 * results are only logged, while action errors propagate; any other exception is wrapped with
 * EXTCALL_TOOL_NOT_POSSIBLE. A request that ends up with no actions returns null.
 */
package com.tormerel.core.connectivity.externalcall.edit;

import com.tormerel.comm.beans.wocomm_cs.ExtEditForRest;
import com.tormerel.comm.beans.wocomm_cs.Json_Returnkey;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.core.connectivity.request.SelectionBuilder;
import com.tormerel.core.connectivity.request.SelectionMode;
import com.tormerel.core.connectivity.centerpoint.CenterPointScaleParser;
import com.tormerel.core.connectivity.request.rest.extcall.results.ExtcallResultsBuilder;
import com.tormerel.core.connectivity.param.ExtendedParameter;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.util.CsvUtil;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.tool.TOOL;

import java.util.function.Predicate;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

/**
 * Builder for the service object {@link ExtEditForRest} from the editfields and edivalues parameters values.
 * For executing single edit action, see {@link ExtEditBuilder} for external calls.
 *
 */
public class ExtEditForRestBuilder {

    private ExtEditForRestBuilder() {
        // utility class
    }

    /**
	 * Builds the {@link ExtEditForRest} for external calls with one or more edit actions.
	 *
	 * @param edit all information from the external call related to editing
	 * @return the parsed {@link ExtEditForRest} or null if no edit action is present
	 */
	public static ExtEditForRest buildRest(EditCall edit) {
		try {
			ExtEditForRest editRequest = new ExtEditForRest();

			// The raw editkeyfield goes through CsvUtil.parseSingleValue, and this parsed form,
			// not the raw one, is handed to each action's key value check.
			String keyField = CsvUtil.parseSingleValue(edit.getKeyField());
			editRequest.setKeyfield(keyField);
			editRequest.setSkipChecks(edit.isSkipChecks());

			setLayerId(edit, editRequest);
			
			// Actions are converted in call order; the first invalid one throws and aborts the
			// whole request, so no partial request is returned.
			addActions(edit, edit.getLayerId(), keyField, editRequest);
			addReturnKeys(edit, editRequest);

			addSelection(edit, edit.getLayerId(), editRequest);
			addExtentAndResults(edit, editRequest);

			// This check runs after the selection, extent and results have been built, so that
			// work is done even when null is returned; a call without any editaction parameter
			// yields null rather than an error.
			if (editRequest.getExtEditActions().isEmpty()) {
				return null;
			}
			return editRequest;
		} catch (UncheckedException exception) {
			// Rethrown unchanged so that the specific error codes from EditActionFactory are not
			// replaced by the generic wrapper below.
			throw exception;
		} catch (Exception exception) {
			throw new UncheckedException("External call with edit tool invalid: " + edit.toString(), exception, CLIENT_ERROR_CODE.EXTCALL_TOOL_NOT_POSSIBLE,
					TOOL.EDIT.name());
		}
	}

	private static void setLayerId(EditCall edit, ExtEditForRest editRequest) {
		editRequest.setEditLayerId(edit.getLayerId());
	}

	private static void addActions(EditCall edit, String layerId, String keyField, ExtEditForRest editRequest) {
		for (EditAction editAction : edit.getActions()) {
			editRequest.getExtEditActions().add(EditActionFactory.createAction(edit, layerId, keyField, editAction));
		}
	}

	private static void addSelection(EditCall edit, String layerId, ExtEditForRest editRequest) {
		if (StringUtils.isNotBlank(layerId)) {
			editRequest.setSELECTION(buildSelection(edit, layerId));
		}
	}

	private static void addExtentAndResults(EditCall edit, ExtEditForRest editRequest) {
		// On failure the setter is skipped and only a log entry is written; the request is still
		// returned without a centre point and scale.
		try {
			editRequest.setCENTERPOINT_SCALE(CenterPointScaleParser.fromParameters(edit.getCallParams()));
		} catch (Exception exception) {
			new UncheckedException("Failed to parse the edit call parameters that determine the extent: " + edit.toString(), exception,
					CLIENT_ERROR_CODE.EXTCALL_INVALID_EXTENT).log();
		}

		try {
			editRequest.setGET_EXTCALL_RESULTS(new ExtcallResultsBuilder().findBufferReturnkey(edit.getCallParams()));
		} catch (Exception exception) {
			new UncheckedException("Failed to parse the edit call parameters that determine the result: " + edit.toString(), exception,
					CLIENT_ERROR_CODE.EXTCALL_INVALID_EXTENT).log();
		}
	}

	private static void addReturnKeys(EditCall edit, ExtEditForRest editRequest) {
		// Only the first parameter whose name equals EDIT_RETURN_KEY's name is used; later ones
		// with the same name are ignored.
		edit.getCallParams().stream()
				.filter(isReturnKeyParam())
				.findFirst()
				.ifPresent(param -> addReturnKeysFromParam(param, editRequest));
	}

    private static void addReturnKeysFromParam(NvParameter param, ExtEditForRest editRequest) {
        // The value is split with PARAM.MULTIPLE_ITEMS_SEPARATOR_PATTERN and each piece becomes
        // one result field, in order; pieces are neither trimmed nor checked for being empty.
        Stream.of(PARAM.MULTIPLE_ITEMS_SEPARATOR_PATTERN.split(param.getValue()))
                .forEach(key -> addReturnKey(key, editRequest));
    }
    
    private static void addReturnKey(String key, ExtEditForRest editRequest) {
        editRequest.getResultfields().add(toReturnKey(key));
    }
    
    private static Json_Returnkey toReturnKey(String key) {
        Json_Returnkey returnkey = new Json_Returnkey();
        returnkey.setName(key);
        return returnkey;
    }
    
	private static Predicate<? super NvParameter> isReturnKeyParam() {
		// Names are compared exactly and with case, unlike the action name check in
		// EditActionFactory.
		return param -> param.getName().equals(ExtendedParameter.EDIT_RETURN_KEY.getName());
	}

	private static SELECTION_Client buildSelection(EditCall edit, String layerId) {
		SELECTION_Client selection = new SELECTION_Client();
		selection.setSelection_Type(Selection_Type_List.NEW);
		selection.setLayerid(layerId);

		// Only the geometry of the built selection is used; its type and layer are always NEW and
		// the edit layer id. Without a geometry the selection holds just the layer.
		SELECTION_Client foo = SelectionBuilder.build(edit.getCallParams(), SelectionMode.MODE_GEOMETRY);
		if ((foo != null) && (foo.getGEOMETRY() != null)) {
			selection.setGEOMETRY(foo.getGEOMETRY());
		}

		return selection;
	}
}
