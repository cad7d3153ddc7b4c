package com.tormerel.functions.impl.fts.admin;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.comm.beans.wocomm_cs.FTS_SUBINDEX_Client;

import java.util.List;

/**
 * The subindex operations of the full-text search administration, as the admin action calls
 * them; the work is done by {@link FtsAdminActions}.
 */
public final class SubindexOperations {

    private SubindexOperations() {
    }

    /** @see FtsAdminActions#getAdminData(String) */
    public static Data_Client getAdminData(String sindexName) {
        return FtsAdminActions.getAdminData(sindexName);
    }

    /** @see FtsAdminActions#createSubindices(List) */
    public static void createSubindices(List<FTS_SUBINDEX_Client> subindices) {
        FtsAdminActions.createSubindices(subindices);
    }

    /** @see FtsAdminActions#deleteSubindices(List) */
    public static void deleteSubindices(List<FTS_SUBINDEX_Client> subindices) {
        FtsAdminActions.deleteSubindices(subindices);
    }

    /** @see FtsAdminActions#hasNoSubindices() */
    public static boolean hasNoSubindices() {
        return FtsAdminActions.hasNoSubindices();
    }
}
