package com.tormerel.core.config;

import com.google.common.annotations.VisibleForTesting;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry class for all project configurations.
 */
public class ProjectConfigRegistry
{
	/**
	 * Not synchronized; concurrent registrations need outside locking.
	 */
	private List<ProjectConfigFile> configs = new ArrayList<>();

	/**
	 * Register a configuration.
	 */
	public void register(ProjectConfigFile config)
	{
		configs.add(config);
	}

	@VisibleForTesting
	boolean isEmpty()
	{
		return configs.isEmpty();
	}

	/**
	 * Builds a summary of all registered projects.
	 */
	public String buildSummary()
	{
		// Covers every registered config, duplicates included, in registration order.
		return new ProjectTimestampWriter(configs).toXml();
	}
}
