package standin.mapserver;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A STAND-IN for an outside OGC WFS 1.1.0 with transactions, at {@link #PATH} of the map server
 * stand-in, on the stand-in's own data: each layer of its feature service (Demo/FeatureServer) is
 * a feature type {@link #PREFIX}:name in the namespace {@link #NAMESPACE}, in EPSG:3857 (EPSG:4326
 * on request), with the layer's fields and its geometry {@code SHAPE}; a feature's id is
 * name.OBJECTID. It answers GetCapabilities; DescribeFeatureType (an XML schema of the types, which
 * imports the few GML 3.1.1 types it uses from {@link #GML_SCHEMA}); GetFeature, as key-value
 * pairs or XML (the type, the filter, the property names, maxFeatures, resultType hits, srsName),
 * with GML 3.1.1 features; Transaction (XML: Insert, Update, Delete). The filter (OGC filter
 * 1.1.0): the comparisons, PropertyIsLike, PropertyIsNull, PropertyIsBetween, And, Or, Not,
 * FeatureId and GmlObjectId, BBOX, Equals, Disjoint, Touches, Within, Overlaps, Crosses,
 * Intersects, Contains, DWithin and Beyond. Features are read and edited through the feature
 * service's query and applyEdits, so a change shows in all the stand-in's services. Every version
 * asked for is answered as 1.1.0; an error as an OWS exception report.
 */
final class Wfs {

	static final String PATH = "/wfs";
	/** The small GML schema the feature types' schema imports. */
	static final String GML_SCHEMA = PATH + "/gml.xsd";
	static final String NAMESPACE = "http://localhost/standin/demo";
	static final String PREFIX = "demo";

	private static final String WFS = "http://www.opengis.net/wfs";
	private static final String OGC = "http://www.opengis.net/ogc";
	private static final String GML = "http://www.opengis.net/gml";
	private static final String OWS = "http://www.opengis.net/ows";
	private static final String XSD = "http://www.w3.org/2001/XMLSchema";
	private static final String GEOMETRY = "SHAPE";
	private static final String XML = "text/xml; charset=UTF-8";

	/** An answer: status, content type, body. */
	record Output(int status, String type, byte[] body) {
	}

	/** A feature type: a layer of the feature service. */
	private record Type(int id, String name, String geometryType, JSONArray fields) {

		String fieldType(String field) {
			for (Object f : fields) {
				if (((JSONObject) f).getString("name").equalsIgnoreCase(field)) {
					return ((JSONObject) f).getString("type");
				}
			}
			return null;
		}
	}

	/** A feature: its attributes and its geometry in EPSG:3857. */
	private record Feature(Map<String, Object> attributes, Geometry geometry) {
	}

	/** A failure the exception report tells of. */
	private static final class WfsException extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final String code;

		WfsException(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	private Wfs() {
	}

	/**
	 * The answer for a request of the WFS.
	 *
	 * @param body the request's body (the XML of a POST)
	 * @param features the stand-in's feature service: the JSON answer of a path below it ("", "/0/query", ...)
	 */
	static Output answer(String path, Map<String, String> p, byte[] body, String base,
			BiFunction<String, Map<String, String>, JSONObject> features) {
		try {
			if (path.equals(GML_SCHEMA)) {
				return new Output(200, XML, utf8(gmlSchema()));
			}
			final Element xml = body.length > 0 && new String(body, StandardCharsets.UTF_8).trim().startsWith("<") ? parse(body) : null;
			final String request = xml != null ? xml.getLocalName() : p.getOrDefault("REQUEST", "");
			if (xml == null && !"WFS".equalsIgnoreCase(p.getOrDefault("SERVICE", "WFS"))) {
				throw new WfsException("InvalidParameterValue", "Not a WFS service: " + p.get("SERVICE"));
			}
			final List<Type> types = types(features);
			switch (request) {
			case "GetCapabilities":
				return new Output(200, XML, utf8(capabilities(base + PATH, types, features)));
			case "DescribeFeatureType":
				return new Output(200, XML, utf8(describe(base, select(types, xml != null ? typeNames(xml, "TypeName") : p.get("TYPENAME")))));
			case "GetFeature":
				return new Output(200, XML, utf8(xml != null ? getFeature(xml, types, features) : getFeature(p, types, features)));
			case "Transaction":
				if (xml == null) {
					throw new WfsException("OperationNotSupported", "A transaction is posted as XML");
				}
				return new Output(200, XML, utf8(transaction(xml, types, features)));
			default:
				throw new WfsException("OperationNotSupported", "Unknown request: " + request);
			}
		} catch (WfsException e) {
			return exception(e.code, e.getMessage());
		} catch (RuntimeException e) {
			return exception("InvalidParameterValue", String.valueOf(e.getMessage()));
		}
	}

	// --- the feature types and their features

	private static List<Type> types(BiFunction<String, Map<String, String>, JSONObject> features) {
		final List<Type> types = new ArrayList<>();
		for (Object o : features.apply("", Map.of("f", "json")).getJSONArray("layers")) {
			final int id = ((JSONObject) o).getInt("id");
			final JSONObject layer = features.apply("/" + id, Map.of("f", "json"));
			types.add(new Type(id, layer.getString("name"), layer.getString("geometryType"), layer.getJSONArray("fields")));
		}
		return types;
	}

	/** The types named (comma separated, with or without prefix); all for none. */
	private static List<Type> select(List<Type> types, String names) {
		if (names == null || names.isBlank()) {
			return types;
		}
		final List<Type> selected = new ArrayList<>();
		for (String name : names.split(",")) {
			selected.add(type(types, name));
		}
		return selected;
	}

	private static Type type(List<Type> types, String name) {
		final String local = name.trim().replaceFirst("^.*:", "");
		return types.stream().filter(t -> t.name().equals(local)).findFirst()
				.orElseThrow(() -> new WfsException("InvalidParameterValue", "Unknown feature type: " + name));
	}

	private static List<Feature> features(Type type, BiFunction<String, Map<String, String>, JSONObject> service) {
		final JSONObject answer = service.apply("/" + type.id() + "/query",
				Map.of("where", "1=1", "outFields", "*", "returnGeometry", "true", "outSR", "3857", "f", "json"));
		final List<Feature> result = new ArrayList<>();
		for (Object o : answer.getJSONArray("features")) {
			final JSONObject f = (JSONObject) o;
			final Map<String, Object> attributes = new LinkedHashMap<>();
			f.getJSONObject("attributes").toMap().forEach(attributes::put);
			result.add(new Feature(attributes, f.has("geometry") ? Geo.fromJson(f.getJSONObject("geometry")) : null));
		}
		return result;
	}

	private static int oid(Feature f) {
		return ((Number) f.attributes().get("OBJECTID")).intValue();
	}

	// --- GetCapabilities, DescribeFeatureType

	private static String capabilities(String url, List<Type> types, BiFunction<String, Map<String, String>, JSONObject> service) {
		final StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
				.append("<wfs:WFS_Capabilities version=\"1.1.0\" xmlns:wfs=\"").append(WFS).append("\" xmlns:ows=\"").append(OWS)
				.append("\" xmlns:ogc=\"").append(OGC).append("\" xmlns:gml=\"").append(GML)
				.append("\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:").append(PREFIX).append("=\"").append(NAMESPACE).append("\">")
				.append("<ows:ServiceIdentification><ows:Title>Demo</ows:Title><ows:ServiceType>WFS</ows:ServiceType>")
				.append("<ows:ServiceTypeVersion>1.1.0</ows:ServiceTypeVersion></ows:ServiceIdentification><ows:OperationsMetadata>");
		for (String operation : new String[] { "GetCapabilities", "DescribeFeatureType", "GetFeature", "Transaction" }) {
			b.append("<ows:Operation name=\"").append(operation).append("\"><ows:DCP><ows:HTTP>");
			if (!operation.equals("Transaction")) {
				b.append("<ows:Get xlink:href=\"").append(url).append("?\"/>");
			}
			b.append("<ows:Post xlink:href=\"").append(url).append("\"/></ows:HTTP></ows:DCP></ows:Operation>");
		}
		b.append("</ows:OperationsMetadata><wfs:FeatureTypeList><wfs:Operations><wfs:Operation>Query</wfs:Operation>")
				.append("<wfs:Operation>Insert</wfs:Operation><wfs:Operation>Update</wfs:Operation><wfs:Operation>Delete</wfs:Operation></wfs:Operations>");
		for (Type t : types) {
			final Envelope e = new Envelope();
			features(t, service).forEach(f -> e.expandToInclude(f.geometry().getEnvelopeInternal()));
			final Envelope g = Geo.project(e, 3857, 4326);
			b.append("<wfs:FeatureType><wfs:Name>").append(PREFIX).append(':').append(t.name()).append("</wfs:Name><wfs:Title>").append(t.name())
					.append("</wfs:Title><wfs:DefaultSRS>urn:ogc:def:crs:EPSG::3857</wfs:DefaultSRS><wfs:OtherSRS>urn:ogc:def:crs:EPSG::4326</wfs:OtherSRS>")
					.append("<wfs:OutputFormats><wfs:Format>text/xml; subtype=gml/3.1.1</wfs:Format></wfs:OutputFormats>")
					.append(String.format(Locale.ROOT, "<ows:WGS84BoundingBox><ows:LowerCorner>%f %f</ows:LowerCorner><ows:UpperCorner>%f %f</ows:UpperCorner>"
							+ "</ows:WGS84BoundingBox></wfs:FeatureType>", g.getMinX(), g.getMinY(), g.getMaxX(), g.getMaxY()));
		}
		b.append("</wfs:FeatureTypeList><ogc:Filter_Capabilities><ogc:Spatial_Capabilities><ogc:GeometryOperands>");
		for (String operand : new String[] { "gml:Envelope", "gml:Point", "gml:LineString", "gml:Polygon" }) {
			b.append("<ogc:GeometryOperand>").append(operand).append("</ogc:GeometryOperand>");
		}
		b.append("</ogc:GeometryOperands><ogc:SpatialOperators>");
		for (String operator : new String[] { "BBOX", "Equals", "Disjoint", "Intersects", "Touches", "Crosses", "Within", "Contains", "Overlaps",
				"Beyond", "DWithin" }) {
			b.append("<ogc:SpatialOperator name=\"").append(operator).append("\"/>");
		}
		b.append("</ogc:SpatialOperators></ogc:Spatial_Capabilities><ogc:Scalar_Capabilities><ogc:LogicalOperators/><ogc:ComparisonOperators>");
		for (String operator : new String[] { "LessThan", "GreaterThan", "LessThanEqualTo", "GreaterThanEqualTo", "EqualTo", "NotEqualTo", "Like",
				"Between", "NullCheck" }) {
			b.append("<ogc:ComparisonOperator>").append(operator).append("</ogc:ComparisonOperator>");
		}
		return b.append("</ogc:ComparisonOperators></ogc:Scalar_Capabilities><ogc:Id_Capabilities><ogc:EID/><ogc:FID/></ogc:Id_Capabilities>")
				.append("</ogc:Filter_Capabilities></wfs:WFS_Capabilities>").toString();
	}

	private static String describe(String base, List<Type> types) {
		final StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
				.append("<xsd:schema xmlns:xsd=\"").append(XSD).append("\" xmlns:gml=\"").append(GML).append("\" xmlns:").append(PREFIX)
				.append("=\"").append(NAMESPACE).append("\" targetNamespace=\"").append(NAMESPACE)
				.append("\" elementFormDefault=\"qualified\" version=\"1.1.0\"><xsd:import namespace=\"").append(GML).append("\" schemaLocation=\"")
				.append(base).append(GML_SCHEMA).append("\"/>");
		for (Type t : types) {
			b.append("<xsd:complexType name=\"").append(t.name()).append("Type\"><xsd:complexContent><xsd:extension base=\"gml:AbstractFeatureType\">")
					.append("<xsd:sequence>");
			for (Object o : t.fields()) {
				final JSONObject f = (JSONObject) o;
				b.append("<xsd:element name=\"").append(f.getString("name")).append("\" type=\"").append(xsdType(t, f.getString("type")))
						.append(f.getString("name").equals("OBJECTID") ? "\"/>" : "\" minOccurs=\"0\" nillable=\"true\"/>");
			}
			b.append("</xsd:sequence></xsd:extension></xsd:complexContent></xsd:complexType><xsd:element name=\"").append(t.name())
					.append("\" type=\"").append(PREFIX).append(':').append(t.name()).append("Type\" substitutionGroup=\"gml:_Feature\"/>");
		}
		return b.append("</xsd:schema>").toString();
	}

	private static String xsdType(Type t, String fieldType) {
		switch (fieldType) {
		case "esriFieldTypeOID":
		case "esriFieldTypeInteger":
		case "esriFieldTypeSmallInteger":
			return "xsd:int";
		case "esriFieldTypeDouble":
		case "esriFieldTypeSingle":
			return "xsd:double";
		case "esriFieldTypeDate":
			return "xsd:dateTime";
		case "esriFieldTypeGeometry":
			return t.geometryType().equals("esriGeometryPoint") ? "gml:PointPropertyType"
					: t.geometryType().equals("esriGeometryPolyline") ? "gml:MultiCurvePropertyType" : "gml:MultiSurfacePropertyType";
		default:
			return "xsd:string";
		}
	}

	/** The GML 3.1.1 types that the feature types' schema uses (a feature, the geometry properties), no more. */
	private static String gmlSchema() {
		final StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
				.append("<xsd:schema xmlns:xsd=\"").append(XSD).append("\" xmlns:gml=\"").append(GML).append("\" targetNamespace=\"").append(GML)
				.append("\" elementFormDefault=\"qualified\" version=\"3.1.1\">")
				.append("<xsd:complexType name=\"AbstractFeatureType\" abstract=\"true\"><xsd:sequence/>")
				.append("<xsd:attribute name=\"id\" type=\"xsd:ID\" form=\"qualified\"/></xsd:complexType>")
				.append("<xsd:element name=\"_Feature\" type=\"gml:AbstractFeatureType\" abstract=\"true\"/>");
		for (String property : new String[] { "PointPropertyType", "MultiCurvePropertyType", "MultiSurfacePropertyType" }) {
			b.append("<xsd:complexType name=\"").append(property).append("\"><xsd:sequence><xsd:any namespace=\"").append(GML)
					.append("\" processContents=\"skip\" minOccurs=\"0\"/></xsd:sequence></xsd:complexType>");
		}
		return b.append("</xsd:schema>").toString();
	}

	// --- GetFeature

	private static String getFeature(Map<String, String> p, List<Type> types, BiFunction<String, Map<String, String>, JSONObject> service) {
		final Type type = type(types, required(p, "TYPENAME").split(",")[0]);
		Predicate<Feature> filter = f -> true;
		if (p.get("FILTER") != null && !p.get("FILTER").isBlank()) {
			filter = filter(parse(p.get("FILTER").getBytes(StandardCharsets.UTF_8)), type);
		} else if (p.get("FEATUREID") != null) {
			final List<String> ids = List.of(p.get("FEATUREID").split(","));
			filter = f -> ids.contains(type.name() + "." + oid(f));
		} else if (p.get("BBOX") != null) {
			final String[] box = p.get("BBOX").split(",");
			final Envelope e = new Envelope(Double.parseDouble(box[0]), Double.parseDouble(box[2]), Double.parseDouble(box[1]), Double.parseDouble(box[3]));
			final Geometry g = Geo.project(Geo.GF.toGeometry(e), box.length > 4 ? srs(box[4]) : 3857, 3857);
			filter = f -> f.geometry() != null && g.intersects(f.geometry());
		}
		final List<String> names = p.get("PROPERTYNAME") == null ? null : List.of(p.get("PROPERTYNAME").split(","));
		return collection(type, select(type, service, filter, p.get("MAXFEATURES")), names, srs(p.get("SRSNAME")), "hits".equals(p.get("RESULTTYPE")));
	}

	private static String getFeature(Element request, List<Type> types, BiFunction<String, Map<String, String>, JSONObject> service) {
		final Element query = child(request, WFS, "Query");
		if (query == null) {
			throw new WfsException("MissingParameterValue", "No query");
		}
		final Type type = type(types, query.getAttribute("typeName").split(",")[0]);
		final Element filter = child(query, OGC, "Filter");
		final List<String> names = new ArrayList<>();
		for (Element name : children(query, null)) {
			if (name.getLocalName().equals("PropertyName")) {
				names.add(name.getTextContent().trim());
			}
		}
		return collection(type, select(type, service, filter == null ? f -> true : filter(filter, type), request.getAttribute("maxFeatures")),
				names.isEmpty() ? null : names, srs(query.getAttribute("srsName")), "hits".equals(request.getAttribute("resultType")));
	}

	private static List<Feature> select(Type type, BiFunction<String, Map<String, String>, JSONObject> service, Predicate<Feature> filter, String max) {
		final List<Feature> selected = features(type, service).stream().filter(filter).toList();
		return max == null || max.isBlank() ? selected : selected.subList(0, Math.min(selected.size(), Integer.parseInt(max.trim())));
	}

	private static String collection(Type type, List<Feature> features, List<String> names, int sr, boolean hits) {
		final StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
				.append("<wfs:FeatureCollection xmlns:wfs=\"").append(WFS).append("\" xmlns:gml=\"").append(GML).append("\" xmlns:").append(PREFIX)
				.append("=\"").append(NAMESPACE).append("\" numberOfFeatures=\"").append(features.size()).append("\" timeStamp=\"")
				.append(java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS)).append("\"");
		if (hits) {
			return b.append("/>").toString();
		}
		b.append('>');
		for (Feature f : features) {
			b.append("<gml:featureMember><").append(PREFIX).append(':').append(type.name()).append(" gml:id=\"").append(type.name()).append('.')
					.append(oid(f)).append("\">");
			for (Object o : type.fields()) {
				final String field = ((JSONObject) o).getString("name");
				if (names != null && names.stream().noneMatch(n -> n.replaceFirst("^.*:", "").equalsIgnoreCase(field))) {
					continue;
				}
				if (field.equals(GEOMETRY)) {
					if (f.geometry() != null) {
						b.append('<').append(PREFIX).append(':').append(field).append('>').append(gml(multi(type, f.geometry()), sr)).append("</")
								.append(PREFIX).append(':').append(field).append('>');
					}
				} else if (f.attributes().get(field) != null) {
					b.append('<').append(PREFIX).append(':').append(field).append('>').append(escape(String.valueOf(f.attributes().get(field))))
							.append("</").append(PREFIX).append(':').append(field).append('>');
				}
			}
			b.append("</").append(PREFIX).append(':').append(type.name()).append("></gml:featureMember>");
		}
		return b.append("</wfs:FeatureCollection>").toString();
	}

	/** Lines and polygons as the multi-geometries of their schema. */
	private static Geometry multi(Type type, Geometry g) {
		if (g instanceof LineString) {
			return Geo.GF.createMultiLineString(new LineString[] { (LineString) g });
		}
		if (g instanceof Polygon) {
			return Geo.GF.createMultiPolygon(new Polygon[] { (Polygon) g });
		}
		return g;
	}

	// --- Transaction

	private static String transaction(Element request, List<Type> types, BiFunction<String, Map<String, String>, JSONObject> service) {
		final List<String> inserted = new ArrayList<>();
		int updated = 0;
		int deleted = 0;
		for (Element action : children(request, WFS)) {
			switch (action.getLocalName()) {
			case "Insert":
				for (Element feature : children(action, null)) {
					final Type type = type(types, feature.getLocalName());
					final JSONObject add = new JSONObject().put("attributes", new JSONObject());
					for (Element property : children(feature, null)) {
						if (property.getLocalName().equals(GEOMETRY)) {
							add.put("geometry", Geo.toJson(single(type, geometry(first(property))), 3857));
						} else {
							add.getJSONObject("attributes").put(property.getLocalName(), property.getTextContent());
						}
					}
					final JSONObject result = edit(service, type, "adds", new JSONArray().put(add)).getJSONArray("addResults").getJSONObject(0);
					inserted.add(type.name() + "." + result.getInt("objectId"));
				}
				break;
			case "Update": {
				final Type type = type(types, action.getAttribute("typeName"));
				final JSONObject attributes = new JSONObject();
				Geometry geometry = null;
				for (Element property : children(action, WFS)) {
					if (property.getLocalName().equals("Property")) {
						final String name = child(property, WFS, "Name").getTextContent().trim().replaceFirst("^.*:", "");
						final Element value = child(property, WFS, "Value");
						if (name.equals(GEOMETRY)) {
							geometry = value == null ? null : single(type, geometry(first(value)));
						} else {
							attributes.put(name, value == null || value.getTextContent().isEmpty() && !"esriFieldTypeString".equals(type.fieldType(name))
									? JSONObject.NULL : value.getTextContent());
						}
					}
				}
				final JSONArray updates = new JSONArray();
				for (Feature f : select(type, service, filter(child(action, OGC, "Filter"), type), null)) {
					final JSONObject update = new JSONObject().put("attributes", new JSONObject(attributes.toMap()).put("OBJECTID", oid(f)));
					updates.put(geometry == null ? update : update.put("geometry", Geo.toJson(geometry, 3857)));
				}
				if (!updates.isEmpty()) {
					edit(service, type, "updates", updates);
				}
				updated += updates.length();
				break;
			}
			case "Delete": {
				final Type type = type(types, action.getAttribute("typeName"));
				final List<Integer> ids = select(type, service, filter(child(action, OGC, "Filter"), type), null).stream().map(Wfs::oid).toList();
				if (!ids.isEmpty()) {
					edit(service, type, "deletes", new JSONArray(ids));
				}
				deleted += ids.size();
				break;
			}
			default:
				throw new WfsException("OperationNotSupported", "Unsupported transaction action: " + action.getLocalName());
			}
		}
		final StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
				.append("<wfs:TransactionResponse version=\"1.1.0\" xmlns:wfs=\"").append(WFS).append("\" xmlns:ogc=\"").append(OGC).append("\">")
				.append("<wfs:TransactionSummary><wfs:totalInserted>").append(inserted.size()).append("</wfs:totalInserted><wfs:totalUpdated>")
				.append(updated).append("</wfs:totalUpdated><wfs:totalDeleted>").append(deleted).append("</wfs:totalDeleted></wfs:TransactionSummary>");
		if (!inserted.isEmpty()) {
			b.append("<wfs:InsertResults>");
			inserted.forEach(fid -> b.append("<wfs:Feature><ogc:FeatureId fid=\"").append(fid).append("\"/></wfs:Feature>"));
			b.append("</wfs:InsertResults>");
		}
		return b.append("</wfs:TransactionResponse>").toString();
	}

	/** The feature service's applyEdits of one kind (adds, updates, deletes) on the type's layer; a failure fails the transaction. */
	private static JSONObject edit(BiFunction<String, Map<String, String>, JSONObject> service, Type type, String kind, JSONArray edits) {
		final JSONObject answer = service.apply("/" + type.id() + "/applyEdits",
				Map.of(kind, kind.equals("deletes") ? edits.join(",") : edits.toString(), "rollbackOnFailure", "true", "f", "json"));
		if (answer.has("error")) {
			throw new WfsException("OperationProcessingFailed", answer.getJSONObject("error").optString("message") + " "
					+ answer.getJSONObject("error").optJSONArray("details"));
		}
		for (String results : new String[] { "addResults", "updateResults", "deleteResults" }) {
			for (Object r : answer.optJSONArray(results) == null ? new JSONArray() : answer.getJSONArray(results)) {
				if (!((JSONObject) r).getBoolean("success")) {
					throw new WfsException("OperationProcessingFailed", ((JSONObject) r).getJSONObject("error").optString("description"));
				}
			}
		}
		return answer;
	}

	/** A single polygon or line as the layer's data keeps it (the multi-geometry of one part as that part). */
	private static Geometry single(Type type, Geometry g) {
		return g.getNumGeometries() == 1 && !type.geometryType().equals("esriGeometryMultipoint") ? g.getGeometryN(0) : g;
	}

	// --- the filter

	private static Predicate<Feature> filter(Element filter, Type type) {
		if (filter == null) {
			throw new WfsException("MissingParameterValue", "No filter");
		}
		final List<Element> conditions = children(filter, null);
		final List<String> ids = new ArrayList<>();
		for (Element c : conditions) {
			if (c.getLocalName().equals("FeatureId")) {
				ids.add(c.getAttribute("fid"));
			} else if (c.getLocalName().equals("GmlObjectId")) {
				ids.add(c.getAttributeNS(GML, "id"));
			}
		}
		if (!ids.isEmpty()) {
			return f -> ids.contains(type.name() + "." + oid(f));
		}
		if (conditions.size() != 1) {
			throw new WfsException("InvalidParameterValue", "A filter holds one condition");
		}
		return condition(conditions.get(0), type);
	}

	private static Predicate<Feature> condition(Element c, Type type) {
		final String op = c.getLocalName();
		switch (op) {
		case "And":
		case "Or": {
			Predicate<Feature> all = null;
			for (Element part : children(c, null)) {
				final Predicate<Feature> p = condition(part, type);
				all = all == null ? p : op.equals("And") ? all.and(p) : all.or(p);
			}
			return all == null ? f -> op.equals("And") : all;
		}
		case "Not":
			return condition(children(c, null).get(0), type).negate();
		case "PropertyIsEqualTo":
		case "PropertyIsNotEqualTo":
		case "PropertyIsLessThan":
		case "PropertyIsGreaterThan":
		case "PropertyIsLessThanOrEqualTo":
		case "PropertyIsGreaterThanOrEqualTo": {
			final String property = property(c);
			final String literal = text(c, "Literal");
			final boolean matchCase = !"false".equals(c.getAttribute("matchCase"));
			return f -> {
				final Object value = f.attributes().get(field(f, property));
				if (value == null) {
					return false;
				}
				final int compared = compare(value, literal, matchCase);
				switch (op) {
				case "PropertyIsEqualTo": return compared == 0;
				case "PropertyIsNotEqualTo": return compared != 0;
				case "PropertyIsLessThan": return compared < 0;
				case "PropertyIsGreaterThan": return compared > 0;
				case "PropertyIsLessThanOrEqualTo": return compared <= 0;
				default: return compared >= 0;
				}
			};
		}
		case "PropertyIsLike": {
			final String property = property(c);
			final Pattern pattern = Catalog.like(text(c, "Literal"), c.getAttribute("wildCard"), c.getAttribute("singleChar"), c.getAttribute("escapeChar"),
					"false".equals(c.getAttribute("matchCase")) ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0);
			return f -> f.attributes().get(field(f, property)) != null && pattern.matcher(String.valueOf(f.attributes().get(field(f, property)))).matches();
		}
		case "PropertyIsNull": {
			final String property = property(c);
			return f -> f.attributes().get(field(f, property)) == null;
		}
		case "PropertyIsBetween": {
			final String property = property(c);
			final String lower = text(child(c, OGC, "LowerBoundary"), "Literal");
			final String upper = text(child(c, OGC, "UpperBoundary"), "Literal");
			return f -> {
				final Object value = f.attributes().get(field(f, property));
				return value != null && compare(value, lower, true) >= 0 && compare(value, upper, true) <= 0;
			};
		}
		default:
			return spatial(c, op);
		}
	}

	private static Predicate<Feature> spatial(Element c, String op) {
		Element operand = null;
		for (Element e : children(c, GML)) {
			operand = e;
		}
		if (operand == null) {
			throw new WfsException("InvalidParameterValue", "Unsupported filter: " + op);
		}
		final Geometry g = geometry(operand);
		final double distance = child(c, OGC, "Distance") == null ? 0 : Double.parseDouble(child(c, OGC, "Distance").getTextContent().trim());
		final Predicate<Geometry> test;
		switch (op) {
		case "BBOX": test = f -> g.getEnvelopeInternal().intersects(f.getEnvelopeInternal()) && g.intersects(f); break;
		case "Equals": test = g::equalsTopo; break;
		case "Disjoint": test = g::disjoint; break;
		case "Touches": test = g::touches; break;
		case "Crosses": test = g::crosses; break;
		case "Overlaps": test = g::overlaps; break;
		case "Intersects": test = g::intersects; break;
		case "Within": test = f -> f.within(g); break;
		case "Contains": test = f -> f.contains(g); break;
		case "DWithin": test = f -> f.isWithinDistance(g, distance); break;
		case "Beyond": test = f -> !f.isWithinDistance(g, distance); break;
		default: throw new WfsException("InvalidParameterValue", "Unsupported filter: " + op);
		}
		return f -> f.geometry() != null && test.test(f.geometry());
	}

	/** The property a comparison names, its prefix or path dropped. */
	private static String property(Element c) {
		return text(c, "PropertyName").replaceFirst("^.*[:/]", "");
	}

	/** The feature's own name of the field (names compare case ignored). */
	private static String field(Feature f, String name) {
		return f.attributes().keySet().stream().filter(name::equalsIgnoreCase).findFirst().orElse(name);
	}

	private static String text(Element parent, String localName) {
		final Element e = parent == null ? null : child(parent, OGC, localName);
		if (e == null) {
			throw new WfsException("InvalidParameterValue", "Missing " + localName);
		}
		return e.getTextContent().trim();
	}

	private static int compare(Object value, String literal, boolean matchCase) {
		if (value instanceof Number) {
			return Double.compare(((Number) value).doubleValue(), Double.parseDouble(literal));
		}
		return matchCase ? value.toString().compareTo(literal) : value.toString().compareToIgnoreCase(literal);
	}

	// --- GML

	/** The EPSG code of an srsName (EPSG:n, urn:ogc:def:crs:EPSG::n, http://www.opengis.net/gml/srs/epsg.xml#n); 3857 for none. */
	private static int srs(String srsName) {
		if (srsName == null || srsName.isBlank()) {
			return 3857;
		}
		return Geo.code(Integer.parseInt(srsName.replaceFirst("^.*[:#]", "")));
	}

	/** Whether an srsName gives latitude first: EPSG:4326 in its URN form. */
	private static boolean latFirst(String srsName) {
		return srsName != null && srsName.startsWith("urn:") && srs(srsName) == 4326;
	}

	private static String gml(Geometry g, int sr) {
		final String srsName = "urn:ogc:def:crs:EPSG::" + sr;
		final Geometry p = Geo.project(g, 3857, sr);
		return gml(p, " srsName=\"" + srsName + "\"", sr == 4326);
	}

	private static String gml(Geometry g, String srs, boolean latFirst) {
		if (g instanceof Point) {
			return "<gml:Point" + srs + "><gml:pos>" + positions(g.getCoordinates(), latFirst) + "</gml:pos></gml:Point>";
		}
		if (g instanceof LineString) {
			return "<gml:LineString" + srs + "><gml:posList>" + positions(g.getCoordinates(), latFirst) + "</gml:posList></gml:LineString>";
		}
		if (g instanceof Polygon) {
			final Polygon polygon = (Polygon) g;
			final StringBuilder b = new StringBuilder("<gml:Polygon").append(srs).append("><gml:exterior><gml:LinearRing><gml:posList>")
					.append(positions(polygon.getExteriorRing().getCoordinates(), latFirst)).append("</gml:posList></gml:LinearRing></gml:exterior>");
			for (int i = 0; i < polygon.getNumInteriorRing(); i++) {
				b.append("<gml:interior><gml:LinearRing><gml:posList>").append(positions(polygon.getInteriorRingN(i).getCoordinates(), latFirst))
						.append("</gml:posList></gml:LinearRing></gml:interior>");
			}
			return b.append("</gml:Polygon>").toString();
		}
		final String[] names = g instanceof MultiPoint ? new String[] { "MultiPoint", "pointMember" }
				: g instanceof MultiLineString ? new String[] { "MultiCurve", "curveMember" } : new String[] { "MultiSurface", "surfaceMember" };
		final StringBuilder b = new StringBuilder("<gml:").append(names[0]).append(srs).append('>');
		for (int i = 0; i < g.getNumGeometries(); i++) {
			b.append("<gml:").append(names[1]).append('>').append(gml(g.getGeometryN(i), "", latFirst)).append("</gml:").append(names[1]).append('>');
		}
		return b.append("</gml:").append(names[0]).append('>').toString();
	}

	private static String positions(Coordinate[] coordinates, boolean latFirst) {
		final StringBuilder b = new StringBuilder();
		for (Coordinate c : coordinates) {
			b.append(b.length() == 0 ? "" : " ").append(latFirst ? c.y : c.x).append(' ').append(latFirst ? c.x : c.y);
		}
		return b.toString();
	}

	/** A GML geometry (Point, LineString, Curve of line segments, Polygon, Surface of patches, Envelope, Box, the multi-geometries) in EPSG:3857. */
	private static Geometry geometry(Element gml) {
		if (gml == null) {
			throw new WfsException("InvalidParameterValue", "Missing geometry");
		}
		final String srsName = srsName(gml);
		return Geo.project(geometry(gml, latFirst(srsName)), srs(srsName), 3857);
	}

	private static String srsName(Element gml) {
		for (Node n = gml; n instanceof Element; n = n.getParentNode()) {
			if (((Element) n).hasAttribute("srsName")) {
				return ((Element) n).getAttribute("srsName");
			}
		}
		return null;
	}

	private static Geometry geometry(Element gml, boolean latFirst) {
		switch (gml.getLocalName()) {
		case "Point":
			return Geo.GF.createPoint(coordinates(gml, latFirst)[0]);
		case "LineString":
		case "LinearRing":
			return Geo.GF.createLineString(coordinates(gml, latFirst));
		case "Curve": {
			final List<Coordinate> all = new ArrayList<>();
			for (Element segment : children(child(gml, GML, "segments"), GML)) {
				for (Coordinate c : coordinates(segment, latFirst)) {
					if (all.isEmpty() || !all.get(all.size() - 1).equals2D(c)) {
						all.add(c);
					}
				}
			}
			return Geo.GF.createLineString(all.toArray(new Coordinate[0]));
		}
		case "Polygon":
		case "PolygonPatch": {
			final LinearRing shell = Geo.GF.createLinearRing(ring(firstOf(gml, "exterior", "outerBoundaryIs"), latFirst));
			final List<LinearRing> holes = new ArrayList<>();
			for (Element e : children(gml, GML)) {
				if (e.getLocalName().equals("interior") || e.getLocalName().equals("innerBoundaryIs")) {
					holes.add(Geo.GF.createLinearRing(ring(e, latFirst)));
				}
			}
			return Geo.GF.createPolygon(shell, holes.toArray(new LinearRing[0]));
		}
		case "Surface": {
			final List<Polygon> patches = new ArrayList<>();
			for (Element patch : children(child(gml, GML, "patches"), GML)) {
				patches.add((Polygon) geometry(patch, latFirst));
			}
			return patches.size() == 1 ? patches.get(0) : Geo.GF.createMultiPolygon(patches.toArray(new Polygon[0]));
		}
		case "Envelope":
		case "Box": {
			final Coordinate[] c = gml.getLocalName().equals("Box") ? coordinates(gml, latFirst)
					: new Coordinate[] { coordinates(child(gml, GML, "lowerCorner"), latFirst)[0], coordinates(child(gml, GML, "upperCorner"), latFirst)[0] };
			return Geo.GF.toGeometry(new Envelope(c[0], c[1]));
		}
		case "MultiPoint":
		case "MultiCurve":
		case "MultiLineString":
		case "MultiSurface":
		case "MultiPolygon": {
			final List<Geometry> parts = new ArrayList<>();
			for (Element member : children(gml, GML)) {
				for (Element part : children(member, GML)) {
					parts.add(geometry(part, latFirst));
				}
			}
			if (gml.getLocalName().equals("MultiPoint")) {
				return Geo.GF.createMultiPoint(parts.stream().map(Point.class::cast).toArray(Point[]::new));
			}
			if (gml.getLocalName().startsWith("MultiCurve") || gml.getLocalName().equals("MultiLineString")) {
				return Geo.GF.createMultiLineString(parts.stream().map(LineString.class::cast).toArray(LineString[]::new));
			}
			final List<Polygon> polygons = new ArrayList<>();
			parts.forEach(part -> {
				for (int i = 0; i < part.getNumGeometries(); i++) {
					polygons.add((Polygon) part.getGeometryN(i));
				}
			});
			return Geo.GF.createMultiPolygon(polygons.toArray(new Polygon[0]));
		}
		default:
			throw new WfsException("InvalidParameterValue", "Unsupported geometry: " + gml.getLocalName());
		}
	}

	private static Element firstOf(Element parent, String... names) {
		for (Element e : children(parent, GML)) {
			if (List.of(names).contains(e.getLocalName())) {
				return e;
			}
		}
		throw new WfsException("InvalidParameterValue", "Missing " + names[0]);
	}

	/** The coordinates of a ring property (exterior, interior: a LinearRing or a Ring of curves). */
	private static Coordinate[] ring(Element property, boolean latFirst) {
		final Element ring = children(property, GML).get(0);
		if (ring.getLocalName().equals("Ring")) {
			final List<Coordinate> all = new ArrayList<>();
			for (Element member : children(ring, GML)) {
				for (Coordinate c : geometry(children(member, GML).get(0), latFirst).getCoordinates()) {
					if (all.isEmpty() || !all.get(all.size() - 1).equals2D(c)) {
						all.add(c);
					}
				}
			}
			return all.toArray(new Coordinate[0]);
		}
		return coordinates(ring, latFirst);
	}

	/** The positions of an element: its posList, its pos elements, its coordinates or its coord elements, or its own text (a pos). */
	private static Coordinate[] coordinates(Element e, boolean latFirst) {
		final Element posList = child(e, GML, "posList");
		final List<Element> pos = children(e, GML).stream().filter(c -> c.getLocalName().equals("pos")).toList();
		final Element coordinates = child(e, GML, "coordinates");
		final List<Element> coord = children(e, GML).stream().filter(c -> c.getLocalName().equals("coord")).toList();
		final List<Double> values = new ArrayList<>();
		int dimension = e.hasAttribute("srsDimension") ? Integer.parseInt(e.getAttribute("srsDimension")) : 2;
		if (posList != null) {
			numbers(posList.getTextContent(), values);
			dimension = posList.hasAttribute("srsDimension") ? Integer.parseInt(posList.getAttribute("srsDimension")) : dimension;
		} else if (!pos.isEmpty()) {
			pos.forEach(p -> numbers(p.getTextContent(), values));
			dimension = pos.get(0).hasAttribute("srsDimension") ? Integer.parseInt(pos.get(0).getAttribute("srsDimension")) : dimension;
		} else if (coordinates != null) {
			final String cs = coordinates.hasAttribute("cs") ? coordinates.getAttribute("cs") : ",";
			final String ts = coordinates.hasAttribute("ts") ? coordinates.getAttribute("ts") : " ";
			final List<Coordinate> result = new ArrayList<>();
			for (String tuple : coordinates.getTextContent().trim().split(Pattern.quote(ts) + "+")) {
				final String[] xy = tuple.trim().split(Pattern.quote(cs));
				result.add(coordinate(Double.parseDouble(xy[0]), Double.parseDouble(xy[1]), latFirst));
			}
			return result.toArray(new Coordinate[0]);
		} else if (!coord.isEmpty()) {
			coord.forEach(c -> values.addAll(List.of(Double.parseDouble(text(c, GML, "X")), Double.parseDouble(text(c, GML, "Y")))));
		} else {
			numbers(e.getTextContent(), values);
		}
		final Coordinate[] result = new Coordinate[values.size() / dimension];
		for (int i = 0; i < result.length; i++) {
			result[i] = coordinate(values.get(i * dimension), values.get(i * dimension + 1), latFirst);
		}
		return result;
	}

	private static Coordinate coordinate(double a, double b, boolean latFirst) {
		return latFirst ? new Coordinate(b, a) : new Coordinate(a, b);
	}

	private static void numbers(String text, List<Double> into) {
		for (String n : text.trim().split("\\s+")) {
			if (!n.isEmpty()) {
				into.add(Double.parseDouble(n));
			}
		}
	}

	// --- XML

	private static Element parse(byte[] xml) {
		try {
			final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			final Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
			return document.getDocumentElement();
		} catch (Exception e) {
			throw new WfsException("InvalidParameterValue", "Not XML: " + e.getMessage());
		}
	}

	/** The element children of the element, of the namespace (null: any). */
	private static List<Element> children(Element parent, String namespace) {
		final List<Element> result = new ArrayList<>();
		if (parent != null) {
			for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element && (namespace == null || namespace.equals(n.getNamespaceURI()))) {
					result.add((Element) n);
				}
			}
		}
		return result;
	}

	private static Element child(Element parent, String namespace, String localName) {
		return children(parent, namespace).stream().filter(e -> e.getLocalName().equals(localName)).findFirst().orElse(null);
	}

	private static Element first(Element parent) {
		return children(parent, null).stream().findFirst().orElse(null);
	}

	private static String text(Element parent, String namespace, String localName) {
		return Objects.requireNonNull(child(parent, namespace, localName), localName).getTextContent().trim();
	}

	/** The type names of a DescribeFeatureType's TypeName elements, comma separated. */
	private static String typeNames(Element request, String localName) {
		final List<String> names = new ArrayList<>();
		children(request, WFS).stream().filter(e -> e.getLocalName().equals(localName)).forEach(e -> names.add(e.getTextContent().trim()));
		return String.join(",", names);
	}

	private static String required(Map<String, String> p, String name) {
		final String value = p.get(name);
		if (value == null || value.isBlank()) {
			throw new WfsException("MissingParameterValue", "'" + name + "' parameter not specified");
		}
		return value;
	}

	private static Output exception(String code, String message) {
		return new Output(400, XML, utf8("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ows:ExceptionReport xmlns:ows=\"" + OWS
				+ "\" version=\"1.0.0\"><ows:Exception exceptionCode=\"" + code + "\"><ows:ExceptionText>" + escape(message)
				+ "</ows:ExceptionText></ows:Exception></ows:ExceptionReport>"));
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static byte[] utf8(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}
}
