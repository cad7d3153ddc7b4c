/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ObjektEinholenKostenDocument. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;

/**
 * The request document of the shop operation ObjektEinholenKosten.
 */
public class ObjektEinholenKostenDocument extends XmlAnyTypeImpl {

	private ObjektEinholenKosten objektEinholenKosten;

	public ObjektEinholenKosten addNewObjektEinholenKosten() {
		objektEinholenKosten = new ObjektEinholenKosten();
		return objektEinholenKosten;
	}

	public ObjektEinholenKosten getObjektEinholenKosten() {
		return objektEinholenKosten;
	}

	/** Creates empty requests; hides the factory of XmlObject, as in generated documents. */
	public static final DocumentFactory<ObjektEinholenKostenDocument> Factory = new DocumentFactory<>(ObjektEinholenKostenDocument::new);

	/** The request element. */
	public static class ObjektEinholenKosten {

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
