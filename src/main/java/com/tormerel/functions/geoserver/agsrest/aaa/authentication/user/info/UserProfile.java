package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info;

import com.tormerel.core.authorization.info.StringListView;
import com.tormerel.core.resource.Resource;
import com.tormerel.functions.geoserver.agsrest.portal.AccessLevel;
import com.tormerel.functions.geoserver.agsrest.portal.PortalAccessor;
import com.tormerel.functions.geoserver.agsrest.portal.PortalItem2;

import java.util.Optional;
import java.util.Set;

/**
 * An owned portal item as seen from its owner, with access level, title and tags.
 */
public interface UserProfile extends StringListView, Resource, PortalItem2, PortalAccessor {

	Optional<AccessLevel> getOwner();

	Optional<String> getTitle();

	void setTitle(String title);

	Set<String> getTags();

	/**
	 * True when the group is one of the profile's group names ({@link #getNames()}).
	 */
	default boolean isMemberOf(String group) {
		return getNames().contains(group);
	}


	/**
	 * The description of the item. The profiles built from the portal item lists (principal
	 * entries) carry none, so the default is empty; reports then print "NA".
	 */
	default Optional<String> getDescription() {
		return Optional.empty();
	}
}
