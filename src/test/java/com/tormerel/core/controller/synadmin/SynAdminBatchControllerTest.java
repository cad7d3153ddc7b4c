package com.tormerel.core.controller.synadmin;

import static com.tormerel.core.controller.synadmin.SynAdminRequests.synadmin;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.application.Application;
import com.tormerel.core.application.InitServlet;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.ProjectConfigHandle;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.n.EnvironmentCipher;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.xml.bind.XmlValidatorFactory;
import com.tormerel.functions.impl.fts.admin.FtsAdminActions;
import com.tormerel.functions.impl.fts.admin.FtsAdminLog;
import com.tormerel.functions.impl.fts.admin.log.Subindex_FTS;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.xml.transform.stream.StreamSource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The synadmin batch commands (/synadmin?action=...) through the program's dispatch to
 * SynAdminBatchController, one test a command group, behind the licence.
 */
class SynAdminBatchControllerTest {

	@BeforeEach
	void startBehindTheLicence() throws Exception {
		// a full-text index that is configured but does not answer (a closed port of this machine)
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closedPort = socket.getLocalPort();
		}
		SynAdminRequests.startBehindTheLicence("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<APPLICATION><COMMON><FTS_INDEX server_url=\"http://localhost:"
				+ closedPort + "/solr/#/fts\"/></COMMON><WEBGIS/><INTERNAL/></APPLICATION>");
	}

	@AfterAll
	static void removeApplicationConfig() throws Exception {
		SynAdminRequests.removeApplicationConfig();
	}

	@Test
	void theFullTextIndexCommandsAnswerTheStatusAndTheRecreationOfTheSubindexes() throws Exception {
		// the index does not answer: each subindex that an opened project defines is reported missing
		String status = synadmin(Map.of("action", "STATUS_FTS_INDEX", "subindex", "ALL")).body;
		assertTrue(status.lines().allMatch(line -> line.endsWith(" MISSING")), status);
		assertEquals("Streets UNKNOWN_SUBINDEX_NAME", synadmin(Map.of("action", "status_fts_index", "subindex", "Streets")).body);
		assertEquals("OK", synadmin(Map.of("action", "RECREATE_FTS_INDEX", "subindex", "ALL")).body);
		String unknown = synadmin(Map.of("action", "RECREATE_FTS_INDEX", "subindex", "Streets")).body;
		assertTrue(unknown.startsWith("FAILED: ") && unknown.contains(CLIENT_ERROR_CODE.FTS_SUBINDEX_NOT_FOUND.name()), unknown);

		// the administration log that FtsAdminLog writes is valid against its schema, and read back against it
		FtsAdminLog.markDeltaChangesMissed("Streets");
		FtsAdminLog.markExternalChangesMissed("Streets");
		XmlValidatorFactory.loadFromFile(FtsAdminActions.ADMIN_LOG_SCHEMA_PATH, false).getSchema().newValidator().validate(
				new StreamSource(FileUtil.resolveRelativeFile(OutputFolder.FTS.getDirectory(), FtsAdminActions.ADMIN_LOG_FILE_NAME, true)));
		try (TimedAction action = new TimedAction("test", Logs.FTS_INDEX)) {
			Subindex_FTS streets = FtsAdminLog.readLog(action).getSubindices().get(0);
			assertEquals("Streets", streets.getName());
			assertTrue(streets.isMissedDeltaChanges() && streets.isMissedExternalChanges());
		}
	}

	@Test
	void theProjectConfigurationCommandsNeedTheUserManagementAndAFreshTimestamp() throws Exception {
		EnvironmentCipher cipher = InjectorHolder.getInjector().getInstance(EnvironmentCipher.class);
		String password = cipher.encrypt("secret" + 41, ApplicationEnvironmentType.WEBOFFICE_USER);
		String refusal = "FAILED: Supported only when working with user management (\"UM Pro\"). There is no valid user management connection configured in the application";
		// without a user management (its licence is checked when it connects) no project is handed out
		assertEquals(refusal, synadmin(Map.of("action", "GET_AUTHORIZED_PROJECTS", "user", "anna", "password", password, "timestamp", "41")).body);
		assertEquals(refusal, synadmin(Map.of("action", "GET_PROJECT_CONFIGURATION", "project", "parks", "user", "anna", "password",
				cipher.encrypt("secret" + 42, ApplicationEnvironmentType.WEBOFFICE_USER), "timestamp", "42")).body);
		assertEquals(refusal + ".", synadmin(Map.of("action", "GET_PROJECT_CONFIGURATIONS", "roles", "x", "timestamp", "43")).body);
		// a timestamp is a salt that serves once
		assertEquals("FAILED: Salt parameter '41' already used!",
				synadmin(Map.of("action", "GET_AUTHORIZED_PROJECTS", "user", "anna", "password", password, "timestamp", "41")).body);
	}

	@Test
	void theResourcesOfAProjectAreReloadedUpToItsLicenceStepAndTheRestartRunsTheStartAgain() throws Exception {
		// the shipped project, opened behind the licence: its service and database resources are reloaded, then its
		// file is read again, whose licence step (ConfigFileParser.parse) refuses the project without a licence
		TestProjectSession.open().close();
		assertEquals("FAILED", synadmin(Map.of("action", "RELOAD_RESOURCES", "project", TestProjectSession.PROJECT)).body);
		UncheckedException reread = ProjectConfigHandle.of(TestProjectSession.PROJECT).getResource().getError();
		assertTrue(((UncheckedException) reread.getCause()).isCode(CLIENT_ERROR_CODE.LICENSE_PRODUCT_LEVEL_NOT_ALLOWED), String.valueOf(reread));
		assertEquals("FAILED", synadmin(Map.of("action", "RELOAD_RESOURCES", "project", "nowhere")).body);
		assertEquals("FAILED", synadmin(Map.of("action", "RELOAD_RESOURCES")).body);

		// the program's start (InitServlet) stops at the licence check: the batch controller refuses
		// every command but the restart, which runs the start again
		ServletContext context = (ServletContext) Proxy.newProxyInstance(ServletContext.class.getClassLoader(), new Class<?>[] { ServletContext.class },
				(proxy, method, args) -> "getContextPath".equals(method.getName()) ? "/mapserver-web" : null);
		new InitServlet().init((ServletConfig) Proxy.newProxyInstance(ServletConfig.class.getClassLoader(), new Class<?>[] { ServletConfig.class },
				(proxy, method, args) -> "getServletContext".equals(method.getName()) ? context : null));
		Application started = Application.getInstance();
		assertTrue(started.getInitError().isCode(CLIENT_ERROR_CODE.LICENSE_NO_VALID_FILE));
		assertEquals("FAILED", synadmin(Map.of("action", "STATUS_FTS_INDEX", "subindex", "ALL")).body);
		assertNull(started.getRestartTime());
		assertEquals("OK", synadmin(Map.of("action", "RESTART")).body);
		assertTrue(started.getRestartTime() != null && started.getInitError().isCode(CLIENT_ERROR_CODE.LICENSE_NO_VALID_FILE));
	}
}
