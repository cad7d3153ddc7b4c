/*
 * Builds the bookmarks settings bean for the session user by mapping that user's bookmarks,
 * resolved with the handler's authorization, and adding the project's save flag and an optional
 * title alias; buildClient wraps this in start and done logging, and build returns the same bean
 * through the generic builder type.
 */
package com.tormerel.functions.controller.lifecycle.clientsettings;

import com.tormerel.comm.beans.wocomm_cs.BOOKMARKS_Client;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.controller.lifecycle.builders.AbstractLifecycleBuilder;
import com.tormerel.functions.controller.lifecycle.builders.GetInitHandler;
import com.tormerel.functions.impl.geobookmarks.mapping.BookmarksClientMapper;

public class BookmarksProvider extends AbstractLifecycleBuilder<BOOKMARKS_Client> {

	public BookmarksProvider(GetInitHandler handler) {
		super(handler);
	}

	public BOOKMARKS_Client buildClient() {
		logStart();
		try {
			return initBookmarks();
		} finally {
			// Inside finally, so the done log is written even when the bookmark lookup throws.
			logDone();
		}
	}

	private BOOKMARKS_Client initBookmarks() {
		// Without a session user an empty bean is returned, and none of the project display
		// settings below are applied.
		if (SessionUsers.getCurrent() == null) {
			return new BOOKMARKS_Client();
		}
		BOOKMARKS_Client client = BookmarksClientMapper.toClient(SessionUsers.getCurrent().resolveBookmarks(getHandler().getAuthorization()));
		client.setSave_User_Bookmarks(getHandler().getProject().getProjectDisplay().isSaveUserBookmarks());
		// The alias is only set when a title bundle is present; otherwise this method leaves it
		// untouched.
		if (getHandler().getProject().getProjectDisplay().getTitleBundle().isPresent()) {
			client.setAlias(ResourceLookup.getDefaultValue(getHandler().getProject().getProjectDisplay().getTitleBundle().get()));
		}
		return client;
	}

	@Override
	public AGui5Bean build() {
		return buildClient();
	}

}
