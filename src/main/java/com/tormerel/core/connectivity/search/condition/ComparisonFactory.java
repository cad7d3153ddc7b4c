/*
 * Maps a search operator to a new comparison bean, and each call returns a fresh instance.
 * Operators that have no bean of their own become a negated opposite: not-equals is negated
 * equals, greater-or-equal is not-less, smaller-or-equal is not-greater, and is-not-null is
 * negated is-null.
 */
package com.tormerel.core.connectivity.search.condition;

import com.tormerel.comm.beans.wocomm_cs.SYN_BETWEEN_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_CONTAINS_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_EQUALS_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_GREATER_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_IN_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_IS_NULL_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_LESS_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_PHONETIC_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_STARTSWITH_Client;
import com.tormerel.comm.beans.wocomm_cs.Syn_Comparison;
import com.tormerel.gui5.catalog.SearchOperator;

public class ComparisonFactory {

    private ComparisonFactory() {
    }

    /**
     * A null operator makes the switch throw NullPointerException. Any operator not listed falls
     * to the default and becomes a starts-with comparison.
     */
    public static Syn_Comparison createComparison(SearchOperator op) {
        switch (op) {
            case SYN___BETWEEN:
                return new SYN_BETWEEN_Client();
            case SYN___CONTAINS:
                return new SYN_CONTAINS_Client();
            case SYN___EQUALS:
                return new SYN_EQUALS_Client();
            case SYN___DIFFERS:
                return createNotEquals();
            case SYN___GREATER:
                return new SYN_GREATER_Client();
            case SYN___IN:
                return new SYN_IN_Client();
            case SYN___SMALLER:
                return new SYN_LESS_Client();
            case SYN___GREATER___EQ:
                // Greater-or-equal is expressed as "not less than": against 5, the values 5 and 7
                // are not less and pass, while 3 is less and fails.
                return createNotLess();
            case SYN___SMALLER___EQ:
                return createNotGreater();
            case SYN___IS___NULL:
                return new SYN_IS_NULL_Client();
            case SYN___IS___NOT___NULL:
                return createIsNotNull();
            case SYN___PHONETIC:
                return new SYN_PHONETIC_Client();
            default:
                return new SYN_STARTSWITH_Client();
        }
    }

    /**
     * Each helper builds the plain comparison and sets its negate flag; that flag alone marks the
     * result as inverted.
     */
    private static Syn_Comparison createIsNotNull() {
        Syn_Comparison comp = new SYN_IS_NULL_Client();
        comp.setNegate(true);
        return comp;
    }

    private static Syn_Comparison createNotGreater() {
        Syn_Comparison comp = new SYN_GREATER_Client();
        comp.setNegate(true);
        return comp;
    }

    private static Syn_Comparison createNotLess() {
        Syn_Comparison comp = new SYN_LESS_Client();
        comp.setNegate(true);
        return comp;
    }

    private static Syn_Comparison createNotEquals() {
        Syn_Comparison comp = new SYN_EQUALS_Client();
        comp.setNegate(true);
        return comp;
    }
}
