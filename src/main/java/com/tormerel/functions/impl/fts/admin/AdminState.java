/*
 * Defines the stages of the full-text search admin overview, from waiting on projects or analysis
 * to the finished outcomes, and tells finished states from pending ones.
 */
package com.tormerel.functions.impl.fts.admin;

/**
 * Enumeration representing admin overview states: from startup to finished indexing process
 */
public enum AdminState {
    FINISHED,
    FINISHED_PARTIAL,
    FINISHED_NO_FTS_PROJECT,
    FINISHED_CONFIG_INVALID,
    PENDING_PROJECTS,
    PENDING_ANALYSIS,
    APP_CONFIG_INVALID;

    public static boolean isFinished(AdminState state) {
        switch (state) {
        case FINISHED:
        case FINISHED_PARTIAL:
        case FINISHED_NO_FTS_PROJECT:
        case FINISHED_CONFIG_INVALID:
        // APP_CONFIG_INVALID counts as finished even without the prefix; only the two PENDING
        // states return false.
        case APP_CONFIG_INVALID:
            return true;
        default:
            return false;
        }
    }
}
