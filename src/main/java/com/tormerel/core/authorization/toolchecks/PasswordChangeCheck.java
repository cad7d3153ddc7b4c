/*
 * Gates the password change tool on the user management store: check returns a CheckResult with
 * one reason when UserManager reports the database as not writable, and an empty result otherwise.
 */
package com.tormerel.core.authorization.toolchecks;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;

public final class PasswordChangeCheck implements ToolCheck {

	@Override
	public IFunctionality[] getFunctionalities() {
		return new IFunctionality[] { 
				TOOL.PASSWORDCHANGE
		};
	}
	
	@Override
	public CheckResult check(GroupProject authorization) {
		CheckResult result = new CheckResult();

		// database writeable
		if (!UserManager.isWritable()) {
			result.addReason("the UM database is not writeable");
		}

		return result;
	}

}
