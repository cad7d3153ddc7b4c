package com.tormerel.core.modelandview;

import com.tormerel.core.controller.jsp.EJsp;
import com.tormerel.core.util.ThrowableUtil;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class forwards the response string to a jsp.
 */
class JspView extends ABaseView {

    /**
     * jsp to render
     */
    private final EJsp jsp;

    /**
     * @param jsp
     *            to render
     */
    public JspView(EJsp jsp) {
        super(ContentType.HTML);
        this.jsp = jsp;
    }

    /**
     * The forwarded page reads the render string from the "content" attribute.
     */
    @Override
    protected void renderContent(String renderString, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // expose string to jsp
        request.setAttribute("content", renderString);
        // forward to the jsp
        final RequestDispatcher dispatcher = request.getRequestDispatcher(this.jsp.getPath());
        // A null dispatcher is turned into an exception so a missing page does not produce an
        // empty response.
        if (dispatcher != null) {
            dispatcher.forward(request, response);
        } else {
            throw ThrowableUtil.wrap("failed to get request dispatcher (path: " + this.jsp.getPath() + ")", null);
        }
    }
}
