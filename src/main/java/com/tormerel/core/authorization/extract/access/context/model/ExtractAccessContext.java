package com.tormerel.core.authorization.extract.access.context.model;

public class ExtractAccessContext {

	/* used: return extractAccessCredential.getDefaultUser(); */

	public String getDefaultUser() {
		throw new UnsupportedOperationException("getDefaultUser");
	}

	/* used: this.group = extractAccessCredential.getGroup(); */

	public String getGroup() {
		throw new UnsupportedOperationException("getGroup");
	}

	/* used: this.projectId = extractAccessCredential.getProjectId(); */

	public String getProjectId() {
		throw new UnsupportedOperationException("getProjectId");
	}
}
// gen2
