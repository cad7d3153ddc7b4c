/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ObjektBEVGDBGSTSpeichernDocument. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;

/**
 * The request document of the shop operation ObjektBEVGDBGSTSpeichern.
 */
public class ObjektBEVGDBGSTSpeichernDocument extends XmlAnyTypeImpl {

	/**
	 * Holds the request element in a plain field, not in the XML store as generated XMLBeans
	 * documents do, so its values never appear in this document's XML text.
	 */
	private ObjektBEVGDBGSTSpeichern objektBEVGDBGSTSpeichern;

	public ObjektBEVGDBGSTSpeichern addNewObjektBEVGDBGSTSpeichern() {
		objektBEVGDBGSTSpeichern = new ObjektBEVGDBGSTSpeichern();
		return objektBEVGDBGSTSpeichern;
	}

	public ObjektBEVGDBGSTSpeichern getObjektBEVGDBGSTSpeichern() {
		return objektBEVGDBGSTSpeichern;
	}

	/** Creates empty requests; hides the factory of XmlObject, as in generated documents. */
	public static final DocumentFactory<ObjektBEVGDBGSTSpeichernDocument> Factory = new DocumentFactory<>(ObjektBEVGDBGSTSpeichernDocument::new);

	/** The request element. */
	public static class ObjektBEVGDBGSTSpeichern {

		/**
		 * Plain class with get/set pairs only; the generated element type is an XmlObject that
		 * also has xget and xset methods.
		 */
		private String sUser;
		private String sPassword;
		private String sObjektBezeichnung;
		private long lOrdnerNr;
		private long lKG;
		private String sGstNr;
		private long lNachbarGrundStueckeEinbeziehen;
		private long lProdukte;
		private long lZielProjektion;
		private boolean bBestellen;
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

		public long getLNachbarGrundStueckeEinbeziehen() {
			return lNachbarGrundStueckeEinbeziehen;
		}

		public void setLNachbarGrundStueckeEinbeziehen(long lNachbarGrundStueckeEinbeziehen) {
			this.lNachbarGrundStueckeEinbeziehen = lNachbarGrundStueckeEinbeziehen;
		}

		public long getLProdukte() {
			return lProdukte;
		}

		public void setLProdukte(long lProdukte) {
			this.lProdukte = lProdukte;
		}

		public long getLZielProjektion() {
			return lZielProjektion;
		}

		public void setLZielProjektion(long lZielProjektion) {
			this.lZielProjektion = lZielProjektion;
		}

		public boolean getBBestellen() {
			return bBestellen;
		}

		public void setBBestellen(boolean bBestellen) {
			this.bBestellen = bBestellen;
		}

		public boolean getBGdbNeu() {
			return bGdbNeu;
		}

		public void setBGdbNeu(boolean bGdbNeu) {
			this.bGdbNeu = bGdbNeu;
		}
	}
}
