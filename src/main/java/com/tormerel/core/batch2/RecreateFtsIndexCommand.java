/*
 * Requests re-creation of full-text search subindices through SubindexManager. The subindex
 * request parameter selects all defined subindices, only the outdated ones, or one named subindex.
 * The whole request runs inside a TimedAction that records which choice was made, and any failure
 * is logged and returned as an error result carrying the message.
 */
package com.tormerel.core.batch2;

import com.tormerel.core.batch.action.BatchActionType;
import com.tormerel.core.batch.BatchAction;
import com.tormerel.core.result.BatchResult;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.fts.admin.SubindexManager;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 'recreate_fts_index' batch command requests re-creating a full-text search subindex. You can specify either of:
 * <ul>
 *     <li>'ALL' for requesting a re-creation of all defined full-text search subindices</li>
 *     <li>'ALL_OUTDATED' for requesting a re-creation of outdated full-text search subindices</li>
 *     <li>A name of a full-text search subindex that you wish to re-create.</li>
 * </ul>
 */
public class RecreateFtsIndexCommand implements BatchAction {
	private final String subindex;

	public RecreateFtsIndexCommand(IHttpRequestWrapper request) {
		this.subindex = request.getParameterValueCaseInsensitive(PARAM.subindex);
	}

	@Override
	public BatchActionType getAction() {
		return BatchActionType.RECREATE_FTS_INDEX;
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
		// Try-with-resources closes the TimedAction on both the success return and the error
		// return.
		try (TimedAction action = new TimedAction(String.format("synadmin batch 'recreate_fts_index' for subindex '%s'", subindex), Logs.FTS_INDEX)) {
			LogContext.setValue(LogContextKey.RESOURCE, subindex);

			BatchResult success = BatchResult.success();
			try {
				SubindexManager instance = SubindexManager.getInstance();
				// Keywords are compared ignoring case, so "all" or "All_Outdated" also match; any
				// other value is passed to enqueue as a subindex name.
				if ("ALL".equalsIgnoreCase(subindex)) {
					action.addMessage("synadmin batch 'recreate_fts_index': requesting to recreate ALL defined full-text search subindices");
					instance.requestRecreate();
				} else if ("ALL_OUTDATED".equalsIgnoreCase(subindex)) {
					action.addMessage("synadmin batch 'recreate_fts_index': requesting to recreate ALL OUTDATED full-text search subindices");
					instance.requestSchedule();
				} else {
					action.addMessage("synadmin batch 'recreate_fts_index': requesting to recreate the full-text search subindex '" + subindex + "'");
					instance.enqueue(subindex);
				}
			} catch (ExceptionInInitializerError | Exception e) {
				String errorMessage = "synadmin batch 'recreate_fts_index' failed to request the recreation of the subindex '" + subindex + "': " + e.getLocalizedMessage();
				ThrowableUtil.wrap(errorMessage, e).log();
				action.addMessage(errorMessage);
				// The same message goes to the log, to the timed action and into the returned
				// result.
				return BatchResult.error(errorMessage);
			}

			return success;
		}
	}
}
