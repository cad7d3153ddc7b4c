package com.tormerel.core.project;

import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.core.application.Application;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.config.appli.DBCONNECT_WRITE_Config;
import com.tormerel.core.config.appli.Dbconnect;
import com.tormerel.core.config.appli.USERMANAGEMENT_Config;
import com.tormerel.core.controller.CommonController;
import com.tormerel.core.controller.TestBrowser;
import com.tormerel.core.controller.TestConfigurationFolder;
import com.tormerel.core.controller.filter.RootFilter;
import com.tormerel.core.connectivity.request.RequestXml;
import com.tormerel.core.data.DataAccess;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.jdbc.Database;
import com.tormerel.functions.impl.jdbc.connection.VersionedDbProvider;
import com.tormerel.util.version.VersionNumberUmDb;

import at.co.synergis.usermgmt.UserManagement;
import at.co.synergis.usermgmt.cache.config.CachingBean;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.springframework.web.servlet.mvc.Controller;

/**
 * Test support: named users of the user management signed in through {@code /synserver}, behind the user
 * management's licence check ({@code UmModule.checkLicense}, which the stand-in's
 * {@code UserManagement.getDbVersion} calls and which stays in force).
 * <p>
 * {@link #start(String, String)} (or the first {@link #signIn}/{@link #browser()} of a test JVM, with
 * {@link #USERS}) opens the shipped project as {@link TestProjectSession} does (map server stand-in, start
 * behind the licence), writes {@code usermanagement.json} (the stand-in's user file; "localhost:8090" in it
 * becomes the stand-in's port) into the configuration folder and the application configuration with a
 * {@code USERMANAGEMENT use="true"} element and no {@code DBCONNECT_*}, so the start's step
 * ({@code ApplicationServices}) builds the {@code UserManager} without a connection. Then it takes the steps
 * that {@code UserManager.connect} takes after the licence check, for the read and the write connection
 * (their {@code DBCONNECT_READ}/{@code DBCONNECT_WRITE} set in the configuration as the start would have read
 * them): {@code DataAccess.openConnection}, the connection factory, {@code DatabaseConnector.connect},
 * {@code setDbVersion} with the file's version, {@code checkDatabaseVersion}, {@code configureAggregation}; then
 * {@code loadAnonymousUser}. No licence is made or passed.
 * <p>
 * Each {@code TestUserSession} is a browser ({@link TestBrowser}) with its own HTTP session; {@link #send} hands a request to the
 * program as the servlet container does (web.xml's first filter, {@code RootFilter}, then the dispatcher's
 * handler {@code CommonController}) and, as a browser follows a redirect, keeps the subsession of the page it is
 * sent to. {@link #signIn} posts the user's login to {@code /synserver} with the shipped project
 * ({@code DefaultController}, {@code LoginHandler}, {@code UserResolver}); {@link #request} sends a request
 * string of the client protocol in the kept subsession, as the web client does
 * ({@code /synserver?query=session_id=...|...}):
 * <pre>
 * TestUserSession anna = TestUserSession.signIn("anna", "pw-anna");
 * String init = anna.request("request_id=1|serveraction=GET_INIT"); // the answer's SYN_CS as XML
 *
 * TestUserSession.start(myUsers, "&lt;AUTHENTICATION_UM anonymous_login=\"guest\"/&gt;"); // other users or settings
 * TestUserSession.Answer refused = TestUserSession.browser().send("/synserver", Map.of("user", "anna", "password", "x", "project", "demo"));
 * </pre>
 * The default users ({@link #USERS}, with {@link #AUTHENTICATION}): anna (group viewers: project demo, its map
 * service {@link #MAP_SERVICE}), bert (viewers and city: projects demo and city, the same map service), carl
 * (editors: demo's map service and the edit tool's access flag {@code TOOL_EDIT}, no edit layer; his sign-in
 * disables the project's edit tool, as the program's edit rule does); their passwords are "pw-" and the login.
 * A test class runs in a JVM of its own; a second {@code start} in one JVM starts the user management anew
 * with a fresh users file, but a user who signed in before keeps what the program cached of him (his groups):
 * give other rights to a user not signed in yet. Once it is started, open the project through this class, not
 * {@link TestProjectSession#open()} (whose access check then wants a signed-in user).
 */
public final class TestUserSession extends TestBrowser {

	/**
	 * The shipped project's map service (its key) with its three layers to view, identify and select, as a group's
	 * entry.
	 */
	public static final String MAP_SERVICE = "{\"name\": \"rest|null@http://localhost:8090/arcgis/demo|mapserver\", \"layers\": ["
			+ "{\"id\": 0, \"view\": true, \"queryInfo\": true, \"selectSpatial\": true},"
			+ " {\"id\": 1, \"view\": true, \"queryInfo\": true, \"selectSpatial\": true},"
			+ " {\"id\": 2, \"view\": true, \"queryInfo\": true, \"selectSpatial\": true}]}";

