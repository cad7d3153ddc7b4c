/*
 * Defines each searchable domain by its code, the SearchField criteria it accepts and the
 * ResultView groups its results come in; a domain's views in turn expand to ResultField sets.
 */
package com.tormerel.functions.impl.k5.config;

import java.util.EnumSet;

import org.apache.commons.lang3.StringUtils;

public enum SearchDomain {
    PERSON("person", EnumSet.of(SearchField.ADDRESS_CODE), EnumSet.of(ResultView.PERSON, ResultView.ADDRESS)),
    /**
     * CONTRIBUTION and TAX return the same three views; only CONTRIBUTION also accepts the
     * contribution number.
     */
    CONTRIBUTION("abgaben", EnumSet.of(SearchField.ADDRESS_CODE, SearchField.CONSTRIBUTION_NR),
            EnumSet.of(ResultView.CUSTOMER, ResultView.CONTRIBUTION, ResultView.TAX_OBJECT)),
    TAX("steuerobjekt", EnumSet.of(SearchField.ADDRESS_CODE),
            EnumSet.of(ResultView.CUSTOMER, ResultView.CONTRIBUTION, ResultView.TAX_OBJECT)),
    /**
     * GRAVE is searched by grave location instead of by address code.
     */
    GRAVE("graeber", EnumSet.of(SearchField.GRAVEYARD, SearchField.GRAVEYARD_GROUP, SearchField.GRAVEYARD_ROW,
            SearchField.GRAVEYARD_GRAVE_NR),
            EnumSet.of(ResultView.CUSTOMER, ResultView.TAX_OBJECT, ResultView.CONTRIBUTION_GRAVE,
                    ResultView.GRAVE_NUMBER, ResultView.DECEDENT));

    private final String code;
    private final EnumSet<SearchField> searchFields;
    private final EnumSet<ResultView> views;

    private SearchDomain(String code, EnumSet<SearchField> searchFields, EnumSet<ResultView> views) {
        this.code = code;
        this.searchFields = searchFields;
        this.views = views;
    }

    /**
     * Both getters return the constant's own set, which is shared by every caller.
     */
    public EnumSet<SearchField> getSearchFields() {
        return searchFields;
    }

    public EnumSet<ResultView> getViews() {
        return views;
    }

    /**
     * Null for blank or unknown input; a trimmed, case-insensitive match otherwise.
     */
    public static SearchDomain fromCode(String code) {
        if (StringUtils.isBlank(code)) {
            return null;
        }

        for (SearchDomain domain : SearchDomain.values()) {
            if (StringUtils.equalsIgnoreCase(domain.code, code.trim())) {
                return domain;
            }
        }

        return null;
    }
}
