/*
 * Connects the application to a user management database and LDAP directories, and answers
 * questions about users, rights, passwords and terms of use. The constructor reads the
 * configuration and opens the read and write connections. It then opens any LDAP directories and
 * loads the optional anonymous user. Later calls reach the result through the static getInstance
 * and its helpers. While the constructor runs, it holds the configuration's monitor and publishes
 * itself through the static instance field. Because of this, helpers it calls indirectly see the
 * object under construction, and readers of the filter methods wait until it is done. When the
 * configuration is missing or switched off, every connection field stays null, and most static
 * helpers then report no restriction or an empty result.
 */
package com.tormerel.core.authorization.usermgmt;

import com.tormerel.core.authorization.user.AuthorizedUser;

import at.co.synergis.usermgmt.UserManagement;
import at.co.synergis.usermgmt.cache.config.CachingBean;
import at.co.synergis.usermgmt.itf.EAggregationOfUserGroups;
import at.co.synergis.usermgmt.itf.EUserMgmtErrorCode;
import at.co.synergis.usermgmt.itf.IGeoQueryFilterWithServiceAndLayer;
import at.co.synergis.usermgmt.itf.IUserLogin;
import at.co.synergis.usermgmt.itf.UserMgmtException;

import com.tormerel.core.BuildInfo;
import com.tormerel.core.application.Application;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authentication.AuthenticationTypeResolver;
import com.tormerel.core.authentication.UserManagementType;
import com.tormerel.core.authorization.aggregation.RightsAggregationRules;
import com.tormerel.core.authorization.login.AuthorizedUserFactory;
import com.tormerel.core.authorization.login.LoginCredentials;
import com.tormerel.core.authorization.login.LoginSessions;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.appli.Dbconnect;
import com.tormerel.core.config.appli.JNDI_LDAP_Config;
import com.tormerel.core.config.appli.USERMANAGEMENT_CACHING_Config;
import com.tormerel.core.config.appli.USERMANAGEMENT_Config;
import com.tormerel.core.config.appli.USERMANAGEMENT_LOGIN_Config;
import com.tormerel.core.config.appli.Username_Display_List;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.data.DataAccess;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.security.credentials.Password;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.jdbc.Database;
import com.tormerel.functions.impl.jdbc.connection.VersionedDbProvider;
import com.tormerel.functions.impl.ldap.LdapDirectory;
import com.tormerel.util.version.EVersionComparison;
import com.tormerel.util.version.VersionNumberMisc;
import com.tormerel.util.version.VersionNumberUmDb;

import java.lang.reflect.InvocationTargetException;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Wraps the user management library objects for the read and write connections and applies the
 * application's configuration rules to them.
 */
public class UserManager {

	/**
	 * Kept as a float so the password age division keeps its fraction; 60 * 60 * 24 gives 86400
	 * seconds.
	 */
	private static final float secondsPerDay = 60 * 60 * 24;

	/**
	 * Non-null only while a constructor is running; the finally block clears it again, so
	 * getInstance otherwise falls back to the application services.
	 */
	private static UserManager instance;

	/**
	 * Copied from the UM authentication section at construction; false when that section or the
	 * whole user management is absent.
	 */
	private final Boolean changePasswordOnNewUser;

	public static final String appName = "WebOffice";

	/**
	 * Shared across all instances; set when initialization throws and cleared when it succeeds or
	 * is disabled, so getInitError reports only the latest attempt.
	 */
	private static UncheckedException lastInitError;

	/**
	 * Null when no read connection is configured; most lookups test this before use.
	 */
	private final UserManagement readManagement;
	private final UserManagement writeManagement;
	/**
	 * Database entry of the first connection opened (read before write), used to build failures
	 * with database context and to check availability in ensureConnected.
	 */
	private Database connectionFactory;
	private AuthorizedUser anonymousUser;
	/**
	 * Only filled for JNDI/LDAP or SSO authentication; directories that fail to open are disabled
	 * and left out.
	 */
	private List<LdapDirectory> ldapConnections;
	private final USERMANAGEMENT_Config config;

