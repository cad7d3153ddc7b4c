package com.tormerel.core.authorization.extract.access;

import at.co.synergis.usermgmt.itf.IGeoTemplate;
import java.util.List;

public class ExtractGroupProfile {

	/* used: removeUnresolved(group.getGroup(), templateList); */

	public String getGroup() {
		throw new UnsupportedOperationException("getGroup");
	}

	/* used: List<IGeoTemplate> templates = profile.getTemplates(); */

	public List<IGeoTemplate> getTemplates() {
		throw new UnsupportedOperationException("getTemplates");
	}
}
// gen2
