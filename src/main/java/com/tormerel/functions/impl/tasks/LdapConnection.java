/*
 * Provides an LDAP directory as a connection built from a JNDI LDAP configuration. The constructor
 * creates the LdapDirectory and syncs its users, but keeps an UncheckedException in connectError
 * instead of throwing it. As a result such a failure doesn't abort construction, and callers read
 * it through getError or getLastError. reset retries after a failure and otherwise binds again. A
 * successful bind clears the stored error, and a failed one stores and rethrows it.
 */
package com.tormerel.functions.impl.tasks;

import com.tormerel.core.config.appli.JNDI_LDAP_Config;
import com.tormerel.core.data.connection.AbstractConnectionProvider;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.ldap.LdapDirectory;

public class LdapConnection extends AbstractConnectionProvider<JNDI_LDAP_Config> {

	private LdapDirectory directory;
	private UncheckedException connectError;

	public LdapConnection(JNDI_LDAP_Config pConfig){
		super(pConfig);
		connect(pConfig);
	}

	private void connect(JNDI_LDAP_Config pConfig) {
		// directory is assigned before syncUsers runs, so a sync failure leaves a non-null
		// directory with a stored error. A later reset then only runs syncRoles on it and doesn't
		// repeat syncUsers.
		this.connectError = null;
		try {
			directory = new LdapDirectory(pConfig);
			directory.syncUsers();
		}catch(UncheckedException ue) {
			this.connectError = ue;
		}
	}

	@Override
	public String getName() {
		return getConfig().getLdap_Connection_Url();
	}

	/**
	 * The LDAP connection URL of the configuration (the same value {@link #getName()} gives).
	 */
	@Override
	public String getUrl() {
		return getConfig().getLdap_Connection_Url();
	}

	@Override
	public String getHost() {
		return getConfig().getUsername();
	}

	@SuppressWarnings("deprecation")
	public final String getDomain() {
		return null;
	}

	@Override
	public String getDatabase() {
		return getConfig().getPwd();
	}

	@Override
	public String getUser() {
		return "LDAP";
	}

	@Override
	public String getPassword() {
		return "LDAP";
	}

	@Override
	public void reset() {
		// With no stored error, reset binds an existing directory again and does nothing if there
		// is none.
		if(connectError != null) {
			ensureConnected();
			return;
		}
		
		if(directory != null) {
			bind();
		}
	}

	// Recreates the directory if it could not be created before, then binds again
	private void ensureConnected() {
		if(directory == null) {
			connect(getConfig());
			if (connectError != null) {
				throw connectError;
			}
		}
		bind();
	}

	private void bind() {
		try {
			directory.syncRoles();
		}catch(UncheckedException ue) {
			connectError = ue;
			throw connectError;
		}
		// Reached only when syncRoles succeeded, so a stored error from the constructor or an
		// earlier reset is cleared.
		connectError = null;
	}

	public LdapDirectory getContext() {
		return directory;
	}

	public UncheckedException getError() {
		return connectError;
	}

	/**
	 * The error of the last connection attempt; same as {@link #getError()}.
	 */
	@Override
	public UncheckedException getLastError() {
		return getError();
	}

	@Override
	public String getIdentifier() {
		return "LDAP connection to "+getName();
	}

	@Override
	public String toString() {
		return "LDAP connection to "+getName();
	}

}
