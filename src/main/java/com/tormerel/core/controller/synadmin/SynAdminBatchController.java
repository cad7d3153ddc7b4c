/*
 * Serves admin batch HTTP requests. processRequest wraps the servlet request as a
 * BatchHttpRequest, and executeAndRespond resolves a BatchAction from it, binds the web session
 * and a batch admin user, runs the action and writes its text result as plain text. While the
 * application holds an init error, every action except RESTART is answered with the error message
 * instead of running. Exceptions are logged and swallowed.
 */
package com.tormerel.core.controller.synadmin;

import com.tormerel.core.application.Application;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.batch.BatchAction;
import com.tormerel.core.batch.BatchActionFactory;
import com.tormerel.core.batch.BatchHttpRequest;
import com.tormerel.core.batch.action.BatchActionType;
import com.tormerel.core.batch2.AuthorizedProjectsAction;
import com.tormerel.core.batch2.GetProjectConfigurationsCommand;
import com.tormerel.core.batch2.ProjectConfigurationAction;
import com.tormerel.core.result.ResultStatus2;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.controller.BaseRequestController;
import com.tormerel.core.modelandview.ModelAndViewHolder;
import com.tormerel.core.sessionmanagement.request.RequestLogContext;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.thread.ThreadLog;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.HttpRequestUtil;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.core.util.logging.Logs;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Optional;

public class SynAdminBatchController extends BaseRequestController {

    private static final String CONTENT_TYPE = "text/plain";


    @Override
    public ModelAndViewHolder processRequest(IHttpRequestWrapper request, ResponseWrapper2 response) {
        // The ThreadLog is closed by try-with-resources, but markProcessed is reached only when
        // creating and executing the command threw nothing.
        try (ThreadLog log = new ThreadLog(request.toString())) {
            BatchHttpRequest cmd = createBatchCommand(request);

            executeAndRespond(cmd, response);

            log.markProcessed();
        } catch (Exception ex) {
            Logs.CONTROLLER.error(ex);
        }

        // Always returns null; whatever output there is has already been written straight to the
        // servlet response by executeAndRespond.
        return null;
    }

    private static BatchHttpRequest createBatchCommand(IHttpRequestWrapper request) {
        return new BatchHttpRequest(request.getServletRequest());
    }

    private static void executeAndRespond(BatchHttpRequest serverCmd, ResponseWrapper2 response) throws IOException {
        Optional<BatchAction> batchAction = BatchActionFactory.fromRequest(serverCmd);
        // A request that yields no action returns before any session setup, leaving the response
        // body empty.
        if (!batchAction.isPresent()) {
            return;
        }

        // The finally block fills the log context with the lowercased admin batch GUI name even
        // when resolving or registering the web session throws.
        try {
            HttpRequestUtil.resolveWebSessionWithHeader(serverCmd, response);

            InjectorHolder.getInjector()
                    .getInstance(WebsessionRegistry.class)
                    .register(serverCmd);
            SessionUsers.setSessionUser(UserFactory.getBatchAdminUser());
        } finally {
            RequestLogContext.populateWebOfficeContext(serverCmd, EGui.adminbatch.toString().toLowerCase(Locale.ENGLISH));
        }
        String result = null;
        // Example: with an init error present, a RELOAD_RESOURCES action returns
        // ResultStatus2.ERROR's message unexecuted, while RESTART still runs so the server can
        // recover.
        if (batchAction.get().getAction() != BatchActionType.RESTART && Application.getInstance().getInitError() != null) {
            // the server is in start-failed mode --> the only item we can work with is a restart-command
            result = ResultStatus2.ERROR.getMessage();
        } else {
            result = runBatchCommand(batchAction.get());
        }
        response.getServletResponse().setContentType(CONTENT_TYPE);
        // try-with-resources closes the writer once the result has been written.
        try (PrintWriter out = response.getServletResponse().getWriter()) {
            out.write(result);
        }
    }

    /**
     * The finally block records a server reload for RESTART and RELOAD_RESOURCES even when
     * executing the command throws, and the exception still propagates.
     */
    static String runBatchCommand(BatchAction batchCommand) {
        try {
            return executeCommand(batchCommand);
        } finally {
            notifyServerReload(batchCommand);
        }
    }

    /**
     * Every listed action type delegates to the action's own getResult().toText(). Any other type
     * throws UncheckedException.ns with the action name.
     */
    private static String executeCommand(BatchAction batchCommand) {
        switch (batchCommand.getAction()) {
            case RECREATE_FTS_INDEX:
            case RELOAD_RESOURCES:
            case RESTART:
            case STATUS_FTS_INDEX:
            case GET_AUTHORIZED_PROJECTS:
            case GET_PROJECT_CONFIGURATION:
            case GET_PROJECT_CONFIGURATIONS:
                return batchCommand.getResult().toText();
            default:
                throw UncheckedException.ns(batchCommand.getAction().toString());
        }
    }

    /**
     * Only RESTART and RELOAD_RESOURCES set the ACTION log context value to SERVER_RELOAD; other
     * actions leave it untouched.
     */
    private static void notifyServerReload(BatchAction batchCommand) {
        if (batchCommand.getAction() == BatchActionType.RESTART
            || batchCommand.getAction() == BatchActionType.RELOAD_RESOURCES) {
            LogContext.setValue(LogContextKey.ACTION, EServerAction.SERVER_RELOAD.name());
        }
    }

    /**
     * Returns true unless the action is an AuthorizedProjectsAction, ProjectConfigurationAction or
     * GetProjectConfigurationsCommand.
     */
    public static boolean isPlainCommand(BatchAction serverCmd) {
        return !(serverCmd instanceof AuthorizedProjectsAction)
            && !(serverCmd instanceof ProjectConfigurationAction)
            && !(serverCmd instanceof GetProjectConfigurationsCommand);
    }
}
