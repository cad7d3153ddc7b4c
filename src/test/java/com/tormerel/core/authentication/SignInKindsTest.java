package com.tormerel.core.authentication;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.controller.BaseRequestController;
import com.tormerel.core.controller.WebSessionDispatcher;
import com.tormerel.core.controller.jsp.JspUtilAuth;
import com.tormerel.core.controller.reentry.ReentryModes;
import com.tormerel.core.modelandview.ResultView;
import com.tormerel.core.modelandview.redirect.RedirectViews;
import com.tormerel.core.project.TestUserSession;
import com.tormerel.core.sessionmanagement.subsession.SessionFactory;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.n.EnvironmentCipher;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.impl.TokenProviderFactory;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access.UserInfoFactory;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserInfoSessions;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.oauth.OauthLogin;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;

import java.net.InetAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import standin.oauth.OAuthProviderStandIn;

/**
 * The kinds of sign-in of the application configuration (the USERMANAGEMENT element's AUTHENTICATION_*), each with two
 * users and their groups and one refused, through /synserver behind the user management's licence check (see
 * TestUserSession). The users file's groups are viewers and city: the users of the directory, the container, the
 * portal in front (roles) are given those groups by name.
 */
class SignInKindsTest {

	private static final Map<String, String> DEMO = Map.of("project", "demo");
	private static final Pattern GROUP = Pattern.compile("<user_groups>([^<]*)</user_groups>");

	private static InMemoryDirectoryServer directory;

	/** The browser's sign-in to the demo project reaches the start page; then "login group,group" of GET_INIT there (the name of an anonymous user). */
	private static String open(TestUserSession browser, Map<String, String> form) {
		String view = browser.send("/synserver", form).viewName();
		assertTrue(view != null && view.startsWith("client_core/core.jsp?"), view);
		String init = browser.request("request_id=1|serveraction=GET_INIT");
		List<String> groups = new ArrayList<>();
		for (Matcher group = GROUP.matcher(init); group.find();) {
			groups.add(group.group(1));
		}
		return init.replaceFirst("(?s).*<LOGIN [^>]*?user_(?:login|name)=\"([^\"]*)\".*", "$1") + " " + String.join(",", groups);
	}

	/** The view that a refused sign-in to the demo project is sent to. */
	private static String refused(TestUserSession browser, Map<String, String> form) {
		return browser.send("/synserver", form).viewName();
	}

	/** A step of the program in the browser's subsession (bound as the reentry binds it); its view is the answer. */
	private static TestUserSession.Answer inSession(TestUserSession browser, BiFunction<IHttpRequestWrapper, ResponseWrapper2, ResultView> step) {
		return browser.send("/synserver", Map.of("synergis_session", browser.getSessionId()), new BaseRequestController() {
			@Override
			public ResultView processRequest(IHttpRequestWrapper request, ResponseWrapper2 response) {
				WebSessionDispatcher.saveSession(request, SessionFactory.createSessionWithId(browser.getSessionId()));
				return step.apply(request, response);
			}
		});
	}

	@Test
	void basicTakesTheContainersUserAndHisRolesAsGroups() {
		TestUserSession.start(TestUserSession.USERS, "<AUTHENTICATION_BASIC use_only_roles=\"true\"/>");
		assertEquals("anna viewers", open(TestUserSession.browser().containerUser("BASIC", "anna", "viewers"), DEMO));
		// a second user in a session of his own gets his own page and groups
		assertEquals("bert viewers,city", open(TestUserSession.browser().containerUser("BASIC", "bert", "viewers", "city"), DEMO));
		// no role names a group of the user management: UM_GROUP_DOES_NOT_EXIST
		assertTrue(refused(TestUserSession.browser().containerUser("BASIC", "zoe", "guests"), DEMO).startsWith("error_init.jsp?"));
	}

