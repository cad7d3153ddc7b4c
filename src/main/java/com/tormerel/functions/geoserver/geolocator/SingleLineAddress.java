package com.tormerel.functions.geoserver.geolocator;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.PostalCountry;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Address parsed from one comma-separated line, e.g. "12, Main St, 10115 Berlin, Germany".
 */
public class SingleLineAddress extends Address2 {

    /**
     * Returns null for a void input. The first comma part is always taken as street (and house
     * number); only parts after it are scanned for a postal code.
     */
    public static SingleLineAddress parse(String address) {
        if (Objects.isVoid(address)) {
            return null;
        }

        String[] split = COMMA_PATTERN.split(address);
        // A leading digit means the house number comes first, so the constructor looks for it at
        // the front of the street text, otherwise at the end.
        boolean fromEnd = !Character.isDigit(split[0].trim().charAt(0));
        String houseNumberAndStreet = null, postCode = null,
                city = null, region = null, country = extractCountry(address);
        // Works only after extractCountry has loaded the name map; an unknown name yields null.
        PostalCountry explicitCountry = findCountry(country);
        if (split.length == 1) {
            // if we did not find any separator, it might be just one name
            // either we have parsed explicit country code or explicit country name
            // or it is dangerous to suppose it is a country since it might be a zip or a city name
            if (explicitCountry == null) {
                country = null;
            } // else we have country, nothing else to fill
        } else {
            houseNumberAndStreet = split[0].trim();
            int i = 1;
            // "12, Main St" puts the number in its own part, so the next part is joined on as the
            // street and scanning starts at index 2.
            if (isHouseNumber(houseNumberAndStreet)) {
                i = 2;
                houseNumberAndStreet = houseNumberAndStreet + SPACE + split[1];
            }
            Pattern postalCodePattern = null;
            Pattern[] patterns;
            if (explicitCountry != null) {
                // A recognised country narrows matching to its own postal pattern; otherwise every
                // known pattern is tried.
                patterns = new Pattern[] {explicitCountry.getPattern()};
            } else {
                patterns = PostalCountry.getPatterns();
            }
            for (; i < split.length; i++) {
                String candidate = split[i].trim();
                for (Pattern checked: patterns) {
                    // A null pattern stops trying further patterns for this part.
                    if (checked == null) {
                        break;
                    }
                    Matcher matcher = checked.matcher(candidate);
                    // The first part holding a match wins; later parts are not scanned once
                    // postCode is set.
                    if (matcher.find(0)) {
                        postCode = matcher.group(0);
                        if (candidate.length() > postCode.length()) {
                            // it is not just the code, complete the address
                            String firstPart = candidate.substring(0, candidate.indexOf(postCode)).trim();
                            String secondPart = candidate.substring(candidate.indexOf(postCode) + postCode.length()).trim();
                            if (firstPart == null && secondPart == null) {
                                break;
                            }
                            if (country != null) {
                                // the part taken as the country turned out to be the city etc.
                                if ((!Objects.isVoid(firstPart) && country.contains(firstPart))
                                        || (!Objects.isVoid(secondPart) && country.contains(secondPart))) {
                                    country = null;
                                }
                            }
                            if (Objects.isVoid(firstPart) || Objects.isVoid(secondPart)) {
                                city = Objects.isVoid(firstPart) ? secondPart : firstPart;
                            } else {
                                // Text on both sides of the code, e.g. "Berlin 10115 Mitte",
                                // becomes city "Berlin (Mitte)".
                                city = firstPart + " (" + secondPart + ")";
                            }
                        }
                        break;
                    }
                }
                if (postCode != null) {
                    break;
                }
            }
        }

        return new SingleLineAddress(houseNumberAndStreet, fromEnd, postCode, city, region, country);
    }

    private SingleLineAddress(String address, boolean firstLong, String postCode, String city,
            String region, String country) {
        super(address, firstLong, postCode, city, region, country);
    }

}
