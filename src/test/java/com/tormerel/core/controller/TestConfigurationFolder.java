package com.tormerel.core.controller;

import com.tormerel.core.util.file.FileUtil.FileLocation;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import javax.servlet.ServletContext;

/**
 * Test support: the program's configuration folder (FileLocation.CONFIGURATION) for tests, a new
 * temporary folder set through the servlet context the way web.xml sets it (the value's first
 * character is dropped), with src/main/webapp as the web root, unless a servlet context was set
 * before. One folder a test JVM, as FileLocation keeps the folder it found.
 */
public final class TestConfigurationFolder {

	private TestConfigurationFolder() {
	}

	public static synchronized File get() {
		try {
			File folder = FileLocation.CONFIGURATION.getDirectory();
			Files.createDirectories(folder.toPath());
			return folder;
		} catch (NullPointerException noServletContext) {
			// no servlet context yet: set one below
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		try {
			File root = new File("src/main/webapp").getAbsoluteFile();
			File folders = Files.createTempDirectory("webapp").toFile();
			ServletContext context = (ServletContext) Proxy.newProxyInstance(ServletContext.class.getClassLoader(),
					new Class<?>[] { ServletContext.class }, (proxy, method, args) -> {
						switch (method.getName()) {
							case "getRealPath":
								return root.getPath();
							case "getInitParameter":
								return "/" + new File(folders, "configuration_path".equals(args[0]) ? "config" : String.valueOf(args[0])).getPath();
							case "getContextPath":
								return "/app";
							default:
								return null;
						}
					});
			new ServletContextHelper(context);
			File folder = FileLocation.CONFIGURATION.getDirectory();
			Files.createDirectories(folder.toPath());
			return folder;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
