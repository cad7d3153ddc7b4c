package com.tormerel.functions.impl.fts;

import com.tormerel.core.util.i18n.ELanguage;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Accumulates all data required for the query building form.
 * <p>
 * Wraps the information about configured queries, languages and value ranges.
 * <p>
 * Internally, maintains localizations for each query's search values matching the query's parameters in their
 * in- and output format.     
 *
 */
public class LocalizedSearchConfig {

    /**
     * The text that is used for query values that were left empty while filling out the FTS search form.
     */
    public static final String NULL_VALUE = "<null>";
    
    /**
     * Insertion order of languages is kept.
     */
    private Set<ELanguage> languages;
    private Map<String, String> values;
    private Map<String, String[]> valueArrays;
    private Map<ELanguage, Map<String, String>> translations;
    private final String defaultText;

    /**
     * Constructor for LocalizedSearchConfig.
     * 
     * @param values the config values given by user
     * @param translations the translated treeValues map
     * @param defaultText the text to use if the required language could not be found
     */
    public LocalizedSearchConfig(Map<String, String> values, Map<ELanguage, Map<String, String>> translations,
            String defaultText) {
        this.languages = new LinkedHashSet<>();
        // Single values are copied, and each is also stored as a one-element array so getValues
        // works for keys that were never set through putValues.
        this.values = new HashMap<>(values);
        this.valueArrays = new HashMap<>();
        for (Map.Entry<String, String> e : values.entrySet()) {
            String k = e.getKey();
            String v = e.getValue();
            valueArrays.put(k, new String[] {v});
        }
        // The translations map is kept, not copied, so putTranslation changes the caller's map.
        this.translations = translations;
        this.defaultText = defaultText;
    }

    private static String[] lowerCaseAll(String... textValues) {
        if (textValues == null) {
            // to avoid nullpointer exceptions when the user has entered nothing
            textValues = new String[0];
        }
        
        String[] lowerCaseVersions = new String[textValues.length];
        for (int i = 0; i < textValues.length; i++) {
            String string = textValues[i];
            if (string != null) {
                // Lower-casing with an English locale keeps the result independent of the server's
                // default locale; null elements stay null.
                lowerCaseVersions[i] = string.toLowerCase(Locale.ENGLISH);
            }
        }
        return lowerCaseVersions;
    }

    private static String valueOrDefault(Object obj, String defaultValue) {
        if (obj == null)
            return defaultValue;

        return String.valueOf(obj);
    }

    /**
     * Adds a language.
     * 
     * @param lang
     *            the language to add
     */
    public void addLanguage(ELanguage lang) {
        languages.add(lang);
    }

    /**
     * Stores the lower-cased values for the given key.
     * 
     * @param key
     *            the id of the textfield value
     * @param fieldboxValues
     *            the text values of the textfield
     */
    public void putValues(String key, String... fieldboxValues) {
        // Replaces any earlier array for the key; a null argument stores an empty array.
        valueArrays.put(key, lowerCaseAll(fieldboxValues));
    }

    /**
     * Adds a translation to the given language.
     * 
     * @param lang
     *            the language to add the translation
     * @param key
     *            the value to translate
     * @param translation
     *            the translation to add
     */
    public void putTranslation(ELanguage lang, String key, String translation) {
        // The language must already have a map, or this call throws.
        translations.get(lang).put(key, translation);
    }

    /**
     * Adds a translation to all configured languages.
     * 
     * @param key
     *            the value to translate
     * @param translation
     *            the translation to add
     */
    public void putTranslationForAll(String key, String translation) {
        for (Map<String, String> map : translations.values()) {
            map.put(key, translation);
        }
    }

    /**
     * Returns languages.
     * 
     * @return languages
     */
    public Set<ELanguage> getLanguages() {
        return languages;
    }

    /**
     * Returns the stored value for the provided key.
     * 
     * @param key
     *            the key of the value map
     * @return the value, or null if none is stored
     */
    public String getValue(String key) {
        return valueOrDefault(values.get(key), null);
    }

    /**
     * Gets the stored value for the provided key, or "&lt;NULL&gt;" if null.
     * 
     * @param key
     *            the key of the value map
     * @return the value
     */
    public String getValueOrNullMarker(String key) {
        return valueOrDefault(values.get(key), "<NULL>");
    }

    /**
     * Gets the values array for the provided key, with null elements replaced by "&lt;NULL&gt;"
     * @param key
     *            the key of the value map
     * @return the values array
     */
    public String[] getValues(String key) {
        /* array may contain a null element! */
        Object[] values = valueArrays.get(key);
        // A key that has no array makes this throw a NullPointerException.
        String[] copyNullSafe = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            /* construct a null-safe array */
            copyNullSafe[i] = valueOrDefault(values[i], "<NULL>");
        }
        return copyNullSafe;
    }

    /**
     * Returns a translation for the provided value and language with null-safety.
     * 
     * @param lang
     *            the language to check for a translation
     * @param textvalue
     *            the value to translate
     * @return the translated value or the default value if none was found
     *            
     * @see #defaultText
     */
    public String getTranslation(ELanguage lang, String textvalue) {
        // The language must have a translation map; a missing key returns defaultText.
        return valueOrDefault(translations.get(lang).get(textvalue), defaultText);
    }
}
