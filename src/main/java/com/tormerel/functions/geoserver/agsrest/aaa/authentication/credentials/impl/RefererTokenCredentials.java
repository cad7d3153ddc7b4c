/*
 * Password credentials that also carry an optional referer. getReferer hands out a normalized
 * form, but equals and hashCode use the raw stored value, so two instances whose referers
 * normalize to the same text can still be unequal.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl;

import com.tormerel.core.security.credentials.Password;
import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.RefererCredentials;
import com.tormerel.util.StringUtil;

import java.util.Optional;

public class RefererTokenCredentials extends PasswordCredentials implements RefererCredentials {

    /**
     * Generated once when the class is initialized and shared by every instance.
     */
    public static final String uniqueId = StringUtil.createUID();
    
    private final Optional<String> referer;
    
    public RefererTokenCredentials(String username, Password password, Optional<String> referer) {
        super(username, password);
        this.referer = referer;
    }

    protected static String normalizeReferer(String referer) {
        if (referer.indexOf("/") >= 0) {
            return UrlUtil.getHostUrl(referer) + "/";
        }
        else {
            return referer;
        }
    }

    public Optional<String> getReferer() {
        // Normalization runs on each call; the stored referer itself is never changed.
        return referer.map(RefererTokenCredentials::normalizeReferer);
    }

    @Override
    public int hashCode() {
        // An absent referer contributes 0, so the hash then equals the superclass hash; a present
        // one adds 31 times the raw referer's hash.
        return super.hashCode() + 31 * (!referer.isPresent() ? 0 : referer.get().hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        else if (obj == null || obj.getClass() != this.getClass()) {
            return false;
        }

        final RefererTokenCredentials that = (RefererTokenCredentials) obj;
        if (super.equals(that)) {
            // can't compare when some don't have referer and others do
            if (referer.isPresent()  &&  that.referer.isPresent()) {
                return referer.get().equals(that.referer.get());
            }
        }

        return false;
    }
    
    @Override
    public String toString() {
        // The referer is printed in its normalized form, as the text of the Optional.
        return String.format("token-credentials-with-referer (username: %s, referer: %s)", getUsername(), getReferer());
    }
}
