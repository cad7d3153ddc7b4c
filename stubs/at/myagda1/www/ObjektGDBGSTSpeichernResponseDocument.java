/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ObjektGDBGSTSpeichernResponseDocument. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;

/**
 * The response document of the shop operation ObjektGDBGSTSpeichern.
 */
public class ObjektGDBGSTSpeichernResponseDocument extends XmlAnyTypeImpl {

	private final ObjektGDBGSTSpeichernResponse response;

	public ObjektGDBGSTSpeichernResponseDocument(ObjektNeuRes result) {
		this.response = new ObjektGDBGSTSpeichernResponse(result);
	}

	public ObjektGDBGSTSpeichernResponse getObjektGDBGSTSpeichernResponse() {
		return response;
	}

	/** The response element with the operation's result. */
	public static class ObjektGDBGSTSpeichernResponse {

		private final ObjektNeuRes result;

		ObjektGDBGSTSpeichernResponse(ObjektNeuRes result) {
			this.result = result;
		}

		public ObjektNeuRes getObjektGDBGSTSpeichernResult() {
			return result;
		}
	}
}
