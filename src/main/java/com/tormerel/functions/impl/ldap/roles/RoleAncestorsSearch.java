/*
 * Finds the roles whose membership field names a given role's DN. The search keeps the context and
 * log in fields and builds one filter. It then tries each configured role base in turn, and the
 * first base with hits decides the outcome. Hits that equal the role itself, or any role in the
 * exclusion set, are dropped. setRole must be called before search, and setRoles supplies the
 * roles to skip.
 */
package com.tormerel.functions.impl.ldap.roles;

import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.ldap.LdapDirectory;
import com.tormerel.functions.impl.ldap.model.DistinguishedName;
import com.tormerel.functions.impl.ldap.model.Role;
import com.tormerel.functions.impl.ldap.model.RoleSet;

import java.util.List;
import java.util.Optional;

import javax.naming.InvalidNameException;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchResult;

public class RoleAncestorsSearch extends AbstractLdapSearch<RoleSet> {

   private Role role;
   /**
    * The exclusion set starts empty, so isInRoles works even when setRoles is never called.
    */
   private RoleSet roles = new RoleSet();
   private InitialDirContext context;
   private TimedAction log;

   public RoleAncestorsSearch(LdapDirectory connection) {
      super(connection);
   }

   public RoleAncestorsSearch setRoles(RoleSet roles) {
      this.roles = roles;
      return this;
   }

   public RoleAncestorsSearch setRole(Role role) {
      this.role = role;
      return this;
   }
   
   @Override
   Optional<RoleSet> search(InitialDirContext context, TimedAction log) {
      try {
         // Keeping the context and log in fields lets the private helpers share them without extra
         // parameters, so one instance serves one search at a time.
         this.context = context;
         this.log = log;
         return searchAncestors();
      } catch (NamingException | RuntimeException ex) {
         Logs.LDAP.error(String.format("Role ancestors search failed: %s", ex));
      }
      return Optional.empty();
   }
   
   private Optional<RoleSet> searchAncestors() throws NamingException {
      // Without a role there is nothing to look up, so the result is empty rather than an error.
      if (null == role) {
         return Optional.empty();
      }
      return searchByQuery(buildUserInRoleQuery());
   }

   private Optional<RoleSet> searchByQuery(String query) throws NamingException {
      for (DistinguishedName dn : getConnection().getRoleBases()) {
         logMessage(String.format("Searching the role ancestors using query: %s in dn %s", query, dn.toString()));
         // Only the configured role field is requested. Because escape is true, special characters
         // in the role DN are escaped in the filter, and the base DN is escaped as well.
         List<SearchResult> result = searchDirectory(context, dn, new String[]{getConfig().getRole_Field()}, query, true, log);
         // Returning at the first base with hits means later bases are not searched, even when
         // collectRoles drops every hit and returns empty.
         if (!result.isEmpty()) {
            return collectRoles(result, dn);
         }
      }
      logMessage("  Search result (role ancestors) found: none");
      return Optional.empty();
   }

   private String buildUserInRoleQuery() throws InvalidNameException {
      // For example, a membership field member and a role DN cn=admins,dc=x give the filter
      // member=cn=admins,dc=x.
      return getConfig().getUser_In_Role_Field() + "=" + role.buildDn();
   }

   private Optional<RoleSet> collectRoles(List<SearchResult> data, DistinguishedName dn) {
      RoleSet result = new RoleSet();
      for (SearchResult sr : data) {
         logMessage(String.format("  Search result (role ancestor) found: '%s'", sr));
         Role role = toRole(sr, dn);
         if (!isExcluded(role)) {
            result.add(role);
         }
      }
      if (result.isEmpty()) {
         return Optional.empty();
      }
      return Optional.of(result);
   }

   private Role toRole(SearchResult searchResult, DistinguishedName dn) {
      return new Role()
            .setDirectory(getConnection())
            .setBaseDn(dn)
            .setSearchResult(searchResult);
   }
   
   private boolean isExcluded(Role candidate) {
      if (isSameAsRole(candidate)) {
         return true;
      }
      return isInRoles(candidate);
   }

   private boolean isInRoles(Role candidate) {
      if (roles.isEmpty()) return false;
      return roles.stream().anyMatch(candidate::equals);
   }

   private boolean isSameAsRole(Role candidate) {
      return candidate.equals(role);
   }
   
   @Override
   boolean isIgnoreReferrals() {
      return getConfig().isLdap_Rolebase_Ignore_Refls();
   }
   
   @Override
   Optional<RoleSet> searchWithLogin(InitialDirContext context, TimedAction log, AuthorizedUser user) {
      throw UncheckedException.ns("Method not suported here");
   }


   private void logMessage(final String message) {
      if (null == log) return;
      log.addMessage(message);
   }
   
}