	/** The users file of the default start (see the class comment). */
	public static final String USERS = "{\"version\": \"10.9.1\",\n"
			+ " \"users\": [\n"
			+ "  {\"login\": \"anna\", \"password\": \"pw-anna\", \"name\": \"Anna Muster\", \"groups\": [\"viewers\"]},\n"
			+ "  {\"login\": \"bert\", \"password\": \"pw-bert\", \"name\": \"Bert Beispiel\", \"groups\": [\"viewers\", \"city\"]},\n"
			+ "  {\"login\": \"carl\", \"password\": \"pw-carl\", \"name\": \"Carl Probe\", \"groups\": [\"editors\"]}],\n"
			+ " \"groups\": [\n"
			+ "  {\"name\": \"viewers\", \"projects\": [\"demo\"], \"services\": [" + MAP_SERVICE + "]},\n"
			+ "  {\"name\": \"city\", \"projects\": [\"demo\", \"city\"], \"services\": [" + MAP_SERVICE + "]},\n"
			+ "  {\"name\": \"editors\", \"projects\": [\"demo\"], \"services\": [" + MAP_SERVICE + "],\n"
			+ "   \"applicationProfile\": {\"name\": \"editing\", \"application\": \"WebOffice\", \"roles\": [{\"name\": \"editor\", \"accessFlags\": [\"TOOL_EDIT\"]}]}}]}";

	/** The USERMANAGEMENT element's children of the default start: the user management's own sign-in. */
	public static final String AUTHENTICATION = "<AUTHENTICATION_UM/>";

	private static boolean started;

	private String sessionId;

	private TestUserSession() {
	}

	/**
	 * The user management with the default users and settings, unless one was started.
	 */
	public static synchronized void start() {
		if (!started) {
			start(USERS, AUTHENTICATION);
		}
	}

