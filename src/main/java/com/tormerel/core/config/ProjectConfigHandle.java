package com.tormerel.core.config;

import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.core.holder.ResourceReferenceImpl;

/**
 * Cache reference to a ProjectConfigFile, keyed by its identifier.
 */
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
		// An UNLOADED config is reported unavailable even when it is still held.
		return super.isAvailable() && isLoaded();
	}

	private boolean isLoaded()
	{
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
		// The key is always handed out as its string form.
		return touch();
	}

	public String touch()
	{
		return super.getKey().toString();
	}

	public ProjectConfigFile getConfigFile() {
		throw new UnsupportedOperationException("getConfigFile");
	}

	public void store(ProjectConfigFile projectConfigFile) {
		throw new UnsupportedOperationException("store");
	}
}
