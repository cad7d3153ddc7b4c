/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ObjektDBD. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

/**
 * An object of the shop with the state of one extract file.
 */
public class ObjektDBD {

	private final long id;
	private final String bezeich;
	private final boolean auszugstype;
	private final String speicherdatum;
	private final long objtype;

	public ObjektDBD(long id, String bezeich, boolean auszugstype, String speicherdatum, long objtype) {
		this.id = id;
		this.bezeich = bezeich;
		this.auszugstype = auszugstype;
		this.speicherdatum = speicherdatum;
		this.objtype = objtype;
	}

	public long getID() {
		return id;
	}

	public String getBEZEICH() {
		return bezeich;
	}

	public boolean getAUSZUGSTYPE() {
		return auszugstype;
	}

	public String getSPEICHERDATUM() {
		return speicherdatum;
	}

	public long getOBJTYPE() {
		return objtype;
	}
}
