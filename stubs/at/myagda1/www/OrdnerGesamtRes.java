/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * OrdnerGesamtRes. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

/**
 * The folders of a user.
 */
public class OrdnerGesamtRes {

	private final ResultStatus status;
	private final ArrayOfOrdner ordnerListe;

	public OrdnerGesamtRes(ResultStatus status, ArrayOfOrdner ordnerListe) {
		this.status = status;
		this.ordnerListe = ordnerListe;
	}

	public ResultStatus getStatus() {
		return status;
	}

	public ArrayOfOrdner getOrdnerListe() {
		return ordnerListe;
	}
}
