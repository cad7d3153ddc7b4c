/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ArrayOfObjektDB. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

/**
 * A list of ObjektDB.
 */
public class ArrayOfObjektDB {

	private final ObjektDB[] items;

	public ArrayOfObjektDB(ObjektDB[] items) {
		this.items = items.clone();
	}

	public ObjektDB[] getObjektDBArray() {
		return items.clone();
	}
}
