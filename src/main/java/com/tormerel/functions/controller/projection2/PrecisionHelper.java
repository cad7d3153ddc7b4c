/*
 * Chooses how many fraction digits formatted coordinates get: the project's display precision for
 * the main system, otherwise the target projection's configured result precision.
 */
package com.tormerel.functions.controller.projection2;

import com.tormerel.core.authorization.AuthorizationContext;
import com.tormerel.functions.impl.projection.Projection;

import java.util.function.IntSupplier;

public class PrecisionHelper {

	private PrecisionHelper() {
	}

	public static int resolvePrecision(boolean fromMain, Projection targetConfig,
			IntSupplier configredResultPrecission) {
		// Only this branch reads the supplier, and it never touches targetConfig, so callers may
		// pass a null config when fromMain is true.
		if (fromMain) {
			return configredResultPrecission.getAsInt();
		} else {
			return targetConfig.getConfig().getResultprecision().intValue();
		}
	}

	public static IntSupplier precisionSupplier() {
		return () -> AuthorizationContext.current().getProject().getCoordinateSettings().getDisplaySettings()
				.getPrecision();
	}
}
