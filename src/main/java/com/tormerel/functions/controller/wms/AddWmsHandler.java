/*
 * Handles a client request to add a WMS service to the current user's table of contents. addWms
 * checks that the ADD_WMS tool is available, normalizes and validates the URL, and matches it
 * against the project's WMS list. It then resolves credentials and NTLM trust and passes a
 * WmsServiceDescSource to initWms. initWms opens the connection, creates the map document, applies
 * the configured legend transparency and registers an endpoint for some GUIs. addWms turns the
 * resulting InitResult into TOC state, an authentication prompt or a failure message, and reports
 * errors through the session StatusTracker instead of throwing them.
 */
package com.tormerel.functions.controller.wms;

import com.google.inject.Key;
import com.tormerel.comm.beans.wocomm_cs.AUTHENTICATION_REQUIRED_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_ADD_WMS_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.appli.IMAGE_BLENDING;
import com.tormerel.core.config.project.WMS_LIST_Config;
import com.tormerel.core.config.project.WMS_SERVICE_DESC_Config;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.ConfigBinding;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.authenticator.ENtlmTrust;
import com.tormerel.core.util.net.authenticator.NtlmSites;
import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.Transparency;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.CredentialsFactory;
import com.tormerel.functions.geoserver.wms.AbstractWmsService2;
import com.tormerel.functions.geoserver.wms.WmsLayerContainer;
import com.tormerel.functions.geoserver.wms.WmsServiceDescSource;
import com.tormerel.functions.impl.toc.user.UserTocRefreshHandler;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;

public class AddWmsHandler extends AbstractRequestHandler {

	/**
	 * Outcome of initWms; AUTHENTICATION_REQUIRED lets the client ask for credentials instead of
	 * showing a generic failure.
	 */
	public enum InitResult {
		INITIALIZED,
		AUTHENTICATION_REQUIRED,
		FAILED;
	}
	
