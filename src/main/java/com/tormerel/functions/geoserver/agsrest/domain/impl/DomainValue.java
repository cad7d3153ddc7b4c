/*
 * Value source that reads a DomainNode's owning field and subtype code list once, at construction,
 * and evaluates to those codes.
 */
package com.tormerel.functions.geoserver.agsrest.domain.impl;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.query.ComparableList;
import com.tormerel.functions.geoserver.agsrest.domain.DomainOwner;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

class DomainValue implements ValueSource {

    private DomainOwner domain;
    private List<String> codes;

    DomainValue(DomainNode domainNode) {
        this.domain = domainNode.getDomain();
        this.codes = domainNode.getCodes();
    }

    @Override
    public String getIdentifier() {
        return domain + " (" + codes + ")";
    }

    @Override
    public Object evaluate(DataColumn onBean) {
        // Yields null when there is no field or the list is null or empty, the lone code for a
        // one-element list, and a ComparableList for several; e.g. ["2"] gives "2", and ["1","4"]
        // gives a list of both.
        if (domain == null || !CollectionUtils.isNotEmpty(codes)) {
            return null;
        } else if (codes.size() > 1) {
            return ComparableList.of(codes);
        } else {
            return codes.get(0);
        }
    }

    @Override
    public String toString() {
        return domain + " (" + codes + ")";
    }

}
