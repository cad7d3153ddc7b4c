package com.tormerel.functions.impl.fts.settings;

import com.tormerel.core.config.appli.Indexing_Type_List;
import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.core.util.ErrorCode;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.functions.impl.fts.index.SolrUrlType;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * Interface for FTS settings (all configuration info necessary for the FTS, like the urls, credentials or word
 * delimiters).
 */
public interface FtsSettings {

	/**
	 * Reports whether a warning with the given code has been recorded on the index configuration.
	 */
	boolean hasWarning(ErrorCode expectedErrorCode);

	void checkWarning(ErrorCode expectedErrorCode);

	/**
	 * Returns whether the FTS is enabled at all.
	 */
	boolean isEnabled();

	/**
	 * Returns the current URL of the given type.
	 */
	String getUrl(SolrUrlType type);

	/**
	 * Read and store the credentials for the configured FTS index user.
	 */
	void loadCredentials();

	/**
	 * Returns the current configured credentials (with the configured index user), or null, if neither a username nor
	 * a password is configured.
	 * <p>
	 * The credential strings (username and password) are trimmed, to ensure that all strings do not contain leading
	 * or trailing whitespaces.
	 * </p>
	 */
	PasswordCredentials getCredentials();

	String getIndexingTime();

	Indexing_Type_List getIndexingType();

	boolean isDelayedCommit();

	/**
	 * Timeout converted from configured seconds to milliseconds.
	 */
	int getMaxAllowedTimeoutMillis();

	int getMaxConcurrentThreads();

	int getIndexingBlockSize();

	int getMaxAllowedIndexingDuration();

	int getMaxAllowedLatency();

	double getFuzzyProximityFactor();

	String getPhoneticAlignment();

	Map<ELanguage, Map<String, String>> getPhoneticAlignmentMap();

	/**
	 * Returns a semicolon separated list of all language names in the following format, e.g. <code>"Deutsch;English"</code>.
	 */
	String getLanguageNames();

	/**
	 * Returns the current (primary) locale for the FTS.
	 * <p>
	 * This is also the locale to use for FTS terms.
	 * </p>
	 */
	ELanguage getPhoneticLocale();

	/**
	 * Returns the complete (primary and secondary) languages for the FTS.
	 * <p>
	 * This is also the set of locales to use for FTS terms.
	 * </p>
	 */
	List<ELanguage> getLanguages();

	/**
	 * Each character is one delimiter; '~', '*' and spaces are never included.
	 */
	char[] getWordDelimiters();

	/**
	 * Localized placeholder text for null values, in the primary phonetic locale.
	 */
	String getNullValue();

	boolean isUseAssistanceExact();

	boolean isUseAssistanceFuzzy();

	boolean isUseAssistanceWildcard();

	boolean isUseAssistanceLike();

	boolean isUseCombinedSuggestions();

	boolean isUseSeparatorForSuggestions();

	/**
	 * True if the concatenator configured in the result fields is used between the field values of
	 * suggestions (see {@link #isUseSeparatorForSuggestions()}), else the default concatenator.
	 */
	default boolean useConfiguredConcatenator() {
		return isUseSeparatorForSuggestions();
	}

	boolean isSupportAllFieldTypes();

	/**
	 * The raw configured pattern, before month letters are normalized.
	 */
	String getDateFormatPattern();

	SimpleDateFormat getDateFormat();

	/**
	 * The date format followed by " HH:mm:ss".
	 */
	SimpleDateFormat getDateTimeFormat();

	/**
	 * Returns the parsed ftsSynonym string, including the normalized synonym words.
	 */
	String getSynonymString();

	/**
	 * Returns a list of all parsed synonyms, where each synonym is an array of the single words.
	 */
	List<String[]> getSynonymList();
	/**
	 * The synonyms applied to the search terms of indexed documents; same as {@link #getSynonymList()}.
	 */
	default List<String[]> getNormSingularFragmentReplacements() {
		return getSynonymList();
	}
	/**
	 * The languages the search terms of indexed documents are translated into; same as {@link #getLanguages()}.
	 */
	default List<ELanguage> getNormPluralFragmentReplacements() {
		return getLanguages();
	}
	/**
	 * The translations applied to the search terms of indexed documents per language; same as
	 * {@link #getPhoneticAlignmentMap()}.
	 */
	default Map<ELanguage, Map<String, String>> getSearchDefsReplacements() {
		return getPhoneticAlignmentMap();
	}
	/**
	 * The text an indexed document shows when a value has no text in the required language; same as
	 * {@link #getNullValue()}.
	 */
	default String getAutoSuggestMappingName() {
		return getNullValue();
	}

	/**
	 * Same as {@link #isEnabled()}.
	 */
	default boolean isFtsEnabled() {
		return isEnabled();
	}

