/*
 * Works out which projects a user can switch to from the active project. If isProject_Choice_All
 * is false, destinations come from the configured PROJECTSWITCHINGS, loaded once into the
 * destinations cache. If it is true, there is one destination per project config holder known to
 * ProjectManager, and cached entries are reused by project id. Either way, the list is then
 * filtered by source project and validity. The destinations and localProjects fields persist
 * across calls, and the all-projects mode overwrites destinations, so a later configured-mode call
 * reuses that list while it is non-empty.
 */
package com.tormerel.core.application.settings;

import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.ProjectConfigHandle;
import com.tormerel.core.config.appli.PROJECTSWITCHINGS_Config;
import com.tormerel.core.config.appli.PROJECTSWITCHING_Config;
import com.tormerel.core.config.appli.PROJECTS_Config;
import com.tormerel.core.config.appli.PROJECT_INFO_Config;
import com.tormerel.core.config.appli.SWITCH_DESTINATION_Config;
import com.tormerel.core.config.appli.SwitchDestination;
import com.tormerel.core.config.appli.SwitchDestinationFactory;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.util.logging.Logs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections.CollectionUtils;

public class SwitchDestinationResolver {
    /**
     * Cached destinations. This is null until the first call, filled from the switch
     * configuration, or replaced on every all-projects call.
     */
    private List<SwitchDestination> destinations;
    /** The current project's own destination by project id, made once so that its id answers later requests. */
    private final Map<String, SwitchDestination> localProjects = new ConcurrentHashMap<>();

    /**
     * Resolve switch destinations depending on the project to start from.
     * <p>
     * If {@link PROJECTS_Config#isProject_Choice_All()} is true, the destinations are computed from the list of all available projects.
     * Destinations that are not from the given source project or that are not valid are removed.
     *
     * @param activeProjectId            Current project configuration Id.
     * @param projectsConfig The current PROJECTS configuration element.
     * @return List of possible switch destinations to current source project.
     */
    public List<SwitchDestination> resolveDestinations(String activeProjectId, PROJECTS_Config projectsConfig) {
        List<SwitchDestination> dests;
        if (!projectsConfig.isProject_Choice_All()) {
            // Loads only when nothing is cached, and isEmpty treats null and empty alike, so an
            // empty configuration is read again on the next call.
            if (CollectionUtils.isEmpty(destinations)) {
                destinations = loadSwitchDestinations(projectsConfig);
            }

            dests = buildForProject(activeProjectId);

        } else {
            // The cache is reassigned only after building finishes, so findExisting still sees the
            // previous list while the new one is built.
            destinations = buildAllDestinations();

            // Sorts a copy, so the cache keeps the order of the project holders; Collections.sort
            // needs the entries to be Comparable.
            dests = new ArrayList<>(destinations);
            Collections.sort(dests);

            // With a single project there is no other project to switch to, so the list is
            // emptied.
            if (dests.size() == 1) {
                dests.clear();
            }
        }

        // Removes entries from dests in place; the returned list holds only the invalid ones,
        // which are used for logging.
        List<SwitchDestination> invalidDests = filterValid(activeProjectId, dests);
        if (Logs.CLIENT.isDebugEnabled() && !invalidDests.isEmpty()) {
            Logs.CLIENT.debug("Remove the switch destinations to projects which are not available: " + invalidDests.toString());
        }

        return dests;
    }

    private List<SwitchDestination> buildAllDestinations() {
        List<SwitchDestination> dests = new ArrayList<>();

        for (ResourceReference<ProjectConfigFile> configHolder : ProjectManager.getInstance().getConfigHolders()) {
            SwitchDestination existing = findExisting(configHolder);

            if (existing != null) {
                dests.add(existing);
            } else {
                SwitchDestination dest = SwitchDestinationFactory.createFromAll(configHolder);
                dests.add(dest);
            }
        }

        return dests;
    }