	@Test
	void httpTakesTheUserAndRolesThatThePortalInFrontSends() {
		TestUserSession.start(TestUserSession.USERS,
				"<AUTHENTICATION_HTTP use_only_roles=\"true\" portal_url=\"http://localhost:8090/portal/\" http_referer=\"http://localhost:8090/portal/\"/>");
		String portal = "http://localhost:8090/portal/start";
		assertEquals("anna viewers", open(TestUserSession.browser().header("Referer", portal), Map.of("project", "demo", "user", "anna", "roles", "viewers")));
		assertEquals("bert viewers,city", open(TestUserSession.browser().header("Referer", portal), Map.of("project", "demo", "user", "bert", "roles", "viewers,city")));
		// from another page, or with no known role: back to the portal
		assertTrue(refused(TestUserSession.browser().header("Referer", "http://elsewhere/"), Map.of("project", "demo", "user", "anna", "roles", "viewers"))
				.startsWith("redirect:http://localhost:8090/portal/?"));
		assertTrue(refused(TestUserSession.browser().header("Referer", portal), Map.of("project", "demo", "user", "zoe", "roles", "guests"))
				.startsWith("redirect:http://localhost:8090/portal/?"));
	}

	@Test
	void pvpTakesTheUserAndRolesOfThePortalsHeaders() {
		TestUserSession.start(TestUserSession.USERS,
				"<AUTHENTICATION_PVP userid_attr=\"X-PVP-USERID\" roles_attr=\"X-PVP-ROLES\" portal_url=\"http://localhost:8090/portal/\" use_only_roles=\"true\"/>");
		// the portal sends the browser to login_pvp.jsp, which sends it on to /synserver
		TestUserSession anna = TestUserSession.browser().header("X-PVP-USERID", "anna").header("X-PVP-ROLES", "viewers");
		assertEquals("redirect:synserver?project=demo", loginPvp(anna));
		assertEquals("anna viewers", open(anna, DEMO));
		assertEquals("bert viewers,city", open(TestUserSession.browser().header("X-PVP-USERID", "bert").header("X-PVP-ROLES", "viewers;city"), DEMO));
		// roles that name no group: UM_GROUP_DOES_NOT_EXIST; no headers: the portal's login
		assertTrue(refused(TestUserSession.browser().header("X-PVP-USERID", "zoe").header("X-PVP-ROLES", "guests"), DEMO).startsWith("error_init.jsp?"));
		assertEquals("redirect:http://localhost:8090/portal/?project=demo", loginPvp(TestUserSession.browser()));
	}

	/** What login_pvp.jsp does: the redirect to the URL that the PVP login answers with. */
	private static String loginPvp(TestUserSession browser) {
		return browser.send("/login_pvp.jsp", DEMO, new BaseRequestController() {
			@Override
			public ResultView processRequest(IHttpRequestWrapper request, ResponseWrapper2 response) {
				return RedirectViews.clientRedirect(JspUtilAuth.getLoginPvpRedirectUrl(request));
			}
		}).viewName();
	}

	@Test
	void ntlmTakesTheContainersWindowsUserAndHisRoles() {
		TestUserSession.start(TestUserSession.USERS, "<AUTHENTICATION_NTLM use_only_roles=\"true\"/>");
		assertEquals("anna viewers", open(TestUserSession.browser().containerUser("NTLM", "anna", "viewers"), DEMO));
		assertEquals("bert viewers,city", open(TestUserSession.browser().containerUser("Negotiate", "bert", "viewers", "city"), DEMO));
		// no known role, or a container that did not sign the user in by NTLM
		assertTrue(refused(TestUserSession.browser().containerUser("NTLM", "zoe", "guests"), DEMO).startsWith("error_init.jsp?"));
		assertTrue(refused(TestUserSession.browser().containerUser("BASIC", "anna", "viewers"), DEMO).startsWith("error_init.jsp?"));
	}

