/*
 * A site that can say whether it applies to a host, supply a PasswordAuthentication for a URL and
 * scheme, and report its credentials by scheme.
 */
package com.tormerel.core.util.net.authenticator;

import com.tormerel.core.security.credentials.Credentials;

import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.Optional;
import java.util.function.BiConsumer;

public interface SiteAction {
	boolean isApplicable(String host);

	Optional<PasswordAuthentication> getSitePasswordAuthentication(URL url, String scheme);

	void forEachCredentials( BiConsumer<String, Credentials> consumer);
}
