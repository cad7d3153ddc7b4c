package com.tormerel.core.util.i18n;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

/**
 * The country codes in the WebOffice GUI are used to select number and date formats etc. that should match the
 * natural locale of the user.<br/>
 */
public enum LocaleCode {

	AR_AR("ar_AR"),
	AR_EG("ar_EG"),
	AR_DZ("ar_DZ"),
	AR_BH("ar_BH"),
	AR_IQ("ar_IQ"),
	AR_YE("ar_YE"),
	AR_JO("ar_JO"),
	AR_QA("ar_QA"),
	AR_KW("ar_KW"),
	AR_LB("ar_LB"),
	AR_LY("ar_LY"),
	AR_MA("ar_MA"),
	AR_OM("ar_OM"),
	AR_SA("ar_SA"),
	AR_SY("ar_SY"),
	AR_TN("ar_TN"),
	AR_AE("ar_AE"),

	BG_BG("bg_BG"),

	DE_AT("de_AT"),
	DE_CH("de_CH"),
	DE_DE("de_DE"),
	DE_LI("de_LI"),
	DE_LU("de_LU"),

	EN_AU("en_AU"),
	EN_NZ("en_NZ"),
	EN_CA("en_CA"),
	EN_GB("en_GB"),
	EN_IE("en_IE"),
	EN_US("en_US"),

	ES_BO("es_BO"),
	ES_ES("es_ES"),

	FA_IR("fa_IR"),

	FR_FR("fr_FR"),
	FR_CH("fr_CH"),

	HU_HU("hu_HU"),

	IT_IT("it_IT"),
	IT_CH("it_CH"),

	RO_RO("ro_RO"),

	RU_RU("ru_RU"),

	SK_SK("sk_SK"),

	TR_TR("tr_TR"),
	;

	private final String code;
	private final String languageCode;
	private final String countryCode;
	private final Locale locale;

	/**
	 * Every code must have the form "ll_CC": two letters of language, an underscore at index 2,
	 * then the country. A shorter code makes the substring or split[1] below throw, which is
	 * caught for the locale but not for the substrings.
	 */
	LocaleCode(String code) {
		this.code = code;
		// For example "en" or "de"
		languageCode = getCode().substring(0, 2);
		// For example "GB" or "CH"
		countryCode = getCode().substring(3);

		// The constructor never fails for an unusable locale: on any exception the JVM default
		// locale is stored instead, so getLocale() is never null.
		final Locale defaultLocale = Locale.getDefault();
		Locale newLocale = null;
		try {
			String[] split = getCode().split("_");
			newLocale = new Locale(split[0], split[1]);

			// If only one of the two formats cannot be cast, the problem is logged and the
			// requested locale is kept; the getters then fall back for that format alone.
			boolean decimalFormatOk = true;
			try {
				createNumberFormat(newLocale);
			}
			catch (ClassCastException ex) {
				decimalFormatOk = false;
				ThrowableUtil.wrapWithCode("The JVM does not support the decimal format in the current locale " + newLocale.toString() +
						". Use the default locale " + defaultLocale.toString() + " instead to format numbers", ex, LOG_ERROR_CODE.JVM_CAN_NOT_CAST).log();
			}
			try {
				createDateFormat(newLocale);
			}
			catch (ClassCastException ex) {
				UncheckedException exc = ThrowableUtil.wrapWithCode("The JVM does not support the simple date format in the current locale " + newLocale.toString() +
						". Use the default locale " + defaultLocale.toString() + " instead to format dates", ex, LOG_ERROR_CODE.JVM_CAN_NOT_CAST);
				// Only when both the number and the date format fail is the exception rethrown, so
				// the outer catch replaces the locale with the default.
				if (decimalFormatOk) {
					exc.log();
				}
				else {
					throw exc;
				}
			}
		}
		catch (Exception ex) {
			String localeString = newLocale != null ? newLocale.toString() : "<unknown>";
			new UncheckedException("WebOffice locale can not be used on the local system: " + localeString +
					" - Use the default locale " + defaultLocale.toString() + " instead to format numbers and dates " +
					" - Available locales: " + Arrays.toString(Locale.getAvailableLocales()), ex, LOG_ERROR_CODE.I18N_LANGUAGE_NOT_INSTALLED).log();
			newLocale = defaultLocale;
		}

		locale = newLocale;
	}

	public String getCode() {
		return code;
	}

	public static LocaleCode getDefault() {
		return fromLanguage(ELanguage.getDefault());
	}

	/**
	 * @return the <code>LocaleCode</code> representing the given language
	 * @throws UncheckedException if the language is not supported
	 */
	public static LocaleCode fromLanguage(ELanguage language) {
		// A language with several codes maps to one fixed country, for example DE to DE_AT and EN
		// to EN_US.
		switch (language) {
		case AR:
			return LocaleCode.AR_AR;

		case BG:
			return LocaleCode.BG_BG;

		case DE:
			return LocaleCode.DE_AT;

		case EN:
			return LocaleCode.EN_US;

		case ES:
			return LocaleCode.ES_ES;

		case FA:
			return LocaleCode.FA_IR;

		case FR:
			return LocaleCode.FR_FR;

		case IT:
			return LocaleCode.IT_IT;

		case HU:
			return LocaleCode.HU_HU;

		case RO:
			return LocaleCode.RO_RO;

		case RU:
			return LocaleCode.RU_RU;

		case SK:
			return LocaleCode.SK_SK;

		case TR:
			return LocaleCode.TR_TR;

		default:
			throw UncheckedException.ni("Not supported language: " + language.getName());
		}
	}

