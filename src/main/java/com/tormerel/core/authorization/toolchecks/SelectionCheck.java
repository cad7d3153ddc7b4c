/*
 * Gates the four spatial selection tools with one shared condition: check builds a
 * FunctionalityQuery for the authorization with the SELECT_SPATIAL action and adds a reason when
 * that query returns no functionalities.
 */
package com.tormerel.core.authorization.toolchecks;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.toolbar.FunctionalityQuery;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;

public final class SelectionCheck implements ToolCheck {

	@Override
	public IFunctionality[] getFunctionalities() {
		return new IFunctionality[] { 
				TOOL.SELECT_LINE, 
				TOOL.SELECT_PERIPHERY, 
				TOOL.SELECT_POLYGON, 
				TOOL.SELECT_RECTANGLE 
		};
	}

	@Override
	public CheckResult check(GroupProject authorization) {
		CheckResult result = new CheckResult();

		// spatial selectable layers present
		if (new FunctionalityQuery().setAuthorization(authorization)
				.setAction(EAuthorizableAction.SELECT_SPATIAL)
				.getFunctionalities()
				.isEmpty()) {
			result.addReason("project has no spatial selectable containers");
		}
				
		return result;
	}

}
