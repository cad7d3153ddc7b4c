/*
 * Names groups of result fields under a code each: a view stands for one kind of returned entity,
 * and its EnumSet lists the ResultField values it carries. SearchDomain picks views per domain,
 * getFields turns a view into its concrete fields, and fromCode resolves an external code to a
 * view.
 */
package com.tormerel.functions.impl.k5.config;

import java.util.EnumSet;

import org.apache.commons.lang3.StringUtils;

public enum ResultView {
    PERSON("person", EnumSet.of(ResultField.PERSON_FIRSTNAME, ResultField.PERSON_LASTNAME,
            ResultField.PERSON_ACADEMIC_DEGREE_FIRST, ResultField.PERSON_ACADEMIC_DEGREE_LAST,
            ResultField.PERSON_COMMERCIAL_REGISTER_NR, ResultField.PERSON_BIRTHDATE, ResultField.PERSON_NR,
            ResultField.PERSON_UID_NR, ResultField.PERSON_VIEW_1, ResultField.PERSON_VIEW_2)),
    /**
     * CUSTOMER is the union of the ten PERSON fields and the ten ADDRESS fields, twenty in all.
     */
    CUSTOMER("kunde", EnumSet.of(ResultField.PERSON_FIRSTNAME, ResultField.PERSON_LASTNAME,
            ResultField.PERSON_ACADEMIC_DEGREE_FIRST, ResultField.PERSON_ACADEMIC_DEGREE_LAST,
            ResultField.PERSON_COMMERCIAL_REGISTER_NR, ResultField.PERSON_BIRTHDATE, ResultField.PERSON_NR,
            ResultField.PERSON_UID_NR, ResultField.PERSON_VIEW_1, ResultField.PERSON_VIEW_2, ResultField.ADDRESS_CODE,
            ResultField.ADDRESS_SUBCODE, ResultField.ADDRESS_NR, ResultField.ADDRESS_EFFECTIVE_AREA_NR,
            ResultField.ADDRESS_EFFECTIVE_AREA_UNIT, ResultField.ADDRESS_CITY, ResultField.ADDRESS_ZIP_CODE,
            ResultField.ADDRESS_REMAINING, ResultField.ADDRESS_STATE_ID, ResultField.ADDRESS_STREET)),
    ADDRESS("adresse", EnumSet.of(ResultField.ADDRESS_CODE, ResultField.ADDRESS_SUBCODE, ResultField.ADDRESS_NR,
            ResultField.ADDRESS_EFFECTIVE_AREA_NR, ResultField.ADDRESS_EFFECTIVE_AREA_UNIT, ResultField.ADDRESS_CITY,
            ResultField.ADDRESS_ZIP_CODE, ResultField.ADDRESS_REMAINING, ResultField.ADDRESS_STATE_ID,
            ResultField.ADDRESS_STREET)),
    /**
     * TAX_OBJECT holds its three own fields plus all ten address fields, giving thirteen.
     */
    TAX_OBJECT("steuerobjekt", EnumSet.of(ResultField.TAX_OBJECT_NAME_APPEDNIX, ResultField.TAX_OBJECT_DESC,
            ResultField.TAX_OBJECT_NR, ResultField.ADDRESS_CODE, ResultField.ADDRESS_SUBCODE, ResultField.ADDRESS_NR,
            ResultField.ADDRESS_EFFECTIVE_AREA_NR, ResultField.ADDRESS_EFFECTIVE_AREA_UNIT, ResultField.ADDRESS_CITY,
            ResultField.ADDRESS_ZIP_CODE, ResultField.ADDRESS_REMAINING, ResultField.ADDRESS_STATE_ID,
            ResultField.ADDRESS_STREET)),
    /**
     * CONTRIBUTION combines the six contribution fields with the seven property-tax fields;
     * CONTRIBUTION_GRAVE below keeps the same six contribution fields but adds the two grave
     * fields instead.
     */
    CONTRIBUTION("abgabe", EnumSet.of(ResultField.CONTRIBUTION_DESC, ResultField.CONTRIBUTION_NR,
            ResultField.CONTRIBUTION_NR_SEQ, ResultField.CONTRIBUTION_BILLING_ID, ResultField.CONTRIBUTION_COUNT,
            ResultField.CONTRIBUTION_CHARGE_NAME, ResultField.PROPERTY_TAX_FILE_NR,
            ResultField.PROPERTY_TAX_LATEST_ASSESSMENT_DATE, ResultField.PROPERTY_TAX_ASSESSED_VALUE,
            ResultField.PROPERTY_TAX_DEPOSIT_NR, ResultField.PROPERTY_TAX_PROPERTY_TYPE,
            ResultField.PROPERTY_TAX_PROPERTY_NR, ResultField.PROPERTY_TAX_CADASTRAL_COMMUNITY)),
    CONTRIBUTION_GRAVE("abgabegrab", EnumSet.of(ResultField.CONTRIBUTION_DESC, ResultField.CONTRIBUTION_NR,
            ResultField.CONTRIBUTION_NR_SEQ, ResultField.CONTRIBUTION_BILLING_ID, ResultField.CONTRIBUTION_COUNT,
            ResultField.CONTRIBUTION_CHARGE_NAME, ResultField.GRAVE_EXPIRATION_DATE, ResultField.GRAVE_STATUS)),
    GRAVE_NUMBER("grabnummer", EnumSet.of(ResultField.GRAVE_NUMBER_GRAVEYARD, ResultField.GRAVE_NUMBER_GRAVE,
            ResultField.GRAVE_NUMBER_GRAVE_TYPE, ResultField.GRAVE_NUMBER_GROUP, ResultField.GRAVE_NUMBER_ROW)),
    /**
     * DECEDENT reuses only first name, last name and birth date from the person fields and adds
     * the four decedent fields.
     */
    DECEDENT("verstorbener", EnumSet.of(ResultField.PERSON_FIRSTNAME, ResultField.PERSON_LASTNAME,
            ResultField.PERSON_BIRTHDATE, ResultField.DECEDENT_POSITION, ResultField.DECEDENT_FUNERAL_DATE,
            ResultField.DECEDENT_EXHUMATION_DATE, ResultField.DECEDENT_DEATHDATE));

    private final String code;
    /**
     * Set given to the constructor and kept as is; each constant holds its own set.
     */
    private final EnumSet<ResultField> fields;

    private ResultView(String code, EnumSet<ResultField> fields) {
        this.code = code;
        this.fields = fields;
    }

    /**
     * Returns that same instance rather than a copy, and enum constants are shared program-wide,
     * so callers should treat the set as read-only.
     */
    public EnumSet<ResultField> getFields() {
        return fields;
    }

    /**
     * Same lookup rule as ResultField.fromCode: null for blank or unknown input, trimmed and
     * case-insensitive otherwise, so "Kunde" yields CUSTOMER.
     */
    public static ResultView fromCode(String code) {
        if (StringUtils.isBlank(code)) {
            return null;
        }

        for (ResultView view : ResultView.values()) {
            if (StringUtils.equalsIgnoreCase(view.code, code.trim())) {
                return view;
            }
        }

        return null;
    }
}
