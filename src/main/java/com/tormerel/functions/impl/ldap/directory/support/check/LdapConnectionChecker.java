/*
 * Tests only that the directory configured for the connection can be bound: LdapConnector opens
 * the context, which is closed at once. Any connect error propagates to the caller, and
 * try-with-resources closes the timed logger.
 */
package com.tormerel.functions.impl.ldap.directory.support.check;

import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.ldap.LdapDirectory;
import com.tormerel.functions.impl.ldap.directory.support.LdapSupport;
import com.tormerel.functions.impl.ldap.directory.support.connect.LdapConnector;

import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

public class LdapConnectionChecker extends LdapSupport {
	
    public LdapConnectionChecker(LdapDirectory pConnection) {
    	super(pConnection);
    }
	
	/**
	 * Returns no result, so a failed bind shows only as the exception thrown by connect.
	 */
	public void testConnection() {
		try(TimedAction logger = new TimedAction("Checking connection to LDAP directory", Logs.LDAP)) {
			InitialDirContext cxt = new LdapConnector()
    			.setConnection(getConnection())
		        .setLogger(logger).connect();
			try {
				cxt.close();
			} catch(NamingException ignore) {
				// The check result does not depend on closing the context.
			}
		}
	}

}
