/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ObjektEinholenDocument. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;

/**
 * The request document of the shop operation ObjektEinholen.
 */
public class ObjektEinholenDocument extends XmlAnyTypeImpl {

	private ObjektEinholen objektEinholen;

	public ObjektEinholen addNewObjektEinholen() {
		objektEinholen = new ObjektEinholen();
		return objektEinholen;
	}

	public ObjektEinholen getObjektEinholen() {
		return objektEinholen;
	}

	/** Creates empty requests; hides the factory of XmlObject, as in generated documents. */
	public static final DocumentFactory<ObjektEinholenDocument> Factory = new DocumentFactory<>(ObjektEinholenDocument::new);

	/** The request element. */
	public static class ObjektEinholen {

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