	/** A directory on this machine: people lena and max with their passwords, groups viewers (both) and city (max). */
	private static String directory() throws Exception {
		if (directory == null) {
			InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=org");
			config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
			directory = new InMemoryDirectoryServer(config);
			directory.add("dn: dc=example,dc=org", "objectClass: domain", "dc: example");
			directory.add("dn: ou=people,dc=example,dc=org", "objectClass: organizationalUnit", "ou: people");
			directory.add("dn: ou=groups,dc=example,dc=org", "objectClass: organizationalUnit", "ou: groups");
			directory.add("dn: uid=lena,ou=people,dc=example,dc=org", "objectClass: inetOrgPerson", "uid: lena", "cn: Lena Lang", "sn: Lang", "userPassword: dir-lena");
			directory.add("dn: uid=max,ou=people,dc=example,dc=org", "objectClass: inetOrgPerson", "uid: max", "cn: Max Moser", "sn: Moser", "userPassword: dir-max");
			directory.add("dn: cn=viewers,ou=groups,dc=example,dc=org", "objectClass: groupOfNames", "cn: viewers",
					"member: uid=lena,ou=people,dc=example,dc=org", "member: uid=max,ou=people,dc=example,dc=org");
			directory.add("dn: cn=city,ou=groups,dc=example,dc=org", "objectClass: groupOfNames", "cn: city", "member: uid=max,ou=people,dc=example,dc=org");
			directory.startListening();
		}
		return "<JNDI_LDAP ldap_connection_url=\"ldap://127.0.0.1:" + directory.getListenPort() + "\" ldap_userbase=\"ou=people,dc=example,dc=org\""
				+ " user_field=\"uid\" display_name_field=\"cn\" ldap_rolebase=\"ou=groups,dc=example,dc=org\" user_in_role_field=\"member\" role_field=\"cn\"/>";
	}

	@AfterAll
	static void stopDirectory() {
		if (directory != null) {
			directory.shutDown(true);
		}
	}

	@Test
	void ldapChecksTheDirectoryPasswordAndTakesTheDirectoryGroups() throws Exception {
		TestUserSession.start(TestUserSession.USERS, "<AUTHENTICATION_JNDI_LDAP use_only_roles=\"true\">" + directory() + "</AUTHENTICATION_JNDI_LDAP>");
		assertEquals("lena viewers", open(TestUserSession.browser(), Map.of("project", "demo", "user", "lena", "password", "dir-lena")));
		assertEquals("max viewers,city", open(TestUserSession.browser(), Map.of("project", "demo", "user", "max", "password", "dir-max")));
		// the directory's display name (display_name_field cn)
		String lena = TestUserSession.signIn("lena", "dir-lena").request("request_id=1|serveraction=GET_INIT");
		assertTrue(lena.contains("user_login=\"lena\" user_name=\"Lena Lang (lena)\""), lena);
		// a wrong password, and a user the directory does not know: the login page again
		assertTrue(refused(TestUserSession.browser(), Map.of("project", "demo", "user", "lena", "password", "dir-max")).startsWith("login.jsp?"));
		assertTrue(refused(TestUserSession.browser(), Map.of("project", "demo", "user", "zoe", "password", "dir-zoe")).startsWith("login.jsp?"));
	}

	@Test
	void ssoTakesTheContainersUserAndHisDirectoryGroups() throws Exception {
		TestUserSession.start(TestUserSession.USERS, "<AUTHENTICATION_SSO>" + directory() + "</AUTHENTICATION_SSO>");
		assertEquals("lena viewers", open(TestUserSession.browser().containerUser("Negotiate", "lena"), DEMO));
		assertEquals("max viewers,city", open(TestUserSession.browser().containerUser("Negotiate", "max"), DEMO));
		// a user the directory does not know, and no user of the container
		assertTrue(refused(TestUserSession.browser().containerUser("Negotiate", "zoe"), DEMO).startsWith("error_init.jsp?"));
		assertTrue(refused(TestUserSession.browser(), DEMO).startsWith("error_init.jsp?"));
	}

