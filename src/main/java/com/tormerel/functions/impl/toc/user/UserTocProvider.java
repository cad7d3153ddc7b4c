/*
 * Creates the per-session TOC from the group project and keeps it in the subsession so later
 * requests reuse it. Creation runs inside a timed, logged action: it builds the TOC from the
 * project's TOC definition, publishes a creation event and then applies GUI-specific defaults.
 * Lookups prefer a cached TOC. For map overlay requests, a separately stored overlay TOC is used
 * when one exists.
 */
package com.tormerel.functions.impl.toc.user;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.tormerel.core.application.ApplicationContextProvider;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.toc.project.ProjectTocSettings;
import com.tormerel.functions.impl.toc.user.event.UserTocCreatedEvent;
import com.tormerel.rest.api.clientjs.operation.remote.EOpContext;

import org.apache.commons.lang3.Validate;

@Singleton
public class UserTocProvider implements UserTocSource {

	@Inject
    GuiResolver guiResolver;

	@Override
	public UserToc2 createToc(GroupProject groupProject) {
		try (TimedAction action = new TimedAction("Create a TOC in the current session", Logs.USER)) {
			// A project without a TOC yields null, which callers must handle.
			if (groupProject.getProject().findToc(action) != null) {
				action.addMessage("Get the project TOC");
				UserToc userToc = new UserToc(groupProject, new ProjectTocSettings(groupProject.getProject().getTocDefinition()), action);
				// The event is published before the GUI defaults are applied, so listeners see the
				// TOC before setDynamic may change it.
				publishCreatedEvent(userToc);
				applyDefaultState(userToc);
				return userToc;
			} else {
				action.addMessage("No TOC in the project");
				return null;
			}
		}
	}

	@Override
	public UserToc2 getCurrentToc() {
		UserToc2 userToc;
	    if (SubsessionManager.hasAttribute(SessionAttribute.ID.TOC)) {
	        UserToc cachedToc = (UserToc) SubsessionManager.getAttribute(SessionAttribute.ID.TOC);
	        // A cached TOC reloads its late nodes on every retrieval.
	        cachedToc.reloadLateNodes();
	        userToc = cachedToc;
	    } else {
	    	userToc = createToc(GroupProjectSession.requireGroupProject());
	    	// Whatever createToc returns is stored, including null for a project without a TOC.
	    	SubsessionManager.setAttribute(SessionAttribute.ID.TOC, userToc);
	    }
		return userToc;
	}

	@Override
	public UserToc2 getTocForContext(EOpContext ctx) {
		Validate.notNull(ctx);
		if (ctx == EOpContext.MAP_OVERLAY && SubsessionManager.hasAttribute(SessionAttribute.ID.TOC_MAP_OVERLAY)) {
			return (UserToc2) SubsessionManager.getAttribute(SessionAttribute.ID.TOC_MAP_OVERLAY);
		}
		return this.getCurrentToc();
	}

	@Override
	public UserToc2 getOrCreateToc(GroupProject groupProject) {
		// Unlike getCurrentToc, this returns a cached TOC without reloading late nodes, and a
		// newly created TOC is not stored in the subsession.
		if(SubsessionManager.hasAttribute(SessionAttribute.ID.TOC)) {
			return (UserToc2) SubsessionManager.getAttribute(SessionAttribute.ID.TOC);
		}
		return createToc(groupProject);
	}

	private static void publishCreatedEvent(UserToc userToc) {
		InjectorHolder.getInjector().getInstance(ApplicationContextProvider.class).getApplicationContext().publishEvent(new UserTocCreatedEvent(userToc));
	}

	private void applyDefaultState(UserToc userToc) {
		// Only the FlexJS client gets a non-dynamic TOC; other clients keep the default.
		if(guiResolver.isFlexjs()) {
			userToc.setDynamic(false);
		}
	}

}