	/**
	 * A null timedAction makes the constructor create its own log scope and flush it at the end; a
	 * caller-supplied one is left for the caller to flush.
	 */
	public UserManager(USERMANAGEMENT_Config config, TimedAction timedAction) {
		TimedAction ta = timedAction != null ? timedAction : new TimedAction("User Management initialization", Logs.UTIL);
		if (isDisabled(config)) {
			if (config == null) {
				ta.addMessage("User Management is not configured. Application will work without it (anonymous, or UM Light)");
			} else {
				ta.addMessage("User Management configuration turned off. Application will work without it (anonymous, or UM Light)");
			}
			// All final fields must still be assigned on this early-return path, so each is set to
			// its neutral value here.
			this.config = null;
			this.readManagement = null;
			this.writeManagement = null;
			this.changePasswordOnNewUser = false;
			this.ldapConnections = new ArrayList<>();
			this.anonymousUser = null;
			synchronized (this) {
				lastInitError = null;
			}
			return;
		}
		// Holding the config monitor during setup makes getWhereClauses and getAttributiveFilters,
		// which synchronize on the same object, wait until initialization ends.
		synchronized (config) {
			// Published before connecting so that code reached from here, such as createException
			// and getLogin in loadAnonymousUser, resolves getInstance to this object.
			instance = this;
			try {
				this.config = config;
				// The read connection is opened first, so its database becomes connectionFactory
				// when both connections are configured.
				this.readManagement = connect(this.config.getDBCONNECT_READ());
				if (readManagement != null) {
					ta.addMessage("User Management read-only connection");
				}
				this.writeManagement = connect(this.config.getDBCONNECT_WRITE());
				if (writeManagement != null) {
					ta.addMessage("User Management write-only connection");
				}
				this.changePasswordOnNewUser = isNewUserChangePw();
				this.ldapConnections = new ArrayList<>();
				// JNDI/LDAP takes precedence; SSO directories are only opened when no JNDI/LDAP
				// section exists.
				if (this.config.getAUTHENTICATION_JNDI_LDAP() != null) {
					initJndiLdap(ta);
				} else if (this.config.getAUTHENTICATION_SSO() != null) {
					initSso(ta);
				}
				// Needs the read connection and connectionFactory set above, because it goes
				// through getLogin and ensureConnected.
				loadAnonymousUser();
				if (anonymousUser != null) {
					ta.addMessage("User Management anonymous user");
				} else {
					ta.addMessage("User Management initialized");
				}
				lastInitError = null;
			} catch (UncheckedException e) {
				lastInitError = e;
				logError(e);
				throw e;
			} finally {
				instance = null;
				if (timedAction == null) {
					ta.flush(Logs.CONTROLLER);
				}
			}

		}
	}

	private boolean isNewUserChangePw() {
		return config.getAUTHENTICATION_UM() != null
				? BooleanUtils.toBoolean(config.getAUTHENTICATION_UM().isNew_User_Change_Pw())
				: false;
	}

	/**
	 * Opens each configured directory in turn and keeps the ones that work. It fails only when
	 * every directory failed; an empty list with no exception just logs the success message. For
	 * example, with three directories where two fail, one connection is kept and two skip messages
	 * are logged.
	 */
	private void initJndiLdap(TimedAction ta) {
		UncheckedException lastException = null;
		for (JNDI_LDAP_Config jndi : getConfig().getAUTHENTICATION_JNDI_LDAP().getJNDI_LDAPS()) {
			try {
				ldapConnections.add(InjectorHolder.getInjector().getInstance(DataAccess.class).openLdapConnection(jndi));
			} catch (UncheckedException e) {
				lastException = jndi.disable("Authentication not possible with configured LDAP directory", e, null);
				ta.addMessage("LDAP directory skipped " + lastException.toString());
			}
		}
		if (lastException != null && ldapConnections.isEmpty()) {
			throw ThrowableUtil.wrapWithCode("Authentication not possible. There are no working LDAP configurations there!", lastException, CLIENT_ERROR_CODE.LDAP_NO_CONNECTIONS);
		}
		ta.addMessage("User Management JNDI/LDAP connection");
	}

	/**
	 * Same approach as initJndiLdap, but reads the directory list of the SSO section.
	 */
	private void initSso(TimedAction ta) {
		UncheckedException lastException = null;
		for (JNDI_LDAP_Config c : getConfig().getAUTHENTICATION_SSO().getJNDI_LDAPS()) {
			try {
				ldapConnections.add(InjectorHolder.getInjector().getInstance(DataAccess.class).openLdapConnection(c));
			} catch (UncheckedException e) {
				lastException = c.disable("Authentication not possible with configured LDAP directory", e, null);
				ta.addMessage("LDAP directory skipped " + lastException.toString());
			}
		}
		if (lastException != null && ldapConnections.isEmpty()) {
			throw ThrowableUtil.wrapWithCode("Authentication not possible. There are no working LDAP configurations there!", lastException, CLIENT_ERROR_CODE.LDAP_NO_CONNECTIONS);
		}
		ta.addMessage("User Management SSO/LDAP connection");
	}

	private static boolean isDisabled(USERMANAGEMENT_Config config) {
		return config == null || !config.isUse();
	}

	/**
	 * During construction this returns the object being built; otherwise it returns whatever the
	 * application services hold, which may be null.
	 */
	public static UserManager getInstance() {
		if (instance != null) {
			return instance;
		}
		return ApplicationServices.getInstance().getUserManagement();
	}

