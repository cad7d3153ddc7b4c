/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * BenutzerPParameterResponseDocument. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;

/**
 * The response document of the shop operation BenutzerPParameter.
 */
public class BenutzerPParameterResponseDocument extends XmlAnyTypeImpl {

	private final BenutzerPParameterResponse response;

	public BenutzerPParameterResponseDocument(BenutzerPParameterRes result) {
		this.response = new BenutzerPParameterResponse(result);
	}

	public BenutzerPParameterResponse getBenutzerPParameterResponse() {
		return response;
	}

	/** The response element with the operation's result. */
	public static class BenutzerPParameterResponse {

		private final BenutzerPParameterRes result;

		BenutzerPParameterResponse(BenutzerPParameterRes result) {
			this.result = result;
		}

		public BenutzerPParameterRes getBenutzerPParameterResult() {
			return result;
		}
	}
}
