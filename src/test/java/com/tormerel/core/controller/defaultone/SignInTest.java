package com.tormerel.core.controller.defaultone;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.project.TestUserSession;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Users of the user management sign in through /synserver (DefaultController, LoginHandler, UserResolver),
 * behind the user management's licence check (see TestUserSession).
 */
class SignInTest {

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
		String wrong = TestUserSession.browser().send("/synserver", Map.of("user", "anna", "password", "pw-bert", "project", "demo")).viewName();
		assertTrue(wrong.startsWith("login.jsp?"), wrong);
		String empty = TestUserSession.browser().send("/synserver", Map.of("user", "", "password", "", "project", "demo")).viewName();
		assertTrue(empty.startsWith("login.jsp?"), empty);
	}
}
