package com.tormerel.core.authorization.info;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserProfile;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserRecord;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Information about the identity of an authorized user and the
 * {@link AuthConfigHelper user groups} to which he belongs.
 *
 */
public interface AuthorizationIdentity extends GroupIdentifierList, UserRecord {

    /**
     * The {@link UserRecord user record} from which this authorization info was
     * built.
     *
     * @return user information from the user store
     */
    UserRecord getDelegate();

    /**
     * Builds a cache key in which each part has its length written in base 32 in front of it. This
     * prevents values that contain separators from producing the same key. For example, a system
     * URL of length 10 is written as "su#a:". The gn part has no colon after its length.
     */
    @Override
    default String getIdentifier() {
        String su = getSystemUrlText();
        String ec = getDelegate().isValid() ? "true" : "false";
        // Group names are sorted so the key does not depend on the order the groups arrive in.
        String gn = getSortedNames().stream().collect(Collectors.joining(",", "[", "]"));
        String pg = getIdentity().getIdentifier();

        StringBuilder buffer = new StringBuilder();
        buffer.append("{su#");
        buffer.append(Integer.toString(su.length(), 32)).append(":");
        buffer.append(su).append(":");
        buffer.append("ec#");
        buffer.append(Integer.toString(ec.length(), 32)).append(":");
        buffer.append(ec).append(":");
        buffer.append("pg#");
        buffer.append(Integer.toString(pg.length(), 32)).append(":");
        buffer.append(pg).append(":");
        buffer.append("gn#");
        buffer.append(Integer.toString(gn.length(), 32));
        buffer.append(gn);

        buffer.append("}");
        return buffer.toString();
    }

    @Override
    default Map<String, String> getAttributes() {
        Map<String, String> attributes = new LinkedHashMap<>();
        attributes.put("su", "system-url");
        attributes.put("ec", "edit-capability (yes|no)");
        attributes.put("pg", "private-group (org|user|--)");
        attributes.put("gn", "group-names");
        return attributes;
    }

	/** Same as {@link #describe(UserProfile)}: how this identity may access the portal item. */
	default String describeAccess(UserProfile userProfile) {
		return describe(userProfile);
	}

	/** Same as {@link #getDelegate()}: the user record whose validity grants the access. */
	default UserRecord getAccess() {
		return getDelegate();
	}




	/** The sort key of the identity, same as {@link #getIdentifier()}. */
	default String getKey() {
		return getIdentifier();
	}

	/** The system URL (see {@link #getSystemUrl()}) as text; empty when there is none. */
	default String getSystemUrlText() {
		return getSystemUrl().orElse("");
	}

	/** Same as {@link #matches(UserProfile)}: true when this identity may access the portal item. */
	default boolean hasAccess(UserProfile userProfile) {
		return matches(userProfile);
	}

	/** Same as {@link #matches(UserProfile)}: true when this identity may access the portal item. */
	default boolean isAccessible(UserProfile userProfile) {
		return matches(userProfile);
	}

    /** The portal of the identity, as its system URL text (see {@link #getSystemUrlText()}). */
    default String getPortal() {
        return getSystemUrlText();
    }
}
