/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ObjekteAuflistenResponseDocument. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;

/**
 * The response document of the shop operation ObjekteAuflisten.
 */
public class ObjekteAuflistenResponseDocument extends XmlAnyTypeImpl {

	private final ObjekteAuflistenResponse response;

	public ObjekteAuflistenResponseDocument(ObjektDeatilFullRes result) {
		this.response = new ObjekteAuflistenResponse(result);
	}

	public ObjekteAuflistenResponse getObjekteAuflistenResponse() {
		return response;
	}

	/** The response element with the operation's result. */
	public static class ObjekteAuflistenResponse {

		private final ObjektDeatilFullRes result;

		ObjekteAuflistenResponse(ObjektDeatilFullRes result) {
			this.result = result;
		}

		public ObjektDeatilFullRes getObjekteAuflistenResult() {
			return result;
		}
	}
}
