package standin.mapserver;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A STAND-IN for an outside metadata catalog: a catalogue service (OGC CSW 2.0.2) reached by SOAP 1.2
 * at {@link #PATH} of the map server stand-in. It holds a few records of its own, made from the
 * stand-in's services (its WMS with the data's layers as keywords, its ArcGIS map service, the
 * catalog itself), and answers GetRecords (the query's filter: And, Or, Not, PropertyIsEqualTo and
 * PropertyIsLike on title, subject, abstract, identifier, type or AnyText, text compared case
 * ignored; startPosition and maxRecords) and GetRecordById, each in the output schema asked for: ISO
 * 19139 (gmd:MD_Metadata) for http://www.isotc211.org/2005/gmd, else Dublin Core (csw:Record).
 * Anything else gets a SOAP fault.
 */
final class Catalog {

	/** The catalog's path on the map server stand-in. */
	static final String PATH = "/csw";
	static final String TYPE = "application/soap+xml; charset=UTF-8";

	private static final String SOAP = "http://www.w3.org/2003/05/soap-envelope";
	private static final String CSW = "http://www.opengis.net/cat/csw/2.0.2";
	private static final String OGC = "http://www.opengis.net/ogc";
	private static final String DC = "http://purl.org/dc/elements/1.1/";
	private static final String DCT = "http://purl.org/dc/terms/";
	private static final String OWS = "http://www.opengis.net/ows";
	private static final String GMD = "http://www.isotc211.org/2005/gmd";
	private static final String GCO = "http://www.isotc211.org/2005/gco";
	private static final String SRV = "http://www.isotc211.org/2005/srv";

	/** An answer: the HTTP status and the SOAP envelope. */
	record Reply(int status, byte[] body) {
	}

	/** A record of the catalog: a service of the stand-in. */
	private record Entry(String id, String title, String abstractText, List<String> subjects, String serviceType,
			String protocol, String url, String operation, String home) {

		/** The values of a queryable property (the filter's property names, namespace prefix dropped). */
		List<String> values(String property) {
			switch (property.replaceFirst("^.*:", "").toLowerCase(Locale.ROOT)) {
			case "title":
				return List.of(title);
			case "subject":
			case "keywords":
				return subjects;
			case "abstract":
				return List.of(abstractText);
			case "identifier":
				return List.of(id);
			case "type":
				return List.of("service");
			case "anytext":
				final List<String> all = new ArrayList<>(List.of(id, title, abstractText, serviceType, url));
				all.addAll(subjects);
				return all;
			default:
				throw new IllegalArgumentException("The property " + property + " is not queryable");
			}
		}
	}

	private Catalog() {
	}

	/** The answer to a SOAP 1.2 request posted to the catalog. */
	static Reply answer(byte[] request, String base, List<String> layerNames) {
		try {
			final Element operation = payload(parse(request));
			final List<Entry> records = records(base, layerNames);
			if (!CSW.equals(operation.getNamespaceURI())) {
				throw new IllegalArgumentException("Unknown operation {" + operation.getNamespaceURI() + "}" + operation.getLocalName());
			}
			switch (operation.getLocalName()) {
			case "GetRecords":
				return new Reply(200, envelope(getRecords(operation, records)));
			case "GetRecordById":
				return new Reply(200, envelope(getRecordById(operation, records)));
			default:
				throw new IllegalArgumentException("Unsupported operation " + operation.getLocalName());
			}
		} catch (RuntimeException e) {
			return new Reply(500, envelope(fault(e.getMessage())));
		}
	}

	/** The records: the stand-in's WMS, its ArcGIS map service and the catalog. */
	private static List<Entry> records(String base, List<String> layerNames) {
		final List<String> wmsSubjects = new ArrayList<>(List.of("wms", "demo"));
		final List<String> mapSubjects = new ArrayList<>(List.of("arcgis", "demo"));
		layerNames.forEach(name -> {
			wmsSubjects.add(name.toLowerCase(Locale.ROOT));
			mapSubjects.add(name.toLowerCase(Locale.ROOT));
		});
		return List.of(
				new Entry("8f1c2a6e-0d1b-4c1e-9a57-3d2f6b1e0a01", "Demo WMS", "The layers " + String.join(", ", layerNames)
						+ " of the map server stand-in as an OGC Web Map Service 1.3.0", wmsSubjects, "view", "OGC:WMS", base + "/wms", "GetCapabilities", base),
				new Entry("8f1c2a6e-0d1b-4c1e-9a57-3d2f6b1e0a02", "Demo map service", "The layers " + String.join(", ", layerNames)
						+ " of the map server stand-in as an ArcGIS REST map service", mapSubjects, "view", "ESRI:ArcGIS:MapServer",
						base + "/arcgis/rest/services/Demo/MapServer", "export", base),
				new Entry("8f1c2a6e-0d1b-4c1e-9a57-3d2f6b1e0a03", "Demo catalog", "The records of the map server stand-in's services",
						List.of("catalog", "csw", "demo"), "discovery", "OGC:CSW", base + PATH, "GetRecords", base));
	}

