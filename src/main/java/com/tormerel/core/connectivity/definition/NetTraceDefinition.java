package com.tormerel.core.connectivity.definition;

public class NetTraceDefinition {

	/* used: record.setBarriers_Layername(definition.getBarriersLayerName()); */

	public String getBarriersLayerName() {
		throw new UnsupportedOperationException("getBarriersLayerName");
	}

	/* used: record.setButton_With_Focus(definition.getButtonWithFocus()); */

	public String getButtonWithFocus() {
		throw new UnsupportedOperationException("getButtonWithFocus");
	}

	/* used: record.setFlags_Layername(definition.getFlagsLayerName()); */

	public String getFlagsLayerName() {
		throw new UnsupportedOperationException("getFlagsLayerName");
	}

	/* used: record.setJsxid(String.valueOf(definition.getId())); */

	public Object getId() {
		throw new UnsupportedOperationException("getId");
	}

	/* used: if (null != definition.getSynRepmodel()) { */

	public Object getSynRepmodel() {
		throw new UnsupportedOperationException("getSynRepmodel");
	}

	/* used: record.setJsxtext(definition.getTitle()); */

	public String getTitle() {
		throw new UnsupportedOperationException("getTitle");
	}

	/* used: record.setHas_Snapprofiles_For_Barriers(definition.hasSnapprofilesForBarriers()); */

	public Boolean hasSnapprofilesForBarriers() {
		throw new UnsupportedOperationException("hasSnapprofilesForBarriers");
	}

	/* used: record.setHas_Snapprofiles_For_Flags(definition.hasSnapprofilesForFlags()); */

	public Boolean hasSnapprofilesForFlags() {
		throw new UnsupportedOperationException("hasSnapprofilesForFlags");
	}
}
// gen2
