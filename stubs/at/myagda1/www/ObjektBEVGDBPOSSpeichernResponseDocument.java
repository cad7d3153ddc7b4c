/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ObjektBEVGDBPOSSpeichernResponseDocument. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;

/**
 * The response document of the shop operation ObjektBEVGDBPOSSpeichern.
 */
public class ObjektBEVGDBPOSSpeichernResponseDocument extends XmlAnyTypeImpl {

	private final ObjektBEVGDBPOSSpeichernResponse response;

	public ObjektBEVGDBPOSSpeichernResponseDocument(ObjektNeuRes result) {
		this.response = new ObjektBEVGDBPOSSpeichernResponse(result);
	}

	public ObjektBEVGDBPOSSpeichernResponse getObjektBEVGDBPOSSpeichernResponse() {
		return response;
	}

	/** The response element with the operation's result. */
	public static class ObjektBEVGDBPOSSpeichernResponse {

		private final ObjektNeuRes result;

		ObjektBEVGDBPOSSpeichernResponse(ObjektNeuRes result) {
			this.result = result;
		}

		public ObjektNeuRes getObjektBEVGDBPOSSpeichernResult() {
			return result;
		}
	}
}
