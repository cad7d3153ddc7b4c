/*
 * Gates the geodata upload tool in two stages: the project must hold a TOOL_UPLOAD_GEODATA config,
 * and only then is the map context's print exporter probed as the upload container.
 * checkUploadService is public and static and takes only a CheckResult and a map context, so it
 * does not depend on the authorization.
 */
package com.tormerel.core.authorization.toolchecks;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.project.TOOL_UPLOAD_GEODATA_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.soe.Functionality;
import com.tormerel.functions.geoserver.ops.PrintExporter;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;

public final class UploadGeodataCheck implements ToolCheck {

	@Override
	public IFunctionality[] getFunctionalities() {
		return new IFunctionality[] { 
				TOOL.UPLOAD_GEODATA
		};
	}

	@Override
	public CheckResult check(GroupProject authorization) {
		CheckResult result = new CheckResult();
		
		Project project = authorization.getProject();

		// configured
		TOOL_UPLOAD_GEODATA_Config config = project.getConfig(TOOL_UPLOAD_GEODATA_Config.class);
		if (config == null) {
			result.addReason("upload tool not configured");
		} else {
			checkUploadService(result, project.getMapContext());
		}

		return result;
	}
	
	/**
	 * The map context must not be null, because it is dereferenced at once. A missing exporter
	 * yields a reason with the GLOBAL tool error ID or NA. A failing availability probe is passed
	 * to ErrorUtil, and its message becomes the reason.
	 */
	public static void checkUploadService(final CheckResult result, final MapServiceGroup<?> mapContext) {
		PrintExporter exporter = mapContext.getPrintService().getExporter();
		if (exporter == null) {
			UncheckedException upstreamError = mapContext.getToolError(Functionality.GLOBAL);
			result.addReason("no valid map service could be resolved to serve as container for uploading (errorID: " + (upstreamError != null ? upstreamError.getId() : "NA") + ")");
		} else {
			try {
				exporter.checkAvailability();
			} catch (Exception e) {
				ErrorUtil.handleThrowable(e);
				result.addReason(e.getMessage());
			}
		}
	}
}