	public void addWms(GET_ADD_WMS_Client get, RES_Client res) {
		GroupProject group = GroupProjectSession.requireGroupProject();
		Project project = group.getProject();

		if (group.isToolAvailable((IFunctionality) TOOL.ADD_WMS)) {
			try {
				// The normalized URL is used for validation, trust and the service itself, while
				// the project-list match and the credential lookup work on the raw requested URL.
				String serviceUrl = UrlUtil.extractHttpUrl(get.getWms_Service_Source_Url());
				if (!UrlUtil.isValidHttpUrl(serviceUrl)) {
					// Only the part before "?" is logged, since the query string can carry user
					// and password parameters that authenticationFor reads.
					throw new IllegalArgumentException(String.format("service URL is NOT valid - normalized: %s, requested: %s", StringUtils.substringBefore(serviceUrl, "?"), StringUtils.substringBefore(get.getWms_Service_Source_Url(), "?")));
				}
				WMS_SERVICE_DESC_Config config = null;
				String authenticationMediaType = null;
	
				WMS_LIST_Config serviceList = project.getWmsList();
				if (serviceList != null) {
					// The loop does not stop at the first match, so if several entries share the
					// URL the last one is used.
					for (WMS_SERVICE_DESC_Config desc : serviceList.getWMS_SERVICE_DESCS()) {
						if (desc.getWms_Url().equals(get.getWms_Service_Source_Url())) {
							config = desc;
						}
					}
				}
				
				Optional<Credentials> auth = authenticationFor(get, config);
				// A service counts as trusted and registered if it is in the project's WMS list or
				// the registry knows the normalized URL; together with the credentials this
				// decides the NTLM trust.
				boolean isTrustedRegisteredService = (config != null || registryProjectContext().isRegistered(serviceUrl));
				ENtlmTrust trust = NtlmSites.resolveTrust(isTrustedRegisteredService, serviceUrl, auth);
				
				WmsServiceDescSource wmsDesc = new WmsServiceDescSource(
						config, get.getWms_Service_Name(), serviceUrl, auth,
						authenticationMediaType, trust.isTrusted());
				
				InitResult initResult = initWms(wmsDesc, "", get.isLayers_Invisible());
				
				switch (initResult) {
					case INITIALIZED:
						// TOC state and display type are returned only on success so the client
						// can redraw its tree with the new service.
						res.setTOC_STATE(getControllerFactory().getTocService().getTocState(get.getClass()));
						res.setTOC_DISPLAY_TYPE(getControllerFactory().getTocService().getDisplayType());
						break;
					case AUTHENTICATION_REQUIRED:
						res.setAUTHENTICATION_REQUIRED(new AUTHENTICATION_REQUIRED_Client());
						StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.AUTHENTICATION_REQUIRED);
						break;
					case FAILED:
						// A FAILED result without an exception still logs the requested URL and
						// sets WMS_INIT_FAILED.
						handleAddFailure(get, null);
						break;
					default:
						break;
				}			
				
			} catch (Exception ex) {
				handleAddFailure(get, ex);
			}		

		} else {
			ThrowableUtil.logWarn(Logs.GEOSERVER, "adding WMS services requires TOOL_ADD_WMS to be available in the project", null);
			StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.ADD_WMS_NOT_ALLOWED);			
		}
	}

	/**
	 * Registers the service for the current session user in the project's endpoint registry, using
	 * the map context's spatial reference.
	 */
	private void registerEndpoint(MapService<?> service) {
		Project project = GroupProjectSession.requireGroupProject().getProject();		
		getProjectContext(project)
			.getEndpointRegistry()
			.registerAsEndpointLocalUser(SessionUsers.getCurrent(), service, project.getMapContext().getSpatialReference());
	}
	
	/**
	 * Credentials are chosen in this order: request username and password; or, if the request
	 * password is blank, the matched config's username and password when the config has a
	 * username; otherwise the user and password query parameters of the raw URL. Example: request
	 * username "a", blank password, config username "b" gives credentials for "b". If nothing is
	 * found, both stay null and CredentialsFactory decides what the Optional holds.
	 */
	private static Optional<Credentials> authenticationFor(GET_ADD_WMS_Client get, WMS_SERVICE_DESC_Config config) {
		String username = null, password = null;
		if (get.getAUTHENTICATION() != null) {
			String unameTemp = get.getAUTHENTICATION().getUsername();
			String pwdTemp = get.getAUTHENTICATION().getPassword();
			if (!StringUtils.isBlank(unameTemp)) {
				if (!StringUtils.isBlank(pwdTemp)) {
					username = unameTemp;
					password = pwdTemp;
				} else if (config != null && !StringUtils.isBlank(config.getUsername())) {
					username = config.getUsername();
					password = config.getPwd();
				}
			}
		}
		if (username == null)	{
			Url url = UrlFactory.INSTANCE.createUrl(get.getWms_Service_Source_Url());
			String unameTemp = url.getParameter(PARAM.user.name(), false);
			String pwdTemp = url.getParameter(PARAM.password.name(), false);
			if (!StringUtils.isBlank(unameTemp)) {
				username = unameTemp;
				password = pwdTemp;
			}
		}
		return CredentialsFactory.create(username, Passwords.of(password));
	}

	/**
	 * ex is null when initWms reported FAILED without throwing.
	 */
	private static void handleAddFailure(GET_ADD_WMS_Client get, Exception ex) {
		if (Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
			ThrowableUtil.logWarn(Logs.GEOSERVER, String.format("FAILED :: add WMS service :: requested url: %s", StringUtils.substringBefore(get.getWms_Service_Source_Url(), "?")), ex);
		}
		StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.WMS_INIT_FAILED);
	}
	
	/**
	 * Needs a group project in the session, because endpoint registration looks it up. Never
	 * throws: every error is mapped to an InitResult.
	 */
	public InitResult initWms(WmsServiceDescSource desc, String groupLevelId, boolean layersInvisible) {
		try {
			WmsLayerContainer wmsLayerContainer = InjectorHolder.getInjector().getInstance(Key.get(WmsLayerContainer.class, ConfigBinding.class));
			AbstractWmsService2 wmsService = wmsLayerContainer.createConnection(desc);
			// The map document is created only after the connection reports itself available.
			if (wmsService.getConnectionStatus().isAvailable()) {
				MapDocument<?> doc = createWmsService(desc, groupLevelId, layersInvisible, UserTocRefreshHandler.getDefaultLimit());

				// apply the configured transparency to the legend
				IMAGE_BLENDING imgBlending = DefaultApplicationConfiguration.getCurrent().getConfig(IMAGE_BLENDING.class);
				doc.getLegendHolder().setTransparency(Transparency.ofBigInteger(imgBlending.getTransparency()));

				GuiResolver guiResolver = InjectorHolder.getInjector().getInstance(GuiResolver.class);
				// Only the corejs and flexjs GUIs register the service as a local-user endpoint;
				// other GUIs skip registration.
				switch (guiResolver.getCurrentGui()) {
				case corejs:
					registerEndpoint(desc);
					break;
				case flexjs:
					registerEndpoint(desc);
					break;
				default:
					break;
				}

				return InitResult.INITIALIZED;
			} else {
				// The stored connection error is rethrown so the UncheckedException handler below
				// can map its code to AUTHENTICATION_REQUIRED.
				UncheckedException ex = wmsService.getLastError();
				if (ex != null) {
					throw ex;
				} else {
					return InitResult.FAILED;
				}
			}
		} catch (UncheckedException ex) {
			ErrorUtil.logException(ex);
			// Only the AUTHENTICATION_REQUIRED code leads to a credentials prompt; every other
			// unchecked error becomes FAILED.
			if (CLIENT_ERROR_CODE.AUTHENTICATION_REQUIRED.equals(ex.getCode())) {
				return InitResult.AUTHENTICATION_REQUIRED;
			}
			return InitResult.FAILED;
		} catch (Exception ex) {
			if (Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
				ThrowableUtil.logWarn(Logs.GEOSERVER, String.format("FAILED :: initialize the WMS service - url: %s", desc.getHostUrl()), ex);
			}
			StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.WMS_INIT_FAILED);
			return InitResult.FAILED;
		}
	}		
	
	/**
	 * Synchronized on the handler instance, so concurrent adds through the same handler create TOC
	 * documents one at a time.
	 */
	private synchronized MapDocument<?> createWmsService(MapService<?> source, String groupLevelId, Boolean visible, int draworder) {
		return getUserTocService().getTocManager().createMapDocument(source, groupLevelId, visible, draworder);
	}

	/**
	 * The request is cast without a check, so a request of any other type fails with
	 * ClassCastException.
	 */
	@Override
	public void process(Request data, RES_Client res) {
		addWms((GET_ADD_WMS_Client) data, res);
	}
}
