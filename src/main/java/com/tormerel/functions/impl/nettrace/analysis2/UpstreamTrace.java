/*
 * Selects the upstream trace for the shared net trace analysis: the constructor passes project and
 * config straight to NettraceAnalysis, and getType2 returning TRACE___UPSTREAM is the only
 * behavior added.
 */
package com.tormerel.functions.impl.nettrace.analysis2;

import com.tormerel.core.config.project.ANALYSIS_USECASE_NETTRACE_Config;
import com.tormerel.core.config.project.Nettrace_Type_List;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

public class UpstreamTrace extends NettraceAnalysis<ServiceVariants.NettraceVariant> {

	public UpstreamTrace(Project project, ANALYSIS_USECASE_NETTRACE_Config config) {
		super(project, config);
	}

	@Override
	public Nettrace_Type_List getType2() {
		return Nettrace_Type_List.TRACE___UPSTREAM;
	}

}
