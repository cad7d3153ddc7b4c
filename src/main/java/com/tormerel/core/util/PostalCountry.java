/*
 * Lists countries with known postal code formats and resolves ISO 3166 alpha-3 codes to display
 * names. Each constant derives its alpha-3 code from its two-letter code through Locale and
 * compiles its optional postal code pattern once. On first use, getCountryCodes builds both the
 * sorted code array and the alpha-3-to-Locale map. getCountryName falls back on that map, which is
 * why it calls getCountryCodes before reading it.
 */
package com.tormerel.core.util;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.i18n.LocaleUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

public enum PostalCountry {
    AUSTRIA("AT", "[\\d]{4}"),
    BOLIVIA("BO", null),
    GERMANY("DE", "[\\d]{5}"),
    ROMANIA("RO", "[\\d]{6}"),
    RUSSIA("RU", "[\\d]{6}"),
    SWITERLAND("CH", "[\\d]{4}"),
    SLOVAKIA("SK", "[\\d]{3} [\\d]{2}"),
    TURKEY("TR", "[\\d]{5}"),
    UAE("AE", null),
    USA("US", "[\\d]{5}");

    /**
     * Filled lazily by getPatterns and getCountryCodes; localeByIso3 stays empty until
     * getCountryCodes has run.
     */
    private static Pattern[] patterns;
    private static String[] countryCodes;
    private static HashMap<String, Locale> localeByIso3 = new HashMap<String, Locale>();
    private static final Pattern iso3Pattern = Pattern.compile("([a-zA-Z]){3}");
    /**
     * Key prefix of translated country names.
     */
    private static final String COUNTRY_KEY_PREFIX = "GEOLOCATOR.COUNTRY.";
    private final String code;
    private final String iso3Code;
    private final Pattern pattern;

    PostalCountry(String code, String pattern) {
        this.code = code;
        // A Locale with an empty language yields the alpha-3 form of the two-letter country, e.g.
        // DE gives DEU.
        this.iso3Code = new Locale("", this.code).getISO3Country();
        if (pattern == null) {
            this.pattern = null;
        } else {
            this.pattern = Pattern.compile(pattern);
        }
    }

    public String getCode() {
        return code;
    }

    public Pattern getPattern() {
        return pattern;
    }

    /**
     * Returns a translation of a country name according to keys bearing the key prefix
     * 
     * @param iso3 ISO 3166-1 alpha3 code
     * @return translation of a country name (falls back to the display country of the locale, returns the iso3
     *         string if no name was found)
     */
    public static String getCountryName(String iso3) {
        // A constant with this alpha-3 code is translated with the key prefix plus its two-letter
        // code, in the default language. Other codes use the Locale display name in the current
        // locale, and a void result falls back to the given code.
        String result = null;
        for (PostalCountry current : values()) {
            if (current.iso3Code.equalsIgnoreCase(iso3)) {
                result = LocalizedMessages.getInstance().translate(
                                InjectorHolder.getInjector().getInstance(LanguageResolver.class).getDefaultLanguage(),
                                COUNTRY_KEY_PREFIX + current.code, true);
                break;
            }
        }
        if (result == null) {
            getCountryCodes();
            // Map keys are uppercase, so the code is uppercased with an English locale before the
            // lookup.
            Locale locale = localeByIso3.get(iso3.toUpperCase(Locale.ENGLISH));
            if (locale != null) {
                result = locale.getDisplayCountry(LocaleUtil.getLocale().getJavaLocale());
                // A name beginning with '?' is dropped so the code itself is returned instead.
                if (result != null && result.startsWith("?")) {
                    result = null;
                }
            }
        }
        if (Objects.isVoid(result)) {
            result = iso3;
        }
        return result;
    }

    /**
     * Hard-coded per constant rather than derived from the pattern. BOLIVIA and UAE, which have no
     * pattern, give 0.
     */
    public int getPostalCodeLength() {
        switch (this) {
            case BOLIVIA:
            case UAE:
                return 0; // no postal code
            case AUSTRIA:
            case SWITERLAND:
                return 4;
            case GERMANY:
            case TURKEY:
            case USA:
                return 5;
            case ROMANIA:
            case RUSSIA:
            case SLOVAKIA:
                return 6;
            default:
                throw UncheckedException.ni("Postal code length of " + name());
        }
    }

    public static Pattern[] getPatterns() {
        // Built once under the class lock, collecting the non-null patterns in declaration order.
        if (patterns == null) {
            synchronized (PostalCountry.class) {
                if (patterns == null) {
                    ArrayList<Pattern> patternList = new ArrayList<Pattern>();
                    for (PostalCountry current : values()) {
                        Pattern occurrence = current.getPattern();
                        if (occurrence != null && !patternList.contains(occurrence)) {
                            patternList.add(occurrence);
                        }
                    }
                    patterns = patternList.toArray(new Pattern[patternList.size()]);
                }
            }
        }
        return patterns;
    }

    public static String[] getCountryCodes() {
        // Each country from Locale.getISOCountries with a non-void alpha-3 code is stored under
        // its uppercase form. The sorted keys become the returned array.
        if (countryCodes == null) {
            localeByIso3 = new HashMap<String, Locale>();
            for (String current : Locale.getISOCountries()) {
                Locale currentLocale = new Locale("", current);
                String iso3Code = currentLocale.getISO3Country();
                // skip locales without an ISO3 country code
                if (!Objects.isVoid(iso3Code) && !localeByIso3.containsKey(iso3Code)) {
                    localeByIso3.put(iso3Code.toUpperCase(Locale.ENGLISH), currentLocale);
                }
            }
            String[] result = localeByIso3.keySet().toArray(new String[0]);
            Arrays.sort(result);
            countryCodes = result;
        }
        return countryCodes;
    }

    /**
     * Checks only the shape, exactly three letters a-z or A-Z, not whether such a country exists;
     * 'ABC' matches.
     */
    public static boolean matchesIso3(String givenValue) {
        return iso3Pattern.matcher(givenValue).matches();
    }
}
