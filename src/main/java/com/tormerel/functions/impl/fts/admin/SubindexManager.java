/*
 * Runs the one full-text subindex manager as a background thread. It owns a queue of subindex jobs
 * and starts a worker thread per job, keeping at most maxParallel alive, unaborted workers at a
 * time. getInstance builds and initializes the instance, which starts the loop only when FTS is
 * enabled. Callers then request a config reload, a full recreate or a schedule of outdated
 * subindexes, or enqueue jobs directly, and execute handles these in that order on its next round,
 * once the status is READY. With delayed commit, started jobs and commitOrDelay set commitPending,
 * and the loop commits once no worker runs.
 */
package com.tormerel.functions.impl.fts.admin;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.thread.AThread;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.fts.admin.log.FtsAdmin_Overview_FTS;
import com.tormerel.functions.impl.fts.admin.sort.FtsStatusOverview;
import com.tormerel.functions.impl.fts.admin.sort.StatusRecord;
import com.tormerel.functions.impl.fts.params.FtsParameters;
import com.tormerel.functions.impl.fts.settings.FtsSettings;
import com.tormerel.functions.impl.fts.index.SolrUrlType;
import com.tormerel.functions.impl.fts.solr.IndexOperations;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.StringUtils;

public final class SubindexManager extends AThread
{

    private final static String FINISHED = "Finished";
    public static final String LAYER_TYPE = "layer";
    public static final String PROJECT_TYPE = "project";
    public static final String SUBINDEX_TYPE = "subindex";
    public static final String END_OF_TABLE = "--- end of table";
    private static final String THREAD_NAME = "FTS_SUBINDEX_MANAGER";

    private static final int MAX_WAIT_MILLIS = 2000;
    /**
     * The one live manager. getInstance replaces it whenever it is missing or failed to
     * initialize, and shutdown clears it.
     */
    private static volatile SubindexManager instance;

    private FtsSettings config;
    private int maxParallel;

    /**
     * Subindexes by name. loadSubindexes replaces the whole map, so getSubindexNames and
     * getSubindex read whichever map is current.
     */
    private Map<String, FtsSubindex> subindexes;
    private volatile boolean running;
    private volatile boolean commitPending;

    private volatile boolean initialized;
    private Status status;
    /**
     * UNUSED until a reload is requested, CONFIG_RELOAD_REQUIRED until the loop picks that up,
     * RELOADING_CONFIGS while loading, then READY. Queued jobs, recreate requests and schedule
     * requests are handled only in READY.
     */
    private enum Status
    {
        UNUSED, CONFIG_RELOAD_REQUIRED, RELOADING_CONFIGS, READY
    }

    private boolean recreateRequested;
    private boolean scheduleRequested;

    private LayerWhereClauseIndex overview;




    /**
     * Thread-Queue for fts starting threads
     */
    private final Queue<FtsSubindexResource> queue;
    /**
     * Started worker threads; countRunning removes dead ones.
     */
    private final CopyOnWriteArrayList<FtsSubindexChangeThread> workers;

    /**
     * Names of subindexes whose changes wait for the delayed central commit; commitAndClear
     * empties it.
     */
    private final Set<String> committingSubindexes;
    private String pendingLayer;


    private SubindexManager()
    {
        super(THREAD_NAME);
        this.workers = new CopyOnWriteArrayList<>();
        this.queue = new LinkedList<>();
        this.committingSubindexes = new HashSet<>();
        this.subindexes = new HashMap<>();
        this.status = Status.UNUSED;
        this.recreateRequested = false;
        this.scheduleRequested = false;
        this.pendingLayer = null;
        this.config = InjectorHolder.getInjector().getInstance(FtsSettings.class);
        this.maxParallel = this.config.getMaxParallelIndexing();
        this.initialized = false;
    }

    /**
     * A previous instance that failed to initialize is shut down and replaced. initialize runs
     * after instance is assigned, which clearAdminHistory and createOverview rely on because they
     * reach the new manager through the static field. If initialize throws, the uninitialized
     * instance stays assigned and the next call tries again.
     */
    public static synchronized SubindexManager getInstance()
    {
        if (instance == null || !instance.initialized) {
            if (instance != null) {
                instance.shutdown();
            }
            instance = new SubindexManager();
            instance.initialize();
        }
        return instance;
    }