	public static UncheckedException getInitError() {
		return lastInitError;
	}

	public UserManagementType getPermissionProvider() {
		return AuthenticationTypeResolver.resolveType(getConfig());
	}

	/**
	 * SSO or no configuration always means false. Otherwise the first present section, checked in
	 * the order basic, JNDI/LDAP, NTLM, PVP, HTTP, decides by negating its Use_Only_Roles flag.
	 * OAuth 2 or no matching section gives true.
	 */
	public boolean usesAllRoles() {
		if (getConfig() == null || getConfig().getAUTHENTICATION_SSO() != null) {
			return false;
		}
		if (getConfig().getAUTHENTICATION_BASIC() != null) {
			return !getConfig().getAUTHENTICATION_BASIC().isUse_Only_Roles();
		} else if (getConfig().getAUTHENTICATION_JNDI_LDAP() != null) {
			return !getConfig().getAUTHENTICATION_JNDI_LDAP().isUse_Only_Roles();
		} else if (getConfig().getAUTHENTICATION_NTLM() != null) {
			return !getConfig().getAUTHENTICATION_NTLM().isUse_Only_Roles();
		} else if (getConfig().getAUTHENTICATION_PVP() != null) {
			return !getConfig().getAUTHENTICATION_PVP().isUse_Only_Roles();
		} else if (getConfig().getAUTHENTICATION_HTTP() != null) {
			return !getConfig().getAUTHENTICATION_HTTP().isUse_Only_Roles();
		} else if (getConfig().getAUTHENTICATION_OAUTH_2() != null) {
			return true;
		} else {
			return true;
		}
	}

	/**
	 * Resets the write connection, then the read connection. Only with a read connection does it
	 * reload the database entry and reload the anonymous user. Any failure, including the
	 * not-instantiated error thrown here, is wrapped, logged and rethrown.
	 */
	public static void reset() {
		try {
			UserManager userManager = UserManager.getInstance();
			if (null == userManager) {
				// Prefers the application's own initialization error, which usually explains why
				// no user manager exists.
				if (null != Application.getInstance().getInitError()) {
					throw Application.getInstance().getInitError();
				}
				throw new UncheckedException("User manager not instantiated", null, LOG_ERROR_CODE.UNEXPECTED_STATE);
			}
			if (userManager.writeManagement != null) {
				userManager.writeManagement.reset();
			}
			if (userManager.readManagement != null) {
				userManager.readManagement.reset();
				if (userManager.connectionFactory != null) {
					userManager.connectionFactory.reload();
				}
				userManager.loadAnonymousUser();
			}
		} catch (Exception e) {
			UncheckedException e2 = createException("Failed to reset User Management", e);
			logError(e2);
			throw e2;
		}
	}

	public String[] getGroupNames() {
		try {
			if (this.readManagement != null) {
				return this.readManagement.getGroupNames();
			}
			return new String[0];
		} catch (Exception e) {
			throw ThrowableUtil.wrap("Failed to get all group names from User Management", e);
		}
	}

	/**
	 * Returns an empty array in three cases: when only roles are used, when the read connection is
	 * missing, or when a lookup fails. Failures are logged rather than thrown.
	 */
	public String[] getUserNames() {
		try {
			if (this.usesAllRoles()) {
				this.ensureConnected();
				if (getInstance().readManagement != null) {
					return getInstance().readManagement.getUserNames();
				}
			}
		} catch (Exception e) {
			createException("Failed to get user names from User Management", e).log();
		}
		return new String[0];
	}

	/**
	 * Returns an empty array when there is no read connection; lookup failures are wrapped with
	 * the service and layer names.
	 */
	public String[] getWhereClauses(String pService, String pLayer) {
		if (this.config != null) {
			synchronized (this.config) {
				// block until not-running initialization has finished (if
				// initialization is in progress, then this method can be called
				// multiple times because there are multiple threads involved)
			}
		}
		// Uses getInstance rather than this, so during construction it queries the object being
		// built.
		if (getInstance().readManagement != null) {
			try {
				return getInstance().readManagement.getWhereClauses(pService, pLayer);
			} catch (Exception e) {
				throw ThrowableUtil.wrap("Failed to get all attributive filters defined for the layer " + pLayer + " from the service " + pService, e);
			}
		}
		return new String[0];
	}

	public List<IGeoQueryFilterWithServiceAndLayer> getAttributiveFilters() {
		if (this.config != null) {
			synchronized (this.config) {
				// block until not-running initialization has finished (if
				// initialization is in progress, then this method can be called
				// multiple times because there are multiple threads involved)
			}
		}
		if (getInstance().readManagement != null) {
			try {
				return getInstance().readManagement.getAttributiveFiltersOfAllLayers();
			} catch (Exception e) {
				throw ThrowableUtil.wrap("Failed to get attributive filters defined on all layers in the user management", e);
			}
		}
		return new ArrayList<>();
	}

