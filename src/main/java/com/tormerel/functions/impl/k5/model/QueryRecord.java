/*
 * Describes one configured query: its id, search domain, the id of its annotation group, a
 * relation indent, and its join and display fields.
 */
package com.tormerel.functions.impl.k5.model;

import com.tormerel.functions.impl.k5.config.SearchDomain;

import java.util.Collection;

public interface QueryRecord {
    int getId();

    SearchDomain getDomain();

    int getAnnotationGroupId();

    int getRelationIndent();

    Collection<AddressRecord> getJoinFields();

    Collection<PersonRecord> getDisplayFields();
}
