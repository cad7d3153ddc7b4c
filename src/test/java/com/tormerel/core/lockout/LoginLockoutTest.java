package com.tormerel.core.lockout;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.co.synergis.usermgmt.UserManagement;

import com.tormerel.core.application.Application;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.authorization.login.AuthorizedUserFactory;
import com.tormerel.core.controller.TestConfigurationFolder;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.websession.WebsessionIdFactory;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.http.servlet.HttpRequestWrapper;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.SessionWrapper;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The anti-automation settings of the application configuration hold off the logins of a user
 * name, or from a session, whose failed attempts reached a temporary lockout's limit, for its wait
 * time. A login is tried as the program joins it behind the licence step of the user management's
 * connect: the login check of LoginHandler (AuthorizedUser.logUserActivity), the answer of the
 * user management (the stand-in, as UserManager.authenticate asks it), then the login's logout on
 * a refusal (UserManagementAuthenticator) or its login (UserFactory.createUser).
 */
class LoginLockoutTest {

	private static final String CONFIG = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<APPLICATION><COMMON><SECURITY><ANTI_AUTOMATION>"
			+ "<SESSION_LOCKOUTS><TEMPORARY_LOCKOUT lower_failure_count_limit=\"4\" wait_time_in_seconds=\"1\"/></SESSION_LOCKOUTS>"
			+ "<USERNAME_LOCKOUTS><TEMPORARY_LOCKOUT lower_failure_count_limit=\"3\" wait_time_in_seconds=\"1\"/></USERNAME_LOCKOUTS>"
			+ "</ANTI_AUTOMATION></SECURITY></COMMON><WEBGIS/><INTERNAL/></APPLICATION>";

	private static final String USERS = "{\"version\": \"99.0.0\", \"groups\": [], \"users\": ["
			+ "{\"login\": \"anna\", \"password\": \"pw-anna\"}, {\"login\": \"bert\", \"password\": \"pw-bert\"}]}";

	private static Path folder;
	private static UserManagement users;

	@BeforeAll
	static void configure() throws Exception {
		folder = TestConfigurationFolder.get().toPath();
		Files.copy(Paths.get("config", "application_config.xsd"), folder.resolve("application_config.xsd"), StandardCopyOption.REPLACE_EXISTING);
		Files.write(folder.resolve(Application.APPLICATION_CONFIG), CONFIG.getBytes(StandardCharsets.UTF_8));
		Files.write(folder.resolve("usermanagement.json"), USERS.getBytes(StandardCharsets.UTF_8));
		DefaultApplicationConfiguration.resetInstance();
		assertNull(DefaultApplicationConfiguration.getInstance().getInitError());
		users = new UserManagement();
		users.connectRDBMS(null, null, null, null, null);
	}

	@AfterAll
	static void cleanUp() throws Exception {
		users.disconnect();
		for (String name : new String[] { Application.APPLICATION_CONFIG, "usermanagement.json" }) {
			Files.delete(folder.resolve(name));
		}
		DefaultApplicationConfiguration.resetInstance();
		SubsessionManager.clearCurrent();
	}

	@BeforeEach
	void reloaded() {
		LockoutManager.resetAll();
	}

