package com.tormerel.core.authorization;

import com.google.inject.Singleton;
import com.tormerel.core.authorization.info.RightsAggregationStore;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.cache.Cache;
import com.tormerel.core.util.cache.CacheFactory;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.util.HashSet;
import java.util.Map;
import java.util.Optional;

/**
 * Storage of the {@link GroupProject}s, cached by their {@link Project2}
 * definition. Concurrent initializations of equal projects are serialized.
 *
 */
@Singleton
public class ProjectStorage implements RightsAggregationStore {

    /**
     * Name of the storage, used as identifier and as the cache name.
     */
    public static final String STORAGE_NAME = "group project storage";

    /**
     * Not referenced in the code shown here.
     */
    private static final long SERIAL_VERSION_UID = 154167861L;

    // initialized projects by their definition
    private final Cache<Project2, GroupProject> cache = CacheFactory.create(STORAGE_NAME,
            GroupProject.class);

    // projects being initialized
    private final HashSet<Project2> initializing = new HashSet<>();

    ProjectStorage() {
       
    }

    @Override
    public String getIdentifier() {
        return STORAGE_NAME;
    }

    /* #################################################### - HOT - FUNCTIONS - */

    @Override
    public Optional<GroupProject> findRights(final Project2 project) {
        // Used to measure how long this call waited for a concurrent initialization.
        long start =  System.currentTimeMillis();
        final Optional<GroupProject> cachedProject = getCachedProject(project);
        if (cachedProject.isPresent()) {
            return cachedProject;
        }

        // concurrent initialization optimization:
        // ensure serialized the concurrent initialization
        Project2 projectToSync = null;
        // Short lock, held only to pick one lock object per equal project, because equal
        // definitions may be distinct instances.
        synchronized (initializing) {
            // check again if the project has not been initialized in the meantime
            final Optional<GroupProject> cachedProject2 = getCachedProject(project);
            if (cachedProject2.isPresent()) {
                return cachedProject2;
            }
            // check, if the project equal to this is being initialized
            for (final Project2 project2 : initializing) {
                if (project.equals(project2)) {
                    // use the instance being initialized as the lock
                    projectToSync = project2;
                    break;
                }
            }
            // register the current project into the being-initialized projects
            // if the project is not being initialized now
            if (projectToSync == null) {
                projectToSync = project;
                // Removed again once its initialization has finished.
                initializing.add(project);
            }
        }

        // synchronize project initialization
        synchronized (projectToSync) {
            // find the time to wait for synchronized concurrent init
            final long wait = System.currentTimeMillis() - start;
            // the project might have been initialized in the meantime
            final Optional<GroupProject> cachedProject3 = getCachedProject(project);
            if (cachedProject3.isPresent()) {
                if (wait > SLOW_WAIT_THRESHOLD_MS && Logs.THREAD.isDebugEnabled()) {
                    Logs.THREAD.debug("Project " + project.getName() + " concurrently initialized. Waited "
                            + DateUtil.formatDuration(wait));
                }
                return cachedProject3;
            }

            final StatusTracker statusTracker = StatusTracker.getInstanceFromSession();
            // no more concurrent project initialization
            try (TimedAction scope = new TimedAction("Init project " + project.getIdentifier(), Logs.USER)) {
                logInitialization(project, scope);

                // Puts null first so that a later read finds no stale entry while initialization
                // runs.
                storeRights(project); /* put 'null' to the cache */

                // we want to quiet the status tracker, because the group project is initializing.
                if (statusTracker != null) {
                    statusTracker.setQuiet(true);
                }

                // If this throws, the entry stays null and the next caller tries again.
                final GroupProject groupProject = project.getInitializer().apply(project, scope);
                // force the project to be initialized
                if (!groupProject.getProject().isInitialized()) {
                    groupProject.getProject().initialize();
                }
                cache.put(project, groupProject);
            } finally {
                // always leave the quiet mode
                if (statusTracker != null) {
                    statusTracker.setQuiet(false);
                }
                synchronized (initializing) {
                    initializing.remove(project);
                }
            }

            // Read back through the filters, so a result without a project or with the UM group
            // loaded comes back empty.
            return getCachedProject(project);
        }
    }

    /**
     * Waits up to 100 ms are not logged; for example, a 250 ms wait followed by a cache hit is
     * logged at debug level.
     */
    private static final int SLOW_WAIT_THRESHOLD_MS = 100;

    /**
     * Logs the attributes of the project being initialized.
     *
     * @param project
     *            the project being initialized
     * @param scope
     *            the scope to log into
     */
    private static void logInitialization(Project2 project, TimedAction scope) {
        if (!scope.isEnabled()) {
            return;
        }

        // Right-aligns the key to width 3, so "pn" becomes " pn:project-name".
        final String format = "%3s:%s";
        scope.addMessage("---------------------------------------------");
        scope.addMessage(String.format(format, "id", "description"));
        for (final Map.Entry<String, String> entry : project.getAttributes().entrySet()) {
            scope.addMessage(String.format(format, entry.getKey(), entry.getValue()));
        }
        scope.addMessage("---------------------------------------------");
    }

    /**
     * Resets the cache entry of the input {@code groupProject} to {@code null}.
     *
     * @param groupProject
     *            the project definition
     */
    @Override
    public void storeRights(Project2 groupProject) {
        cache.put(groupProject, null);
    }

    /* ################################################# - WORKER - FUNCTIONS - */

    /**
     * Tests that the input {@code groupProject} has a project.
     *
     * @param groupProject
     *            the group project
     * @return true, if the {@link GroupProject#getProject()} returns a
     *         non-{@code null} reference.
     */
    protected static boolean hasDefinition(GroupProject groupProject) {
        return groupProject.getProject() != null;
    }

    /**
     * Tests whether the input {@code groupProject} is active.
     *
     * @param groupProject
     *            the group project
     * @return true, if the {@link GroupProject#isUmGroupUnavailable()} is false.
     */
    protected static boolean isActive(GroupProject groupProject) {
        // Active means the UM group is available; an unavailable group makes the cached entry count
        // as a miss.
        return !groupProject.isUmGroupUnavailable();
    }

    /**
     * Gets the input {@code project} from the cache, if it has a definition
     * and {@link #isActive(GroupProject)}. If reading the cache fails, the
     * entry is reset; failures other than out of date are rethrown.
     *
     * @param project
     *            the project definition
     * @return a project from the cache of initiated projects
     */
    protected Optional<GroupProject> getCachedProject(Project2 project) {
        Optional<GroupProject> cachedProject = Optional.empty();
        
        try {
            cachedProject = Optional.ofNullable(cache.get(project)).filter(ProjectStorage::hasDefinition).filter(ProjectStorage::isActive);
        } catch (UncheckedException e) {
            // The bad entry is reset before rethrowing, so the next call starts from an empty
            // entry.
            cache.put(project, null);
            // OUT_OF_DATE is expected and only causes a refresh; any other failure is wrapped and
            // rethrown.
            if(!e.isCode(LOG_ERROR_CODE.OUT_OF_DATE)) {
                throw ThrowableUtil.wrap("Failed to get the project " + project.getName(), e);
            }
            if(Logs.USER.isDebugEnabled()) {
                ThrowableUtil.logDebug(Logs.USER, "Project " + project.getName() + " must be refreshed for the group " + this.toString(), e);
            }
        }
        
        return cachedProject;
    }
    
    @Override
    protected void finalize() throws Throwable {
        cache.clear();
        super.finalize();
    }
}
