/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ArrayOfOrdner. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

/**
 * A list of Ordner.
 */
public class ArrayOfOrdner {

	private final Ordner[] items;

	public ArrayOfOrdner(Ordner[] items) {
		this.items = items.clone();
	}

	public Ordner[] getOrdnerArray() {
		return items.clone();
	}
}
