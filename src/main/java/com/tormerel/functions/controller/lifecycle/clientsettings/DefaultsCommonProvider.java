/*
 * Assembles the DEFAULTS_COMMON_Client bean of shared client defaults from several sources: the
 * handler's authorization locales and project settings, the project's DEFAULTS_COMMON_Config, the
 * user's number format, the session's group project and the application-wide PROJECTS_Config.
 * buildClient brackets the work with logStart and logDone, so logDone runs even when a lookup
 * throws, and build returns the same bean as an AGui5Bean. getCommonConfig is static, so any code
 * holding a GetInitHandler can read the same config this builder uses.
 */
package com.tormerel.functions.controller.lifecycle.clientsettings;

import com.tormerel.comm.beans.wocomm_cs.DEFAULTS_COMMON_Client;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.license.ProductEdition;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.appli.PROJECTS_Config;
import com.tormerel.core.config.project.DEFAULTS_COMMON_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.functions.controller.lifecycle.builders.AbstractLifecycleBuilder;
import com.tormerel.functions.controller.lifecycle.builders.GetInitHandler;
import com.tormerel.functions.controller.lifecycle.builders.SwitchDestinationsLoader;

import java.math.BigInteger;

public class DefaultsCommonProvider extends AbstractLifecycleBuilder<DEFAULTS_COMMON_Client> {

	public DefaultsCommonProvider(GetInitHandler handler) {
		super(handler);
	}

	public DEFAULTS_COMMON_Client buildClient() {
		logStart();
		try {
			return initDefaultsCommon();
		} finally {
			logDone();
		}
	}

	private DEFAULTS_COMMON_Client initDefaultsCommon() {
		DEFAULTS_COMMON_Client client = new DEFAULTS_COMMON_Client();
		client.setRef_Storedquery(getHandler().getAuthorization().getLocales().getStoredQuery());
		client.setList_Advanced_Min_Length(getHandler().getProject().getGenericSearchConfig().getStart_Min_Length());
		client.setList_Advanced_Timeout(getHandler().getProject().getGenericSearchConfig().getStart_Search_Timeout());
		// Separators come from the user's locale. The grouping separator is set only when the
		// common config enables group numbers; otherwise that field stays unset.
		NumberFormatter formatter = NumberFormatter.forUserLocale();
		client.setDecimal_Separator(formatter.getDecimalSeparator());
		DEFAULTS_COMMON_Config config = getCommonConfig(getHandler());
		if (config.isUse_Group_Numbers()) {
			client.setGroup_Separator(formatter.getGroupingSeparator());
		}
		// Date and time patterns come from the session's group project, obtained through
		// requireGroupProject and markStarted, not from the handler's project used for the other
		// settings.
		Project project = GroupProjectSession.requireGroupProject().markStarted();
		client.setDateformat(project.getDateFormat().toPattern());
		client.setTimeformat(project.getTimeFormat().toPattern());
		applyPrecision(client);
		client.setCompactsearch(getHandler().getProject().isCompactSearch());
		client.setUse_Relatebrowser(config.isUse_Relatebrowser());
		// Show_Search is copied only when the GUI resolver reports the flexjs client; for any
		// other client the field is left unset.
		if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isFlexjs()) {
			client.setShow_Search(config.isShow_Search());
		}
		client.setShow_Search_Concatenations(config.isShow_Search_Concatenations());
		client.setProject_Choice_Tabbed(isProjectChoiceTabbed());
		client.setTarget_In(ApplicationServices.getHtmlTarget(getHandler().getProject().getTitle()));
		client.setAdminemail(config.getAdminemail());
		client.setHide_Docking_Menu(config.isHide_Docking_Menu());
		// The version text joins the edition's display version and label with a comma and a space.
		client.setVersion(ProductEdition.WEBOFFICE.getDisplayVersion() + ", " + ProductEdition.WEBOFFICE.getLabel());
		// The search-result event setting is sent as its toString form.
		client.setSearchresult_Event(config.getSearchresult_Event().toString());
		return client;
	}

	/**
	 * Each of the three precision settings is read from the project's map elements config and
	 * passed through BigInteger.valueOf, because the bean fields take BigInteger values.
	 */
	private void applyPrecision(DEFAULTS_COMMON_Client client) {
		client.setResultprecision(BigInteger.valueOf(getHandler().getProject().getMapElementsConfig().getResultprecision().getValue()));
		client.setResultprecision_Measure(BigInteger.valueOf(getHandler().getProject().getMapElementsConfig().getMeasure().getValue()));
		client.setResultprecision_Mainproj(BigInteger.valueOf(getHandler().getProject().getMapElementsConfig().getMainproj().getValue()));
	}

	public static DEFAULTS_COMMON_Config getCommonConfig(GetInitHandler handler) {
		return handler.getProject().findConfig(DEFAULTS_COMMON_Config.class);
	}

	/**
	 * Tabbed project choice needs both the application-wide flag and a non-null switch destination
	 * list for this handler. Because && short-circuits, the destinations are loaded only when the
	 * flag is on.
	 */
	private boolean isProjectChoiceTabbed() {
		return DefaultApplicationConfiguration.getCurrent().getConfig(PROJECTS_Config.class).isProject_Choice_Tabbed()
				&& SwitchDestinationsLoader.getSwitchDestinations(getHandler()) != null;
	}

	@Override
	public AGui5Bean build() {
		return buildClient();
	}

}
