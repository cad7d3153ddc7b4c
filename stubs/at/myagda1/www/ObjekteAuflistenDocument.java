/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ObjekteAuflistenDocument. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;

/**
 * The request document of the shop operation ObjekteAuflisten.
 */
public class ObjekteAuflistenDocument extends XmlAnyTypeImpl {

	private ObjekteAuflisten objekteAuflisten;

	public ObjekteAuflisten addNewObjekteAuflisten() {
		objekteAuflisten = new ObjekteAuflisten();
		return objekteAuflisten;
	}

	public ObjekteAuflisten getObjekteAuflisten() {
		return objekteAuflisten;
	}

	/** Creates empty requests; hides the factory of XmlObject, as in generated documents. */
	public static final DocumentFactory<ObjekteAuflistenDocument> Factory = new DocumentFactory<>(ObjekteAuflistenDocument::new);

	/** The request element. */
	public static class ObjekteAuflisten {

		private String sUser;
		private String sPassword;
		private long lOrdnerNummer;
		private long lType;
		private long lMax;
		private long lHtml;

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

		public long getLOrdnerNummer() {
			return lOrdnerNummer;
		}

		public void setLOrdnerNummer(long lOrdnerNummer) {
			this.lOrdnerNummer = lOrdnerNummer;
		}

		public long getLType() {
			return lType;
		}

		public void setLType(long lType) {
			this.lType = lType;
		}

		public long getLMax() {
			return lMax;
		}

		public void setLMax(long lMax) {
			this.lMax = lMax;
		}

		public long getLHtml() {
			return lHtml;
		}

		public void setLHtml(long lHtml) {
			this.lHtml = lHtml;
		}
	}
}
