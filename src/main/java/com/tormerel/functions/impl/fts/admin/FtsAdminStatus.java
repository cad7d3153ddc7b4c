package com.tormerel.functions.impl.fts.admin;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.controller.jsp.JspUtilEx;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.util.FixedList;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * State class for collecting state information from all projects in order to
 * display a global status message.
 *
 * @see SubindexManager
 * @see AdminState
 */
public class FtsAdminStatus {
    private int projectCount;
    private List<String> initializingProjects;
    private List<String> unloadedProjects;

    private AdminState status;

    /**
     * Scans all projects, sorts them into the relevant categories
     * (initializing, unloaded), and computes the final status code.
     */
    public FtsAdminStatus() {
        FixedList<ProjectConfigFile> allProjects = ProjectManager.getInstance().getAllConfigs();
        this.projectCount = allProjects.size();
        this.initializingProjects = new ArrayList<>();
        this.unloadedProjects = new ArrayList<>();

        // Must run before computeStatus, which reads the filled lists.
        classifyProjects(allProjects);
        this.status = computeStatus(!allProjects.isEmpty(), !initializingProjects.isEmpty(), !unloadedProjects.isEmpty(), JspUtilEx.getApplicationInitError());
    }

    /**
     * Sorts the given projects into the following categories: initializing, unloaded.
     *
     * @param allProjects a list of projects to be sorted
     */
    private void classifyProjects(List<ProjectConfigFile> allProjects) {
        for (ProjectConfigFile project : allProjects) {
            switch (project.getStatus()) {
                // Only INITIALIZING blocks administration; the listed statuses below are either
                // ignored or counted as unloaded.
                case INITIALIZING:
                    initializingProjects.add(project.getIdentifier());
                    break;
                case PENDING:
                case INITIALIZED:
                case STARTED:
                case REMOVED:
                    // ignored
                    break;
                case INVALID:
                case UNLOADED:
                case VALID:
                case UNAVAILABLE:
                    unloadedProjects.add(project.getIdentifier());
                    break;
                // Any new project status must be placed here, or the constructor throws.
                default:
                    throw UncheckedException.ns("unexpected project status: " + project.getStatus());
            }
        }
    }

    /**
     * Computes the actual administration status using the supplied pieces of information.
     *
     * @param hasProjects whether there are any projects
     * @param hasInitializing whether there are currently initializing projects
     * @param hasUnloaded whether there are currently unloaded projects
     * @param appInitError a non-empty string if there was an application init error
     * @return a status code
     */
    private static AdminState computeStatus(boolean hasProjects, boolean hasInitializing, boolean hasUnloaded, String appInitError) {
        // With an init error the other warnings are skipped, since that error overrides every
        // other state.
        if (!Objects.isVoid(appInitError)) {
            ThrowableUtil.wrapWithCode("Fulltextsearch cannot work properly. There was a error during the application "
                    + "initialization: " + appInitError + ".", null, LOG_ERROR_CODE.FTS_WARNING).log();
        } else {
            if (hasInitializing) {
                ThrowableUtil.wrapWithCode("At least one project is not yet fully initialized. All administrative actions "
                        + "regarding the full-text search index are temporarily disabled.", null,
                        LOG_ERROR_CODE.FTS_DEBUG).log();
            }
            if (hasUnloaded) {
                ThrowableUtil.wrapWithCode("At least one project must be (re-)loaded manually and is not currently loaded. "
                        + "These project(s) will not be taken into account for the full-text search admin overview.",
                        null, LOG_ERROR_CODE.FTS_DEBUG).log();
            }
        }

        // Queried even when an earlier branch decides, because the order of checks below sets
        // priority: app error, initializing, analysis, invalid layer, partial.
        boolean managerReady = SubindexManager.runWithLogScope().isReady();

        final AdminState status;
        if (!Objects.isVoid(appInitError)) {
            status = AdminState.APP_CONFIG_INVALID;
        } else if (hasInitializing) {
            status = AdminState.PENDING_PROJECTS;
        } else if (!managerReady && hasProjects) {
            status = AdminState.PENDING_ANALYSIS;
        } else if (!Objects.isVoid(SubindexManager.runWithLogScope().getPendingLayer())) {
            status = AdminState.FINISHED_CONFIG_INVALID;
        } else if (hasUnloaded) {
            status = AdminState.FINISHED_PARTIAL;
        } else {
            status = AdminState.FINISHED;
        }
        return status;
    }

    /**
     * @return a string of the form "x;y" describing the progress of initializing
     *         projects, where x is the number of already initialized projects and
     *         y is the total number of projects
     */
    private String getPendingProgress() {
        // For example 5 projects with 2 initializing gives "3;5".
        return (projectCount - initializingProjects.size()) + ";" + projectCount;
    }

    /**
     * @return a delimited string of project IDs
     */
    private String getPartialProjectList() {
        return unloadedProjects.stream().collect(Collectors.joining(", "));
    }

    /**
     * @see AdminState
     *
     * @return the current admin status
     */
    public AdminState getStatus() {
        return status;
    }

    /**
     * @see AdminState
     *
     * @return the current admin status in String-format
     */
    public String getStatusName() {
        return String.valueOf(status);
    }

    /**
     * Additional status information that may be displayed on the index status page.
     *
     * @see AdminState
     *
     * @return a status-code-specific status message
     */
    public String getStatusMessage() {
        switch (status) {
            case APP_CONFIG_INVALID:
                // Read again at call time rather than from the value passed during construction.
                return JspUtilEx.getApplicationInitError();
            case FINISHED_CONFIG_INVALID:
                return SubindexManager.runWithLogScope().getPendingLayer();
            case FINISHED_PARTIAL:
                return getPartialProjectList();
            case PENDING_PROJECTS:
                return getPendingProgress();
            // These states carry no extra message. FINISHED_NO_FTS_PROJECT is never produced by
            // computeStatus.
            case PENDING_ANALYSIS:
            case FINISHED:
            case FINISHED_NO_FTS_PROJECT:
                return null;
            default:
                throw UncheckedException.ns("unexpected project status: " + status);
        }

    }
}
