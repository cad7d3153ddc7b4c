/*
 * Stand-in (not served) for a generated client type of the outside data shop's SOAP service:
 * DocumentFactory. Part of the plain stand-in in stubs/ whose shop keeps folders and objects in memory (see
 * InMemoryShop).
 */
package at.myagda1.www;

import java.util.function.Supplier;

/**
 * Creates empty request documents of one type.
 */
public final class DocumentFactory<T> {

	private final Supplier<T> creator;

	DocumentFactory(Supplier<T> creator) {
		this.creator = creator;
	}

	public T newInstance() {
		return creator.get();
	}
}
