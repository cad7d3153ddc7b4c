/*
 * Lists the permission providers a user manager can report. Each constant creates its own
 * UserAuthenticator and carries two flags, interactive and federated. LoginFallback switches on
 * these constants, and LoginHandlerFactory passes the current one to AuthenticationFactory.
 * isSupported excludes only UNKNOWN and NONE.
 */
package com.tormerel.core.authentication;

import com.tormerel.core.authorization.user.authenticator.AnonymousAuthenticator;
import com.tormerel.core.authorization.user.authenticator.BasicAuthenticator;
import com.tormerel.core.authorization.user.authenticator.DigestAuthenticator;
import com.tormerel.core.authorization.user.authenticator.HttpAuthenticator;
import com.tormerel.core.authorization.user.authenticator.LdapAuthenticator;
import com.tormerel.core.authorization.user.authenticator.NtlmAuthenticator;
import com.tormerel.core.authorization.user.authenticator.PvpAuthenticator;
import com.tormerel.core.authorization.user.authenticator.TrustedAuthenticator;
import com.tormerel.core.authorization.user.authenticator.UnknownAuthenticator;
import com.tormerel.core.authorization.user.authenticator.UserAuthenticator;
import com.tormerel.core.authorization.user.authenticator.UserManagementAuthenticator;

public enum UserManagementType {
  /**
   * Constant arguments are (interactive, federated) in constructor order, not field order: UNKNOWN
   * is interactive and not federated.
   */
  UNKNOWN(true, false) {
    @Override
    public UserAuthenticator createUserAuthenticator() {
      return new UnknownAuthenticator();
    }
  },
  /**
   * NONE and OAUTH2 are the only non-interactive types, and both create an AnonymousAuthenticator.
   */
  NONE(false, false) {
    @Override
    public UserAuthenticator createUserAuthenticator() {
      return new AnonymousAuthenticator();
    }
  },
  /**
   * UM, JNDI_LDAP, SSO and PVP_HTTP are the only types with the federated flag set.
   */
  UM(true, true) {
    @Override
    public UserAuthenticator createUserAuthenticator() {
      return new UserManagementAuthenticator();
    }
  },
  JNDI_LDAP(true, true) {
    @Override
    public UserAuthenticator createUserAuthenticator() {
      return new LdapAuthenticator();
    }
  },
  NTLM(true, false) {
    @Override
    public UserAuthenticator createUserAuthenticator() {
      return new NtlmAuthenticator();
    }
  },
  /**
   * SSO creates a TrustedAuthenticator rather than an authenticator named after the type.
   */
  SSO(true, true) {
    @Override
    public UserAuthenticator createUserAuthenticator() {
      return new TrustedAuthenticator();
    }
  },
  BASIC(true, false) {
    @Override
    public UserAuthenticator createUserAuthenticator() {
      return new BasicAuthenticator();
    }
  },
  DIGEST(true, false) {
    @Override
    public UserAuthenticator createUserAuthenticator() {
      return new DigestAuthenticator();
    }
  },
  HTTP(true, false) {
    @Override
    public UserAuthenticator createUserAuthenticator() {
      return new HttpAuthenticator();
    }
  },
  PVP_HTTP(true, true) {
    @Override
    public UserAuthenticator createUserAuthenticator() {
      return new PvpAuthenticator();
    }
  },
  OAUTH2(false, false) {
    @Override
    public UserAuthenticator createUserAuthenticator() {
      return new AnonymousAuthenticator();
    }
  };

  private final boolean federated;
  private final boolean interactive;

  UserManagementType(final boolean interactive, final boolean federated) {
    this.interactive = interactive;
    this.federated = federated;
  }

  public boolean isInteractive() {
    return this.interactive;
  }

  public boolean isFederated() {
    return federated;
  }

  /**
   * A type is supported when it names a real authentication: neither an unrecognised one nor none.
   */
  public boolean isSupported() {
    return this != UNKNOWN && this != NONE;
  }

  /**
   * Each constant's body builds a new authenticator on every call, so callers never share one
   * instance.
   */
  public abstract UserAuthenticator createUserAuthenticator();
}
