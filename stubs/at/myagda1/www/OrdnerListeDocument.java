/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * OrdnerListeDocument. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;

/**
 * The request document of the shop operation OrdnerListe.
 */
public class OrdnerListeDocument extends XmlAnyTypeImpl {

	private OrdnerListe ordnerListe;

	public OrdnerListe addNewOrdnerListe() {
		ordnerListe = new OrdnerListe();
		return ordnerListe;
	}

	public OrdnerListe getOrdnerListe() {
		return ordnerListe;
	}

	/** Creates empty requests; hides the factory of XmlObject, as in generated documents. */
	public static final DocumentFactory<OrdnerListeDocument> Factory = new DocumentFactory<>(OrdnerListeDocument::new);

	/** The request element. */
	public static class OrdnerListe {

		private String sUser;
		private String sPassword;
		private long lBenutzer;
		private String sSuchOrdnerBez;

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

		public long getLBenutzer() {
			return lBenutzer;
		}

		public void setLBenutzer(long lBenutzer) {
			this.lBenutzer = lBenutzer;
		}

		public String getSSuchOrdnerBez() {
			return sSuchOrdnerBez;
		}

		public void setSSuchOrdnerBez(String sSuchOrdnerBez) {
			this.sSuchOrdnerBez = sSuchOrdnerBez;
		}
	}
}
