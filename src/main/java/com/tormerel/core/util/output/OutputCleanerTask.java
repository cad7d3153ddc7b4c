package com.tormerel.core.util.output;

import com.tormerel.core.thread.SafeRunnableTask;
import com.tormerel.core.thread.execution.FileCleanupJob;
import com.tormerel.core.thread.execution.JobKind;

/**
 * Cleanup task for removing old output files from the disk.
 */
public class OutputCleanerTask extends SafeRunnableTask
{

	private final OutputResourceRegistry registry;

	/**
	 * Constructor instantiating a {@link OutputCleanerTask}.
	 *
	 * @param registry The {@link OutputResourceRegistry} to be cleaned out.
	 */
	OutputCleanerTask(final OutputResourceRegistry registry)
	{
		super("output cleaner");

		this.registry = registry;
	}

	/**
	 * Each run removes the registered resources whose retention has expired at the time of the
	 * run.
	 */
	@Override
	public void execute()
	{

		this.registry.cleanExpired(System.currentTimeMillis());
	}

	/**
	 * This task is classed as an application file cleanup job.
	 */
	public FileCleanupJob getCleanupType()
	{
		return FileCleanupJob.APPLI_FILE_CLEANUP;
	}

	/**
	 * For ability to skip the execution if no resources are available. Returns {@code true} if and only if there are no
	 * resources registered in this task's {@link OutputResourceRegistry}.
	 */
	@Override
	protected boolean isSkipping()
	{
		// Skipping when the registry is empty spares a run that would have nothing to delete.
		return this.registry.hasNoResources();
	}

	@Override
	public JobKind getExecutionType()
	{
		return getCleanupType();
	}

}
