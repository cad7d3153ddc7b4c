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
	public String getAttribute(String a0) {
		return element.getAttribute(a0);
	}

	@Override
	public void removeAttribute(String a0) throws DOMException {
		element.removeAttribute(a0);
	}

	@Override
	public Attr getAttributeNode(String a0) {
		return element.getAttributeNode(a0);
	}

	@Override
	public Attr setAttributeNode(Attr a0) throws DOMException {
		return element.setAttributeNode(a0);
	}

	@Override
	public Attr removeAttributeNode(Attr a0) throws DOMException {
		return element.removeAttributeNode(a0);
	}

	@Override
	public NodeList getElementsByTagName(String a0) {
		return wrap(element.getElementsByTagName(a0));
	}

	@Override
	public String getAttributeNS(String a0, String a1) throws DOMException {
		return element.getAttributeNS(a0, a1);
	}

	@Override
	public void setAttributeNS(String a0, String a1, String a2) throws DOMException {
		element.setAttributeNS(a0, a1, a2);
	}

	@Override
	public void removeAttributeNS(String a0, String a1) throws DOMException {
		element.removeAttributeNS(a0, a1);
	}

	@Override
	public Attr getAttributeNodeNS(String a0, String a1) throws DOMException {
		return element.getAttributeNodeNS(a0, a1);
	}

	@Override
	public Attr setAttributeNodeNS(Attr a0) throws DOMException {
		return element.setAttributeNodeNS(a0);
	}

	@Override
	public NodeList getElementsByTagNameNS(String a0, String a1) throws DOMException {
		return wrap(element.getElementsByTagNameNS(a0, a1));
	}

	@Override
	public boolean hasAttribute(String a0) {
		return element.hasAttribute(a0);
	}

	@Override
	public boolean hasAttributeNS(String a0, String a1) throws DOMException {
		return element.hasAttributeNS(a0, a1);
	}

	@Override
	public TypeInfo getSchemaTypeInfo() {
		return element.getSchemaTypeInfo();
	}

	@Override
	public void setIdAttribute(String a0, boolean a1) throws DOMException {
		element.setIdAttribute(a0, a1);
	}

	@Override
	public void setIdAttributeNS(String a0, String a1, boolean a2) throws DOMException {
		element.setIdAttributeNS(a0, a1, a2);
	}

	@Override
	public void setIdAttributeNode(Attr a0, boolean a1) throws DOMException {
		element.setIdAttributeNode(a0, a1);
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
	public void setNodeValue(String a0) throws DOMException {
		element.setNodeValue(a0);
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
	public Node insertBefore(Node a0, Node a1) throws DOMException {
		return wrap(element.insertBefore(unwrap(a0), unwrap(a1)));
	}

	@Override
	public Node replaceChild(Node a0, Node a1) throws DOMException {
		return wrap(element.replaceChild(unwrap(a0), unwrap(a1)));
	}

	@Override
	public Node removeChild(Node a0) throws DOMException {
		return wrap(element.removeChild(unwrap(a0)));
	}

	@Override
	public Node appendChild(Node a0) throws DOMException {
		return wrap(element.appendChild(unwrap(a0)));
	}

	@Override
	public boolean hasChildNodes() {
		return element.hasChildNodes();
	}

	@Override
	public Node cloneNode(boolean a0) {
		return wrap(element.cloneNode(a0));
	}

	@Override
	public void normalize() {
		element.normalize();
	}

	@Override
	public boolean isSupported(String a0, String a1) {
		return element.isSupported(a0, a1);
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
	public void setPrefix(String a0) throws DOMException {
		element.setPrefix(a0);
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
	public short compareDocumentPosition(Node a0) throws DOMException {
		return element.compareDocumentPosition(unwrap(a0));
	}

	@Override
	public String getTextContent() throws DOMException {
		return element.getTextContent();
	}

	@Override
	public void setTextContent(String a0) throws DOMException {
		element.setTextContent(a0);
	}

	@Override
	public boolean isSameNode(Node a0) {
		return element.isSameNode(unwrap(a0));
	}

	@Override
	public String lookupPrefix(String a0) {
		return element.lookupPrefix(a0);
	}

	@Override
	public boolean isDefaultNamespace(String a0) {
		return element.isDefaultNamespace(a0);
	}

	@Override
	public String lookupNamespaceURI(String a0) {
		return element.lookupNamespaceURI(a0);
	}

	@Override
	public boolean isEqualNode(Node a0) {
		return element.isEqualNode(unwrap(a0));
	}

	@Override
	public Object getFeature(String a0, String a1) {
		return element.getFeature(a0, a1);
	}

	@Override
	public Object setUserData(String a0, Object a1, UserDataHandler a2) {
		return element.setUserData(a0, a1, a2);
	}

	@Override
	public Object getUserData(String a0) {
		return element.getUserData(a0);
	}

	@Override
	public String toString() {
		return "AnyElement[" + element.getTagName() + "]";
	}
}