	/**
	 * Get the first <code>LocaleCode</code> for the given country.
	 *
	 * @param country The country code, for example "GB" or "US"
	 * @return The <code>LocaleCode</code> or null if no such country was found
	 */
	public static LocaleCode fromCountry(String country) {
		// Countries are compared in upper case, so "gb" finds EN_GB. A country shared by several
		// codes, such as "CH", returns the first in declaration order, here DE_CH.
		if (Objects.isVoid(country)) {
			return null;
		}

		String upperCaseCountry = country.toUpperCase(Locale.ENGLISH);
		for (LocaleCode localeCode : LocaleCode.values()) {
			if (upperCaseCountry.equals(localeCode.countryCode)) {
				return localeCode;
			}
		}

		return null;
	}

	/**
	 * Get a <code>LocaleCode</code> for the specified native locale.
	 *
	 * @param locale A locale from the local system
	 * @return The <code>LocaleCode</code> or null if no such locale was found
	 */
	public static LocaleCode fromLocale(Locale locale) {
		// Throws NullPointerException for a null locale.
		String lowerCaseLanguage = locale.getLanguage().toLowerCase(Locale.ENGLISH);

		// With a country, language and country must both match. Without one, the language alone
		// picks the fixed mapping of fromLanguage.
		String country = locale.getCountry();
		if (!Objects.isVoid(country)) {
			String upperCaseCountry = country.toUpperCase(Locale.ENGLISH);

			for (LocaleCode localeCode : LocaleCode.values()) {
				if (localeCode.languageCode.equals(lowerCaseLanguage)) {
					if (localeCode.countryCode.equals(upperCaseCountry)) {
						return localeCode;
					}
				}
			}
		}
		else {
			// A matching language not handled by fromLanguage makes that call throw rather than
			// return null.
			for (ELanguage language : ELanguage.values()) {
				if (language.getName().equals(lowerCaseLanguage)) {
					return fromLanguage(language);
				}
			}
		}

		return null;
	}

	public Locale getLocale() {
		return locale;
	}

	/** Same as {@link #getLocale()}. */
	public Locale getJavaLocale() {
		return getLocale();
	}

	public ELanguage getLanguage() {
		return ELanguage.fromName(languageCode);
	}

	/**
	 * Creates the short date format of the given locale; throws a <code>ClassCastException</code> if the JVM does not
	 * provide it as <code>java.text.SimpleDateFormat</code>
	 */
	private static SimpleDateFormat createDateFormat(Locale locale) {
		return (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, locale);
	}

	/**
	 * Each call returns a new instance, so callers may change it freely. SimpleDateFormat is not
	 * thread-safe, so it should not be shared.
	 */
	public SimpleDateFormat getDateFormat() {
		SimpleDateFormat df = null;
		try {
			df = createDateFormat(locale);
		}
		catch (ClassCastException ex) {
			ErrorUtil.handleThrowable(ex);
			// default
			df = new SimpleDateFormat();
		}

		// Always show the year with four digits
		String p = df.toPattern();
		// Turns a two-digit year into four digits, for example "dd.MM.yy" into "dd.MM.yyyy". The
		// check keeps an existing "yyyy" from becoming "yyyyyyyy".
		if (!p.contains("yyyy")) {
			p = p.replace("yy", "yyyy");
			df.applyPattern(p);
		}

		return df;
	}

	/**
	 * Creates the number format of the given locale; throws a <code>ClassCastException</code> if the JVM does not
	 * provide it as <code>java.text.DecimalFormat</code>
	 */
	private static DecimalFormat createNumberFormat(Locale locale) {
		return ((DecimalFormat) NumberFormat.getInstance(locale));
	}

	public DecimalFormat getNumberFormat() {
		DecimalFormat df = null;
		try {
			df = createNumberFormat(locale);
		}
		catch (ClassCastException ex) {
			ErrorUtil.handleThrowable(ex);
			df = createDefaultNumberFormat();
		}

		// Grouping is forced on, so 1234567 prints as "1,234,567" in en_US.
		df.setGroupingUsed(true);

		return df;
	}

	/**
	 * Unlike getNumberFormat, this has no fallback: a ClassCastException reaches the caller.
	 */
	public static DecimalFormat numberFormatFor(Locale locale) {
		return createNumberFormat(locale);
	}

	public static DecimalFormat createDefaultNumberFormat() {
		DecimalFormat defaultNumberFormat = new DecimalFormat();
		defaultNumberFormat.setGroupingUsed(true);
		return defaultNumberFormat;
	}

	@Override
	public String toString() {
		// Shows the resolved locale, which may be the JVM default rather than the code.
		return locale == null ? getCode() : locale.toString();
	}
}
