package com.tormerel.core.authorization.info;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.tormerel.core.util.cache.CachedObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Information about user groups and rights.
 * <br>
 * This information is cached. Consequentially, it is necessary to work
 * with methods related to the identity of this object.
 *
 */
@CachedObject(scope = CachedObject.CacheScope.APPLI_MIDDLE, name = "user groups (user-management)", maxSize = 10)
public interface UserGroupRights extends GroupIdentifierList, com.tormerel.core.authorization.group.GroupRights {

    /**
     * The user-token from which this instance was obtained, if any.
     *
     * @return optional user-token
     */
    Optional<IUserToken> getUserToken();

    /**
     * Must not be null, because getIdentifier reads its name.
     */
    AuthConfigHelper getActiveGroup();

    /**
     * The identity is used as the cache and session key. A user without a token uses "--" for the
     * project part. The other groups exclude every name equal to the active group, so duplicates
     * of it disappear too.
     */
    @Override
    default String getIdentifier() {
        Predicate<String> filter = Predicates.not(name -> name.equals(getActiveGroup().getName()));

        String rt = getUserToken().map(IUserToken::getProjectName).orElseGet(() -> "--");
        String ag = getActiveGroup().getName();
        String og = getSortedNames().stream().filter(filter).collect(Collectors.joining(",", "[", "]"));

        StringBuilder buffer = new StringBuilder();
        buffer.append("{");
        buffer.append("rt#");
        buffer.append(Integer.toString(rt.length(), 32)).append(":");
        buffer.append(rt).append(":");
        buffer.append("ag#");
        buffer.append(Integer.toString(ag.length(), 32)).append(":");
        buffer.append(ag).append(":");
        buffer.append("og#");
        buffer.append(Integer.toString(og.length(), 32)).append(":");
        buffer.append(og);
        buffer.append("}");
        return buffer.toString();
    }

    @Override
    default Map<String, String> getAttributes() {
        Map<String, String> attributes = new LinkedHashMap<>();
        attributes.put("rt", "rights");
        attributes.put("ag", "active-groups");
        attributes.put("og", "other-groups");
        return attributes;
    }

	/** Same as {@link #getGroups()}. */
	default List<AuthConfigHelper> getGroupIdentifiers() {
		return getGroups();
	}

	/** Same as {@link #getActiveGroup()}. */
	default AuthConfigHelper getSelectedGroup() {
		return getActiveGroup();
	}

	/** Same as {@link #getActiveGroup()}. */
	default AuthConfigHelper getGroup() {
		return getActiveGroup();
	}

	/** Same as {@link #getNames()}: the names of the groups, in group order. */
	default List<String> getGroupNames() {
		return getNames();
	}
}
