/*
 * Derives the full-text search settings from the application's FTS index configuration once, at
 * construction, and then serves them through getters. The constructor binds the default
 * application configuration, records whether an FTS index exists, and runs initAll, which fills
 * every cached field in a fixed order because later steps read earlier results through getters.
 * Invalid proximity, delimiter, alignment or synonym values are replaced by corrected ones and
 * reported as warnings on the configuration. An empty or unusable date format aborts construction
 * with an exception. Several getters skip the cache and read the configuration on every call.
 */
package com.tormerel.functions.impl.fts.settings;

import com.google.common.annotations.VisibleForTesting;
import com.google.inject.Singleton;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.ApplicationConfiguration;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.config.appli.FTS_INDEX_Config;
import com.tormerel.core.config.appli.FTS_LANGUAGE_Config;
import com.tormerel.core.config.appli.Indexing_Type_List;
import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.core.util.ErrorCode;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.functions.impl.fts.index.SolrUrlType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * {@link FtsSettings} implementation that contains info derived from the index(-search) configuration (like the
 * mapping of url types to urls).
 * 
 */
@Singleton
public class FtsIndexSettings implements FtsSettings {

	/**
	 * Replaces each 'm' of the lower-cased date pattern, since SimpleDateFormat reads a lower 'm'
	 * as minutes and an upper 'M' as month.
	 */
	private static final String MONTH_REPLACEMENT = "M";

	private static final Pattern MONTH_PATTERN = Pattern.compile("m");

	private static final int MILLIS_PER_SECOND = 1000;

	/**
	 * Used when the configured fuzzy proximity factor lies outside 0.0 to 1.0.
	 */
	private static final double DEFAULT_PROXIMITY_FACTOR = 0.7;

	/**
	 * Message key translated into the phonetic locale to produce the null value text.
	 */
	private static final String NULL_VALUE_KEY = "RESULT.NULLVALUE";

	private boolean enabled;

	private FTS_INDEX_Config indexConfig;

	/**
	 * Holds an entry for each of the three SolrUrlType values set in initUrls, all empty strings
	 * when the index is disabled.
	 */
	private EnumMap<SolrUrlType, String> urlsByType;

	/**
	 * Null when neither a username nor a password is configured.
	 */
	private PasswordCredentials credentials;

	private double proximityFactor;

	/**
	 * The primary locale first, then the locale of each secondary language in configured order.
	 */
	private List<ELanguage> languages;

	private ELanguage phoneticLocale;

	/**
	 * The configured delimiters, lower-cased, with '~', '*' and spaces removed.
	 */
	private char[] wordDelimiters;

	private String nullValue;

	private SimpleDateFormat dateFormat;

	private SimpleDateFormat dateTimeFormat;

	private String synonymString;

	private List<String[]> synonymList;

	private String phoneticAlignment;

	private Map<ELanguage, Map<String, String>> phoneticAlignmentMap;

	private String languageNames;

	public FtsIndexSettings() {
		super();
		configure(DefaultApplicationConfiguration.getInstance());
	}

	/**
	 * Must run before any getter is used; it reruns every init step, so calling it again replaces
	 * all cached values.
	 */
	protected final void configure(ApplicationConfiguration configuration) {
		enabled = configuration.hasFtsIndex();
		indexConfig = configuration.getConfig(FTS_INDEX_Config.class);
		initAll();
	}

	@VisibleForTesting
	protected FTS_INDEX_Config getIndexConfig() {
		return indexConfig;
	}

