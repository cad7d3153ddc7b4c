/*
 * Checks whether a named project is usable and turns the answer into a BatchResult for monitoring.
 * The constructor reads the project name, an optional mode and the authorization from the HTTP
 * request. getResult then opens a synthetic web session and branches on whether the project is
 * already referenced. Each branch runs the StatusAccess check and reads the project's status, plus
 * its global service for running projects, then maps that status to success or error. Sessions
 * opened along the way are released in finally blocks, and thread log context and a duration are
 * recorded at the end when the result is not done.
 */
package com.tormerel.core.monitor.status.request;

import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.login.LoginFactory;
import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.batch.action.BatchActionType;
import com.tormerel.core.monitor.status.StatusAccess;
import com.tormerel.core.monitor.status.StatusRequest;
import com.tormerel.core.monitor.status.SyntheticMonitorRequest;
import com.tormerel.core.result.BatchResult;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.ProjectConfigHandle;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.connectivity.external.ExternalCallParser;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.project.instance.CurrentProject;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.instance.ProjectReference;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.project.init.InitRequestContext;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.WebSessionSlot;
import com.tormerel.core.sessionmanagement.request.RequestLogContext;
import com.tormerel.core.sessionmanagement.subsession.SessionHolders;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.tracking.Tracking;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ProjectStatusRequest implements StatusRequest {
    private final String projectName;
    /**
     * Null when the mode parameter is blank; it changes how UNLOADED is reported and whether an
     * unreferenced project is loaded with reinit.
     */
    private final StatusMode mode;
    private final AuthorizedUser authorization;

    public ProjectStatusRequest(IHttpRequestWrapper request) {
        projectName = request.getParameterValueCaseInsensitive(PARAM.project);
        mode = parseMode(request);
        authorization = LoginFactory.create(request, ExternalCallParser.parse(request)).getAuthorizedUser();
    }

    private static StatusMode parseMode(IHttpRequestWrapper request) {
        String modeString = request.getParameterValueCaseInsensitive(PARAM.mode);
        if (!StringUtils.isBlank(modeString)) {
            // A non-blank mode that matches no constant makes StatusMode.parse throw, so the
            // constructor fails instead of falling back to null.
            return StatusMode.parse(modeString);
        }
        return null;
    }

    @Override
    public BatchActionType getAction() {
        return BatchActionType.GET_PROJECT_STATUS;
    }

    public StatusMode getMode() {
        return mode;
    }

    @Override
    public BatchResult getResult() {
        BatchResult batchResult = null;
        // The start time is taken before the session is created, so the tracked duration covers
        // session setup, the check and the session release, which runs before finish in the
        // finally block.
        long timeOfStart = System.currentTimeMillis();
        WebSessionSlot slot = null;

        BatchResult finalBatchResult;
        try {
            TimedAction timedAction = new TimedAction(String.format("Monitoring project status: %s", projectName), Logs.UTIL);
            try (TimedAction ignored = timedAction) {
                slot = createSession(projectName);
                // A null resource means the project is not referenced in the application, so the
                // config-file path is taken instead of the loaded-project path.
                batchResult = Optional.ofNullable(getProjectInstance().getResource())
                    .map(project -> checkLoadedProject(project, timedAction))
                    .orElseGet(() -> checkUnreferencedProject(timedAction));
                finalBatchResult = batchResult;
            }
        } catch (Exception ex) {
            if (Logs.UTIL.isDebugEnabled()) {
                ThrowableUtil.logDebug(Logs.UTIL, "synmonitor: failed to check the project status " + projectName, ex);
            }
            // Assigned before returning so that the finally block passes the error result to
            // finish.
            batchResult = BatchResult.error();
            return batchResult;
        } finally {
            // Runs on every path, including when createSession threw and slot is still null.
            releaseSession(slot);
            finish(timeOfStart, batchResult);
        }

        return finalBatchResult;
    }

    private void finish(long timeMillis, BatchResult batchResult) {
        // Writes tracking data only when isDone() is false, so results that report done skip the
        // thread log context and the duration.
        if (batchResult != null && !batchResult.isDone()) {
            setTrackingThreadData(projectName);
            setResourceThreadData(batchResult);
            Tracking.logDuration(System.currentTimeMillis() - timeMillis);
        }
    }

    private BatchResult checkLoadedProject(Project project, TimedAction timedAction) {
        // The authorization check runs only after the project is found loaded; a forbidden or
        // unauthorized result is returned unchanged, with a note in the timed action.
        BatchResult statusAuthorization = new StatusAccess(this).resolve();

        if (!statusAuthorization.isDone()) {
            timedAction.addMessage("Project not accessible.");
            return statusAuthorization;
        }
        return checkReferencedProject(project, timedAction);
    }

    private BatchResult checkReferencedProject(Project project, TimedAction timedAction) {
        timedAction.addMessage("Project referenced in the application. Checking the availability without autostart.");
        project.closeResource();
        StatusInfo statusInfo = resolveProjectStatus(project, timedAction);
        return toResult(statusInfo);
    }

    private BatchResult checkUnreferencedProject(TimedAction timedAction) {
        timedAction.addMessage("Project not referenced in the application.");
        // The config file check comes before StatusAccess, so a project without configuration
        // yields notFound even for an unauthenticated caller.
        if (!ProjectManager.getInstance().hasConfigFile(projectName)) {
            timedAction.addMessage("Project configuration is missing.");
            return BatchResult.notFound();
        }
        BatchResult statusAuthorization = new StatusAccess(this).resolve();

        if (!statusAuthorization.isDone()) {
            timedAction.addMessage("Unauthenticated / unauthorized to execute the synmonitor request");
            return statusAuthorization;
        }
        return loadUnreferencedProject(timedAction);
    }

    private BatchResult loadUnreferencedProject(TimedAction timedAction) {
        Project project = null;
        // Example: a config in PENDING is not settled, so no project is created; currentStatus
        // then reads PENDING from the config and toResultByStatus reports success. A missing
        // config (null resource) counts as settled, so a creation attempt is made.
        if (isProjectSettled(ProjectConfigHandle.of(projectName))) {
            project = createProject(timedAction);
        }
        StatusInfo appStatus = resolveProjectStatus(project, timedAction);
        return toResult(appStatus);
    }

    private Project createProject(TimedAction timedAction) {
        timedAction.addMessage("Project file found; not initialing and pending, trying to create the project.");

        WebSessionSlot slot = null;
        try {
            // A separate project session is opened for loading and released in the finally block
            // even if loading throws; the outer synthetic session stays open until getResult
            // finishes.
            slot = createProjectSession(projectName);
            // The third argument is true only for REINIT_IF_UNLOADED.
            return ProjectManager.getInstance().getOrLoadProject(getProjectInstance(), true, mode == StatusMode.REINIT_IF_UNLOADED);
        } finally {
            releaseSession(slot);
        }
    }

    @Override
    public String toString() {
        ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE);
        toStringBuilder.append(getAction());
        toStringBuilder.append(projectName);
        return toStringBuilder.toString();
    }

    private ProjectReference getProjectInstance() {
        return ProjectReference.updateNote(projectName);
    }

    private StatusInfo resolveProjectStatus(Project currentProject, TimedAction timedAction) {
        // A null project, which happens when the config was not settled, falls back to the status
        // stored in the configuration file.
        return currentProject != null ? buildStatus(currentProject, timedAction) : currentStatus();
    }

    private static StatusInfo buildStatus(Project currentProject, TimedAction timedAction) {
        // Only INITIALIZED or STARTED projects have their global service checked; any other status
        // is reported without detail.
        return isProjectAvailable(currentProject) ? buildStatusWithServices(currentProject, timedAction) : new StatusInfo(currentProject.getStatus());
    }

    private static StatusInfo buildStatusWithServices(Project currentProject, TimedAction timedAction) {
        // Service problems keep the project's status and only add a detail, so toResultByStatus
        // still reports success with the detail as its message. Example: a STARTED project whose
        // global service is not alive gives success with the not-alive text, and the core-enabled
        // check is then skipped.
        if (isServiceNotAlive(currentProject, timedAction)) {
            return new StatusInfo(currentProject.getStatus(), "OK: but uses service which requires global SOE functionality and this service is not alive");
        }
        if (isServiceNotCoreEnabled(currentProject, timedAction)) {
            return new StatusInfo(currentProject.getStatus(), "OK: but uses service which requires global SOE functionality and this service is not SOE core enabled");
        }
        return new StatusInfo(currentProject.getStatus());
    }

    private static boolean isProjectAvailable(Project project) {
        return project.getStatus() == Resource_Status.INITIALIZED || project.getStatus() == Resource_Status.STARTED;
    }

    private static boolean isServiceNotAlive(Project currentProject, TimedAction timedAction) {
        timedAction.addMessage("Checking if project uses service which requires global SOE functionality but is alive...");
        // Each check builds its own ServiceChecker, so the service lookup runs again for the
        // core-enabled check.
        ServiceChecker serviceChecker = new ServiceChecker(currentProject);
        if (timedAction.isEnabled()) {
            timedAction.addMessage("Service candidates: " + serviceChecker.toString());
        }
        // A project without a global service is not flagged by either check.
        if (!serviceChecker.isConfigured()) {
            timedAction.addMessage("is not configured");
            return false;
        }
        if (!serviceChecker.isAlive()) {
            timedAction.addMessage("is not alive");
            return true;
        }
        return false;
    }

    private static boolean isServiceNotCoreEnabled(Project currentProject, TimedAction timedAction) {
        timedAction.addMessage("Checking if project uses service which requires global SOE functionality but is not SOE core enabled...");
        ServiceChecker serviceChecker = new ServiceChecker(currentProject);
        if (timedAction.isEnabled()) {
            timedAction.addMessage("Service candidates: " + serviceChecker.toString());
        }
        if (!serviceChecker.isConfigured()) {
            timedAction.addMessage("is not configured");
            return false;
        }
        // The log message calls isCoreEnabled separately from the return, so a second service
        // instance is built when logging is enabled.
        if (timedAction.isEnabled()) {
            timedAction.addMessage("was core-enabled on project initialisation: " + serviceChecker.isCoreEnabled());
        }
        return !serviceChecker.isCoreEnabled();
    }

    private StatusInfo currentStatus() {
        try {
            // A missing config and a failure while reading it both give null, which toResult turns
            // into a plain error; the failure is logged with the FAILOVER code.
            ProjectConfigFile projectConfigFile = loadProject();
            if (projectConfigFile == null) {
                return null;
            }
            return new StatusInfo(projectConfigFile.getStatus());
        } catch (Exception ex) {
            ThrowableUtil.wrapWithCode("Failed to get the status of the project " + projectName, ex, LOG_ERROR_CODE.FAILOVER).log();
            return null;
        }
    }

    ProjectConfigFile loadProject() {
        return ProjectConfigHandle.of(projectName).getResource();
    }

    @Override
    public AuthorizedUser getAuthorization() {
        return authorization;
    }

    // True unless the project configuration is currently initializing or pending.
    private static boolean isProjectSettled(ResourceReference<ProjectConfigFile> projectRef) {
        return projectRef.getResource() == null || (projectRef.getResource().getStatus() != Resource_Status.INITIALIZING && projectRef.getResource().getStatus() != Resource_Status.PENDING);
    }

    private BatchResult toResult(StatusInfo statusInfo) {
        if (statusInfo == null) {
            return BatchResult.error();
        }
        return toResultByStatus(statusInfo);
    }

    private BatchResult toResultByStatus(StatusInfo statusInfo) {
        // PENDING, INITIALIZED and STARTED count as healthy, and a non-blank detail becomes the
        // success message.
        if (statusInfo.getResourceStatus() == Resource_Status.PENDING || statusInfo.getResourceStatus() == Resource_Status.INITIALIZED || statusInfo.getResourceStatus() == Resource_Status.STARTED) {
            return StringUtils.isBlank(statusInfo.getDetail()) ? BatchResult.success() : BatchResult.success(statusInfo.getDetail());
        }
        if (statusInfo.getResourceStatus() == Resource_Status.UNLOADED) {
            // Example: UNLOADED with mode OK_IF_UNLOADED gives success; with no mode or with
            // REINIT_IF_UNLOADED it gives an error whose message is the status's toString(). Every
            // other status, such as INITIALIZING, becomes an error in the same way.
            return mode == StatusMode.OK_IF_UNLOADED ? BatchResult.success() : BatchResult.error(statusInfo.getResourceStatus().toString());
        }
        return BatchResult.error(statusInfo.getResourceStatus().toString());
    }

    private static WebSessionSlot createSession(String projectName) {
        SyntheticMonitorRequest syntheticMonitorRequest = new SyntheticMonitorRequest();
        // Registers the synthetic request to obtain a session manager and then binds it to the
        // project; the request log context is populated even if binding throws.
        SessionManager manager = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).register(syntheticMonitorRequest);
        try {
            InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).getSessionManager().bindSession(syntheticMonitorRequest, projectName);
        } finally {
            RequestLogContext.populateRequestContext(syntheticMonitorRequest, null);
        }
        // The returned slot must be passed to releaseSession when the check ends.
        return SessionHolders.createHolderFromWebSession(manager);
    }

    private static WebSessionSlot createProjectSession(String projectName) {
        InitRequestContext requestContext = new InitRequestContext();
        SessionManager manager = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).register(requestContext);
        try {
            // Unlike createSession, this binds a project session, makes the project current for
            // the thread and sets the anonymous user as session user before loading.
            InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).getSessionManager().bindProjectSession(requestContext, projectName);
            CurrentProject.bind(projectName);
            SessionUsers.setSessionUser(UserFactory.getAnonymousUser());
        } finally {
            RequestLogContext.populateRequestContext(requestContext, null);
        }
        return SessionHolders.createHolderFromWebSession(manager);
    }

    private static void setTrackingThreadData(String name) {
        LogContext.setValue(LogContextKey.ACTION, EServerAction.MONITOR_GET_PROJECT_STATUS.getTrackingLabel());
        // A fixed user label is logged, not the caller's identity.
        LogContext.setValue(LogContextKey.USER_INFO, "syn_user_batchadmin");
        LogContext.setValue(LogContextKey.PROJECT, name);
    }

    private static void setResourceThreadData(BatchResult batchResult) {
        // The result message becomes the RESOURCE entry; a null result writes an empty string.
        LogContext.setValue(LogContextKey.RESOURCE, batchResult != null ? batchResult.getMessage() : StringUtils.EMPTY);
    }

    private static void releaseSession(WebSessionSlot httpSlot) {
        // Releases the slot, then clears the current subsession on this thread.
        InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).releaseSlot(httpSlot);
        SubsessionManager.clearCurrent();
    }
}
