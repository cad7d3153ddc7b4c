/*
 * Lists the saved state resolve choices offered to the client. They are looked up by application
 * name and the group project's partner, with a default "no state resolve" entry placed first.
 * Names are localized into the session language, and the list goes on the init response through
 * setSTATE_RESOLVES.
 */
package com.tormerel.functions.controller.lifecycle.builders;

import com.tormerel.comm.beans.wocomm_cs.STATE_RESOLVES_Client;
import com.tormerel.comm.beans.wocomm_cs.STATE_RESOLVE_DEF_Client;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.application.Application;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.application.stateresolve.StateResolves;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.appli.STATE_RESOLVE_Config;
import com.tormerel.core.config.appli.State_Name_Config;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.i18n.ResourceLookup;

import java.util.List;

public class StateResolvesBuilder extends AbstractLifecycleBuilder<STATE_RESOLVES_Client>
{
	/**
	 * Sentinel id of the default entry; real entries use their row ids as strings.
	 */
	private static final String DEFAULT_ID = "-1";
	/**
	 * Translation key for the default entry's display name.
	 */
	private static final String DEFAULT_NAME_KEY = "TOOLSAVESTATE.STATE_RESOLVE.DEFAULT";

	public StateResolvesBuilder(GetInitHandler handler)
	{
		super(handler);
	}

	@Override
	public AGui5Bean build()
	{
		return fillStateResolves();
	}
	
	public STATE_RESOLVES_Client fillStateResolves()
	{
		logStart();
		try
		{
			getHandler().getInitResponse().setSTATE_RESOLVES(buildStateResolves());
		}
		finally
		{
			logDone();
		}
		return null;
	}

	private static STATE_RESOLVES_Client buildStateResolves()
	{
		final String application = Application.getInstance().getName();
		final String partner = GroupProjectSession.requireGroupProject().getProject().getPartner();
		List<STATE_RESOLVE_Config> stateResolves = StateResolves.findMatching(application, partner, false);
		// With no matches the whole block is null, so the default entry is not sent either.
		if (stateResolves.isEmpty())
		{
			return null;
		}
		final STATE_RESOLVES_Client res = new STATE_RESOLVES_Client();
		// add default entry (no state resolve selected)
		final STATE_RESOLVE_DEF_Client defDef = new STATE_RESOLVE_DEF_Client();
		defDef.setId(DEFAULT_ID);
		defDef.setName(LocalizedMessages.getInstance().translate(getLanguage(), DEFAULT_NAME_KEY, true));
		res.getSTATE_RESOLVE_DEVES().add(defDef);

		for (STATE_RESOLVE_Config sr : stateResolves)
		{
			STATE_RESOLVE_DEF_Client def = new STATE_RESOLVE_DEF_Client();
			// The row id becomes the client id; a missing state name yields an empty string rather
			// than null.
			def.setId(String.valueOf(sr.getRowID()));
			String stateName = "";
			State_Name_Config state_Name = sr.getState_Name();
			if (state_Name != null)
			{
				stateName = ResourceLookup.getValueFor(state_Name, getLanguage());
			}
			def.setName(stateName);
			res.getSTATE_RESOLVE_DEVES().add(def);
		}
		return res;
	}

	/**
	 * Resolved again for each entry from the current subsession and its preferred language.
	 */
	private static ELanguage getLanguage()
	{
		return InjectorHolder.getInjector().getInstance(LanguageResolver.class).resolveSessionLanguage(SubsessionManager.getCurrent(),
				SubsessionManager.getCurrent().getPreferredLanguage());
	}
}