	/**
	 * Checks the new password against the configured rules first. Then it logs in on the write
	 * connection with the old password, so a wrong old password yields no login or no change.
	 * Validation errors are also wrapped through createException.
	 */
	public void changePassword(Password newPw, LoginCredentials user) {
		boolean changed = false;
		try {
			// check if user allowed to change password
			validatePassword(user, newPw);
			IUserLogin userLogin = null;
			// first log in to check the old password when UM integration
			// before log in with the new one
			userLogin = this.writeManagement.login(user.getUserName(), user.getPassword().getValue());
			if (userLogin != null) {
				changed = userLogin.changePassword(user.getPassword().toString(), newPw.toString());
			}
		} catch (Exception e) {
			throw createException("Failed to change the password of the user " + user.getUserName(), e);
		}
		// Only a confirmed change updates the stored credentials. Clearing the SSO flag marks the
		// credentials as locally known.
		if (changed) {
			user.setPassword(newPw);
			user.setFromSso(false);
		} else {
			throw ThrowableUtil.wrapWithCode("Failed to change the password of the user '" + user.getUserName()
					+ "'. User cannot connect to User Management. Possible reason: old password is wrong or some other one.", null,
					CLIENT_ERROR_CODE.UM_PASSWORD_CAN_NOT_BE_CHANGED);
		}
	}

	/**
	 * Records the current time in epoch seconds on the write connection. An unknown user is
	 * silently ignored.
	 */
	public void acceptTermsOfUse(LoginCredentials user) {
		try {
			IUserLogin userLogin = this.writeManagement.login(user.getUserName());
			if (userLogin != null) {
				userLogin.setTermsOfUseAcceptanceTimestamp(Instant.now().getEpochSecond());
			}
		} catch (Exception e) {
			throw createException("Failed to set terms of use acceptance date of the user " + user.getUserName(), e);
		}
	}

	/**
	 * Returns null for an unknown user and LocalDateTime.MIN when no positive timestamp is stored.
	 * Otherwise it converts epoch seconds to UTC; for example, 86400 gives the first day after the
	 * epoch at midnight.
	 */
	public LocalDateTime getTermsOfUseAcceptanceDate(LoginCredentials user) {
		try {
			IUserLogin userLogin = this.readManagement.login(user.getUserName());
			if (userLogin == null) {
				return null;
			}
			Long epochSeconds = userLogin.getTermsOfUseAcceptanceTimestamp();
			if (epochSeconds == null || epochSeconds <= 0) {
				return LocalDateTime.MIN;
			}
			return LocalDateTime.ofInstant(Instant.ofEpochSecond(epochSeconds), DateFormatHelper.UTC_ZONE_ID);
		} catch (Exception e) {
			throw createException("Failed to get terms of use acceptance date of the user " + user.getUserName(), e);
		}
	}

	/**
	 * Checks run in order: writable connection, minimum length, not equal to the login name
	 * (case-insensitive), character classes, then difference from the old password. The first
	 * failing check throws. isWritable goes through getInstance, not this.
	 */
	private void validatePassword(LoginCredentials user, Password newPassword) {
		if (!isWritable()) {
			throw ThrowableUtil.wrapWithCode("There is no writable connection to the user management database! Password cannot be changed!", null,
					LOG_ERROR_CODE.UM_NOT_WRITABLE);
		}
		if (newPassword.toString().length() < this.getConfig().getDBCONNECT_WRITE().getMin_Size()) {
			throw new UncheckedException("Password is too short", null, CLIENT_ERROR_CODE.UM_NEW_PASSWORD_TOO_SHORT, this.getConfig().getDBCONNECT_WRITE().getMin_Size());
		}
		if (this.getConfig().getDBCONNECT_WRITE().isNot_Userid()) {
			if (LoginSessions.getCurrent().getShortName().equalsIgnoreCase(newPassword.toString())) {
				throw new UncheckedException("The password can not be equal to the user id", null, CLIENT_ERROR_CODE.UM_NEW_PASSWORD_EQUALS_LOGIN);
			}
		}
		// Every character counts toward exactly one class, with anything that is neither digit nor
		// letter counted as special.
		int digit = 0;
		int letter = 0;
		int other = 0;
		for (int i = 0; i < newPassword.toString().length(); i++) {
			if (Character.isDigit(newPassword.toString().charAt(i))) {
				digit++;
			} else if (Character.isLetter(newPassword.toString().charAt(i))) {
				letter++;
			} else {
				other++;
			}
		}
		// Example: with minimums of 1 digit, 2 letters and 0 specials, "a1!" counts 1, 1 and 1.
		// Only the letter check fails, so the message reads "enough digit, not enough letter,
		// enough special characters".
		if (digit < this.getConfig().getDBCONNECT_WRITE().getMin_Digit() || letter < this.getConfig().getDBCONNECT_WRITE().getMin_Letter()
				|| other < this.getConfig().getDBCONNECT_WRITE().getMin_Special_Characters()) {
			throw new UncheckedException(
					"Password is not valid (" + (digit < this.getConfig().getDBCONNECT_WRITE().getMin_Digit() ? "not " : "") + "enough digit, "
							+ (letter < this.getConfig().getDBCONNECT_WRITE().getMin_Letter() ? "not " : "") + "enough letter, "
							+ (other < this.getConfig().getDBCONNECT_WRITE().getMin_Special_Characters() ? "not " : "") + "special characters)",
					null, CLIENT_ERROR_CODE.UM_NEW_PASSWORD_NOT_VALID, this.getConfig().getDBCONNECT_WRITE().getMin_Digit(),
					this.getConfig().getDBCONNECT_WRITE().getMin_Letter(), this.getConfig().getDBCONNECT_WRITE().getMin_Special_Characters());
		}
		if (newPassword.equals(user.getPassword())) {
			throw new UncheckedException("The password cannot be the same as the old one!", null, CLIENT_ERROR_CODE.UM_NEW_PASSWORD_EQUALS_OLD_PASSWORD);
		}
	}

