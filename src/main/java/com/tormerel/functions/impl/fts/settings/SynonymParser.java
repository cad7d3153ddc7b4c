package com.tormerel.functions.impl.fts.settings;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.appli.FTS_INDEX_Config;
import com.tormerel.core.config.appli.FTS_SYNONYM_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

/**
 * Stateless helper; all results are derived from the index configuration on each call, and
 * warnings are written back onto that configuration.
 */
class SynonymParser {

	private static final int MIN_SYNONYM_WORDS = 2;

	private SynonymParser() {
		super();
	}

	/**
	 * Converts the <code>ftsSynonym</code> configuration parameter to a list of synonyms, with the synonym words split
	 * as array of single words.
	 * <p>
	 * Duplicated words (not case sensitive) are removed. A warning (config.addWarning(...)) is caused in such a case.
	 * </p>
	 * <p>
	 * A configuration parameter <code>ftsSynonym</code> which contains less then two different synonym words (not case
	 * sensitive!) is completely discarded. A warning (config.disable(...)) is caused in such a case.
	 * </p>
	 */
	public static List<String[]> collectSynonyms(FTS_INDEX_Config indexConfig) {
		// A missing synonym block or a missing list inside it yields an empty, mutable list, not
		// null.
		if (indexConfig.getFTS_SYNONYMS() == null || indexConfig.getFTS_SYNONYMS().getFTS_SYNONYMS() == null) {
			return new ArrayList<>();
		}

		List<String[]> allSynonyms = new ArrayList<>();
		for (FTS_SYNONYM_Config config : indexConfig.getFTS_SYNONYMS().getFTS_SYNONYMS()) {
			// Disabled entries are skipped, including ones disabled by an earlier parse, so a
			// second call on the same configuration does not warn about them again.
			if (!config.isDisabled()) {
				allSynonyms.addAll(SynonymParser.parseSynonym(config));
			}
		}

		// Runs after all entries are parsed, so it sees only the lower-cased, de-duplicated words
		// that survived.
		checkCrossSynonymDuplicates(indexConfig, allSynonyms);

		return allSynonyms;
	}

	/**
	 * Converts a given <code>ftsSynonym</code> configuration parameter to a list of synonyms, with the synonym words
	 * split as array of single words.
	 * <p>
	 * Duplicated words (not case sensitive) are removed. A warning (config.addWarning(...)) is caused in such a case.
	 * </p>
	 * <p>
	 * A configuration parameter <code>ftsSynonym</code> which contains less then two different synonym words (not case
	 * sensitive!) is completely discarded. A warning (config.disable(...)) is caused in such a case.
	 * </p>
	 */
	private static List<String[]> parseSynonym(FTS_SYNONYM_Config synConfig) {
		List<String[]> allSynonyms = new ArrayList<>();
		String configuredSynonyms = synConfig.getWords();
		List<String> singleWords = new ArrayList<>();
		boolean duplicated = false;

		if (StringUtils.isNotBlank(configuredSynonyms)) {
			// Words are separated by '|'; empty parts such as in "a||b" are skipped below rather
			// than counted.
			String[] splitted = configuredSynonyms.split("\\|");
			for (String word : splitted) {
				// English locale keeps lower-casing independent of the default locale, e.g. "I"
				// stays "i".
				String trimmedLowerCaseWord = word.trim().toLowerCase(Locale.ENGLISH);
				if (!Objects.isVoid(trimmedLowerCaseWord)) {
					if (!singleWords.contains(trimmedLowerCaseWord)) {
						singleWords.add(trimmedLowerCaseWord);
					} else {
						duplicated = true;
					}
				}
			}
		}

		// disable if less than two different words
		if (singleWords.size() < MIN_SYNONYM_WORDS) {
			disableSynonym(configuredSynonyms, synConfig);
			return new ArrayList<>();
		}

		if (duplicated) {
			warnDuplicateWords(singleWords, configuredSynonyms, synConfig);
		}

		// Each valid entry contributes exactly one array, in configured word order with first
		// occurrences kept.
		allSynonyms.add(singleWords.toArray(new String[singleWords.size()]));
		return allSynonyms;
	}

