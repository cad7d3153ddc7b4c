/*
 * Looks up configured queries and annotation groups by number, and copies search-field values into
 * the four SOAP criteria types for persons, contributions, tax objects and graves. Callers build a
 * criteria object and call the matching apply method once for each field value;
 * DefaultQueryAdapter sets at most one property per call and ignores blank values.
 */
package com.tormerel.functions.impl.k5.query;

import com.tormerel.functions.impl.k5.model.ContributionInfo;
import com.tormerel.functions.impl.k5.model.QueryRecord;
import com.tormerel.functions.impl.k5.config.SearchField;
import com.tormerel.functions.impl.k5.soap.request.FindAbgabenCriteria;
import com.tormerel.functions.impl.k5.soap.request.FindGraeberCriteria;
import com.tormerel.functions.impl.k5.soap.request.FindPersonenCriteria;
import com.tormerel.functions.impl.k5.soap.request.FindSteuerobjekteCriteria;

public interface QueryAdapter {
    ContributionInfo findAnnotationGroup(int nr);

    QueryRecord findRecord(int nr);

    /**
     * The criteria object is changed in place; a field that does not apply to the type is skipped
     * rather than rejected.
     */
    void applyPersonCriteria(FindPersonenCriteria k5PersonQuery, SearchField criteria, String value);

    void applyContributionCriteria(FindAbgabenCriteria k5ContributionQuery, SearchField criteria, String value);

    void applyTaxCriteria(FindSteuerobjekteCriteria k5TaxQuery, SearchField criteria, String value);

    void applyGraveCriteria(FindGraeberCriteria k5GraveQuery, SearchField criteria, String value);
}
