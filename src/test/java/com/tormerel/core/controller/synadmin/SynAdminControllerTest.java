package com.tormerel.core.controller.synadmin;

import static com.tormerel.core.controller.synadmin.SynAdminRequests.synadmin;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.controller.TestBrowser;
import com.tormerel.core.controller.jsp.EJsp;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The administrator's login at /synadmin (DefaultController, then SynAdminController) and the admin
 * request of the client protocol that follows it in the administrator's session, behind the licence.
 */
class SynAdminControllerTest {

	@BeforeAll
	static void startBehindTheLicence() throws Exception {
		SynAdminRequests.startBehindTheLicence("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<APPLICATION><COMMON/><WEBGIS/><INTERNAL/></APPLICATION>");
	}

	@AfterAll
	static void removeApplicationConfig() throws Exception {
		SynAdminRequests.removeApplicationConfig();
	}

	@Test
	void afterTheLoginTheAdministratorGetsTheSessionOfTheAdminRequests() throws Exception {
		SynAdminRequests.newBrowser();
		// a wrong password: the login page again
		TestBrowser.Answer refused = synadmin(Map.of("password", "wrong"));
		assertTrue(refused.view.getViewName().startsWith(EJsp.SYNADMIN_LOGIN.getPath()), refused.view.toString());

		// the administrator's password (the default one, as no other is set): the answer is the session, in the
		// client protocol's XML, on the administration's XML page
		TestBrowser.Answer login = synadmin(Map.of("password", "admin"));
		assertEquals(EJsp.XML_WRAP_SYNADMIN.getPath(), login.forward);
		Matcher session = Pattern.compile("<SYN_CS session_id=\"([^\"]+)\"/>").matcher(String.valueOf(login.attributes.get("content")));
		assertTrue(session.find(), String.valueOf(login.attributes.get("content")));

		// an admin request of the client protocol in that session is answered in it
		String answer = synadmin(Map.of("query", "request_id=7|session_id=" + session.group(1) + "|serveraction=GET_FTS_ADMIN")).body;
		assertTrue(answer.contains("<SYN_CS session_id=\"" + session.group(1) + "\">") && answer.contains("<RES id_res=\"7\">")
				&& answer.contains("<FTS_ADMIN "), answer);
	}
}