	/**
	 * Starts the user management anew: writes the users file and the application configuration
	 * (the shipped one with a USERMANAGEMENT element of the given children and no database
	 * connection), runs the start's steps that read it, then connects behind the licence check.
	 */
	public static synchronized void start(String users, String userManagementChildren) {
		if (!started) {
			// the shipped project behind the licence, before the user management is on (its access check needs no user then)
			TestProjectSession.open().close();
		}
		try {
			Path folder = TestConfigurationFolder.get().toPath();
			Files.writeString(folder.resolve("usermanagement.json"), users.replace("//localhost:8090/", "//localhost:" + TestProjectSession.getMapServerPort() + "/"));
			Path applicationConfig = folder.resolve(Application.APPLICATION_CONFIG);
			String xml = Files.readString(applicationConfig).replaceFirst("(?s)<USERMANAGEMENT .*?</USERMANAGEMENT>", "");
			Files.writeString(applicationConfig, xml.replaceFirst("<COMMON>", "<COMMON><USERMANAGEMENT use=\"true\">" + userManagementChildren + "</USERMANAGEMENT>"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		try (TimedAction start = new TimedAction("user management start", Logs.CONTROLLER)) {
			DefaultApplicationConfiguration.createInstance(start);
			ApplicationServices.createInstance(start);
		}
		UserManager userManager = UserManager.getInstance();
		if (userManager == null) {
			throw new IllegalStateException("no user management", ApplicationServices.getInstance().getInitError());
		}
		connectBehindTheLicence(userManager, new JSONObject(users).getString("version"));
		started = true;
	}

	/**
	 * What UserManager.connect does for the read and the write connection after the licence check
	 * (the user management's getDbVersion): the connection, the user management connected to it, its
	 * version, the version check, the group aggregation; then the anonymous user.
	 */
	private static void connectBehindTheLicence(UserManager userManager, String version) {
		USERMANAGEMENT_Config config = userManager.getConfig();
		Dbconnect read = new Dbconnect();
		read.setUrl(databaseUrl());
		DBCONNECT_WRITE_Config write = new DBCONNECT_WRITE_Config();
		write.setUrl(databaseUrl());
		config.setDBCONNECT_READ(read);
		config.setDBCONNECT_WRITE(write);
		try {
			set(userManager, "readManagement", connect(userManager, read, version));
			set(userManager, "writeManagement", connect(userManager, write, version));
			invoke(userManager, "loadAnonymousUser", new Class<?>[0]);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static UserManagement connect(UserManager userManager, Dbconnect dbconnect, String version) throws ReflectiveOperationException {
		UserManagement result = new UserManagement();
		VersionedDbProvider provider = InjectorHolder.getInjector().getInstance(DataAccess.class).openConnection(dbconnect);
		Database database = provider.getDatabaseEntry();
		Field connectionFactory = UserManager.class.getDeclaredField("connectionFactory");
		connectionFactory.setAccessible(true);
		if (connectionFactory.get(userManager) == null) {
			connectionFactory.set(userManager, database);
		}
		Class<?> connector = Class.forName("com.tormerel.core.authorization.usermgmt.DatabaseConnector");
		Method connect = connector.getDeclaredMethod("connect", Dbconnect.class, UserManagement.class, VersionedDbProvider.class, CachingBean.class);
		connect.setAccessible(true);
		connect.invoke(null, dbconnect, result, provider, invoke(userManager, "buildCachingBean", new Class<?>[0]));
		VersionNumberUmDb umVersion = VersionNumberUmDb.parse(version);
		provider.setDbVersion(umVersion);
		Method check = UserManager.class.getDeclaredMethod("checkDatabaseVersion", com.tormerel.util.version.VersionNumberMisc.class);
		check.setAccessible(true);
		check.invoke(null, umVersion);
		invoke(userManager, "configureAggregation", new Class<?>[] { UserManagement.class }, result);
		return result;
	}

	/** A database of the program's kinds that runs in the test itself (an MS Access file); the stand-in reads its file. */
	private static String databaseUrl() {
		return "jdbc:ucanaccess://" + new File(TestConfigurationFolder.get(), "um.accdb").getPath() + ";newdatabaseversion=V2010";
	}

	private static void set(Object target, String name, Object value) throws ReflectiveOperationException {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	private static Object invoke(Object target, String name, Class<?>[] types, Object... args) throws ReflectiveOperationException {
		Method method = target.getClass().getDeclaredMethod(name, types);
		method.setAccessible(true);
		return method.invoke(target, args);
	}

	/** A browser without a session yet (the user management started with the default users if none was started). */
	public static TestUserSession browser() {
		start();
		return new TestUserSession();
	}

	/**
	 * The user signed in through /synserver with the shipped project, its start page's subsession kept.
	 *
	 * @throws IllegalStateException when the sign-in is refused or fails (the view it was sent to)
	 */
	public static TestUserSession signIn(String user, String password) {
		TestUserSession browser = browser();
		Answer answer = browser.send("/synserver", Map.of("user", user, "password", password, "project", TestProjectSession.PROJECT));
		String view = answer.viewName();
		if (view == null || view.startsWith("login") || view.startsWith("error") || browser.sessionId == null) {
			throw new IllegalStateException("The sign-in of " + user + " was refused: " + answer);
		}
		return browser;
	}

	/** A header that each request of this browser carries from now on, as a portal or proxy in front adds it. */
	public TestUserSession header(String name, String value) {
		headers.put(name.toLowerCase(Locale.ENGLISH), value);
		return this;
	}

	/**
	 * The user whom the servlet container authenticated for this browser's requests from now on
	 * ({@code getAuthType}, {@code getRemoteUser}, {@code getUserPrincipal}), with his container roles
	 * ({@code isUserInRole}).
	 */
	public TestUserSession containerUser(String type, String user, String... roles) {
		authType = type;
		remoteUser = user;
		containerRoles = Set.of(roles);
		return this;
	}

	/** The subsession (its key) of the last page this browser was sent to (the sign-in's start page). */
	public String getSessionId() {
		return sessionId;
	}

	/** A request to the servlet path, as the servlet container hands it to the program's dispatch. */
	public Answer send(String path, Map<String, String> parameters) {
		return send(path, parameters, new CommonController());
	}

	/**
	 * A request to the servlet path handed to the given controller in place of the dispatcher's (after web.xml's first
	 * filter), e.g. one that takes a step of the program that no request of this path takes in a test.
	 */
	public Answer send(String path, Map<String, String> parameters, Controller handler) {
		Answer answer;
		try {
			// the first filter of web.xml (it ends the request's subsession on this thread), then the path's Spring handler
			answer = send(path, parameters, new RootFilter(), handler);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// a page the answer sends the browser to names the subsession the browser goes on in
		String target = answer.viewName();
		if (target != null && target.contains("synergis_session=")) {
			sessionId = target.replaceFirst(".*synergis_session=([^&]*).*", "$1");
		}
		return answer;
	}

	/**
	 * A request string of the client protocol (e.g. "request_id=1|serveraction=GET_INIT") in the subsession of the
	 * page this browser was sent to last (the signed-in user's start page), as the web client sends it to /synserver.
	 *
	 * @return the answer's SYN_CS as XML
	 */
	public String request(String reqs) {
		Answer answer = send("/synserver", Map.of("query", "session_id=" + sessionId + "|" + reqs));
		// the answer's bean in the model of its (JSON) view
		Object model = answer.view == null ? null : answer.view.getModel().values().stream().filter(SYN_CS_Client.class::isInstance).findFirst().orElse(null);
		if (model == null) {
			throw new IllegalStateException("No client protocol answer: " + answer);
		}
		return RequestXml.toXml((SYN_CS_Client) model);
	}

}