    private synchronized void initialize()
    {
        // When FTS is disabled the thread is never started, but the manager still counts as
        // initialized.
        try {
            if (this.config.isFtsEnabled()) {
                createOverview();
                start();
            }
            clearAdminHistory();
            initialized = true;
        }
        catch (Exception e) {
            initialized = false;
            ThrowableUtil.logError(Logs.FTS_INDEX, "FTS subindex manager init failed.", e);
            UncheckedException extended = ThrowableUtil.wrap("FTS subindex manager not successfully initialized: " + e.toString(), e);
            extended.log();
            throw extended;
        }
    }

    /**
     * Resets the FTS admin history if it was written for another FTS index URL than the configured one.
     */
    private static void clearAdminHistory()
    {
        try (TimedAction action = new TimedAction("Clearing all old FTS admin history data", Logs.FTS_INDEX)) {
            action.addMessage("Content of the existing log file (i.e. content to delete):");
            FtsAdmin_Overview_FTS adminOverview = FtsAdminLog.readLog(action);
            // The log is reset only when it stores a non-empty URL that differs from the
            // configured web admin URL; an absent log or a matching URL keeps it.
            if (adminOverview != null && !Objects.isVoid(adminOverview.getFtsIndexUrl()) && !adminOverview.getFtsIndexUrl().equals(instance.config.getUrl(SolrUrlType.WEB_ADMIN_URL))) {
                FtsAdminLog.resetLog();
                action.addMessage("A new and clean FTS admin history data file (fts_admin_log.xml) has been saved.");
            }
        }

    }

    /**
     * Returns whether the SubindexManager instance exists and has been initialized successfully.
     *
     * @return {@code true} if the manager instance is initialized, {@code false} otherwise.
     */
    public static boolean isInitialized()
    {
        return instance != null && instance.initialized;
    }

    public void writeSubindexReport(TimedAction action)
    {
        // Writes a header row, then one row per subindex part with subindex name, part identifier
        // and user query. The end marker is written even if iteration fails.
        action.addMessage("List of identified subindex parts (from project configs):");
        action.toggleIndentMarker();
        action.addMaskedMessage(SUBINDEX_TYPE, PROJECT_TYPE, LAYER_TYPE);
        try {
            for (FtsSubindex subindex : subindexes.values()) {
                for (FtsSubindexDefinition part : subindex.getSubindexParts())
                    action.addMessage(subindex.getSubindexName(), part.getIdentifier(), part.getUserQuery().toString());
            }
        }
        finally {
            action.toggleIndentMarker();
            action.addMessage(END_OF_TABLE);
        }
    }

    /**
     * Returns the names of all known subindices.
     * @return the subindex names
     */
    public Set<String> getSubindexNames()
    {
        return subindexes.keySet();
    }

    public FtsSubindex getSubindex(String name)
    {
        return subindexes.get(name);
    }

    /**
     * refresh returns true when problems occurred, and the parts it found are taken either way. If
     * refresh throws, the previous map stays.
     */
    private synchronized void loadSubindexes(TimedAction action)
    {
        if (this.config.isFtsEnabled()) {
            SubindexInitializer initializer = new SubindexInitializer(action);
            boolean exception = initializer.refresh();
            this.subindexes = initializer.getParts();
            if (exception) {
                action.addMessage("Initialization finished with some problems, errors or warning have been logged");
            }
            else {
                action.addMessage("Initialization finished successfully");
            }
        }
        else {
            action.addMessage("Initialization aborted: there is no FTS-Index configured and thus the full-text search is deactivated");
        }
    }