	/**
	 * A non-empty result is the manager's own list, so changes by callers affect it; an empty or
	 * null list gives a fresh empty list.
	 */
	public List<LdapDirectory> getLdapConnections() {
		return CollectionUtils.isEmpty(ldapConnections) ? new ArrayList<>() : ldapConnections;
	}

	public static boolean isUsernameDisplayedAsLogin() {
		if (UserManager.getInstance() == null) {
			return false;
		}
		USERMANAGEMENT_Config config = UserManager.getInstance().getConfig();
		if (config == null) {
			return false;
		}
		return config.getUsername_Display() == Username_Display_List.USERNAME____LOGIN__;
	}

	public static boolean isRoleDescriptionDisplayed() {
		if (UserManager.getInstance() == null) {
			return false;
		}
		USERMANAGEMENT_Config config = UserManager.getInstance().getConfig();
		if (config == null) {
			return false;
		}
		return config.isDisplay_Role_Description();
	}

	/** True when the user management has a read connection; also true when there is no user management. */
	public static boolean hasReadConnection() {
		UserManager um = getInstance();
		if (um == null) {
			return true;
		}
		return um.readManagement != null;
	}
	
	/**
	 * Returns false whenever a read connection exists, including when no user management is set up
	 * at all. Otherwise it is true when the project cannot be found, or when the project's login
	 * configuration yields an authorized user.
	 */
	public static boolean isLayerUnrestricted(String projectUri) {
		if (hasReadConnection()) {
			return false;
		}
		ResourceReference prj = ProjectManager.getInstance().refreshConfig(projectUri);
		if (prj != null) {
			return null != AuthorizedUserFactory.fromLoginConfig((ProjectConfigFile) prj.getResource());
		}
		return true;
	}

	/**
	 * @see UserManager#hasReadConnection()
	 */
	public static boolean isWritable() {
		// Assumes getInstance is non-null; with no user manager this throws a
		// NullPointerException.
		return getInstance().writeManagement != null;
	}

	public static boolean isChangePasswordOnNewUser() {
		return BooleanUtils.toBoolean(UserManager.getInstance().changePasswordOnNewUser);
	}

	public AuthorizedUser getAnonymousUser() {
		return anonymousUser;
	}

	public USERMANAGEMENT_Config getConfig() {
		return config;
	}

	/**
	 * A new rules object is built on each call from the current configuration.
	 */
	public RightsAggregationRules getRightsAggregationRules() {
		RightsAggregationRules aggr = new RightsAggregationRules();
		aggr.setRulesConfig(this.getConfig().getUSERMANAGEMENT_RIGHTS_AGGREGATION_RULES());
		return aggr;
	}

	/**
	 * Prefers the database entry's failure builder so the error carries connection context;
	 * without one it falls back to a plain wrap.
	 */
	private static UncheckedException createException(String message, Exception cause) {
		UserManager userManager = getInstance();
		if (userManager != null && userManager.connectionFactory != null) {
			return userManager.connectionFactory.createFailure(message, cause);
		}
		return ThrowableUtil.wrap(message, cause);
	}

