package com.tormerel.functions.geoserver;

/**
 * Only AVAILABLE counts as available; every other status means the service cannot be used.
 */
public enum ServiceStatus {

	NOT_INITIALIZED(false),
	AVAILABLE(true),
	NOT_ALIVE(false),
	NOT_LICENSED(false),
	NOT_VALID(false),
	NOT_SUPPORTED(false)
	;

	private final boolean available;

	private ServiceStatus(boolean pAvailableFlag) {
		available = pAvailableFlag;
	}

	public boolean isAvailable() {
		return available;
	}

	/**
	 * True when the service could be reached and initialized, i.e. it is available.
	 */
	public boolean isConnected() {
		return available;
	}

	/**
	 * True when the service answered: every status but NOT_ALIVE and NOT_INITIALIZED.
	 */
	/**
	 * Whether the service has been initialized (whatever the outcome).
	 */
	public boolean isInitialized() {
		return this != NOT_INITIALIZED;
	}

	public boolean isAlive() {
		return this != NOT_ALIVE && this != NOT_INITIALIZED;
	}

}
