/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ObjektStatusVonOrdnerMitDateiStatusResponseDocument. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;

/**
 * The response document of the shop operation ObjektStatusVonOrdnerMitDateiStatus.
 */
public class ObjektStatusVonOrdnerMitDateiStatusResponseDocument extends XmlAnyTypeImpl {

	private final ObjektStatusVonOrdnerMitDateiStatusResponse response;

	public ObjektStatusVonOrdnerMitDateiStatusResponseDocument(ObjektDeatilFullDatRes result) {
		this.response = new ObjektStatusVonOrdnerMitDateiStatusResponse(result);
	}

	public ObjektStatusVonOrdnerMitDateiStatusResponse getObjektStatusVonOrdnerMitDateiStatusResponse() {
		return response;
	}

	/** The response element with the operation's result. */
	public static class ObjektStatusVonOrdnerMitDateiStatusResponse {

		private final ObjektDeatilFullDatRes result;

		ObjektStatusVonOrdnerMitDateiStatusResponse(ObjektDeatilFullDatRes result) {
			this.result = result;
		}

		public ObjektDeatilFullDatRes getObjektStatusVonOrdnerMitDateiStatusResult() {
			return result;
		}
	}
}
