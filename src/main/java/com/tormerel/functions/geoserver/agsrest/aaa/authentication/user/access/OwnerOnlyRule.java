/*
 * Ownership rule for the "--" mark that rejects every profile, whoever owns it. describe still
 * names the profile's title, or NA when it is absent, in a PRIVATE forbidden line. The identifier
 * is "--".
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserDescriptor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserIdentity;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserProfile;

/** 
 * Support for application access specifier.
 * <ul>
 * 	<li> <b>PRIVATE [--]</b> = Never accessible
 * </ul>
 * 
 */
class OwnerOnlyRule implements UserIdentity {
	OwnerOnlyRule(){}

	@Override
	public boolean matches(UserProfile portalUser) {
		// Checks no property of the profile.
		return false;
	}

	@Override
	public String describe(UserProfile portalUser) {
		final String ownerName = portalUser.getTitle()
				.orElseGet(() -> "NA");
		return UserDescriptor.formatLine(
				"PRIVATE"
				, String.format("FORBIDDEN BY OWNERSHIP [%s]"
						, ownerName));
	}

	@Override
	public String getIdentifier() {
		return AccessRules.NO_ACCESS_MARK;
	}

}
