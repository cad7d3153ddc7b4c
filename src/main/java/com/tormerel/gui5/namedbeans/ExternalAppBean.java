/*
 * Builds the GUI description of an external application from a StaticLinkExternalApp: name, app
 * URL, icon URL, display, HTTP method and user-context flag. buildApp is the static entry point
 * and runs the apply steps in turn, each filling one part of the same outgoing bean. applyDisplay
 * picks a popup or an iframe display and then sets target and size on whichever was made. The
 * generator's build path returns only an empty app, so a filled bean comes only from calls to
 * buildApp.
 */
package com.tormerel.gui5.namedbeans;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_External_App;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_External_App_Display;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_External_App_Display_Iframe;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_External_App_Display_Popup;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.impl.externalapp2.StaticLinkExternalApp;
import com.tormerel.functions.impl.externalapp2.WindowPosition;

import org.apache.commons.lang3.StringUtils;

public class ExternalAppBean implements NamedBeanGenerator {

	/**
	 * Returns a fresh bean with no fields set; project and qr are not read.
	 */
	public Type_Gui5_External_App createEmptyApp(GroupProject project, Type_Gui5_Qr qr) {
		return new Type_Gui5_External_App();
	}

	public static Type_Gui5_External_App buildApp(StaticLinkExternalApp staticLinkApp) {
		final Type_Gui5_External_App outgoing = new Type_Gui5_External_App();

		applyName(staticLinkApp, outgoing);
		applyAppUrl(staticLinkApp, outgoing);
		applyIconUrl(staticLinkApp, outgoing);
		applyDisplay(staticLinkApp, outgoing);
		applyMethod(staticLinkApp, outgoing);
		applyUserContext(staticLinkApp, outgoing);

		return outgoing;
	}

	private static void applyDisplay(StaticLinkExternalApp staticLinkApp, final Type_Gui5_External_App outgoing) {
		final WindowPosition windowPosition = staticLinkApp.getWindowPosition();
		final Type_Gui5_External_App_Display display;
		// Only the floating popup position gets popup options; every other position becomes an
		// iframe docked at the value that position's getUrl returns.
		if (windowPosition == WindowPosition.POPUP_FLOATING) {
			display = createPopupDisplay(staticLinkApp);
		} else {
			display = createDisplay(windowPosition);
		}

		// Target and size are applied after the subtype is chosen, so both display kinds carry
		// them; the popup width and height are set even for an iframe.
		applyTarget(staticLinkApp, display);
		applySize(staticLinkApp, display);

		outgoing.setDisplay(display);
	}

	private static Type_Gui5_External_App_Display createDisplay(WindowPosition windowPosition) {
		Type_Gui5_External_App_Display_Iframe type_Gui5_External_App_Display;
		type_Gui5_External_App_Display = new Type_Gui5_External_App_Display_Iframe();
		type_Gui5_External_App_Display.setDocking(windowPosition.getUrl());
		return type_Gui5_External_App_Display;
	}

	private static Type_Gui5_External_App_Display createPopupDisplay(StaticLinkExternalApp staticLinkApp) {
		Type_Gui5_External_App_Display_Popup type_Gui5_External_App_Display_Popup = new Type_Gui5_External_App_Display_Popup();
		type_Gui5_External_App_Display_Popup.setOptions(staticLinkApp.getPopupOptions());
		return type_Gui5_External_App_Display_Popup;
	}

	private static void applySize(StaticLinkExternalApp staticLinkApp, final Type_Gui5_External_App_Display display) {
		display.setWidth(staticLinkApp.getPopupWidth());
		display.setHeight(staticLinkApp.getPopupHeight());
	}

	private static void applyIconUrl(StaticLinkExternalApp staticLinkApp, final Type_Gui5_External_App outgoing) {
		// The configured icon path goes through the URL factory, so the GUI receives the full URL
		// string rather than the raw config value.
		Url iconUrl = UrlFactory.INSTANCE.createUrl(staticLinkApp.getIconUrl());
		outgoing.setUrl_Icon(iconUrl.getFullUrl());
	}

	private static void applyUserContext(StaticLinkExternalApp externalApp, final Type_Gui5_External_App outgoing) {
		outgoing.setProvide_Usercontext(externalApp.isUserContextRequired());
	}

	private static void applyTarget(StaticLinkExternalApp externalApp, final Type_Gui5_External_App_Display display) {
		// A null target becomes an empty string, so the display never carries a null target.
		final String target = StringUtils.defaultString(externalApp.getTarget());
		display.setTarget(target);
	}

	private static void applyAppUrl(StaticLinkExternalApp staticLinkApp, final Type_Gui5_External_App outgoing) {
		final Url defaultUrl = staticLinkApp.resolveDefaultUrl();
		// Language and client parameters are added to the resolved URL before its full string is
		// read, so they are part of the URL sent as the app URL.
		applyUrlFlags(staticLinkApp, defaultUrl);
		outgoing.setUrl_App(defaultUrl.getFullUrl());
	}

	private static void applyUrlFlags(StaticLinkExternalApp externalApp, final Url defaultUrl) {
		if (externalApp.isAddLanguageParam()) {
			UrlFactory.setLanguageParam(defaultUrl);
		}
		if (externalApp.isAddClientParam()) {
			UrlFactory.setClientParam(defaultUrl);
		}
	}

	private static void applyName(StaticLinkExternalApp staticLinkApp, final Type_Gui5_External_App outgoing) {
		final String name = staticLinkApp.getDisplayName();
		// A missing display name is sent as an empty string.
		outgoing.setName_App(StringUtils.defaultString(name));
	}

	private static void applyMethod(StaticLinkExternalApp externalApp, final Type_Gui5_External_App outgoing) {
		// The method is sent as the name of the enum constant that getHttpMethod returns.
		outgoing.setMethod(externalApp.getHttpMethod().name());
	}

	@Override
	public Type_Gui5_Named_Bean build(GroupProject project, Type_Gui5_Qr qr) {
		return createEmptyApp(project, qr);
	}
}
