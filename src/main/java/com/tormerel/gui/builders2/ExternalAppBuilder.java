/*
 * Turns configured external applications into client beans. buildExternalApp copies the display
 * settings of one app. Hyperlink-only and maptip-only settings are applied only when the app has
 * the matching type, with fixed defaults otherwise. buildExternalApps lists the parameterized apps
 * of a query result that are marked as listed, one XML "record" element each. findAutohit picks
 * the first autohit parameterized app and resolves its URL against the selection layer.
 */
package com.tormerel.gui.builders2;

import com.tormerel.comm.beans.wocomm_cs.AUTOHIT_EXTAPP_Client;
import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.comm.beans.wocomm_cs.EXTAPPS_Client;
import com.tormerel.comm.beans.wocomm_cs.EXTAPP_URL_Client;
import com.tormerel.comm.beans.wocomm_cs.EXTERNALAPP_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.controller.ExtAppUrlHandler;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.functions.impl.externalapp2.WindowPosition;
import com.tormerel.functions.impl.externalapp3.ExternalAppHyperlink;
import com.tormerel.functions.impl.externalapp3.MaptipProvider;
import com.tormerel.functions.impl.externalapp3.MaptipSettings;
import com.tormerel.functions.impl.externalapp4.ParameterizedExternalApp;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;

public class ExternalAppBuilder {

	private ExternalAppBuilder() {
	}

	public static EXTERNALAPP_Client buildExternalApp(final ExternalAppBase<?, ?> externalApp) {
		EXTERNALAPP_Client client = new EXTERNALAPP_Client();
		client.setTooltip(externalApp.getDisplayText());
		client.setProvide_Usercontext(externalApp.isProvideUsercontext());
		applyDisplayMode(externalApp, client);
		applyIcon(externalApp, client);
		applyResolveSettings(externalApp, client);
		applyMaptipSize(externalApp, client);
		applyPlacement(externalApp, client);
		client.setProvide_Buttons(externalApp.isProvideButtons());
		client.setHyperlinks_Fallback(externalApp.getHyperlinksFallback());
		return client;
	}

	/**
	 * Popup size, target, options and method are copied only when a window position is set.
	 * Without one, the display mode falls back to the hidden iframe and those fields stay unset.
	 */
	private static void applyDisplayMode(final ExternalAppBase<?, ?> externalApp, final EXTERNALAPP_Client client) {
		WindowPosition position = externalApp.getWindowPosition();
		if (position != null) {
			client.setPopupheight(externalApp.getPopupHeight());
			client.setPopupwidth(externalApp.getPopupWidth());
			client.setTarget_Out(externalApp.getTargetOut());
			client.setPopup_Options(externalApp.getPopupOptions());
			client.setMethod(externalApp.getMethod());

		} else {
			position = WindowPosition.IFRAME_HIDDEN;
		}
		client.setDisplay_Mode(position.getValue());
	}

	/**
	 * A void icon URL leaves the icon unset. Otherwise the URL is expanded to a full URL through
	 * UrlFactory.
	 */
	private static void applyIcon(final ExternalAppBase<?, ?> externalApp, final EXTERNALAPP_Client client) {
		if (!Objects.isVoid(externalApp.getIconUrl())) {
			client.setExtapp_Icon(UrlFactory.INSTANCE.createUrl(externalApp.getIconUrl()).getFullUrl());
		}
	}

	private static void applyResolveSettings(final ExternalAppBase<?, ?> externalApp, final EXTERNALAPP_Client client) {
		if (externalApp instanceof ExternalAppHyperlink) {
			client.setDo_Resolve(((ExternalAppHyperlink) externalApp).isDoResolve());
			client.setForce_Image_Resolve(((ExternalAppHyperlink) externalApp).isForceImageResolveConfig());
		}
	}

	/**
	 * Apps that are not MaptipProviders get MaptipSettings.EMPTY, so both sizes are always set,
	 * from that empty instance when nothing is configured.
	 */
	private static void applyMaptipSize(final ExternalAppBase<?, ?> externalApp, final EXTERNALAPP_Client client) {
		MaptipSettings maptipImageSize = getMaptipImageSize(externalApp);
		client.setMaptip_Image_Height(maptipImageSize.getMaptipImageHeight());
		client.setMaptip_Image_Width(maptipImageSize.getMaptipImageWidth());
	}

	private static MaptipSettings getMaptipImageSize(final ExternalAppBase<?, ?> externalApp) {
		if (externalApp instanceof MaptipProvider) {
			return ((MaptipProvider) externalApp).getMaptipSettings();
		}
		return MaptipSettings.EMPTY;
	}

	private static void applyPlacement(final ExternalAppBase<?, ?> externalApp, final EXTERNALAPP_Client client) {
		if (externalApp instanceof ExternalAppHyperlink) {
			client.setPlaced_Next_To_Fieldname(((ExternalAppHyperlink) externalApp).isPlacedNextToFieldname());
		}
	}

