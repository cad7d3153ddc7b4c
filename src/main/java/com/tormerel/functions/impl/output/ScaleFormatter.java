/*
 * Normalizes the pipe-separated scale lists of print and Esri print templates. Both formatScales
 * overloads return an empty string for a null config and otherwise delegate to normalizeScales.
 * That method turns commas into dots, uppercases the text, drops the entries isValidScale rejects,
 * and records a single warning on the config when anything was dropped.
 */
package com.tormerel.functions.impl.output;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.ESRI_PRINT_TEMPLATE_Config;
import com.tormerel.core.config.project.PRINT_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;

import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Format scale values configured in the Print templates.
 */
public class ScaleFormatter {

	/**
	 * A number scale is digits, an optional dot, then optional digits: 2500, 2500.5 and 2500.
	 * match, but .5 and 1.000.5 do not.
	 */
	private static final Pattern SCALE_PATTERN = Pattern.compile("\\d+\\.?\\d*");

	private ScaleFormatter() {
		// all static
	}

	public static String formatScales(PRINT_Config config) {
		if (config == null) {
			return "";
		}
		return normalizeScales(config, config.getPrintscales(), config.getDisplayName());
	}

	public static String formatScales(ESRI_PRINT_TEMPLATE_Config config) {
		if (config == null) {
			return "";
		}
		return normalizeScales(config, config.getPrintscales(), config.getDisplayName());
	}

	private static String normalizeScales(ProjectConfigParameter config, String scales, String displayName) {
		if (Objects.isVoid(scales)) {
			return "";
		}

		String uppercased = scales
				// changes the decimal separator
				.replace(',', '.')
				// fixes all words in uppercase
				.toUpperCase(Locale.ENGLISH);

		// removes any invalid scales
		String normalized = Arrays.stream(uppercased.split("\\|"))
				.filter(ScaleFormatter::isValidScale)
				.collect(Collectors.joining("|"));

		final CLIENT_ERROR_CODE cec = CLIENT_ERROR_CODE.TEMPLATE_HAS_INVALID_SCALES_CONFIGURED;

		// The check compares against the uppercased text, not the raw input, so a comma or case
		// change alone raises no warning. For example, 1000|2500,5|ce|x becomes 1000|2500.5|CE and
		// warns. A trailing pipe also warns, because split drops the trailing empty entry.
		// hasWarning keeps this to one warning per config.
		if (!uppercased.equals(normalized) && !config.hasWarning(cec)) {
			String warning = String.format("Invalid scales found in the template '%s'. The configured value '%s' has been corrected to '%s'.", displayName, scales, normalized);

			config.addWarning(warning, null, cec);
		}

		return normalized;
	}

	private static boolean isValidScale(String scale) {
		if (Objects.isVoid(scale)) {
			return false;
		}

		if (SCALE_PATTERN.matcher(scale).matches()) {
			return true;
		}
		// Besides numbers, only the codes CE, CS and FS are accepted, and they are matched after
		// uppercasing.
		if ("CE".equals(scale))
		{
			return true;
		}
		if ("CS".equals(scale))
		{
			return true;
		}
		if ("FS".equals(scale))
		{
			return true;
		}

		return false;
	}
}
