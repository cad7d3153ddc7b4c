package com.tormerel.functions.controller.savestate.create;

import com.tormerel.comm.beans.wocomm_cs.GET_SAVE_STATE_Client;
import com.tormerel.functions.controller.savestate.SaveStateOperation;
import com.tormerel.functions.impl.toc.user.UserTocSource;
import com.tormerel.util.StringUtil;

/**
 * Creates a user save state under a newly generated state id.
 */
public class CreateUserSaveState extends SaveStateOperation {

	/**
	 * Used as the TimedAction prefix for this operation's log messages.
	 */
	private static final String LOG_PREFIX = "CREATE USER SAVESTATE :: ";

	public CreateUserSaveState (GET_SAVE_STATE_Client client,
			String projectName,	String userName, UserTocSource staticTOC) {

		super (client, projectName, userName, staticTOC);
	}
	

	/**
	 * Every call returns a fresh id, so each create writes a new state rather than overwriting an
	 * existing one.
	 */
	@Override
	protected String getStateId () {
		// generate a new unique state id
		return StringUtil.createUID();	
	}
		
	
	@Override
	protected String getLogPrefix () {
		return LOG_PREFIX;
	}

	
}
