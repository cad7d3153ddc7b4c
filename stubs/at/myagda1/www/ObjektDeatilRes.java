/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ObjektDeatilRes. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

/**
 * The details of one object.
 */
public class ObjektDeatilRes {

	private final ResultStatus status;
	private final ObjektDB objektDetail;

	public ObjektDeatilRes(ResultStatus status, ObjektDB objektDetail) {
		this.status = status;
		this.objektDetail = objektDetail;
	}

	public ResultStatus getStatus() {
		return status;
	}

	public ObjektDB getObjektDetail() {
		return objektDetail;
	}
}
