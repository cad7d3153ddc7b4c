package com.tormerel.core.connectivity.externalcall.edit;

import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.controller.PARAM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * Factory for the edit call information from external calls parameters fields.
 * <ul>
 *     <li>see {@link EditActionFactory} for details about the processing of external call parameters</li>
 *     <li>see {@link ExtEditBuilder} for single edit calls and {@link ExtEditForRestBuilder} for multi-edit calls (REST)</li>
 * </ul>
 *
 */
final class EditCallFactory {

	private EditCallFactory() {
		// do not instantiate me
	}

	/**
	 * Builds at most one action from the unpostfixed parameter names. skipChecks is always false,
	 * geometry is always null and the postfix is empty.
	 */
	static EditCall fromParams(ParameterList callParams) {

		String layerId = resolveLayerId(callParams);
		String keyField = NvParameter.getParameterValue(ExtEditBuilder.EDIT_KEY_FIELD, callParams);
		Boolean skipChecks = Boolean.FALSE;

		String action = NvParameter.getParameterValue(ExtEditBuilder.EDIT_ACTION, callParams);
		String fields = NvParameter.getParameterValue(ExtEditBuilder.EDIT_FIELDS, callParams);
		String values = NvParameter.getParameterValue(ExtEditBuilder.EDIT_VALUES, callParams);
		String keyValue = NvParameter.getParameterValue(ExtEditBuilder.EDIT_KEY_VALUE, callParams);

		EditAction editAction = new EditAction(action, fields, values, keyValue, null, "");

		return new EditCall(callParams, layerId, keyField, skipChecks, Collections.singletonList(editAction));
	}

	/**
	 * Extracts the parameters of all edit actions from the external call.
	 *
	 * @param callParams all external call parameters
	 * @return information from the external call
	 */
	static EditCall fromCall(CallParameters callParams) {
		// Null parameters stop processing here with a NullPointerException from Validate instead
		// of failing deeper inside.
		ParameterList params = callParams.toNvParameters();

		Validate.notNull(params, "Externall call parameters must not be null!");

		String layerId = resolveLayerIdOrTable(params);
		String keyField = NvParameter.getParameterValue(PARAM.editkeyfield.name(), params);
		Boolean skipChecks = callParams.isEnabled(PARAM.skip_checks);

		List<EditAction> actions = new ArrayList<>();
		// One action per postfix found for editaction; parameters of that postfix without an
		// editaction are not read.
		for (String postfix : callParams.getUnknownPostfixes(PARAM.editaction)) {
			String action = findSingleValue(callParams, PARAM.editaction, postfix);
			String fields = findSingleValue(callParams, PARAM.editfields, postfix);
			String values = findSingleValue(callParams, PARAM.editvalues, postfix);
			String keyValue = findSingleValue(callParams, PARAM.editkeyvalue, postfix);
			String geometry = findSingleValue(callParams, PARAM.geometry, postfix);

			actions.add(new EditAction(action, fields, values, keyValue, geometry, postfix));
		}

		return new EditCall(params, layerId, keyField, skipChecks, actions);
	}

	private static String resolveLayerId(ParameterList callParams) {
		String layerId = NvParameter.getParameterValue(ExtEditBuilder.EDIT_LAYER_ID, callParams);
		if (StringUtils.isBlank(layerId)) {
			return NvParameter.getParameterValue(ExtEditBuilder.EDIT_TABLE_ID, callParams);
		} else {
			return layerId;
		}
	}

	/**
	 * "edittableid" is only consulted when "editlayerid" is blank, so editlayerid wins when both
	 * are given.
	 */
	private static String resolveLayerIdOrTable(ParameterList callParams) {
		String layerId = NvParameter.getParameterValue(PARAM.editlayerid.name(), callParams);
		if (StringUtils.isBlank(layerId)) {
			return NvParameter.getParameterValue(PARAM.edittableid.name(), callParams);
		} else {
			return layerId;
		}
	}

	/**
	 * Returns null when the parameter is absent for this postfix, and throws when it is given more
	 * than once.
	 */
	private static String findSingleValue(CallParameters callParams, IParameterDescription<PARAM> desc, String postfix) {
		String value = null;
		List<NvParameter> list = callParams.getMatchingParameters(desc, postfix);
		checkSingleParam(list, desc, postfix, callParams);
		if (!list.isEmpty()) {
			NvParameter param = list.get(0);
			value = param.getValue();
		}
		return value;
	}

	/**
	 * At most one parameter with the same postfix may be found.
	 *
	 * @param params all parameters that matched the postfix
	 * @param expectedDesc what was looked for
	 * @param expectedPostfix the desired postfix
	 * @param allParams the full list of all available parameters
	 *
	 * @throws IllegalArgumentException in case there is more than one parameter with the desired postfix
	 */
	private static void checkSingleParam(final List<NvParameter> params, IParameterDescription<PARAM> expectedDesc, String expectedPostfix, final CallParameters allParams) {
		// Thrown as IllegalArgumentException, not UncheckedException, so the resolvers' catch
		// blocks do not turn it into null.
		if (params.size() > 1) {
			throw new IllegalArgumentException(String.format(
					"There must never be more than one param '%s' with the postfix '%s'; found %dx. All parameters in the external call: %s",
					expectedDesc, expectedPostfix, params.size(), allParams.toNvParameters()));
		}
	}
}
