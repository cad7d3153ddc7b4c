/*
 * Contract for collecting, per string key, descriptions of config parameters through track and
 * reading them back as text through report.
 */
package com.tormerel.core.config.tracking;

import com.tormerel.core.config.ProjectConfigParameter;

import com.tormerel.core.config.ConfigParameter;

public interface ParameterTracker {

    /**
     * @return the name
     */
    String getName();

    void track(String name, ConfigParameter parameter);

    String report(String name);

	/** Same as {@link #track(String, ConfigParameter)}. */
	default void register(String name, ProjectConfigParameter parameter) {
		track(name, parameter);
	}
}
