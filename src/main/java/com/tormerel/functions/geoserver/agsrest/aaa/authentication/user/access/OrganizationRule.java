/*
 * Ownership rule for the "**" mark that admits every profile regardless of owner. describe reports
 * a PRIVATE line noting access by organization. The identifier is the same "**" mark that
 * GroupRules uses.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserDescriptor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserIdentity;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserProfile;

/** 
 * Support for application access specifier.
 * <ul>
 * 	<li> <b>PRIVATE [**]</b> = Accessible by any user
 * </ul>
 * 
 */
class OrganizationRule implements UserIdentity {
	OrganizationRule(){}

	@Override
	public boolean matches(UserProfile portalUser) {
		// Never examines the profile's owner or title.
		return true;
	}

	@Override
	public String describe(UserProfile portalUser) {
		return UserDescriptor.formatLine(
				"PRIVATE"
				, String.format("ACCESSIBLE BY ORGANIZATION [%s]"
						, AccessRules.ORGANIZATION_MARK));
	}

	@Override
	public String getIdentifier() {
		return AccessRules.ORGANIZATION_MARK;
	}
}
