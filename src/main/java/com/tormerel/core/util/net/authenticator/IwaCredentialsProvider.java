/*
 * A credentials source that can also demand its credentials: getRequiredCredentials returns them,
 * or throws the exception built by ThrowableUtil.wrap, naming this provider, when none are
 * present.
 */
package com.tormerel.core.util.net.authenticator;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.ThrowableUtil;

public interface IwaCredentialsProvider extends CredentialsSource {
    default Credentials getRequiredCredentials() {
        return getCredentials().orElseThrow( () -> ThrowableUtil.wrap(
                "failed to get iwa credentials in a type that is required to provide a valid credentials instance " +
                        " (" + this + ")", (Throwable)null
        ) );
    }
}
