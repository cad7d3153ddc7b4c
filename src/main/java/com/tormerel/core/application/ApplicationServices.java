/*
 * Holds the application-wide service objects behind a lazily built singleton, and offers static
 * lookups over the current application configuration. The constructor sets things up in a fixed
 * order: proxy manager, user management, security guard, then the landing page provider, with
 * progress logged to one timed scope. If creating user management or the security guard fails, the
 * failure is wrapped and stored in initError instead of thrown, so callers may see null services
 * and should check getInitError. Host-based share and service lookups strip trailing slashes and
 * compare names case-insensitively. Project groups are filtered by whether any member project has
 * a file in the project registry.
 */
package com.tormerel.core.application;

import com.tormerel.core.application.settings.SwitchDestinationResolver;
import com.tormerel.core.application.settings.TimeoutResolver;
import com.tormerel.core.application.landingpage.LandingPageProvider;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.config.appli.APPLICATION_INTEGRATION;
import com.tormerel.core.config.appli.AUTHENTICATION_JNDI_LDAP_Config;
import com.tormerel.core.config.appli.AUTHENTICATION_UM_Config;
import com.tormerel.core.config.appli.CLEANUP_AGS_SERVICES_Config;
import com.tormerel.core.config.appli.CLEANUP_AGS_SERVICE_Config;
import com.tormerel.core.config.appli.CLEANUP_DATA_SHARES_Config;
import com.tormerel.core.config.appli.CLEANUP_DATA_SHARE_Config;
import com.tormerel.core.config.appli.DATA_SHARES_Config;
import com.tormerel.core.config.appli.DATA_SHARE_Config;
import com.tormerel.core.config.appli.EDITING_Config;
import com.tormerel.core.config.appli.HTTP_PROXY_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_PROJECT_TILES_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_PROJECT_TILE_Config;
import com.tormerel.core.config.appli.MEMBERPROJECT_Config;
import com.tormerel.core.config.appli.PROJECTGROUPS_Config;
import com.tormerel.core.config.appli.PROJECTGROUP_Config;
import com.tormerel.core.config.appli.PROJECT_INFO_Config;
import com.tormerel.core.config.appli.SECURITY_Config;
import com.tormerel.core.config.appli.TIMEOUT_PORTAL_LOGIN_Config;
import com.tormerel.core.config.appli.TIMEOUT_QUERY_Config;
import com.tormerel.core.config.appli.USERMANAGEMENT_Config;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.proxy.ProxyManager;
import com.tormerel.core.util.n.SessionRequestGuard;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class ApplicationServices {
	/**
	 * Percent-encoded path in which each %2F is an encoded slash.
	 */
	private static final String workspacePrefix = "client_workspace%2FJSXAPPS%2Fweboffice%2F";

	/**
	 * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
	 * constructed object.
	 */
	private static volatile ApplicationServices instance;

	/**
	 * Set by createUserManagement or createSecurityManager when their constructors throw; if both
	 * fail, the security failure replaces the user-management one.
	 */
	private UncheckedException initError;
	private UserManager userManagement;
	private final ProjectManager projectFileRegistry = new ProjectManager();
	private SessionRequestGuard securityManager;
	private ProxyManager proxyManager;
	private LandingPageProvider landingPage;
	private SwitchDestinationResolver sessionRegistry = new SwitchDestinationResolver();

	/**
	 * When no scope is passed, the constructor makes its own and flushes it to the controller log
	 * at the end; a caller's scope is left for the caller to flush.
	 */
	private ApplicationServices(TimedAction scope0) {
		final TimedAction scope = scope0 == null ? new TimedAction("Server initialization", Logs.UTIL) : scope0;
		initProxy();
		this.userManagement = initError != null ? null : createUserManagement(scope);
		this.securityManager = createSecurityManager();
		initLandingPage(scope);
		if (scope0 == null) {
			scope.flush(Logs.CONTROLLER);
		}
	}

	/**
	 * Synchronized because getProxyManager can call this again from any thread after construction,
	 * replacing proxyManager.
	 */
	private synchronized void initProxy() {
		proxyManager = new ProxyManager(DefaultApplicationConfiguration.getCurrent().findConfig(HTTP_PROXY_Config.class));
	}

	/**
	 * Returns null on failure, leaving the error in initError for getInitError.
	 */
	private UserManager createUserManagement(TimedAction scope) {
		try {
			return new UserManager(
					DefaultApplicationConfiguration.getCurrent()
							.findConfig(USERMANAGEMENT_Config.class),
					scope);

		} catch (Exception e) {
			initError = ThrowableUtil.wrap(e);
			return null;
		}
	}

	private SessionRequestGuard createSecurityManager() {
		try {
			// getConfig rather than findConfig, so a default SECURITY_Config is used when none is
			// configured.
			return new SessionRequestGuard(DefaultApplicationConfiguration.getCurrent().getConfig(SECURITY_Config.class));

		} catch (Exception e) {
			initError = ThrowableUtil.wrap(e);
			return null;
		}
	}

	/**
	 * On an existing provider the caches are cleared before it is replaced; during construction
	 * the field is still null, so only a new provider is created.
	 */
	private void initLandingPage(TimedAction scope) {
		if (landingPage != null)
			landingPage.clearCaches();
		landingPage = new LandingPageProvider();
		scope.addMessage("Landing page instantiated");
	}

	public static ApplicationServices getInstance() {
		// The null check is repeated inside the lock, so only one thread builds the instance.
		if (instance == null) {
			synchronized (ApplicationServices.class) {
				if (instance == null)
					createInstance((TimedAction) null);
			}
		}
		return instance;
	}

	/**
	 * Replaces any existing instance unconditionally; it shares the class monitor with the locked
	 * block in getInstance.
	 */
	public static synchronized void createInstance(TimedAction scope) {
		instance = new ApplicationServices(scope);
	}

	public UserManager getUserManagement() {
		return this.userManagement;
	}

	public SessionRequestGuard getSecurityManager() {
		return securityManager;
	}

	public UncheckedException getInitError() {
		return initError;
	}

	public ProjectManager getProjectFileRegistry() {
		return projectFileRegistry;
	}

	public static String getWorkspacePrefix() {
		return workspacePrefix;
	}

	/**
	 * A blank hostName throws IllegalArgumentException from normalizeHostName, unlike the cleanup
	 * lookups, which return an empty set. A HashSet is used, so result order is not kept. Example:
	 * "srv/" matches a share whose server is "SRV//".
	 */
	public static Collection<DATA_SHARE_Config> findDataShares(String hostName) {
		Collection<DATA_SHARE_Config> cfgs = new HashSet<>();
		hostName = normalizeHostName(hostName);
		DATA_SHARES_Config cfg = DefaultApplicationConfiguration.getCurrent().findConfig(DATA_SHARES_Config.class);
		if (cfg != null) {
			for (DATA_SHARE_Config share : cfg.getDATA_SHARES()) {
				if (StringUtils.equalsIgnoreCase(hostName, normalizeHostName(share.getServer_Share())))
					cfgs.add(share);
			}
		}
		return cfgs;
	}

	public static Collection<CLEANUP_DATA_SHARE_Config> findCleanupDataShares(String hostName) {
		// LinkedHashSet keeps matches in configuration order.
		Collection<CLEANUP_DATA_SHARE_Config> cfgs = new LinkedHashSet<>();
		if (StringUtils.isBlank(hostName))
			return cfgs;
		hostName = normalizeHostName(hostName);
		CLEANUP_DATA_SHARES_Config cfg = DefaultApplicationConfiguration.getCurrent().findConfig(CLEANUP_DATA_SHARES_Config.class);
		if (cfg != null) {
			for (CLEANUP_DATA_SHARE_Config cleanupShare : cfg.getCLEANUP_DATA_SHARES()) {
				// The referenced server share is cast to DATA_SHARE_Config, so its host is
				// compared the same way as in findDataShares.
				DATA_SHARE_Config refServerShare = (DATA_SHARE_Config) cleanupShare.getRef_Server_Share();
				if (StringUtils.equalsIgnoreCase(hostName, normalizeHostName(refServerShare.getServer_Share())))
					cfgs.add(cleanupShare);
			}
		}
		return cfgs;
	}

	public static Collection<CLEANUP_AGS_SERVICE_Config> findCleanupAgsServices(String hostName) {
		Collection<CLEANUP_AGS_SERVICE_Config> cfgs = new LinkedHashSet<>();
		if (StringUtils.isBlank(hostName))
			return cfgs;
		hostName = normalizeHostName(hostName);
		CLEANUP_AGS_SERVICES_Config cfg = DefaultApplicationConfiguration.getCurrent().findConfig(CLEANUP_AGS_SERVICES_Config.class);
		if (cfg != null) {
			for (CLEANUP_AGS_SERVICE_Config group : cfg.getCLEANUP_AGS_SERVICES()) {
				if (StringUtils.equalsIgnoreCase(hostName, normalizeHostName(group.getService())))
					cfgs.add(group);
			}
		}
		return cfgs;
	}

	/**
	 * Removes every trailing slash, so "host//" becomes "host". A blank input is rejected with
	 * IllegalArgumentException.
	 */
	private static String normalizeHostName(String hostName) {
		if (StringUtils.isBlank(hostName))
			throw new IllegalArgumentException("hostName must not be blank");
		while (hostName.endsWith("/"))
			hostName = hostName.substring(0, hostName.length() - 1);
		return hostName;
	}

	public static boolean hasDataShares() {
		DATA_SHARES_Config cfg = DefaultApplicationConfiguration.getCurrent().findConfig(DATA_SHARES_Config.class);
		return cfg != null && CollectionUtils.isNotEmpty(cfg.getDATA_SHARES());
	}

	/**
	 * Example: with target "main", dynamic targets on, and part "42", the result is "main_42".
	 * With dynamic targets off, it is just "main".
	 */
	public static String getHtmlTarget(String dynamicPart) {
		APPLICATION_INTEGRATION cfg = DefaultApplicationConfiguration.getCurrent().getConfig(APPLICATION_INTEGRATION.class);
		String target = cfg.getHtml_Target();
		return cfg.isDynamic_Target() ? new StringBuilder(target).append("_").append(dynamicPart).toString() : target;
	}

	public LandingPageProvider getLandingPage() {
		return landingPage;
	}

	/**
	 * Searches only groups returned by getProjectGroups, so groups with no existing project are
	 * never found. The first case-insensitive id match wins. groupId must not be null when any
	 * group exists.
	 */
	public PROJECTGROUP_Config findProjectGroup(String groupId) {
		List<PROJECTGROUP_Config> groups = getProjectGroups();
		if (CollectionUtils.isNotEmpty(groups)) {
			for (PROJECTGROUP_Config group : groups) {
				if (groupId.equalsIgnoreCase(group.getGroup_Id())) {
					return group;
				}
			}
		}
		return null;
	}

	/**
	 * Case-sensitive exact match on projectId plus ".xml". The registry's files are listed again
	 * on every call.
	 */
	public boolean hasProjectFile(String projectId) {
		File[] projectFiles = getProjectFileRegistry().listProjectFiles();
		if (ArrayUtils.isNotEmpty(projectFiles)) {
			for (File f : projectFiles) {
				if (f.getName().equals(projectId + ".xml"))
					return true;
			}
		}
		return false;
	}

	/**
	 * Returns an empty list when there is no group configuration or no project files at all.
	 * Otherwise a group is kept as soon as one member project has a file.
	 */
	public List<PROJECTGROUP_Config> getProjectGroups() {
		PROJECTGROUPS_Config p = DefaultApplicationConfiguration.getCurrent().findConfig(PROJECTGROUPS_Config.class);
		if (p == null)
			return new ArrayList<>();

		if (ArrayUtils.isEmpty(getProjectFileRegistry().listProjectFiles()))
			return new ArrayList<>();

		List<PROJECTGROUP_Config> result = new ArrayList<>();
		for (PROJECTGROUP_Config group : p.getPROJECTGROUPS()) {
			if (CollectionUtils.isEmpty(group.getMEMBERPROJECTS()))
				continue;
			for (MEMBERPROJECT_Config project : group.getMEMBERPROJECTS()) {
				PROJECT_INFO_Config projectInfo = (PROJECT_INFO_Config) project.getRef_Project_Info();
				if (hasProjectFile(projectInfo.getProject_Id())) {
					result.add(group);
					break;
				}
			}
			// A group with no existing project gets an INVALID_CONFIG warning. The hasWarning
			// check adds it only once across repeated calls.
			if (!result.contains(group)) {
				if (!group.hasWarning(LOG_ERROR_CODE.INVALID_CONFIG)) {
					StringBuilder msg = new StringBuilder("ProjectGroup");
					msg.append(" with the name ");
					msg.append("'").append(group.getDisplayName()).append("'");
					msg.append(" and rowID ");
					msg.append("'").append(group.getRowID()).append("'");
					msg.append(" skipped, because it contains no project that exists");
					group.addWarning(msg.toString(), null, LOG_ERROR_CODE.INVALID_CONFIG);
				}
			}
		}
		return result;
	}

	/**
	 * May be null when there is no group configuration or no default group reference.
	 */
	public static PROJECTGROUP_Config getDefaultProjectGroup() {
		PROJECTGROUPS_Config p = DefaultApplicationConfiguration.getCurrent().findConfig(PROJECTGROUPS_Config.class);
		if (p == null)
			return null;

		return (PROJECTGROUP_Config) p.getRef_Group();
	}

	public static int getQueryTimeout() {
		TIMEOUT_QUERY_Config config = DefaultApplicationConfiguration.getCurrent().getConfig(TIMEOUT_QUERY_Config.class);

		// Fallback to a default-constructed config, whose getTimeout value is then returned.
		if (config == null)
			config = new TIMEOUT_QUERY_Config();

		return config.getTimeout();
	}

	public static int getPortalLoginTimeout() {
		TIMEOUT_PORTAL_LOGIN_Config config = DefaultApplicationConfiguration.getCurrent()
				.getConfig(TIMEOUT_PORTAL_LOGIN_Config.class);

		// Same fallback as getQueryTimeout.
		if (config == null)
			config = new TIMEOUT_PORTAL_LOGIN_Config();

		return config.getTimeout();
	}

	public static List<LANDING_PAGE_PROJECT_TILE_Config> getLandingPageProjectTiles() {
		LANDING_PAGE_PROJECT_TILES_Config cfg = DefaultApplicationConfiguration.getCurrent()
				.findConfig(LANDING_PAGE_PROJECT_TILES_Config.class);
		// Returns an immutable empty list when no tile configuration exists.
		if (cfg == null)
			return Collections.emptyList();
		return cfg.getLANDING_PAGE_PROJECT_TILES();
	}

	public ProxyManager getProxyManager() {
		// While no proxy is resolved, every call re-reads the proxy configuration and replaces the
		// manager. A null manager is returned as is.
		if (proxyManager != null && proxyManager.getProxy() == null) {
			// no proxy resolved: read the proxy configuration again
			initProxy();
		}
		return proxyManager;
	}

	public SwitchDestinationResolver getSessionRegistry() {
		return sessionRegistry;
	}

	public EDITING_Config getEditingConfig() {
		// Null when editing is disabled, and also when no EDITING entry is configured.
		if (!UserManager.isEditingEnabled())
			return null;
		return DefaultApplicationConfiguration.getCurrent().findConfig(EDITING_Config.class);
	}

	@Override
	public void finalize() throws Throwable {
		if (landingPage != null)
			landingPage.clearCaches();
		super.finalize();
	}

	public static boolean hasSecureUrl() {
		return !StringUtils.isBlank(getSecureUrl());
	}

	public static String getSecureUrl() {
		// Reads from UserManager.getInstance(), not from this object's userManagement field. The
		// LDAP secure URL takes precedence over the UM one, and null is returned when neither
		// section is present.
		if (UserManager.getInstance() == null) {
			return null;
		}
		USERMANAGEMENT_Config userManagementConfig = UserManager.getInstance().getConfig();
		if (userManagementConfig == null) {
			return null;
		}
		AUTHENTICATION_JNDI_LDAP_Config ldapConfig = userManagementConfig.getAUTHENTICATION_JNDI_LDAP();
		if (ldapConfig != null) {
			return ldapConfig.getSecure_Url();
		}
		AUTHENTICATION_UM_Config portalConfig = userManagementConfig.getAUTHENTICATION_UM();
		if (portalConfig != null) {
			return portalConfig.getSecure_Url();
		}
		return null;
	}
	
	public static int getServerActionCode(EServerAction serverActionType) {
		// Returns whatever TimeoutResolver.resolveTimeout gives for the action type.
		return TimeoutResolver.resolveTimeout(serverActionType);
	}

	/** The application's injector (see {@link InjectorHolder#getInjector()}). */
	public static com.google.inject.Injector get() {
		return InjectorHolder.getInjector();
	}
}
