package com.tormerel.core.lockout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tormerel.core.application.Application;
import com.tormerel.core.controller.TestConfigurationFolder;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.project.TestUserSession;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The anti-automation settings of the application configuration hold off the sign-ins of a user
 * name, or from a browser, whose failed attempts reached a temporary lockout's limit, for its wait
 * time. Each try is the browser's form post to /synserver behind the user management's licence check
 * (see TestUserSession).
 */
class LoginLockoutTest {

	private static final String LOCKOUTS = "<SECURITY><ANTI_AUTOMATION>"
			+ "<SESSION_LOCKOUTS><TEMPORARY_LOCKOUT lower_failure_count_limit=\"5\" wait_time_in_seconds=\"600\"/></SESSION_LOCKOUTS>"
			+ "<USERNAME_LOCKOUTS><TEMPORARY_LOCKOUT lower_failure_count_limit=\"3\" wait_time_in_seconds=\"600\"/></USERNAME_LOCKOUTS>"
			+ "</ANTI_AUTOMATION></SECURITY></COMMON>";

	@BeforeAll
	static void startWithTheLockouts() throws Exception {
		TestUserSession.start();
		Path config = TestConfigurationFolder.get().toPath().resolve(Application.APPLICATION_CONFIG);
		Files.writeString(config, Files.readString(config).replaceFirst("</COMMON>", LOCKOUTS));
		TestUserSession.start(TestUserSession.USERS, TestUserSession.AUTHENTICATION);
	}

	/** Where the browser's sign-in ends: "in" (the start page), "refused" (the login page), "held off" (logged) or the view. */
	private static String signIn(TestUserSession browser, String user, String password) {
		String[] view = new String[1];
		String log = TestProjectSession.logOf(() -> view[0] = browser.send("/synserver", Map.of("user", user, "password", password, "project", "demo")).viewName());
		return log.contains("TOO_MANY_LOGIN_FAILURES") ? "held off"
				: view[0].startsWith("client_core/core.jsp?") ? "in" : view[0].startsWith("login.jsp?") ? "refused" : view[0];
	}

	@Test
	void fiveFailuresFromOneBrowserHoldItsSixthSignInOff() {
		TestUserSession browser = TestUserSession.browser();
		for (String user : new String[] { "anna", "dora", "eve", "nobody", "anna" }) {
			assertEquals("refused", signIn(browser, user, "wrong"));
		}
		assertEquals("held off", signIn(browser, "anna", "pw-anna"));
		assertEquals("in", signIn(TestUserSession.browser(), "anna", "pw-anna"));
	}

	@Test
	void threeFailuresOfOneNameFromOneBrowserHoldThatNameOff() {
		TestUserSession browser = TestUserSession.browser();
		for (int i = 0; i < 3; i++) {
			assertEquals("refused", signIn(browser, "bert", "wrong"));
		}
		assertEquals("held off", signIn(browser, "bert", "pw-bert"));
	}

	@Test
	void aSuccessfulSignInBeforeTheLimitClearsTheCounts() {
		TestUserSession browser = TestUserSession.browser();
		for (String user : new String[] { "carl", "carl", "nemo", "nemo" }) {
			assertEquals("refused", signIn(browser, user, "wrong"));
		}
		assertEquals("in", signIn(browser, "carl", "pw-carl"));
		// uncleared, the browser's fifth failure would hold off its sixth sign-in, carl's third his next
		assertEquals("refused", signIn(browser, "otto", "wrong"));
		assertEquals("refused", signIn(browser, "otto", "wrong"));
		TestUserSession another = TestUserSession.browser();
		assertEquals("refused", signIn(another, "carl", "wrong"));
		assertEquals("in", signIn(another, "carl", "pw-carl"));
	}
}
