/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ObjektBEVGDBGSTSpeichernResponseDocument. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;

/**
 * The response document of the shop operation ObjektBEVGDBGSTSpeichern.
 */
public class ObjektBEVGDBGSTSpeichernResponseDocument extends XmlAnyTypeImpl {

	private final ObjektBEVGDBGSTSpeichernResponse response;

	public ObjektBEVGDBGSTSpeichernResponseDocument(ObjektNeuRes result) {
		this.response = new ObjektBEVGDBGSTSpeichernResponse(result);
	}

	public ObjektBEVGDBGSTSpeichernResponse getObjektBEVGDBGSTSpeichernResponse() {
		return response;
	}

	/** The response element with the operation's result. */
	public static class ObjektBEVGDBGSTSpeichernResponse {

		private final ObjektNeuRes result;

		ObjektBEVGDBGSTSpeichernResponse(ObjektNeuRes result) {
			this.result = result;
		}

		public ObjektNeuRes getObjektBEVGDBGSTSpeichernResult() {
			return result;
		}
	}
}
