/*
 * Turns one EditAction's raw strings into an ExtEditAction. createAction first checks the action
 * name against Editaction_List and copies the action and its postfix. Only when a layer id is
 * given does it resolve the key value through EditKeyValueResolver, wrap the geometry and pair the
 * editfields entries with the editvalues entries as PARAMETER_Client objects. Both lists come from
 * RequestParser.splitWithSeparators and must have the same length. Any UncheckedException raised
 * while parsing is wrapped again with the whole call text and EXTCALL_INVALID_EDIT_ATTRIBUTES.
 */
package com.tormerel.core.connectivity.externalcall.edit;

import com.tormerel.comm.beans.wocomm_cs.ExtEditAction;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.core.config.project.Editaction_List;
import com.tormerel.core.connectivity.request2.RequestParser;
import com.tormerel.core.util.CsvUtil;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Factory for EXT_EDIT actions from external calls parameters fields.
 *
 */
class EditActionFactory {

	private EditActionFactory() {
		// Objects of this class are not instantiated.
	}

	/**
	 * Creates an {@link ExtEditAction} from the editing parameters.
	 *
	 * @param call the information from the edit call
	 * @param layerId the located "editlayerid" or "edittableid"
	 * @param keyField "editkeyfield" as used
	 */
	static ExtEditAction createAction(EditCall call, String layerId, String keyField, EditAction editAction) {
		String action = editAction.getAction();

		// The action check runs outside the try block, so an unknown action keeps its own
		// EXTCALL_INVALID_EDITACTION code instead of being wrapped as an attribute error.
		if (!isKnownAction(action)) {
			throw new UncheckedException("Edit action not recognized" + describePostfix(editAction) + ": '" + action + "'. Possible values are " + Arrays.toString(Editaction_List.values()),
					null, CLIENT_ERROR_CODE.EXTCALL_INVALID_EDITACTION, "editaction=" + action);
		}

		ExtEditAction extEditAction = new ExtEditAction();
		extEditAction.setAction(action);
		extEditAction.setParamPostfix(editAction.getPostfix());

		try {
			String fields = editAction.getFields();
			String values = editAction.getValues();
			String keyValue = CsvUtil.parseSingleValue(editAction.getKeyValue());
			GEOMETRY geometry = toGeometry(editAction.getGeometry());

			// Without a layer id the action carries only its name and postfix; no key value,
			// geometry or parameters are set, even when the call sent them.
			if (StringUtils.isNotBlank(layerId)) {
				extEditAction.setKeyvalue(EditKeyValueResolver.resolveKeyValue(keyField, editAction, action, keyValue));
				extEditAction.setNew_Geometry(geometry);

				List<String> fieldsList = RequestParser.splitWithSeparators(fields);
				List<String> valuesList = RequestParser.splitWithSeparators(values);
				// Example: editfields 'a;b' and editvalues 'x' give sizes 2 and 1 and fail here;
				// the key field and key value appear only as error detail.
				if (fieldsList.size() != valuesList.size()) {
					throw new UncheckedException("Not the same count of editfields and editvalues parameters" + describePostfix(editAction)
							+ " (separator ';')", null, CLIENT_ERROR_CODE.EXTCALL_INVALID_KEY, keyField + '=' + keyValue);
				}
				extEditAction.getPARAMETERS().addAll(buildParameters(fieldsList, valuesList));
			}

			return extEditAction;
		} catch (UncheckedException e) {
			throw new UncheckedException("Failed to parse the edit call parameters that define the object attributes" + describePostfix(editAction) + ": " + call.toString(), e, CLIENT_ERROR_CODE.EXTCALL_INVALID_EDIT_ATTRIBUTES);
		}
	}

	private static List<PARAMETER_Client> buildParameters(List<String> fieldsList, List<String> valuesList) {
		List<PARAMETER_Client> parameters = new ArrayList<>(fieldsList.size());

		Iterator<String> fieldsVal = fieldsList.iterator();
		Iterator<String> valuesVal = valuesList.iterator();

		// Only the fields iterator drives the loop; createAction has already required equal list
		// sizes, so valuesVal.next() has an element on each pass.
		while (fieldsVal.hasNext()) {
			parameters.add(createParameter(valuesVal.next(), fieldsVal.next()));
		}
		return parameters;
	}

	private static PARAMETER_Client createParameter(String values, String fields) {
		PARAMETER_Client param = new PARAMETER_Client();
		param.setName(fields);
		// The placeholders 'syndbvoid' and 'nullvalue', in any letter case, become an empty
		// string; any other value is passed on unchanged.
		if (PlaceholderFilter.placeholderValues().test(values)) {
			param.setValue("");
		} else {
			param.setValue(values);
		}
		return param;
	}

	private static String describePostfix(EditAction editAction) {
		if (StringUtils.isBlank(editAction.getPostfix())) {
			return "";
		}
		return " (for edit action with postfix '" + editAction.getPostfix() + "')";
	}

	private static GEOMETRY toGeometry(String geometry) {
		// Blank or null geometry text gives no GEOMETRY object, so setNew_Geometry receives null.
		if (StringUtils.isBlank(geometry)) {
			return null;
		}

		GEOMETRY geometryForService = new GEOMETRY();
		geometryForService.setGeometry(geometry);
		return geometryForService;
	}

	private static boolean isKnownAction(String action) {
		for (Editaction_List fromType : Editaction_List.values()) {
			// The enum name is matched ignoring case, but the action keeps the caller's spelling
			// when it is stored.
			if (fromType.name().equalsIgnoreCase(action)) {
				return true;
			}
		}
		return false;
	}
}
