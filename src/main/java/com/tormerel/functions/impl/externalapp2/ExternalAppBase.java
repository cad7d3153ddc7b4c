package com.tormerel.functions.impl.externalapp2;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.Display_Mode_Iframe;
import com.tormerel.core.config.project.Display_Mode_Popup;
import com.tormerel.core.config.project.Externalapp_;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.util.StringUtil;

import java.math.BigInteger;

/**
 * Shared base for external applications: holds the config, where the result is shown and the two
 * URL parameter flags read once at construction.
 */
public abstract class ExternalAppBase<E extends Externalapp_, C extends ConfigParameter> implements ExternalApp<E, C> {

	private final static GuiResolver guiService = InjectorHolder.getInjector().getInstance(GuiResolver.class);

	public static final String EXTAPP_TYPE = "extapp";

	/**
	 * Each instance gets its own generated id, so two apps built from the same config still have
	 * different identifiers.
	 */
	private final String identifier = StringUtil.createUID();

	private final E externalApp;

	private final ResultDisplayTarget source;

	private final boolean addClientParam;

	private final boolean addLanguageParam;

	public ExternalAppBase(final E externalApp, final ResultDisplayTarget source) {
		this.externalApp = externalApp;
		this.source = source;
		// A null config is accepted; both parameter flags then stay false.
		if(externalApp != null){
			addClientParam = externalApp.isAdd_Client_Param();
			addLanguageParam = externalApp.isAdd_Language_Param();
		} else {
			addClientParam = false;
			addLanguageParam = false;
		}
	}

	@Override
	public String getIdentifier(){
		return identifier;
	}

	@Override
	public final E getConfig() {
		// Config is checked on every access, but only when present; callers must still handle a
		// null return.
		if (externalApp != null) {
			externalApp.check();
		}
		return externalApp;
	}

	@Override
	public String getAccessFlagId(){
		final Externalapp_ config = getConfig();
		if(config == null){
			return null;
		}
		return config.getUm_Acc_Flag_Id();
	}

	@Override
	public boolean isDisabled() {
		// A missing config counts as enabled.
		return externalApp != null && externalApp.isDisabled();
	}

	@Override
	public ResultDisplayTarget getSource() {
		return source;
	}

	@Override
	public BigInteger getPopupWidth() {
		// Unlike getConfig, the popup size and icon getters dereference the config without a null
		// check, so they need a non-null config.
		return externalApp.getPopupwidth();
	}

	@Override
	public BigInteger getPopupHeight() {
		return externalApp.getPopupheight();
	}

	@Override
	public String getIconUrl() {
		// The mobile check comes before the flexjs check, so a client reporting both gets the
		// mobile icon.
		if (guiService.isMobile()) {
			return externalApp.getExtapp_Icon_Mobile();
		}
		else if (guiService.isFlexjs()) {
			return externalApp.getExtapp_Icon_Flexjs();
		}
		else {
			return externalApp.getExtapp_Icon();
		}
	}

	/**
	 * The iframe mode wins when both are configured; null when neither is.
	 */
	public static String resolveTarget(final Display_Mode_Iframe iframe, final Display_Mode_Popup popup) {
		if (iframe != null)
			return iframe.getTarget();
		else if (popup != null)
			return popup.getTarget();
		else
			return null;
	}

	/**
	 * Options apply only to a pure popup; with an iframe present, or no mode at all, the result is
	 * "" rather than null.
	 */
	public static String resolvePopupOptions(final Display_Mode_Iframe iframe, final Display_Mode_Popup popup) {
		if (null == iframe && null != popup)
			return popup.getPopup_Options();
		else
			return "";
	}

	@Override
	public boolean isAddClientParam(){
		return addClientParam;
	}

	@Override
	public boolean isAddLanguageParam(){
		return addLanguageParam;
	}

	/**
	 * Whether the client shows buttons for the application, as configured.
	 */
	public boolean isProvideButtons() {
		return externalApp.isProvide_Buttons();
	}
}
