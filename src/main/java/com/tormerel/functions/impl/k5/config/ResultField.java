/*
 * Enumerates the attributes a search result can carry, each tied to a lowercase code string, and
 * resolves such a code back to its constant. ResultView groups these constants into the sets a
 * view returns, so a constant added here appears in results only once some view lists it.
 */
package com.tormerel.functions.impl.k5.config;

import org.apache.commons.lang3.StringUtils;

public enum ResultField {
    PERSON_FIRSTNAME("vorname"),
    PERSON_LASTNAME("nachname"),
    PERSON_ACADEMIC_DEGREE_FIRST("akademischergradvorne"),
    PERSON_ACADEMIC_DEGREE_LAST("akademischergradhinten"),
    PERSON_COMMERCIAL_REGISTER_NR("firmenbuchnr"),
    PERSON_BIRTHDATE("geburtsdatum"),
    PERSON_NR("persnr"),
    PERSON_UID_NR("uidnummer"),
    PERSON_VIEW_1("ansicht1"),
    PERSON_VIEW_2("ansicht2"),
    ADDRESS_CODE("adrcd"),
    ADDRESS_SUBCODE("adrsubcd"),
    ADDRESS_NR("hausnummer"),
    ADDRESS_EFFECTIVE_AREA_NR("ntzlfdnr"),
    ADDRESS_EFFECTIVE_AREA_UNIT("nutzungseinheit"),
    ADDRESS_CITY("ortsbezeichnung"),
    ADDRESS_ZIP_CODE("plz"),
    ADDRESS_REMAINING("restadresse"),
    ADDRESS_STATE_ID("staatkz"),
    ADDRESS_STREET("strasse"),
    TAX_OBJECT_NAME_APPEDNIX("namensergaenzung"),
    TAX_OBJECT_DESC("objektbezeichnung"),
    TAX_OBJECT_NR("objektnummer"),
    CONTRIBUTION_DESC("abgabenbezeichnung"),
    CONTRIBUTION_NR("abgabenr"),
    CONTRIBUTION_NR_SEQ("abgabenrfolge"),
    CONTRIBUTION_BILLING_ID("abrechnungskennziffer"),
    CONTRIBUTION_COUNT("anzahl"),
    CONTRIBUTION_CHARGE_NAME("tarifbezeichnung"),
    PROPERTY_TAX_FILE_NR("aktenzahl"),
    PROPERTY_TAX_LATEST_ASSESSMENT_DATE("datumletztereinheitsbescheid"),
    PROPERTY_TAX_ASSESSED_VALUE("einheitswert"),
    PROPERTY_TAX_DEPOSIT_NR("einlagezahl"),
    PROPERTY_TAX_PROPERTY_TYPE("grundstuecksart"),
    PROPERTY_TAX_PROPERTY_NR("grundstuecksnummer"),
    PROPERTY_TAX_CADASTRAL_COMMUNITY("katastralgemeinde"),
    GRAVE_EXPIRATION_DATE("ablaufdatum"),
    GRAVE_STATUS("grabstatus"),
    GRAVE_NUMBER_GRAVEYARD("friedhof"),
    GRAVE_NUMBER_GRAVE("grab"),
    GRAVE_NUMBER_GRAVE_TYPE("grabart"),
    GRAVE_NUMBER_GROUP("gruppe"),
    GRAVE_NUMBER_ROW("reihe"),
    DECEDENT_FUNERAL_DATE("beerdigungsdatum"),
    DECEDENT_EXHUMATION_DATE("exhumierungsdatum"),
    DECEDENT_DEATHDATE("todesdatum"),
    DECEDENT_POSITION("lage");

    /**
     * Code matched by fromCode; several of these strings also occur in SearchField, e.g. "adrcd"
     * and "plz", but the two enums are looked up separately.
     */
    private final String code;

    private ResultField(String code) {
        this.code = code;
    }

    /**
     * Returns null for null, empty or whitespace-only input and for a code no constant has;
     * otherwise the input is trimmed and compared case-insensitively, so " PLZ " yields
     * ADDRESS_ZIP_CODE. All codes are distinct, so at most one constant can match.
     */
    public static ResultField fromCode(String code) {
        if (StringUtils.isBlank(code)) {
            return null;
        }

        for (ResultField field : ResultField.values()) {
            if (StringUtils.equalsIgnoreCase(field.code, code.trim())) {
                return field;
            }
        }

        return null;
    }
}