	/**
	 * Disables an invalid <code>ftsSynonym</code> configuration parameter with a warning.
	 */
	private static void disableSynonym(String rawValue, FTS_SYNONYM_Config synConfig) {
		String warningMessage = "The configured ftsSynonym value ('"
				+ rawValue
				+ "') contains less than two different synonym words (not case sensititive!). This synonym definition for the full-text search has therefore been discarded.";
		synConfig.disable(warningMessage, null, LOG_ERROR_CODE.FTS_CONFIG_SYNONYMS);
	}

	/**
	 * Writes a warning about duplicates of <code>ftsSynonym</code> configuration parameter words. Informs the user about
	 * the adaption (distinct values) of an invalid value of <code>ftsSynonym</code> configuration parameter.
	 */
	private static void warnDuplicateWords(List<String> singleWords, String rawValue, FTS_SYNONYM_Config synConfig) {
		String warningMessage = "The configured ftsSynonym value ('"
				+ rawValue
				+ "') contains duplicated synonym words (not case sensititive!). This synonym definition for the full-text search has therefore been adjusted to ('"
				+ singleWords.stream().collect(Collectors.joining("|"))
				+ "').";
		// Only the first warning with this code per entry is kept; later duplicate reports are
		// dropped.
		if (!synConfig.hasWarning(LOG_ERROR_CODE.FTS_CONFIG_SYNONYMS)) {
			synConfig.addWarning(warningMessage, null, LOG_ERROR_CODE.FTS_CONFIG_SYNONYMS);
		}
	}

	/**
	 * The same word should not be contained in two or more synonyms, to avoid situations where in the result a
	 * synonym-substitution is made that was actually not intended by the configuration.
	 * <p>
	 * Such duplicates only cause a warning, not a hard error.
	 * </p>
	 */
	private static void checkCrossSynonymDuplicates(FTS_INDEX_Config indexConfig, List<String[]> allSynonyms) {
		// Lists with contains() make this quadratic in the total word count.
		List<String> collectedWords = new ArrayList<>();
		List<String> duplicates = new ArrayList<>();
		for (String[] singleSyn : allSynonyms) {
			for (String word : singleSyn) {
				if (collectedWords.contains(word)) {
					// A word appearing in three entries is added twice, so it repeats in the
					// warning text.
					duplicates.add(word);
				}
				collectedWords.add(word);
			}
		}
		if (!duplicates.isEmpty()) {
			warnCrossSynonymDuplicates(duplicates, indexConfig);
		}
	}

	private static void warnCrossSynonymDuplicates(List<String> duplicates, FTS_INDEX_Config indexConfig) {
		String warningMessage = "The words '"
				+ duplicates.stream().collect(Collectors.joining(";"))
				+ "' are declared multiple times in more than one configured full-text search synonym. This may lead to undesired synonym substitutions and should be corrected.";
		// Only one cross-synonym warning per index configuration is recorded.
		if (!indexConfig.hasWarning(LOG_ERROR_CODE.FTS_CONFIG_SYNONYMS)) {
			indexConfig.addWarning(warningMessage, null, LOG_ERROR_CODE.FTS_CONFIG_SYNONYMS);
		}
	}

	/**
	 * Creates the (already parsed, normalized) <code>ftsSynonym</code> configuration parameter as string.
	 */
	public static String synonymString(FTS_INDEX_Config indexConfig) {
		// Parses afresh, so warnings may be raised here and again by a separate collectSynonyms
		// call.
		List<String[]> synonymList = collectSynonyms(indexConfig);
		// Example: entries {"a","b"} and {"c","d"} give "a|b;c|d".
		return synonymList.stream()
				.map(SynonymParser::joinWords)
				.collect(Collectors.joining(";"));
	}

	private static String joinWords(String[] singleSyn) {
		return Stream.of(singleSyn).collect(Collectors.joining("|"));
	}
}
