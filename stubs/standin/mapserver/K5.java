package standin.mapserver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A STAND-IN for the outside K5 person search service (a SOAP 1.1 web service of a municipal
 * register) that the program's K5 labels call, at {@link #PATH} of the map server stand-in. A GET
 * answers the service's WSDL (the service PersonenSuchService, its port
 * BasicHttpBinding_PersonenSuchService and operations, which the program's SOAP client reads before
 * its first call); a POST is a call. A call carries the caller's account in its SOAP header (k5User,
 * k5Password, k5MandantUid of http://www.k-5.at/publicservices): an account that the register does
 * not hold gets a SOAP fault. The register ({@code k5.json} beside the data file) holds the persons of
 * each client (mandant) with their addresses; FindPersonenByKriterien (and FindKundenByKriterien,
 * FindLieferantenByKriterien, which take the same criteria) answers the caller's client's persons
 * that meet every criterion sent (Persnr, Vorname, Nachname, and of one of their addresses AdrCd,
 * AdrSubCd, NtzLfdNr, Plz, Ort, Strasse, Hausnummer; a criterion sent as nil is none), with their
 * addresses. Any other operation gets a SOAP fault.
 */
final class K5 {

	/** The service's path on the map server stand-in. */
	static final String PATH = "/k5/publicservices/personensuchservice/1";

	private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String NS = "http://www.k-5.at/publicservices/personensuchservice/1";
	private static final String HEADER_NS = "http://www.k-5.at/publicservices";
	private static final String XSI = XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI;
	private static final String ACTION = NS + "/PersonenSuchService/";
	private static final String[] OPERATIONS = { "FindPersonenByKriterien", "FindLieferantenByKriterien", "FindKundenByKriterien",
			"FindSteuerobjekteByKriterien", "FindAbgabenByKriterien", "FindGraeberByKriterien" };
	/** The person criteria that an address of the person meets, as {criterion, the address's field}. */
	private static final String[][] ADDRESS_CRITERIA = { { "AdrCd", "adrcd" }, { "AdrSubCd", "adrsubcd" }, { "NtzLfdNr", "ntzlfdnr" },
			{ "Plz", "plz" }, { "Ort", "ort" }, { "Strasse", "strasse" }, { "Hausnummer", "hausnummer" } };
	/** The address's fields in the answer, as {element, field}. */
	private static final String[][] ADDRESS_FIELDS = { { "AdrCd", "adrcd" }, { "AdrSubCd", "adrsubcd" }, { "HausNummer", "hausnummer" },
			{ "NtzLfdNr", "ntzlfdnr" }, { "NutzungsEinheit", "nutzungseinheit" }, { "Ortsbezeichnung", "ort" }, { "Plz", "plz" },
			{ "RestAdresse", "restadresse" }, { "StaatKz", "staatkz" }, { "Strasse", "strasse" } };

	/** An answer: the HTTP status, its type and body. */
	record Reply(int status, String type, byte[] body) {
	}

	private final JSONObject register;

