/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ObjektBEVGDBPOSSpeichernDocument. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;

/**
 * The request document of the shop operation ObjektBEVGDBPOSSpeichern.
 */
public class ObjektBEVGDBPOSSpeichernDocument extends XmlAnyTypeImpl {

	/**
	 * Holds the request element in a plain field, not in the XML store as generated XMLBeans
	 * documents do, so its values never appear in this document's XML text.
	 */
	private ObjektBEVGDBPOSSpeichern objektBEVGDBPOSSpeichern;

	public ObjektBEVGDBPOSSpeichern addNewObjektBEVGDBPOSSpeichern() {
		objektBEVGDBPOSSpeichern = new ObjektBEVGDBPOSSpeichern();
		return objektBEVGDBPOSSpeichern;
	}

	public ObjektBEVGDBPOSSpeichern getObjektBEVGDBPOSSpeichern() {
		return objektBEVGDBPOSSpeichern;
	}

	/** Creates empty requests; hides the factory of XmlObject, as in generated documents. */
	public static final DocumentFactory<ObjektBEVGDBPOSSpeichernDocument> Factory = new DocumentFactory<>(ObjektBEVGDBPOSSpeichernDocument::new);

	/** The request element. */
	public static class ObjektBEVGDBPOSSpeichern {

		/**
		 * Plain class with get/set pairs only; the generated element type is an XmlObject that
		 * also has xget and xset methods.
		 */
		private String sUser;
		private String sPassword;
		private String sObjektBezeichnung;
		private long lOrdnerNr;
		private long lProjektion;
		private String sPunkte;
		private long lProdukte;
		private long lZielProjektion;
		private long lRadius;
		private boolean bBestellen;
		private boolean bGdbNeu;
		private boolean bMobile;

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

		public long getLProjektion() {
			return lProjektion;
		}

		public void setLProjektion(long lProjektion) {
			this.lProjektion = lProjektion;
		}

		public String getSPunkte() {
			return sPunkte;
		}

		public void setSPunkte(String sPunkte) {
			this.sPunkte = sPunkte;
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

		public long getLRadius() {
			return lRadius;
		}

		public void setLRadius(long lRadius) {
			this.lRadius = lRadius;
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

		public boolean getBMobile() {
			return bMobile;
		}

		public void setBMobile(boolean bMobile) {
			this.bMobile = bMobile;
		}
	}
}
