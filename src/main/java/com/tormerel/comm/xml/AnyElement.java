package com.tormerel.comm.xml;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.TypeInfo;
import org.w3c.dom.UserDataHandler;

/**
 * A free XML element of the client protocol (e.g. a "record" of a result list, put into the
 * beans' any-element lists). It is a DOM element, so JAXB writes it as it stands: its name, its
 * attributes and its child elements. It wraps an element of a document of its own; child
 * elements appended to it are AnyElements too, and {@link #getChildNodes()} hands them back as
 * such.
 */
public class AnyElement implements Element {

	private static final String WRAPPER_KEY = AnyElement.class.getName();

	private final Element element;

	/** A nameless element ({@code new AnyElement("")}) only carries text: the parent it is appended to gets its text. */
	private final boolean textOnly;

	public AnyElement(String name) {
		this.textOnly = name.isEmpty();
		this.element = newDocument().createElement(textOnly ? "text" : name);
		this.element.setUserData(WRAPPER_KEY, this, null);
	}

	private static Document newDocument() {
		try {
			final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			return factory.newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException("No XML document builder available", e);
		}
	}

	/** The DOM element this element wraps. */
	public Element getElement() {
		return element;
	}

	/** Sets the attribute; a null value removes it. */
	@Override
	public void setAttribute(String name, String value) throws DOMException {
		if (value == null) {
			element.removeAttribute(name);
		} else {
			element.setAttribute(name, value);
		}
	}

	/** The wrapped node of an AnyElement, after adopting it into this element's document. */
	private Node unwrap(Node node) {
		if (node instanceof AnyElement && ((AnyElement) node).textOnly) {
			return element.getOwnerDocument().createTextNode(node.getTextContent());
		}
		if (node instanceof AnyElement) {
			final Element inner = ((AnyElement) node).element;
			if (inner.getOwnerDocument() != element.getOwnerDocument()) {
				// the adoption keeps only the node's own user data: its descendants' wrappers are set again
				final NodeList descendants = inner.getElementsByTagName("*");
				final Node[] nodes = new Node[descendants.getLength()];
				final Object[] wrappers = new Object[nodes.length];
				for (int i = 0; i < nodes.length; i++) {
					nodes[i] = descendants.item(i);
					wrappers[i] = nodes[i].getUserData(WRAPPER_KEY);
				}
				final Node adopted = element.getOwnerDocument().adoptNode(inner);
				for (int i = 0; adopted != null && i < nodes.length; i++) {
					nodes[i].setUserData(WRAPPER_KEY, wrappers[i], null);
				}
				if (adopted == null) {
					final Node imported = element.getOwnerDocument().importNode(inner, true);
					imported.setUserData(WRAPPER_KEY, node, null);
					return imported;
				}
				return adopted;
			}
			return inner;
		}
		return node;
	}

	/** The AnyElement of a wrapped node, the node itself for any other node. */
	private static Node wrap(Node node) {
		if (node == null) {
			return null;
		}
		final Object wrapper = node.getUserData(WRAPPER_KEY);
		return wrapper instanceof AnyElement ? (AnyElement) wrapper : node;
	}

	private static NodeList wrap(final NodeList list) {
		return new NodeList() {
			@Override
			public Node item(int index) {
				return wrap(list.item(index));
			}

			@Override
			public int getLength() {
				return list.getLength();
			}
		};
	}

	@Override
	public String getTagName() {
		return element.getTagName();
	}

	@Override
	public String getAttribute(String name) {
		return element.getAttribute(name);
	}

	@Override
	public void removeAttribute(String name) throws DOMException {
		element.removeAttribute(name);
	}

	@Override
	public Attr getAttributeNode(String name) {
		return element.getAttributeNode(name);
	}

	@Override
	public Attr setAttributeNode(Attr newAttr) throws DOMException {
		return element.setAttributeNode(newAttr);
	}

	@Override
	public Attr removeAttributeNode(Attr oldAttr) throws DOMException {
		return element.removeAttributeNode(oldAttr);
	}

	@Override
	public NodeList getElementsByTagName(String name) {
		return wrap(element.getElementsByTagName(name));
	}

	@Override
	public String getAttributeNS(String namespaceURI, String localName) throws DOMException {
		return element.getAttributeNS(namespaceURI, localName);
	}

	@Override
	public void setAttributeNS(String namespaceURI, String qualifiedName, String value) throws DOMException {
		element.setAttributeNS(namespaceURI, qualifiedName, value);
	}

	@Override
	public void removeAttributeNS(String namespaceURI, String localName) throws DOMException {
		element.removeAttributeNS(namespaceURI, localName);
	}

	@Override
	public Attr getAttributeNodeNS(String namespaceURI, String localName) throws DOMException {
		return element.getAttributeNodeNS(namespaceURI, localName);
	}

	@Override
	public Attr setAttributeNodeNS(Attr newAttr) throws DOMException {
		return element.setAttributeNodeNS(newAttr);
	}

