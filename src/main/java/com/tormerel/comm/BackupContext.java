package com.tormerel.comm;

import com.tormerel.handler.IContext;
import com.tormerel.log.ELogCategory;
import com.tormerel.log.ILog;
import com.tormerel.log.ILogCode;
import com.tormerel.util.StringUtil;

/**
 * The context used where no request context is at hand (e.g. binding a backup copy of a
 * style): its log writes to the application log, its errors carry the formatted message.
 */
public class BackupContext implements IContext {

	private static final org.apache.log4j.Logger LOGGER = org.apache.log4j.Logger.getLogger(BackupContext.class);

	private final ILog log = new ILog() {
		@Override
		public void warn(ELogCategory category, Throwable throwable) {
			LOGGER.warn("[" + category + "] " + (throwable == null ? "" : throwable.getMessage()), throwable);
		}
	};

	@Override
	public String getID() {
		return "Backup";
	}

	@Override
	public ILog getLog() {
		return log;
	}

	@Override
	public RuntimeException getUncheckedException(Throwable source, ILogCode code, String messagePattern, Object... args) {
		return new IllegalStateException(StringUtil.getMessage(messagePattern, args), source);
	}
}
