/*
 * Holds annotation groups and query records, which are loaded in bulk and then looked up by
 * integer number.
 */
package com.tormerel.functions.impl.k5.model;

import java.util.Collection;

public interface Catalog {
    void loadAnnotationGroups(Collection<ContributionInfo> annotationGroups);

    void loadRecords(Collection<QueryRecord> records);

    ContributionInfo findAnnotationGroup(int nr);

    QueryRecord findRecord(int nr);
}
