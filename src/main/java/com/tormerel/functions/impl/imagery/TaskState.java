package com.tormerel.functions.impl.imagery;

/**
 * Outcome of a load task; only COMPLETE reports isComplete() as true, while the three failure
 * states and PENDING report false.
 */
public enum TaskState {

    COMPLETE(true),

    FAIL_EMPTY(false),

    FAIL_LOADING(false),

    FAIL_HANDLING(false),

    PENDING(false);

    private final boolean complete;

    TaskState(final boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return this.complete;
    }

}
