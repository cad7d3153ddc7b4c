/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ObjektDeatilFullRes. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

/**
 * The objects of a folder.
 */
public class ObjektDeatilFullRes {

	private final ResultStatus status;
	private final ArrayOfObjektDB objektDetail;

	public ObjektDeatilFullRes(ResultStatus status, ArrayOfObjektDB objektDetail) {
		this.status = status;
		this.objektDetail = objektDetail;
	}

	public ResultStatus getStatus() {
		return status;
	}

	public ArrayOfObjektDB getObjektDetail() {
		return objektDetail;
	}
}
