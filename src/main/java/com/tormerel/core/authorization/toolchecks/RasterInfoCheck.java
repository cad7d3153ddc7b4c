/*
 * Gates the raster info tool: check adds a reason to its CheckResult when the authorization's
 * layers contain no raster layer, so the tool needs at least one.
 */
package com.tormerel.core.authorization.toolchecks;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;

public final class RasterInfoCheck implements ToolCheck {

	@Override
	public IFunctionality[] getFunctionalities() {
		return new IFunctionality[] { 
				TOOL.RASTERINFO
		};
	}

	@Override
	public CheckResult check(GroupProject authorization) {
		CheckResult result = new CheckResult();

		// raster present
		if (authorization.getLayers().getRasterLayers().isEmpty()) {
			result.addReason("project has no raster layer(s)");
		}

		return result;
	}

}
