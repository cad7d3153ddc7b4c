package com.tormerel.core.controller;

import com.tormerel.core.controller.ServletContextHelper.ContextParameter;

import com.tormerel.core.BuildInfo;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.n.DigestUtil;
import com.tormerel.core.util.file.FileUtil;

import java.io.File;

import javax.servlet.ServletContext;

/**
 * Helper for the servlet context.
 */
public class ServletContextHelper {
    /**
     * Placeholder for the web root.
     */
    public static final String WEBROOT_PLACEHOLDER = "<%webroot%>";

    /**
     * The context is static, so the last constructed helper sets it for all static accessors.
     * Before any construction, the accessors other than getRealRootPath throw
     * NullPointerException.
     */
    private static ServletContext servletContext;
    /**
     * Per-instance counter. The helper is idle when the count is zero or negative.
     */
    private int count = 0;

    public enum ContextParameter {
        configuration_path,
        workspace,
    }

    public ServletContextHelper(ServletContext context) {
        ServletContextHelper.servletContext = context;
    }

    /**
     * Gets the absolute path to the current servlet context (i.e. web application base url).
     * @return The path.
     */
    public static String getRealRootPath() {
        return getRealPath(servletContext);
    }

    /**
     * Gets the context path, e.g. /syn_gui (path is case sensitive).
     * @return The path.
     */
    public static String getContextPath() {
        return servletContext.getContextPath();
    }

    /**
     * Gets the server info.
     * @return The info.
     */
    public static String getServerInfo() {
        return servletContext.getServerInfo();
    }

    /**
     * Gets the value of an init parameter assigned within the web descriptor.
     * @param context The context parameter to retrieve.
     * @return The value.
     */
    public static String getInitParameter(ContextParameter context) {
        return servletContext.getInitParameter(context.toString());
    }

    public static void checkWebDescriptor() {
        final String WEB_XML = "WEB-INF/web.xml";
        File file = new File(FileUtil.FileLocation.ROOT.getDirectory(), WEB_XML);
        String hash = DigestUtil.digestFile(file);
        // The descriptor's digest is compared with the build hash. A mismatch is only logged and
        // does not stop startup.
        if (!hash.equals(BuildInfo.getGitHash3())) {
            new UncheckedException("The web deployment descriptor " + file.getAbsolutePath()
                    + " has been modified. To avoid configuration settings to be lost during an upgrade, please edit only the file web_user.xml.",
                    null,
                    LOG_ERROR_CODE.WEB_DESCRIPTOR_CHANGED).log();
        }
    }

    public static boolean isSameContext(String uriPath) {
        // getContext returns null for a URI outside the container's known contexts, and this
        // method then reports false. Two contexts count as the same when their real root paths are
        // equal.
        ServletContext c = servletContext.getContext(uriPath);
        if (c != null) {
            String curPath = getRealPath(servletContext);
            String destPath = getRealPath(c);
            return curPath.equals(destPath);
        }
        return false;
    }

    private static String getRealPath(ServletContext ctx) {
        return ctx != null ? ctx.getRealPath("") : "";
    }

    public boolean isIdle() {
        return count <= 0;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

	/** Same as {@link #getInitParameter(ContextParameter)}. */
	public static String getContextParameter(ContextParameter contextParameter) {
		return getInitParameter(contextParameter);
	}
}
