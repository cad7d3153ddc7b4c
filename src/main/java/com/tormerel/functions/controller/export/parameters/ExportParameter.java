/*
 * Lists the named inputs of the export service as IParameterDescription values; every constant
 * carries its external label, is typed as a string, allows no postfix and is not masked.
 */
package com.tormerel.functions.controller.export.parameters;

import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.util.http.servlet.ParamType;

/**
 * Enumerates the supported parameters of the export service.
 */
public enum ExportParameter implements IParameterDescription<ExportParameter> {

	WEB_MAP_AS_JSON("Web_Map_as_JSON"),
	ADDITIONAL_WEB_MAPS_AS_JSON("Additional_Web_Maps_as_JSON"),
	ADDITIONAL_SETTINGS_AS_JSON("Additional_Settings_as_JSON"),
	RETURN_ADDITIONAL_INFO("Return_Additional_Info"),
	FORMAT("Format"),
	LAYOUT_TEMPLATE("Layout_Template");

	private final String label;

	private ExportParameter(String label) {
		this.label = label;
	}

	@Override
	public ParamType getType() {
		return ParamType.STRING;
	}

	@Override
	public String getName() {
		return label;
	}

	@Override
	public final boolean isPostfixAllowed() {
		return false;
	}

	@Override
	public boolean shouldBeMasked() {
		return false;
	}

	@Override
	public String toString() {
		return getName();
	}

}