	/**
	 * Throws the no-connection error when no database entry was ever opened. Otherwise it lets the
	 * entry finish any pending initialization before a query.
	 */
	private void ensureConnected() {
		if (connectionFactory == null) {
			throw ThrowableUtil.wrapWithCode("User management database not available. Check your configuration or connection.", null,
					CLIENT_ERROR_CODE.UM_NO_CONNECTION);
		}
		connectionFactory.ensureInitialized();
	}

	/**
	 * Returns null for an absent connection section. Otherwise it opens the database, connects the
	 * library with the optional cache settings, records the schema version on the provider, checks
	 * it, and sets group aggregation.
	 */
	private UserManagement connect(Dbconnect dbconnectConfig) {
		if (dbconnectConfig == null) {
			return null;
		}
		UserManagement result = new UserManagement();
		try {
			VersionedDbProvider versionedProvider = InjectorHolder.getInjector().getInstance(DataAccess.class).openConnection(dbconnectConfig);
			Database database = versionedProvider.getDatabaseEntry();

			// Only the first successful open is kept, so a write connection never replaces the
			// read connection's entry.
			if (connectionFactory == null) {
				connectionFactory = database;
			}
			DatabaseConnector.connect(dbconnectConfig, result, versionedProvider, buildCachingBean());
			VersionNumberUmDb umVersion = VersionNumberUmDb.parse(result.getDbVersion());
			versionedProvider.setDbVersion(umVersion);

			checkDatabaseVersion(umVersion);
			configureAggregation(result);
			return result;
		} catch (Throwable e) {
			if (e instanceof InvocationTargetException) {
				e = ((InvocationTargetException) e).getTargetException();
			}
			if (e instanceof UncheckedException) {
				UncheckedException base = ((UncheckedException) e);
				// A missing licence is passed on unchanged instead of being reported as a
				// connection failure.
				if (base.isCode(CLIENT_ERROR_CODE.UM_NO_LICENSE)) {
					throw base;
				}
			}
			if (e instanceof UserMgmtException) {
				UserMgmtException basex = ((UserMgmtException) e);
				// A failed SQL query is rebuilt through the database entry, when one exists, so
				// the error carries the database's failure details.
				if (basex.isCode(EUserMgmtErrorCode.SQL_QUERY_FAILED)) {
					if (connectionFactory != null) {
						e = connectionFactory.createFailure("User Management not initialized", basex.getCause());
					}
				}
			}
			throw new UncheckedException("Failed to connect to the authorization database", e, CLIENT_ERROR_CODE.UM_NO_CONNECTION);
		}
	}

	/**
	 * Fails when the version the build requires is greater than the one found in the database.
	 * Debug builds only log this so they can run against older schemas.
	 */
	private static void checkDatabaseVersion(VersionNumberMisc umVersion) {
		if (BuildInfo.UM_DB_VERSION.compareTo(umVersion) == EVersionComparison.GREATER_THAN) {
			String m = String.format(
					"Expected version of User Management database is %s or higher. Instead version %s was found. User Management database needs to be upgraded first. Please refer to documentation on WebOffice installation media.",
					BuildInfo.UM_DB_VERSION.toString(), umVersion.toString());
			if (BuildInfo.isDebugBuild()) {
				Logs.AUTHORIZATION.info(m);
			} else {
				throw new UncheckedException(m, null, CLIENT_ERROR_CODE.UM_NO_CONNECTION);
			}
		}
	}

	/**
	 * No caching section means null, which leaves caching to the library's defaults. Otherwise one
	 * size drives all limits; for example, a size of 500 gives an initial and per-type capacity of
	 * 500 and a total limit of 1000.
	 */
	private CachingBean buildCachingBean() {
		USERMANAGEMENT_CACHING_Config cache = getConfig().getUSERMANAGEMENT_CACHING();
		if (cache == null) {
			return null;
		}
		int size = cache.getSize();
		return new CachingBean.Builder().setEnabled(true).setInitialtypecapacity(size).setTotallimit(size * 2).setTypelimit(size).build();
	}

	/**
	 * With role aggregation, the rights of all of a user's groups are combined; without it, only
	 * the currently active group counts.
	 */
	private void configureAggregation(UserManagement userManagement) {
		if (userManagement == null) {
			return;
		}
		if (getConfig().isUse_Role_Aggregation()) {
			userManagement.setAggregationOfUserGroups(EAggregationOfUserGroups.USE_ALL_USER_GROUPS);
		} else {
			userManagement.setAggregationOfUserGroups(EAggregationOfUserGroups.USE_ONLY_CURRENT_ACTIVE_USER_GROUP);
		}
	}