	@Test
	void oauth2SignsTheNamedUserInAtTheProviderAndLoadsHisGroups() throws Exception {
		OAuthProviderStandIn provider = OAuthProviderStandIn.start(0);
		try {
			String portal = "http://localhost:" + provider.getPort() + "/portal";
			TestUserSession.start();
			// the settings keep the client's secret encrypted with the installation's key
			System.setProperty("weboffice.crypto.key", "sign-in-test-key");
			String secret = InjectorHolder.getInjector().getInstance(EnvironmentCipher.class).encrypt("client-secret", ApplicationEnvironmentType.WEBOFFICE_UMDB);
			TestUserSession.start(TestUserSession.USERS, "<AUTHENTICATION_OAUTH_2 oauth_token_service_url=\"" + portal + "\" oauth_auth_service_url=\"" + portal
					+ "/sharing/rest/oauth2/authorize\" oauth_client_id=\"mapserver-web\" pwd=\"" + secret + "\" oauth_redirect_uri=\"http://localhost/mapserver-web\"/>");
			assertEquals("[olga Viewers]", oauth(TestUserSession.browser(), "username=olga&password=portal-olga"));
			assertEquals("[paul Viewers,Editors]", oauth(TestUserSession.browser(), "username=paul&password=portal-paul"));
			// a wrong password: the provider's form again; cancelled there: back without a named user
			assertTrue(oauth(TestUserSession.browser(), "username=olga&password=portal-paul").contains("Invalid username or password."));
			assertEquals("[]", oauth(TestUserSession.browser(), "username=olga&cancel=true"));

			// an application under a context path of two segments: the provider sends back to the whole redirect URI
			TestUserSession.start(TestUserSession.USERS, "<AUTHENTICATION_OAUTH_2 oauth_token_service_url=\"" + portal + "\" oauth_auth_service_url=\"" + portal
					+ "/sharing/rest/oauth2/authorize\" oauth_client_id=\"mapserver-web\" pwd=\"" + secret + "\" oauth_redirect_uri=\"http://localhost/gis/mapserver-web\"/>");
			TestUserSession browser = TestUserSession.browser();
			assertEquals("anonymous ", open(browser, DEMO));
			String authorize = inSession(browser, (request, response) -> OauthLogin.redirectToOauthAuthorization(
					UserInfoFactory.createSnapshot(TokenProviderFactory.createOAuthProvider(UserManager.getInstance().getConfig().getAUTHENTICATION_OAUTH_2()), List.of(), List.of()),
					request, response, ReentryModes.forSameWindow(), new TimedAction("OAuth 2 sign-in", Logs.AUTHORIZATION))).viewName();
			assertTrue(authorize.contains("redirect_uri=" + URLEncoder.encode("http://localhost/gis/mapserver-web/synreentry?", StandardCharsets.UTF_8)), authorize);
		} finally {
			provider.stop();
		}
	}

	/**
	 * The browser's sign-in (an OAuth 2 user management signs it in anonymously), then the redirect to the provider's
	 * login that the project access sends when a portal resource of the project needs a named user
	 * (OauthLogin.redirectToOauthAuthorization, the authority the program makes of the setting), the form posted there,
	 * the provider's redirect followed back to /synreentry: the named users of the session then ("name group,group"),
	 * or the provider's page when it sent the browser nowhere.
	 */
	private static String oauth(TestUserSession browser, String form) throws Exception {
		assertEquals("anonymous ", open(browser, DEMO));
		String authorize = inSession(browser, (request, response) -> OauthLogin.redirectToOauthAuthorization(
				UserInfoFactory.createSnapshot(TokenProviderFactory.createOAuthProvider(UserManager.getInstance().getConfig().getAUTHENTICATION_OAUTH_2()), List.of(), List.of()),
				request, response, ReentryModes.forSameWindow(), new TimedAction("OAuth 2 sign-in", Logs.AUTHORIZATION))).viewName().replaceFirst("^redirect:", "");
		HttpClient http = HttpClient.newHttpClient();
		assertTrue(http.send(HttpRequest.newBuilder(URI.create(authorize)).build(), HttpResponse.BodyHandlers.ofString()).body().contains("<form"), authorize);
		HttpResponse<String> login = http.send(HttpRequest.newBuilder(URI.create(authorize.replaceFirst("\\?.*", "")))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(URI.create(authorize).getRawQuery() + "&" + form)).build(), HttpResponse.BodyHandlers.ofString());
		if (login.statusCode() != 302) {
			return login.body();
		}
		Map<String, String> back = new HashMap<>();
		for (String pair : URI.create(login.headers().firstValue("Location").get()).getRawQuery().split("&")) {
			back.put(pair.replaceFirst("=.*", ""), URLDecoder.decode(pair.replaceFirst("^[^=]*=", ""), StandardCharsets.UTF_8));
		}
		assertTrue(browser.send("/synreentry", back).viewName().startsWith("reentry.jsp?"));
		String[] users = new String[1];
		inSession(browser, (request, response) -> {
			users[0] = UserInfoSessions.current().getAll().stream()
					.map(user -> user.getUsername() + " " + String.join(",", user.getGroupInfo().getNames())).collect(Collectors.toList()).toString();
			return null;
		});
		return users[0];
	}
}
