package com.tormerel.functions.impl.ldap.roles;

import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.ldap.LdapDirectory;
import com.tormerel.functions.impl.ldap.LdapException;
import com.tormerel.functions.impl.ldap.model.DistinguishedName;
import com.tormerel.functions.impl.ldap.model.Principal2;
import com.tormerel.functions.impl.ldap.directory.support.LdapSupport;

import java.util.List;
import java.util.Optional;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.tuple.Pair;

public abstract class AbstractLdapSearch<R extends Principal2> extends LdapSupport {

   private final static String SEARCH_FAILED_MESSAGE = "Executing LDAP search, failed!";
   protected static final String PRIMARY_GROUP_ID_ATTR = "primaryGroupId";

   AbstractLdapSearch(LdapDirectory connection) {
      super(connection);
   }

   /**
    * Executes LDAP search operation by <code>this</code> properties only
    */
   abstract Optional<R> search(InitialDirContext context, TimedAction log);

   abstract boolean isIgnoreReferrals();

   /**
    * Executes LDAP search operation by <code>this</code> properties and the given login
    *
    * @throws NamingException 
    */
   abstract Optional<R> searchWithLogin(InitialDirContext context, TimedAction log, AuthorizedUser user) throws NamingException;

   /**
    * Executes LDAP search operation by <code>this</code> properties and the given login.
    * Failures are logged and give an empty result, except a missing LDAP connection.
    */
   public Optional<R> findByLogin(AuthorizedUser user) {
      Validate.notNull(user, "Login must not be null!");
      TimedAction log = new TimedAction("Executing LDAP search with login...", Logs.LDAP);
      InitialDirContext context = null;
      try {
         context = openContext(log);
         return searchWithLogin(context, log, user);
      } catch (UncheckedException ex) {
         log.addMessage(SEARCH_FAILED_MESSAGE);
         // No need to alter the throws NO_LDAP_CONN. It's here and logged 
         if (ex.isCode(CLIENT_ERROR_CODE.LDAP_NO_CONNECTION)) {
            throw ex;
         }
         new LdapException()
               .setErrorCode(CLIENT_ERROR_CODE.LOGIN_FAILED)
               .setMessage(String.format("Executing LDAP search with login %s failed", user))
               .setCause(ex)
               .build()
               .log();
         return Optional.empty();
      } catch (Throwable ex) {
         log.addMessage(SEARCH_FAILED_MESSAGE);
         new LdapException()
               .setErrorCode(CLIENT_ERROR_CODE.LOGIN_FAILED)
               .setMessage(String.format("Executing LDAP search with login %s failed", user))
               .setCause(ex)
               .build()
               .log();
         return Optional.empty();
      } finally {
         closeContext(context);
         log.addMessage("Executing LDAP search, done!");
         log.close();
      }
   }

   public Optional<R> findAll() {
      TimedAction log = new TimedAction("Executing LDAP search...", Logs.LDAP);
      InitialDirContext context = null;
      try {
         context = openContext(log);
         return search(context, log);
      } catch (UncheckedException ex) {
         log.addMessage(SEARCH_FAILED_MESSAGE);
         // No need to alter the throws NO_LDAP_CONN. It's here and logged 
         if (ex.isCode(CLIENT_ERROR_CODE.LDAP_NO_CONNECTION)) {
            throw ex;
         }
         new LdapException().setErrorCode(LOG_ERROR_CODE.LDAP_SEARCH_FAILED).setMessage(SEARCH_FAILED_MESSAGE).setCause(ex).build().log();
      } catch (Exception ex) {
         log.addMessage(SEARCH_FAILED_MESSAGE);
         new LdapException().setErrorCode(LOG_ERROR_CODE.LDAP_SEARCH_FAILED).setMessage(SEARCH_FAILED_MESSAGE).setCause(ex).build().log();
      } finally {
         closeContext(context);
         log.addMessage("Executing LDAP search, done!");
         log.close();
      }
      return Optional.empty();
   }

   private InitialDirContext openContext(TimedAction log) throws NamingException {
      return new JndiContextBuilder()
            .setRequest(this)
            .setLog(log)
            .createContext();
   }

   private static void closeContext(InitialDirContext context) {
      if (context != null) {
         try {
            context.close();
         } catch (NamingException ignored) {
            // nothing more to release
         }
      }
   }
   
   static List<SearchResult> searchDirectory(DirContext context, DistinguishedName dn, String[] attributes, String query, boolean escape, final TimedAction log) throws NamingException {
      SearchControls controls = createControls(attributes);
      Pair<DistinguishedName, String> pair = prepareQuery(dn, query, escape, log);
      return toList(context.search(pair.getLeft().toString(), pair.getRight(), controls));
   }

   private static SearchControls createControls(final String ... attributes) {
      SearchControls controls = new SearchControls();
      // Optimization, we only care about specific attributes of the entry
      controls.setReturningAttributes(attributes);
      controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
      return controls;
   }

   /**
    * Escaping the query string and DN if escape == true
    */
   private static Pair<DistinguishedName, String> prepareQuery(DistinguishedName dn, String query, boolean escape, final TimedAction log) {
      String escapedQuery = query;
      DistinguishedName escapedDn = new DistinguishedName(dn);
      if (escape) {
         escapedQuery = escapeFilter(query);
         if (!escapedQuery.equals(query) && null != log) {
            log.addMessage(String.format("Query escaped: %s", escapedQuery));
         }
         escapedDn = dn.escape();
         if (!escapedDn.equals(dn) && null != log) {
            log.addMessage(String.format("DN escaped: %s", escapedDn));
         }
         
      }
      return Pair.of(escapedDn, escapedQuery);
   }

   //
   // Utils
   //
   
   /**
    * Escapes the special characters of an LDAP search filter
    */
   static String escapeFilter(String s) {
      if (StringUtils.isBlank(s)) return s;
      return s
            .replace("\\", "\\5c")
            .replace("*", "\\2a")
            .replace("(", "\\28")
            .replace(")", "\\29")
            .replace(Character.toString('\u0000'), "\\00");
   }

}
