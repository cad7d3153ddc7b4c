/*
 * Resolves which REST service connection applies to a service descriptor: an identifier is taken
 * from the config file at the root of the descriptor's config node, else from the active group
 * project, and only then looked up in the ServiceConnectionHolder. Credential comparison is
 * forwarded to CredentialsUtil.
 */
package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.AConfigFile;
import com.tormerel.core.security.credentials.CredentialsProvider;
import com.tormerel.functions.geoserver.agsrest.service2.RestService;

import java.util.Optional;

public class ConfigLookupUtil {
  private ConfigLookupUtil() {}

  /**
   * Empty both when no identifier can be derived and when the holder has nothing under it; a held
   * connection that is not a RestService would fail the cast with a ClassCastException.
   */
  public static Optional<RestService<?>> lookupConfig(ServiceDescriptor pServiceDescriptor, ServiceConnectionHolder pServiceConfig) {

    String configIdentifier = getConfigIdentifier(pServiceDescriptor);

    if (configIdentifier != null) {
      // The connections kept are REST services (AbstractRestService).
      return pServiceConfig.findConnection(configIdentifier).map(c -> (RestService<?>) c);
    } else {
      return Optional.empty();
    }
  }

  /**
   * The descriptor's root config file wins, and the group project is used only when that file is
   * absent.
   */
  private static String getConfigIdentifier(ServiceDescriptor pServiceDescriptor) {
    // prefer the config file of the descriptor's root
    AConfigFile configFile = getConfigFile2(pServiceDescriptor);

    if (configFile != null) {
      return configFile.getIdentifier();
    }

    // use the group project
    if (GroupProjectSession.isGroupProjectActive()) {
      return GroupProjectSession.requireGroupProject().getIdentifier();
    }

    // nothing
    return null;
  }

  private static AConfigFile getConfigFile2(ServiceDescriptor pServiceDescriptor) {
    if (pServiceDescriptor.getConfigNode() == null) {
      return null;
    } else {
      return pServiceDescriptor.getConfigNode().getRoot().getConfigFile();
    }
  }

  /**
   * Whether both providers carry the same credentials, as
   * {@link CredentialsUtil#credentialsEqual(CredentialsProvider, CredentialsProvider)}.
   */
  public static boolean credentialsEqual(CredentialsProvider pCredentialsProvider1, CredentialsProvider pCredentialsProvider2) {
    return CredentialsUtil.credentialsEqual(pCredentialsProvider1, pCredentialsProvider2);
  }
}
