/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ObjektDB. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

/**
 * An object (an order) of the shop. Fees are in cents.
 */
public class ObjektDB {

	private final long id;
	private final String bezeich;
	private final long gebuehrein;
	private final long gebvorschau;
	private final long nr3;
	private final long nr6;
	private final String str5;

	public ObjektDB(long id, String bezeich, long gebuehrein, long gebvorschau, long nr3, long nr6, String str5) {
		this.id = id;
		this.bezeich = bezeich;
		this.gebuehrein = gebuehrein;
		this.gebvorschau = gebvorschau;
		this.nr3 = nr3;
		this.nr6 = nr6;
		this.str5 = str5;
	}

	public long getID() {
		return id;
	}

	public String getBEZEICH() {
		return bezeich;
	}

	public long getGEBUEHREIN() {
		return gebuehrein;
	}

	public long getGEBVORSCHAU() {
		return gebvorschau;
	}

	public long getNR3() {
		return nr3;
	}

	public long getNR6() {
		return nr6;
	}

	public String getSTR5() {
		return str5;
	}
}
