/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ObjektGDBGSTSpeichernDocument. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;

/**
 * The request document of the shop operation ObjektGDBGSTSpeichern.
 */
public class ObjektGDBGSTSpeichernDocument extends XmlAnyTypeImpl {

	private ObjektGDBGSTSpeichern objektGDBGSTSpeichern;

	public ObjektGDBGSTSpeichern addNewObjektGDBGSTSpeichern() {
		objektGDBGSTSpeichern = new ObjektGDBGSTSpeichern();
		return objektGDBGSTSpeichern;
	}

	public ObjektGDBGSTSpeichern getObjektGDBGSTSpeichern() {
		return objektGDBGSTSpeichern;
	}

	/** Creates empty requests; hides the factory of XmlObject, as in generated documents. */
	public static final DocumentFactory<ObjektGDBGSTSpeichernDocument> Factory = new DocumentFactory<>(ObjektGDBGSTSpeichernDocument::new);

	/** The request element. */
	public static class ObjektGDBGSTSpeichern {

		private String sUser;
		private String sPassword;
		private String sObjektBezeichnung;
		private long lOrdnerNr;
		private long lKG;
		private String sGstNr;
		private long lEigentuemer;
		private long lSortierung;
		private boolean bFlaechenSummen;
		private boolean bGdbNeu;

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

		public String getSObjektBezeichnung() {
			return sObjektBezeichnung;
		}

		public void setSObjektBezeichnung(String sObjektBezeichnung) {
			this.sObjektBezeichnung = sObjektBezeichnung;
		}

		public long getLOrdnerNr() {
			return lOrdnerNr;
		}

		public void setLOrdnerNr(long lOrdnerNr) {
			this.lOrdnerNr = lOrdnerNr;
		}

		public long getLKG() {
			return lKG;
		}

		public void setLKG(long lKG) {
			this.lKG = lKG;
		}

		public String getSGstNr() {
			return sGstNr;
		}

		public void setSGstNr(String sGstNr) {
			this.sGstNr = sGstNr;
		}

		public long getLEigentuemer() {
			return lEigentuemer;
		}

		public void setLEigentuemer(long lEigentuemer) {
			this.lEigentuemer = lEigentuemer;
		}

		public long getLSortierung() {
			return lSortierung;
		}

		public void setLSortierung(long lSortierung) {
			this.lSortierung = lSortierung;
		}

		public boolean getBFlaechenSummen() {
			return bFlaechenSummen;
		}

		public void setBFlaechenSummen(boolean bFlaechenSummen) {
			this.bFlaechenSummen = bFlaechenSummen;
		}

		public boolean getBGdbNeu() {
			return bGdbNeu;
		}

		public void setBGdbNeu(boolean bGdbNeu) {
			this.bGdbNeu = bGdbNeu;
		}
	}
}
