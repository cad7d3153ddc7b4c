/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * VersionResponseDocument. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;

/**
 * The response document of the shop operation Version.
 */
public class VersionResponseDocument extends XmlAnyTypeImpl {

	private final VersionResponse response;

	public VersionResponseDocument(VersionsInfo result) {
		this.response = new VersionResponse(result);
	}

	public VersionResponse getVersionResponse() {
		return response;
	}

	/** The response element with the operation's result. */
	public static class VersionResponse {

		private final VersionsInfo result;

		VersionResponse(VersionsInfo result) {
			this.result = result;
		}

		public VersionsInfo getVersionResult() {
			return result;
		}
	}
}
