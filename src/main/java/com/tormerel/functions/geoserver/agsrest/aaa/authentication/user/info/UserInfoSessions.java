/*
 * Keeps one NamedUserInfoStore per session under the NAMED_USER_INFOS attribute. current reads it
 * from the subsession and creates and stores it through the injector when absent, so later calls
 * get the same instance. find and clear work on a given WebSession instead.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.functions.geoserver.agsrest.portal.NamedUserInfoStore;

import java.util.Optional;

public class UserInfoSessions {

	private UserInfoSessions() {
	}

	public static void clear(WebSession session) {
		if (session.hasAttribute(SessionAttribute.ID.NAMED_USER_INFOS)) {
			// The store is emptied before its attribute is removed, so anyone still holding it
			// sees no entries.
			find(session).ifPresent(NamedUserInfoStore::clear);
		}
		// Removed even when absent.
		session.removeAttribute(SessionAttribute.ID.NAMED_USER_INFOS);
	}

	public static NamedUserInfoStore current() {
		if (SubsessionManager.hasAttribute(SessionAttribute.ID.NAMED_USER_INFOS)) {
			return (NamedUserInfoStore) SubsessionManager.getAttribute(SessionAttribute.ID.NAMED_USER_INFOS);
		}
		return create();
	}

	/**
	 * Same as {@link #current()}.
	 */
	public static NamedUserInfoStore getCurrent() {
		return current();
	}

	public static Optional<NamedUserInfoStore> find(WebSession session) {
		if (session.hasAttribute(SessionAttribute.ID.NAMED_USER_INFOS)) {
			// Unlike current, the stored value is read through getValue on the session attribute.
			NamedUserInfoStore userInfo = (NamedUserInfoStore) session.getAttribute(SessionAttribute.ID.NAMED_USER_INFOS)
					.getValue();
			return Optional.of(userInfo);
		}
		return Optional.empty();
	}

	private static NamedUserInfoStore create() {
		NamedUserInfoStore instance = InjectorHolder.getInjector().getInstance(NamedUserInfoStore.class);
		// Stored right away, so the next current call returns this instance instead of creating
		// another.
		SubsessionManager.setAttribute(SessionAttribute.ID.NAMED_USER_INFOS, instance);
		return instance;
	}

}
