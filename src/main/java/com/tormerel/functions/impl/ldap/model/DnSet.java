/*
 * Collects distinguished names in a hash set, so duplicates are dropped according to
 * DistinguishedName's equals and hashCode. The set can be read back as a stream or checked for
 * emptiness.
 */
package com.tormerel.functions.impl.ldap.model;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * A set of distinguished names (DN).
 * 
 */
public class DnSet implements Principal2 {

    private final Set<DistinguishedName> dns;

    public DnSet() {
        this.dns = new HashSet<>();
    }

    public void add(DistinguishedName dn) {
        this.dns.add(dn);
    }

    public Stream<DistinguishedName> stream() {
        return this.dns.stream();
    }

    public boolean isEmpty() {
        return dns.isEmpty();
    }

    @Override
    public String toString() {
        // Prints the fields by reflection, giving text like DnSet[dns=[...]].
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