	/**
	 * Takes the anonymous login from the first present section: JNDI/LDAP, then UM, then PVP. A
	 * blank name returns early and leaves the field as it was.
	 */
	private void loadAnonymousUser() {
		String anonymous = null;
		if (getConfig().getAUTHENTICATION_JNDI_LDAP() != null) {
			anonymous = getConfig().getAUTHENTICATION_JNDI_LDAP().getAnonymous_Login();
		} else if (getConfig().getAUTHENTICATION_UM() != null) {
			anonymous = getConfig().getAUTHENTICATION_UM().getAnonymous_Login();
		} else if (getConfig().getAUTHENTICATION_PVP() != null) {
			anonymous = getConfig().getAUTHENTICATION_PVP().getAnonymous_Login();
		}
		if (StringUtils.isBlank(anonymous)) {
			return;
		}

		AuthorizedUser anonymousUser = null;
		Exception gr = null;

		try {
			anonymousUser = loadUser(AuthorizedUserFactory.fromCredentials(anonymous, null));
		} catch (Exception e) {
			gr = e;
		}
		// A missing or failing anonymous user is only logged. Initialization goes on, and the
		// field is set to null below.
		if (anonymousUser == null) {
			ThrowableUtil.wrapWithCode(
					"Please either define in User Management a user named '" + anonymous
							+ "' and assign a role to him, or change the anonymous login of the application.",
					gr, LOG_ERROR_CODE.UM_ANONYMOUS_LOGIN_NOT_RECOGNIZED).log();
		}

		this.anonymousUser = anonymousUser;
	}

	/**
	 * Only library errors are wrapped. A null result means the user does not exist.
	 */
	public IUserLogin getLogin(String pUser) {
		this.ensureConnected();
		IUserLogin res = null;
		try {
			res = this.readManagement.login(pUser);
			return res;
		} catch (UserMgmtException e) {
			throw createException(String.format("Failed to check whether the username %s exists.", pUser), e);
		}
	}

	/**
	 * Returns null when the login is rejected; only library errors are turned into exceptions.
	 */
	public IUserLogin authenticate(String username, Password password) {
		this.ensureConnected();
		IUserLogin res = null;
		try {
			res = this.readManagement.login(username, password.toString());
			return res;
		} catch (UserMgmtException e) {
			throw createException(String.format("Failed to authenticate the user %s.", username), e);
		}
	}

	/**
	 * Used for users already authenticated elsewhere, such as through a directory. Their rights
	 * come from the given role names rather than from a password login.
	 */
	public IUserLogin getAuthenticatedLogin(List<String> roles, String authenticationType) {
		this.ensureConnected();
		IUserLogin res = null;
		try {
			res = getInstance().readManagement.login(roles, authenticationType);
			return res;
		} catch (UserMgmtException e) {
			throw createException(String.format("Failed to get the rights of the user %s already authenticated using the %s method.", authenticationType,
					getInstance().getPermissionProvider().toString()), e);
		}
	}

	/**
	 * Returns 0 without a write connection or without a positive age limit. Otherwise the result
	 * is the days elapsed since the password was set minus the allowed age. For example, a
	 * password set 10 days ago with a 30-day limit gives -20, and after 35 days it gives 5.
	 */
	public float getDaysUntilPasswordExpiry(IUserLogin login) {
		if (this.writeManagement == null) {
			return 0;
		}
		if (getMaximumPasswordAge() <= 0) {
			return 0;
		}
		final float remainingDays = (DateUtil.currentEpochSeconds() - login.getPasswordTimestamp()) / secondsPerDay - getMaximumPasswordAge();
		return remainingDays;
	}

	public boolean isPasswordExpiryEnforced() {
		return this.writeManagement != null && getMaximumPasswordAge() > 0;
	}

	private int getMaximumPasswordAge() {
		if (this.getConfig() == null || this.getConfig().getDBCONNECT_WRITE() == null) {
			return 0;
		}
		return this.getConfig().getDBCONNECT_WRITE().getMaximum_Password_Age();
	}

	/**
	 * Returns null when the user is unknown; debug logging avoids building the message otherwise.
	 */
	private AuthorizedUser loadUser(com.tormerel.core.authorization.login.AuthorizedUser authorized) {
		IUserLogin login = this.getLogin(authorized.getUserName());
		if (login == null) {
			if (Logs.AUTHORIZATION.isDebugEnabled()) {
				Logs.AUTHORIZATION.debug("Unknown user " + authorized.getUserName());
			}
			return null;
		}
		return UserFactory.createUser(false, login, authorized);
	}

	/**
	 * Each of these cases returns without any error: no change was requested, either field is
	 * blank, or the two entries differ. Only matching non-blank entries reach changePassword.
	 */
	public void handlePasswordChange(IHttpRequestWrapper req, LoginCredentials user) {
		if (!isPasswordChangeRequested(req)) {
			return;
		}
		Password newPassword = Passwords.of(req.getParameter(PARAM.password_change).getValue());
		if (newPassword.isBlank()) {
			return;
		}

		Password confirmationPassword = Passwords.of(req.getParameter(PARAM.password_change_repeat).getValue());
		if (confirmationPassword.isBlank()) {
			return;
		}

		if (!newPassword.equals(confirmationPassword)) {
			return;
		}

		changePassword(newPassword, user);
	}

