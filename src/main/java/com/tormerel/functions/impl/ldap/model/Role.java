/*
 * Wraps an LDAP search result for a role entry, together with the directory it came from and the
 * base DN it was searched under. The name is read lazily from the attribute that the directory
 * configuration names as the role field, and then cached. equals and hashCode compare only that
 * name, so putting a Role in a hash set resolves its name. setSearchResult must be called with a
 * result that carries attributes, and setDirectory must be called before the name is needed;
 * buildDn also needs a base DN.
 */
package com.tormerel.functions.impl.ldap.model;

import com.tormerel.core.config.appli.JNDI_LDAP_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.ldap.LdapDirectory;

import javax.naming.CompositeName;
import javax.naming.InvalidNameException;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchResult;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Represents a role found in the LDAP directory.
 * 
 */
public class Role implements Principal2 {

    private LdapDirectory directory;
    private DistinguishedName baseDn;
    private SearchResult searchResult;
    /**
     * Cached role name, null until resolveName runs on the first getName call.
     */
    private String name;

    public Role setDirectory(LdapDirectory directory) {
        Validate.notNull(directory, "Directory argument must not be null!");
        this.directory = directory;
        return this;
    }

    public Role setBaseDn(DistinguishedName baseDn) {
        this.baseDn = baseDn;
        return this;
    }

    public Role setSearchResult(SearchResult searchResult) {
        Validate.notNull(searchResult, "Role argument must not be null!");
        this.searchResult = searchResult;
        // Fails at once when the result carries no attributes, so later attribute reads can assume
        // they are present.
        checkAttributes();
        return this;
    }

    public String getName() {
        if (this.name == null) {
            resolveName();
        }
        return this.name;
    }

    public String buildDn() throws InvalidNameException {
        Validate.notNull(searchResult, "Role property must not be null!");
        // Takes the first component of the result's composite name, which is the entry's name
        // relative to the search base. For example, "cn=Admins" under base "ou=Groups,dc=ex" gives
        // "cn=Admins,ou=Groups,dc=ex"; an empty base leaves the relative name alone.
        StringBuilder builder = new StringBuilder(new CompositeName(searchResult.getName()).get(0));
        if (!baseDn.isEmpty()) {
            builder.append(",").append(baseDn.toString());
        }
        return builder.toString();
    }

    private JNDI_LDAP_Config getDirectoryConfig() {
        Validate.notNull(directory, "Directory property must not be null!");
        return directory.getConfig();
    }

    private void resolveName() {
        Validate.notNull(directory, "Directory was not set before. Must not be null!");
        try {
            // The first value of the configured role attribute becomes the name. A missing
            // attribute surfaces here as an exception, which is logged and rethrown wrapped.
            this.name = (String) getAttributes().get(getDirectoryConfig().getRole_Field()).get();
        } catch (Exception ex) {
            Logs.LDAP.error(ex.toString());
            throw ThrowableUtil.wrap("Name of the LDAP role cannot be resolved", ex);
        }
    }

    private Attributes getAttributes() {
        return this.searchResult.getAttributes();
    }

    private void checkAttributes() {
        if (searchResult.getAttributes() == null) {
            String msg = "No attributes found in the role '" + searchResult.toString() + "'";
            throw ThrowableUtil.create(msg);
        }
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.getName()).toHashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if ((obj == null) || (obj.getClass() != this.getClass())) {
            return false;
        }
        final Role lhs = (Role) obj;
        return new EqualsBuilder().append(this.getName(), lhs.getName()).isEquals();
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("role", searchResult);
        builder.append("name", name);
        return builder.toString();
    }
}
