/*
 * Serves a batch request that returns project configurations for user-management groups passed as
 * an encrypted roles parameter salted with a request timestamp. getResult drives the flow: it
 * builds the salted roles once, checks that a user-management connection is configured and the
 * roles are not blank, then decrypts them into an active authorized user. That user keeps only the
 * roles that match known group names, and the matching login user and its group rights are bound
 * to the session. One configuration is then built per project allowed for the current subsession.
 * Failures become error results, and the current subsession is released on every exit.
 */
package com.tormerel.core.batch2;

import com.tormerel.core.authorization.info.UserGroupFactory;
import com.tormerel.core.authorization.info.UserGroupRights;
import com.tormerel.core.authorization.info.UserGroupSession;
import com.tormerel.core.authorization.projectaccess.AllowedProjects;
import com.tormerel.core.authorization.projectaccess.ProjectConfigBuilder;
import com.tormerel.core.authorization.pvp.SimpleRole;
import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.authorization.login.AuthorizedUserFactory;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.authorization.user.User;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.batch.action.BatchActionType;
import com.tormerel.core.batch.BatchAction;
import com.tormerel.core.result.BatchResult;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.ProjectConfigRegistry;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.http.servlet.HttpParam;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.SaltParameter;
import com.tormerel.core.util.http.servlet.SaltParameterCache;
import com.tormerel.core.util.http.servlet.SaltedParam;
import com.tormerel.core.util.logging.Logs;

