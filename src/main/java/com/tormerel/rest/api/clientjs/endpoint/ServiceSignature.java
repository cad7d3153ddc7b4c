/*
 * Holds a fixed sequence of string parts, a prefix followed by the non-null items, for use as a
 * value key. Equality and hash code compare the parts position by position. asString passes them
 * to TextUtil.toCsvListArray with "/" as separator.
 */
package com.tormerel.rest.api.clientjs.endpoint;

import com.tormerel.core.util.TextUtil;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public final class ServiceSignature {
    private final String[] parts;

    /**
     * The no-argument constructor gives an empty signature.
     */
    private ServiceSignature() {
        parts = new String[0];
    }

    private ServiceSignature(String[] items) {
        this.parts = items;
    }

    /**
     * Null items are dropped and the prefix leads; a null prefix gives an empty signature whatever
     * the items. For example, prefix "wms" with items "a", null, "b" gives [wms, a, b], while a
     * null prefix with "a" gives [].
     */
    public static ServiceSignature newInstance(String prefix, String... items) {
        List<String> parts = Stream.of(items).filter(i -> i != null).collect(Collectors.toList());
        String[] signatureItems;

        if (prefix != null) {
            signatureItems = new String[parts.size() + 1];
            signatureItems[0] = prefix;
            for (int i = 0; i < parts.size(); i++) {
                signatureItems[i + 1] = parts.get(i);
            }
        } else {
            signatureItems = ArrayUtils.EMPTY_STRING_ARRAY;
        }

        return new ServiceSignature(signatureItems);
    }

    public String asString() {
        return TextUtil.toCsvListArray(parts, "/");
    }

    @Override
    public int hashCode() {
        // Parts are appended in order, matching equals, so signatures with the same parts in
        // another order usually hash differently.
        HashCodeBuilder hcb = new HashCodeBuilder();

        for (int i = 0; i < parts.length; i++) {
            hcb.append(parts[i]);
        }

        return hcb.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ServiceSignature)) {
            return false;
        }

        ServiceSignature o = (ServiceSignature) obj;

        // Different lengths are unequal at once; equal lengths are compared part by part.
        if (this.parts.length != o.parts.length) {
            return false;
        }

        EqualsBuilder eb = new EqualsBuilder();

        for (int i = 0; i < this.parts.length; i++) {
            eb.append(this.parts[i], o.parts[i]);
        }

        return eb.isEquals();
    }

    @Override
    public String toString() {
        ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        tsb.append("signature", this.parts);
        return tsb.toString();
    }

}
