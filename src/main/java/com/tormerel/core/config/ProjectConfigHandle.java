/*
 * Cache reference to a ProjectConfigFile keyed by the project identifier; availability also
 * requires that the file is not UNLOADED.
 */
package com.tormerel.core.config;

import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.core.holder.ResourceReferenceImpl;

public class ProjectConfigHandle extends ResourceReferenceImpl<ProjectConfigFile>
{

	private static final long SERIAL_VERSION_ID = 3467422229992010899L;

	ProjectConfigHandle(Object cacheKey)
	{
		super(cacheKey, ProjectConfigFile.class);
	}

	public static ProjectConfigHandle of(Object key)
	{
		return new ProjectConfigHandle(key);
	}

	@Override
	public boolean isAvailable()
	{
		return super.isAvailable() && isLoaded();
	}

	private boolean isLoaded()
	{
		// A missing resource counts as loaded, which leaves availability to the base check;
		// reading a present file's status runs that file's check.
		ProjectConfigFile projectConfig = getResource();
		if (projectConfig == null)
		{
			// no resource: report as loaded
			return true;
		}
		return projectConfig.getStatus() != Resource_Status.UNLOADED;
	}

	@Override
	public Object getKey()
	{
		// Keys are always returned as their toString form, through touch.
		return touch();
	}

	public String touch()
	{
		return super.getKey().toString();
	}

	/** Same as {@link #getResource()}. */
	public ProjectConfigFile getConfigFile() {
		return getResource();
	}

	/** Same as {@link #load(IdentifiableResource)}: holds the config file in this cache entry. */
	public void store(ProjectConfigFile projectConfigFile) {
		load(projectConfigFile);
	}
}
