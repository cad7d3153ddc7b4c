/*
 * Keeps one IwaHelper per host and hands it out for a URL. A stored helper whose host matches is
 * reused; otherwise a new one is created and remembered. The URL is then checked through the
 * helper. getHelper is synchronized and logs its steps to a timer.
 */
package com.tormerel.core.util.net.authenticator;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class IwaHelperRegistry {
	private final List<IwaHelper> helpers = new ArrayList<>();

	public synchronized IwaHelper getHelper( String url, Optional<Credentials> credentials ) {
		try( TimedAction timer = new TimedAction( "iwa :: credentials-helper", Logs.AUTHORIZATION ) ) {
			timer.addMessage("finding helper (url: " + url + ") ...");
			// Lookup and creation run under the same lock, so two getHelper calls for one host
			// cannot both create a helper.
			IwaHelper helper = findHelper(url, credentials, timer)
					.orElseGet( () -> createHelper(url, credentials, timer) );

			timer.addMessage("got helper, checking url (url: " + url + ") ...");
			// Runs for reused helpers too; the helper itself skips URLs it has already fetched.
			helper.checkUrl( url, timer );

			return helper;
		}
	}

	protected Optional<IwaHelper> findHelper(String url, Optional<Credentials> credentials, TimedAction timer) {
		for( IwaHelper helper : helpers ) {
			if( helper.matchPath(url).isPresent() ) {
				timer.addMessage("using existing (helper: " + helper + ") ...");
				// Credentials only affect logging: the first helper for a host is returned even
				// when it was created without credentials or with different ones.
				if( ! helper.getCredentials2().isPresent() || ! helper.getCredentials2().equals(credentials) ) {
					timer.addMessage("ignoring iwa credentials due to conflicting credentials "
							+ "(url: " + url
							+ ", original: " + helper.getCredentials2()
							+ ", ignored: " + credentials + ")");
				}
				return Optional.of( helper );
			}
		}

		return Optional.empty();
	}

	protected IwaHelper createHelper(String url, Optional<Credentials> credentials, TimedAction timer) {
		// The whole URL is passed as the host, and the helper compares only its host URL part.
		IwaHelper helper = new IwaHelper( url, credentials, timer );
		helpers.add( helper );

		timer.addMessage("using created helper (helper: " + helper + ") ... ");

		return helper;
	}
}
