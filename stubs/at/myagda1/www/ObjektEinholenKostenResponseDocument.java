/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ObjektEinholenKostenResponseDocument. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;

/**
 * The response document of the shop operation ObjektEinholenKosten.
 */
public class ObjektEinholenKostenResponseDocument extends XmlAnyTypeImpl {

	private final ObjektEinholenKostenResponse response;

	public ObjektEinholenKostenResponseDocument(ObjektDeatilRes result) {
		this.response = new ObjektEinholenKostenResponse(result);
	}

	public ObjektEinholenKostenResponse getObjektEinholenKostenResponse() {
		return response;
	}

	/** The response element with the operation's result. */
	public static class ObjektEinholenKostenResponse {

		private final ObjektDeatilRes result;

		ObjektEinholenKostenResponse(ObjektDeatilRes result) {
			this.result = result;
		}

		public ObjektDeatilRes getObjektEinholenKostenResult() {
			return result;
		}
	}
}