	// --- the operations

	private static Element getRecords(Element request, List<Entry> records) {
		final String schema = request.getAttribute("outputSchema");
		final Element query = child(request, CSW, "Query");
		if (query == null) {
			throw new IllegalArgumentException("GetRecords without a csw:Query");
		}
		final Element constraint = child(query, CSW, "Constraint");
		final Element filter = constraint == null ? null : child(constraint, OGC, "Filter");
		final List<Entry> matched = new ArrayList<>();
		for (Entry entry : records) {
			if (filter == null || matches(firstChild(filter), entry)) {
				matched.add(entry);
			}
		}
		final int start = request.hasAttribute("startPosition") ? Integer.parseInt(request.getAttribute("startPosition")) : 1;
		final int max = request.hasAttribute("maxRecords") ? Integer.parseInt(request.getAttribute("maxRecords")) : 10;
		final List<Entry> returned = matched.subList(Math.min(Math.max(start - 1, 0), matched.size()),
				Math.min(Math.max(start - 1, 0) + max, matched.size()));

		final Document doc = newDocument();
		final Element response = doc.createElementNS(CSW, "csw:GetRecordsResponse");
		response.setAttribute("version", "2.0.2");
		doc.appendChild(response);
		final Element status = doc.createElementNS(CSW, "csw:SearchStatus");
		status.setAttribute("timestamp", java.time.OffsetDateTime.now().withNano(0).toString());
		response.appendChild(status);
		final Element results = doc.createElementNS(CSW, "csw:SearchResults");
		results.setAttribute("numberOfRecordsMatched", String.valueOf(matched.size()));
		results.setAttribute("numberOfRecordsReturned", String.valueOf(returned.size()));
		final int next = start - 1 + returned.size();
		results.setAttribute("nextRecord", String.valueOf(next < matched.size() ? next + 1 : 0));
		results.setAttribute("elementSet", "full");
		results.setAttribute("recordSchema", GMD.equals(schema) ? GMD : CSW);
		response.appendChild(results);
		for (Entry entry : returned) {
			results.appendChild(GMD.equals(schema) ? iso(doc, entry) : dublinCore(doc, entry));
		}
		return response;
	}

