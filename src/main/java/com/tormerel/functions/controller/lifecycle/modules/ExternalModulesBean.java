/*
 * Builds the external-module block of the init response from the project's EXTERNAL_MODULE_Config
 * parameters. build() delegates to buildExternalModules, which wraps the work in start/done
 * logging, stores the result on the handler's init response and returns what the response then
 * holds. Each config that passes the GUI filter is converted by toModuleDef. That method maps the
 * call mode and title, derives the display mode, popup options and target from the iframe/popup
 * pair, and gates the user-context and display-once flags on a UserManager read connection. It
 * also sets the id, size and module URL.
 */
package com.tormerel.functions.controller.lifecycle.modules;

import com.tormerel.comm.beans.wocomm_cs.EXTERNAL_MODULES_Client;
import com.tormerel.comm.beans.wocomm_cs.EXTERNAL_MODULE_DEF_Client;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.EXTERNAL_MODULE_Config;
import com.tormerel.core.config.project.Externalapp_Call_Mode_List;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.controller.lifecycle.builders.AbstractLifecycleBuilder;
import com.tormerel.functions.controller.lifecycle.builders.GetInitHandler;
import com.tormerel.functions.impl.externalapp2.CallMethodMapper;
import com.tormerel.functions.impl.externalapp2.DisplayModeMapper;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;

public class ExternalModulesBean extends AbstractLifecycleBuilder<EXTERNAL_MODULES_Client> {

	/**
	 * Ctor, requires a {@link GetInitHandler}
	 * 
	 * @param handler
	 */
	public ExternalModulesBean(GetInitHandler handler) {
		super(handler);
	}

	/**
	 * Creates the external modules in the init response of the current handler
	 * 
	 * 
	 * @return a {@code EXTERNAL_MODULES_Client}
	 */
	public EXTERNAL_MODULES_Client buildExternalModules() {
		logStart();
		try {
			// The value set here may be null when there are no configs, in which case the init
			// response carries no external-modules block.
			getHandler().getInitResponse().setEXTERNAL_MODULES(buildModulesClient());
		} finally {
			logDone();
		}
		// Reads back from the init response, so the caller receives exactly what was stored,
		// including null.
		return getHandler().getInitResponse().getEXTERNAL_MODULES();
	}

	private EXTERNAL_MODULES_Client buildModulesClient() {
		EXTERNAL_MODULE_Config[] configs = getHandler().getProject().getParameters(EXTERNAL_MODULE_Config.class);
		// Returning null rather than an empty client keeps the block out of the response entirely
		// when the project defines no modules.
		if (Objects.isVoid(configs))
			return null;

		EXTERNAL_MODULES_Client client = new EXTERNAL_MODULES_Client();
		
		for (EXTERNAL_MODULE_Config config : configs) {
			
			// In flexjs GUI mode, configs not marked for the flex client are dropped. In any other
			// mode every config is kept.
			if(InjectorHolder.getInjector().getInstance(GuiResolver.class).isFlexjs() && ! config.isUse_In_Flex_Client()) {
				continue;
			}
			
			client.getEXTERNAL_MODULE_DEVES().add(toModuleDef(config));
		}
		return client;
	}

	private static EXTERNAL_MODULE_DEF_Client toModuleDef(EXTERNAL_MODULE_Config config) {
		EXTERNAL_MODULE_DEF_Client client = new EXTERNAL_MODULE_DEF_Client();

		client.setMethod(CallMethodMapper.toHttpMethod(config.getCall_Mode()));
		client.setTitle(getTitle(config));

		// Display mode, popup options (next line) and target are all derived from the same
		// iframe/popup settings, so changing one setting affects all three.
		client.setDisplay_Mode(DisplayModeMapper.resolveWindowPosition(config.getDISPLAY_MODE_IFRAME(), config.getDISPLAY_MODE_POPUP()).getDisplayMode());
		client.setPopup_Options(ExternalAppBase.resolvePopupOptions(config.getDISPLAY_MODE_IFRAME(), config.getDISPLAY_MODE_POPUP()));

		applyProvideUsercontext(config, client);

		client.setTarget_Out(ExternalAppBase.resolveTarget(config.getDISPLAY_MODE_IFRAME(), config.getDISPLAY_MODE_POPUP()));

		client.setRemovable(config.isRemovable());
		// Docking needs HTTP GET, so a config marked dockable but using another call mode is sent
		// as not dockable.
		client.setDockable(config.isDockable() && config.getCall_Mode() == Externalapp_Call_Mode_List.HTTP___GET);

		applyDisplayOnlyOnce(config, client);

		applyId(config, client);

		client.setUnload_Callback(config.getUnload_Callback());

		client.setWidth(config.getWidth());
		client.setHeight(config.getHeight());

		applyModuleUrl(config, client);

		return client;
	}

	protected static String getTitle(EXTERNAL_MODULE_Config config) {
		// The title is the resource lookup's default value for the app name. A null lookup result
		// becomes an empty string, so the client never gets a null title.
		String title = ResourceLookup.getDefaultValue(config.getExternappname());
		if (title != null)
			return title;
		else
			return "";
	}

	private static void applyProvideUsercontext(EXTERNAL_MODULE_Config config, EXTERNAL_MODULE_DEF_Client client) {
		// The user context is provided only if either option is set and UserManager reports a
		// read connection.
		client.setProvide_Usercontext((config.isProvide_Usercontext() || config.isProvide_Usercontext_As_Authorization_Basic_Header_Field())
				&& UserManager.hasReadConnection());
	}

	private static void applyDisplayOnlyOnce(EXTERNAL_MODULE_Config config, EXTERNAL_MODULE_DEF_Client client) {
		// As with the user context, a display-once config without a read connection is sent with
		// the flag off.
		client.setDisplay_Only_Once(config.isDisplay_Only_Once() && UserManager.hasReadConnection());
	}

	private static void applyId(EXTERNAL_MODULE_Config config, EXTERNAL_MODULE_DEF_Client client) {
		client.setId(new ModuleId(config).resolve());
	}

	private static void applyModuleUrl(EXTERNAL_MODULE_Config config, EXTERNAL_MODULE_DEF_Client client) {
		// The language and client parameters are added to the Url before getFullUrl is read, so
		// they appear in the URL sent to the client.
		Url url = UrlFactory.INSTANCE.createUrl(config.getModule_Url());
		applyUrlParams(config, url);
		client.setModule_Url(url.getFullUrl());
	}

	private static void applyUrlParams(EXTERNAL_MODULE_Config config, Url url) {
		if (config.isAdd_Language_Param())
			UrlFactory.setLanguageParam(url);
		if (config.isAdd_Client_Param())
			UrlFactory.setClientParam(url);
	}

	@Override
	public AGui5Bean build() {
		return buildExternalModules();
	}

}
