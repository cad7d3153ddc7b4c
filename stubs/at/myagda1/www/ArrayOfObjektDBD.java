/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * ArrayOfObjektDBD. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

/**
 * A list of ObjektDBD.
 */
public class ArrayOfObjektDBD {

	private final ObjektDBD[] items;

	public ArrayOfObjektDBD(ObjektDBD[] items) {
		this.items = items.clone();
	}

	public ObjektDBD[] getObjektDBDArray() {
		return items.clone();
	}
}
