/*
 * Loads the saved state named by an external call's state ID once and caches it for later
 * getSavedState calls. When the call marks the state as external, each matching STATE_RESOLVE
 * config is asked in turn through a GET request for the state XML until one yields a parsed state;
 * otherwise the state is read from the project's stored files. The helpers write straight into the
 * shared savedState field and check it for null to avoid reloading. Each attempt that runs and
 * yields nothing sets loadFailed and shows a not-found error on the client. When nothing loads, a
 * placeholder carrying a generated ID is cached so the load is not repeated, and getSavedState
 * maps it to null.
 */
package com.tormerel.core.connectivity.external;

import com.tormerel.comm.beans.wocomm_cs.SAVED_STATE_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.Application;
import com.tormerel.core.application.stateresolve.StateResolves;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.appli.STATE_RESOLVE_Config;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.security.credentials.PasswordMasker;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.request.AbstractUrlRequest;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.AnyResponse;
import com.tormerel.core.util.net.response.ImageResponse;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.core.util.state.persist.SavedState;
import com.tormerel.core.util.xml.bind.TypedXmlBinder;
import com.tormerel.core.util.xml.bind.XmlBindings;
import com.tormerel.util.StringUtil;

import java.util.List;

class SavedStateLoader
{
	/**
	 * Static, so one ID is generated per class load and shared by all instances; it only marks the
	 * placeholder.
	 */
	private static final String newStateId = StringUtil.createUID();
	private CallParameters externalCall;
	/**
	 * Set once a load attempt yields nothing, so later attempts from file are skipped.
	 */
	private boolean loadFailed;


	SavedStateLoader withExternalCall(CallParameters externalCall)
	{
		this.externalCall = externalCall;
		return this;
	}

	private SAVED_STATE_Client savedState;


	SAVED_STATE_Client getSavedState()
	{
		if (externalCall == null)
		{
			return null;
		}

		// The first call loads. After that savedState is never null, so later calls reuse the
		// cached result, and a failed load keeps returning null without retrying.
		if (savedState == null)
			loadSavedState();
		// Compares against the placeholder ID, so a failed load returns null instead of the empty
		// state.
		if ( !savedState.getState_Id().equals(newStateId))
		{
			return savedState;
		}
		return null;
	}


	private void loadSavedState()
	{
		// Gives the helpers a non-null action; it is replaced by a controller timer only when
		// controller debugging is on.
		TimedAction timedAction = new TimedAction("", Logs.UTIL);
		if (Logs.CONTROLLER.isDebugEnabled())
		{
			timedAction = new TimedAction("save state restore", Logs.CONTROLLER);
			timedAction.addMessage("loading the save state...");
		}
		if (externalCall.isExternalState())
		{
			String baseUrl = UrlFactory.INSTANCE.createBaseUrl().getBaseUrl();
			String applName = Application.getInstance().getName();
			String projName = GroupProjectSession.requireGroupProject().getProject().getName();
			List<STATE_RESOLVE_Config> stateResolveConfigs = StateResolves.findMatching(applName, projName, true);
			if (Logs.CONTROLLER.isDebugEnabled())
			{
				timedAction.addMessage("received a stateID (" + externalCall.getStateId()
						+ ") through external call and externalState=true");
				timedAction.addMessage("found " + stateResolveConfigs.size()
						+ " matching STATE_RESOLVE for domainName=" + baseUrl + ", applicationName="
						+ applName + ", projectName=" + projName);
			}
			// Configs are tried in the order findMatching returns. The first non-null result stops
			// the loop, and each failure before it still sets loadFailed and shows a client error
			// through reportLoadResult.
			for (STATE_RESOLVE_Config srConfig : stateResolveConfigs)
			{
				SAVED_STATE_Client loadState = loadStateFromRemote(srConfig, timedAction);
				if (loadState != null)
				{
					savedState = loadState;
					break;
				}
			}
			if (savedState == null)
			{
				// The wrapped exception is only logged, not thrown, so execution continues to the
				// placeholder fallback.
				ThrowableUtil.wrapWithCode("The saveState (stateID: " + externalCall.getStateId()
						+ ", external_state=true) could not be found on any of the "
						+ stateResolveConfigs.size() + " matching remote Weboffice application(s).", null,
						CLIENT_ERROR_CODE.SAVED_STATE_NOT_FOUND_REMOTELY,
						"&lt;" + stateResolveConfigs.size() + " matching STATE_RESOLVE configs&gt;")
						.log();
			}
		}
		else
		{
			// Returns null when the project or state ID is missing.
			savedState = loadStateFromFile(timedAction);
		}
		if (Logs.CONTROLLER.isDebugEnabled())
		{
			timedAction.addMessage("finished save state loading");
			timedAction.flush(Logs.CONTROLLER);
		}
		// nothing could be loaded: fall back to an empty placeholder state that is never handed out
		if (savedState == null)
		{
			savedState = new SAVED_STATE_Client();
			savedState.setState_Id(newStateId);
		}

	}


