package com.tormerel.core.config;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.config.project.PROJECT_Config;
import com.tormerel.core.config.project.TOOL_WEB_CODI_DESELECT_Config;
import com.tormerel.core.config.project.TOOL_WEB_CODI_SELECT_Config;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.functions.impl.tool.ToolDescriptorFactory;

import org.junit.jupiter.api.Test;

/**
 * Parameters of the shipped project (TestProjectSession): the warnings a parameter keeps, and the
 * defaults of its tools as the tool descriptors take them.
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

	@Test
	void theSketchSelectToolCallsTheClientFunctionOfTheOtherSketchTools() {
		// no javascript_function configured: the tool bar's descriptor names the default entry function
		assertEquals(ToolDescriptorFactory.fromBaral(new TOOL_WEB_CODI_DESELECT_Config()).getDescription(),
				ToolDescriptorFactory.fromBaral(new TOOL_WEB_CODI_SELECT_Config()).getDescription());
	}
}