	/** A browser: the requests of a new web session. */
	private static IHttpRequestWrapper newSession() {
		Map<String, Object> attributes = new HashMap<>();
		SessionWrapper servletSession = (SessionWrapper) Proxy.newProxyInstance(SessionWrapper.class.getClassLoader(),
				new Class<?>[] { SessionWrapper.class }, (proxy, method, args) -> {
					switch (method.getName()) {
						case "getAttribute":
						case "getAttribute2":
							return attributes.get(args[0]);
						case "setAttribute":
						case "setAttribute2":
							return attributes.put((String) args[0], args[1]);
						default:
							return method.getReturnType() == int.class ? 0 : null;
					}
				});
		Object id = WebsessionIdFactory.createRandomId();
		IHttpRequestWrapper request = (IHttpRequestWrapper) Proxy.newProxyInstance(IHttpRequestWrapper.class.getClassLoader(),
				new Class<?>[] { IHttpRequestWrapper.class }, (proxy, method, args) -> {
					switch (method.getName()) {
						case "getWebsessionId":
							return id;
						case "getOrCreateServletSessionWrapper":
							return servletSession;
						case "getSessionTimeoutInSeconds":
							return 15;
						case "getHeaderValue":
							return "Mozilla/5.0 (X11; Linux x86_64) Firefox/128.0";
						case "getIpAddress":
							return "127.0.0.1";
						case "getLocales":
							return Collections.singletonList(Locale.GERMAN);
						case "getLocale":
							return Locale.GERMAN;
						case "getBaseUrl":
						case "getBaseUrlRewritten":
							return "http://localhost/app";
						default:
							return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
					}
				});
		InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).getOrCreateWebsession(request);
		return request;
	}

	/** @return true when the user logged in, false when the password was refused */
	private static boolean logIn(IHttpRequestWrapper browser, String user, String password) {
		// each login request in a subsession of its own, as the requests' dispatcher opens it
		SubsessionManager.setCurrent(SubsessionManager.createSubsession(browser));
		// the login request on the thread, as the controllers attach it; it has no servlet session yet
		HttpRequestWrapper.cacheRequest((HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> null));
		AuthorizedUser login = AuthorizedUserFactory.newUnauthenticatedUser();
		// a login named in the request (LoginAuthenticator)
		login.disableSessionBinding();
		login.setUserName(user);
		login.setPassword(Passwords.of(password));
		login.logUserActivity();
		if (users.login(user, password) == null) {
			login.logout();
			return false;
		}
		login.activate();
		login.login();
		return true;
	}

	private static void assertHeldOff(IHttpRequestWrapper session, String user, String password) {
		UncheckedException refused = assertThrows(UncheckedException.class, () -> logIn(session, user, password));
		assertTrue(refused.isCode(CLIENT_ERROR_CODE.TOO_MANY_LOGIN_FAILURES), String.valueOf(refused));
	}

	@Test
	void aUserNamePastItsLimitIsHeldOffForTheWaitTime() throws Exception {
		IHttpRequestWrapper session = newSession();
		assertFalse(logIn(session, "anna", "wrong"));
		assertFalse(logIn(session, "anna", "wrong"));
		// fewer failures than the lowest limit (3): she logs in at once
		assertTrue(logIn(session, "anna", "pw-anna"));
		for (int i = 0; i < 3; i++) {
			assertFalse(logIn(session, "anna", "wrong"));
		}
		assertHeldOff(session, "anna", "pw-anna");
		assertHeldOff(newSession(), "anna", "pw-anna");
		// meanwhile the other user logs in
		assertTrue(logIn(session, "bert", "pw-bert"));
		Thread.sleep(1100);
		assertTrue(logIn(session, "anna", "pw-anna"));
		// the count was cleared: two more failures do not hold her off
		assertFalse(logIn(session, "anna", "wrong"));
		assertFalse(logIn(session, "anna", "wrong"));
		assertTrue(logIn(session, "anna", "pw-anna"));
	}

	@Test
	void aSessionPastItsLimitIsHeldOffForTheWaitTime() throws Exception {
		IHttpRequestWrapper tried = newSession();
		assertFalse(logIn(tried, "anna", "wrong"));
		assertFalse(logIn(tried, "anna", "wrong"));
		assertFalse(logIn(tried, "bert", "wrong"));
		assertFalse(logIn(tried, "nobody", "wrong"));
		// four failures in the session, each user name below its limit
		assertHeldOff(tried, "bert", "pw-bert");
		// from another session the password is checked
		assertFalse(logIn(newSession(), "bert", "wrong"));
		Thread.sleep(1100);
		assertTrue(logIn(tried, "bert", "pw-bert"));
	}
}
