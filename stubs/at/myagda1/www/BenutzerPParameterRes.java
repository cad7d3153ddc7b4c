/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * BenutzerPParameterRes. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

/**
 * The session of a user.
 */
public class BenutzerPParameterRes {

	private final ResultStatus status;
	private final String sSessionID;

	public BenutzerPParameterRes(ResultStatus status, String sSessionID) {
		this.status = status;
		this.sSessionID = sSessionID;
	}

	public ResultStatus getStatus() {
		return status;
	}

	public String getSSessionID() {
		return sSessionID;
	}
}
