/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ObjektDeatilAuszugRes. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

/**
 * An extract of an object: its details and the extract document.
 */
public class ObjektDeatilAuszugRes {

	private final ResultStatus status;
	private final ObjektDB objektDetail;
	private final byte[] dokument;

	public ObjektDeatilAuszugRes(ResultStatus status, ObjektDB objektDetail, byte[] dokument) {
		this.status = status;
		this.objektDetail = objektDetail;
		this.dokument = dokument;
	}

	public ResultStatus getStatus() {
		return status;
	}

	public ObjektDB getObjektDetail() {
		return objektDetail;
	}

	public byte[] getDokument() {
		return dokument;
	}
}
