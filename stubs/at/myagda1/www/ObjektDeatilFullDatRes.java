/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ObjektDeatilFullDatRes. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

/**
 * The objects of a folder with the state of an extract file.
 */
public class ObjektDeatilFullDatRes {

	private final ResultStatus status;
	private final ArrayOfObjektDBD objektDetail;

	public ObjektDeatilFullDatRes(ResultStatus status, ArrayOfObjektDBD objektDetail) {
		this.status = status;
		this.objektDetail = objektDetail;
	}

	public ResultStatus getStatus() {
		return status;
	}

	public ArrayOfObjektDBD getObjektDetail() {
		return objektDetail;
	}
}