	/**
	 * Same as {@link #getUrl(SolrUrlType)}.
	 */
	default String getSolrUrl(SolrUrlType type) {
		return getUrl(type);
	}

	/**
	 * Same as {@link #isUseCombinedSuggestions()}.
	 */
	default boolean isCombinedSuggestions() {
		return isUseCombinedSuggestions();
	}

	/**
	 * Same as {@link #isSupportAllFieldTypes()}.
	 */
	default boolean isExtendedFieldTypesEnabled() {
		return isSupportAllFieldTypes();
	}

	/**
	 * How many subindexes may be built at the same time: the configured number of concurrent threads.
	 */
	default int getMaxParallelIndexing() {
		return getMaxConcurrentThreads();
	}

	/**
	 * The synonyms in their string form, as written to the admin log and kept with each subindex.
	 */
	default String getFtsSynonyms() {
		return getSynonymString();
	}

	/**
	 * The date-only format; same as {@link #getDateFormat()}.
	 */
	default SimpleDateFormat getShortDateFormat() {
		return getDateFormat();
	}

	/**
	 * The soft limit of one indexing run (seconds): the maximum allowed indexing duration.
	 */
	default int getSoftLimit() {
		return getMaxAllowedIndexingDuration();
	}

	/**
	 * The hard limit of one indexing run (seconds), the span in which failures may still recover:
	 * the maximum allowed latency.
	 */
	default int getHardLimit() {
		return getMaxAllowedLatency();
	}

	/** Whether whole words are matched exactly (the exact assistance) */
	default boolean getWordMatch() {
		return isUseAssistanceExact();
	}

	/** Whether phrases are matched exactly (the exact assistance) */
	default boolean getPhraseMatch() {
		return isUseAssistanceExact();
	}

	/** Whether terms are matched as prefixes (the wildcard assistance) */
	default boolean getPrefixMatch() {
		return isUseAssistanceWildcard();
	}

	/** Whether terms are matched anywhere within words (the like assistance) */
	default boolean getInfixMatch() {
		return isUseAssistanceLike();
	}

	/** Whether terms are matched fuzzily (the fuzzy assistance) */
	default boolean getFuzzyMatch() {
		return isUseAssistanceFuzzy();
	}

	/**
	 * Whether an FTS index is configured; same as {@link #isEnabled()}.
	 */
	default boolean isConfigured() {
		return isEnabled();
	}

	/**
	 * The characters removed from the terms of facetable fields; same as {@link #getWordDelimiters()}.
	 */
	default char[] getSpecialChars() {
		return getWordDelimiters();
	}

	/**
	 * The timeout of the connections to the FTS server in milliseconds; same as {@link #getMaxAllowedTimeoutMillis()}.
	 */
	default int getConnectionOptions() {
		return getMaxAllowedTimeoutMillis();
	}

	/**
	 * The language of the values that are not translated: the primary (phonetic) locale.
	 */
	default ELanguage getDefaultLanguage() {
		return getPhoneticLocale();
	}

	/**
	 * The time-only format, the time part of {@link #getDateTimeFormat()}.
	 */
	default SimpleDateFormat getTimeFormat() {
		return new SimpleDateFormat("HH:mm:ss");
	}

	/**
	 * The alternative format tried when a value does not parse with the date and time format: the date-only format.
	 */
	default SimpleDateFormat getAltDateFormat() {
		return getDateFormat();
	}

	/**
	 * The replacements applied to search terms per language: the phonetic alignment map.
	 */
	default Map<ELanguage, Map<String, String>> getReplacements() {
		return getPhoneticAlignmentMap();
	}

	/**
	 * The normalization of filter texts per language; same as {@link #getReplacements()}.
	 */
	default Map<ELanguage, Map<String, String>> getNormalizationMap() {
		return getReplacements();
	}

	/**
	 * The characters replaced in filter texts; same as {@link #getWordDelimiters()}.
	 */
	default char[] getReplacementChars() {
		return getWordDelimiters();
	}

	/**
	 * Whether the index is committed right after a complete indexing run (and not delayed).
	 */
	default boolean isCommitAfterIndexing() {
		return !isDelayedCommit();
	}

	/**
	 * The configured time of the daily index recreation (blank: none); same as {@link #getIndexingTime()}.
	 */
	default String getIndexRecreationTime() {
		return getIndexingTime();
	}

	/**
	 * How many blocks of a subindex are sent at the same time: the configured number of concurrent threads.
	 */
	default Integer getSubindexBlockThreadCount() {
		return getMaxConcurrentThreads();
	}

	/**
	 * The weight given to fuzzy terms without a weight of their own: the fuzzy proximity factor.
	 */
	default double getDefaultWeight() {
		return getFuzzyProximityFactor();
	}
}
