/*
 * Builds the user and role search bases for one LDAP configuration, all at construction time. The
 * constructor rejects a null config, then takes the configured user base or, when that is empty,
 * the naming contexts discovered through the root DSE. Role bases come from the configured role
 * base or else reuse the user bases, so user bases must be loaded first. syncUsers and syncRoles
 * pass this object to checker classes that read its config and bases.
 */
package com.tormerel.functions.impl.ldap;

import com.tormerel.core.config.appli.JNDI_LDAP_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.ldap.model.DistinguishedName;
import com.tormerel.functions.impl.ldap.model.DnSet;
import com.tormerel.functions.impl.ldap.directory.support.check.LdapChecker;
import com.tormerel.functions.impl.ldap.directory.support.check.LdapConnectionChecker;
import com.tormerel.functions.impl.ldap.roles.NamingContextsSearch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * LDAP-Directory connects us to a specific LDAP directory via a given LDAP
 * config.
 */
public class LdapDirectory {

    private final JNDI_LDAP_Config config;

    private final List<DistinguishedName> userBases;
    private final List<DistinguishedName> roleBases;

    /**
     * Creates a new LDAP Directory for the given config.
     * 
     * @param config
     *            Not <code>null</code> config
     */
    public LdapDirectory(JNDI_LDAP_Config config) {
        if (config == null) {
            // failOnNullConfig always throws, so a null config never reaches the field assignment
            // below.
            failOnNullConfig();
        }

        this.config = config;

        // Must stay before loadRoleBases, which copies userBases when no role base is configured;
        // reversed, addAll would receive a null field.
        userBases = loadUserBases();
        roleBases = loadRoleBases();
    }

    private static void failOnNullConfig() {
        throw ThrowableUtil.wrapWithCode("LDAP configuration must not be null!", null, CLIENT_ERROR_CODE.LDAP_NO_CONNECTION);
    }

    public void syncUsers() {
        new LdapChecker(this).check();

    }

    public void syncRoles() {
        new LdapConnectionChecker(this).testConnection();
    }

    public JNDI_LDAP_Config getConfig() {
        return this.config;
    }

    private List<DistinguishedName> loadUserBases() {
        List<DistinguishedName> userBases = new ArrayList<>();

        DistinguishedName dn = new DistinguishedName(getConfig().getLdap_Userbase());
        // A non-empty configured user base is used alone; only an empty one triggers root DSE
        // discovery, which may yield several DNs.
        if (!dn.isEmpty()) {
            userBases.add(dn);
        } else {
            Collection<? extends DistinguishedName> baseDns = discoverBaseDns();
            userBases.addAll(baseDns);
        }

        return userBases;
    }

    private List<DistinguishedName> loadRoleBases() {
        List<DistinguishedName> roleBases = new ArrayList<>();

        DistinguishedName dn = new DistinguishedName(getConfig().getLdap_Rolebase());
        if (!dn.isEmpty()) {
            roleBases.add(dn);
        } else {
            // Copies the already loaded user bases into a separate list, so both lists start equal
            // but are distinct objects.
            roleBases.addAll(userBases);
        }

        return roleBases;
    }

    private Collection<? extends DistinguishedName> discoverBaseDns() {
        try (TimedAction timer = new TimedAction("Base DN is not configured. Searching for the base DNs using root DSE...", Logs.LDAP)) {
            Optional<DnSet> baseDns = new NamingContextsSearch(this).findAll();
            // An absent result aborts construction with LDAP_BASE_DN_CANNOT_BE_RESOLVED instead of
            // leaving the directory with no user bases.
            if (!baseDns.isPresent()) {
                throw ThrowableUtil.wrapWithCode("Base DN is not configured and cannot be resolved from the root DSE.", null,
                        LOG_ERROR_CODE.LDAP_BASE_DN_CANNOT_BE_RESOLVED);
            }

            logBaseDns(baseDns.get(), timer);

            // Copies the discovered set into a list, in the order the set's stream yields.
            return baseDns.get().stream().collect(Collectors.toList());
        }
    }

    private static void logBaseDns(DnSet baseDn, TimedAction timer) {
        // Skips adding per-DN messages when the timer reports it is disabled.
        if (!timer.isEnabled()) {
            return;
        }

        baseDn.stream().forEach(dn -> {
            timer.addMessage(dn.toString());
        });
    }

    public List<DistinguishedName> getUserBases() {
        // Returns the internal list itself, not a copy.
        return userBases;
    }

    public List<DistinguishedName> getRoleBases() {
        return roleBases;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

}
