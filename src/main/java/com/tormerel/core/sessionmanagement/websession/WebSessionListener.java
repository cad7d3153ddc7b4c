/*
 * Servlet listener that keeps a static ServletContextHelper, created when the context starts, and
 * uses it to record the session timeout. A session created while the helper reports idle stores
 * its max inactive interval, in seconds, in the helper. Destroying a session removes it from the
 * injected WebsessionRegistry, and destroying the context stops the Application.
 */
package com.tormerel.core.sessionmanagement.websession;

import com.tormerel.core.application.Application;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.controller.ServletContextHelper;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

public final class WebSessionListener implements ServletContextListener, HttpSessionListener {

	/** the time out controller */
	private static ServletContextHelper	timeoutController;

	/**
	 * Constructor
	 */
	public WebSessionListener() {
		super();
	}

	@Override
	public void contextInitialized(ServletContextEvent sce) {
		WebSessionListener.timeoutController = new ServletContextHelper(sce.getServletContext());
	}

	@Override
	public void contextDestroyed(ServletContextEvent sce) {
		Application.getInstance().stop();
	}

	@Override
	public void sessionCreated(HttpSessionEvent e) {
		
		if (WebSessionListener.timeoutController.isIdle()) {
			WebSessionListener.timeoutController.setCount(e.getSession().getMaxInactiveInterval());
		}
	}

	@Override
	public void sessionDestroyed(HttpSessionEvent e) {

		WebsessionRegistry registry = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class);
		
		registry.removeWebsession(e.getSession());
	}

	/**
	 * Before contextInitialized runs there is no helper, so this reports false and
	 * getTimeoutInSeconds reports 0.
	 */
	public static boolean isTimeoutNotSetYet() {
		
		if (WebSessionListener.timeoutController == null) {
			
			return false;
		}
		
		return WebSessionListener.timeoutController.isIdle();
	}

	public static int getTimeoutInSeconds() {
		
		if (WebSessionListener.timeoutController == null) {
			
			return 0;
		}
		
		return WebSessionListener.timeoutController.getCount();
	}

	/**
	 * Needs contextInitialized to have run first, since the helper is dereferenced without a null
	 * check.
	 */
	public static void setTimeout(int timeout) {
		
		WebSessionListener.timeoutController.setCount(timeout);
	}
}
