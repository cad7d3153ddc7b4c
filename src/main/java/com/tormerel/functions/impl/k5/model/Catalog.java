/*
 * Stores loaded contributions and query records and finds either by int number;
 * DefaultQueryAdapter delegates its lookups here.
 */
package com.tormerel.functions.impl.k5.model;

import java.util.Collection;

public interface Catalog {
    void loadContributions(Collection<ContributionInfo> contributions);

    void loadRecords(Collection<QueryRecord> records);

    ContributionInfo findContribution(int nr);

    QueryRecord findRecord(int nr);
}
