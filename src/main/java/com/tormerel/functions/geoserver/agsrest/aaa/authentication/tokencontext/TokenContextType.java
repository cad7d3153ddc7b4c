/*
 * Defines the caller contexts under which REST tokens are requested, each with an ordered set of
 * token types it may use and the referer it sends. getCurrent picks the context for the current
 * thread by asking the session request dispatcher a series of questions in a fixed priority order,
 * with USER as the fallback. Most contexts return a fixed referer constant. USER takes its referer
 * from the current subsession, and HOST derives it from the service's host and the token type
 * found for it. TokenContextImpl reads the chosen constant on every call, so the referer and the
 * token-type set travel together.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext;

import com.tormerel.core.sessionmanagement.request.SessionRequestDispatcher;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.ConnectionInfo;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenTypeProvider;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import static com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenType.OAUTH_ANON;
import static com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenType.OAUTH_NTLM;
import static com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenType.PORTAL_ANON;
import static com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenType.PORTAL_NTLM;
import static com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenType.SERVER_ANON;
import static com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenType.SERVER_NTLM;
import static com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenType.UNKNOWN;

/**
 * Acts as a TokenTypeProvider, so a context type can be passed wherever the token types of a
 * context are looked up, as HOST does with itself in getHostReferer.
 */
public enum TokenContextType implements TokenTypeProvider {

	
	/**
	 * Offers anonymous and NTLM logins for both portal and server and sends a fixed referer;
	 * SYNMONITOR, SYNADMIN, UM_FALLBACK and RESTFULAPI follow the same pattern with their own
	 * constants.
	 */
	INIT(PORTAL_ANON, PORTAL_NTLM, SERVER_ANON, SERVER_NTLM) {

		@Override
		public Optional<String> getReferer(ServiceHandle<?> handle) {
			return initReferer;
		}
	},

	
	SYNMONITOR(PORTAL_ANON, PORTAL_NTLM, SERVER_ANON, SERVER_NTLM) {

		@Override
		public Optional<String> getReferer(ServiceHandle<?> handle) {
			return synMonitorReferer;
		}
	},

	
	SYNADMIN(PORTAL_ANON, PORTAL_NTLM, SERVER_ANON, SERVER_NTLM) {

		@Override
		public Optional<String> getReferer(ServiceHandle<?> handle) {
			return synAdminReferer;
		}
	},

	
	UM_FALLBACK(PORTAL_ANON, PORTAL_NTLM, SERVER_ANON, SERVER_NTLM) {

		@Override
		public Optional<String> getReferer(ServiceHandle<?> handle) {
			return umFallbackReferer;
		}
	},

	
	/**
	 * The only context that lists UNKNOWN, and it puts the OAuth types first; PORTAL_NTLM is not
	 * among its types.
	 */
	USER(OAUTH_NTLM, OAUTH_ANON, PORTAL_ANON, SERVER_ANON, SERVER_NTLM, UNKNOWN) {

		@Override
		public Optional<String> getReferer(ServiceHandle<?> handle) {
			// The referer is the rewritten base URL of the current web session, so a USER lookup
			// outside a subsession request throws instead of returning empty.
			WebSession session = SubsessionManager.getCurrentSession();
			if (session != null) {
				return Optional.of(session.getBaseUrlRewritten());
			}
			throw ThrowableUtil.createException("failed to generate referer because no subsession was available");
		}

		// Only USER overrides this, so every other context reports false.
		@Override
		public boolean usesSubsession() {
			return true;
		}
	},

	
	RESTFULAPI(PORTAL_ANON, PORTAL_NTLM, SERVER_ANON, SERVER_NTLM) {

		@Override
		public Optional<String> getReferer(ServiceHandle<?> handle) {
			return restfulApiReferer;
		}
	},

	
	/**
	 * Lists no NTLM server or portal type, only OAuth and anonymous logins.
	 */
	HOST(OAUTH_NTLM, OAUTH_ANON, PORTAL_ANON, SERVER_ANON) {

		@Override
		public Optional<String> getReferer(ServiceHandle<?> handle) {
			// getHostReferer returns an Optional, so an empty referer from a known host stays
			// empty; the host URL of the handle is used only when no host is found for it.
			return handle
					.findHost()
					.map(this::getHostReferer)
					.orElseGet(() -> Optional.of(handle.getHostUrl()));
		}

		protected Optional<String> getHostReferer(RestHost host) {

			try (var tracer = Tracing.beginOptionalTrace("get referer")) {

				// A missing token type counts as no server login, so that case falls through to
				// the named referer below.
				if (
					TokenType.findTokenType(this, host)
					.map(TokenType::getServerLogin)
					.orElseGet(
						() -> false)) {

					tracer.recordStep("short lived token supported, using empty referer...");
					return Optional.empty();
				}

				tracer.recordStep("short lived token not supported, using arcgis instance url as referer...");
				// Uses the host's user name when it has one, otherwise its source name.
				return Optional.of(
					host.getUserName()
					.orElseGet(host::getSourceName));
			}
		}
	};

