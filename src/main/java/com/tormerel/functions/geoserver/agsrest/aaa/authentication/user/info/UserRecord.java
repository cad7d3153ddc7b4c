/*
 * Matching contract with portal access, plus a validity flag and the identity and group
 * descriptors.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info;

import com.tormerel.functions.geoserver.agsrest.portal.PortalAccessor;

public interface UserRecord extends UserDescriptor, PortalAccessor {

	boolean isValid();

	UserIdentity getIdentity();

	UserGroupsInfo getGroupInfo();

}
