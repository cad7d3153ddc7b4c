/*
 * Supplies configuration parameters from a project file.
 */
package com.tormerel.core.authorization.toolaccess;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.ProjectConfigFile;

import java.util.List;

@FunctionalInterface
public interface ParameterSource {

	List<? extends ConfigParameter> getParameters(ProjectConfigFile projectFile);

	/**
	 * True when either the token or the project file is null.
	 */
	default boolean isIncomplete(IUserToken token, ProjectConfigFile projectFile) {
		return token == null || projectFile == null;
	}
}
