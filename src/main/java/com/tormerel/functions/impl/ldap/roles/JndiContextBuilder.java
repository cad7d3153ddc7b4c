/*
 * Builds the directory context that an LDAP search runs against. The search object given to
 * setRequest supplies the connection settings, the connector binds to the root entry, and then the
 * search's own referral choice is written into the context's environment. setRequest must be
 * called before createContext. setLog is optional, because status lines are skipped when no log is
 * set.
 */
package com.tormerel.functions.impl.ldap.roles;

import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.ldap.model.Principal2;
import com.tormerel.functions.impl.ldap.directory.support.connect.LdapConnector;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

import org.apache.commons.lang3.Validate;

/**
 * Creates the JNDI context for an LDAP search and applies its referral policy.
 */
class JndiContextBuilder {

   private AbstractLdapSearch<? extends Principal2> request;
   private TimedAction log;

   public JndiContextBuilder setRequest(AbstractLdapSearch<? extends Principal2> request) {
      this.request = request;
      return this;
   }

   public JndiContextBuilder setLog(TimedAction log) {
      this.log = log;
      return this;
   }

   InitialDirContext createContext() throws NamingException {
      Validate.notNull(request, "Request property must not be null!");
      logStatus("Creating (binding to) the JNDI context of the root entry...");
      InitialDirContext context = new LdapConnector()
            .setConnection(request.getConnection())
            .setLogger(log)
            .connect();
      // The referral setting is added after the connection exists, so it governs the later
      // operations made on this context, not the bind itself.
      applyReferralPolicy(context);
      return context;
   }

   private void logStatus(String status) {
      if (log == null) {
         return;
      }
      log.addMessage(status);
   }

   /**
    * NamingContextsSearch always follows referrals, while the role searches take the choice from
    * configuration.
    */
   private void applyReferralPolicy(InitialDirContext context) throws NamingException {
      if (request.isIgnoreReferrals()) {
         ignoreReferrals(context);
      } else {
         followReferrals(context);
      }
   }

   private void ignoreReferrals(InitialDirContext context) throws NamingException {
      context.addToEnvironment(Context.REFERRAL, "ignore");
      logStatus("Ignoring the referrals");
   }

   private void followReferrals(InitialDirContext context) throws NamingException {
      context.addToEnvironment(Context.REFERRAL, "follow");
      logStatus("Following the referrals");
   }

}
