/*
 * Caches one LookupColumns per lookup definition. The entry is created on first request and reused
 * afterwards. Access is synchronized on the cache, so concurrent callers asking for one definition
 * get the same instance.
 */
package com.tormerel.core.project.instance.settings;

import com.tormerel.functions.impl.lookup.model.LookupColumns;
import com.tormerel.functions.impl.lookup.config.LookupDefinition;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class LookupCache {
    private Map<LookupDefinition, LookupColumns> lookups = new HashMap<>();

    public synchronized LookupColumns getLookup(final LookupDefinition definition) {
        LookupColumns lookup = lookups.get(definition);
        // Only definitions never seen get a new entry, so the containsKey check keeps a stored
        // null from being replaced. Matching relies on LookupDefinition's equals and hashCode.
        if (lookup == null && !lookups.containsKey(definition)) {
            lookup = new LookupColumns(definition);
            lookups.put(definition, lookup);
        }
        return lookup;
    }

    @Override
    public String toString() {
        final ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        // Reports only the entry count, not the cached contents.
        b.append("lookups", this.lookups.size());
        return b.toString();
    }
}
