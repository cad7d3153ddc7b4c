package com.tormerel.core.util.xml;

import java.util.Objects;

import javax.xml.namespace.QName;

/**
 * An XML qualified name (namespace URI and local part, with its prefix), compared by namespace
 * and local part.
 */
public class QualifiedName implements NamespaceBinding {

	private final QName name;

	public QualifiedName(QName name) {
		this.name = Objects.requireNonNull(name, "name");
	}

	@Override
	public String getUri() {
		return name.getNamespaceURI();
	}

	public String getLocalPart() {
		return name.getLocalPart();
	}

	public String getPrefix() {
		return name.getPrefix();
	}

	public QName toQName() {
		return name;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof QualifiedName && name.equals(((QualifiedName) obj).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	/** "prefix:localPart", or the local part alone when there is no prefix. */
	@Override
	public String toString() {
		return name.getPrefix().isEmpty() ? name.getLocalPart() : name.getPrefix() + ":" + name.getLocalPart();
	}
}
