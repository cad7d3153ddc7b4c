package com.tormerel.core.util.output.profile;

import com.tormerel.core.util.output.persisted.ProfileResource;

/**
 * Looks up the stored user profiles (see {@link ProfileResource}).
 */
public class UserProfiles {

	private UserProfiles() {
	}

	/**
	 * The content of the stored profile with this id, or null when there is none; a profile that
	 * cannot be read throws (see {@link ProfileResource#readProfile(String)}).
	 */
	public static String find(String profileId) {
		return ProfileResource.readProfile(profileId);
	}
}
