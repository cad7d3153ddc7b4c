package com.tormerel.core.authorization.login;

import at.co.synergis.usermgmt.itf.IExtendedProperty;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.ConditionValueSource;
import com.tormerel.core.authorization.pvp.AuthRole;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.authorization.user.UserAccount;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.controller.jsp.EJsp;
import com.tormerel.core.data.query.condition.value.ValueKey;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.security.credentials.Password;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.lockout.LockoutManager;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.logging.Logs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * User of a session, holding its credentials, roles and login state.
 *
 */
public class AuthorizedUser extends LoginCredentials implements Credentials, ConditionValueSource, AttributeValue, com.tormerel.core.authorization.request.AuthorizationRequest, LoginAccount,
        LoginSession, com.tormerel.core.authorization.session.LoginSession, LoginInfo, ManagerLogin {
    private static final String GUEST = "guest";
    private static final Pattern PATH_SEPARATOR_PATTERN = Pattern.compile("[\\\\/]");

    /**
     * Set once when the object is built, in milliseconds since the epoch; isCreatedBefore and
     * getCreationTime read it.
     */
    private final long creationTime = System.currentTimeMillis();
    /**
     * Stays null until setExpiry is called; it is only stored and returned here.
     */
    private Long expiry;
    private String userName;
    /**
     * Starts as the empty password rather than null, so equals can call isBlank and equals on it
     * before any setPassword.
     */
    private Password password = Passwords.empty();
    private String guestLabel = "";
    private Credentials parent;
    /**
     * Starts with an empty map, so hasHeaders is false and getHeaders returns a non-null object
     * before setHeaders runs.
     */
    private PortalHeaders headers = new PortalHeaders(Collections.emptyMap());
    private List<AuthRole> roles = new ArrayList<>();
    private boolean active;
    private boolean loggedIn;
    private boolean fromSso;
    /**
     * Defaults to true; only while it is false do login and logout reach the lockout manager and
     * the web session registry.
     */
    private boolean sessionBound = true;
    private boolean readOnly = false;
    private boolean overridden;
    /**
     * Filled by initProperties or replaced as a whole by setExtendedProperties; getProperties
     * returns this same map, not a copy.
     */
    private Map<IExtendedProperty, String> properties = new HashMap<>();

    // identifier of the session in which the user logged in
    private String sessionId;

    protected AuthorizedUser() {
    }

    public boolean isSessionOwner() {
        // sessionId is only set inside login, so before a recorded login the user owns no session;
        // afterwards the current subsession's identifier must equal it.
        if (sessionId != null) {
            return SubsessionManager.getCurrent().getIdentifier().equals(sessionId);
        }
        return false;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setGuestLabel(String guestLabel) {
        this.guestLabel = guestLabel;
    }

    public void setHeaders(Map<String, String> headers) {
        // Validate.notNull throws NullPointerException for null, so callers pass an empty map to
        // mean no headers.
        Validate.notNull(headers);
        this.headers = new PortalHeaders(headers);
    }

    public boolean hasHeaders() {
        return !headers.getHeaders().isEmpty();
    }

    public PortalHeaders getHeaders() {
        return headers;
    }

    public void initProperties(Map<IExtendedProperty, String> properties) {
        // Only takes effect while the map is still empty, so the first call that brings entries
        // wins and later calls are ignored; setExtendedProperties replaces instead.
        if (this.properties.isEmpty()) {
            this.properties.putAll(properties);
        }
    }

    @Override
    public String getUsername() {
        if (StringUtils.isBlank(userName) || userName.equals("syn_user_anonymous")) {
            return "syn_user_anonymous";
        } else if ("syn_user_admin".equals(userName)) {
            return "syn_user_admin";
        } else if ("batchadmin".equals(userName)) {
            return "batchadmin";
        }
        return resolveName(false);
    }

    public String getGuestLabel() {
        return guestLabel;
    }

    public Map<IExtendedProperty, String> getProperties() {
        return properties;
    }

    private String resolveName(boolean shortName) {
        if (userName == null) {
            return null;
        }

        // keep the domain part unless a short name is requested or domains are ignored
        if (!shortName && !isDomainIgnored()) {
            return userName;
        }

        String[] parts = PATH_SEPARATOR_PATTERN.split(userName);
        return parts[parts.length - 1];
    }

    private static boolean isDomainIgnored() {
        final UserManager manager = UserManager.getInstance();
        if (manager == null) {
            return false;
        }
        // Without a user manager, and for any provider other than JNDI LDAP or NTLM, domains are
        // kept; for those two the provider's use-domain setting decides, inverted.
        switch (manager.getPermissionProvider()) {
            case JNDI_LDAP:
                return !manager.getConfig().getAUTHENTICATION_JNDI_LDAP().isUm_Use_Domain();
            case NTLM:
                return !manager.getConfig().getAUTHENTICATION_NTLM().isUm_Use_Domain();
            default:
                return false;
        }
    }

    public String getShortName() {
        return resolveName(true);
    }

    public boolean isUnauthenticated() {
        // Only a user with neither a name nor any role counts as unauthenticated, so holding a
        // single role is enough to count as authenticated.
        return userName == null && roles.isEmpty();
    }

    public void setPassword(Password password) {
        this.password = Passwords.of(password);
    }

    @Override
    public Password getPassword() {
        return password;
    }

    public boolean isSessionBound() {
        return sessionBound;
    }

    /**
     * Only the resolved user name is hashed, folded by case, because equals compares names
     * case-insensitively and adds the password, so equal users always share a hash.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        for (char c : getUsername().toCharArray()) {
            // Folding through upper and then lower case maps characters that equalsIgnoreCase
            // treats as equal to one value, so both 'A' and 'a' add 'a' to the hash.
            hash = 37 * hash + Character.toLowerCase(Character.toUpperCase(c));
        }
        return hash;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        final AuthorizedUser otherUser = (AuthorizedUser) other;

        if (password.isBlank() && !otherUser.password.isBlank()) {
            return false; // empty password first user does not match not empty password other user
        }
        if (!password.equals(otherUser.password)) {
            return false;
        }

        return getUsername().equalsIgnoreCase(otherUser.getUsername());
    }

    public boolean hasSameRoles(List<? extends AuthRole> otherRoles) {
        // Roles match when their names form the same collection, the union of their condition
        // types is the same, and for each type the values merged over all roles are the same;
        // values are compared across all roles, not role by role.
        if (!containsSameElements(extractNames(roles), extractNames(otherRoles))) {
            return false;
        }

        Set<ValueKey<?>> ourConditions = collectConditions(roles);
        Set<ValueKey<?>> theirConditions = collectConditions(otherRoles);

        if (ourConditions.size() != theirConditions.size()) {
            return false;
        }

        for (ValueKey<?> conditionType : ourConditions) {
            if (!theirConditions.contains(conditionType)) {
                return false;
            }

            if (!containsSameElements(collectValues(conditionType, roles), collectValues(conditionType, otherRoles))) {
                return false;
            }
        }

        return true;
    }

    private static boolean containsSameElements(Collection<String> collection, Collection<String> other) {
        // Checks the size and then one-way containment: [a, b] and [b, a] match, while [a] and [a,
        // b] fail on the size check.
        if (collection.size() != other.size()) {
            return false;
        }

        for (String value : collection) {
            if (!other.contains(value)) {
                return false;
            }
        }

        return true;
    }

    public void replaceRoles(Iterable<? extends AuthRole> newRoles) {
        // Clears first and then adds through addRole, so repeats in newRoles are dropped and the
        // list keeps their first-seen order.
        clearRoles();
        for (AuthRole role : newRoles) {
            addRole(role);
        }
    }

    public void clearRoles() {
        roles.clear();
    }

    public void addRole(AuthRole role) {
        // Relies on AuthRole equality to skip a role already held, keeping the list free of
        // duplicates.
        if (!roles.contains(role)) {
            roles.add(role);
        }
    }

    @Override
    public Set<String> getValuesFor(ValueKey<?> conditionType) {
        return collectValues(conditionType, roles);
    }

    @Override
    public Set<ValueKey<?>> getConditionTypes() {
        return collectConditions(roles);
    }

    private static Set<ValueKey<?>> collectConditions(List<? extends AuthRole> authRoles) {
        // LinkedHashSet merges condition types repeated across roles while keeping the order in
        // which they were first seen.
        Set<ValueKey<?>> result = new LinkedHashSet<>();
        for (AuthRole role : authRoles) {
            result.addAll(role.getConditionTypes());
        }
        return result;
    }

    private static Set<String> collectValues(ValueKey<?> conditionType, List<? extends AuthRole> authRoles) {
        Set<String> result = new LinkedHashSet<>();
        for (AuthRole role : authRoles) {
            result.addAll(role.getValuesFor(conditionType));
        }
        return result;
    }

    public final List<String> getRoleNames() {
        return extractNames(roles);
    }

    private static List<String> extractNames(List<? extends AuthRole> authRoles) {
        return authRoles.stream().map(AuthRole::getName).collect(Collectors.toList());
    }

    public final String getRoleNamesJoined() {
        // Roles a and b give "a,b"; an empty role list joins to an empty string, and a result made
        // only of whitespace is also turned into "".
        String joined = StringUtils.join(getRoleNames(), ",");

        if (StringUtils.isBlank(joined)) {
            return "";
        } else {
            return joined;
        }
    }

    public boolean isActive() {
        return active;
    }

    public boolean isLoggedIn() {
        // Has side effects: for an anonymous or overridden user that is not yet logged in, it runs
        // login and sets the user manager's anonymous user as the session user, so the first call
        // turns loggedIn to true. A password set on such a user is only reported at debug level.
        if (!loggedIn && isAnonymousOrOverridden()) {
            // the anonymous user is logged in without the client's password
            if (!Objects.isVoid(password)) {
                if (Logs.USER.isDebugEnabled()) {
                    Logs.USER.debug("Ignore the client password and use the anonymous user '" + getUsername() + "'");
                }
            }

            login();
            SessionUsers.setSessionUser(UserManager.getInstance().getAnonymousUser());
        }

        return loggedIn;
    }

    public boolean isFromSso() {
        return fromSso;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void activate() {
        this.active = true;
    }

    public void deactivate() {
        this.active = false;
    }

    public void login() {
        loggedIn = true;
        // For a user not bound to the session, the web session registry is reset and the session
        // is locked under the raw userName, not the resolved name.
        if (!sessionBound) {
            final WebsessionRegistry sessionRegistry = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class);
            sessionRegistry.reset();
            LockoutManager.lockSession(SubsessionManager.getCurrent(), userName);
        }

        final WebSession curSession = SubsessionManager.getCurrent();
        // The owning session is recorded only when a current session exists, the user fails the
        // admin predicate, has a name, and registerJsp for the login page returns false;
        // isSessionOwner compares against this sessionId.
        if (curSession != null && !AuthorizedUserPredicates.adminPredicate().test(this) && userName != null && !curSession.registerJsp(EJsp.LOGIN)) {
            sessionId = curSession.getIdentifier();
        }
    }

    public void logout() {
        loggedIn = false;
        // Releases the lock taken in login only for users not bound to the session; sessionId is
        // left as it was.
        if (!sessionBound) {
            LockoutManager.releaseSession(SubsessionManager.getCurrent(), userName);
        }
    }

    public void setFromSso(boolean fromSso) {
        this.fromSso = fromSso;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void enableSessionBinding() {
        sessionBound = true;
    }

    public void disableSessionBinding() {
        sessionBound = false;
    }

    public Credentials getParent() {
        return parent;
    }

    public void setParent(Credentials parent) {
        this.parent = parent;
    }

    /**
     * True when the name equals the anonymous account's identifier, or when a logged-in user
     * was marked overridden.
     */
    public boolean isAnonymousOrOverridden() {
        final UserManager manager = UserManager.getInstance();
        UserAccount current = null;
        if (manager != null) {
            current = manager.getAnonymousUser();
        }

        // With no user manager or no anonymous account the result is false, even for an overridden
        // user; && binds tighter than ||, so the overridden flag counts only while the user is
        // logged in.
        return current != null && (getUsername().equals(current.getIdentifier()) || loggedIn && overridden);
    }

    @Override
    public String toString() {
        // Anonymous users print as guest, followed by the guest label in parentheses when one is
        // set, for example guest (kiosk); other users print their resolved name.
        String name = getUsername();
        if (name == "syn_user_admin") {
            name = "syn_user_admin";
        } else if (name == "batchadmin") {
            name = "batchadmin";
        } else if (name == "syn_user_anonymous") {
            name = GUEST;
            if (StringUtils.isNotBlank(guestLabel)) {
                name += " (" + guestLabel + ")";
            }
        }
        return name;
    }

    public boolean matchesName(String name) {
        if (userName.equals(name)) {
            return true;
        }

        if (userName.equalsIgnoreCase(name)) {
            return true;
        }

        // test short name
        String[] parts = PATH_SEPARATOR_PATTERN.split(name);
        if (parts.length == 2) {
            return userName.equals(parts[1]);
        }
        return false;
    }

    public boolean hasRole(String roleName) {
        return roles.stream().anyMatch(role -> roleMatches(roleName, role));
    }

    /**
     * Follows the same rules as matchesName without the case-insensitive step: role admin matches
     * both admin and DOMAIN/admin.
     */
    private static boolean roleMatches(String name, AuthRole role) {
        if (role.getName().equals(name)) {
            return true;
        }

        String[] parts = PATH_SEPARATOR_PATTERN.split(name);
        if (parts.length == 2) {
            return role.getName().equals(parts[1]);
        }
        return false;
    }

    /**
     * Strictly earlier: a user created in the same millisecond as date does not count as created
     * before it.
     */
    boolean isCreatedBefore(long date) {
        return creationTime < date;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public Long getExpiry() {
        return expiry;
    }

    public void setExpiry(Long expiry) {
        this.expiry = expiry;
    }

    /**
     * Nothing here clears the flag again; it affects isAnonymousOrOverridden only while the user
     * is logged in.
     */
    public void setOverridden() {
        this.overridden = true;
    }

    public boolean isOverridden() {
        return overridden;
    }

    public void logUserActivity() {
        // Logs activity under the resolved name, whereas login and logout pass the raw userName to
        // the lockout manager.
        LockoutManager.logSessionActivity(SubsessionManager.getCurrent(), getUsername());
    }

    /**
     * Non-static inner class, so each instance keeps a reference to its AuthorizedUser; the
     * constructor stores the given map itself, so later changes to the caller's map show through
     * getHeaders.
     */
    public class PortalHeaders extends com.tormerel.core.authorization.login.PortalHeaders implements AttributeValue {
        private final Map<String, String> headers;

        PortalHeaders(Map<String, String> headers) {
            this.headers = headers;
            // Each header is written as key = value only when debug logging is on and the map is
            // non-empty, so the string is not built otherwise.
            if (Logs.AUTHORIZATION.isDebugEnabled() && MapUtils.isNotEmpty(headers)) {
                final StringJoiner joiner = new StringJoiner(", ");
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    joiner.add(entry.getKey() + " = " + entry.getValue());
                }
                Logs.AUTHORIZATION.debug(String.format("SSO PORTAL :: portal session header :: associated with weboffice PVP login:%n%s", joiner.toString()));
            }
        }

        public Map<String, String> getHeaders() {
            return headers;
        }

    }


	/** Same as {@link #getUsername()}. */
	public String getUserName() {
		return getUsername();
	}

	/** True unless the user has neither a name nor a role (see {@link #isUnauthenticated()}). */
	public boolean isAuthenticated() {
		return !isUnauthenticated();
	}

	/** Replaces the extended user properties of the login. */
	public void setExtendedProperties(Map<IExtendedProperty, String> properties) {
		// Clears before copying, so keys missing from the new map are removed; passing the map
		// returned by getProperties would leave it empty, because it is the same map.
		this.properties.clear();
		this.properties.putAll(properties);
	}

	/** Takes the user name and password of the credentials. */
	public void setCredentials(LoginCredentials loginCredentials) {
		// Copies only the name and password; roles, flags, headers and properties stay as they
		// were.
		setUserName(loginCredentials.getUsername());
		setPassword(loginCredentials.getPassword());
	}

	/** Same as {@link #getValuesFor(ValueKey)}: the values the session user has for the condition type. */
	public Set<String> fromSession(ValueKey<?> conditionType) {
		return getValuesFor(conditionType);
	}
}
