/*
 * Splits a one-line street address into house number and street, keeps postal code, city, region
 * and country, and copies these into a GeolocatorField map without overwriting entries already
 * filled. A shared table, built lazily once, maps each translated country name in every language
 * to its PostalCountry and records the longest name and the longest postal code length.
 * extractCountry builds that table on first use, and findCountry only reads it, so findCountry
 * relies on an earlier extractCountry call.
 */
package com.tormerel.functions.geoserver.geolocator;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.PostalCountry;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.functions.geoserver.geolocator2.GeolocatorField;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.regex.Pattern;

public abstract class AbstractAddress {

    private static final String COUNTRY_KEY_PREFIX = "GEOLOCATOR.COUNTRY.";
    /**
     * Volatile so that the unlocked null check in extractCountry sees either null or the fully
     * built map assigned at the end of loadCountryNames.
     */
    private static volatile HashMap<String, PostalCountry> countryByName;
    /**
     * Both stay zero until loadCountryNames runs, and are reset to zero at the start of that
     * build.
     */
    public static int maxCodeLength, maxNameLength;

    protected static final Pattern COMMA_PATTERN = Pattern.compile(",");
    protected static final String SPACE = " ";
    protected static final Pattern SPACE_PATTERN = Pattern.compile(" ");

    private final String houseNumber, street, postalCode, city, region, country;

    /**
     * firstLong picks where the number is looked for: true means the last space-separated token
     * ("Main Street 12" gives "12" and "Main Street"), false means the first ("12 Main Street"
     * gives the same split). When that token is not a house number, street keeps the whole address
     * untrimmed.
     */
    protected AbstractAddress(String address, boolean firstLong, String postCode,
            String city, String region, String country) {
        if (Objects.isVoid(address)) {
            houseNumber = null;
            street = null;
        } else {
            String[] split = SPACE_PATTERN.split(address);
            // One token means there is no number to separate, so it all becomes the street.
            if (split.length == 1) {
                // we are unable to parse
                street = address.trim();
                houseNumber = null;
            } else {
                if (firstLong) {
                    final String number = split[split.length-1];
                    if (isHouseNumber(number)) {
                        houseNumber = number.trim();
                        // Cuts the token's length off the end of the trimmed address, leaving the
                        // street with its trailing space removed.
                        street = address.trim().substring(0, address.trim().length() - number.length()).trim();
                    } else {
                        houseNumber = null;
                        street = address;
                    }
                } else {
                    final String number = split[0];
                    if (isHouseNumber(number)) {
                        houseNumber = number.trim();
                        street = address.substring(number.length(), address.length()).trim();
                    } else {
                        houseNumber = null;
                        street = address;
                    }
                }
            }
        }
        this.postalCode = postCode;
        this.city = city;
        this.region = region;
        this.country = country;
    }

    /**
     * Takes the last comma-separated part, or the one before it when the last starts with a digit
     * and so looks like a postal code: "Rue X, Paris, 75001" gives "Paris". The name table is
     * loaded even when the address has no comma.
     */
    static String extractCountry(String address) {
        if (Objects.isVoid(address)) {
            return null;
        }
        if (countryByName == null) {
            loadCountryNames();
        }
        String[] split = COMMA_PATTERN.split(address);
        if (split.length < 2) {
            return null;
        }
        String country = split[split.length-1].trim();
        if (country.isEmpty()) {
            return null;
        }
        if (Character.isDigit(country.charAt(0))) {
            country = split[split.length-2];
        }
        return country != null ? country.trim() : null;
    }

    /**
     * The second null check inside the lock stops a waiting thread from building the table again.
     */
    private static synchronized void loadCountryNames() {
        if (countryByName == null) {
            HashMap<String, PostalCountry> names = new HashMap<>();
            LocalizedMessages messages = LocalizedMessages.getInstance();
            String key;
            maxNameLength = 0;
            maxCodeLength = 0;
            for (ELanguage lang: ELanguage.values()) {
                PostalCountry test;
                for (PostalCountry country: PostalCountry.values()) {
                    key = COUNTRY_KEY_PREFIX + country.getCode();
                    String name = messages.translate(lang, key, true);
                    if (name == null) {
                        // A missing translation is only logged, and that country gets no name in
                        // that language.
                        new UncheckedException(
                                "The " + lang.name() + " translation file does not define any value for " + key, null,
                                LOG_ERROR_CODE.I18N_KEY_MALFORMED).log();
                    } else {
                        if (name.length() > maxNameLength) {
                            maxNameLength = name.length();
                        }
                        // On a duplicate name the later country replaces the earlier one; the
                        // clash is logged only when the countries differ.
                        test = names.put(name, country);
                        if (test != null && test != country) {
                            new UncheckedException(
                                    "The " + lang.name() + " translation file defines a value for " + key
                                    + " that is already defined elsewhere, naming another country: " + test.getCode(),
                                    null, LOG_ERROR_CODE.I18N_KEY_MALFORMED).log();
                        }
                        // Only countries with at least one translated name count towards
                        // maxCodeLength.
                        if (maxCodeLength < country.getPostalCodeLength()) {
                            maxCodeLength = country.getPostalCodeLength();
                        }
                    }
                }
            }
            countryByName = names;
        }
    }

    static PostalCountry findCountry(String country) {
        return countryByName.get(country);
    }

    /**
     * A token counts when, once trimmed, it starts with a digit and has no inner space: "12b"
     * passes, "b12" and "" do not.
     */
    static boolean isHouseNumber(String token) {
        if (token == null) {
            return false;
        } else {
            token = token.trim();
            return token.length() == 0 ? false :Character.isDigit(token.charAt(0)) && !token.contains(SPACE);
        }
    }

    private static void putIfAbsent(EnumMap<GeolocatorField, Object> map, GeolocatorField key, String value) {
        // An entry is replaced only when its current value is void, so values set by an earlier
        // source win.
        if (Objects.isVoid(map.get(key))) {
            map.put(key, value);
        }
    }

    public void fillFields(EnumMap<GeolocatorField, Object> map) {
        putIfAbsent(map, GeolocatorField.houseNumber, houseNumber);
        putIfAbsent(map, GeolocatorField.street, street);
        putIfAbsent(map, GeolocatorField.postalCode, postalCode);
        putIfAbsent(map, GeolocatorField.city, city);
        putIfAbsent(map, GeolocatorField.region, region);
        putIfAbsent(map, GeolocatorField.country, country);
        // The most precise filled part sets the level: a house number gives PointAddress, then
        // street, then postal code; with none of these, null is stored.
        if (map.get(GeolocatorField.matchLevel) == null) {
            LocatorCategory position = null;
            if (!Objects.isVoid(houseNumber)) {
                position = LocatorCategory.PointAddress;
            } else if (!Objects.isVoid(street)) {
                position = LocatorCategory.StreetName;
            } else if (!Objects.isVoid(postalCode)) {
                position = LocatorCategory.PostalLoc;
            }
            map.put(GeolocatorField.matchLevel, position);
        }
    }

}
