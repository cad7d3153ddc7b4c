/*
 * Names the request parameters read when a license is generated. Each constant is described as a
 * plain string parameter that takes no postfix and is not masked, and its name is also the value
 * that turns on a flag parameter.
 */
package com.tormerel.core.authorization.license.model;

import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.util.http.servlet.ParamType;

/**
 * The request parameters accepted when creating a license.
 */
public enum LicenseParameter
		implements IParameterDescription<LicenseParameter> {
	MAC,
	EXPIRATION,
	AGS,
	WEBOFFICE,
	USERMANAGEMENT,
	WEBOFFICE_FLEX,
	WEBOFFICE_MOBILE,
	WEBOFFICE_EPAPER,
	WEBOFFICE_EXPORT,
	WEBOFFICE_MAPWIDGET,
	DEMO_LICENSE,
	VERSION,
	LICENSEFILE,
	LICENSEE,
	CORES_NUMBER;
	@Override
	public ParamType getType() {
		return ParamType.STRING;
	}

	@Override
	public final boolean isPostfixAllowed() {
		return false;
	}

	@Override
	public boolean shouldBeMasked() {
		return false;
	}
}
