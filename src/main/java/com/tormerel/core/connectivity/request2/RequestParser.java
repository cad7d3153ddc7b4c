package com.tormerel.core.connectivity.request2;

import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.SelectionBuilder;
import com.tormerel.core.connectivity.request.SelectionMode;
import com.tormerel.core.util.CsvUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.edit.create2.CreateFeatureBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class RequestParser {

	public static final String ACTION = "action";
	public static final String SYNDBVOID = "syndbvoid";

	private static final String SEPARATOR = "#";

	private RequestParser() {
	}

	/**
	 * Splits a string payload row (separated with col-separators) and returns the
	 * values as a list. Can also handle cases where last value is void (just
	 * semi-colon)
	 */
	public static List<String> splitWithSeparators(String input) {
		List<String> result = new ArrayList<String>();

		if (StringUtils.isBlank(input)) {
			return result;
		}

		String separatedInput = input;

		boolean appendedSeparator = false;
		// Attach a temporary value at the end of payload
		if (separatedInput.endsWith(";")) {
			separatedInput += SEPARATOR;
			appendedSeparator = true;
		}

		for (String s : CsvUtil.parseValues(separatedInput)) {
			result.add(s);
		}

		// Remove last void value
		if (appendedSeparator) {
			result.remove(result.size() - 1);
		}

		return result;
	}

	/**
	 * From the 'keyname' and 'keyvalue' query parameters, generates a list of
	 * {@link PARAMETER_Client}s.
	 */
	public static List<PARAMETER_Client> parseKeyValues(ParameterList params) {
		List<PARAMETER_Client> result = new ArrayList<PARAMETER_Client>();
		// Parameter order matters: each keyname must be directly followed by its keyvalue.
		for (int i = 0; i < params.size(); i++) {
			NvParameter current = params.get(i);
			if ("keyname".equals(current.getName())) {
				if (i < params.size() - 1) {
					NvParameter next = params.get(i + 1);
					if ("keyvalue".equals(next.getName())) {
						// The pairs come out in request order, and duplicate names are kept.
						result.add(CreateFeatureBuilder.newParameter(current.getValue(), next.getValue()));
					} else {
						throw ThrowableUtil.wrap("keyname must always be followed by a keyvalue parameter",
								(Throwable) null);
					}
					// Skips the keyvalue that has just been consumed, so it is not inspected again
					// as the loop's next parameter.
					i++;
				} else {
					throw ThrowableUtil.wrap("keyname can not be the last parameter in a request", (Throwable) null);
				}
			}
		}

		return result;
	}

	/**
	 * A wrapper over {@link SelectionBuilder} which enforces the geometry type for
	 * the created selection.
	 */
	public static SELECTION_Client selectionWithType(ParameterList params, Geometry_Type_List geometryType) {

		// Returns null when SelectionBuilder builds no selection.
		SELECTION_Client selection = SelectionBuilder.buildSelection(params, SelectionMode.MODE_ALL);

		if (selection == null) {
			return null;
		}

		if (geometryType == null) {
			return selection;
		}

		if (selection.getGEOMETRY() != null) {
			GEOMETRY geom = selection.getGEOMETRY();
			// The given type is only a default; a type already on the geometry is kept. A
			// selection without a geometry is returned unchanged.
			if (geom.getType() == null) {
				geom.setType(geometryType);
			}
		}

		return selection;
	}

	/**
	 * Extracts the featureId value (if any) and assigns it to the provided request.
	 */
	public static void applyFeatureId(ParameterList params, Edit_Request request) {
		// A null parameter list leaves the request untouched.
		if (params == null) {
			return;
		}

		for (NvParameter current : params) {
			if ("featureid".equals(current.getName())) {
				// The selection is created only on demand, so an existing selection keeps its
				// other fields.
				if (request.getSELECTION() == null) {
					request.setSELECTION(new SELECTION_Client());
				}
				request.getSELECTION().setFidset(current.getValue());
				// Only the first featureid parameter is used; later ones are ignored.
				break;
			}
		}
	}
}
