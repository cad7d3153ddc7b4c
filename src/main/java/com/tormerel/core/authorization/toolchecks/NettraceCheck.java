/*
 * Decides whether the network trace operations tool can be offered by running three independent
 * checks against one CheckResult. The installed license must carry the advanced product level, the
 * project's trace registry must hold at least one of four supported trace types, and a map context
 * with a global extension source must exist. The checks never stop early, so a project failing all
 * three collects three reasons. The first two checks also log a configuration warning.
 */
package com.tormerel.core.authorization.toolchecks;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.license.LicenseHolder;
import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.config.project.Nettrace_Type_List;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.soe.Functionality;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysisRegistry;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;

public final class NettraceCheck implements ToolCheck {

	@Override
	public IFunctionality[] getFunctionalities() {
		return new IFunctionality[] { 
				TOOL.NETTRACE_OPERATIONS
		};
	}

	@Override
	public CheckResult check(GroupProject authorization) {
		CheckResult result = new CheckResult();

		// Reads the license through the injector, so the injector must be set up before check
		// runs; the project passed in plays no part in this check.
		checkProductLevel(result);
		
		// TODO: this is calculated a lot of times. Calculate and use it only once
		checkNettraceTypes(authorization, result);

		checkMapContext(authorization, result);

		return result;
	}

	private static void checkProductLevel(CheckResult result) {
		LicenseHolder licenseHolder = InjectorHolder.getInjector().getInstance(LicenseHolder.class);
		if (licenseHolder.getLicense().hasProductLevel(Product_Level_List.WEB_OFFICE___ADVANCED)) {
			return;
		}

		String message = String.format("removing TOOL_NETTRACE_OPERATIONS because having no valid '%s'", Product_Level_List.WEB_OFFICE___ADVANCED);
		ThrowableUtil.logWarn(Logs.CONFIG, message, null);
		result.addReason(message);
	}

	private static void checkNettraceTypes(GroupProject authorization, CheckResult result) {
		// Passes as soon as any one of the four types is registered; the registry is looked up
		// again for each test.
		if (NettraceAnalysisRegistry.of(authorization.getProject()).hasType(Nettrace_Type_List.FIND___CONNECTED)
				|| NettraceAnalysisRegistry.of(authorization.getProject()).hasType(Nettrace_Type_List.FIND___DISCONNECTED)
				|| NettraceAnalysisRegistry.of(authorization.getProject()).hasType(Nettrace_Type_List.TRACE___DOWNSTREAM)
				|| NettraceAnalysisRegistry.of(authorization.getProject()).hasType(Nettrace_Type_List.TRACE___UPSTREAM)) {
			return;
		}

		String message = String.format("removing TOOL_NETTRACE_OPERATIONS because there is other net trace type than %s or %s configured. Only this one is supported now", 
				Nettrace_Type_List.FIND___CONNECTED, Nettrace_Type_List.FIND___DISCONNECTED, Nettrace_Type_List.TRACE___DOWNSTREAM, Nettrace_Type_List.TRACE___UPSTREAM);
		ThrowableUtil.logWarn(Logs.CONFIG, message, null);
		result.addReason(message);
	}

	private static void checkMapContext(GroupProject authorization, CheckResult result) {
		MapServiceGroup<? extends ServiceMarker> mapContext = getMapContext(authorization);
		// A null here covers a missing authorization, a missing project or a project without a map
		// context, because getMapContext folds all three into null.
		if (mapContext == null) {
			result.addReason("removing TOOL_NETTRACE_OPERATIONS because there is no map context available");
		} else if (mapContext.getGlobalSource() == null) {
			// When a context exists but has no global source, the reason carries the ID of the
			// error stored for the GLOBAL functionality, or NA when none was stored.
			UncheckedException e = mapContext.getToolError(Functionality.GLOBAL);
			result.addReason(String.format("removing TOOL_NETTRACE_OPERATIONS because there is no extension service available in this context (errorID: %s)", errorId(e)));
		}
	}

	private static String errorId(final UncheckedException e) {
		return e != null ? e.getId() : "NA";
	}

	private static MapServiceGroup<? extends ServiceMarker> getMapContext(GroupProject auth) {
		return auth != null && auth.getProject() != null ? auth.getProject().getMapContext() : null;
	}

}
