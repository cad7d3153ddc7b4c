/*
 * Returns a project's configuration as a marshalled string, but only to a user who authenticates
 * and is authorized for that project. The constructor reads the project, user, password and
 * timestamp parameters. getResult salts the password with the timestamp, which can be used once
 * through a shared cache, and checks that user management is configured and the parameters are
 * present. It then builds the user from the name and decrypted password, loads the project
 * configuration and resolves the user against that project before marshalling. Exceptions become
 * error results: unchecked ones are logged at debug level, all others at error level.
 */
package com.tormerel.core.batch2;

import com.tormerel.core.authorization.login.AuthorizedUserFactory;
import com.tormerel.core.authorization.login.UserCredentials;
import com.tormerel.core.authorization.user.UserResolver;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.batch.action.BatchActionType;
import com.tormerel.core.batch.BatchAction;
import com.tormerel.core.result.BatchResult;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.ProjectConfigHandle;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.security.credentials.Password;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.http.servlet.HttpParam;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.SaltParameter;
import com.tormerel.core.util.http.servlet.SaltParameterCache;
import com.tormerel.core.util.http.servlet.SaltedParam;
import com.tormerel.core.util.logging.Logs;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ProjectConfigurationAction implements BatchAction {

	private final HttpParam projectParam;
	private final HttpParam userParam;
	private final HttpParam passwordParam;
	private final HttpParam timestampParam;

	private SaltedParam credentials;

	public ProjectConfigurationAction(IHttpRequestWrapper request) {
		this.projectParam = readProject(request);
		this.userParam = readUser(request);
		this.passwordParam = readPassword(request);
		this.timestampParam = readTimestamp(request);
	}

	private static HttpParam readProject(IHttpRequestWrapper request) {
		return request.getParameterCaseInsensitive(PARAM.project).orElseGet(() -> null);
	}

	private static HttpParam readUser(IHttpRequestWrapper request) {
		return request.getParameterCaseInsensitive(PARAM.user).orElseGet(() -> null);
	}

	private static HttpParam readPassword(IHttpRequestWrapper request) {
		return request.getParameterCaseInsensitive(PARAM.password).orElseGet(() -> null);
	}

	private static HttpParam readTimestamp(IHttpRequestWrapper request) {
		return request.getParameterCaseInsensitive(PARAM.timestamp).orElseGet(() -> null);
	}

	@Override
	public BatchActionType getAction() {
		return BatchActionType.GET_PROJECT_CONFIGURATION;
	}

	@Override
	public BatchResult getResult() {
		try {
			prepareCredentials();
			checkParameters();
			// The user object is built before the project lookup, but authorization is checked
			// only after the project is found. An unknown project therefore reports "not found"
			// rather than "not authorized".
			var authorizedUser = AuthorizedUserFactory.fromCredentials(getUser(), getCredentialsKey());
			ProjectConfigFile projectConfig = findProject();
			if (projectConfig == null) {
				throwProjectNotFound();
			}
			checkUserAuthorized(authorizedUser);
			return BatchResult.success(projectConfig.marshalToString());
		} catch (UncheckedException e) {
			Logs.CLIENT.debug(e);
			// When the user-facing message is blank, the technical message is returned instead.
			if (e.getUserMessage().isBlank()) {
				return BatchResult.error(e.getMessage());
			}
			return BatchResult.error(e.getUserMessage().getMessage().toString());
		} catch (Exception e) {
			// Logged at error level, unlike UncheckedException, which is logged only at debug
			// level.
			Logs.CLIENT.error(e);
			return BatchResult.error(e.getMessage());
		}
	}

	private void prepareCredentials() {
		credentials = SaltedParam.of(passwordParam).setSalt(newSalt(timestampParam));
	}

	private static SaltParameter newSalt(HttpParam timestamp) {
		return useSalt(SaltParameter.fromParam(timestamp));
	}

	/* a salt may be used only once, a repeated one is rejected */
	private static SaltParameter useSalt(SaltParameter salt) {
		// This is the same static cache that AuthorizedProjectsAction uses, so a timestamp value
		// consumed by either action is rejected by both.
		if (SaltParameterCache.contains(salt)) {
			throw ThrowableUtil.create(String.format("Salt parameter '%d' already used!", salt.getValue()));
		}
		SaltParameterCache.put(salt);
		return salt;
	}

	private void checkParameters() {
		// The order of the checks decides which error is reported. Without a user management
		// connection, that message wins even when every parameter is missing.
		if (isUserManagementDisabled()) {
			throwNoUserManagement();
		}
		if (isProjectBlank()) {
			throwMissingProject();
		}
		if (isUserBlank()) {
			throwMissingUser();
		}
		if (isPasswordBlank()) {
			throwMissingPassword();
		}
	}

	private static boolean isUserManagementDisabled() {
		return !UserManager.isConnectionConfigured();
	}

	private static void throwNoUserManagement() {
		throw ThrowableUtil.create(
			"Supported only when working with user management (\"UM Pro\"). There is no valid user management connection configured in the application");
	}

	private static void throwMissingProject() {
		throw new IllegalArgumentException(
			"Parameter <project> is missing. Project configuration cannot be returned!");
	}

	private static void throwMissingUser() {
		throw new IllegalArgumentException(
			"Parameter <user> is missing. Project configuration can be returned only for an authorized user!");
	}

	private static void throwMissingPassword() {
		throw new IllegalArgumentException(
			"Parameter <password> is missing. Project configuration can be returned only for an authorized user!");
	}

	/**
	 * Whitespace-only values count as blank, for example " ".
	 */
	private boolean isProjectBlank() {
		return StringUtils.isBlank(getProject());
	}

	private String getProject() {
		if (projectParam == null) {
			return null;
		}
		return projectParam.getValue();
	}

	private boolean isUserBlank() {
		return StringUtils.isBlank(getUser());
	}

	private String getUser() {
		if (userParam == null) {
			return null;
		}
		return userParam.getValue();
	}

	private boolean isPasswordBlank() {
		return StringUtils.isBlank(getEncryptedPassword());
	}

	private String getEncryptedPassword() {
		if (credentials == null) {
			return null;
		}
		return credentials.getEncryptedValue();
	}

	private ProjectConfigFile findProject() {
		// A null config file means the project is unknown or unavailable, and the caller turns
		// that into an error.
		return ProjectConfigHandle.of(getProject()).getConfigFile();
	}

	private void throwProjectNotFound() {
		throw ThrowableUtil.create("Project '" + getProject() + "' not found or available");
	}

	private void checkUserAuthorized(com.tormerel.core.authorization.login.AuthorizedUser user) {
		// Here the resolver receives the project name, so the result depends on the user's rights
		// for that project. A null result means no access.
		if (UserResolver.resolve(getProject(), user) == null) {
			throwNotAuthorized();
		}
	}

	private void throwNotAuthorized() {
		throw ThrowableUtil.create(String.format("User '%s' is not authorized to use the project '%s'.",
			getUser(), projectParam));
	}

	private Password getCredentialsKey() {
		// Precondition: credentials is non-null, which holds because this is called only after
		// checkParameters.
		var password = credentials.getDecryptedValue();
		return Passwords.of(password);
	}

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE);
		// Only the project and user are appended; no password value appears in the string.
		builder.append(getProject());
		builder.append(getUser());
		return builder.toString();
	}

}
