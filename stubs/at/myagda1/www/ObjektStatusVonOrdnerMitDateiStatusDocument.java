/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ObjektStatusVonOrdnerMitDateiStatusDocument. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;

/**
 * The request document of the shop operation ObjektStatusVonOrdnerMitDateiStatus.
 */
public class ObjektStatusVonOrdnerMitDateiStatusDocument extends XmlAnyTypeImpl {

	private ObjektStatusVonOrdnerMitDateiStatus objektStatusVonOrdnerMitDateiStatus;

	public ObjektStatusVonOrdnerMitDateiStatus addNewObjektStatusVonOrdnerMitDateiStatus() {
		objektStatusVonOrdnerMitDateiStatus = new ObjektStatusVonOrdnerMitDateiStatus();
		return objektStatusVonOrdnerMitDateiStatus;
	}

	public ObjektStatusVonOrdnerMitDateiStatus getObjektStatusVonOrdnerMitDateiStatus() {
		return objektStatusVonOrdnerMitDateiStatus;
	}

	/** Creates empty requests; hides the factory of XmlObject, as in generated documents. */
	public static final DocumentFactory<ObjektStatusVonOrdnerMitDateiStatusDocument> Factory = new DocumentFactory<>(ObjektStatusVonOrdnerMitDateiStatusDocument::new);

	/** The request element. */
	public static class ObjektStatusVonOrdnerMitDateiStatus {

		private String sUser;
		private String sPassword;
		private long lOrdnerNummer;
		private long lAuszugsType;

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

		public long getLAuszugsType() {
			return lAuszugsType;
		}

		public void setLAuszugsType(long lAuszugsType) {
			this.lAuszugsType = lAuszugsType;
		}
	}
}
