/*
 * Prints the name of the map projection used for a print, and stays out of field selection because
 * isVisible is always false. The projection id from the print request is matched against the
 * projections that the project's map context resolves, and the matching one's localized name is
 * printed. With no id or no match, the print tool configuration's main projection name is used,
 * and if that is missing or blank, the map service's own name or its default.
 */
package com.tormerel.functions.impl.print.field.type;

import com.tormerel.comm.beans.wocomm_cs.GET_PRINT_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.TOOL_PRINT_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.pages.PrintLayoutBuilder;
import com.tormerel.functions.impl.projection.Projection;

import org.apache.commons.lang3.StringUtils;

public class ProjectionPrintField extends BasePrintField {

	public ProjectionPrintField(PrintField field) {
		super(field, null, null, null);
	}

	@Override
	public <D extends OutputSpec> String renderValueFor(D spec) {
		Project project = GroupProjectSession.requireGroupProject().getProject();
		return getProjectionName(project, (PrintLayoutBuilder) spec);
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	// the projection chosen in the request wins over the configured main projection
	private static String getProjectionName(Project project, PrintLayoutBuilder spec) {
		String projectionId = spec.getRequest().getId_Projection();
		if (StringUtils.isNotBlank(projectionId)) {
			// Ids are compared with exact, case-sensitive equals and the first match wins. A
			// matching projection whose name resolves to null returns null without trying the
			// fallback.
			for (Projection projection : project.getMapContext().getResolver().getProjections()) {
				if (projection.getConfig().getId_Projection().equals(projectionId)) {
					return ResourceLookup.getDefaultValue(projection.getConfig().getProjection_Name());
				}
			}
		}
		return getMainProjectionName(project.getMapContext());
	}

	private static String getMainProjectionName(MapServiceGroup<?> mapService) {
		// The main name is read from the project in the current session, not from a caller's
		// project.
		Project project = GroupProjectSession.requireGroupProject().getProject();
		TOOL_PRINT_Config config = project.getConfig(TOOL_PRINT_Config.class);
		String projectionName = null;
		if ((config != null) && (config.getPROJECTIONLIST() != null)
				&& (config.getPROJECTIONLIST().getMain_Projection_Name() != null)) {
			projectionName = ResourceLookup.getDefaultValue(config.getPROJECTIONLIST().getMain_Projection_Name());
		}
		// A blank configured name, such as whitespace only, also falls back to the service name.
		return StringUtils.isNotBlank(projectionName) ? projectionName : mapService.getServiceNameOrDefault();
	}
}
