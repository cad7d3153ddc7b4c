/*
 * Static entry points for full-text search subindex administration. Status is reported either as
 * one text line per subindex or as a data-client element, both built from a fresh
 * FtsStatusOverview. Create and delete requests go through SubindexManager one id at a time. Ids
 * reported as not found are collected in a shared StringBuilder so the remaining ids are still
 * processed, and a single coded error listing them all is thrown at the end.
 */
package com.tormerel.functions.impl.fts.admin;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.comm.beans.wocomm_cs.FTS_SUBINDEX_Client;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.fts.admin.sort.FtsStatusOverview;
import com.tormerel.functions.impl.fts.admin.sort.StatusRecord;
import com.tormerel.functions.impl.fts.admin.sort.SubindexStatus;
import com.tormerel.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Static helper class for full-text search index administration actions.
 */
public class FtsAdminActions {
    public static final String ALL_SUBINDICES_KEYWORD = "ALL";
    /**
     * createSubindex matches this id case-sensitively and schedules all outdated subindices
     * instead of enqueueing one named subindex.
     */
    public static final String ALL_OUTDATED_KEYWORD = "ALL_OUTDATED";

    public static final String ADMIN_LOG_FILE_NAME = "fts_admin_log.xml";
    public static final String ADMIN_LOG_SCHEMA_PATH = "schemas/fts/fts_admin_log.xsd";

    private FtsAdminActions() {
        // disable direct instantiation
    }

    /**
     * @param sindexName the subindex name to be described or 'ALL'
     *
     * @return a string representation of the status of all/selected subindices
     */
    public static String describeSubindices(String sindexName) {
        StringBuilder sb = new StringBuilder();
        try {
            FtsStatusOverview overview = new FtsStatusOverview();
            // The literal "ALL" is compared ignoring case, so "all" also expands to every known
            // subindex name; any other value is treated as a single name.
            List<String> subIndexNames = "ALL".equalsIgnoreCase(sindexName) ? overview.listSubindexNames()
                    : new ArrayList<>(Arrays.asList(sindexName));

            for (String name : subIndexNames) {
                StatusRecord record = overview.getStatus(name);
                // Adds a separator only between entries, so the result has no leading or trailing
                // line break.
                if (sb.length() > 0) {
                    sb.append(FileUtil.NEW_LINE);
                }
                String statusText = "UNKNOWN_SUBINDEX_NAME";
                if (record != null) {
                    // An UNNEEDED subindex that is not indexed is reported as
                    // UNKNOWN_SUBINDEX_NAME; for example, an indexed UNNEEDED subindex "a" yields
                    // "a UNNEEDED", while an unindexed one yields "a UNKNOWN_SUBINDEX_NAME".
                    if (record.getState() != SubindexStatus.UNNEEDED || overview.isIndexed(name)) {
                        statusText = String.valueOf(record.getState());
                    }
                }
                sb.append(name + " " + statusText);
            }
        } catch (Exception e) {
            throw ThrowableUtil.wrap("Error while collecting and formatting full-text search administration information: ", e);
        }
        return sb.toString();
    }

    /**
     * @param sindexName the subindex name to be described
     *
     * @return a data client element containing the status of all/selected subindices
     */
    public static Data_Client getAdminData(String sindexName) {
        try {
            return new FtsStatusOverview(sindexName).toDataClient();
        } catch (Exception e) {
            throw ThrowableUtil.wrap("Error while collecting and formatting full-text search administration information: ", e);
        }
    }

    /**
     * Processes the ids in list order; any error other than not-found stops the loop and is
     * wrapped with a creation message.
     */
    public static void createSubindices(List<FTS_SUBINDEX_Client> subindices) {
        StringBuilder sb = new StringBuilder();
        try {
            for (FTS_SUBINDEX_Client subindex : subindices) {
                createSubindex(sb, subindex.getId());
            }
        } catch (Exception e) {
            throw ThrowableUtil.wrap("Error while creating FTS subindex", e);
        }

        // Thrown outside the try block, so the aggregated not-found error keeps its
        // FTS_SUBINDEX_NOT_FOUND code and is not rewrapped by the generic catch.
        if (sb.length() > 0) {
            throw ThrowableUtil.wrapWithCode("Error while creating FTS subindex. The following subindices could not be found: "
                    + sb.toString(), null, CLIENT_ERROR_CODE.FTS_SUBINDEX_NOT_FOUND,
                    sb.toString());
        }
    }

    /**
     * Appends the id to errors only on FTS_SUBINDEX_NOT_FOUND; exceptions with any other code
     * propagate to the caller's loop.
     */
    private static void createSubindex(StringBuilder errors, String subindex) {
        try {
            if (ALL_OUTDATED_KEYWORD.equals(subindex)) {
                SubindexManager.runWithLogScope().scheduleOrFlag();
            } else {
                SubindexManager.runWithLogScope().enqueue(subindex);
            }
        } catch (UncheckedException e) {
            if (e.getCode() != CLIENT_ERROR_CODE.FTS_SUBINDEX_NOT_FOUND) {
                throw e;
            } else {
                StringUtil.appendToSb(errors, subindex);
            }
        }
    }

    public static void deleteSubindices(List<FTS_SUBINDEX_Client> subindices) {
        StringBuilder sb = new StringBuilder();
        try {
            for (FTS_SUBINDEX_Client subindex : subindices) {
                deleteSubindex(sb, subindex.getId());
            }
        } catch (Exception e) {
            throw ThrowableUtil.wrap("Error while deleting FTS subindex", e);
        }

        if (sb.length() > 0) {
            throw ThrowableUtil.wrapWithCode("Error while deleting FTS subindex. The following subindices could not be found: "
                    + sb.toString(), null, CLIENT_ERROR_CODE.FTS_SUBINDEX_NOT_FOUND, sb.toString());
        }
    }

    private static void deleteSubindex(StringBuilder errors, String subindex) {
        // Each deletion gets its own timed log scope labelled with the quoted name, for example
        // 'x', which is closed even when the deletion throws.
        try (TimedAction log = new TimedAction("Deleting subindex " + StringUtils.wrap(subindex, "'"), Logs.FTS_INDEX)) {
            // The open scope is passed on so the manager's deletion progress is recorded under
            // this label.
            SubindexManager.runWithLogScope().deleteSubindex(subindex, true, log);
        } catch (UncheckedException e) {
            if (e.getCode() != CLIENT_ERROR_CODE.FTS_SUBINDEX_NOT_FOUND) {
                throw e;
            } else {
                StringUtil.appendToSb(errors, subindex);
            }
        }
    }

    /**
     * True when the manager reports an empty list of subindex names.
     */
    public static boolean hasNoSubindices() {
        return SubindexManager.runWithLogScope().getSubindexNames().isEmpty();
    }
}
