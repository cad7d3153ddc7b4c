/*
 * Default methods that give work running outside a real HTTP call a session of its own. A
 * synthetic request is registered with the websession registry, tagged with the task name and the
 * REST API user, and turned into a session slot. createSubsessionReference and removeSubsession
 * are meant to be called as a pair.
 */
package com.tormerel.rest.session;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.WebSessionSlot;
import com.tormerel.core.sessionmanagement.request.RequestLogContext;
import com.tormerel.core.sessionmanagement.subsession.SessionHolders;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;

public interface IWithRestfulApiSession {

	default WebSessionSlot createSubsessionReference(String taskname) {
		
		RestfulApiHttpRequest request = new RestfulApiHttpRequest();
		SessionManager sessionManager = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class)
				.register(request);
		try {
			InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).getLogContext().setTaskName(request,
					taskname);
			SessionUsers.setSessionUser(UserFactory.getRestfulApiUser());
		} finally {
			// Being in finally, the request log context is filled in even when setting the task
			// name or the user throws.
			RequestLogContext.populateRequestContext(request);
		}
		return SessionHolders.createHolderFromWebSession(sessionManager);
	}
	
	default void removeSubsession(WebSessionSlot subsessionReference) {
		
		// After unregistering, the PROJECT log key and the current subsession are cleared so that
		// no state from this task is left behind for later work.
		InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).unregister(subsessionReference);
		LogContext.removeKey(LogContextKey.PROJECT);
		SubsessionManager.clearCurrent();
	}
	
}
