package com.tormerel.functions;

import java.net.URL;

/**
 * Finds the XML schemas bundled with the application on the class path.
 */
public class SchemaLoader {

	/**
	 * @param resourcePath the path of the schema on the class path, e.g. "schemas/project.xsd"
	 * @return the URL of the schema
	 * @throws IllegalArgumentException if no such schema is bundled
	 */
	public URL loadSchema(final String resourcePath) {
		final String path = resourcePath.startsWith("/") ? resourcePath.substring(1) : resourcePath;
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null) {
			loader = SchemaLoader.class.getClassLoader();
		}
		URL url = loader.getResource(path);
		if (url == null) {
			url = SchemaLoader.class.getClassLoader().getResource(path);
		}
		if (url == null) {
			throw new IllegalArgumentException("schema not found on the class path: " + resourcePath);
		}
		return url;
	}
}
