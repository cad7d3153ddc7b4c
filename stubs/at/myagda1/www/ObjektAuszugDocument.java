/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ObjektAuszugDocument. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;

/**
 * The request document of the shop operation ObjektAuszug.
 */
public class ObjektAuszugDocument extends XmlAnyTypeImpl {

	private ObjektAuszug objektAuszug;

	public ObjektAuszug addNewObjektAuszug() {
		objektAuszug = new ObjektAuszug();
		return objektAuszug;
	}

	public ObjektAuszug getObjektAuszug() {
		return objektAuszug;
	}

	/** Creates empty requests; hides the factory of XmlObject, as in generated documents. */
	public static final DocumentFactory<ObjektAuszugDocument> Factory = new DocumentFactory<>(ObjektAuszugDocument::new);

	/** The request element. */
	public static class ObjektAuszug {

		private String sUser;
		private String sPassword;
		private long lAuszugsType;
		private long lObjektNummer;

		public String getSUser() {
			return sUser;
		}

		public void setSUser(String sUser) {
			this.sUser = sUser;
		}

		public String getSPassword() {
			return sPassword;
		}

		public void setSPassword(String sPassword) {
			this.sPassword = sPassword;
		}

		public long getLAuszugsType() {
			return lAuszugsType;
		}

		public void setLAuszugsType(long lAuszugsType) {
			this.lAuszugsType = lAuszugsType;
		}

		public long getLObjektNummer() {
			return lObjektNummer;
		}

		public void setLObjektNummer(long lObjektNummer) {
			this.lObjektNummer = lObjektNummer;
		}
	}
}
