/*
 * Starts the application when the container initializes this servlet and stops it when the
 * container destroys it; the servlet answers no requests. The application name is the context path
 * without its leading slash. If reading the context path fails, the name falls back to the last
 * segment of the real path, and then to a generated UID.
 */
package com.tormerel.core.application;

import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.util.StringUtil;

import java.io.IOException;

import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class InitServlet extends GenericServlet {
	private static final long serialVersionUID = 3332216478701743364L;
	private Application application;

	/**
	 * Ignores every request; the work happens only in init and destroy.
	 */
	@Override
	public void service(ServletRequest req, ServletResponse res) throws ServletException, IOException {
		// not_used: Do nothing...
	}

	@Override
	public void init() throws ServletException {
		final String appName = resolveAppName();

		// The started instance is kept so that destroy can stop it.
		Application.startApplication(appName);
		application = Application.getInstance();
	}

	private String resolveAppName() {
		String result = null;

		try {
			// For the root context the path is an empty string, so the name is empty and the
			// fallbacks are not reached.
			result = getServletContext().getContextPath();
			if (result.startsWith("/")) {
				result = result.substring(1);
			}

		} catch (Exception e) {
			ErrorUtil.handleThrowable(e);

			try {
				// fall back to the last segment of the real path
				String realPath = getServletContext().getRealPath("/");
				// The last character of the real path serves as the separator and is escaped for
				// the regex. For '/opt/app/', splitting on '/' drops the trailing empty string, so
				// the name is 'app'; a trailing backslash becomes the regex '\\\\'.
				String separator = String.valueOf(realPath.charAt(realPath.length() - 1)).replace("\\", "\\\\");
				String[] path = realPath.split(separator);
				result = path[path.length - 1];

			} catch (Exception e2) {
				ErrorUtil.handleThrowable(e2);

				// Last resort: a generated unique id as the name.
				result = StringUtil.createUID();
			}
		}

		return result;
	}

	@Override
	public void destroy() {
		// Any Throwable from stopping is logged with the FAILOVER code instead of reaching the
		// container.
		try {
			if (application != null) {
				application.stop();
			}

		} catch (Throwable e) {
			ThrowableUtil.wrapWithCode("Application stop", e, LOG_ERROR_CODE.FAILOVER).log();
		}
	}
}
