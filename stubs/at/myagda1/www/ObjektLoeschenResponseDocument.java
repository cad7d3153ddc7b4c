/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ObjektLoeschenResponseDocument. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;

/**
 * The response document of the shop operation ObjektLoeschen.
 */
public class ObjektLoeschenResponseDocument extends XmlAnyTypeImpl {

	private final ObjektLoeschenResponse response;

	public ObjektLoeschenResponseDocument(ResultStatus result) {
		this.response = new ObjektLoeschenResponse(result);
	}

	public ObjektLoeschenResponse getObjektLoeschenResponse() {
		return response;
	}

	/** The response element with the operation's result. */
	public static class ObjektLoeschenResponse {

		private final ResultStatus result;

		ObjektLoeschenResponse(ResultStatus result) {
			this.result = result;
		}

		public ResultStatus getObjektLoeschenResult() {
			return result;
		}
	}
}
