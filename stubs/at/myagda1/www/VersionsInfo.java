/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * VersionsInfo. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

/**
 * The version of the shop service.
 */
public class VersionsInfo {

	private final String version;

	public VersionsInfo(String version) {
		this.version = version;
	}

	public String getVERSION() {
		return version;
	}
}
