/*
 * Opens an InitialDirContext on an LdapDirectory. Callers set the directory, and optionally a
 * timed action for logging, through the chained setters. They then call connect to bind with the
 * configured username and password, or connectAs for other credentials. LdapContextBuilder builds
 * the context, and each attempt adds a message to the timed action.
 */
package com.tormerel.functions.impl.ldap.directory.support.connect;

import com.tormerel.core.BuildInfo;
import com.tormerel.core.config.appli.JNDI_LDAP_Config;
import com.tormerel.core.security.credentials.Password;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.ldap.LdapContextBuilder;
import com.tormerel.functions.impl.ldap.LdapDirectory;
import com.tormerel.functions.impl.ldap.LdapException;

import javax.naming.directory.InitialDirContext;

import org.apache.commons.lang3.Validate;

public class LdapConnector {

    private LdapDirectory connection;

    private TimedAction logger;

    public LdapConnector setConnection(LdapDirectory pLdapConnection) {
        this.connection = pLdapConnection;
        return this;
    }

    public LdapConnector setLogger(TimedAction pLogger) {
        this.logger = pLogger;
        return this;
    }

    /**
     * A failure while binding is wrapped in an LdapException with LDAP_NO_CONNECTION, whose
     * message ends with the configured connection URL.
     */
    public InitialDirContext connect() {
        try {
            return connectAs(getConfig().getUsername(), Passwords.of(getConfig().getPwd()));
        } catch(Exception ex) {
            throw new LdapException()
                .setErrorCode(CLIENT_ERROR_CODE.LDAP_NO_CONNECTION)
                .setMessage("Failed to connect to the LDAP directory "+describeUrl())
                .setCause(ex)
                .build();
        }
    }

    private String describeUrl() {
        if(getConfig()==null) return "";
        return getConfig().getLdap_Connection_Url();
    }

    /**
     * The log message is built before the attempt. Success logs it as is; failure logs it with '
     * ... failed' appended and then rethrows the original exception unchanged, which connect's
     * caller sees wrapped.
     */
    public InitialDirContext connectAs(String pUser, Password pPwd) {
        String logMessage = buildLogMessage(pUser, pPwd);
        try{
            InitialDirContext result = new LdapContextBuilder()
                .setDirectory(connection)
                .setCredentials(pUser, pPwd)
                .setLogger(logger)
                .build();
            logMessage(logMessage);
            return result;
        }catch(Exception ex) {
            logMessage(logMessage + " ... failed");
            throw ex;
        }
    }

    private static String buildLogMessage(String pUser, Password pPwd) {
		StringBuilder sb = new StringBuilder("Check the password of ");
		sb.append(pUser);
		if (BuildInfo.isDebugBuild()) {
			sb.append(":").append(pPwd).append(" [unmasked password -> displayed only in the DEV mode]");
		}
        return sb.toString();
    }

    JNDI_LDAP_Config getConfig() {
        // Throws a NullPointerException with this message when setConnection has not been called.
        Validate.notNull(connection, "Directory must not be null!");
        return connection.getConfig();
    }

    private void logMessage(String pMsg) {
        // The logger is optional; without one, attempts are simply not logged.
        if (logger == null) {
            return;
        }
        logger.addMessage(pMsg);
    }

}
