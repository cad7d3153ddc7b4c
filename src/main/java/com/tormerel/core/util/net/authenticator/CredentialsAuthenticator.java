/*
 * A JDK Authenticator that answers password prompts from a list of registered site actions. When a
 * connection asks for credentials, it selects the actions whose host matches the requesting site's
 * host name or the requesting URL's host. It asks each of them for a PasswordAuthentication for
 * that URL and scheme and returns the first answer in registration order; with no answer it falls
 * back to the base Authenticator. Every prompt is logged as a timed action.
 */
package com.tormerel.core.util.net.authenticator;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.net.Authenticator;
import java.net.InetAddress;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.log4j.Level;

class CredentialsAuthenticator extends Authenticator {
	/**
	 * Guarded by its own monitor when actions are added and when the snapshot is taken during
	 * matching.
	 */
	private final List<SiteAction> actions = new ArrayList<>();

	public boolean hasActions() {
		return ! actions.isEmpty();
	}

	void addAction( SiteAction site ) {
		synchronized( actions ) {
			actions.add( site );
		}
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		// These values describe the prompt currently being answered.
		final String requestingScheme = getRequestingScheme();
		final URL requestingURL = getRequestingURL();
		final InetAddress requestingSite = getRequestingSite();

		try( TimedAction timedAction = new TimedAction( "handling password authentication request ("
				+ "site: " + requestingSite
				+ ", url: " + requestingURL
				+ ", scheme: " + requestingScheme
				+ ")", Logs.AUTHORIZATION ) ) {
			final List<SiteAction> applicable;

			timedAction.addMessage("searching applicable site actions (" + actions + ") ...");
			// The matches are copied under the lock, so the actions are queried afterwards without
			// holding it and other threads can register meanwhile.
			synchronized (actions) {
				applicable = actions.stream()
						.filter( site -> matchesAddress( site, requestingSite ) || matchesUrl( site, requestingURL ) )
						.collect( Collectors.toList() );
			}

			timedAction.addMessage("got applicable site actions (" + applicable + "), querying actions for password authentications ...");
			final List<PasswordAuthentication> passwordAuths = new ArrayList<>();
			// Every applicable action is queried even though only the first answer is used, so
			// each applicable action's lookup runs on every prompt.
			for( SiteAction site : applicable ) {
				site.getSitePasswordAuthentication( requestingURL, requestingScheme ).ifPresent( passwordAuths::add );
			}

			timedAction.addMessage("got password authentications (" + passwordAuths + "), first element, if present, will be chosen ...");
			final Optional<PasswordAuthentication> first = passwordAuths.stream().findFirst();
			if( first.isPresent() ) {
				timedAction.addMessage("got password authentication (" + first.get() + ") ...");
				return first.get();
			}
			else {
				timedAction.addMessage("no password authentication available, continuing with default behaviour ...");
				// The base Authenticator returns null here, which tells the JDK that no
				// credentials are available.
				return super.getPasswordAuthentication();
			}
		}
	}

	/**
	 * A null address never matches; exceptions from the host name lookup or from the action are
	 * logged at warn level and count as no match.
	 */
	private static boolean matchesAddress(SiteAction site, InetAddress address) {
		try {
			if (address == null) return false;
			return site.isApplicable(address.getHostName());
		} catch (Exception e) {
			if (Logs.AUTHORIZATION.isEnabledFor(Level.WARN)) {
				ThrowableUtil.logWarn(Logs.AUTHORIZATION,
						"failed to check applicable state of requesting site", e);
			}
			return false;
		}
	}

	/**
	 * A null URL never matches; unlike matchesAddress, exceptions from isApplicable propagate from
	 * here.
	 */
	private static boolean matchesUrl(SiteAction site, URL url) {
		if( url == null ) return false;
		return site.isApplicable( url.getHost() );
	}
}
