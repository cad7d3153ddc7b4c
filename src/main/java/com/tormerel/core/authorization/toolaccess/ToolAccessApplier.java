/*
 * Access rule that disables project tools the user's role does not grant. For a user with a token
 * for the project, it reads the role access flags for the application name "WebOffice". It then
 * disables every tool configured in the project file that has no flag of the same name, and
 * refreshes the file.
 */
package com.tormerel.core.authorization.toolaccess;

import at.co.synergis.usermgmt.itf.IGeoApplicationAccessFlag;
import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.info.UserGroupRights;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.project.TOOLS_Config;
import com.tormerel.core.config.project.Tool_Base;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.tool.ITool;
import com.tormerel.functions.impl.tool.ToolFieldLoader;
import com.tormerel.functions.impl.tool.Tools;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.Validate;

/**
 * Disables the tools according to UM Pro.
 */
public class ToolAccessApplier implements AccessRule {

	@Override
	public void apply(ProjectConfigFile projectFile, AuthorizedUser user, UserGroupRights authInfo) {
		Validate.notNull(projectFile, "Project file must not be null!");

		Optional<IUserToken> token = findUserToken(user, authInfo, projectFile);
		// No token means no change, so tools stay as configured.
		token.ifPresent(it -> applyTokenRights(it, projectFile));
	}

	private static void applyTokenRights(IUserToken userToken, ProjectConfigFile projectFile) {
		applyToolFlags(getAccessFlags(userToken), projectFile);
		// Refresh runs after all disabling so the file reflects the changed tools.
		projectFile.refresh();
	}

	/**
	 * A failed lookup is logged and gives an empty list, which leaves no flag to match, so every
	 * configured tool gets disabled.
	 */
	private static List<IGeoApplicationAccessFlag> getAccessFlags(IUserToken userToken) {
		try {
			return userToken.getRoleAccessFlags("WebOffice");
		} catch (Exception ex) {
			Logs.USER.error(String.format("Getting role access flags from UM failed: %s", ex));
			return Collections.emptyList();
		}
	}

	private static void applyToolFlags(List<IGeoApplicationAccessFlag> toolFlags, ProjectConfigFile projectFile) {
		TOOLS_Config[] toolsConfig = projectFile.getParameters(TOOLS_Config.class);
		if (ArrayUtils.isEmpty(toolsConfig))
			return;

		// Only the first tools configuration is checked.
		TOOLS_Config toolConfig = toolsConfig[0];
		for (ITool tool : Tools.values()) {
			Optional<Tool_Base> loadedTool = ToolFieldLoader.readTool(toolConfig, tool);
			if (isToolUnauthorized(loadedTool, tool, toolFlags))
				disableTool(loadedTool.get(), projectFile);
		}
	}

	/**
	 * A tool that is not configured in the project is never reported as unauthorized.
	 */
	private static boolean isToolUnauthorized(Optional<Tool_Base> loadedTool, ITool tool, List<IGeoApplicationAccessFlag> toolFlags) {
		return loadedTool.isPresent() && toolFlags.stream().noneMatch(matchesToolFlag(tool));
	}

	private static Predicate<? super IGeoApplicationAccessFlag> matchesToolFlag(ITool tool) {
		// Compares the flag name with the tool's constant name, ignoring case.
		return flag -> flag.getName().equalsIgnoreCase(ToolFieldLoader.constantName(tool));
	}

	private static void disableTool(Tool_Base toolConfig, ProjectConfigFile projectFile) {
		// Finds the tool's parameter in the project file by its class and identifier and disables
		// it with the UM not-authorized error code.
		projectFile.getParameter(toolConfig.getClass(), toolConfig.getIdentifier()).disable("No user rights on the tool", null, LOG_ERROR_CODE.UM_NOT_AUTHORIZED_TO_USE_THE_FUNCTIONALITY);
	}
}