	@VisibleForTesting
	protected final void initAll() {
		initPhoneticLocale();
		initUrls();
		loadCredentials();
		initProximityFactor();
		initLanguages();
		initPhoneticAlignment();
		initWordDelimiters();
		initNullValue();
		initDateFormats();
		initSynonymString();
		initSynonymList();
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	private void initUrls() {
		urlsByType = new EnumMap<>(SolrUrlType.class);
		// A disabled index still gets all three keys, so getUrl returns "" rather than null; the
		// remaining init steps run regardless.
		if (!enabled) {
			urlsByType.put(SolrUrlType.WEB_ADMIN_URL, "");
			urlsByType.put(SolrUrlType.CORE_URL, "");
			urlsByType.put(SolrUrlType.ROOT_URL, "");
			return;
		}

		// the configured server url, without trailing slashes
		String baseUrl = StringUtils.defaultString(indexConfig.getServer_Url()).replace('\\', '/');
		while (baseUrl.endsWith("/")) {
			baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
		}

		int idx = baseUrl.indexOf('#');

		String coreUrl = null;
		// A '#' at position 0 or 1 counts as absent. When '#' is the last character, the core URL
		// keeps the whole base URL, but the root URL is still cut before it.
		if (idx > 1 && (idx + 1 < baseUrl.length())) {
			// drop the '#' and the character before it, keep the text after the '#'
			coreUrl = baseUrl.substring(0, idx - 1) + baseUrl.substring(idx + 1);
		} else {
			coreUrl = baseUrl;
		}

		String rootUrl = null;
		if (idx > 1) {
			// everything before the character preceding the '#'
			rootUrl = baseUrl.substring(0, idx - 1);
		} else {
			rootUrl = baseUrl;
		}
		urlsByType.put(SolrUrlType.WEB_ADMIN_URL, baseUrl);
		urlsByType.put(SolrUrlType.CORE_URL, coreUrl);
		urlsByType.put(SolrUrlType.ROOT_URL, rootUrl);
	}

	@Override
	public String getUrl(SolrUrlType urlType) {
		return urlsByType.get(urlType);
	}

	@Override
	public void loadCredentials() {
		String indexConfigUsername = indexConfig.getUsername();
		String indexConfigPwd = indexConfig.getPwd();
		// A single missing value still yields credentials, with the missing part as an empty
		// string.
		if (indexConfigUsername == null && indexConfigPwd == null) {
			credentials = null;
		} else {
			String username = indexConfigUsername == null ? "" : indexConfigUsername.trim();
			String pwd = indexConfigPwd == null ? "" : indexConfigPwd.trim();
			credentials = new PasswordCredentials(username, pwd);
		}
	}

	@Override
	public PasswordCredentials getCredentials() {
		return credentials;
	}

	@Override
	public String getIndexingTime() {
		return indexConfig.getIndexing_Time();
	}

	@Override
	public Indexing_Type_List getIndexingType() {
		return indexConfig.getIndexing_Type();
	}

	@Override
	public boolean isDelayedCommit() {
		return indexConfig.isDelayed_Commit();
	}

	@Override
	public int getMaxAllowedTimeoutMillis() {
		// Configured in seconds, so a value of 30 becomes 30000.
		return indexConfig.getMax_Allowed_Timeout().intValue() * MILLIS_PER_SECOND;
	}

	@Override
	public int getMaxConcurrentThreads() {
		return indexConfig.getMax_Concurrent_Threads().intValue();
	}

	@Override
	public int getIndexingBlockSize() {
		return indexConfig.getIndexing_Block_Size().intValue();
	}

	@Override
	public int getMaxAllowedIndexingDuration() {
		return indexConfig.getMax_Allowed_Indexing_Duration().intValue();
	}

	@Override
	public int getMaxAllowedLatency() {
		return indexConfig.getMax_Allowed_Latency().intValue();
	}

	private void initProximityFactor() {
		double factor = indexConfig.getFuzzy_Proximity_Factor();
		// Both bounds are valid, so 0.0 and 1.0 are kept, while a value such as 1.5 is replaced by
		// 0.7.
		if (factor < 0.0 || factor > 1.0) {
			// set default, and write warning message
			String warningMessage = "The configured value ("
					+ factor
					+ ") is not valid for a distance parameter for the fuzzy full-text search. The value is set to 0.7.";
			// The hasWarning check keeps at most one warning with this code on the configuration.
			if (!indexConfig.hasWarning(LOG_ERROR_CODE.FTS_CONFIG_PROXIMITY_FACTOR)) {
				indexConfig.addWarning(warningMessage, null, LOG_ERROR_CODE.FTS_CONFIG_PROXIMITY_FACTOR);
			}
			factor = DEFAULT_PROXIMITY_FACTOR;
		}
		proximityFactor = factor;
	}

	@Override
	public double getFuzzyProximityFactor() {
		return proximityFactor;
	}

	private void initPhoneticAlignment() {
		this.phoneticAlignment = PhoneticAlignmentParser.toAlignmentString(getIndexConfig(), getPhoneticLocale());
		this.phoneticAlignmentMap = PhoneticAlignmentParser.toAlignmentMap(getIndexConfig(), getPhoneticLocale());
		this.languageNames = PhoneticAlignmentParser.languageNames(this);
	}

	@Override
	public String getPhoneticAlignment() {
		return phoneticAlignment;
	}

	@Override
	public Map<ELanguage, Map<String, String>> getPhoneticAlignmentMap() {
		return phoneticAlignmentMap;
	}

	@Override
	public String getLanguageNames() {
		return languageNames;
	}

	private void initLanguages() {
		List<ELanguage> allLanguages = new ArrayList<>();
		// The primary locale is added even when it also appears among the secondary languages, so
		// the list may hold one language twice.
		allLanguages.add(indexConfig.getPhonetic_Locale());
		if (indexConfig.getFTS_LANGUAGES() != null) {
			for (FTS_LANGUAGE_Config config : indexConfig.getFTS_LANGUAGES().getFTS_LANGUAGES()) {
				allLanguages.add(config.getPhonetic_Locale());
			}
		}
		this.languages = allLanguages;
	}

	@Override
	public List<ELanguage> getLanguages() {
		return languages;
	}

	private void initPhoneticLocale() {
		phoneticLocale = indexConfig.getPhonetic_Locale();
	}

	@Override
	public ELanguage getPhoneticLocale() {
		return phoneticLocale;
	}

	private void initWordDelimiters() {
		// Lower-casing happens before the check, so the warning shows the lower-cased value.
		String delimiters = indexConfig.getWord_Delimiters().toLowerCase(Locale.ENGLISH);

		// '~' and '*' are not allowed as delimiters
		if (delimiters.contains("~") || delimiters.contains("*")) {
			String correctedDelimiters = StringUtils.replace(StringUtils.replace(delimiters, "~", ""), "*", "");
			String warningMessage = "The configured value '"
					+ delimiters
					+ "' is not valid for the word delimiter parameter for the full-text search. The value is set to '"
					+ correctedDelimiters
					+ "'.";
			if (!indexConfig.hasWarning(LOG_ERROR_CODE.FTS_CONFIG_WORD_DELIMITERS)) {
				indexConfig.addWarning(warningMessage, null, LOG_ERROR_CODE.FTS_CONFIG_WORD_DELIMITERS);
			}
			delimiters = correctedDelimiters;
		}
		// Spaces are dropped after the correction; for ", ;~" the result is the two characters ','
		// and ';'.
		wordDelimiters = delimiters.replace(" ", "").toCharArray();
	}

	@Override
	public char[] getWordDelimiters() {
		return wordDelimiters;
	}

	private void initNullValue() {
		// Translated once, into the primary phonetic locale.
		nullValue = LocalizedMessages.getInstance().translate(getPhoneticLocale(), NULL_VALUE_KEY, true);
	}

	@Override
	public String getNullValue() {
		return nullValue;
	}

	@Override
	public boolean isUseAssistanceExact() {
		return indexConfig.isUse_Assistance_Exact();
	}

	@Override
	public boolean isUseAssistanceFuzzy() {
		return indexConfig.isUse_Assistance_Fuzzy();
	}

	@Override
	public boolean isUseAssistanceWildcard() {
		return indexConfig.isUse_Assistance_Wildcard();
	}

	@Override
	public boolean isUseAssistanceLike() {
		return indexConfig.isUse_Assistance_Like();
	}

	@Override
	public boolean isUseCombinedSuggestions() {
		return indexConfig.isUse_Combined_Suggestions();
	}

	@Override
	public boolean isUseSeparatorForSuggestions() {
		return indexConfig.isUse_Separator_For_Suggestions();
	}

	@Override
	public boolean isSupportAllFieldTypes() {
		return indexConfig.isSupport_All_Field_Types();
	}

	@Override
	public String getDateFormatPattern() {
		return indexConfig.getDateformat();
	}
	private void initDateFormats() {
		String indexPattern = indexConfig.getDateformat();
		// An empty pattern is rejected before any formatter is built.
		if (Objects.isVoid(indexPattern)) {
			throw ThrowableUtil.create("The configured project date format is empty but not null. This is an invalid value.");
		}

		// every (lower case) 'm' of the pattern denotes a month
		String withMonth = indexPattern.toLowerCase(Locale.ENGLISH);
		withMonth = MONTH_PATTERN.matcher(withMonth).replaceAll(MONTH_REPLACEMENT);

		try {
			this.dateFormat = DateFormatHelper.createDateFormat(withMonth);
			// The date-time format is the date format followed by a space and a 24-hour time.
			this.dateTimeFormat = DateFormatHelper.createDateFormat(withMonth + " HH:mm:ss");
		} catch (UncheckedException e) {
			throw ThrowableUtil.wrap("The configured project date format '" + getDateFormatPattern() + "' is invalid.", e);
		}
	}

	@Override
	public SimpleDateFormat getDateFormat() {
		return this.dateFormat;
	}

	@Override
	public SimpleDateFormat getDateTimeFormat() {
		return this.dateTimeFormat;
	}

	private void initSynonymString() {
		// Parses the synonym configuration on its own, separately from initSynonymList.
		this.synonymString = SynonymParser.synonymString(indexConfig);
	}

	@Override
	public String getSynonymString() {
		return synonymString;
	}

	private void initSynonymList() {
		this.synonymList = SynonymParser.collectSynonyms(indexConfig);
	}

	@Override
	public List<String[]> getSynonymList() {
		return synonymList;
	}

	/**
	 * Each call builds a new HttpClientSettings, which reads the HTTP client configuration again.
	 */
	public static HttpClientSettings createHttpClientSettings() {
		return new HttpClientSettings();
	}

	@Override
	public boolean hasWarning(ErrorCode errorCode) {
		// Delegates to the index configuration, which holds the warnings added by the init steps.
		return indexConfig.hasWarning(errorCode);
	}

	@Override
	public void checkWarning(ErrorCode expectedErrorCode) {
		indexConfig.checkWarning(expectedErrorCode);
	}
}
