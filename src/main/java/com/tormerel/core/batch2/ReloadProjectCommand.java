/*
 * Reloads one project, named by the project request parameter, through ResourceReloader: first its
 * service resources, then its database resources, then the project itself. The first step that
 * reports false ends the sequence, so later steps never run after a failed one. A blank name, a
 * false step or an exception all give an error result without a message, and the details go only
 * to the log.
 */
package com.tormerel.core.batch2;

import com.tormerel.core.batch.action.BatchActionType;
import com.tormerel.core.batch.BatchAction;
import com.tormerel.core.result.BatchResult;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.holder.ResourceReloader;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * "Reload Project" reloads the service and database resources of a single project.
 */
public class ReloadProjectCommand implements BatchAction {
	private final String project;

	public ReloadProjectCommand(IHttpRequestWrapper request) {
		this.project = request.getParameterValueCaseInsensitive(PARAM.project);
	}

	@Override
	public BatchActionType getAction() {
		return BatchActionType.RELOAD_RESOURCES;
	}

	@Override
	public BatchResult getResult() {
		// Returns before the log context is set, so a blank or missing name never reaches
		// ResourceReloader.
		if (StringUtils.isBlank(project)) {
			ThrowableUtil.wrap("synadmin batch: failed to reload the project because the 'project' parameter is missing", (Throwable) null).log();
			return BatchResult.error();
		}

		LogContext.setValue(LogContextKey.PROJECT, project);

		try {
			if(Logs.CLIENT.isDebugEnabled()) {
				Logs.CLIENT.debug("synadmin batch: reload the project '" + project + "'");
			}

			if(!ResourceReloader.reloadServiceResources(project)) {
				return logAndFail(String.format("Project %s service resources not reloaded", project));
			}

			if(!ResourceReloader.reloadDatabaseResources(project)) {
				return logAndFail(String.format("Project %s database resources not reloaded", project));
			}

			if(!ResourceReloader.reloadProject(project)) {
				return logAndFail(String.format("Project %s not reloaded", project));
			}

			return BatchResult.success();
		} catch (Exception e) {
			// The exception's toString, not its stack trace, is appended to the message.
			return logAndFail("synadmin batch: failed to reload the project '" + project + "': " + e);
		}
	}

	/**
	 * Writes the message only when debug logging is enabled and never puts it into the returned
	 * result.
	 */
	private static BatchResult logAndFail(String message){
		if(Logs.CLIENT.isDebugEnabled()) {
			Logs.CLIENT.debug(message);
		}
		return BatchResult.error();
	}

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE);
		builder.append(getAction());
		builder.append(project);
		return builder.toString();
	}
}
