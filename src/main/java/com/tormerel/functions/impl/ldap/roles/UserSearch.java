/*
 * Finds a user's directory entry from the login data and then binds to the directory as that entry
 * with the supplied password. searchWithLogin first looks the user up and only then authenticates.
 * The lookup first tries the user name with a non-exact search. If the short name differs from the
 * user name, it next tries the user name with an exact search, and then the short name with a
 * non-exact search. Each attempt builds the attribute list and the filter, then walks the
 * configured user bases in order.
 */
package com.tormerel.functions.impl.ldap.roles;

import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.config.appli.LDAP_USER_PROPERTIES_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.ldap.LdapDirectory;
import com.tormerel.functions.impl.ldap.directory.support.connect.LdapConnector;
import com.tormerel.functions.impl.ldap.model.DistinguishedName;
import com.tormerel.functions.impl.ldap.model.User2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.naming.InvalidNameException;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchResult;

/**
 * Searches the user in LDAP.
 * 
 */
public class UserSearch extends AbstractLdapSearch<User2> {

    public UserSearch(LdapDirectory directory) {
        super(directory);
    }

    @Override
    Optional<User2> searchWithLogin(InitialDirContext context, TimedAction log, AuthorizedUser authorized)
            throws NamingException {
        // Null means every lookup attempt failed in every user base, so no bind is attempted.
        User2 user = lookupUser(context, log, authorized);
        if (user == null) {
            return Optional.empty();
        }

        // authenticate throws when the bind fails, so Optional.of is reached only after a
        // successful bind.
        authenticate(log, user, authorized);
        return Optional.of(user);
    }

    private User2 lookupUser(InitialDirContext context, TimedAction log, AuthorizedUser authorized)
            throws NamingException {
        // search by login (userName property)
        User2 user = searchByLogin(context, log, authorized);
        // Alternate names are tried only when the plain login search found nothing.
        if (user == null) {
            user = searchByAlternateName(context, log, authorized);
        }
        return user;
    }

    private User2 searchByLogin(InitialDirContext context, TimedAction log, AuthorizedUser authorized)
            throws NamingException {
        return searchUser(authorized.getUserName(), context, log, false);
    }

    private User2 searchByAlternateName(InitialDirContext context, TimedAction log, AuthorizedUser authorized)
            throws NamingException {
        String shortName = authorized.getShortName();
        // no alternative name? immediate exit
        if (authorized.getUserName().equals(shortName)) {
            return null;
        }
        // The full user name is first retried with the exact flag set, and the short name is used
        // only if that also finds nothing.
        User2 user = searchByLoginExact(context, log, authorized);
        if (user == null) {
            user = searchUser(shortName, context, log, false);
        }
        return user;
    }

    private User2 searchByLoginExact(InitialDirContext context, TimedAction log, AuthorizedUser authorized)
            throws NamingException {
        return searchUser(authorized.getUserName(), context, log, true);
    }

    /**
     * The exactSearch flag is passed through unchanged to searchDirectory for every user base.
     */
    User2 searchUser(String userName, InitialDirContext context, TimedAction log, boolean exactSearch)
            throws NamingException {

        List<String> userProperties = openContext(log);
        String query = buildFilter(userName);
        return queryDirectories(context, log, exactSearch, userProperties, query);
    }

    private User2 queryDirectories(InitialDirContext context, TimedAction log, boolean exactSearch,
            List<String> userProperties, String query) throws NamingException {
        // The first base that yields a non-null result wins, and any bases after it are not
        // queried.
        for (DistinguishedName dn : getDirectory().getUserBases()) {
            List<SearchResult> results = searchDirectory(context, dn, userProperties.toArray(new String[userProperties.size()]), query,
                    exactSearch, log);
            String queryString = String.format("Searching user using query %s in dn %s", query, dn.toString());
            if (results.isEmpty()) {
                log.addMessage(queryString + " ... none found");
                continue;
            }

            // A result list may hold null entries, so the first non-null one is taken; for
            // example, [null, r] gives r.
            Optional<SearchResult> result = firstNonNull(results);
            // A list holding only nulls is logged as "none found" and the loop moves on to the
            // next base.
            log.addMessage(queryString + (!result.isPresent() ? " ... none found" : ""));

            if (result.isPresent()) {
                // The User2 gets the base DN that was searched, not the found entry's own name,
                // together with the search result.
                return new User2().setDirectory(getDirectory()).setDn(dn).setSearchResult(result.get());
            }

        }
        return null;
    }

