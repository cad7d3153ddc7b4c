/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * OrdnerListeResponseDocument. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;

/**
 * The response document of the shop operation OrdnerListe.
 */
public class OrdnerListeResponseDocument extends XmlAnyTypeImpl {

	private final OrdnerListeResponse response;

	public OrdnerListeResponseDocument(OrdnerGesamtRes result) {
		this.response = new OrdnerListeResponse(result);
	}

	public OrdnerListeResponse getOrdnerListeResponse() {
		return response;
	}

	/** The response element with the operation's result. */
	public static class OrdnerListeResponse {

		private final OrdnerGesamtRes result;

		OrdnerListeResponse(OrdnerGesamtRes result) {
			this.result = result;
		}

		public OrdnerGesamtRes getOrdnerListeResult() {
			return result;
		}
	}
}
