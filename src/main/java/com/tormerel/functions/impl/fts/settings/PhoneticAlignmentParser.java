package com.tormerel.functions.impl.fts.settings;

import com.tormerel.core.config.BundleConfigParameter;
import com.tormerel.core.config.appli.FTS_INDEX_Config;
import com.tormerel.core.config.appli.FTS_LANGUAGE_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.i18n.ELanguage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * Stateless helper turning configured phonetic alignment tuples into a string and a map per
 * language.
 */
public class PhoneticAlignmentParser {

	private static final int PAIR_SIZE = 2;

	private static final Pattern ARROW_PATTERN = Pattern.compile("->");

	private static final String LETTER_CLASS_REGEX = "[\\p{L}\\p{Punct}\u00b0\u00a7\u00b4]";

	/**
	 * A valid tuple is one or more letters or punctuation, "->", one or more of the same.
	 */
	private static final Pattern TUPLE_PATTERN = Pattern.compile("^(" + LETTER_CLASS_REGEX + "+)->(" + LETTER_CLASS_REGEX + "+)$");

	/**
	 * Matches chains with two arrows such as "a->b->c"; these are rejected even though the
	 * single-arrow pattern could also match through punctuation.
	 */
	private static final Pattern INVALID_TUPLE_PATTERN = Pattern.compile("^(" + LETTER_CLASS_REGEX + "*)->(" + LETTER_CLASS_REGEX + "*)->(" + LETTER_CLASS_REGEX + "*)$");

	private PhoneticAlignmentParser() {
		super();
	}

	private static Map<ELanguage, String> buildAlignmentsByLanguage(FTS_INDEX_Config indexConfig, ELanguage primaryLanguage) {
		// LinkedHashMap keeps the primary language first, then secondary languages in configured
		// order; a repeated language replaces the earlier entry.
		Map<ELanguage, String> alignments = new LinkedHashMap<>();

		boolean usePhoneticAlignment = indexConfig.isUse_Phonetic_Alignment();
		String primaryAlignment = normalizeAlignment(indexConfig, usePhoneticAlignment, indexConfig.getPhonetic_Alignment());
		alignments.put(primaryLanguage, primaryAlignment);

		if (indexConfig.getFTS_LANGUAGES() != null) {
			for (FTS_LANGUAGE_Config config : indexConfig.getFTS_LANGUAGES().getFTS_LANGUAGES()) {
				String secondaryAlignment = normalizeAlignment(config, usePhoneticAlignment, config.getPhonetic_Alignment());
				alignments.put(config.getPhonetic_Locale(), secondaryAlignment);
			}
		}

		return alignments;
	}

	private static String normalizeAlignment(BundleConfigParameter bundleConfig, boolean enabled, String configValue) {
		// When phonetic alignment is turned off, every language gets an empty alignment regardless
		// of its value.
		if (!enabled || StringUtils.isBlank(configValue)) {
			return "";
		}

		StringBuilder info = new StringBuilder("");

		// the order of the translation tuples is preserved
		String formattedPhoneticAlignment = configValue.replace(" ", "").toLowerCase(Locale.ENGLISH);

		// parse all tuples in the format a->b (case insensitive)
		String[] tuples = formattedPhoneticAlignment.split(",");
		List<String> cleanTranslationTuples = new ArrayList<>();

		for (String singleTuple : tuples) {
			// check first for invalid tuples
			Matcher invalidMatcher = INVALID_TUPLE_PATTERN.matcher(singleTuple);
			Matcher tupleMatcher = TUPLE_PATTERN.matcher(singleTuple);

			if (!invalidMatcher.matches() && tupleMatcher.matches()) {
				// valid format (only letters, punctuation and some special characters)
				cleanTranslationTuples.add(singleTuple);
			} else {
				info.append("Invalid tuple '" + singleTuple + "' will be ignored. ");
			}
		}

		String usedPhoneticAlignment = cleanTranslationTuples.stream().collect(Collectors.joining(","));

		// something was dropped, so write a warning about the adjusted value
		if (!formattedPhoneticAlignment.equals(usedPhoneticAlignment)) {
			String warningMessage = "The configured value phoneticAlignment contains errors or invalid characters. " + info
					+ "The phoneticAlignment is set to '"
					+ usedPhoneticAlignment
					+ "'.";
			if (!bundleConfig.hasWarning(LOG_ERROR_CODE.FTS_CONFIG_PHONETIC_ALIGNMENT)) {
				bundleConfig.addWarning(warningMessage, null, LOG_ERROR_CODE.FTS_CONFIG_PHONETIC_ALIGNMENT);
			}
		}

		// return all lower case
		return usedPhoneticAlignment.toLowerCase(Locale.ENGLISH);
	}

