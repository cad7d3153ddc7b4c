/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * VersionDocument. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;

/**
 * The request document of the shop operation Version.
 */
public class VersionDocument extends XmlAnyTypeImpl {

	/** Creates empty requests; hides the factory of XmlObject, as in generated documents. */
	public static final DocumentFactory<VersionDocument> Factory = new DocumentFactory<>(VersionDocument::new);
}
