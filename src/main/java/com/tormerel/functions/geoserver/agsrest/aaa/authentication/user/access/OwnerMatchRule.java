/*
 * Ownership rule that admits a profile only when its title equals the configured owner name,
 * ignoring case; for a PrincipalEntry the title is its owner. matches and describe apply the same
 * test, so describe always reports the verdict matches returns.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserDescriptor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserIdentity;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserProfile;

import java.util.Optional;

/** 
 * Support for application access specifier.
 * <ul>
 * 	<li> <b>PRIVATE [owner]</b> = Only accessible when the owner matches the specified user
 * </ul>
 * 
 */
class OwnerMatchRule implements UserIdentity {
	private final String ownerName;
	OwnerMatchRule(String userName){
		this.ownerName = userName;
	}

	@Override
	public boolean matches(UserProfile portalUser) {
		final Optional<String> ownerName =  portalUser.getTitle();
		// An absent title never matches. For example, owner "gisadmin" matches the title
		// "GISADMIN" but not an empty Optional.
		return ownerName.isPresent() && this.ownerName.equalsIgnoreCase(ownerName.get());
	}

	@Override
	public String describe(UserProfile portalUser) {
		final Optional<String> owner  = portalUser.getTitle();
		if (owner.isPresent()
				&& this.ownerName.equalsIgnoreCase(owner.get())) {
			return UserDescriptor.formatLine(
					"PRIVATE"
					, String.format("ACCESSIBLE BY OWNERSHIP [%s]"
							, owner.get()));
		}else {
			return UserDescriptor.formatLine(
					"PRIVATE"
					, String.format("FORBIDDEN BY OWNERSHIP [%s]"
							, owner.orElseGet(() -> "NA")));
		}
	}

	@Override
	public String getIdentifier() {
		return this.ownerName;
	}
}
