/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ObjektAuszugResponseDocument. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;

/**
 * The response document of the shop operation ObjektAuszug.
 */
public class ObjektAuszugResponseDocument extends XmlAnyTypeImpl {

	private final ObjektAuszugResponse response;

	public ObjektAuszugResponseDocument(ObjektDeatilAuszugRes result) {
		this.response = new ObjektAuszugResponse(result);
	}

	public ObjektAuszugResponse getObjektAuszugResponse() {
		return response;
	}

	/** The response element with the operation's result. */
	public static class ObjektAuszugResponse {

		private final ObjektDeatilAuszugRes result;

		ObjektAuszugResponse(ObjektDeatilAuszugRes result) {
			this.result = result;
		}

		public ObjektDeatilAuszugRes getObjektAuszugResult() {
			return result;
		}
	}
}
