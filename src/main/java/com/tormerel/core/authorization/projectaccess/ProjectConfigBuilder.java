/*
 * Produces a ProjectConfigFile for one user by loading or unmarshalling a project file and then
 * running four authorization appliers over it. Callers set the file with withProjectFile or
 * readProjectFile, optionally set the user and group rights, then call build, which requires a
 * file. The appliers all receive the same file, user and rights, and they change that file. They
 * run only when there is a user with a login and the file has no error yet; otherwise the file
 * comes back untouched.
 */
package com.tormerel.core.authorization.projectaccess;

import com.tormerel.core.authorization.info.UserGroupRights;
import com.tormerel.core.authorization.toolaccess.ToolAccessApplier;
import com.tormerel.core.authorization.extent.ExtentAuthorizer;
import com.tormerel.core.authorization.mapview.ProjectRightsApplier;
import com.tormerel.core.authorization.service2.ServiceRightsAuthorizer;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.config.ConfigUnmarshaller;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.io.File;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Builds the project configuration:
 * <ul>
 * <li>{@link ProjectConfigFile}
 * <li>applies the user authorization rules
 * </ul>
 */
public class ProjectConfigBuilder {

	/**
	 * Set by either loader; a later call replaces an earlier one.
	 */
	private ProjectConfigFile projectFile;
	private AuthorizedUser user;
	private UserGroupRights authInfo;

	public ProjectConfigBuilder withProjectFile(File projectFile) {
		// Goes through ProjectManager's loading, unlike readProjectFile, which builds the file
		// directly from the given unmarshaller.
		this.projectFile = ProjectManager.getInstance().loadFile(projectFile);
		return this;
	}

	public ProjectConfigBuilder readProjectFile(File projectFile, ConfigUnmarshaller unmarshaller) {
		// Try-with-resources closes the TimedAction once unmarshalling ends, whether or not it
		// throws.
		try (TimedAction action = new TimedAction("test", Logs.CONFIG)) {
			this.projectFile = new ProjectConfigFile(projectFile, unmarshaller.unmarshall(projectFile, action));
		}
		return this;
	}

	public ProjectConfigBuilder withUser(AuthorizedUser user) {
		this.user = user;
		return this;
	}

	public ProjectConfigBuilder withAuthInfo(UserGroupRights authInfo) {
		this.authInfo = authInfo;
		return this;
	}

	public ProjectConfigFile build() {
		Validate.notNull(this.projectFile, "Project file must not be null!");
		// A file that already carries an error is returned as is, so rules never run on a broken
		// config; a user without a login counts as no user.
		return hasNoUser() || hasError() ? this.projectFile : applyAllRules();
	}

	/**
	 * Rules run in this order against the same file. The first failure stops the rest. An
	 * UncheckedException is stored on the file as its error. Any other exception is logged and
	 * thrown on to the caller.
	 */
	private ProjectConfigFile applyAllRules() {
		try {
			applyUserRule();
			applyGroupRule();
			applyFeatureRule();
			applyToolRule();
		} catch (UncheckedException ex) {
			if (Logs.CONFIG.isInfoEnabled())
				Logs.CONFIG.info(ex);
			this.projectFile.setError(ex);
		} catch (Exception ex) {
			Logs.CONFIG.error(ex);
			throw ex;
		}
		return this.projectFile;
	}

	private void applyUserRule() {
		new ServiceRightsAuthorizer().apply(this.projectFile, this.user, this.authInfo);
	}

	private void applyGroupRule() {
		new ProjectRightsApplier().apply(this.projectFile, this.user, this.authInfo);
	}

	private void applyFeatureRule() {
		new ExtentAuthorizer().apply(this.projectFile, this.user, this.authInfo);
	}

	private void applyToolRule() {
		new ToolAccessApplier().apply(this.projectFile, this.user, this.authInfo);
	}

	private boolean hasNoUser() {
		// Both a missing user and a user whose login is null skip every rule, even when authInfo
		// is set.
		return this.user == null || this.user.getUserLogin() == null;
	}

	private boolean hasError() {
		return this.projectFile.getError() != null;
	}

	@Override
	public String toString() {
		// Reflection lists all three fields in short-prefix style.
		return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
