/*
 * Lists the criteria a search may filter on, each with the code it is requested by;
 * DefaultQueryAdapter maps these constants onto setters of the request objects.
 */
package com.tormerel.functions.impl.k5.config;

import org.apache.commons.lang3.StringUtils;

public enum SearchField {
    ADDRESS_CODE("adrcd"),
    ADDRESS_SUBCODE("adrsubcd"),
    ADDRESS_NR("hausnummer"),
    ADDRESS_STREET("strasse"),
    /**
     * The city code here is "ort", not "ortsbezeichnung" as in ResultField, so that code does not
     * resolve in both enums.
     */
    ADDRESS_CITY("ort"),
    ADDRESS_ZIP_CODE("plz"),
    TAX_OBJECT_NR("objektnummer"),
    EFFECTIVE_AREA_NR("ntzlfdnr"),
    PERSON_RN("persnr"),
    FIRSTNAME("vorname"),
    LASTNAME("nachname"),
    CONSTRIBUTION_NR("abgabenr"),
    CONSTRIBUTION_DESC("abgabenbezeichnung"),
    BILLING_ID("abrechnungskennziffer"),
    GRAVEYARD("friedhof"),
    GRAVEYARD_GROUP("gruppe"),
    GRAVEYARD_ROW("reihe"),
    GRAVEYARD_GRAVE_NR("grabnr");

    private final String code;

    private SearchField(String code) {
        this.code = code;
    }

    /**
     * Null for blank or unknown input; a trimmed, case-insensitive match otherwise.
     */
    public static SearchField fromCode(String code) {
        if (StringUtils.isBlank(code)) {
            return null;
        }

        for (SearchField criteria : SearchField.values()) {
            if (StringUtils.equalsIgnoreCase(criteria.code, code.trim())) {
                return criteria;
            }
        }

        return null;
    }
}