import java.io.File;
import java.util.regex.Pattern;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class GetProjectConfigurationsCommand implements BatchAction {
	private static final Pattern ROLES_SEPARATOR = Pattern.compile("@@@");

	private final HttpParam rolesParam;
	private final HttpParam timestampParam;
	/**
	 * Created lazily and only once per instance, because each creation claims the timestamp salt
	 * and a second claim of the same salt throws.
	 */
	private SaltedParam roles;

	public GetProjectConfigurationsCommand(IHttpRequestWrapper request){
		this.rolesParam = parseRolesParam(request);
		this.timestampParam = parseTimestampParam(request);
	}

	private static HttpParam parseRolesParam(IHttpRequestWrapper request) {
		// An absent parameter is kept as null rather than an empty Optional.
		return request.getParameterCaseInsensitive(PARAM.roles).orElseGet(() -> null);
	}

	private static HttpParam parseTimestampParam(IHttpRequestWrapper request) {
		return request.getParameterCaseInsensitive(PARAM.timestamp).orElseGet(() -> null);
	}

	@Override
	public BatchActionType getAction() {
		return BatchActionType.GET_PROJECT_CONFIGURATIONS;
	}

	@Override
	public BatchResult getResult() {
		try {
			if(roles == null){
				initRoles();
			}
			// Runs after initRoles, so a reused salt is reported before the connection and roles
			// checks.
			validateRequest();
			AuthorizedUser authorizedUser = buildRoles(getDecryptedRoles());
			bindUser(authorizedUser);
			// buildProjectConfigurations reads these rights back through
			// UserGroupSession.currentUserGroup, so they must be stored before it runs.
			UserGroupSession.storeUserGroup(UserGroupFactory.fromSession(authorizedUser));
			ProjectConfigRegistry registry = buildProjectConfigurations();
			return BatchResult.success(registry.buildSummary());
		} catch (UncheckedException e) {
			if(Logs.CLIENT.isDebugEnabled()) {
				Logs.CLIENT.debug(e);
			}
			// The user-facing message of an UncheckedException is preferred, and the technical
			// message is used only when that one is empty; these are logged only at debug level.
			return e.getUserMessage().isEmpty() ?
					BatchResult.error(e.getMessage()) :
					BatchResult.error(e.getUserMessage().getText().toString());
		} catch (Exception e) {
			Logs.CLIENT.error(e);
			return BatchResult.error(e.getMessage());
		} finally {
			// Runs on success and on failure alike, so a subsession taken during the request is
			// not left held.
			GetProjectConfigurationsCommand.releaseSubSession();
		}
	}

	private void initRoles(){
		this.roles = SaltedParam.of(rolesParam).setSalt(createSalt(timestampParam));
	}

	private static SaltParameter createSalt(HttpParam timestampParam){
		return claimSalt(SaltParameter.fromParam(timestampParam));
	}

	/**
	 * Makes each salt single-use: a later request carrying the same timestamp value is rejected
	 * instead of being processed again.
	 */
	private static SaltParameter claimSalt(SaltParameter salt){
		if(SaltParameterCache.contains(salt)){
			throw ThrowableUtil.create(String.format("Salt parameter '%d' already used!", salt.getValue()));
		}

		SaltParameterCache.put(salt);
		return salt;
	}

	private static void releaseSubSession(){
		if(SubsessionManager.getCurrent() != null){
			SubsessionManager.getCurrent().release();
		}
	}

	private void bindUser(AuthorizedUser authorizedUser){
		SessionUsers.setSessionUser(findUser(authorizedUser));
	}

	private User findUser(AuthorizedUser authorizedUser) {
		User user = (User) UserFactory.getLoginUser(authorizedUser);
		if (user == null) {
			failNoUser();
		}
		return user;
	}

	private static AuthorizedUser buildRoles(String roles) {
		// Checked separately from validateRequest, which tests only whether a connection is
		// configured, while this tests that a manager instance exists.
		if (UserManager.getInstance() == null) {
			failUserManagementMissing();
		}
		AuthorizedUser user = AuthorizedUserFactory.newActiveUser();
		addRoles(roles, user);
		return user;
	}

	/**
	 * Names that are not known groups are dropped without error; if none match, the user has no
	 * roles but the request still continues.
	 */
	private static void addRoles(String roles, AuthorizedUser user) {
		String[] groups = UserManager.getInstance().getGroupNames();
		for(String roleName : ROLES_SEPARATOR.split(roles)){
			if(ArrayUtils.contains(groups, roleName)){
				user.addRole(new SimpleRole(roleName));
			}
		}
	}

	private void failNoUser() {
		throw ThrowableUtil.create(String.format("No user cannot be got or created from the user management, using roles %s.", roles.getDecryptedValue()));
	}

	private static ProjectConfigRegistry buildProjectConfigurations() {
		ProjectConfigRegistry registry = new ProjectConfigRegistry();
		// Reads the user set by bindUser, so this must run after it.
		User sessionUser = (User) SessionUsers.getCurrent();
		UserGroupRights rights = UserGroupSession.currentUserGroup();
		// An empty allowed-project list yields an empty registry, which getResult still returns as
		// a success.
		AllowedProjects.forSession(SubsessionManager.getCurrent()).stream()
				.map(s -> buildProjectConfiguration(s, sessionUser, rights))
				.forEach(registry::register);
		return registry;
	}

	protected static ProjectConfigFile buildProjectConfiguration(String project, User user, UserGroupRights rights){
		return new ProjectConfigBuilder()
				.withProjectFile(getProjectDirectory(project))
				.withUser(user)
				.withAuthInfo(rights)
				.build();
	}

	private static File getProjectDirectory(String project){
		return ProjectManager.getInstance().findConfigFile(project);
	}

	private void validateRequest() {
		if(isUserManagementMissing()){
			failUserManagementMissing();
		}

		if(isRolesBlank()){
			failRolesMissing();
		}
	}

	private static boolean isUserManagementMissing(){
		return !UserManager.isConnectionConfigured();
	}

	private static void failUserManagementMissing(){
		throw ThrowableUtil.create("Supported only when working with user management (\"UM Pro\"). There is no valid user management connection configured in the application.");
	}

	private static void failRolesMissing(){
		throw new IllegalArgumentException("Parameter <roles> is missing. Project configurations can be returned only for an user management group!");
	}

	/**
	 * Null, empty and whitespace-only encrypted values all count as missing.
	 */
	private boolean isRolesBlank() {
		return StringUtils.isBlank(getEncryptedRoles());
	}

	/**
	 * Can be the first access to roles, for example from toString, in which case it also claims
	 * the timestamp salt.
	 */
	private String getEncryptedRoles(){
		if(roles == null){
			initRoles();
		}

		return roles.getEncryptedValue();
	}

	private String getDecryptedRoles(){
		return roles.getDecryptedValue();
	}

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE);
		// Only the encrypted form is printed, so the decrypted roles never appear in this text;
		// calling this before getResult initialises roles and uses up the salt.
		builder.append(getEncryptedRoles());
		return builder.toString();
	}
}
