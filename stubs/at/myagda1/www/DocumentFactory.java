/*
 * Part of the plain stand-in (not served) for the generated client types of the outside data shop's SOAP
 * service, in stubs/, whose shop keeps folders and objects in memory (see InMemoryShop): the type of each
 * request document's Factory, which the generated documents have as a nested class.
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
