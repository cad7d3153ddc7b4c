/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ObjektGDBEZSpeichernDocument. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;

/**
 * The request document of the shop operation ObjektGDBEZSpeichern.
 */
public class ObjektGDBEZSpeichernDocument extends XmlAnyTypeImpl {

	private ObjektGDBEZSpeichern objektGDBEZSpeichern;

	public ObjektGDBEZSpeichern addNewObjektGDBEZSpeichern() {
		objektGDBEZSpeichern = new ObjektGDBEZSpeichern();
		return objektGDBEZSpeichern;
	}

	public ObjektGDBEZSpeichern getObjektGDBEZSpeichern() {
		return objektGDBEZSpeichern;
	}

	/** Creates empty requests; hides the factory of XmlObject, as in generated documents. */
	public static final DocumentFactory<ObjektGDBEZSpeichernDocument> Factory = new DocumentFactory<>(ObjektGDBEZSpeichernDocument::new);

	/** The request element. */
	public static class ObjektGDBEZSpeichern {

		private String sUser;
		private String sPassword;
		private String sObjektBezeichnung;
		private long lOrdnerNr;
		private long lKG;
		private long lEZ;
		private String sGSTNR;
		private String sBeschraenkung;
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

		public long getLEZ() {
			return lEZ;
		}

		public void setLEZ(long lEZ) {
			this.lEZ = lEZ;
		}

		public String getSGSTNR() {
			return sGSTNR;
		}

		public void setSGSTNR(String sGSTNR) {
			this.sGSTNR = sGSTNR;
		}

		public String getSBeschraenkung() {
			return sBeschraenkung;
		}

		public void setSBeschraenkung(String sBeschraenkung) {
			this.sBeschraenkung = sBeschraenkung;
		}

		public boolean getBGdbNeu() {
			return bGdbNeu;
		}

		public void setBGdbNeu(boolean bGdbNeu) {
			this.bGdbNeu = bGdbNeu;
		}
	}
}
