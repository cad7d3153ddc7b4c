/*
 * Fills the LOGIN part of the handler's init response from the user the handler resolves. If there
 * is no user, or the user's identifier equals "syn_user_anonymous", the client is only flagged as
 * an anonymous login; in the second case it also carries the user's string form as user name. Any
 * other user is handed to LoginBuilder together with the project identifier and the current user
 * group.
 */
package com.tormerel.functions.controller.lifecycle.login;

import com.tormerel.comm.beans.wocomm_cs.LOGIN_Client;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.authorization.info.UserGroupSession;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.functions.controller.lifecycle.builders.AbstractLifecycleBuilder;
import com.tormerel.functions.controller.lifecycle.builders.GetInitHandler;

public class LoginBean extends AbstractLifecycleBuilder<LOGIN_Client> {

	/**
	 * Ctor, requires a {@link GetInitHandler}
	 * @param handler
	 */
	public LoginBean(GetInitHandler handler) {
		super(handler);
	}

	public LOGIN_Client updateLogin() {
		logStart();
		try {
			getHandler().getInitResponse().setLOGIN(createLogin());
		} finally {
			// This runs even when building or storing the client throws, so every logStart is
			// paired with a logDone.
			logDone();
		}

		return null;
	}

	private LOGIN_Client createLogin() {
		// The null check has to come first because the next branch calls getIdentifier on the same
		// user. Each currentUser() call asks the handler again.
		if (currentUser() == null)
			return anonymousLogin();
		else if (currentUser().getIdentifier().equals("syn_user_anonymous"))
			return anonymousUserLogin();
		else
			return userLogin();
	}

	private static LOGIN_Client anonymousLogin() {
		LOGIN_Client client = new LOGIN_Client();
		client.setAnonymous_Login(true);
		return client;
	}

	private LOGIN_Client anonymousUserLogin() {
		LOGIN_Client client = new LOGIN_Client();
		client.setUser_Name(currentUser().toString());
		client.setAnonymous_Login(true);
		return client;
	}

	private LOGIN_Client userLogin() {
		return new LoginBuilder().withUser(currentUser()).withIdentifier(getHandler().getProject().getIdentifier())
				.withGroup(UserGroupSession.currentUserGroup()).build();
	}

	private AuthorizedUser currentUser() {
		return getHandler().resolveUserMessage();
	}

	@Override
	public AGui5Bean build() {
		return updateLogin();
	}

}
