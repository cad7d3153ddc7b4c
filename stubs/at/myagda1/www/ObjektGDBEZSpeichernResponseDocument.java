/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ObjektGDBEZSpeichernResponseDocument. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;

/**
 * The response document of the shop operation ObjektGDBEZSpeichern.
 */
public class ObjektGDBEZSpeichernResponseDocument extends XmlAnyTypeImpl {

	private final ObjektGDBEZSpeichernResponse response;

	public ObjektGDBEZSpeichernResponseDocument(ObjektNeuRes result) {
		this.response = new ObjektGDBEZSpeichernResponse(result);
	}

	public ObjektGDBEZSpeichernResponse getObjektGDBEZSpeichernResponse() {
		return response;
	}

	/** The response element with the operation's result. */
	public static class ObjektGDBEZSpeichernResponse {

		private final ObjektNeuRes result;

		ObjektGDBEZSpeichernResponse(ObjektNeuRes result) {
			this.result = result;
		}

		public ObjektNeuRes getObjektGDBEZSpeichernResult() {
			return result;
		}
	}
}
