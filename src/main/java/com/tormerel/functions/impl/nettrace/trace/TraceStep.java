package com.tormerel.functions.impl.nettrace.trace;

/**
 * characteristic steps of the tracking process
 */
public enum TraceStep {
    /**
     * start of the tracking operation (starting point)
     */
    START,
    /**
     * barrier (stop element for the tracking run)
     */
    BARRIER,
    /**
     * result of the tracking run
     */
    RESULT;
}