	/**
	 * Both request parameters must be present, even if empty, for a change to count as requested.
	 */
	public static boolean isPasswordChangeRequested(IHttpRequestWrapper req) {
		return req.getParameter(PARAM.password_change) != null && req.getParameter(PARAM.password_change_repeat) != null;
	}

	/**
	 * Assumes getInstance is non-null; a disabled manager answers false through its null
	 * configuration.
	 */
	public static boolean isUseRoleAggregation() {
		USERMANAGEMENT_Config config = UserManager.getInstance().getConfig();
		if (config == null) {
			return false;
		}
		return config.isUse_Role_Aggregation();
	}

	/**
	 * Library errors during disconnect are only logged at info level. Any other failure is wrapped
	 * and thrown.
	 */
	public void disconnect() {
		try {
			if (this.readManagement != null) {
				this.readManagement.disconnect();
			}
			if (this.writeManagement != null) {
				this.writeManagement.disconnect();
			}
		} catch (UserMgmtException e) {
			if (Logs.AUTHORIZATION.isInfoEnabled()) {
				Logs.AUTHORIZATION.info("Disconnecting from the authorization database failed. Expecting the things to work correctly, but be aware of possible memory leaks.",
						e);
			}
		} catch (Exception e) {
			throw new UncheckedException("FAILED :: to disconnect from the authorization database", e, LOG_ERROR_CODE.APPLI_RELOADED);
		}
	}

	/**
	 * Needs a read connection, or no user management at all, plus the login section's terms-of-use
	 * flag.
	 */
	public static boolean isTermsOfUseEnabled() {
		if (!hasReadConnection()) {
			return false;
		}
		USERMANAGEMENT_LOGIN_Config loginConfig = DefaultApplicationConfiguration.getInstance().findConfig(USERMANAGEMENT_LOGIN_Config.class);
		if (loginConfig != null) {
			return loginConfig.isEnable_Terms_Of_Use();
		}
		return false;
	}

	/**
	 * Returns null in four cases: terms are disabled, there is no read connection, the login
	 * section is missing, or the date is out of range. A missing date gives LocalDateTime.MIN. The
	 * configured value is read as epoch milliseconds, unlike the per-user acceptance timestamp,
	 * which is in seconds.
	 */
	public static LocalDateTime getTermsOfUseDate() {
		if (!hasReadConnection()) {
			return null;
		}
		USERMANAGEMENT_LOGIN_Config loginConfig = DefaultApplicationConfiguration.getInstance().findConfig(USERMANAGEMENT_LOGIN_Config.class);
		if (loginConfig != null && loginConfig.isEnable_Terms_Of_Use()) {
			try {
				return loginConfig.getTerms_Of_Use_Date() == null ? LocalDateTime.MIN
						: LocalDateTime.ofInstant(Instant.ofEpochMilli(loginConfig.getTerms_Of_Use_Date()), DateFormatHelper.UTC_ZONE_ID);
			} catch (DateTimeException e) {
				Logs.AUTHORIZATION.warn("Failed to parse Terms of use date.", e);
				return null;
			}
		}
		return null;
	}

	private static void logError(UncheckedException e) {
		e.log();
	}

	/** The user of the current session, or null if there is none (see {@link SessionUsers#getCurrent()}). */
	public AuthorizedUser getCurrentUser() {
		// Reads the session state directly and does not touch any connection.
		return com.tormerel.core.authorization.user.SessionUsers.getCurrent();
	}

	/** Same as {@link #getInstance()}: the user management, null when there is none. */
	public static UserManager getInstance3() {
		return getInstance();
	}

	/** True when a user management is set up for the application. */
	public static boolean isActive() {
		// During construction this is true, because getInstance returns the object being built.
		return getInstance() != null;
	}

	/** True when a user management with a read connection is set up. */
	public static boolean isConnectionConfigured() {
		UserManager um = getInstance();
		// Unlike hasReadConnection, this returns false when there is no user management at all.
		return um != null && um.readManagement != null;
	}

	/**
	 * True when a user management is set up and its configuration holds an EDITING element (the
	 * edit attribution columns); false otherwise.
	 */
	public static boolean isEditingEnabled() {
		UserManager um = getInstance();
		return um != null && um.getConfig() != null && um.getConfig().getEDITING() != null;
	}

	/** Same as {@link #isConnectionConfigured()}. */
	public static boolean isReadConnectionAvailable() {
		return isConnectionConfigured();
	}
}
