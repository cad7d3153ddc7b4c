/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ObjektNeuRes. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

/**
 * The number of a new object.
 */
public class ObjektNeuRes {

	private final ResultStatus status;
	private final long objektnr;

	public ObjektNeuRes(ResultStatus status, long objektnr) {
		this.status = status;
		this.objektnr = objektnr;
	}

	public ResultStatus getStatus() {
		return status;
	}

	public long getObjektnr() {
		return objektnr;
	}
}