    @Override
    public void execute()
    {
        // stillInProgress stays true only when no job was started this round and no recreate or
        // schedule request is pending. Only in such a round does the loop commit and then wait.
        running = true;
        commitPending = false;

        while (running) {
            boolean stillInProgress = true;
            try {

                if (status == Status.CONFIG_RELOAD_REQUIRED) {
                    reloadConfigs();
                }

                if (recreateRequested){
                    if (status == Status.READY) {
                        recreateAllSubindices();
                    }
                }

                if (scheduleRequested){
                    if (status == Status.READY) {
                        scheduleOutdated();
                    }
                }

                // start indexing if parallel capacity is free and the manager is ready
                if (countRunning() < maxParallel) {
                    if (status == Status.READY) {
                        stillInProgress = pollQueue(stillInProgress);
                    }
                }
            }
            catch (Exception e) {
                UncheckedException nested = new UncheckedException("Error in the Subindex Manager: ", e, CLIENT_ERROR_CODE.FTS_ERROR);
                nested.log();
            }

            if (recreateRequested || scheduleRequested) {
                stillInProgress = false; // do not wait, so pending recreating and scheduling is handled in the next round
            }


            // The delayed commit fires only in a quiet round: a commit is pending, no job was
            // started, no worker is alive and unaborted, and shutdown has not been requested.
            if (commitPending && stillInProgress && countRunning() == 0 && running ) {
                commitAndClear();
            }

            synchronized (this) {
                if (stillInProgress && running) {
                    try {
                        // Waits on the manager's monitor for at most MAX_WAIT_MILLIS (2 seconds)
                        // before the next round.
                        wait(MAX_WAIT_MILLIS);
                    }
                    catch (InterruptedException e) {
                        ErrorUtil.handleThrowable(e);
                    }
                }
            }
        }
        if (Logs.FTS_INDEX.isDebugEnabled()) {
            Logs.FTS_INDEX.debug("Subindex Manager Thread is stopped, exiting the method run() because of flag running=false");
        }
    }

    /**
     * Takes the head job under the queue lock, so at most one job is started per round. Starting
     * it marks a commit as pending and returns false, so the loop skips waiting and committing.
     * With an empty queue the given value is returned unchanged.
     */
    private boolean pollQueue(boolean stillInProgress)
    {
        FtsSubindexResource next = null;

        synchronized (this.queue) {
            next = this.queue.poll();
        }
        if(next != null){
            commitPending = true;
            stillInProgress= false;
            FtsSubindexChangeThread thread = new FtsSubindexChangeThread(next);
            this.workers.add(thread);
            thread.start();
            Logs.FTS_INDEX.debug("The Subindex Manager fetched the FTS subindex (" + next.getName()
                    + ") from the queue and started indexing it in a new thread.");
        }
        return stillInProgress;
    }

    /**
     * Commits only when delayed commit is configured; in either case the committing set is emptied
     * and commitPending is reset. If the commit throws, the error is logged and commitPending
     * stays set, so a later quiet round tries again.
     */
    private void commitAndClear()
    {
        try (TimedAction action = new TimedAction("Finished creating/deleting a contiguous set of subindices.", Logs.FTS_INDEX)) {
            if (this.config.isDelayedCommit()) {
                // commit after all running indexing threads are finished!
                action.addMessage("Committing all newly created/deleted subindices now (see application-parameter 'delayed_commit').");
                IndexOperations.commit(1, action);
                action.addMessage("Committing has been performed.");
            }

            synchronized (this.committingSubindexes) {
                this.committingSubindexes.clear();
            }
            commitPending = false;


        }
        catch (Exception e) {
            UncheckedException nested = new UncheckedException("Error in the Subindex Manager while committing: ", e, CLIENT_ERROR_CODE.FTS_ERROR);
            nested.log();
        }

    }

    /**
     * The finally block moves the status to READY even when loading fails, so the manager goes on
     * with the previously loaded subindexes. The exception still reaches execute, which logs it.
     */
    private void reloadConfigs()
    {
        try (TimedAction action = new TimedAction("Subindex Manager: initializing all subindex configurations.", Logs.FTS_INDEX)) {
            try {
                status = Status.RELOADING_CONFIGS;
                this.loadSubindexes(action);
            }
            catch (Exception e) {
                action.addMessage("Error while initializing the subindex configurations: " + e.getLocalizedMessage());
                throw new UncheckedException("Error while initializing the subindex configurations.", e, CLIENT_ERROR_CODE.FTS_ERROR);
            }
            finally {
                if (status == Status.RELOADING_CONFIGS) {
                    status = Status.READY;
                }
                action.addMessage(FINISHED);
            }
        }
    }

