package com.tormerel.core.batch2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.info.UserGroupFactory;
import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.authorization.login.AuthorizedUserFactory;
import com.tormerel.core.authorization.projectaccess.ProjectConfigBuilder;
import com.tormerel.core.authorization.pvp.SimpleRole;
import com.tormerel.core.authorization.user.User;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.config.ConfigFileType;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.ProjectConfigHandle;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.project.TestUserSession;
import com.tormerel.core.util.n.EnvironmentCipher;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;
import com.tormerel.weboffice.commons.crypto.CryptoFacade;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The synadmin batch commands that answer the projects of users of the user management (GET_AUTHORIZED_PROJECTS,
 * GET_PROJECT_CONFIGURATION, GET_PROJECT_CONFIGURATIONS), through /synadmin behind the user management's licence
 * check (see TestUserSession). Passwords and roles come encrypted with the timestamp, a salt that serves once.
 */
class ProjectCommandsTest {

	/**
	 * The default users and groups, and two groups more: demokeyed names the Demo map service and the WMS by their
	 * keys, nodemo names no service and denies the geocoder.
	 */
	private static final String USERS = new JSONObject(TestUserSession.USERS).append("groups", new JSONObject(
			"{\"name\": \"demokeyed\", \"projects\": [\"demo\"], \"services\": [" + TestUserSession.MAP_SERVICE
			+ ", {\"name\": \"wms|http://localhost:8090/wms\"}],"
			+ " \"deniedServices\": [\"http://localhost:8090/arcgis/rest/services/utilities/geometry/geometryserver\"]}")).append("groups", new JSONObject(
			"{\"name\": \"nodemo\", \"projects\": [\"demo\"], \"services\": [],"
			+ " \"deniedServices\": [\"http://localhost:8090/arcgis/rest/services/Demo/GeocodeServer\"]}")).toString();

	private static EnvironmentCipher cipher;
	private static int timestamp;

	@BeforeAll
	static void startTheUserManagement() {
		// the key of the program's encrypted request parameters (FacadeEnvironmentCipher reads it)
		System.setProperty(CryptoFacade.KEY_PROPERTY, "synadmin-test-key");
		TestUserSession.start(USERS, TestUserSession.AUTHENTICATION);
		cipher = InjectorHolder.getInjector().getInstance(EnvironmentCipher.class);
	}

	/** The command with its secret parameter encrypted as the clients send it, with a fresh timestamp. */
	private static String synadmin(String action, String secretName, String secret, String... more) throws Exception {
		String salt = String.valueOf(++timestamp);
		Map<String, String> parameters = new HashMap<>(Map.of("action", action, "timestamp", salt,
				secretName, cipher.encrypt(secret + salt, ApplicationEnvironmentType.WEBOFFICE_USER)));
		for (int i = 0; i < more.length; i += 2) {
			parameters.put(more[i], more[i + 1]);
		}
		return TestUserSession.browser().send("/synadmin", parameters).body;
	}

	@Test
	void theAuthorizedProjectsAndTheProjectConfigurationOfTwoUsers() throws Exception {
		assertEquals("demo", synadmin("GET_AUTHORIZED_PROJECTS", "password", "pw-anna", "user", "anna"));
		assertEquals("demo;city", synadmin("GET_AUTHORIZED_PROJECTS", "password", "pw-bert", "user", "bert"));
		assertEquals("FAILED: User 'bert' not successfully authorized!", synadmin("GET_AUTHORIZED_PROJECTS", "password", "pw-anna", "user", "bert"));

		String demo = synadmin("GET_PROJECT_CONFIGURATION", "password", "pw-bert", "user", "bert", "project", "demo");
		assertTrue(demo.contains("<PROJECT id=\"demo\">") && demo.contains("<MAPCOLLECTION ref_mapservice=\"demo_map\""), demo);
		assertEquals("FAILED: Project 'nosuch' not found or available", synadmin("GET_PROJECT_CONFIGURATION", "password", "pw-anna", "user", "anna", "project", "nosuch"));
	}

	@Test
	void theProjectConfigurationsOfAGroupAreReadAnewAndLeaveTheOpenedProjectAsItIs() throws Exception {
		// the project of the group's users, its file read again: the project file's licence step (which stays) finds no
		// licence, so it is listed as invalid
		String configurations = synadmin("GET_PROJECT_CONFIGURATIONS", "roles", "viewers@@@city");
		assertTrue(configurations.contains("<TIMESTAMP project_id=\"demo\" ") && configurations.contains(" status=\"invalid\"/>")
				&& !configurations.contains("<SYNXML "), configurations);
		assertEquals("FAILED: UM_GROUP_DOES_NOT_EXIST", synadmin("GET_PROJECT_CONFIGURATIONS", "roles", "nobody"));
		// the opened project's configuration, which every session shares, was not given the group's rules
		assertNull(ProjectConfigHandle.of(TestProjectSession.PROJECT).getResource().getError());
	}

	/**
	 * The project file behind its licence step (read as readProjectFile reads it) with the user and group rules
	 * that GET_PROJECT_CONFIGURATIONS joins for one role.
	 */
	private static ProjectConfigFile configurationOf(String role) {
		AuthorizedUser roles = AuthorizedUserFactory.newActiveUser();
		roles.addRole(new SimpleRole(role));
		return new ProjectConfigBuilder()
				.readProjectFile(ProjectManager.getInstance().findConfigFile("demo"), ConfigFileType.PROJECT.getInstance())
				.withUser((User) UserFactory.getLoginUser(roles)).withAuthInfo(UserGroupFactory.fromSession(roles)).build();
	}

	/** The ids of the file's disabled services. */
	private static String disabledServices(ProjectConfigFile file) {
		return Arrays.stream(file.getParameters(Service.class)).filter(Service::isDisabled).map(Service::getIdentifier)
				.collect(Collectors.joining(" "));
	}

	@Test
	void theServiceRightsOfTwoGroupsNameTheServicesByTheirKeys() {
		// the group's keys name the Demo map service and the WMS; its other collection services are disabled
		ProjectConfigFile keyed = configurationOf("demokeyed");
		assertNull(keyed.getError());
		assertEquals("demo_tiles demo_features demo_wmts demo_osm demo_bing demo_terrain geometry", disabledServices(keyed));
		// no collection service and the geocoder denied: the project keeps no map collection, which it requires
		ProjectConfigFile none = configurationOf("nodemo");
		assertEquals("demo_geocoder demo_map demo_tiles demo_features demo_wms demo_wmts demo_osm demo_bing demo_terrain", disabledServices(none));
		assertTrue(none.getError().toString().startsWith("UM_NOT_AUTHORIZED_TO_USE_THE_FUNCTIONALITY"), none.getError().toString());
	}
}
