/*
 * Compares the credentials held by two providers, and narrows the connection lookup of
 * ConfigLookupUtil to connections that are credentials providers.
 */
package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.security.credentials.CredentialsProvider;

import java.util.Optional;

public final class CredentialsUtil {

  private CredentialsUtil() {}

  public static boolean credentialsEqual(CredentialsProvider pCredentialsProvider1, CredentialsProvider pCredentialsProvider2) {
    return optionalCredentialsEqual(pCredentialsProvider1.optCredentials(), pCredentialsProvider2.optCredentials());
  }

  /**
   * Two absent credentials count as equal, one absent and one present as unequal, and two present
   * ones are compared with Credentials.equals; for example, empty against empty gives true.
   */
  protected static boolean optionalCredentialsEqual(Optional<Credentials> pCred1, Optional<Credentials> pCred2) {
    if (pCred1.isPresent() != pCred2.isPresent()) {
      return false;
    }
    if (pCred1.isPresent()) {
      if (!pCred1.get().equals(pCred2.get())) {
        return false;
      }
    }
    return true;
  }

  /**
   * The connection configured for the service in the current project, if it carries credentials,
   * as {@link ConfigLookupUtil#lookupConfig(ServiceDescriptor, ServiceConnectionHolder)}.
   */
  public static Optional<CredentialsProvider> lookupConfig(ServiceDescriptor pServiceDescriptor, ServiceConnectionHolder pServiceConfig) {
    // Connections that do not implement CredentialsProvider are filtered out, so the result is
    // empty for them as well as when nothing is configured.
    return ConfigLookupUtil.lookupConfig(pServiceDescriptor, pServiceConfig)
        .filter(CredentialsProvider.class::isInstance)
        .map(CredentialsProvider.class::cast);
  }
}
