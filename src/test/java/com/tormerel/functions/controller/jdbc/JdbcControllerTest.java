package com.tormerel.functions.controller.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.project.COMMON_Config;
import com.tormerel.core.config.project.DBCONNECTS_Config;
import com.tormerel.core.config.project.DBCONNECT_Config;
import com.tormerel.core.config.project.SYNXML_Config;
import com.tormerel.core.controller.TestConfigurationFolder;
import com.tormerel.core.project.init2.JdbcInitTask;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.jdbc.TestDatabases;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

/**
 * A project's database connections are registered as its initialisation does it (JdbcInitTask,
 * DataAccess.registerAll), each with a test connection; GET_JDBC then lists them with the
 * database and driver they reached, or with the connect error of a wrong password.
 */
class JdbcControllerTest {

	@Test
	void projectConnectionsAreListedWithTheirState() throws Exception {
		AdminRequests.start();
		SYNXML_Config root = new SYNXML_Config();
		COMMON_Config common = new COMMON_Config();
		DBCONNECTS_Config connections = new DBCONNECTS_Config();
		root.setCOMMON(common);
		common.setDBCONNECTS(connections);
		common.changeParent(root);
		connections.changeParent(common);
		List<ConfigParameter> parameters = new ArrayList<>(List.of(root, common, connections));
		for (TestDatabases database : TestDatabases.values()) {
			for (String password : new String[] { TestDatabases.PASSWORD, "wrong" }) {
				DBCONNECT_Config connection = new DBCONNECT_Config();
				connection.setId_Dbconnect(database + password);
				connection.setUrl(projectUrl(database));
				connection.setUsrname(TestDatabases.USER);
				connection.setPwd(password);
				connection.changeParent(connections);
				connections.getDBCONNECTS().add(connection);
				parameters.add(connection);
			}
		}
		// the project file as ProjectManager builds it after the binder's unmarshal
		File file = new File(TestConfigurationFolder.get(), "projects/jdbc_connections.xml");
		Files.createDirectories(file.getParentFile().toPath());
		Files.write(file.toPath(), "<SYNXML/>".getBytes());
		ProjectConfigFile projectFile = (ProjectConfigFile) ProjectManager.getInstance().buildTree(file, parameters.toArray(new ConfigParameter[0]));
		projectFile.storeInCache();
		try (TimedAction log = new TimedAction("JDBC connections", Logs.JDBC)) {
			new JdbcInitTask(new Project(projectFile) {
			}, log).execute();
		}

		Document answer = AdminRequests.send("request_id=1|serveraction=GET_JDBC");

		String records = "//JDBC/data/record[@projects='jdbc_connections']";
		assertEquals(4.0, XPathFactory.newInstance().newXPath().evaluate("count(" + records + ")", answer, XPathConstants.NUMBER));
		for (TestDatabases database : TestDatabases.values()) {
			String record = records + "[@url='" + projectUrl(database) + "'][@login='webgis']";
			String reached = XPathFactory.newInstance().newXPath().evaluate(record + "[not(@error_code)]/@user", answer);
			String refused = XPathFactory.newInstance().newXPath().evaluate(record + "/@error_message", answer);
			assertTrue(reached.contains(database == TestDatabases.MARIADB ? "MariaDB" : "15."), reached);
			assertTrue(refused.contains(database == TestDatabases.MARIADB ? "Access denied" : "password authentication failed"), refused);
		}
	}

	/**
	 * The URL with an option of its own: GET_JDBC_METADATA uses a registered connection of the same
	 * URL and user, whatever password it is given.
	 */
	private static String projectUrl(TestDatabases database) {
		return database.url() + "?connectTimeout=5000";
	}
}