    /**
     * Enqueues every known subindex. A name that fails is logged and skipped, and the request flag
     * is cleared after the loop either way.
     */
    private void recreateAllSubindices()
    {
        try (TimedAction action = new TimedAction("Subindex Manager: recreating all subindices, i.e. adding the following subindices to the working queue:",
                Logs.FTS_INDEX)) {
            for (String name : getSubindexNames()) {
                try {
                    enqueue(name);
                    action.addMessage(name);
                }
                catch (Exception e) {
                    String msg = "The subindex manager failed to put the subindex '" + name + "' into the queue.";
                    action.addMessage(msg + " Error: " + e.getLocalizedMessage());
                    UncheckedException cause = ThrowableUtil.wrap(msg + " The recreation of all subindices was requested.", e);
                    cause.log();
                }
            }
            recreateRequested = false;
            action.addMessage(FINISHED);
        }
    }

    /**
     * Subindexes without a status record or state are skipped. Called through scheduleOrFlag this
     * runs on the caller's thread; otherwise the loop runs it.
     */
    private void scheduleOutdated()
    {
        try (TimedAction action = new TimedAction(
                "Subindex Manager: scheduling all outdated subindices, i.e. adding the following subindices to the working queue:", Logs.FTS_INDEX)) {

            FtsStatusOverview statusOverview = new FtsStatusOverview();

            for (FtsSubindex subindex : this.subindexes.values()) {
                StatusRecord statusRec = statusOverview.getStatus(subindex.getSubindexName());
                if (statusRec != null && statusRec.getState() != null) {
                    scheduleByStatus(action, subindex, statusRec);
                }
            }
            scheduleRequested = false;
            action.addMessage(FINISHED);
        }
    }

    private void scheduleByStatus(TimedAction action, FtsSubindex subindex, StatusRecord statusRec)
    {
        // SCHEDULED, ABORTING, MISSING, OUT_OF_DATE and FAILED are enqueued again, and
        // NO_CONNECTION is only reported and logged. CREATING, CREATED, UNNEEDED, PENDING_COMMIT
        // and CONFIG_INVALID are left alone, and any other state throws.
        switch (statusRec.getState()){
        case CREATING:
        case CREATED:
        case UNNEEDED:
        case PENDING_COMMIT:
        case CONFIG_INVALID:
            //nothing to do
            break;
        case NO_CONNECTION:
            String msg = "The Subindex '" + subindex.getSubindexName() + "' has the status TOKEN_FAILURE and therefore cannot be scheduled to be re-created right now.";
            action.addMessage(msg);
            new UncheckedException(msg, null, LOG_ERROR_CODE.CREDENTIALS_MISSING_FOR_ACQUIRING_TOKEN).log();
            break;
        case SCHEDULED: //reaktion wie missing
        case ABORTING: //reaktion wie missing
        case MISSING:
        case OUT_OF_DATE:
        case FAILED:
            enqueueSubindex(action, subindex);
            break;
        default:
            throw UncheckedException.thisShouldNeverHappen("The status '"
                    + statusRec.getState() + "' of the FTS subindex (" + subindex.getSubindexName() + ") could not be determined correctly or is invalid.");
        }
    }

    private void enqueueSubindex(TimedAction action, FtsSubindex subindex)
    {
        try {
            enqueue(subindex.getSubindexName());
            action.addMessage(subindex.getSubindexName());
        }
        catch (Exception e) {
            String msg = "The subindex manager failed to put the subindex '" + subindex.getSubindexName() + "' into the queue.";
            action.addMessage(msg + " Error: " + e.getLocalizedMessage());
            UncheckedException cause = ThrowableUtil.wrap(" The recreation of all outdated subindices was requested." + msg, e);
            cause.log();
        }
    }


    /**
     * Stops the loop after its current round, drops queued jobs, aborts alive workers and clears
     * the singleton, so the next getInstance builds a new manager.
     */
    public void shutdown()
    {
        running = false;
        synchronized (this.queue) {
            this.queue.clear();
        }
        for (FtsSubindexChangeThread thread : workers) {
            if (thread.isAlive()) {
                thread.abort();
            }
        }
        clearInstance();
    }

    private static void clearInstance()
    {
        instance = null;
    }

