package com.tormerel.core.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.config.appli.COMMON_Config;
import com.tormerel.core.config.appli.WEBGIS_Config;
import com.tormerel.core.controller.TestConfigurationFolder;
import com.tormerel.core.util.CLIENT_ERROR_CODE;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The start reads application_config.xml of the configuration folder, checked against
 * application_config.xsd, through the configuration factory the injector binds.
 */
class ApplicationConfigurationLoadTest {

	private static File folder;

	@BeforeAll
	static void schema() throws Exception {
		folder = TestConfigurationFolder.get();
		Files.copy(Paths.get("config", "application_config.xsd"), folder.toPath().resolve("application_config.xsd"),
				StandardCopyOption.REPLACE_EXISTING);
	}

	private static ApplicationConfiguration load(String xml) throws Exception {
		Path file = folder.toPath().resolve(Application.APPLICATION_CONFIG);
		Files.write(file, xml.getBytes(StandardCharsets.UTF_8));
		try {
			return InjectorHolder.getInjector().getInstance(ApplicationConfigurationFactory.class).create(null);
		} finally {
			Files.delete(file);
		}
	}

	@Test
	void theShippedConfigurationLoads() throws Exception {
		ApplicationConfiguration config = load(new String(Files.readAllBytes(Paths.get("config", Application.APPLICATION_CONFIG)), StandardCharsets.UTF_8));
		assertNull(config.getInitError());
		assertNotNull(config.getConfigFile());
		assertNotNull(config.findConfig(COMMON_Config.class));
		assertNotNull(config.findConfig(WEBGIS_Config.class));
		assertTrue(config.hasFtsIndex());
	}

	@Test
	void configuredValuesReachTheirUsers() throws Exception {
		ApplicationConfiguration config = load("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<APPLICATION><COMMON/><WEBGIS><OGC_PARAMETER_WHITELIST parameters_csv=\"LAYERS,STYLES\"/></WEBGIS><INTERNAL/></APPLICATION>");
		assertNull(config.getInitError());
		assertEquals(Set.of("LAYERS", "STYLES"), config.getOgcParameterWhitelist());
	}

	@Test
	void aFileAgainstTheSchemaIsReportedAndDefaultsServe() throws Exception {
		ApplicationConfiguration config = load("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<APPLICATION><COMMON/><WEBGIS><NO_SUCH_SETTING/></WEBGIS><INTERNAL/></APPLICATION>");
		assertNotNull(config.getInitError());
		assertTrue(config.getInitError().isCode(CLIENT_ERROR_CODE.INVALID_APPLI_CONFIG));
		// the whitelist of the configuration bean's default
		assertTrue(config.getOgcParameterWhitelist().contains("token"));
	}
}
