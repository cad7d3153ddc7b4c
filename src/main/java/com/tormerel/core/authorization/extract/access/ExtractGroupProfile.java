package com.tormerel.core.authorization.extract.access;

import at.co.synergis.usermgmt.itf.IGeoTemplate;
import java.util.List;

public class ExtractGroupProfile {

	public String getGroup() {
		throw new UnsupportedOperationException("getGroup");
	}

	public List<IGeoTemplate> getTemplates() {
		throw new UnsupportedOperationException("getTemplates");
	}
}
