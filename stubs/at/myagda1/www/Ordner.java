/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * Ordner. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.XmlLong;

/**
 * A folder of a user.
 */
public class Ordner {

	private final long ordnernr;
	private final String ordnername;

	public Ordner(long ordnernr, String ordnername) {
		this.ordnernr = ordnernr;
		this.ordnername = ordnername;
	}

	public long getOrdnernr() {
		return ordnernr;
	}

	public String getOrdnername() {
		return ordnername;
	}

	/**
	 * @return the folder number as XML value
	 */
	public XmlLong xgetOrdnernr() {
		return XmlLong.Factory.newValue(Long.valueOf(ordnernr));
	}
}