	K5(Path register) {
		try {
			this.register = new JSONObject(Files.readString(register));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	Reply answer(String method, byte[] request, String base) {
		if ("GET".equals(method)) {
			return new Reply(200, "text/xml; charset=UTF-8", wsdl(base + PATH).getBytes(StandardCharsets.UTF_8));
		}
		try {
			final Document envelope = parse(request);
			final JSONObject account = account(envelope);
			final Element call = payload(envelope);
			final String operation = call.getLocalName();
			if (!NS.equals(call.getNamespaceURI()) || !List.of(OPERATIONS).subList(0, 3).contains(operation)) {
				throw new IllegalArgumentException("Unsupported operation {" + call.getNamespaceURI() + "}" + operation);
			}
			return new Reply(200, "text/xml; charset=UTF-8", envelope(findPersons(operation, child(call, "kriterien"), account.getString("mandant"))));
		} catch (RuntimeException e) {
			return new Reply(500, "text/xml; charset=UTF-8", envelope(fault(e.getMessage())));
		}
	}

	// --- the operation

	/** The persons of the client that meet the criteria, with their addresses. */
	private String findPersons(String operation, Element criteria, String mandant) {
		final List<JSONObject> found = new ArrayList<>();
		for (Object o : register.getJSONArray("persons")) {
			final JSONObject person = (JSONObject) o;
			if (mandant.equals(person.getString("mandant")) && meets(person, criteria)) {
				found.add(person);
			}
		}
		final StringBuilder xml = new StringBuilder("<").append(operation).append("Response xmlns=\"").append(NS).append("\"><")
				.append(operation).append("Result><AnzahlDatensaetzeGefunden>").append(found.size())
				.append("</AnzahlDatensaetzeGefunden><AnzahlDatensaetzeGeliefert>").append(found.size())
				.append("</AnzahlDatensaetzeGeliefert><Personen>");
		for (JSONObject person : found) {
			xml.append("<Person><Adressen>");
			for (Object a : person.getJSONArray("adressen")) {
				xml.append("<Adresse>");
				for (String[] field : ADDRESS_FIELDS) {
					element(xml, field[0], ((JSONObject) a).opt(field[1]));
				}
				xml.append("</Adresse>");
			}
			xml.append("</Adressen>");
			element(xml, "GeburtsDatum", person.opt("geburtsdatum"));
			element(xml, "Nachname", person.opt("nachname"));
			element(xml, "Persnr", person.opt("persnr"));
			element(xml, "Vorname", person.opt("vorname"));
			xml.append("</Person>");
		}
		return xml.append("</Personen></").append(operation).append("Result></").append(operation).append("Response>").toString();
	}

	/** Whether the person meets each criterion sent (nil or absent: no criterion). */
	private static boolean meets(JSONObject person, Element criteria) {
		if (criteria == null) {
			return true;
		}
		if (!matches(criteria, "Persnr", person.opt("persnr")) || !matches(criteria, "Vorname", person.opt("vorname"))
				|| !matches(criteria, "Nachname", person.opt("nachname"))) {
			return false;
		}
		final Predicate<JSONObject> address = a -> {
			for (String[] criterion : ADDRESS_CRITERIA) {
				if (!matches(criteria, criterion[0], a.opt(criterion[1]))) {
					return false;
				}
			}
			return true;
		};
		final JSONArray addresses = person.getJSONArray("adressen");
		for (Object a : addresses) {
			if (address.test((JSONObject) a)) {
				return true;
			}
		}
		return false;
	}

	/** Whether the value meets the criterion of that name (numbers compared as numbers, texts case ignored). */
	private static boolean matches(Element criteria, String name, Object value) {
		final Element criterion = child(criteria, name);
		if (criterion == null || "true".equals(criterion.getAttributeNS(XSI, "nil"))) {
			return true;
		}
		final String wanted = criterion.getTextContent().trim();
		if (value == null) {
			return false;
		}
		if (value instanceof Number) {
			try {
				return new BigDecimal(wanted).compareTo(new BigDecimal(value.toString())) == 0;
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return wanted.equalsIgnoreCase(value.toString());
	}

	/** The account of the call's header, which the register must hold. */
	private JSONObject account(Document envelope) {
		final Element header = child(envelope.getDocumentElement(), SOAP, "Header");
		final String user = header == null ? null : text(child(header, HEADER_NS, "k5User"));
		final String password = header == null ? null : text(child(header, HEADER_NS, "k5Password"));
		final String mandant = header == null ? null : text(child(header, HEADER_NS, "k5MandantUid"));
		for (Object o : register.getJSONArray("accounts")) {
			final JSONObject account = (JSONObject) o;
			if (account.getString("user").equals(user) && account.getString("password").equals(password)
					&& account.getString("mandant").equals(mandant)) {
				return account;
			}
		}
		throw new IllegalArgumentException("Access denied: no account of user " + user + " for client " + mandant);
	}

	// --- SOAP

	private static Document parse(byte[] request) {
		try {
			final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			return factory.newDocumentBuilder().parse(new ByteArrayInputStream(request));
		} catch (Exception e) {
			throw new IllegalArgumentException("No SOAP request: " + e.getMessage(), e);
		}
	}

	private static Element payload(Document envelope) {
		final Element body = child(envelope.getDocumentElement(), SOAP, "Body");
		for (Node n = body == null ? null : body.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("No SOAP 1.1 body");
	}

	private static Element child(Element parent, String name) {
		return parent == null ? null : child(parent, NS, name);
	}

	private static Element child(Element parent, String namespace, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && name.equals(n.getLocalName()) && namespace.equals(n.getNamespaceURI())) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String text(Element element) {
		return element == null ? null : element.getTextContent().trim();
	}

	private static void element(StringBuilder xml, String name, Object value) {
		if (value != null) {
			xml.append('<').append(name).append('>').append(escape(value.toString())).append("</").append(name).append('>');
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String fault(String message) {
		return "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(message)) + "</faultstring></soap:Fault>";
	}

	private static byte[] envelope(String body) {
		return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"" + SOAP + "\"><soap:Body>" + body
				+ "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	/** The service's WSDL: document/literal operations whose messages are the wrapper elements of the calls. */
	private static String wsdl(String address) {
		final StringBuilder types = new StringBuilder();
		final StringBuilder messages = new StringBuilder();
		final StringBuilder portType = new StringBuilder();
		final StringBuilder binding = new StringBuilder();
		for (String op : OPERATIONS) {
			types.append("<xs:element name=\"").append(op).append("\" type=\"xs:anyType\"/><xs:element name=\"").append(op)
					.append("Response\" type=\"xs:anyType\"/>");
			messages.append("<wsdl:message name=\"").append(op).append("In\"><wsdl:part name=\"parameters\" element=\"tns:").append(op)
					.append("\"/></wsdl:message><wsdl:message name=\"").append(op).append("Out\"><wsdl:part name=\"parameters\" element=\"tns:")
					.append(op).append("Response\"/></wsdl:message>");
			portType.append("<wsdl:operation name=\"").append(op).append("\"><wsdl:input wsaw:Action=\"").append(ACTION).append(op)
					.append("\" message=\"tns:").append(op).append("In\"/><wsdl:output wsaw:Action=\"").append(ACTION).append(op)
					.append("Response\" message=\"tns:").append(op).append("Out\"/></wsdl:operation>");
			binding.append("<wsdl:operation name=\"").append(op).append("\"><soap:operation soapAction=\"").append(ACTION).append(op)
					.append("\" style=\"document\"/><wsdl:input><soap:body use=\"literal\"/></wsdl:input><wsdl:output><soap:body use=\"literal\"/></wsdl:output></wsdl:operation>");
		}
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><wsdl:definitions name=\"PersonenSuchService\" targetNamespace=\"" + NS
				+ "\" xmlns:wsdl=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\""
				+ " xmlns:wsaw=\"http://www.w3.org/2006/05/addressing/wsdl\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" xmlns:tns=\"" + NS + "\">"
				+ "<wsdl:types><xs:schema elementFormDefault=\"qualified\" targetNamespace=\"" + NS + "\">" + types + "</xs:schema></wsdl:types>"
				+ messages + "<wsdl:portType name=\"PersonenSuchService\">" + portType + "</wsdl:portType>"
				+ "<wsdl:binding name=\"BasicHttpBinding_PersonenSuchService\" type=\"tns:PersonenSuchService\">"
				+ "<soap:binding transport=\"http://schemas.xmlsoap.org/soap/http\"/>" + binding + "</wsdl:binding>"
				+ "<wsdl:service name=\"PersonenSuchService\"><wsdl:port name=\"BasicHttpBinding_PersonenSuchService\" binding=\"tns:BasicHttpBinding_PersonenSuchService\">"
				+ "<soap:address location=\"" + address + "\"/></wsdl:port></wsdl:service></wsdl:definitions>";
	}
}
