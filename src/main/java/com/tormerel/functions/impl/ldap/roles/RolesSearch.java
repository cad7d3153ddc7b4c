/*
 * Resolves the roles of a logged-in user. It locates the user's directory entry through a sequence
 * of lookups and runs the property reader on that entry. It then searches the role bases for
 * entries whose membership field names the user's full DN. Optionally it adds ancestor roles
 * recursively, and it adds a DomainUsersRole for a user whose primary group id is the Domain Users
 * id. Only the login path is supported, and search() throws. The log passed in must be non-null,
 * because it is written to without checks.
 */
package com.tormerel.functions.impl.ldap.roles;

import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.ldap.DirectoryRoleLoader;
import com.tormerel.core.ldap.UserPropertyReader;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.ldap.LdapDirectory;
import com.tormerel.functions.impl.ldap.model.DistinguishedName;
import com.tormerel.functions.impl.ldap.model.DomainUsersRole;
import com.tormerel.functions.impl.ldap.model.Role;
import com.tormerel.functions.impl.ldap.model.RoleSet;
import com.tormerel.functions.impl.ldap.model.User2;

import java.util.Optional;

import javax.naming.InvalidNameException;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchResult;

public class RolesSearch extends AbstractLdapSearch<RoleSet> {

   /**
    * Primary group id of the Active Directory "Domain Users" group.
    */
   private static final int DOMAIN_USERS_GROUP_ID = 513; 
   
   /**
    * When set by failOnLoginError(), failures are wrapped with the LOGIN_FAILED code; otherwise
    * they are wrapped with no code.
    */
   private boolean failOnLoginError;

   public RolesSearch(LdapDirectory connection) {
      super(connection);
   }

   public RolesSearch failOnLoginError() {
      this.failOnLoginError = true;
      return this;
   }

   @Override
   public Optional<RoleSet> searchWithLogin(final InitialDirContext context, final TimedAction log, AuthorizedUser user) {
      try {
         User2 entry = findUserEntry(context, log, user);
         if (entry == null) {
            return Optional.empty();
         }
         applyPostProcessing(entry, user);
         return Optional.of(loadRoles(context, log, entry));         
      } catch (Exception ex) {
         CLIENT_ERROR_CODE code = null;
         if (this.failOnLoginError) {
            code = CLIENT_ERROR_CODE.LOGIN_FAILED;
         }
         throw ThrowableUtil.wrapWithCode("Roles search failed", ex, code);
      }
   }

   private User2 findUserEntry(InitialDirContext context, TimedAction log, AuthorizedUser user) throws NamingException {
      // Lookup order is: the full name with domain, then the short name, then the user name alone
      // with escaping, then the user name with only the filter pre-escaped. The first two steps
      // run only when the name carries a domain, and the first non-null entry wins.
      User2 entry = findByUsernameWithDomain(context, log, user);
      if (null == entry) {
         // Search (of the user) using the username field only (without domain, shortname)      
         entry = findByUsernameOnly(context, log, user);
      }
      return entry;
   }
   
   private User2 findByUsernameWithDomain(final InitialDirContext context, final TimedAction log, AuthorizedUser user) throws NamingException {
      String shortName = user.getShortName(); // without domain
      User2 entry = null;
      
      // A name is treated as carrying a domain only when it differs from its short form; otherwise
      // this step returns null and the username-only lookups run.
      if (!user.getUserName().equals(shortName)) {
         // user with domain
         log.addMessage("Having domain in the user name. Searching using both username and domain, with escaping");
         entry = findEntry(user.getUserName(), context, log, true);
         if (entry == null) {
            log.addMessage("Searching using the username only, without escaping the base DN");
            // try with shortName, just in case
            entry = findEntry(escapeFilter(shortName), context, log, false);
         }
      }
      return entry;
   }

   private User2 findByUsernameOnly(final InitialDirContext context, final TimedAction log, AuthorizedUser user) throws NamingException {
      User2 entry = findByUsernameEscaped(context, log, user);
      if (entry == null) {
         // Use the username without escaping the base DN
         entry = findByUsernameUnescaped(context, log, user);
      }
      return entry;
   }

   private User2 findByUsernameEscaped(final InitialDirContext context, final TimedAction log, AuthorizedUser user) throws NamingException {
      log.addMessage("Searching using the username only, with escaping");
      return findEntry(user.getUserName(), context, log, true);
   }

   private User2 findByUsernameUnescaped(final InitialDirContext context, final TimedAction log, AuthorizedUser user) throws NamingException {
      log.addMessage("Searching using the username only, without escaping the base DN");
      // The filter value is escaped here by escapeFilter, and false is passed as the escape flag
      // to the user search.
      return findEntry(escapeFilter(user.getUserName()), context, log, false);
   }
   
   User2 findEntry(final String name, final InitialDirContext context, final TimedAction log, boolean escape) throws NamingException {
      return new UserSearch(getConnection()).searchUser(name, context, log, escape);
   }
   