	/**
	 * 5feaef916c17
	 */
	public static final Optional<String> initReferer =
		Optional.of(
			"5fea" +
			"ef91" +
			"6c17");

	/**
	 * 4ca26cb7b1fa
	 */
	public static final Optional<String> restfulApiReferer =
		Optional.of(
			"4ca2" +
			"6cb7" +
			"b1fa");

	/**
	 * 92f7d91e468f
	 */
	public static final Optional<String> synMonitorReferer =
		Optional.of(
			"92f7" +
			"d91e" +
			"468f");

	/**
	 * 12f7d91e468f
	 */
	public static final Optional<String> synAdminReferer =
		Optional.of(
			"12f7" +
			"d91e" +
			"468f");

	/**
	 * 67e64b8a67dd
	 */
	public static final Optional<String> umFallbackReferer =
		Optional.of(
			"67e6" +
			"4b8a" +
			"67dd"
		);

	private final Set<TokenType> tokenTypes;

	/**
	 * The LinkedHashSet keeps the order in which the types are listed in the constant and drops
	 * repeats.
	 */
	TokenContextType(TokenType... types) {
		tokenTypes = Arrays.stream(types).collect(Collectors.toCollection(LinkedHashSet::new));
	}

	@Override
	public Set<TokenType> getTokenTypes() {
		return tokenTypes;
	}

	/**
	 * getter for token referer
	 *
	 * @param handle service handle
	 * @return optional of referer string
	 */
	public abstract Optional<String> getReferer(ServiceHandle<?> handle);

	/**
	 * getter for subsession usage flag
	 *
	 * @return flag indicating if token type uses subsession circuit
	 */
	public boolean usesSubsession() {
		return false;
	}

	/** utility: check for init context */
	protected static boolean isInit() {
		// True if any one of these dispatcher checks holds.
		return
			SessionRequestDispatcher.isProjectBaseUrl() ||
			SessionRequestDispatcher.isThirdBaseUrl() ||
			SessionRequestDispatcher.isAnotherBaseUrl() ||
			SessionRequestDispatcher.isFourthBaseUrl() ||
			SessionRequestDispatcher.isAnyFtsThread() ||
			SessionRequestDispatcher.isGeoserverOgcThread();
	}

	/** utility: check for restful api context */
	protected static boolean isRestfulApi() {
		return SessionRequestDispatcher.isRestfulApiBaseUrl();
	}

	/** utility: check for syn monitor context */
	protected static boolean isSynMonitor() {
		return SessionRequestDispatcher.isDefaultBaseUrl();
	}

	/** utility: check for syn admin context */
	protected static boolean isSynAdmin() {
		return SessionRequestDispatcher.isSynUserAdmin();
	}

	/** utility: check for um fallback context */
	protected static boolean isUmFallback() {
		return SessionRequestDispatcher.isRemoteClientAccess();
	}

	/**
	 * The order of the checks decides ties: a thread that is both a project base URL request and a
	 * RESTful API request resolves to INIT, because isInit is tested first.
	 */
	public static TokenContextType getCurrent() {

		try (var tracer = Tracing.beginRequiredTrace("evaluate current token context type")) {

			if (isInit())
				return tracer.recordResult(INIT);

			if (isRestfulApi())
				return tracer.recordResult(RESTFULAPI);

			if (isSynMonitor())
				return tracer.recordResult(SYNMONITOR);

			if (isSynAdmin())
				return tracer.recordResult(SYNADMIN);

			if (isUmFallback())
				return tracer.recordResult(UM_FALLBACK);

			return tracer.recordResult(USER);
		}
	}

	@Override
	public String toString() {

		// The setter returns the describer, so it is reassigned on each step; each token type adds
		// its auth type label in the set's order.
		var describer = new ConnectionInfo("token-context-type").setType(this);

		for (TokenType tt : getTokenTypes()) {
			describer = describer.setServerUrl(tt.getAuthType().getLabel());
		}

		return describer.describe();
	}
}