	/**
	 * Returns null when the group project has no data fields for the result, or when none of them
	 * is a listed parameterized app.
	 */
	@SuppressWarnings("unchecked")
	public static EXTAPPS_Client buildExternalApps(final AbstractQueryResult queryResult) {
		List<ExternalAppBase<?, RESULTFIELD_Config>> externalAppBases = GroupProjectSession.requireGroupProject().getDataField(queryResult);
		if (!externalAppBases.isEmpty()) {
			List<ParameterizedExternalApp> parameterizedExternalApps = filterByType(externalAppBases, ParameterizedExternalApp.class).filter(ParameterizedExternalApp::isListed)
					.collect(Collectors.toList());
			if (!parameterizedExternalApps.isEmpty()) {
				EXTAPPS_Client xa = new EXTAPPS_Client();
				xa.setData(toExternalAppData(parameterizedExternalApps));
				return xa;
			}
		}
		return null;
	}

	/**
	 * Each app becomes one record element. jsxid is the identifier and jsxtext the display text.
	 * jsximg is the full icon URL, or an empty string when no icon is set. syn_autocall is added
	 * as "true" only for autocall apps and is absent otherwise.
	 */
	static Data_Client toExternalAppData(List<ParameterizedExternalApp> externalAppList) {
		Data_Client da = ClientFactory.createClient();
		for (ParameterizedExternalApp external : externalAppList) {
			AnyElement anyElement = new AnyElement("record");
			anyElement.setAttribute("jsxid", external.getIdentifier());
			anyElement.setAttribute("jsxtext", external.getDisplayText());
			if (!Objects.isVoid(external.getIconUrl())) {
				anyElement.setAttribute("jsximg", UrlFactory.INSTANCE.createUrl(external.getIconUrl()).getFullUrl());
			} else {
				anyElement.setAttribute("jsximg", "");
			}
			if (external.isAutocall()) {
				anyElement.setAttribute("syn_autocall", "true");
			}
			da.getAnies().add(anyElement);
		}
		return da;
	}

	/**
	 * The isAssignableFrom test on the runtime class also keeps subclasses of clazz, and the cast
	 * succeeds for every element that passes it.
	 */
	public static <E extends ExternalAppBase<?, RESULTFIELD_Config>> Stream<E> filterByType(List<ExternalAppBase<?, RESULTFIELD_Config>> resultFields, Class<E> clazz) {
		return resultFields.stream().filter(f -> clazz.isAssignableFrom(f.getClass())).map(clazz::cast);
	}

	/**
	 * Returns the last child, or null when the children list is empty or null.
	 */
	public static ExternalAppBase<?, RESULTFIELD_Config> getLastItem(ConfigurableColumn<RESULTFIELD_Config> configurableColumn) {
		List<? extends ExternalAppBase<?, RESULTFIELD_Config>> children = configurableColumn.getChildren();
		if (CollectionUtils.isNotEmpty(children)) {
			return children.get(children.size() - 1);
		}
		return null;
	}

	/**
	 * Only the first autohit app in list order is used. If resolveResult returns null, the autohit
	 * is still built with a null URL bean, so the result is present whenever an autohit app
	 * exists.
	 */
	public static Optional<AUTOHIT_EXTAPP_Client> findAutohit(List<ExternalAppBase<?, RESULTFIELD_Config>> externalApps, AbstractSelectionLayer selectionLayer) {
		Optional<ParameterizedExternalApp> findFirst = filterByType(externalApps, ParameterizedExternalApp.class).filter(ParameterizedExternalApp::isAutohit).findFirst();

		return findFirst.map(i -> {
			Url url = ParameterizedExternalApp.resolveResult(i, selectionLayer);
			return buildAutohit(i, url);
		});
	}

	private static AUTOHIT_EXTAPP_Client buildAutohit(ParameterizedExternalApp pi, Url url) {
		AUTOHIT_EXTAPP_Client autohit = new AUTOHIT_EXTAPP_Client();

		EXTAPP_URL_Client toExtAppUrlClient = null;
		// The URL bean is built only for a resolved URL.
		if (url != null) {
			toExtAppUrlClient = ExtAppUrlHandler.toExtAppUrlClient(pi, url);
		}

		autohit.setEXTAPP_URL(toExtAppUrlClient);
		return autohit;
	}

	/**
	 * The autohit app of the selection layer, if one is configured; same as
	 * {@link #findAutohit(List, AbstractSelectionLayer)}.
	 */
	public static Optional<AUTOHIT_EXTAPP_Client> buildAutohit(List<ExternalAppBase<?, RESULTFIELD_Config>> externalApps, AbstractSelectionLayer selectionLayer) {
		return findAutohit(externalApps, selectionLayer);
	}
}
