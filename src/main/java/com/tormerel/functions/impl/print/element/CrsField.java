/*
 * Supplies the printed projection name by overriding value rendering only, with three sources in
 * turn: the default value of the main projection name from the project's PROJECTIONLIST_Config,
 * then the primary content's name, then the service name of the current map context.
 */
package com.tormerel.functions.impl.print.element;

import com.tormerel.core.authorization.ProjectContext;
import com.tormerel.core.config.project.PROJECTIONLIST_Config;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.series.request.PrintRequest;

import org.springframework.util.ObjectUtils;

/**
 * Field that prints the name of the main projection, of the primary content or of the map context.
 */
public class CrsField extends BasePrintField {

	public static final String CRS = "syn_crs";

	public static final String CRS_CAPTION = "syn_crs_caption";

	public CrsField(final PrintField layout) {
		super(layout, null, null, null, false, false);
	}

	@Override
	public <D extends OutputSpec> String renderValueFor(final D printRequest) {
		String name = null;
		// The request is cast to PrintRequest, so any other OutputSpec passed here fails with a
		// ClassCastException.
		final PROJECTIONLIST_Config o = ((PrintRequest) printRequest).getProject().getLanguages();
		if (o != null) {
			name = ResourceLookup.getDefaultValue(o.getMain_Projection_Name());
		}
		// ObjectUtils.isEmpty counts both null and the empty string as missing, so an absent
		// config or an empty configured name reaches the fallbacks.
		if (ObjectUtils.isEmpty(name)) {
			if (printRequest.getPrimaryContent() != null && printRequest.getPrimaryContent().getName() != null) {
				return printRequest.getPrimaryContent().getName().getName();
			}
			final MapServiceGroup<?> ctx = ProjectContext.getInstance().markStarted().getMapContext();
			name = getCrsDisplayName(ctx);
		}
		return name;
	}


	private static String getCrsDisplayName(final MapServiceGroup<?> ctx) {
		return ctx.getServiceNameOrDefault();
	}

}
