/*
 * Wraps a query-result config so that views are identified, compared and hashed by the config's
 * result id alone, and builds keys that pair a query config with a display target. Two views built
 * from different config objects with the same id behave as one in hash sets and maps. The same
 * holds for keys: only the query id and the target decide equality. getIdentifier exposes the
 * result id as text for project identification.
 */
package com.tormerel.functions.impl.querying.user.result;

import com.tormerel.core.authorization.ProjectIdentifiable;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.functions.impl.ResultDisplayTarget;

import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class QueryResultView implements ProjectIdentifiable {

    private final QUERYRESULT_Config resultConfig;

    /**
     * A key built here equals an earlier one whenever the query ids are equal and the target is
     * the same object, so a fresh copy of a query config still finds an entry stored under an
     * older copy.
     */
    public static ViewKey keyOf(QUERY_Config queryConfig, ResultDisplayTarget target) {
        return new ViewKey(queryConfig, target);
    }

    public QueryResultView(QUERYRESULT_Config queryResultConfig) {
        this.resultConfig = queryResultConfig;
    }

    @Override
    public String getIdentifier() {
        return String.valueOf(resultConfig.getId_Queryresult());
    }

    /**
     * This hashes only the config's id, matching equals, so two distinct config objects with the
     * same id land in the same hash bucket of a set.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((resultConfig == null) ? 0 : Objects.hashCode(resultConfig.getId_Queryresult()));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // Every other config field, such as the display name, is ignored, so views whose configs
        // differ only in name are equal.
        QueryResultView other = (QueryResultView) obj;
        if (resultConfig == null) {
            if (other.resultConfig != null) {
                return false;
            }
        } else if (!resultConfig.getId_Queryresult().equals(other.resultConfig.getId_Queryresult())) {
            return false;
        }
        return true;
    }

    /**
     * Unlike equals, this takes a bare config rather than a view and returns false for null input.
     */
    public boolean matches(QUERYRESULT_Config resultConfig) {
        if (resultConfig == null) {
            return false;
        }
        return this.resultConfig.getId_Queryresult().equals(resultConfig.getId_Queryresult());
    }

    public final QUERYRESULT_Config getResultConfig() {
        return resultConfig;
    }

    /**
     * Only a null name counts as missing, so an empty name still makes this true.
     */
    public boolean hasName() {
        return resultConfig.getQueryresult_Name() != null;
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        // The id and display name are read from the config on every call, so the text follows any
        // later change to that config.
        builder.append("identifier", resultConfig.getId_Queryresult());
        builder.append("displayName", resultConfig.getDisplayName());
        return builder.build();
    }

    public static class ViewKey {

        private final QUERY_Config queryConfig;
        private final ResultDisplayTarget target;

        /**
         * The constructor is package-private, so code in other packages builds keys through keyOf.
         */
        ViewKey(QUERY_Config queryConfig, ResultDisplayTarget target) {
            this.queryConfig = queryConfig;
            this.target = target;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // As in the outer class, the hash uses only the config's Id_Query, matching equals.
            result = prime * result + ((queryConfig == null) ? 0 : Objects.hashCode(queryConfig.getId_Query()));
            // Hashing the target itself agrees with equals, which accepts only the very same
            // target object.
            result = prime * result + ((target == null) ? 0 : target.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            ViewKey other = (ViewKey) obj;
            if (queryConfig == null) {
                if (other.queryConfig != null) {
                    return false;
                }
            } else if (!queryConfig.getId_Query().equals(other.queryConfig.getId_Query())) {
                return false;
            }
            // Targets are compared by identity rather than by equals.
            if (target != other.target) {
                return false;
            }
            return true;
        }

        @Override
        public String toString() {
            ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
            // The key prints only the query id and the target's name, not the whole query config.
            builder.append("queryConfig", queryConfig.getId_Query());
            builder.append("targetDisplay", target.name());
            return builder.build();
        }

    }
}
