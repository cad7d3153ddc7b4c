package com.tormerel.functions.controller.lifecycle.modules;

import com.tormerel.core.config.project.EXTERNAL_MODULE_Config;

import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Generates the external module's ID from the first non-blank of:
 * <br> EXTCALLID
 * <br> display name
 * <br> module_url (or a random UUID if there is none)
 * <br> Whitespaces are replaced with underscores ("_") and the result is lower-cased.
 */
class ModuleId {
	private static final Pattern WHITESPACE = Pattern.compile("\\s+");

	private final EXTERNAL_MODULE_Config config;

	ModuleId(EXTERNAL_MODULE_Config config) {
		this.config = config;
	}

	public String resolve() {
		String name = getExtCallId();
		if (StringUtils.isBlank(name))
			name = getDisplayName();
		if (StringUtils.isBlank(name))
			name = fallbackFromUrl();

		// Each run of whitespace becomes one underscore: " My  Tool " trims to "My  Tool", then
		// becomes "my_tool". Locale.ENGLISH keeps lower-casing independent of the server locale.
		return WHITESPACE.matcher(name.trim()).replaceAll("_").toLowerCase(Locale.ENGLISH);
	}

	private String getExtCallId() {
		return config.getExtcallid();
	}

	private String getDisplayName() {
		return config.getDisplayName();
	}

	private String fallbackFromUrl() {
		// With no module URL a random UUID is used, so the ID changes on every call to resolve().
		return new StringBuilder(StringUtils.defaultString(config.getModule_Url(), UUID.randomUUID().toString())).toString();
	}

	@Override
	public String toString() {
		return resolve();
	}
}
