/*
 * Holds a case-insensitive key that wraps a user string; two keys are equal when their values
 * match after English lower-casing, so "Bob@Admin" equals "bob@admin".
 */
package com.tormerel.core.authorization.user.key;

import java.util.Locale;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class UserKey {

    protected static final String separator = "@";

    private final String value;

    public UserKey(String value) {
        this.value = value;
    }

    @Override
    public int hashCode() {
        // equals ignores case, so the hash must as well
        return new HashCodeBuilder().append(value == null ? null : value.toLowerCase(Locale.ENGLISH)).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Because classes are compared exactly, a subclass instance never equals a plain UserKey,
        // even with the same value.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        // Locale.ENGLISH keeps lower-casing independent of the default locale, which matters for
        // cases such as the Turkish dotted and dotless i.
        return new EqualsBuilder().append(value.toLowerCase(Locale.ENGLISH), ((UserKey) obj).value.toLowerCase(Locale.ENGLISH)).isEquals();
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        b.append(value);
        return b.toString();
    }
}
