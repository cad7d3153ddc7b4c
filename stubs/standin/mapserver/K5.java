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
import java.util.Locale;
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
 * not hold gets a SOAP fault. The register ({@code k5.json} beside the data file) holds, for each
 * client (mandant), its persons with their addresses and tax objects (each with its address and its
 * contributions, a grave fee with its grave site, its grave numbers and their deceased). Each search answers
 * what of the caller's client meets every criterion sent (a criterion sent as nil is none; numbers
 * compared as numbers, texts case ignored):
 * <ul>
 * <li>FindPersonenByKriterien (and FindKundenByKriterien, FindLieferantenByKriterien): the persons
 * (Persnr, Vorname, Nachname; AdrCd, AdrSubCd, NtzLfdNr, Plz, Ort, Strasse, Hausnummer of one of
 * their addresses), with their addresses;</li>
 * <li>FindSteuerobjekteByKriterien: each person (as above, but the address criteria on the tax
 * object's address) with those of his tax objects that meet them and Objektnummer;
 * FindAbgabenByKriterien likewise, the tax objects with those of their contributions that meet
 * AbgabeNr, AbgabenBezeichnung and Abrechnungskennziffer;</li>
 * <li>FindGraeberByKriterien: the first person who holds, by a contribution of his tax objects, a
 * grave (site) with a grave number that meets Friedhof, GrabNr (the grave), Gruppe and Reihe, with
 * these contributions and grave numbers.</li>
 * </ul>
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

	/** The service with the register of that file (none beside another data file: an empty register). */
	K5(Path register) {
		try {
			this.register = Files.exists(register) ? new JSONObject(Files.readString(register)) : new JSONObject("{\"accounts\": [], \"persons\": []}");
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
			if (!NS.equals(call.getNamespaceURI()) || !List.of(OPERATIONS).contains(operation)) {
				throw new IllegalArgumentException("Unsupported operation {" + call.getNamespaceURI() + "}" + operation);
			}
			final Element criteria = child(call, "kriterien");
			final String mandant = account.getString("mandant");
			final String result;
			switch (operation) {
			case "FindSteuerobjekteByKriterien":
			case "FindAbgabenByKriterien":
				result = findTaxObjects(operation, criteria, mandant);
				break;
			case "FindGraeberByKriterien":
				result = findGraves(criteria, mandant);
				break;
			default:
				result = findPersons(criteria, mandant);
				break;
			}
			return new Reply(200, "text/xml; charset=UTF-8", envelope(response(operation, result)));
		} catch (RuntimeException e) {
			return new Reply(500, "text/xml; charset=UTF-8", envelope(fault(e.getMessage())));
		}
	}

	// --- the operations

	/** The persons of the client that meet the criteria, with their addresses. */
	private String findPersons(Element criteria, String mandant) {
		final StringBuilder xml = new StringBuilder("<Personen>");
		int found = 0;
		for (JSONObject person : of(register, "persons", mandant)) {
			if (meetsPerson(person, criteria) && any(person.getJSONArray("adressen"), a -> meetsAddress(a, criteria))) {
				person(xml, "Person", person);
				found++;
			}
		}
		return counts(found) + xml.append("</Personen>");
	}

	/** Each person with his tax objects that meet the criteria (and of these the contributions that meet them). */
	private String findTaxObjects(String operation, Element criteria, String mandant) {
		final boolean contributions = "FindAbgabenByKriterien".equals(operation);
		final StringBuilder xml = new StringBuilder("<SteuerobjektResultList>");
		int found = 0;
		for (JSONObject person : of(register, "persons", mandant)) {
			final StringBuilder objects = new StringBuilder();
			for (Object o : person.optJSONArray("steuerobjekte") == null ? new JSONArray() : person.getJSONArray("steuerobjekte")) {
				final JSONObject object = (JSONObject) o;
				if (!meetsAddress(object.getJSONObject("objektadresse"), criteria) || !matches(criteria, "Objektnummer", object.opt("objektnummer"))) {
					continue;
				}
				final StringBuilder charges = new StringBuilder();
				for (Object c : object.getJSONArray("abgaben")) {
					final JSONObject charge = (JSONObject) c;
					if (!contributions || matches(criteria, "AbgabeNr", charge.opt("abgabenr")) && matches(criteria, "AbgabenBezeichnung", charge.opt("abgabenbezeichnung"))
							&& matches(criteria, "Abrechnungskennziffer", charge.opt("abrechnungskennziffer"))) {
						contribution(charges, charge);
					}
				}
				if (contributions && charges.length() == 0) {
					continue;
				}
				taxObject(objects, object, charges);
			}
			if (meetsPerson(person, criteria) && objects.length() > 0) {
				xml.append("<SteuerobjektResult>");
				person(xml, "Kunde", person);
				xml.append("<Steuerobjekte>").append(objects).append("</Steuerobjekte></SteuerobjektResult>");
				found++;
			}
		}
		return counts(found) + xml.append("</SteuerobjektResultList>");
	}

	/**
	 * The grave data: the first person of the client who holds a grave number that meets the criteria,
	 * with the contributions of his tax objects for such graves, each grave with those numbers.
	 */
	private String findGraves(Element criteria, String mandant) {
		String first = null;
		int found = 0;
		for (JSONObject person : of(register, "persons", mandant)) {
			final StringBuilder objects = new StringBuilder();
			for (Object o : person.optJSONArray("steuerobjekte") == null ? new JSONArray() : person.getJSONArray("steuerobjekte")) {
				final JSONObject object = (JSONObject) o;
				final StringBuilder charges = new StringBuilder();
				for (Object c : object.getJSONArray("abgaben")) {
					final JSONObject grave = ((JSONObject) c).optJSONObject("grab");
					final JSONArray numbers = new JSONArray();
					for (Object n : grave == null ? new JSONArray() : grave.getJSONArray("grabnummern")) {
						final JSONObject number = (JSONObject) n;
						if (matches(criteria, "Friedhof", number.opt("friedhof")) && matches(criteria, "GrabNr", number.opt("grab"))
								&& matches(criteria, "Gruppe", number.opt("gruppe")) && matches(criteria, "Reihe", number.opt("reihe"))) {
							numbers.put(number);
						}
					}
					if (!numbers.isEmpty()) {
						contribution(charges, new JSONObject((JSONObject) c, JSONObject.getNames((JSONObject) c)).put("grab",
								new JSONObject(grave, JSONObject.getNames(grave)).put("grabnummern", numbers)));
					}
				}
				if (charges.length() > 0) {
					taxObject(objects, object, charges);
				}
			}
			if (objects.length() > 0) {
				if (first == null) {
					final StringBuilder xml = new StringBuilder("<GrabDaten>");
					person(xml, "Kunde", person);
					first = xml.append("<Steuerobjekte>").append(objects).append("</Steuerobjekte></GrabDaten>").toString();
				}
				found++;
			}
		}
		return counts(found) + (first == null ? "" : first);
	}

	/** The entries of the client in the register's list. */
	private static List<JSONObject> of(JSONObject register, String list, String mandant) {
		final List<JSONObject> result = new ArrayList<>();
		for (Object o : register.optJSONArray(list) == null ? new JSONArray() : register.getJSONArray(list)) {
			if (mandant.equals(((JSONObject) o).getString("mandant"))) {
				result.add((JSONObject) o);
			}
		}
		return result;
	}

	private static boolean any(JSONArray entries, Predicate<JSONObject> test) {
		for (Object o : entries) {
			if (test.test((JSONObject) o)) {
				return true;
			}
		}
		return false;
	}

	private static String counts(int found) {
		return "<AnzahlDatensaetzeGefunden>" + found + "</AnzahlDatensaetzeGefunden><AnzahlDatensaetzeGeliefert>" + found + "</AnzahlDatensaetzeGeliefert>";
	}

	private static String response(String operation, String result) {
		return "<" + operation + "Response xmlns=\"" + NS + "\"><" + operation + "Result>" + result + "</" + operation + "Result></" + operation + "Response>";
	}

	private static void person(StringBuilder xml, String name, JSONObject person) {
		xml.append('<').append(name).append("><Adressen>");
		for (Object a : person.getJSONArray("adressen")) {
			address(xml, "Adresse", (JSONObject) a);
		}
		xml.append("</Adressen>");
		element(xml, "GeburtsDatum", person.opt("geburtsdatum"));
		element(xml, "Nachname", person.opt("nachname"));
		element(xml, "Persnr", person.opt("persnr"));
		element(xml, "Vorname", person.opt("vorname"));
		xml.append("</").append(name).append('>');
	}

	private static void address(StringBuilder xml, String name, JSONObject address) {
		xml.append('<').append(name).append('>');
		for (String[] field : ADDRESS_FIELDS) {
			element(xml, field[0], address.opt(field[1]));
		}
		xml.append("</").append(name).append('>');
	}

	private static void taxObject(StringBuilder xml, JSONObject object, CharSequence charges) {
		xml.append("<Steuerobjekt><Abgaben>").append(charges).append("</Abgaben>");
		element(xml, "NamensErgaenzung", object.opt("namensergaenzung"));
		address(xml, "ObjektAdresse", object.getJSONObject("objektadresse"));
		element(xml, "ObjektBezeichnung", object.opt("objektbezeichnung"));
		element(xml, "ObjektNummer", object.opt("objektnummer"));
		xml.append("</Steuerobjekt>");
	}

	private static void contribution(StringBuilder xml, JSONObject charge) {
		xml.append("<Abgabe>");
		element(xml, "AbgabeNr", charge.opt("abgabenr"));
		element(xml, "AbgabeNrFolge", charge.opt("abgabenrfolge"));
		element(xml, "AbgabenBezeichnung", charge.opt("abgabenbezeichnung"));
		element(xml, "Abrechnungskennziffer", charge.opt("abrechnungskennziffer"));
		element(xml, "Anzahl", charge.opt("anzahl"));
		final JSONObject grave = charge.optJSONObject("grab");
		if (grave != null) {
			xml.append("<GrabDetails>");
			element(xml, "AblaufDatum", grave.opt("ablaufdatum"));
			xml.append("<GrabNummern>");
			for (Object n : grave.getJSONArray("grabnummern")) {
				final JSONObject number = (JSONObject) n;
				xml.append("<GrabNummer>");
				for (String field : new String[] { "Friedhof", "Grab", "Grabart", "Gruppe", "Reihe" }) {
					element(xml, field, number.opt(field.toLowerCase(Locale.ROOT)));
				}
				xml.append("<Verstorbene>");
				for (Object d : number.getJSONArray("verstorbene")) {
					xml.append("<Verstorbener>");
					for (String field : new String[] { "Beerdigungsdatum", "Exhumierungsdatum", "GeburtsDatum", "Lage", "Nachname", "TodesDatum", "Vorname" }) {
						element(xml, field, ((JSONObject) d).opt(field.toLowerCase(Locale.ROOT)));
					}
					xml.append("</Verstorbener>");
				}
				xml.append("</Verstorbene></GrabNummer>");
			}
			xml.append("</GrabNummern>");
			element(xml, "GrabStatus", grave.opt("grabstatus"));
			xml.append("</GrabDetails>");
		}
		final JSONObject tax = charge.optJSONObject("grundsteuer");
		if (tax != null) {
			xml.append("<GrundsteuerDetails>");
			for (String field : new String[] { "AktenZahl", "DatumLetzterEinheitsbescheid", "EinheitsWert", "EinlageZahl", "GrundstuecksArt", "GrundstuecksNummer", "KatastralGemeinde" }) {
				element(xml, field, tax.opt(field.toLowerCase(Locale.ROOT)));
			}
			xml.append("</GrundsteuerDetails>");
		}
		element(xml, "TarifBezeichnung", charge.opt("tarifbezeichnung"));
		xml.append("</Abgabe>");
	}

	/** Whether the person meets each person criterion sent (Persnr, Vorname, Nachname). */
	private static boolean meetsPerson(JSONObject person, Element criteria) {
		return matches(criteria, "Persnr", person.opt("persnr")) && matches(criteria, "Vorname", person.opt("vorname"))
				&& matches(criteria, "Nachname", person.opt("nachname"));
	}

	/** Whether the address meets each address criterion sent. */
	private static boolean meetsAddress(JSONObject address, Element criteria) {
		for (String[] criterion : ADDRESS_CRITERIA) {
			if (!matches(criteria, criterion[0], address.opt(criterion[1]))) {
				return false;
			}
		}
		return true;
	}

	/** Whether the value meets the criterion of that name (numbers compared as numbers, texts case ignored). */
	private static boolean matches(Element criteria, String name, Object value) {
		final Element criterion = criteria == null ? null : child(criteria, name);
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
