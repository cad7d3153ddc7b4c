package com.tormerel.functions.impl.ldap;

import com.tormerel.core.config.appli.JNDI_LDAP_Config;
import com.tormerel.core.security.credentials.Password;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.directory.InitialDirContext;
import javax.naming.ldap.InitialLdapContext;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * LDAP Context builder builds a ready to use context for a specific
 * {@link LdapDirectory}. Optionally credentials can be set, so required bind
 * operations will also be performed using those credentials.
 */
public class LdapContextBuilder {

    private LdapDirectory directory;
    private String userName;
    private Password password;
    private TimedAction timer;

    public LdapContextBuilder setDirectory(LdapDirectory directory) {
        this.directory = directory;
        return this;
    }

    /**
     * Sets the credentials which will be used for the LDAP bind.
     * 
     * @param userName
     *            Distinguished name, may be blank. If blank, no credentials
     *            are set and an anonymous bind is done.
     * @param password
     *            Password to be used for bind at this server. Must not be
     *            empty when a user name is given.
     */
    public LdapContextBuilder setCredentials(String userName, Password password) {
        this.userName = userName;
        this.password = password;
        return this;
    }

    public LdapContextBuilder setLogger(TimedAction timer) {
        this.timer = timer;
        return this;
    }

    /**
     * Creates and returns LDAP context.
     */
    public InitialDirContext build() {
        Map<String, String> environment = new HashMap<String, String>();

        configureSecurity(environment);
        configureFactory(environment);
        configureUrl(environment);
        configureBind(environment);

        return createContext(environment);
    }

    private void configureSecurity(Map<String, String> environment) {
        if (getConfig().isUse_Secure_Connection()) {
            // Selects SSL for the JNDI connection; without it the connection is unencrypted.
            environment.put(Context.SECURITY_PROTOCOL, "ssl");
            log("initializing secure connection to LDAP-server using TLS/SSL");
        } else {
            log("initializing connection to LDAP-server without TLS/SSL");
        }
    }

    private void log(String message) {
        if (timer == null) {
            return;
        }

        timer.addMessage(message);
    }

    private void configureBind(Map<String, String> environment) {
        // A blank user name leaves the credentials unset, which gives an anonymous bind.
        if (StringUtils.isNotBlank(userName)) {
            configureCredentials(environment);
        }
    }

    private void configureCredentials(Map<String, String> environment) {
        // A user name with an empty password is rejected, since simple bind would then be
        // unauthenticated and could succeed without checking anything.
        if (password.isBlank()) {
            throw new UncheckedException("Unauthenticated bind (the username is given: '" + userName + "', but the password is empty) not supported",
                    null, LOG_ERROR_CODE.LDAP_UNAUTHENTICATED_BIND_NOT_SUPPORTED);
        }

        environment.put(Context.SECURITY_PRINCIPAL, userName);
        // The password is passed as plain text in the JNDI environment, so this map must not be
        // logged.
        environment.put(Context.SECURITY_CREDENTIALS, password.toString());
        environment.put(Context.SECURITY_AUTHENTICATION, "simple");
    }

    private static void configureFactory(Map<String, String> environment) {
        environment.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
    }

    private void configureUrl(Map<String, String> environment) {
        String connectionUrl = getConfig().getLdap_Connection_Url();

        // Throws before the connection is attempted when no URL is configured.
        Validate.notBlank(connectionUrl, "LDAP Connection Url must not be empty!");

        environment.put(Context.PROVIDER_URL, connectionUrl);
    }

    private InitialDirContext createContext(Map<String, String> environment) {
        try {
            // InitialLdapContext needs a Hashtable, so the map is copied into one.
            return new InitialLdapContext(new Hashtable<String, String>(environment), null);
        } catch (final Throwable t) {
            throw new LdapException()//
                    .setMessage("Failed to create LDAP context " + getConfig().getLdap_Connection_Url())//
                    .setCause(t)//
                    .build();
        }
    }

    JNDI_LDAP_Config getConfig() {
        // The directory has to be set before build, since every configure step reads the config
        // from it.
        Validate.notNull(directory, "Directory property must not be null!");

        return directory.getConfig();
    }
}
