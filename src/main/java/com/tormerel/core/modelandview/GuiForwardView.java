package com.tormerel.core.modelandview;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Error;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.gui5.QueryPair;

import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Level;

/**
 * View which can be rendered for GUI5.
 *
 * It forwards the request to the forward path and, if forwarding fails, to the fallback path.
 */
public class GuiForwardView extends BaseView {

    private final String forwardPath;
    private final String fallbackPath;

    public GuiForwardView(String forwardPath, String fallbackPath) {
        this.forwardPath = forwardPath;
        this.fallbackPath = fallbackPath;
    }

    /**
     * Reads the model object as a QueryPair without a type check; any other model object fails
     * with a ClassCastException.
     */
    @Override
    /**
     * @see GuiViewModel
     */
    protected void renderMergedOutputModel(@SuppressWarnings("rawtypes") final Map model,
            final HttpServletRequest request,
            final HttpServletResponse response) throws Exception {

        // get pair from render model
        final QueryPair queryPair = (QueryPair) (model.get(ViewModel.KEY_OBJECT));

        // expose the beans of the pair to the request
        exposeBeans(queryPair, request);

        // get dispatcher and forward
        final RequestDispatcher dispatcher = request.getRequestDispatcher(forwardPath);
        if (dispatcher != null) {
            // commit forward
            try {
                // A failure here switches to the fallback path unless that path equals the forward
                // path, in which case the exception is rethrown.
                dispatcher.forward(request, response);
            } catch (Exception e) {
                // only fallback if not already in fallback mode
                if (!fallbackPath.equals(forwardPath)) {
                    // The failure message is stored on the response bean so the fallback page can
                    // show it; the beans were already exposed, so the fallback sees the same
                    // instance.
                    final Type_Gui5_Error error = new Type_Gui5_Error();
                    error.setMessage(e.getMessage());
                    queryPair.getSecond().setError(error);
                    // forward to fallback requested
                    request.getRequestDispatcher(fallbackPath).forward(request, response);
                    // mark as warning
                    if (Logs.GUI.isEnabledFor(Level.WARN)) {
                        // Logged only after the fallback forward returns; if the fallback forward
                        // throws, this warning is never written.
                        ThrowableUtil.logWarn(Logs.GUI, "failed to forward GUI5 request", e);
                    }
                } else {
                    throw e;
                }
            }
        } else {
            throw ThrowableUtil.wrap("failed to get request dispatcher (path: " + forwardPath + ")", null);
        }
    }

    /**
     * Binds all beans of the query pair to the request as attribute on specific well known names.
     */
    private static void exposeBeans(final QueryPair pair, final HttpServletRequest req) {
        // Forwarded pages look the beans up by these attribute names, so renaming them breaks
        // those pages.
        req.setAttribute("qBean", pair.getFirst());
        req.setAttribute("rBean", pair.getSecond());
        req.setAttribute("sBean", pair.getStatus());
    }
}
