package com.tormerel.core.config;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.config.project.PROJECT_Config;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.util.LOG_ERROR_CODE;

import org.junit.jupiter.api.Test;

/**
 * Parameters of the shipped project (TestProjectSession): the warnings a parameter keeps.
 */
class ProjectParametersTest {

	@Test
	void aRemovedWarningIsGoneUntilItIsGivenAgain() {
		try (TestProjectSession session = TestProjectSession.open()) {
			// the project's logbook, as the full-text search's subindex check warns on it and clears it
			PROJECT_Config logbook = TestProjectSession.getProject().getProjectService().getProjectConfig();
			logbook.addWarning("no subindices created", null, LOG_ERROR_CODE.FTS_SUBINDICES_MISSING);
			assertTrue(logbook.hasWarning(LOG_ERROR_CODE.FTS_SUBINDICES_MISSING));

			logbook.removeWarning(LOG_ERROR_CODE.FTS_SUBINDICES_MISSING);
			assertFalse(logbook.hasWarning(LOG_ERROR_CODE.FTS_SUBINDICES_MISSING));
			assertDoesNotThrow(() -> logbook.checkWarning(LOG_ERROR_CODE.FTS_SUBINDICES_MISSING));

			logbook.addWarning("no subindices created", null, LOG_ERROR_CODE.FTS_SUBINDICES_MISSING);
			assertTrue(logbook.hasWarning(LOG_ERROR_CODE.FTS_SUBINDICES_MISSING));
			logbook.removeWarning(LOG_ERROR_CODE.FTS_SUBINDICES_MISSING);
		}
	}
}
