/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ResultStatus. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

/**
 * The outcome of a shop operation: an error flag with its number and text.
 */
public class ResultStatus {

	private final boolean bFehler;
	private final long lFehlerNummer;
	private final String sFehlerText;

	public ResultStatus(boolean bFehler, long lFehlerNummer, String sFehlerText) {
		this.bFehler = bFehler;
		this.lFehlerNummer = lFehlerNummer;
		this.sFehlerText = sFehlerText;
	}

	public boolean getBFehler() {
		return bFehler;
	}

	public long getLFehlerNummer() {
		return lFehlerNummer;
	}

	public String getSFehlerText() {
		return sFehlerText;
	}
}
