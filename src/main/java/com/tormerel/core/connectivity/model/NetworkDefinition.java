package com.tormerel.core.connectivity.model;

public class NetworkDefinition {

	/* used: dto.setBarriertable_Name(definition.getBarrierTableName()); */

	public Object getBarrierTableName() {
		throw new UnsupportedOperationException("getBarrierTableName");
	}

	/* used: dto.setValue(String.valueOf(definition.getId())); */

	public Object getId() {
		throw new UnsupportedOperationException("getId");
	}

	/* used: dto.setLabel(definition.getLabel()); */

	public Object getLabel() {
		throw new UnsupportedOperationException("getLabel");
	}

	/* used: dto.setStarttable_Name(definition.getStartTableName()); */

	public Object getStartTableName() {
		throw new UnsupportedOperationException("getStartTableName");
	}
}
// gen2
