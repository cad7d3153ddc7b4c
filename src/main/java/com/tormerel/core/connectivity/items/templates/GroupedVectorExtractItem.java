/*
 * Vector extract item whose label adds the profile's group in brackets when the group is not
 * blank. Example: display name "Roads" with group "North" shows "Roads [North]". The constructor
 * is package-private, so instances come from create or from the factory.
 */
package com.tormerel.core.connectivity.items.templates;

import com.tormerel.functions.impl.extract.AbstractExportProfile;
import com.tormerel.functions.impl.extract.VectorExportProfile;

import org.apache.commons.lang3.StringUtils;

public class GroupedVectorExtractItem extends VectorExtractItem {
	GroupedVectorExtractItem(AbstractExportProfile profile) {
		super(profile);
	}

	public static GroupedVectorExtractItem create(VectorExportProfile profile) {
		return new GroupedVectorExtractItem(profile);
	}

	@Override
	public String getLabel() {
		StringBuilder sb = new StringBuilder(super.getLabel());
		if (!StringUtils.isBlank(getProfile().getGroup())) {
			sb.append(" [");
			sb.append(getProfile().getGroup());
			sb.append("]");
		}
		return sb.toString();
	}
}
