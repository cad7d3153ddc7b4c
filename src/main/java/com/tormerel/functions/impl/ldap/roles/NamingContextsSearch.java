/*
 * Lists the base DNs that a directory publishes, by reading the namingContexts attribute of the
 * root entry and turning each value into a DistinguishedName. Only the plain search path is
 * supported, and the login variant throws. Referrals are always followed for this lookup.
 */
package com.tormerel.functions.impl.ldap.roles;

import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.ldap.LdapDirectory;
import com.tormerel.functions.impl.ldap.model.DistinguishedName;
import com.tormerel.functions.impl.ldap.model.DnSet;

import java.util.Optional;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

public class NamingContextsSearch extends AbstractLdapSearch<DnSet> {

   public NamingContextsSearch(LdapDirectory connection) {
      super(connection);
   }

   @Override
   Optional<DnSet> searchWithLogin(InitialDirContext context, TimedAction log, AuthorizedUser user) {
      throw UncheckedException.ns("This method is not suported here");
   }

   @Override
   Optional<DnSet> search(InitialDirContext context, TimedAction log) {
      try {
         return toOptional(readNamingContexts(context));
      } catch (RuntimeException | NamingException ex) {
         Logs.LDAP.error(String.format("Base DNs cannot be found: %s", ex));
      }
      return Optional.empty();
   }

   private static DnSet readNamingContexts(InitialDirContext context) throws NamingException {
      // The empty name addresses the root DSE, and asking only for namingContexts limits the reply
      // to that attribute.
      NamingEnumeration<?> names = context.getAttributes("", new String[] { "namingContexts" }).get("namingContexts").getAll();
      DnSet dns = new DnSet();
      while (names.hasMore()) {
         dns.add(new DistinguishedName((String) names.next()));
      }
      return dns;
   }

   private static Optional<DnSet> toOptional(DnSet dns) {
      // An empty set becomes Optional.empty, so callers see "no base DNs" the same way as a failed
      // read.
      if (dns.isEmpty()) {
         return Optional.empty();
      }
      return Optional.of(dns);
   }
   
   @Override
   boolean isIgnoreReferrals() {
      return false;
   }
}
