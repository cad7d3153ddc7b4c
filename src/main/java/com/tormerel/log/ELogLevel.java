package com.tormerel.log;

/**
 * Log levels with the numbers the map server's log uses: the lower the number, the more severe.
 */
public enum ELogLevel {

	SEVERE(1),
	WARNING(2),
	INFO(3),
	FINE(4),
	VERBOSE(5),
	DEBUG(100);

	private final int esriLevel;

	ELogLevel(int esriLevel) {
		this.esriLevel = esriLevel;
	}

	public int getEsriLevel() {
		return esriLevel;
	}
}
