/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * OrdnerNeuRes. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

/**
 * The number of a new folder; 0 when a folder of that name exists.
 */
public class OrdnerNeuRes {

	private final ResultStatus status;
	private final long ordnernr;

	public OrdnerNeuRes(ResultStatus status, long ordnernr) {
		this.status = status;
		this.ordnernr = ordnernr;
	}

	public ResultStatus getStatus() {
		return status;
	}

	public long getOrdnernr() {
		return ordnernr;
	}
}
