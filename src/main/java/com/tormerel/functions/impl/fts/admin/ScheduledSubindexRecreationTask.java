/*
 * Runs a scheduled re-creation of full-text search subindices and then schedules its own next run.
 * execute reads the indexing type from the injected settings, asks the subindex manager to
 * schedule or recreate, and logs any failure. In a finally block it calls reschedule, which hands
 * a fresh task with the same schedule to the thread manager.
 */
package com.tormerel.functions.impl.fts.admin;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.appli.Indexing_Type_List;
import com.tormerel.core.thread.SafeRunnableTask;
import com.tormerel.core.thread.ThreadManager;
import com.tormerel.core.thread.execution.JobKind;
import com.tormerel.core.thread.execution.MaintenanceJob;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.fts.settings.FtsSettings;

/**
 * Task that executes the scheduled re-creation of FTS subindices.
 */
public class ScheduledSubindexRecreationTask extends SafeRunnableTask {

	public static final String EXECUTION_TYPE_NAME = MaintenanceJob.FTS_INDEX_RECREATION.name();

	private final String schedule;
	private static final String DESCRIPTION = "Scheduled (configured) re-creation of FTS-Index subindices";

	public ScheduledSubindexRecreationTask(String schedule) {
		super(DESCRIPTION);
		this.schedule = schedule;
	}

	@Override
	public void execute() {
		final FtsSettings settings = InjectorHolder.getInjector().getInstance(FtsSettings.class);
		Logs.THREAD.info("Initiating a scheduled (configured) re-creation of FTS-Index subindices (indexing_type="
				+ settings.getIndexingType().value() + ")");
		try {
			// Only the all-outdated indexing type requests a schedule; every other type requests a
			// re-creation.
			if (Indexing_Type_List.ALL___OUTDATED___SUBINDICES == settings.getIndexingType()) {
				SubindexManager.runWithLogScope().requestSchedule();
			} else {
				SubindexManager.runWithLogScope().requestRecreate();
			}
		} catch (Exception ex) {
			ThrowableUtil.wrap(DESCRIPTION + " (indexing_type=" + settings.getIndexingType().value() + ") failed.", ex).log();
		} finally {
			// Rescheduling in finally keeps the chain of runs going even when the request throws.
			reschedule();
		}
	}

	/** Schedules the next run based on the configured time. */
	private void reschedule() {
		int delay = 2;
		Long waitTimeMinutes = DateUtil.minutesUntilNextTime(schedule, delay);
		// Long.MAX_VALUE marks a schedule that cannot be parsed; no next run is scheduled, so the
		// chain stops.
		if (waitTimeMinutes == Long.MAX_VALUE) {
			Logs.CONFIG.warn("Can not schedule re-creation of FTS-Index subindices; the configured time can not be parsed: " + schedule);
		} else {
			// Minutes become milliseconds, e.g. 90 minutes gives 5,400,000 ms.
			ThreadManager.getInstance().scheduleMillis(new ScheduledSubindexRecreationTask(schedule), waitTimeMinutes * 60L * 1000L);
		}
	}

	public MaintenanceJob getTaskType() {
		return MaintenanceJob.FTS_INDEX_RECREATION;
	}

	@Override
	public JobKind getExecutionType() {
		return getTaskType();
	}

}