    /**
     * Counts the alive, not aborted worker threads and drops finished ones from the list.
     */
    int countRunning()
    {
        int busy = 0;
        for (FtsSubindexChangeThread thread : this.workers) {
            if (!thread.isAlive()) {
                this.workers.remove(thread);
                continue;
            }
            if (!thread.isAborted()) {
                busy++;
            }
        }
        return busy;
    }

    private void markCommitting(String subindexName)
    {
        synchronized (committingSubindexes) {
            committingSubindexes.add(subindexName);
        }
    }

    public boolean isCommitting(String subindexName)
    {
        synchronized (committingSubindexes) {
            return committingSubindexes.contains(subindexName);
        }
    }

    /**
     * The first alive worker for the name decides, and it counts as indexing only if it has not
     * been aborted.
     */
    public boolean isIndexing(String subindexName)
    {
        for (FtsSubindexChangeThread thread : this.workers) {
            if (thread.isAlive() && thread.getSubindexName().equals(subindexName)) {
                return !thread.isAborted();
            }
        }
        return false;
    }

    /**
     * Matches queued jobs that are equal to a resource built from the name alone.
     */
    public boolean isQueued(String subindexName)
    {
        FtsSubindexResource searchedObj = FtsSubindexResource.forName(subindexName);

        synchronized (this.queue) {
            return this.queue.contains(searchedObj);
        }
    }

    public boolean isIndexComplete(String subindexName)
    {
        for (FtsSubindexChangeThread thread : this.workers) {
            if (thread.isAlive() && thread.getSubindexName().equals(subindexName)) {
                return thread.isAborted();
            }
        }
        return false;
    }

    public void stopIndexing(String subindexName)
    {
        for (FtsSubindexChangeThread thread : this.workers) {
            if (thread.isAlive() && thread.getSubindexName().equals(subindexName)) {
                thread.abort();
            }
        }
    }

    /**
     * Empty when no alive worker handles the name.
     */
    public String getIndexStatus(String subindexName)
    {
        for (FtsSubindexChangeThread thread : this.workers) {
            if (thread.isAlive() && thread.getSubindexName().equals(subindexName)) {
                return thread.getStatusText();
            }
        }
        return StringUtils.EMPTY;
    }

    public long getIndexDuration(String subindexName)
    {
        for (FtsSubindexChangeThread thread : this.workers) {
            if (thread.isAlive() && thread.getSubindexName().equals(subindexName)) {
                return thread.getIndexedCount();
            }
        }
        return 0;
    }

    public Long getIndexSize(String subindexName)
    {
        for (FtsSubindexChangeThread thread : this.workers) {
            if (thread.isAlive() && thread.getSubindexName().equals(subindexName)) {
                return thread.getElapsedMillis();
            }
        }
        return null;
    }

    public void requestRecreate()
    {
        recreateRequested = true;
    }

    public void requestSchedule()
    {
        scheduleRequested = true;
    }

    /**
     * In READY the schedule runs right away on the calling thread; otherwise the flag defers it to
     * the loop.
     */
    public void scheduleOrFlag()
    {
        if(status == Status.READY){
            scheduleOutdated();
        } else {
            scheduleRequested = true;
        }
    }

    /**
     * A subindex that an unaborted worker is indexing is not queued again. Otherwise every equal
     * job is removed before the new one is appended, so the job appears once and moves to the end
     * of the queue.
     */
    public void enqueue(String name)
{
    if (!isIndexing(name)) {
        FtsSubindexResource job = FtsSubindexResource.forExistingName(name);
        synchronized (this.queue) {
            while (this.queue.contains(job)) {
                this.queue.remove(job);
            }
            this.queue.add(job);
        }
    }
    }

    /**
     * Deletes the subindex, then commits at once or leaves the commit to the delayed central
     * commit, with commitWithin 1.
     */
    public void deleteSubindex(String name, boolean commitInSolr, TimedAction action)
    {
        deleteSubindexData(name, commitInSolr);
        commitOrDelay(1, name, action);
        action.addMessage("Changes will be committed very soon.");
    }

    /**
     * Deletes without committing and leaves the commit to the caller.
     */
    public void removeSubindexKeepCommit(String name, boolean commitInSolr, TimedAction action)
    {
        deleteSubindexData(name, commitInSolr);
        action.addMessage("Changes not yet committed in FTS-Index.");
    }


