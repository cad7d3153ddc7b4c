/*
 * Declares the FTS_SUBINDEX_BLOCK_TASK job kind. Its thread count is read from the injector's
 * FtsSettings on every call, so it follows the current setting instead of a fixed number.
 */
package com.tormerel.core.thread.execution;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.functions.impl.fts.settings.FtsSettings;

public enum FtsSubindexBlockJob implements ThreadedJob {
	FTS_SUBINDEX_BLOCK_TASK;

	@Override
	public Integer getThreadCount() {
		return InjectorHolder.getInjector().getInstance(FtsSettings.class)
						.getSubindexBlockThreadCount();
	}
}
