/*
 * Holds a set of access flag names whose lookups ignore case. The constructor copies the given set
 * into a TreeSet ordered by String.CASE_INSENSITIVE_ORDER, treating null as empty. getFlags hands
 * out a fresh copy of the same kind.
 */
package com.tormerel.core.authorization.toolaccess2;

import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class AccessFlagSet {
    private final Set<String> flags;

    public AccessFlagSet(Set<String> flags) {
        this.flags = copyCaseInsensitive(flags);
    }

    private static Set<String> copyCaseInsensitive(Set<String> flags) {
        Set<String> flagsCopy = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        if (flags != null) {
            flagsCopy.addAll(flags);
        }
        return flagsCopy;
    }

    Set<String> getFlags() {
        return copyCaseInsensitive(this.flags);
    }

    public boolean containsFlag(String flag) {
        if (StringUtils.isBlank(flag)) {
            return false;
        }
        // Blank input returns false above. The rest is trimmed, so " Tool_X " finds a stored
        // "TOOL_X"; lowercasing does not change the outcome because the comparator already ignores
        // case.
        return this.flags.contains(flag.trim().toLowerCase(Locale.ENGLISH));
    }

    public boolean isEmpty() {
        return this.flags.isEmpty();
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append(this.flags);
        return builder.toString();
    }
}