	private SAVED_STATE_Client loadStateFromFile(TimedAction timedAction)
	{

		// All four conditions must hold: project and state ID present, nothing cached yet, and no
		// earlier failed attempt. Otherwise only debug messages are written and the current field
		// value is returned.
		if (externalCall.getProject() != null && externalCall.getStateId() != null
				&& savedState == null && !loadFailed)
		{

			if (Logs.CONTROLLER.isDebugEnabled())
			{
				timedAction.addMessage("received a stateID (" + externalCall.getStateId()
						+ ") through external call, trying to load state from file...");
			}
			savedState = SavedState.loadState(externalCall.getProject(), externalCall.getStateId());
			reportLoadResult(timedAction);
		}
		else
		{
			if (Logs.CONTROLLER.isDebugEnabled())
			{
				if (savedState != null)
				{
					timedAction
							.addMessage("no savestate to be retrieved, because it has been loaded before already");
				}
				else
				{
					timedAction.addMessage("no savestate to be retrieved (project="
							+ externalCall.getProject() + ", stateID=" + externalCall.getStateId()
							+ ", savedStateClient=null)");
					timedAction.setTraceLevel();
				}
			}
		}
		return savedState;
	}


	/**
	 * Any exception, including a non-text response, is logged and turned into null, so the caller
	 * moves on to the next config, which is still tried after an earlier attempt failed.
	 */
	private SAVED_STATE_Client loadStateFromRemote(STATE_RESOLVE_Config srConfig,
			TimedAction timedAction)
	{
		// A missing project or state ID skips the request, leaves loadFailed unchanged and returns
		// the current field value.
		if (externalCall.getProject() != null && externalCall.getStateId() != null
				&& savedState == null)
		{
			Url connectionUrl = null;
			try
			{
				connectionUrl = buildRemoteRequest(srConfig, timedAction);
				// The anonymous request fixes a GET connection in EXTERNAL_SHORT mode and asks for
				// a text response.
				final AUrlResponse xmlResponse = new AbstractUrlRequest(connectionUrl.getFullUrl(),
						AUrlResponse.RESPONSE_TYPE.TXT) {
					@Override
					public ConnectionConfig getConnectionConfig()
					{
						return ConnectionConfig.create(ConnectorType.CONNECTOR_GET,
								ConnectionMode.EXTERNAL_SHORT);
					}
				}.execute();
				if (xmlResponse instanceof AnyResponse)
				{
					String xmlContent = ((AnyResponse) xmlResponse).toText();
					TypedXmlBinder<SAVED_STATE_Client> xmlStateBinder = new TypedXmlBinder<>(
							null, SAVED_STATE_Client.class);
					if (Logs.CONTROLLER.isDebugEnabled())
					{
						timedAction.addMessage("unmarshalling the received XML content...");
					}
					// Assigned straight into the field, so a successful parse both becomes the
					// return value and stops the caller's loop.
					savedState = xmlStateBinder.parseString(xmlContent);
				}
				else
				{
					throw ThrowableUtil.wrap("invalid response type while fetching state XML "
							+ "from remote WO instance (expected : " + ImageResponse.class.getSimpleName()
							+ ", received " + xmlResponse.getClass().getSimpleName() + ", checkUrl: "
							+ PasswordMasker.maskPassword(connectionUrl.getFullUrl()) + ")", (Throwable) null);
				}
			}
			catch (Exception e)
			{
				// Clears any partial result so reportLoadResult treats the attempt as failed and
				// the next config still passes the null check.
				savedState = null;
				// The URL is still null when building it threw, so the message prints "null"
				// instead of calling a method on it.
				String checkUrl = connectionUrl != null ? PasswordMasker.maskPassword(connectionUrl.getFullUrl()) : "null";
				ThrowableUtil
						.wrapWithCode(
								"the saved state (stateID: " + externalCall.getStateId()
										+ ") could not be retrieved from URL " + checkUrl,
								e,
								CLIENT_ERROR_CODE.SAVED_STATE_NOT_FOUND_REMOTELY,
								"(" + checkUrl + ")")
						.log();
			}
			reportLoadResult(timedAction);
		}
		return savedState;
	}


