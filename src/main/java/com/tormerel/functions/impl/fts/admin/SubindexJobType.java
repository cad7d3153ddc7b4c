package com.tormerel.functions.impl.fts.admin;

/**
 * The type of work required to process a Subindex job.
 */
public enum SubindexJobType {
    /**
     * Choose a full rebuild or a delta edit or delete job.
     */
    FULL_SUBINDEX_CREATION,
    DELTA_CHANGE_EDIT,
    DELTA_CHANGE_DELETE
}
