/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ObjektLoeschenDocument. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;

/**
 * The request document of the shop operation ObjektLoeschen.
 */
public class ObjektLoeschenDocument extends XmlAnyTypeImpl {

	private ObjektLoeschen objektLoeschen;

	public ObjektLoeschen addNewObjektLoeschen() {
		objektLoeschen = new ObjektLoeschen();
		return objektLoeschen;
	}

	public ObjektLoeschen getObjektLoeschen() {
		return objektLoeschen;
	}

	/** Creates empty requests; hides the factory of XmlObject, as in generated documents. */
	public static final DocumentFactory<ObjektLoeschenDocument> Factory = new DocumentFactory<>(ObjektLoeschenDocument::new);

	/** The request element. */
	public static class ObjektLoeschen {

		private String sUser;
		private String sPassword;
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

		public long getLObjektNummer() {
			return lObjektNummer;
		}

		public void setLObjektNummer(long lObjektNummer) {
			this.lObjektNummer = lObjektNummer;
		}
	}
}