	/**
	 * Builds <remote domain>/<application>/synservice with project, raw_state=true, stateID, user
	 * and password as query parameters; the credentials come from the config and travel in the
	 * URL.
	 */
	private Url buildRemoteRequest(STATE_RESOLVE_Config srConfig, TimedAction timedAction)
	{
		String urlPath = srConfig.getRemote_Wo_Domain();
		Url loadUrl = UrlFactory.INSTANCE.createUrl(urlPath);
		String appliName = srConfig.getRemote_Wo_Application();
		String projectName = srConfig.getRemote_Wo_Project();
		loadUrl.appendPath(appliName, true);
		loadUrl.appendPath("synservice", true);
		loadUrl.addParameter(PARAM.project.toString(), projectName);
		loadUrl.addParameter(PARAM.raw_state.toString(), "true");
		loadUrl.addParameter(PARAM.stateID.toString(), externalCall.getStateId());

		String userId = srConfig.getRemote_Wo_Username();
		String pwd = srConfig.getPwd();
		loadUrl.addParameter(PARAM.user.toString(), userId);
		loadUrl.addParameter(PARAM.password.toString(), pwd);

		if (Logs.CONTROLLER.isDebugEnabled())
		{
			String userSecurityHint = "connecting without a user"; 
			if ( !Objects.isVoid(userId))
			{
				userSecurityHint = "connecting with user '" + userId + "'";
			}
			// The URL's text form masks the password parameter.
			timedAction.addMessage("trying to load the state from a remote WebOffice instance (url '"
					+ loadUrl + "', " + userSecurityHint + ")...");
		}
		return loadUrl;
	}


	/**
	 * Reads the shared field, so it must run after a load attempt has written it. A null result
	 * sets loadFailed and shows a not-found error on the client, once for each failed attempt.
	 */
	private void reportLoadResult(TimedAction timedAction)
	{
		if (savedState != null)
		{
			if (Logs.CONTROLLER.isDebugEnabled())
			{
				timedAction.addMessage("successfully loaded save state client, content:"
						+ FileUtil.NEW_LINE + XmlBindings.marshalViaStream(savedState));
			}
		}
		else
		{
			if (Logs.CONTROLLER.isDebugEnabled())
			{
				timedAction.addMessage("failed to load save state client (see warn entry in log file)");
			}
			loadFailed = true;
			new UncheckedException(
					"the saved state (stateID: " + externalCall.getStateId() + ") was not found", null,
					CLIENT_ERROR_CODE.SAVED_STATE_NOT_FOUND).displayOnClient();
		}
	}

}
