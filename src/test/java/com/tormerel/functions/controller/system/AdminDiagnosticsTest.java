package com.tormerel.functions.controller.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.license.LicenseHolder;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.connectivity.request.RequestXml;
import com.tormerel.core.controller.TestConfigurationFolder;
import com.tormerel.core.modelandview.ModelAndViewHolder;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.logging.Logs;

import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * The administration's diagnostics through the client protocol on the shipped project (TestProjectSession: behind the
 * licence), as the administrator (synadmin's login stores its user in the session): GET_LOGS lists the log categories at
 * their levels and sets them, GET_TLS_ADMIN lists the trust stores' certificates and tells why a check failed, GET_SYSTEM
 * describes the server with its schedulers, and a licence upload (GET_UPLOAD_LICENSE) of a file that is no licence file is refused.
 */
class AdminDiagnosticsTest {

	private static final XPath XPATH = XPathFactory.newInstance().newXPath();

	private static TestProjectSession openAsAdministrator() {
		TestProjectSession session = TestProjectSession.open();
		SessionUsers.storeUser(UserFactory.getSynAdminUser());
		return session;
	}

	private static Document xml(ModelAndViewHolder answer) throws Exception {
		String xml = RequestXml.toXml((SYN_CS_Client) answer.getModelObject());
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}

	@Test
	void logsAreListedAtTheirLevelsAndACategoryIsSetToDebug() throws Exception {
		// the shipped log configuration (INFO) in the configuration folder, which a reset reads
		Path log = Files.createDirectories(TestConfigurationFolder.get().toPath().resolve("log"));
		Files.copy(Paths.get("config/log/log4j.properties"), log.resolve("log4j.properties"), StandardCopyOption.REPLACE_EXISTING);
		try (TestProjectSession session = openAsAdministrator()) {
			Document reset = xml(session.request("request_id=1|serveraction=GET_LOGS|subaction=log reset"));
			assertEquals("19", XPATH.evaluate("count(//LOGS/LOG[@level='INFO'])", reset));
			assertEquals("0", XPATH.evaluate("count(//LOGS/LOG[@level!='INFO'])", reset));

			Document debug = xml(session.request("request_id=2|serveraction=GET_LOGS|subaction=log debug|logs={\"category\":\"config\"}"));
			assertTrue(XPATH.evaluate("//LOGS/LOG[@category='config']/@level", debug).matches("DEBUG|TRACE"));
			assertEquals("INFO", XPATH.evaluate("//LOGS/LOG[@category='net']/@level", debug));
			// the loggers let the debug messages of that category through, not those of the others
			assertTrue(Logs.CONFIG.isDebugEnabled());
			assertFalse(Logs.NET.isDebugEnabled());

			Document again = xml(session.request("request_id=3|serveraction=GET_LOGS|subaction=log reset"));
			assertEquals("INFO", XPATH.evaluate("//LOGS/LOG[@category='config']/@level", again));
		}
	}

	@Test
	void theTrustStoresCertificatesAreListed() throws Exception {
		try (TestProjectSession session = openAsAdministrator()) {
			Document tls = xml(session.request("request_id=1|serveraction=GET_TLS_ADMIN"));
			String size = XPATH.evaluate("//TLS_ADMIN/@cacerts_java_size", tls);
			assertTrue(Integer.parseInt(size) > 0, size);
			assertEquals(size, XPATH.evaluate("count(//TLS_ADMIN/data/certificate)", tls));
		}
	}

	@Test
	void aTlsCheckOfThePlainMapServerPortTellsWhyAndTheMapServerStillAnswers() throws Exception {
		try (TestProjectSession session = openAsAdministrator()) {
			int port = TestProjectSession.getMapServerPort();
			Document tls = xml(session.request("request_id=1|serveraction=GET_TLS_ADMIN|subaction=tls check cert|host=localhost|port=" + port));
			assertEquals("The TLS check failed: Read timed out", XPATH.evaluate("//TLS_ADMIN/@check_info", tls));
			URLConnection map = new URL("http://localhost:" + port + "/arcgis/rest/services/Demo/MapServer?f=json").openConnection();
			map.setReadTimeout(10000);
			assertTrue(new String(map.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("Places"));
		}
	}

	@Test
	void theSystemInformationNamesTheSchedulers() throws Exception {
		try (TestProjectSession session = openAsAdministrator()) {
			Document system = xml(session.request("request_id=1|serveraction=GET_SYSTEM"));
			// the start's schedulers with their tasks
			assertTrue(XPATH.evaluate("//SYSTEM/data/record[contains(@jsxid, 'Object Cache Scheduler')]/@jsxtext", system).contains("registered tasks"));
			assertTrue(XPATH.evaluate("//SYSTEM/data/record[contains(@jsxid, 'Project Init Scheduler')]/@jsxtext", system).contains("registered tasks"));
		}
	}

	@Test
	void aFileThatIsNoLicenceFileIsRefusedAndTheLicenceStays() throws Exception {
		try (TestProjectSession session = openAsAdministrator()) {
			Document refused = xml(session.upload("request_id=1|serveraction=GET_UPLOAD_LICENSE", "notes.txt", "text/plain",
					"not a licence\n".getBytes(StandardCharsets.UTF_8)));
			assertEquals("SERVER.WARN.LICENSE_FILE_NAME_INVALID", XPATH.evaluate("//META/STATUS/description/@code", refused));
			assertEquals("notes.txt", XPATH.evaluate("//META/STATUS/description/parameter", refused));
			assertFalse(Files.exists(TestConfigurationFolder.get().toPath().resolve("license")));
			assertTrue(InjectorHolder.getInjector().getInstance(LicenseHolder.class).getLicense().getError().isCode(CLIENT_ERROR_CODE.LICENSE_NO_VALID_FILE));
		}
	}
}
