/*
 * Reloads the whole application through ResourceReloader.reloadApplication when the restart batch
 * command runs, and logs the request to both the client and the thread log.
 */
package com.tormerel.core.batch2;

import com.tormerel.core.batch.action.BatchActionType;
import com.tormerel.core.batch.BatchAction;
import com.tormerel.core.result.BatchResult;
import com.tormerel.core.holder.ResourceReloader;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.log4j.Logger;

/**
 * "Restart" reloads the application.
 */
public class RestartCommand implements BatchAction {
	private static final Logger logger = Logs.CLIENT;

	public RestartCommand() {
	}

	@Override
	public BatchActionType getAction() {
		return BatchActionType.RESTART;
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE);
		builder.append(getAction());
		return builder.toString();
	}

	@Override
	public BatchResult getResult() {
		try {
			// Tags log output during this reload with the resource name "application".
			LogContext.setValue(LogContextKey.RESOURCE, "application");

			logger.info("synadmin batch: reload the application");
			Logs.THREAD.info("Application restart (triggered using a batch command)");
			ResourceReloader.reloadApplication();
			return BatchResult.success();
		} catch (Throwable e) {
			ThrowableUtil.wrap("synadmin batch: failed to reload the application", e).log();
			return BatchResult.error();
		}
	}
}