    /**
     * Copies the cached list and puts the active project's own destination in front when no entry
     * both targets and starts from it. For example, with the cache [B from A] and active project
     * A, the result is [A, B]. With an empty cache, the result stays empty and no local entry is
     * added.
     */
    private List<SwitchDestination> buildForProject(String activeProjectId) {
        List<SwitchDestination> dests = new ArrayList<>(destinations);

        // add current project in front if it is not a destination yet
        boolean found = false;
        if (!dests.isEmpty()) {
            for (SwitchDestination dest : dests) {
                if (activeProjectId.equals(dest.getProjectId()) && dest.isFromSource(activeProjectId)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                // computeIfAbsent makes one local destination per project id, so repeated calls
                // return the same object.
                SwitchDestination localProject = localProjects.computeIfAbsent(activeProjectId,
                        id -> SwitchDestinationFactory.createFromAll(ProjectConfigHandle.of(id)));

                dests.add(0, localProject);
            }
        }

        if (!found && dests.size() == 1) {
            dests.clear();
        }
        return dests;
    }

    private static List<SwitchDestination> loadSwitchDestinations(PROJECTS_Config config) {
        // With no PROJECTSWITCHINGS element, an immutable empty list is returned; buildForProject
        // copies it before changing anything.
        PROJECTSWITCHINGS_Config switches = config.getPROJECTSWITCHINGS();
        if (switches == null) {
            return Collections.emptyList();
        }

        List<SwitchDestination> dests = createDestinations(switches);
        if (Logs.CONFIG.isDebugEnabled()) {
            Logs.CONFIG.debug("Project switches: " + dests.toString());
        }

        return dests;
    }

    private static List<SwitchDestination> createDestinations(PROJECTSWITCHINGS_Config config) {
        List<SwitchDestination> dests = new ArrayList<>();
        for (PROJECTSWITCHING_Config psw : config.getPROJECTSWITCHINGS()) {
            // The switching's source project id, taken through a cast from its referenced
            // PROJECT_INFO and turned into a String; every destination under this switching gets
            // this id and the switching's window name.
            String projectId = String.valueOf(((PROJECT_INFO_Config) psw.getRef_Project_Info()).getProject_Id());

            for (SWITCH_DESTINATION_Config sd_cfg : psw.getSWITCH_DESTINATIONS()) {
                SwitchDestination dest = SwitchDestinationFactory.create(projectId, sd_cfg, psw.getWindow_Name());
                // The factory may return null for a destination config; such entries are skipped.
                if (dest != null) {
                    dests.add(dest);
                }
            }
        }

        return dests;
    }

    /**
     * Entries whose source is not the active project are dropped without being reported. Entries
     * from it whose isValid result compares identical to Boolean.FALSE are dropped and returned.
     */
    private static List<SwitchDestination> filterValid(String activeProjectId, List<SwitchDestination> dests) {
        List<SwitchDestination> invalidList = new ArrayList<>();

        // Removes through the iterator so the list can shrink during the loop; every caller passes
        // a mutable ArrayList.
        for (Iterator<SwitchDestination> it = dests.iterator(); it.hasNext(); ) {
            SwitchDestination dest = it.next();

            if (!dest.isFromSource(activeProjectId)) {
                it.remove();
            } else if (Boolean.FALSE == dest.isValid()) {
                invalidList.add(dest);
                it.remove();
            }
        }

        return invalidList;
    }

    /**
     * Linear search matching the holder key against each cached project id; the first match wins,
     * and null is returned when there is no cache or no match.
     */
    private SwitchDestination findExisting(ResourceReference<ProjectConfigFile> configHolder) {
        if (destinations != null) {
            for (SwitchDestination dest : destinations) {
                if (dest.getProjectId().equals(configHolder.getKey())) {
                    return dest;
                }
            }
        }

        return null;
    }

    /** Same as {@link #resolveDestinations(String, PROJECTS_Config)}. */
    public List<SwitchDestination> findSwitchDestinations(String activeProjectId, PROJECTS_Config projectsConfig) {
        return resolveDestinations(activeProjectId, projectsConfig);
    }
}
