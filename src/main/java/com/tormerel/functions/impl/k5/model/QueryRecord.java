/*
 * Read access to one stored record: id, SearchDomain, row, grave number, and its addresses and
 * persons.
 */
package com.tormerel.functions.impl.k5.model;

import com.tormerel.functions.impl.k5.config.SearchDomain;

import java.util.Collection;

public interface QueryRecord {
    int getId();

    SearchDomain getDomain();

    int getRow();

    int getGraveNumber();

    Collection<AddressRecord> getAddresses();

    Collection<PersonRecord> getPersons();
}