   private void applyPostProcessing(User2 entry, AuthorizedUser user) throws NamingException {
      new UserPropertyReader(new DirectoryRoleLoader(getConnection())).readUser(entry, user);
   }

   RoleSet loadRoles(final InitialDirContext context, final TimedAction log, User2 user) throws NamingException {
      return searchRoles(context, log, user, buildRoleQuery(user));
   }

   private String buildRoleQuery(User2 user) throws InvalidNameException {
      // With a membership field member and a user DN cn=user1,ou=people,dc=x, the filter is
      // member=cn=user1,ou=people,dc=x. searchRoles later escapes it through searchDirectory.
      return getConfig().getUser_In_Role_Field() + "=" + user.getFullDn();
   }

   private boolean shouldSearchAncestors() {
      return getConfig().isLdap_Rolebase_Search_Ancestors();
   }

   private void addAncestorRoles(final InitialDirContext context, final TimedAction log, RoleSet roles) {
      RoleSet ancestors = new RoleSet();
      // Ancestors are gathered in a separate set and merged afterwards, so roles is not modified
      // while its own stream is running.
      roles.stream().forEach((role) -> addAncestors(context, log, role, ancestors));
      ancestors.stream().forEach(roles::add);
   }

   private void addAncestors(final InitialDirContext context, final TimedAction log, final Role role, final RoleSet roles) {
      Optional<RoleSet> ancestors = findAncestors(context, log, role, roles);
      if (!ancestors.isPresent()) {
         return;
      }
      // Found ancestors are added before recursing, and the same set is passed as the exclusion
      // list, so later searches skip roles already collected. A branch ends once its search finds
      // nothing new.
      ancestors.get().stream().forEach(roles::add);
      ancestors.get().stream().forEach((ancestor) -> addAncestors(context, log, ancestor, roles));
   }

   public Optional<RoleSet> findAncestors(final InitialDirContext context, final TimedAction log, Role role, RoleSet roles) {
      try {
         return new RoleAncestorsSearch(getConnection())
               .setRole(role)
               .setRoles(roles)
               .search(context, log);
      } catch (Exception ex) {
         throw ThrowableUtil.wrap("Role ancestors search failed", ex);
      }
   }

   private static void addPrimaryGroupRole(TimedAction log, RoleSet roles) {
      roles.add(new DomainUsersRole());
      log.addMessage("The primary group with domain users added to the roles.");
   }

   private static boolean isPrimaryGroupAd(User2 user, TimedAction log) throws NamingException {
      Optional<String> primaryGroupId = user.getPrimaryGroupId();
      if (!primaryGroupId.isPresent()) {
         return false;
      }
      log.addMessage("User has 'primaryGroupId' attribute '" + primaryGroupId + "'. Working with the AD");
      // For example, a primaryGroupId of 513 gives true and 512 gives false. An absent attribute
      // gives false without logging.
      return Integer.parseInt(primaryGroupId.get()) == DOMAIN_USERS_GROUP_ID;
   }

   private RoleSet searchRoles(final InitialDirContext context, final TimedAction log, User2 user, String query) throws NamingException {
      RoleSet roles = new RoleSet();
      for (DistinguishedName baseDn : getConnection().getRoleBases()) {
         log.addMessage(String.format("Searching the roles (stored in the field %s) using query %s in dn %s", getConfig().getRole_Field(), query, baseDn.toString()));
         // Role entries are read with only the role field and with escaping on, so special
         // characters in the user DN are escaped in the filter.
         for (SearchResult sr : searchDirectory(context, baseDn, new String[]{getConfig().getRole_Field()}, query, true, log)) {
            log.addMessage("Search result (role) found: '" + sr.toString() + "'");
            roles.add(new Role()
                  .setDirectory(getConnection())
                  .setBaseDn(baseDn)
                  .setSearchResult(sr));
         }
         // The ancestor and Domain Users additions run inside the loop, per base, and act on
         // everything collected so far.
         if (shouldSearchAncestors()) {
            addAncestorRoles(context, log, roles);
         }
         if (isPrimaryGroupAd(user, log)) {
            addPrimaryGroupRole(log, roles);
         }
         // The loop ends at the first base that leaves roles non-empty. Because the Domain Users
         // role is added whether or not there were hits, a user with primary group 513 stops after
         // the first base.
         if (!roles.isEmpty()) {
            return roles;
         }
      }
      // Reaching this line means every base gave nothing, so an empty set is returned, not null.
      return roles;
   }
   
   @Override
   boolean isIgnoreReferrals() {
      return getConfig().isLdap_Rolebase_Ignore_Refls();
   }

   @Override
   Optional<RoleSet> search(InitialDirContext context, TimedAction log) {
      throw UncheckedException.ns("Method not suported here");
   }

}
