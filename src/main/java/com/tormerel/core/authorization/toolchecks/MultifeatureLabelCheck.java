/*
 * Gates the free multifeature labeling tool on the project's layers: check adds one reason to a
 * fresh CheckResult when the authorization's layer set reports no enabled layers, and returns an
 * empty result otherwise.
 */
package com.tormerel.core.authorization.toolchecks;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;

public final class MultifeatureLabelCheck implements ToolCheck {

	@Override
	public IFunctionality[] getFunctionalities() {
		return new IFunctionality[] { 
				TOOL.MULTIFEATURE_LABEL
		};
	}

	@Override
	public CheckResult check(GroupProject authorization) {
		CheckResult result = new CheckResult();

		// free multifeature labeling
		if (authorization.getLayers().getEnabledLayers().isEmpty()) {
			result.addReason("project has no layers enabled for free multifeature labeling");
		}
		
		return result;
	}

}
