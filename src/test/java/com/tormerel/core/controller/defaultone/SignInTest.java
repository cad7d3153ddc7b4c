package com.tormerel.core.controller.defaultone;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.config.project.TOOL_EDIT_Config;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.project.TestUserSession;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Users of the user management sign in through /synserver (DefaultController, LoginHandler, UserResolver),
 * behind the user management's licence check (see TestUserSession).
 */
class SignInTest {

	@BeforeEach
	void startTheUserManagement() {
		TestUserSession.start(TestUserSession.USERS, TestUserSession.AUTHENTICATION);
	}

	private static String signIn(TestUserSession browser, Map<String, String> form) {
		return browser.send("/synserver", form).viewName();
	}

	@Test
	void twoUsersSignInToTheShippedProjectAndAWrongPasswordOrNoUserIsRefused() {
		// each user's start page, then GET_INIT in his subsession names him and his groups
		String anna = TestUserSession.signIn("anna", "pw-anna").request("request_id=1|serveraction=GET_INIT");
		assertTrue(anna.contains("<LOGIN anonymous_login=\"false\" user_group=\"viewers\" user_login=\"anna\" user_name=\"Anna Muster (anna)\">")
				&& anna.contains("<user_groups>viewers</user_groups>") && !anna.contains("<user_groups>city</user_groups>"), anna);
		String bert = TestUserSession.signIn("bert", "pw-bert").request("request_id=1|serveraction=GET_INIT");
		assertTrue(bert.contains("user_login=\"bert\" user_name=\"Bert Beispiel (bert)\"") && bert.contains("<user_groups>viewers</user_groups>")
				&& bert.contains("<user_groups>city</user_groups>"), bert);

		// a wrong password, and no user: the login page again
		String wrong = signIn(TestUserSession.browser(), Map.of("user", "anna", "password", "pw-bert", "project", "demo"));
		assertTrue(wrong.startsWith("login.jsp?"), wrong);
		String empty = signIn(TestUserSession.browser(), Map.of("user", "", "password", "", "project", "demo"));
		assertTrue(empty.startsWith("login.jsp?"), empty);
	}

	@Test
	void onlyAUserWithTheEditToolsRightAndAnEditLayerGetsTheEditTool() {
		// an option of the edit tool, which the client's tool list (TOOL_LIST) then names for a user whose toolbar has it
		TestProjectSession.getProject().getConfig(TOOL_EDIT_Config.class).setGeometry_Userswitchable(true);
		// the edit rule finds no edit layer of carl's and takes the tool away while his toolbar is built
		String carl = TestUserSession.signIn("carl", "pw-carl").request("request_id=1|serveraction=GET_INIT");
		assertTrue(carl.contains("user_group=\"editors\" user_login=\"carl\"") && !carl.contains("<TOOL_EDIT"), carl);
		// eva and fred may edit the feature service's places; only eva's group has the edit tool's right
		String places = "{\"name\": \"rest|null@http://localhost:8090/arcgis/demo|featureserver\", \"layers\": [{\"id\": 0, \"view\": true,"
				+ " \"editGeometry\": true, \"editAttributes\": true, \"create\": true, \"delete\": true}]}";
		TestUserSession.start("{\"version\": \"10.9.1\", \"users\": [{\"login\": \"eva\", \"password\": \"pw-eva\", \"groups\": [\"writers\"]},"
				+ " {\"login\": \"fred\", \"password\": \"pw-fred\", \"groups\": [\"readers\"]}], \"groups\": ["
				+ "{\"name\": \"writers\", \"projects\": [\"demo\"], \"services\": [" + TestUserSession.MAP_SERVICE + ", " + places + "], \"applicationProfile\":"
				+ " {\"name\": \"editing\", \"application\": \"WebOffice\", \"roles\": [{\"name\": \"editor\", \"accessFlags\": [\"TOOL_EDIT\"]}]}},"
				+ " {\"name\": \"readers\", \"projects\": [\"demo\"], \"services\": [" + TestUserSession.MAP_SERVICE + ", " + places + "]}]}", TestUserSession.AUTHENTICATION);
		String eva = TestUserSession.signIn("eva", "pw-eva").request("request_id=1|serveraction=GET_INIT");
		assertTrue(eva.contains("<TOOL_EDIT geometry_userswitchable=\"true\"/>"), eva);
		String fred = TestUserSession.signIn("fred", "pw-fred").request("request_id=1|serveraction=GET_INIT");
		assertTrue(fred.contains("user_login=\"fred\"") && !fred.contains("<TOOL_EDIT"), fred);
	}

	@Test
	void theTermsOfUseAreAcceptedOnceAndAUserOfGroupsWithOtherProfilesChoosesOne() {
		// dora's group district has an initial extent of its own, and the terms of use are switched on
		TestUserSession.start("{\"version\": \"10.9.1\", \"users\": [{\"login\": \"dora\", \"password\": \"pw-dora\", \"groups\": [\"viewers\", \"district\"]}],"
				+ " \"groups\": [{\"name\": \"viewers\", \"projects\": [\"demo\"], \"services\": [" + TestUserSession.MAP_SERVICE + "]},"
				+ " {\"name\": \"district\", \"projects\": [\"demo\"], \"services\": [" + TestUserSession.MAP_SERVICE + "],"
				+ " \"initialExtent\": {\"minX\": 1821000, \"minY\": 6141000, \"maxX\": 1825000, \"maxY\": 6145000}}]}",
				TestUserSession.AUTHENTICATION + "<USERMANAGEMENT_LOGIN enable_terms_of_use=\"true\" terms_of_use_date=\"1700000000000\"/>");
		String terms = signIn(TestUserSession.browser(), Map.of("user", "dora", "password", "pw-dora", "project", "demo"));
		assertTrue(terms.startsWith("terms_of_use_acceptance.jsp?"), terms);
		// accepted: now her group is asked for
		String groups = signIn(TestUserSession.browser(), Map.of("user", "dora", "password", "pw-dora", "project", "demo", "accept_terms_of_use", "true"));
		assertTrue(groups.startsWith("user_group_choice.jsp?"), groups);
		// the acceptance was kept: with her group chosen she gets her start page, in that group
		TestUserSession chosen = TestUserSession.browser();
		String start = signIn(chosen, Map.of("user", "dora", "password", "pw-dora", "project", "demo", "usergroup", "district"));
		assertTrue(start.startsWith("client_core/core.jsp?"), start);
		String init = chosen.request("request_id=1|serveraction=GET_INIT");
		assertTrue(init.contains("user_group=\"district\" user_login=\"dora\""), init);
	}
}