	@Override
	public NodeList getElementsByTagNameNS(String namespaceURI, String localName) throws DOMException {
		return wrap(element.getElementsByTagNameNS(namespaceURI, localName));
	}

	@Override
	public boolean hasAttribute(String name) {
		return element.hasAttribute(name);
	}

	@Override
	public boolean hasAttributeNS(String namespaceURI, String localName) throws DOMException {
		return element.hasAttributeNS(namespaceURI, localName);
	}

	@Override
	public TypeInfo getSchemaTypeInfo() {
		return element.getSchemaTypeInfo();
	}

	@Override
	public void setIdAttribute(String name, boolean isId) throws DOMException {
		element.setIdAttribute(name, isId);
	}

	@Override
	public void setIdAttributeNS(String namespaceURI, String localName, boolean isId) throws DOMException {
		element.setIdAttributeNS(namespaceURI, localName, isId);
	}

	@Override
	public void setIdAttributeNode(Attr idAttr, boolean isId) throws DOMException {
		element.setIdAttributeNode(idAttr, isId);
	}

	@Override
	public String getNodeName() {
		return element.getNodeName();
	}

	@Override
	public String getNodeValue() throws DOMException {
		return element.getNodeValue();
	}

	@Override
	public void setNodeValue(String nodeValue) throws DOMException {
		element.setNodeValue(nodeValue);
	}

	@Override
	public short getNodeType() {
		return element.getNodeType();
	}

	@Override
	public Node getParentNode() {
		return wrap(element.getParentNode());
	}

	@Override
	public NodeList getChildNodes() {
		return wrap(element.getChildNodes());
	}

	@Override
	public Node getFirstChild() {
		return wrap(element.getFirstChild());
	}

	@Override
	public Node getLastChild() {
		return wrap(element.getLastChild());
	}

	@Override
	public Node getPreviousSibling() {
		return wrap(element.getPreviousSibling());
	}

	@Override
	public Node getNextSibling() {
		return wrap(element.getNextSibling());
	}

	@Override
	public NamedNodeMap getAttributes() {
		return element.getAttributes();
	}

	@Override
	public Document getOwnerDocument() {
		return element.getOwnerDocument();
	}

	@Override
	public Node insertBefore(Node newChild, Node refChild) throws DOMException {
		return wrap(element.insertBefore(unwrap(newChild), unwrap(refChild)));
	}

	@Override
	public Node replaceChild(Node newChild, Node oldChild) throws DOMException {
		return wrap(element.replaceChild(unwrap(newChild), unwrap(oldChild)));
	}

	@Override
	public Node removeChild(Node oldChild) throws DOMException {
		return wrap(element.removeChild(unwrap(oldChild)));
	}

	@Override
	public Node appendChild(Node newChild) throws DOMException {
		return wrap(element.appendChild(unwrap(newChild)));
	}

	@Override
	public boolean hasChildNodes() {
		return element.hasChildNodes();
	}

	@Override
	public Node cloneNode(boolean deep) {
		return wrap(element.cloneNode(deep));
	}

	@Override
	public void normalize() {
		element.normalize();
	}

	@Override
	public boolean isSupported(String feature, String version) {
		return element.isSupported(feature, version);
	}

	@Override
	public String getNamespaceURI() {
		return element.getNamespaceURI();
	}

	@Override
	public String getPrefix() {
		return element.getPrefix();
	}

	@Override
	public void setPrefix(String prefix) throws DOMException {
		element.setPrefix(prefix);
	}

	@Override
	public String getLocalName() {
		return element.getLocalName();
	}

	@Override
	public boolean hasAttributes() {
		return element.hasAttributes();
	}

	@Override
	public String getBaseURI() {
		return element.getBaseURI();
	}

	@Override
	public short compareDocumentPosition(Node other) throws DOMException {
		return element.compareDocumentPosition(unwrap(other));
	}

	@Override
	public String getTextContent() throws DOMException {
		return element.getTextContent();
	}

	@Override
	public void setTextContent(String textContent) throws DOMException {
		element.setTextContent(textContent);
	}

	@Override
	public boolean isSameNode(Node other) {
		return element.isSameNode(unwrap(other));
	}

	@Override
	public String lookupPrefix(String namespaceURI) {
		return element.lookupPrefix(namespaceURI);
	}

	@Override
	public boolean isDefaultNamespace(String namespaceURI) {
		return element.isDefaultNamespace(namespaceURI);
	}

	@Override
	public String lookupNamespaceURI(String prefix) {
		return element.lookupNamespaceURI(prefix);
	}

	@Override
	public boolean isEqualNode(Node arg) {
		return element.isEqualNode(unwrap(arg));
	}

	@Override
	public Object getFeature(String feature, String version) {
		return element.getFeature(feature, version);
	}

	@Override
	public Object setUserData(String key, Object data, UserDataHandler handler) {
		return element.setUserData(key, data, handler);
	}

	@Override
	public Object getUserData(String key) {
		return element.getUserData(key);
	}

	@Override
	public String toString() {
		return "AnyElement[" + element.getTagName() + "]";
	}
}