    // user properties from directoryConfiguration
    private List<String> openContext(TimedAction log) {
        List<String> userProperties = new ArrayList<>();
        userProperties.add(getConfig().getUser_Field());
        userProperties.add(getConfig().getDisplay_Name_Field());
        // primaryGroupId is always requested, whatever the configuration says.
        userProperties.add("primaryGroupId");

        LDAP_USER_PROPERTIES_Config extendedProperties = getConfig().getLDAP_USER_PROPERTIES();
        // Extended attributes are added only when the configuration block exists and is not
        // disabled.
        if (extendedProperties != null && !extendedProperties.isDisabled()) {
            userProperties.add(extendedProperties.getCity());
            userProperties.add(extendedProperties.getCompany());
            userProperties.add(extendedProperties.getCountry());
            userProperties.add(extendedProperties.getDepartment());
            userProperties.add(extendedProperties.getDivision());
            userProperties.add(extendedProperties.getFax());
            userProperties.add(extendedProperties.getFirstname());
            userProperties.add(extendedProperties.getMail());
            userProperties.add(extendedProperties.getPhone());
            userProperties.add(extendedProperties.getMobilephone());
            userProperties.add(extendedProperties.getStreet());
            userProperties.add(extendedProperties.getSurname());
            userProperties.add(extendedProperties.getZip());

            // Null attribute names are removed before the list is turned into the array of
            // returned attributes; this removal runs only inside this branch.
            for (Iterator<String> iterator = userProperties.iterator(); iterator.hasNext();) {
                String property = iterator.next();
                if (property == null) {
                    iterator.remove();
                }
            }

            log.addMessage("User properties: " + userProperties.toString());
        }
        return userProperties;
    }

    private String buildFilter(String userName) {
        // The filter has no enclosing parentheses; with a user field "uid" and the name "a*b" it
        // becomes uid=a\2ab.
        return getConfig().getUser_Field() + "=" + escapeFilterValue(userName);
    }

    // escapes the LDAP filter special characters of a value
    private static String escapeFilterValue(String value) {
        // A null value is returned as it is, without escaping.
        if (value == null) {
            return null;
        }
        // Each of the five filter-special characters is replaced by a backslash and its two-digit
        // hex code; for example, "(x)" becomes \28x\29.
        StringBuilder escaped = new StringBuilder();
        for (char character : value.toCharArray()) {
            switch (character) {
                case '\\':
                    escaped.append("\\5c");
                    break;
                case '*':
                    escaped.append("\\2a");
                    break;
                case '(':
                    escaped.append("\\28");
                    break;
                case ')':
                    escaped.append("\\29");
                    break;
                case '\0':
                    escaped.append("\\00");
                    break;
                default:
                    escaped.append(character);
            }
        }
        return escaped.toString();
    }

    private static Optional<SearchResult> firstNonNull(List<SearchResult> results) {
        return results.stream().filter(Objects::nonNull).findFirst();
    }

    private void authenticate(TimedAction log, User2 user, AuthorizedUser authorized) throws NamingException {
        // authenticate against ldap host
        InitialDirContext userContext = null;
        try {
            // The bind uses the entry's full DN and the password, and markAuthenticated runs only
            // if connectAs returns without throwing.
            userContext = new LdapConnector().setConnection(getDirectory()).setLogger(log).connectAs(user.getFullDn(),
                    authorized.getPassword());
            user.markAuthenticated();
        } catch (Exception ex) {
            // If the password contains non-ASCII characters, a LOGIN_FAILED coded exception is
            // thrown in place of the original one; otherwise the original exception is rethrown.
            rejectNonAsciiPassword(user, authorized, ex);
            throw ex;
        } finally {
            // userContext is still null when connectAs threw; otherwise the context is closed on
            // both success and failure.
            if (userContext != null) {
                userContext.close();
            }
        }
    }

    private static void rejectNonAsciiPassword(User2 user, AuthorizedUser authorized, Exception ex)
            throws InvalidNameException {
        if (TextUtil.containsUnicodeCharacters(authorized.getPassword())) {
            String commentStr = "The password contains non ASCII characters. User DN: " + user.getFullDn();
            throw ThrowableUtil.wrapWithCode(commentStr, ex, CLIENT_ERROR_CODE.LOGIN_FAILED);
        }
    }

    @Override
    boolean isIgnoreReferrals() {
        // Referral handling for user searches follows the user-base referral flag in the
        // configuration.
        return getConfig().isLdap_Userbase_Ignore_Refls();
    }

    // not supported here
    @Override
    Optional<User2> search(InitialDirContext context, TimedAction log) {
        // Searching without login data always throws; user searches go through searchWithLogin
        // instead.
        throw UncheckedException.ns("Method not suported here");
    }
}
