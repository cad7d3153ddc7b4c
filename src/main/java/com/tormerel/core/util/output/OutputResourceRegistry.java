package com.tormerel.core.util.output;

import com.tormerel.core.thread.ThreadManager;
import com.tormerel.core.util.file.FileHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the temporary resources in OUTPUT until their retention expires, and schedules their
 * deletion.
 */
class OutputResourceRegistry
{

	/** The interval passed to the scheduler for the recurring cleanup task. */
	public static final long   CLEANUP_INTERVAL = 1;

	/** The list of remaining resources to be cleaned out. */
	private final List<ResourceInfo> resources      = new ArrayList<>();

	/**
	 * Constructor which initializes the instance and starts the recurring job {@link OutputCleanerTask}.
	 */
	OutputResourceRegistry()
	{
		// The cleanup task is scheduled from the constructor, so every new registry starts its own
		// recurring task.
		ThreadManager.getInstance().scheduleRepeating(new OutputCleanerTask(this), CLEANUP_INTERVAL);
	}

	/**
	 * Registers a {@link StoredOutputResource} of the given resource if its location is {@link OutputFolder#OUTPUT} and
	 * its retention is not unlimited.
	 *
	 * @param resource The {@link OutputResource} to be registered for later deletion.
	 */
	public <R extends OutputResource> void register(final R resource)
	{
		// Only temporary files in OUTPUT are tracked; files in other folders or with unlimited
		// retention are never deleted here.
		if (resource.getLocation() == OutputFolder.OUTPUT && !resource.getRetention().isUnlimited())
		{
			synchronized (this.resources)
			{
				// A StoredOutputResource is kept instead of the resource itself, so the registry
				// holds only name, folder and retention.
				this.resources.add(new StoredOutputResource<R>(resource));
			}
		}
	}

	boolean hasNoResources()
	{
		// This is read without the lock; the value only decides whether a cleanup run is skipped.
		return this.resources.isEmpty();
	}

	/**
	 * Does the cleanup for the worker - removes the files of all registered resources whose retention has expired at the
	 * given time, and keeps the others registered.
	 *
	 * @param now The current timestamp.
	 */
	public void cleanExpired(final long now)
	{
		List<ResourceInfo> toDeleteResults = new ArrayList<>();
		List<ResourceInfo> remainingResults = new ArrayList<>();

		synchronized (this.resources)
		{
			// Each entry is sorted into either the delete list or the keep list, so every entry is
			// handled exactly once.
			for (ResourceInfo storedResult : resources)
			{
				if (storedResult.getRetention().expiresBefore(now))
				{
					toDeleteResults.add(storedResult);
				}
				else
				{
					remainingResults.add(storedResult);
				}
			}
			// The list is replaced while the lock is still held, so resources registered meanwhile
			// are not lost.
			resources.clear();
			resources.addAll(remainingResults);
		}

		for (ResourceInfo toDelete : toDeleteResults)
		{
			// Files are deleted after the lock is released, so slow disk access does not block new
			// registrations.
			FileHelper.deleteFileSafely(toDelete.getFile());
		}
	}
}
