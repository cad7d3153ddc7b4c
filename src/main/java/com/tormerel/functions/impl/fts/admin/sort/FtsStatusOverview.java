package com.tormerel.functions.impl.fts.admin.sort;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.user.FtsSubindexManagerUser;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.fts.admin.FtsAdminLog;
import com.tormerel.functions.impl.fts.admin.SubindexManager;
import com.tormerel.functions.impl.fts.admin.ThematicGroup;
import com.tormerel.functions.impl.fts.admin.log.FtsAdmin_Overview_FTS;
import com.tormerel.functions.impl.fts.admin.log.Subindex_FTS;
import com.tormerel.functions.impl.fts.solr.IndexOperations;
import com.tormerel.gui.builders2.ClientFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Contains the FTS status, for display in the FTS overview section of
 * Administration.
 */
public class FtsStatusOverview {
	
	private static final String PROJECT_SUFFIX = "PROJECT GET OR INIT";

    private TimedAction log;
    private String serverUrl;
    private Map<String, Long> objectCounts;
    private FtsAdmin_Overview_FTS overview;
    private Map<String, StatusRecord> statuses;

    /**
     * Creates a new status overview for FTS.
     */
    public FtsStatusOverview() {
        this("[WEB_OFFICE_URL]/synadmin");
    }

    /**
     * Creates a new status overview for FTS, using a specific server URL.
     *
     * @param serverUrl Server URL.
     */
    public FtsStatusOverview(final String serverUrl) {
        log = new TimedAction("FTS Admin: Detailed Subindex status information", Logs.FTS_INDEX);
        objectCounts = null;
        overview = null;
        log.setTraceLevel();
        this.serverUrl = serverUrl;
        // The constructor does all loading and logging, so each instance is a snapshot taken at
        // construction time; later calls never refresh it.
        final SubindexManager manager = SubindexManager.runWithLogScope();
        manager.writeSubindexReport(log);

        // Load data
        objectCounts = IndexOperations.getSubindexCounts(log);
        overview = FtsAdminLog.readLog(log);
        // Built after the log is read, since resolvers look up their history through findSubindex
        // on this overview.
        statuses = buildStatuses();
        logCurrentStatus();
    }

    /**
     * Returns a list of subindex names.
     * 
     * @return A list of subindex names.
     */
    public List<String> listSubindexNames() {
        // A set merges configured subindices with those that only exist in the index, so each name
        // appears once.
        final Set<String> ret = new HashSet<>();
        final SubindexManager manager = SubindexManager.runWithLogScope();
        ret.addAll(manager.getSubindexNames());
        ret.addAll(objectCounts.keySet());
        // The ping signal subindex lives in the index but is left out of the overview.
        ret.remove("FTS-INDEX_ping_signal");
        final List<String> sorted = new ArrayList<>(ret);
        java.util.Collections.sort(sorted);
        return sorted;
    }

    /**
     * Returns the status record for a specific subindex name.
     * 
     * @param subindexName Subindex name.
     * 
     * @return The status record for the given subindex name. May be {@code null}.
     */
    public StatusRecord getStatus(final String subindexName) {
        return statuses.get(subindexName);
    }

    /**
     * Checks if a given subindex is currently indexed.
     * 
     * @param subindexNumber Number of subindex to check.
     * 
     * @return If the subindex is indexed.
     */
    public boolean isIndexed(final String subindexNumber) {
        // The second branch calls getIndexedObjects on whatever findSubindex returns, which is an
        // empty record when the name is not in the log.
        return null != getObjectCount(subindexNumber)
                || "0".equals(findSubindex(subindexNumber).getIndexedObjects());
    }

    /**
     * Finds a subindex by name, in the current log.
     * 
     * @param name Name of subindex.
     * 
     * @return Subindex data.
     */
    Subindex_FTS findSubindex(final String name) {
        // Matching ignores case; String.valueOf turns a null name into "null" so the comparison
        // itself never throws.
        for (final Subindex_FTS subindex : overview.getSubindices()) {
            if (String.valueOf(name).equalsIgnoreCase(subindex.getName())) {
                return subindex;
            }
        }

        // An empty record stands for "no history"; SubindexOutOfDateChecker treats an entry with
        // no name as never created.
        return new Subindex_FTS();
    }

    /**
     * Determines the status of all subindices and returns them as a map keyed
     * by the subindex name.
     * 
     * @return All subindex status records.
     */
    private Map<String, StatusRecord> buildStatuses() {
        // The map is synchronized because the parallel stream below writes to it from several
        // threads.
        final Map<String, StatusRecord> ret = Collections.synchronizedMap(new HashMap<>());
        // The counter starts at 1 and is incremented before use, so the first resolver gets 2; the
        // numbers are unique but their order follows thread scheduling.
        final AtomicInteger i = new AtomicInteger(1);

        // Run in parallel.
        listSubindexNames().parallelStream()
                .forEach(subName -> ret.put(subName,
                        new SubindexStatusResolver(this, subName, i.incrementAndGet(), serverUrl, log).resolve()));

        return ret;
    }

