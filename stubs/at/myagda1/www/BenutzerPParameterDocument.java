/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * BenutzerPParameterDocument. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;

/**
 * The request document of the shop operation BenutzerPParameter.
 */
public class BenutzerPParameterDocument extends XmlAnyTypeImpl {

	private BenutzerPParameter benutzerPParameter;

	public BenutzerPParameter addNewBenutzerPParameter() {
		benutzerPParameter = new BenutzerPParameter();
		return benutzerPParameter;
	}

	public BenutzerPParameter getBenutzerPParameter() {
		return benutzerPParameter;
	}

	/** Creates empty requests; hides the factory of XmlObject, as in generated documents. */
	public static final DocumentFactory<BenutzerPParameterDocument> Factory = new DocumentFactory<>(BenutzerPParameterDocument::new);

	/** The request element. */
	public static class BenutzerPParameter {

		private String sUser;
		private String sPassword;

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
	}
}
