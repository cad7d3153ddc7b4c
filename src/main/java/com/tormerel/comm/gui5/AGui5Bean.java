package com.tormerel.comm.gui5;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.handler.IContext;

/**
 * Base of the beans of the GUI5 client protocol. The context the beans are built in is held per
 * thread (request): it is set before any bean is built.
 */
public abstract class AGui5Bean extends AJaxbBean {

	private static final ThreadLocal<IContext> GUI5_CONTEXT = new ThreadLocal<>();

	/** Sets the context for the beans built in this thread. */
	public static void setGui5Context(IContext context) {
		GUI5_CONTEXT.set(context);
	}

	/** The context set for this thread, null if none was set. */
	public static IContext getGui5Context() {
		return GUI5_CONTEXT.get();
	}
}
