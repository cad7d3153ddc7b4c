/*
 * Immutable map key that pairs a trace step role with a layer identifier, letting the analysis
 * symbol cache resolve each role and layer pair once.
 */
package com.tormerel.functions.impl.nettrace.analysis2;

import com.tormerel.functions.impl.nettrace.trace.TraceStep;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

class NettraceCacheKey {

    private final TraceStep role;
    private final String identifier;

    /**
     * @param role       layer role
     * @param identifier network layerId identifier
     */
    NettraceCacheKey(TraceStep role, String identifier) {
        this.role = role;
        this.identifier = identifier;
    }

    /**
     * @return layer role
     */
    TraceStep getRole() {
        return role;
    }

    /**
     * @return network layerId identifier
     */
    String getIdentifier() {
        return identifier;
    }

    @Override
    public int hashCode() {
        // Hashes both fields in the same order in which equals compares them, so equal keys land
        // in the same bucket.
        return new HashCodeBuilder().append(role).append(identifier).build();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // An exact class match is required; the builders treat two null identifiers as equal, so
        // keys with the same role and null identifiers match.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        return new EqualsBuilder().append(this.role, ((NettraceCacheKey) obj).role)
                .append(this.identifier, ((NettraceCacheKey) obj).identifier).build();
    }
}
