package com.tormerel.core.util.net.response.dom;

import com.tormerel.core.util.net.request.Request2;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.HttpResponseCode;
import com.tormerel.core.util.xml.XmlNamespace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Extension of <i>AUrlResponse</i> encapsulating a DOM Response
 *
 */
public class DomResponse extends AUrlResponse {

	/**
	 * Splits on single whitespace characters, so runs of spaces produce empty entries that get
	 * paired as keys or locations.
	 */
	private static final Pattern whitespacePattern = Pattern.compile("\\s");

	private static final String SCHEMA_LOCATION = "schemaLocation";

	private static final String TARGET_NAMESPACE = "targetNamespace";

	/**
	 * The response message
	 */
	private final String content;

	/**
	 * the parsed xml document
	 */
	private final Document document;

	/**
	 * the request related to this response
	 */
	private final Request2 settings;

	/**
	 * namespace to location pairs of the "schemaLocation" attribute
	 */
	private final HashMap<String, String> schemaLocations;

	/**
	 * Constructor: Settings of the request must be provided
	 * 
	 * @param responseCode
	 * @param document
	 * @param content
	 * @param settings
	 */
	public DomResponse(final HttpResponseCode responseCode, final Document document, final String content, final Request2 settings) {
		// No mime type or cookie is kept for DOM responses.
		super(responseCode);
		this.content = content;
		this.document = document;
		this.settings = settings;
		final Element rootElement = this.document.getDocumentElement();
		this.schemaLocations = new HashMap<>();
		// Schema locations must be read before the default namespace attribute is removed, and the
		// document given in is changed by this constructor.
		readSchemaLocations(rootElement);

		// remove the default namespace declaration from the root element
		rootElement.removeAttribute(XMLConstants.XMLNS_ATTRIBUTE);
	}

	/**
	 * Shares the document and schema-location map with the original instead of copying them, so
	 * changes made through one are seen by both; the original's headers, cookie and error message
	 * are not carried over.
	 */
	public DomResponse(final DomResponse original) {
		super(original.getResponseCode());
		this.content = original.content;
		this.document = original.document;
		this.settings = original.settings;
		this.schemaLocations = original.schemaLocations;
	}

	private void readSchemaLocations(final Element documentElement) {
		// The attribute is first looked up in the XML namespace, then in the XSD one.
		Attr schemaLocationAttr = documentElement.getAttributeNodeNS(XmlNamespace.XML.getHttpNamespace(), SCHEMA_LOCATION);
		if (schemaLocationAttr == null) {
			schemaLocationAttr = documentElement.getAttributeNodeNS(XmlNamespace.XSD.getHttpNamespace(), SCHEMA_LOCATION);
		}

		if (schemaLocationAttr != null) {
			String key = null;
			// Tokens are taken as namespace/location pairs in order; an odd trailing namespace is
			// dropped and a repeated namespace keeps its last location.
			for (final String entry : whitespacePattern.split(schemaLocationAttr.getValue())) {
				if (key == null) {
					key = entry;
				} else {
					// schemaLocation holds pairs of namespace and location
					schemaLocations.put(key, entry);
					key = null;
				}
			}
		}
	}

	public Request2 getSettings() {
		return settings;
	}

	public Document getDocument() {
		return this.document;
	}

	/**
	 * 
	 * @return the root element of the document
	 */
	protected Element getRootElement() {
		return this.document.getDocumentElement();
	}

	/**
	 * 
	 * @param parent
	 * @return the child nodes of the parent Element
	 */
	protected static List<Element> childElements(final Element parent) {
		final NodeList childNodes = parent.getChildNodes();
		final List<Element> childList = new ArrayList<>();
		for (int i = 0; i < childNodes.getLength(); i++) {
			final Node childNode = childNodes.item(i);
			if (childNode instanceof Element) {
				childList.add((Element) childNode);
			}
		}
		return childList;
	}

	/**
	 * 
	 * @param element
	 * @param localName
	 * @return the value of the specified attribute
	 */
	protected static String getAttributeValue(final Element element, final String localName) {
		// Returns "" rather than null when the attribute is absent, as the DOM getAttribute
		// contract specifies.
		return element.getAttribute(localName);
	}

	/**
	 * Falls back to the last non-blank direct Text or CDATA child when the whole text content is
	 * blank; otherwise the blank text is returned.
	 */
	protected static String getElementText(final Element element) {
		String text = element.getTextContent();

		if (StringUtils.isNotBlank(text)) {
			return text;
		}

		// textContent is used to get the text within available Elements. There may be other Text nodes and CDATA Sections inside of these elements, that are not included in textContent
		final NodeList allChildNodes = element.getChildNodes();
		for (int i = 0; i < allChildNodes.getLength(); i++) {
			final Node childNode = allChildNodes.item(i);
			if (childNode instanceof Text || childNode instanceof CDATASection) {
				// a CharacterData node text is either a Text node or the
				// content of a CDATASection.
				final String childText = ((CharacterData) childNode).getData();
				if (StringUtils.isNotBlank(childText)) {
					text = childText;
				}
			}
		}

		return text;
	}

	public String getContent() {
		return content;
	}

	/**
	 * 
	 * @param name
	 * @return the value of the root element's attribute with the given name
	 */
	public String getRootAttribute(final String name) {
		return getAttributeValue(getRootElement(), name);
	}

	/**
	 * 
	 * @return the local name of the root element
	 */
	public String getRootName() {
		return getRootElement().getLocalName();
	}

	/**
	 * 
	 * @return the "targetNamespace" present in the response document
	 */
	public String getTargetNamespace() {
		// Yields "" when the root has no targetNamespace attribute.
		return getRootElement().getAttribute(TARGET_NAMESPACE);
	}

	@Override
	public RESPONSE_TYPE getResponseType() {
		return AUrlResponse.RESPONSE_TYPE.DOM;
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		// do not print the document
		return builder.toString();
	}
}