	/**
	 * Converts all parts of the {@link FTS_INDEX_Config}s parameter <code>phoneticAlignment</code> to a string in the
	 * following format, e.g. <code>"de=a-o,f-u,v-w;en=a-b"</code>. The different languages are separated by a semicolon, the different replacements by a comma i.e. "from-to,another_from-another_to,..."<br>
	 * Invalid or empty replacements are neglected.
	 */
	public static String toAlignmentString(FTS_INDEX_Config indexConfig, ELanguage primaryLanguage) {
		StringBuilder alignmentString = new StringBuilder("");
		for (Map.Entry<ELanguage, String> alignmentLanguage : buildAlignmentsByLanguage(indexConfig, primaryLanguage).entrySet()) {
			if (alignmentString.length() > 0) {
				alignmentString.append(";");
			}
			alignmentString.append(alignmentLanguage.getKey() + "=");
			// Example: "a->o,f->u" for de becomes "de=a-o,f-u".
			alignmentString.append(ARROW_PATTERN.matcher(alignmentLanguage.getValue()).replaceAll("-"));
		}

		return String.valueOf(alignmentString);
	}

	/**
	 * Converts all parts of the ftsIndexConfig's parameter <code>phoneticAlignment</code> to a map, where keys are the
	 * from entries and values the corresponding replacement.<br>
	 * Invalid or empty replacements are neglected.
	 */
	public static Map<ELanguage, Map<String, String>> toAlignmentMap(FTS_INDEX_Config indexConfig, ELanguage primaryLanguage) {
		Map<ELanguage, Map<String, String>> languageAlignmentMap = new LinkedHashMap<>();

		for (Map.Entry<ELanguage, String> alignmentLanguage : buildAlignmentsByLanguage(indexConfig, primaryLanguage).entrySet()) {
			ELanguage language = alignmentLanguage.getKey();
			String alignment = alignmentLanguage.getValue();
			Map<String, String> alignmentMap = new LinkedHashMap<>();

			// parse all tuples in the format a->b (case insensitive)
			String[] tuples = alignment.split(",");

			for (String singleTuple : tuples) {
				// parse matching tuples
				Matcher tupleMatcher = TUPLE_PATTERN.matcher(singleTuple);
				if (tupleMatcher.matches()) {
					// Group 2 holds the replacement text; a repeated source keeps the last
					// replacement.
					alignmentMap.put(tupleMatcher.group(1), tupleMatcher.group(PAIR_SIZE));
				}
			}
			languageAlignmentMap.put(language, alignmentMap);
		}

		return languageAlignmentMap;
	}

	/**
	 * Returns a semicolon separated list of all language names in the following format, e.g. <code>"Deutsch;English"</code>.
	 */
	public static String languageNames(FtsSettings ftsSettings) {
		StringBuilder languageNames = new StringBuilder("");

		// Reads the languages from the settings, so they must be initialized before this is
		// called.
		for (ELanguage language : ftsSettings.getLanguages()) {
			if (languageNames.length() > 0) {
				languageNames.append(";");
			}
			languageNames.append(language.getName());
		}

		return String.valueOf(languageNames);
	}
}
