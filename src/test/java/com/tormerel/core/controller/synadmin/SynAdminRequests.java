package com.tormerel.core.controller.synadmin;

import com.tormerel.core.application.Application;
import com.tormerel.core.application.ApplicationContextHolder;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.controller.CommonController;
import com.tormerel.core.controller.TestBrowser;
import com.tormerel.core.controller.TestConfigurationFolder;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.weboffice.commons.crypto.CryptoFacade;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import org.springframework.context.support.GenericApplicationContext;

/**
 * Test support: the start's steps after its licence check (configuration, application services, the
 * injector, as Application.start runs them), and requests to /synadmin as the servlet container hands
 * them to the program's dispatch (CommonController, the Spring handler of the path), in one HTTP
 * session kept between the requests as a browser keeps it.
 */
final class SynAdminRequests {

	private static TestBrowser browser = new TestBrowser();

	private SynAdminRequests() {
	}

	/** Writes the application configuration and runs the start's steps after its licence check. */
	static void startBehindTheLicence(String applicationConfig) throws IOException {
		Path folder = TestConfigurationFolder.get().toPath();
		Files.createDirectories(folder.resolve("projects"));
		Files.createDirectories(folder.resolve("schemas/fts"));
		Files.copy(Paths.get("config", "schemas/fts/fts_admin_log.xsd"), folder.resolve("schemas/fts/fts_admin_log.xsd"), StandardCopyOption.REPLACE_EXISTING);
		Files.copy(Paths.get("config", "application_config.xsd"), folder.resolve("application_config.xsd"), StandardCopyOption.REPLACE_EXISTING);
		Files.writeString(folder.resolve(Application.APPLICATION_CONFIG), applicationConfig);
		// the key of the program's encrypted request parameters (FacadeEnvironmentCipher reads it)
		System.setProperty(CryptoFacade.KEY_PROPERTY, "synadmin-test-key");
		Application.initForTesting("mapserver-web");
		InjectorHolder.initInjector();
		try (TimedAction start = new TimedAction("test start", Logs.CONTROLLER)) {
			DefaultApplicationConfiguration.createInstance(start);
			ApplicationServices.createInstance(start);
		}
		// the Spring context that the dispatcher servlet hands to its beans
		GenericApplicationContext context = new GenericApplicationContext();
		context.refresh();
		new ApplicationContextHolder().setApplicationContext(context);
	}

	static void removeApplicationConfig() throws IOException {
		Files.deleteIfExists(TestConfigurationFolder.get().toPath().resolve(Application.APPLICATION_CONFIG));
	}

	/** A request to /synadmin; a view in the answer is rendered as the dispatcher servlet renders it. */
	static TestBrowser.Answer synadmin(Map<String, String> parameters) throws Exception {
		return browser.send("/synadmin", parameters, null, new CommonController());
	}

	/** The next request comes without the session, as from another browser. */
	static void newBrowser() {
		browser = new TestBrowser();
	}
}
