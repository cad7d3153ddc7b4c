package com.tormerel.core.application;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.controller.TestConfigurationFolder;
import com.tormerel.core.thread.ThreadManager;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.jupiter.api.Test;

/**
 * The start (InitServlet calls Application.startApplication) reads the configuration and then
 * checks the licence: without one the application does not start and keeps the licence error.
 */
class ApplicationStartTest {

	@Test
	void withoutLicenceTheStartStopsWithTheLicenceError() throws Exception {
		File folder = TestConfigurationFolder.get();
		for (String name : new String[] { Application.APPLICATION_CONFIG, "application_config.xsd" }) {
			Files.copy(Paths.get("config", name), folder.toPath().resolve(name), StandardCopyOption.REPLACE_EXISTING);
		}
		try {
			Application.startApplication("/app");
			UncheckedException error = Application.getInstance().getInitError();
			assertNotNull(error);
			assertTrue(error.isCode(CLIENT_ERROR_CODE.LICENSE_NO_VALID_FILE), String.valueOf(error));
		} finally {
			Files.delete(folder.toPath().resolve(Application.APPLICATION_CONFIG));
		}
	}

	@Test
	void aStopFromOneOfTheProgramsOwnThreadsEnds() throws Exception {
		// the stop runs in a thread of the program's thread group (as the automatic restart does): once no other
		// thread is left there, the stop ends and tells that its own thread belongs to the group
		Application.initForTesting("/app");
		ThreadManager threads = ThreadManager.getInstance();
		boolean[] inGroup = new boolean[1];
		Thread stop = new Thread(threads.getThreadGroup(), () -> inGroup[0] = threads.shutdown(null), "stop");
		stop.start();
		stop.join(30000);
		assertFalse(stop.isAlive());
		assertTrue(inGroup[0]);
	}
}
