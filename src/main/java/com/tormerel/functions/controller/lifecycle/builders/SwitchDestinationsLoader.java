/*
 * Builds the client bean that lists the destinations the current user can switch to, or returns
 * null when there is nothing to offer. getSwitchDestinations reads the destinations from the user
 * message for the authorization's identifier and discards the void and single-implicit cases.
 * buildSwitchDestinations turns each destination into a definition bean in the project language,
 * records the source names and passes the bean to the custom extension hook. build goes through
 * applySwitchDestinations, which wraps the work in start and done logging and, unlike the other
 * loaders here, returns the bean instead of setting it on the init response.
 */
package com.tormerel.functions.controller.lifecycle.builders;

import com.tormerel.comm.beans.wocomm_cs.SWITCH_DESTINATIONS_Client;
import com.tormerel.comm.beans.wocomm_cs.SWITCH_DESTINATION_DEF_Client;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.appli.SwitchDestination;
import com.tormerel.core.project.instance.ProjectResolver;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.custom.SynCustomExtensions;

import java.util.List;

public class SwitchDestinationsLoader extends AbstractLifecycleBuilder<SWITCH_DESTINATIONS_Client> {

	public SwitchDestinationsLoader(GetInitHandler getInitHandler) {
		super(getInitHandler);
	}

	public SWITCH_DESTINATIONS_Client applySwitchDestinations() {
		logStart();
		try {
			return buildSwitchDestinations();
		} finally {
			logDone();
		}
	}

	public static List<SwitchDestination> getSwitchDestinations(GetInitHandler context) {
		List<SwitchDestination> switchDestinations = context.resolveUserMessage().findSwitchDestinations(context.getAuthorization().getIdentifier());
		// A void list yields null, so callers must read null as "no switch destinations".
		if (Objects.isVoid(switchDestinations)) {
			return null;
		}
		// One destination that was not explicitly configured counts as nothing to switch to: a
		// single implicit entry gives null, while a single configured entry is returned.
		if (switchDestinations.size()==1 && !switchDestinations.get(0).isExplicitelyConfigured()) {
			return null;
		}
		return switchDestinations;
	}

	public SWITCH_DESTINATIONS_Client buildSwitchDestinations() {
		List<SwitchDestination> switchDestinations = getSwitchDestinations(getHandler());

		if(Objects.isVoid(switchDestinations)) {
			return null;
		}

		// Every destination's definition is built in this language, resolved from the project that
		// the handler's project config file points to.
		ELanguage defaultLanguage = InjectorHolder.getInjector().getInstance(LanguageResolver.class).resolveProjectLanguage(ProjectResolver.resolve(getHandler().getProject().getConfigFile()));
		SWITCH_DESTINATIONS_Client bean = new SWITCH_DESTINATIONS_Client();
		List<SWITCH_DESTINATION_DEF_Client> switchdestinations = bean.getSWITCH_DESTINATION_DEVES();

		for (SwitchDestination switchDestination : switchDestinations) {
			SWITCH_DESTINATION_DEF_Client switchDestinationDefClient = switchDestination.getSwitchDestinationDefClient(defaultLanguage);
			// A destination whose definition is null is skipped entirely, including the
			// source-name assignment below.
			if (switchDestinationDefClient != null) {
				switchdestinations.add(switchDestinationDefClient);

				// A destination whose project id equals the user's identifier sets Source_Name
				// from its id; any other sets Sourcewindow_Name from its window name. Later
				// matches overwrite earlier ones, so the last destination of each kind wins.
				if (getHandler().getAuthorization().getIdentifier().equals(switchDestination.getProjectId())) {
					bean.setSource_Name(switchDestination.getSwitchDestinationID());
				} else {
					bean.setSourcewindow_Name(switchDestination.getSourceWindowName());
				}
			}
		}

		// The extension hook sees the fully filled bean and can change it before it is returned.
		SynCustomExtensions.getInstance().onGetSwitchDestinations(bean);
		return bean;
	}

	@Override
	public AGui5Bean build() {
		return applySwitchDestinations();
	}
}
