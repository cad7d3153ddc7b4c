/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * OrdnerNeuDocument. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;

/**
 * The request document of the shop operation OrdnerNeu.
 */
public class OrdnerNeuDocument extends XmlAnyTypeImpl {

	private OrdnerNeu ordnerNeu;

	public OrdnerNeu addNewOrdnerNeu() {
		ordnerNeu = new OrdnerNeu();
		return ordnerNeu;
	}

	public OrdnerNeu getOrdnerNeu() {
		return ordnerNeu;
	}

	/** Creates empty requests; hides the factory of XmlObject, as in generated documents. */
	public static final DocumentFactory<OrdnerNeuDocument> Factory = new DocumentFactory<>(OrdnerNeuDocument::new);

	/** The request element. */
	public static class OrdnerNeu {

		private String sUser;
		private String sPassword;
		private String sOrdnerName;
		private long lLoeschdatum;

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

		public String getSOrdnerName() {
			return sOrdnerName;
		}

		public void setSOrdnerName(String sOrdnerName) {
			this.sOrdnerName = sOrdnerName;
		}

		public long getLLoeschdatum() {
			return lLoeschdatum;
		}

		public void setLLoeschdatum(long lLoeschdatum) {
			this.lLoeschdatum = lLoeschdatum;
		}
	}
}
