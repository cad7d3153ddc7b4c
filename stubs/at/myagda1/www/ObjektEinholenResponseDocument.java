/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ObjektEinholenResponseDocument. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;

/**
 * The response document of the shop operation ObjektEinholen.
 */
public class ObjektEinholenResponseDocument extends XmlAnyTypeImpl {

	private final ObjektEinholenResponse response;

	public ObjektEinholenResponseDocument(ObjektDeatilRes result) {
		this.response = new ObjektEinholenResponse(result);
	}

	public ObjektEinholenResponse getObjektEinholenResponse() {
		return response;
	}

	/** The response element with the operation's result. */
	public static class ObjektEinholenResponse {

		private final ObjektDeatilRes result;

		ObjektEinholenResponse(ObjektDeatilRes result) {
			this.result = result;
		}

		public ObjektDeatilRes getObjektEinholenResult() {
			return result;
		}
	}
}
