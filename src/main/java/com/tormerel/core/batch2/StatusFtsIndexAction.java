/*
 * Reports the status of a full-text index subindex named by the request, as a batch result.
 * getResult tags the log context with the subindex and asks the FTS admin actions for a
 * description. It records that description on a timed action spanning the whole call and returns
 * it as the success message. Any failure becomes an error result whose message is also logged and
 * added to the timed action.
 */
package com.tormerel.core.batch2;

import com.tormerel.core.batch.action.BatchActionType;
import com.tormerel.core.batch.BatchAction;
import com.tormerel.core.result.BatchResult;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.fts.admin.FtsAdminActions;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class StatusFtsIndexAction implements BatchAction {

	/**
	 * Read case-insensitively from the subindex parameter at construction; the values ALL and
	 * ALL_OUTDATED get a line break before their status below.
	 */
	private final String subindex;

	public StatusFtsIndexAction(IHttpRequestWrapper request) {
		this.subindex = request.getParameterValueCaseInsensitive(PARAM.subindex);
	}

	@Override
	public BatchActionType getAction() {
		return BatchActionType.STATUS_FTS_INDEX;
	}

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE);
		builder.append(getAction());
		builder.append("subindexName", subindex);
		return builder.toString();
	}

	@Override
	public BatchResult getResult() {
		try (TimedAction performance = new TimedAction(
					String.format("synadmin batch 'status_fts_index' for subindex '%s'", subindex),
					Logs.FTS_INDEX)) {
			try {
				logUtilityAction();
				String status = describeStatus();
				prepareAuditResult(status, performance);
				return BatchResult.success(status);
			} catch (ExceptionInInitializerError | Exception e) { // NOSONAR all exceptions
				String errorMessage = "synadmin batch 'status_fts_index' failed to request the status of the subindex '"
					+ subindex + "': " + e.getLocalizedMessage();
				ThrowableUtil.wrap(errorMessage, e).log();
				performance.addMessage(errorMessage);
				return BatchResult.error(errorMessage);
			}
		}
	}

	private void logUtilityAction() {
		LogContext.setValue(LogContextKey.RESOURCE, subindex);
	}

	private String describeStatus() {
		return FtsAdminActions.describeSubindices(subindex);
	}

	private void prepareAuditResult(String status, TimedAction performance) {
		// For ALL or ALL_OUTDATED, compared case-insensitively, the status starts on its own line
		// after the label.
		if(isSubindexAllOrAllOutdated()) {
			performance.addMessage("Subindex status is " + FileUtil.NEW_LINE + status);
		} else {
			performance.addMessage("Subindex status is " + status);
		}
	}

	private boolean isSubindexAllOrAllOutdated() {
		return subindex.equalsIgnoreCase("ALL") || subindex.equalsIgnoreCase("ALL_OUTDATED");
	}

}
