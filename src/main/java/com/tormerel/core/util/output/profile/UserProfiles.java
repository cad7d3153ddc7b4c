package com.tormerel.core.util.output.profile;

public class UserProfiles {

	/* used: this.profile = UserProfiles.find(common.getDefault_Userprofile()); */

	public static String find(String text) {
		throw new UnsupportedOperationException("find");
	}
}
// gen2
