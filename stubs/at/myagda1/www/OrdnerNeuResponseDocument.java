/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * OrdnerNeuResponseDocument. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;

/**
 * The response document of the shop operation OrdnerNeu.
 */
public class OrdnerNeuResponseDocument extends XmlAnyTypeImpl {

	private final OrdnerNeuResponse response;

	public OrdnerNeuResponseDocument(OrdnerNeuRes result) {
		this.response = new OrdnerNeuResponse(result);
	}

	public OrdnerNeuResponse getOrdnerNeuResponse() {
		return response;
	}

	/** The response element with the operation's result. */
	public static class OrdnerNeuResponse {

		private final OrdnerNeuRes result;

		OrdnerNeuResponse(OrdnerNeuRes result) {
			this.result = result;
		}

		public OrdnerNeuRes getOrdnerNeuResult() {
			return result;
		}
	}
}
