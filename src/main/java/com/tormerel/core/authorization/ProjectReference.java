package com.tormerel.core.authorization;

public class ProjectReference {

	/* used: timerToUse.addMessage("In the context of: " + reference.getIdentifier()); */

	public int getIdentifier() {
		throw new UnsupportedOperationException("getIdentifier");
	}
}
// gen2
