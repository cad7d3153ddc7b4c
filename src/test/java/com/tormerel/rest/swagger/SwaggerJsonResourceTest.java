package com.tormerel.rest.swagger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.controller.TestConfigurationFolder;
import com.tormerel.rest.InMemoryRest;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * GET /rest/swagger.json answers the shipped API description (config/schemas/swagger.json) with the
 * base path of the request filled in.
 */
class SwaggerJsonResourceTest {

	@Test
	void answersTheDescriptionWithTheBasePath() throws Exception {
		final File schemas = new File(TestConfigurationFolder.get(), "schemas");
		Files.createDirectories(schemas.toPath());
		Files.copy(Paths.get("config/schemas/swagger.json"), schemas.toPath().resolve("swagger.json"), StandardCopyOption.REPLACE_EXISTING);

		final Object[] response = new InMemoryRest(SwaggerJsonResource.class).get("swagger.json");
		assertEquals(200, response[0]);
		final JSONObject description = new JSONObject((String) response[1]);
		assertEquals("/rest/", description.getString("basePath"));
		assertTrue(description.getJSONObject("paths").getJSONObject("/websessions/{websessionId}").has("delete"));
	}
}
