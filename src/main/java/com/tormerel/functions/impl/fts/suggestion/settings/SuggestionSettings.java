package com.tormerel.functions.impl.fts.suggestion.settings;

import com.tormerel.core.config.project.DEFAULTS_COMMON_Config;
import com.tormerel.core.config.project.FULLTEXT_SEARCH_Config;
import com.tormerel.core.project.instance.Project;

import java.math.BigInteger;

/**
 * The settings of the full-text search suggestions (the hits offered while typing).
 */
public final class SuggestionSettings {

	private SuggestionSettings() {
	}

	/**
	 * @return the maximum number of suggestions configured for the full-text search of the project, or
	 *         else the project default
	 */
	public static int getMaxSuggestions(final Project project) {
		final FULLTEXT_SEARCH_Config config = project.getConfig(FULLTEXT_SEARCH_Config.class);
		BigInteger max = config == null ? null : config.getMax_Suggestions();
		if (max == null) {
			max = project.getConfig(DEFAULTS_COMMON_Config.class).getMax_Suggestions();
		}
		return max.intValue();
	}
}