    /**
     * With commitInSolr, queued jobs are dropped, a running worker is aborted and the admin log
     * entry is removed first, so that no job rebuilds the subindex after deletion. The deletion in
     * the index runs in both cases.
     */
    private void deleteSubindexData(String name, boolean commitInSolr)
    {
        if(commitInSolr) {
            FtsSubindexResource job = FtsSubindexResource.forName(name);
            synchronized (this.queue) {
                while(this.queue.contains(job)) {
                    this.queue.remove(job);
                }
            }
            this.stopIndexing(name);
            FtsAdminLog.removeSubindex(name);
        }
        try (TimedAction scope = new TimedAction("Deleting subindex " + StringUtils.wrap(name, "'"), Logs.FTS_INDEX)) {
            IndexOperations.deleteSubindex(name, scope);
        }
    }

    /**
     * Appended without removing equal jobs, unlike enqueue. Only queued when FTS is enabled and
     * the session's project uses FTS parameters.
     */
    public void queueDeltaEdit(String name, int editCount)
    {
        if (this.config.isFtsEnabled() && FtsParameters.isUsed(GroupProjectSession.requireGroupProject().getProject())) {
            FtsSubindexResource job = FtsSubindexResource.forExistingNameWithType(name, SubindexJobType.DELTA_CHANGE_EDIT, editCount);
            synchronized (this.queue) {
                this.queue.add(job);
            }
        }
    }

    /**
     * Same conditions as queueDeltaEdit, with a delete job that carries deleteCount.
     */
    public void queueDeltaDelete(String name, int deleteCount)
    {
        if (this.config.isFtsEnabled() && FtsParameters.isUsed(GroupProjectSession.requireGroupProject().getProject())) {
            FtsSubindexResource job = FtsSubindexResource.forExistingNameWithType(name, SubindexJobType.DELTA_CHANGE_DELETE, deleteCount);
            synchronized (this.queue) {
                this.queue.add(job);
            }
        }
    }

    /**
     * With delayed commit, the name is marked as committing and commitPending is set, so the loop
     * commits once all workers have finished. Otherwise it commits at once with commitWithin, and
     * a value of 10000 is reported as a commit within 10 seconds.
     */
    public void commitOrDelay(int commitWithin, String name, TimedAction action)
    {
        if (this.config.isDelayedCommit()) {
            this.commitPending = true;
            this.markCommitting(name);
            action.addMessage("Committing will be performed centralized, after all subindices that are currently being created are finished "
                    + "(see application-parameter 'delayed_commit').");
        }
        else {
            IndexOperations.commit(commitWithin, action);
            if (commitWithin == 10000) {
                action.addMessage("Committing will be performed collectively within the next 10 seconds.");
            }
            else {
                action.addMessage("Committing has been performed.");
            }
        }
    }

    /**
     * UNUSED also counts as ready, because no reload has been requested yet.
     */
    public boolean isReady()
    {
        return status == Status.READY || status == Status.UNUSED;
    }

    /**
     * execute performs the reload in its next round, and isReady returns false until it is done.
     */
    public void requestConfigReload()
    {
        status = Status.CONFIG_RELOAD_REQUIRED;
    }

    /**
     * On failure the singleton is marked uninitialized before the exception is rethrown, so
     * getInstance builds a new manager next time. During initialize, instance already refers to
     * this manager.
     */
    public void createOverview()
    {
        try {
            if (this.config.isFtsEnabled()) {
                overview = new LayerWhereClauseIndex();
            }
        }
        catch (Exception e) {
            instance.initialized = false;
            throw e;
        }

    }

    public LayerWhereClauseIndex getOverview()
    {
        return overview;
    }

    public void setPendingLayer(String layer)
    {
        this.pendingLayer = layer;
    }

    public String getPendingLayer()
    {
        return this.pendingLayer;
    }

    /**
     * @return the subindex manager, see {@link #getInstance()}; the name says that the caller runs its
     *         operation on it within the current log scope
     */
    public static SubindexManager runWithLogScope()
    {
        return getInstance();
    }
}