    /**
     * Logs the status table using the stored subindex status records.
     */
    private void logCurrentStatus() {
        // The collected trace is reported first so it precedes the status table in the log.
        log.report();

        try (TimedAction detailLog = new TimedAction("Current status of all Full-text Search Subindices",
                Logs.FTS_INDEX);) {
            // The indent marker is toggled on before the table and off after it, so the pair must
            // stay balanced.
            detailLog.toggleIndentMarker();
            detailLog.addTableHeader(SubindexStatusRecord.getFieldNames());

            for (final StatusRecord st : getAllStatuses()) {
                detailLog.addMessage(st.toTableRow());
            }

            detailLog.toggleIndentMarker();
            detailLog.addMessage("--- end of table");
        }
    }

    /**
     * Converts the status data to a DataClient.
     *
     * @return A new data client with the current status.
     */
    public Data_Client toDataClient() {
        final Data_Client ret = ClientFactory.createClient();

        for (final StatusRecord rec : getAllStatuses()) {
            ret.getAnies().add(rec.toElement());
        }

        return ret;
    }

    /**
     * Returns the count of objects in a particular subindex.
     * 
     * @param subindexName Subindex.
     * 
     * @return Object count. May be {@code null}.
     */
    Long getObjectCount(final String subindexName) {
        return objectCounts.get(subindexName);
    }

    /**
     * Gets all statuses, not just configured subindices.
     *
     * @return All subindex status records.
     */
    private List<StatusRecord> getAllStatuses() {
        // Thematic group records are added after the subindex records, and the list is then sorted
        // as a whole.
        final List<StatusRecord> ret = new ArrayList<>(statuses.values());
        ret.addAll(getThematicGroupStatuses());
        int jsxId = 0;
        // JSX ids are assigned only after sorting, so ids follow display order starting at 1 and
        // change whenever the sort changes.
        ret.sort(new TaskComparator());

        for (final StatusRecord st : ret) {
            jsxId++;
            st.setJsxId(String.valueOf(jsxId));
        }

        return ret;
    }

    /**
     * Builds and returns a list of status records for all thematic groups.
     * 
     * @return A list of status records for all thematic groups.
     */
    private List<StatusRecord> getThematicGroupStatuses() {
        final List<StatusRecord> ret = new ArrayList<>();

        for (final GroupProject groupProject : loadGroupProjects()) {
            // Projects with full-text search disabled contribute no thematic groups.
            if (!groupProject.getFullTextSearch().isEnabled()) {
                continue;
            }

            for (final ThematicGroup group : groupProject.getFullTextSearch().getThematicGroups()) {
                // Every group record shares the subindex status map to derive its aggregate state
                // from its members.
                ret.add(new ThematicGroupStatusRecord(group, statuses));
            }
        }

        return ret;
    }

    /**
     * Loads group projects for all existing project.
     *
     * @return All existing group projects.
     */
    private static List<GroupProject> loadGroupProjects() {
        final List<GroupProject> ret = new ArrayList<>();
        // Thread name and session are renamed per project so log lines from initialization are
        // tagged; both are restored afterwards.
        final String origThreadName = Thread.currentThread().getName();
        // remember the session value so it can be restored after each project

        final String origSessionId = LogContext.getKeyValue(LogContextKey.WEB_SESSION);
        final FtsSubindexManagerUser user = new FtsSubindexManagerUser();

        for (final ProjectConfigFile config : ProjectManager.getInstance().getAllConfigs()) {
            try {
                // Only initialized projects are queried; the others are skipped without a log
                // entry.
                if (config.isInitialized()) {
                    Thread.currentThread().setName(origThreadName + " - " + PROJECT_SUFFIX);
                    LogContext.putValue(LogContextKey.WEB_SESSION.toString(), origThreadName + " - " + PROJECT_SUFFIX);
                    ret.add(user.findGroupProject(config.getIdentifier()));
                }
            } catch (final Exception e) {
                final String errorMsg = String.format(
                        "There was an error creating the GroupProject for the project '%s' (status='%s') for the user 'FtsSubindexManagerUser'. The project could not be initialized.",
                        config.getIdentifier(), config.getStatus());
                ThrowableUtil.logError(Logs.FTS_INDEX, errorMsg, e);
            } finally {
                // Restoring in finally resets thread name and session even when initialization
                // throws.
                Thread.currentThread().setName(origThreadName);
                LogContext.putValue(LogContextKey.WEB_SESSION.toString(), origSessionId);
            }
        }

        return ret;
    }
}
