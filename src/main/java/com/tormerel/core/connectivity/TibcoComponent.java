package com.tormerel.core.connectivity;

public abstract class TibcoComponent {

	public String getHookin() {
		throw new UnsupportedOperationException("getHookin");
	}
}
// gen2