	private static Element getRecordById(Element request, List<Entry> records) {
		final String schema = request.getAttribute("outputSchema");
		final Document doc = newDocument();
		final Element response = doc.createElementNS(CSW, "csw:GetRecordByIdResponse");
		doc.appendChild(response);
		for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && "Id".equals(n.getLocalName())) {
				final String id = n.getTextContent().trim();
				records.stream().filter(e -> e.id().equals(id)).findFirst()
						.ifPresent(e -> response.appendChild(GMD.equals(schema) ? iso(doc, e) : dublinCore(doc, e)));
			}
		}
		return response;
	}

	// --- the filter (OGC Filter Encoding 1.1)

	private static boolean matches(Element op, Entry entry) {
		if (op == null) {
			return true;
		}
		switch (op.getLocalName()) {
		case "And":
			for (Element e : children(op)) {
				if (!matches(e, entry)) {
					return false;
				}
			}
			return true;
		case "Or":
			for (Element e : children(op)) {
				if (matches(e, entry)) {
					return true;
				}
			}
			return false;
		case "Not":
			return !matches(firstChild(op), entry);
		case "PropertyIsEqualTo":
			final String literal = text(op, "Literal");
			return entry.values(text(op, "PropertyName")).stream().anyMatch(v -> v.equalsIgnoreCase(literal));
		case "PropertyIsLike":
			final Pattern pattern = like(text(op, "Literal"), op.getAttribute("wildCard"), op.getAttribute("singleChar"),
					op.getAttribute("escapeChar"), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
			return entry.values(text(op, "PropertyName")).stream().anyMatch(v -> pattern.matcher(v).matches());
		default:
			throw new IllegalArgumentException("The filter operator " + op.getLocalName() + " is not supported");
		}
	}

	/** The regular expression of a filter's like pattern, with the flags (also the WFS's, {@link Wfs}). */
	static Pattern like(String literal, String wildCard, String singleChar, String escapeChar, int flags) {
		final StringBuilder regex = new StringBuilder();
		for (int i = 0; i < literal.length(); i++) {
			final String c = literal.substring(i, i + 1);
			if (!escapeChar.isEmpty() && c.equals(escapeChar) && i + 1 < literal.length()) {
				regex.append(Pattern.quote(literal.substring(++i, i + 1)));
			} else if (c.equals(wildCard)) {
				regex.append(".*");
			} else if (c.equals(singleChar)) {
				regex.append('.');
			} else {
				regex.append(Pattern.quote(c));
			}
		}
		return Pattern.compile(regex.toString(), flags);
	}

	// --- the records' forms

	private static Element dublinCore(Document doc, Entry e) {
		final Element record = doc.createElementNS(CSW, "csw:Record");
		add(doc, record, DC, "dc:identifier", e.id());
		add(doc, record, DC, "dc:title", e.title());
		add(doc, record, DC, "dc:type", "service");
		e.subjects().forEach(s -> add(doc, record, DC, "dc:subject", s));
		add(doc, record, DCT, "dct:abstract", e.abstractText());
		add(doc, record, DC, "dc:publisher", "Map server stand-in");
		add(doc, record, DCT, "dct:references", e.url()).setAttribute("scheme", e.protocol());
		return record;
	}

	private static Element iso(Document doc, Entry e) {
		final Element md = doc.createElementNS(GMD, "gmd:MD_Metadata");
		md.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:gco", GCO);
		md.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:srv", SRV);
		string(doc, add(doc, md, GMD, "gmd:fileIdentifier", null), e.id());
		final Element scope = add(doc, add(doc, md, GMD, "gmd:hierarchyLevel", null), GMD, "gmd:MD_ScopeCode", "service");
		scope.setAttribute("codeList", "http://standards.iso.org/iso/19139/resources/gmxCodelists.xml#MD_ScopeCode");
		scope.setAttribute("codeListValue", "service");
		final Element party = add(doc, add(doc, md, GMD, "gmd:contact", null), GMD, "gmd:CI_ResponsibleParty", null);
		string(doc, add(doc, party, GMD, "gmd:organisationName", null), "Map server stand-in");
		final Element home = add(doc, add(doc, add(doc, add(doc, party, GMD, "gmd:contactInfo", null), GMD, "gmd:CI_Contact", null),
				GMD, "gmd:onlineResource", null), GMD, "gmd:CI_OnlineResource", null);
		add(doc, add(doc, home, GMD, "gmd:linkage", null), GMD, "gmd:URL", e.home());
		final Element role = add(doc, add(doc, party, GMD, "gmd:role", null), GMD, "gmd:CI_RoleCode", "pointOfContact");
		role.setAttribute("codeListValue", "pointOfContact");
		final Element id = add(doc, add(doc, md, GMD, "gmd:identificationInfo", null), SRV, "srv:SV_ServiceIdentification", null);
		final Element citation = add(doc, add(doc, id, GMD, "gmd:citation", null), GMD, "gmd:CI_Citation", null);
		string(doc, add(doc, citation, GMD, "gmd:title", null), e.title());
		string(doc, add(doc, id, GMD, "gmd:abstract", null), e.abstractText());
		final Element keywords = add(doc, add(doc, id, GMD, "gmd:descriptiveKeywords", null), GMD, "gmd:MD_Keywords", null);
		e.subjects().forEach(s -> string(doc, add(doc, keywords, GMD, "gmd:keyword", null), s));
		add(doc, add(doc, id, SRV, "srv:serviceType", null), GCO, "gco:LocalName", e.serviceType());
		final Element op = add(doc, add(doc, id, SRV, "srv:containsOperations", null), SRV, "srv:SV_OperationMetadata", null);
		string(doc, add(doc, op, SRV, "srv:operationName", null), e.operation());
		online(doc, add(doc, op, SRV, "srv:connectPoint", null), e);
		final Element transfer = add(doc, add(doc, add(doc, add(doc, md, GMD, "gmd:distributionInfo", null), GMD, "gmd:MD_Distribution", null),
				GMD, "gmd:transferOptions", null), GMD, "gmd:MD_DigitalTransferOptions", null);
		online(doc, add(doc, transfer, GMD, "gmd:onLine", null), e);
		return md;
	}

	private static void online(Document doc, Element parent, Entry e) {
		final Element resource = add(doc, parent, GMD, "gmd:CI_OnlineResource", null);
		add(doc, add(doc, resource, GMD, "gmd:linkage", null), GMD, "gmd:URL", e.url());
		string(doc, add(doc, resource, GMD, "gmd:protocol", null), e.protocol());
		string(doc, add(doc, resource, GMD, "gmd:name", null), e.title());
	}

	private static void string(Document doc, Element parent, String text) {
		add(doc, parent, GCO, "gco:CharacterString", text);
	}

	private static Element add(Document doc, Element parent, String ns, String name, String text) {
		final Element e = doc.createElementNS(ns, name);
		if (text != null) {
			e.setTextContent(text);
		}
		parent.appendChild(e);
		return e;
	}

	// --- SOAP 1.2

	private static Element payload(Document request) {
		final Element envelope = request.getDocumentElement();
		if (!SOAP.equals(envelope.getNamespaceURI()) || !"Envelope".equals(envelope.getLocalName())) {
			throw new IllegalArgumentException("Not a SOAP 1.2 envelope");
		}
		final Element body = child(envelope, SOAP, "Body");
		final Element payload = body == null ? null : firstChild(body);
		if (payload == null) {
			throw new IllegalArgumentException("The SOAP body is empty");
		}
		return payload;
	}

	private static Element fault(String reason) {
		final Document doc = newDocument();
		final Element fault = doc.createElementNS(SOAP, "soap:Fault");
		doc.appendChild(fault);
		add(doc, add(doc, fault, SOAP, "soap:Code", null), SOAP, "soap:Value", "soap:Sender");
		final Element text = add(doc, add(doc, fault, SOAP, "soap:Reason", null), SOAP, "soap:Text", String.valueOf(reason));
		text.setAttributeNS(XMLConstants.XML_NS_URI, "xml:lang", "en");
		final Element report = add(doc, add(doc, fault, SOAP, "soap:Detail", null), OWS, "ows:ExceptionReport", null);
		report.setAttribute("version", "1.2.0");
		add(doc, report, OWS, "ows:Exception", null).setAttribute("exceptionCode", "NoApplicableCode");
		return fault;
	}

	private static byte[] envelope(Element content) {
		final Document doc = newDocument();
		final Element envelope = doc.createElementNS(SOAP, "soap:Envelope");
		doc.appendChild(envelope);
		add(doc, envelope, SOAP, "soap:Body", null).appendChild(doc.importNode(content, true));
		try {
			final StringWriter out = new StringWriter();
			final javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			t.transform(new DOMSource(doc), new StreamResult(out));
			return out.toString().getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// --- DOM

	private static Document parse(byte[] xml) {
		try {
			final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
		} catch (Exception e) {
			throw new IllegalArgumentException("The request is not XML: " + e.getMessage());
		}
	}

	private static Document newDocument() {
		try {
			final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			final DocumentBuilder builder = factory.newDocumentBuilder();
			return builder.newDocument();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static List<Element> children(Element parent) {
		final List<Element> result = new ArrayList<>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				result.add((Element) n);
			}
		}
		return result;
	}

	private static Element firstChild(Element parent) {
		final List<Element> c = children(parent);
		return c.isEmpty() ? null : c.get(0);
	}

	private static Element child(Element parent, String ns, String name) {
		return children(parent).stream().filter(e -> ns.equals(e.getNamespaceURI()) && name.equals(e.getLocalName())).findFirst().orElse(null);
	}

	private static String text(Element op, String name) {
		return children(op).stream().filter(e -> name.equals(e.getLocalName())).findFirst()
				.orElseThrow(() -> new IllegalArgumentException(op.getLocalName() + " without " + name)).getTextContent().trim();
	}
}
