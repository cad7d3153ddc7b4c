/*
 * Turns an incoming HTTP request into the batch action it asks for, or none. The action parameter
 * is read case-insensitively and parsed into a BatchActionType, and a switch maps that type to one
 * concrete action built from the same request. When no type matches, a request carrying a project
 * parameter still becomes a project status request. An action of "open" always yields no batch
 * action.
 */
package com.tormerel.core.batch;

import com.tormerel.core.batch.action.BatchActionType;
import com.tormerel.core.batch2.AuthorizedProjectsAction;
import com.tormerel.core.batch2.GetProjectConfigurationsCommand;
import com.tormerel.core.batch2.ProjectConfigurationAction;
import com.tormerel.core.batch2.RecreateFtsIndexCommand;
import com.tormerel.core.batch2.ReloadProjectCommand;
import com.tormerel.core.batch2.RestartCommand;
import com.tormerel.core.batch2.StatusFtsIndexAction;
import com.tormerel.core.monitor.status.request.ProjectStatusRequest;
import com.tormerel.core.monitoring.status.ServiceStatusAction;
import com.tormerel.core.monitoring.session.SessionValidationRequest;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;

import java.util.Optional;

public class BatchActionFactory {

	private BatchActionFactory() {
	}

	public static Optional<BatchAction> fromRequest(IHttpRequestWrapper request) {
		String actionSpecified = request.getParameterValueCaseInsensitive(PARAM.action);
		// "open" returns before any parsing, so even a request that also has a project parameter
		// produces no action.
		if ("open".equalsIgnoreCase(actionSpecified)) {
			return Optional.empty();
		}
		return fromActionName(request, actionSpecified);
	}

	private static Optional<BatchAction> fromActionName(IHttpRequestWrapper request, String actionName) {
		// If the type parses but create returns null, map yields an empty Optional and the
		// project-parameter fallback runs as well; e.g. action=foo&project=p does not parse, so it
		// falls back and gives a ProjectStatusRequest.
		BatchAction action = BatchActionType.parse(actionName)
			.map(e -> create(request, e))
			.orElseGet(() -> fromProjectParameter(request));
		return Optional.ofNullable(action);
	}

	private static BatchAction create(IHttpRequestWrapper request, BatchActionType action) {
		switch (action) {
			case GET_AUTHORIZED_PROJECTS:
				return new AuthorizedProjectsAction(request);
			case GET_PROJECT_CONFIGURATIONS:
				return new GetProjectConfigurationsCommand(request);
			case GET_PROJECT_CONFIGURATION:
				return new ProjectConfigurationAction(request);
			case GET_PROJECT_STATUS:
				return new ProjectStatusRequest(request);
			case GET_SERVICE_STATUS:
				return new ServiceStatusAction(request);
			case RECREATE_FTS_INDEX:
				return new RecreateFtsIndexCommand(request);
			case RELOAD_RESOURCES:
				return new ReloadProjectCommand(request);
			case RESTART:
				return new RestartCommand();
			case STATUS_FTS_INDEX:
				return new StatusFtsIndexAction(request);
			case VALIDATE_SESSION:
				return new SessionValidationRequest(request);
			// Every constant has a case above, so this branch runs only for a constant without
			// one; the null it returns makes the caller fall back to the project parameter.
			default:
				if (Logs.CLIENT.isDebugEnabled()) {
					Logs.CLIENT.debug("Unsupported batch request action: " + action.toString());
				}
				return null;
		}// switch
	}

	private static BatchAction fromProjectParameter(IHttpRequestWrapper request) {
		BatchAction action = null;
		// Only presence is tested, so a blank project value still selects the status request.
		if(request.getParameter(PARAM.project) != null) {
			action = new ProjectStatusRequest(request);
		}
		return action;
	}

}
