package com.tormerel.functions.impl;

import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.Queryresult_Restriction_Type_List;
import com.tormerel.core.util.ThrowableUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * The possible targets for displaying results, used to filter result fields, relation columns, etc. that are explicitly
 * restricted. Each target knows which configuration allows to be used.
 */
public enum ResultDisplayTarget {
    MAPTIP,
    RESULTS,
    /**
     * is only a derived target, never in the restriction setting
     */
    BUFFER,
    EDITFORM,
    LABEL,
    K5LABEL,
    IDENTIFY,
    /**
     * @applicable nobody
     */
    TRACKVIEW,
    /** has no physical presentation, and thus never relevant */
    INTERNAL;

    /**
     * Check if a configured results mode fits the intended presentation mode.
     * 
     * @param qrProcessing the concrete mode to use. If <code>null</code> or disabled, the restriction is assumed unmet.
     * @return <code>true</code> if column may be used.
     */
    public boolean isApplicableTo(final QUERYRESULT_Config qrProcessing) {
        final boolean applicable;
        // A null or disabled config means no target applies.
        if (qrProcessing != null && !qrProcessing.isDisabled()) {
            final Queryresult_Restriction_Type_List restriction = qrProcessing.getRestricted_For();
            //@formatter:off
            switch(this) {
            case EDITFORM:
            case RESULTS:
            case IDENTIFY:
                // These targets accept only columns with no restriction set.
                applicable = restriction == null;
                break;
            case LABEL: applicable = restriction == Queryresult_Restriction_Type_List.FREE___LABELING; break;
            case K5LABEL:applicable = restriction == Queryresult_Restriction_Type_List.K_5___LABELING; break;
            // MAPTIP is the only target that accepts both its own restriction and no restriction.
            case MAPTIP: applicable = restriction == Queryresult_Restriction_Type_List.MAP___TIP // exclusive
                            || restriction == null ; // but when not restricted also included
                break;
            case INTERNAL:
            case TRACKVIEW: applicable = false; break;
            case BUFFER: applicable = false;
                break;

            // Reached only if a new constant is added without handling it in this switch.
            default:
                throw ThrowableUtil.wrap("unhandled targetDisplay enumeration type (" + name() + ")", (Throwable) null);

            }
            //@formatter:on
        } else {
            applicable = false;
        }
        return applicable;

    }

    /**
     * @param qrProcessing to describe
     * @param source origin of this restricted mode in order to identify unusable settings
     * @return a string describing why the given mode is unusable for the given purpose.
     */
    public String describeUnusable(final QUERYRESULT_Config qrProcessing, final String source) {
        final StringBuilder b = new StringBuilder();
        // qrProcessing must not be null here, unlike in isApplicableTo.
        b.append("can not use ").append(qrProcessing.toString());
        b.append(" for displaying ").append(toString());
        b.append(" results");
        if (StringUtils.isNotBlank(source)) {
            b.append(" (configured in ").append(source).append(")");
        }
        return b.toString();
    }
}
