package com.tormerel.functions.geoserver.agsrest.portal;

import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.SessionUserInfo;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserServiceSet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The named user infos of one session, one per portal (keyed by the portal's system URL). Held in
 * the session under NAMED_USER_INFOS; a later info for the same portal replaces the earlier one.
 */
public class NamedUserInfoStore implements NamedUserInfoLookup, AttributeValue, Serializable {

    private static final long serialVersionUID = -4830218612480163257L;

    private final Map<String, SessionUserInfo> infosBySystemUrl = new ConcurrentHashMap<>();

    /**
     * Stores the info under the system URL of its portal.
     */
    public void put(final SessionUserInfo info) {
        infosBySystemUrl.put(key(info.requireSystemUrl()), info);
    }

    /**
     * The info of the portal with the given system URL.
     */
    public Optional<SessionUserInfo> find(final String systemUrl) {
        if (systemUrl == null) {
            return Optional.empty();
        }
        return Optional.ofNullable(infosBySystemUrl.get(key(systemUrl)));
    }

    /**
     * The info of the portal the service set belongs to.
     */
    @Override
    public Optional<SessionUserInfo> find(final UserServiceSet<?> userServiceSet) {
        return userServiceSet.getSystemUrl().flatMap(this::find);
    }

    /**
     * The info of the provider's system URL, as {@link #find(String)}; empty for a null provider or
     * one without system URL.
     */
    public Optional<SessionUserInfo> find(final SystemUrlProvider provider) {
        return provider == null ? Optional.empty() : provider.getSystemUrl().flatMap(this::find);
    }

    public boolean contains(final String systemUrl) {
        return find(systemUrl).isPresent();
    }

    public Optional<SessionUserInfo> remove(final String systemUrl) {
        return Optional.ofNullable(infosBySystemUrl.remove(key(systemUrl)));
    }

    public List<SessionUserInfo> getAll() {
        return new ArrayList<>(infosBySystemUrl.values());
    }

    /**
     * The stored named-user infos, one per portal: the identities under which the session's portal
     * users are authorized, as {@link #getAll()}.
     */
    public List<SessionUserInfo> getGroupNames() {
        return getAll();
    }

    public int size() {
        return infosBySystemUrl.size();
    }

    public void clear() {
        infosBySystemUrl.clear();
    }

    /**
     * System URLs are compared without a trailing slash and case-insensitively.
     */
    private static String key(final String systemUrl) {
        String url = systemUrl.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url.toLowerCase(java.util.Locale.ENGLISH);
    }

    @Override
    public String toString() {
        return "NamedUserInfoStore" + infosBySystemUrl.keySet();
    }
}
