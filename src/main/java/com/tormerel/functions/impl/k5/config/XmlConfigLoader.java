package com.tormerel.functions.impl.k5.config;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil2;
import com.tormerel.core.util.parsers.XmlSecurity;
import com.tormerel.core.util.xml.XmlUtil;
import com.tormerel.functions.impl.k5.model.AddressRecord;
import com.tormerel.functions.impl.k5.model.Catalog;
import com.tormerel.functions.impl.k5.model.ContributionInfo;
import com.tormerel.functions.impl.k5.model.PersonRecord;
import com.tormerel.functions.impl.k5.model.QueryRecord;
import com.tormerel.functions.impl.k5.model.SourceFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Simple XML config file reader.
 *
 */
public final class XmlConfigLoader implements SourceFactory {

	private final SchemaFactory schemaFactory = XmlSecurity.newSchemaFactory();
	private final DocumentBuilderFactory documentBuilderFactory = XmlSecurity.newNamespaceAwareDocumentBuilderFactory();
	private final DocumentBuilder documentBuilder;
	private final Path schemaPath;

	/**
	 * Shared by all instances; each read creates its own XPath from it.
	 */
	private static final XPathFactory xPathFactory = XPathFactory.newInstance();

	// XML node / attribute names
	private static final String SERVICE_PATH = "/Services/Service";
	private static final String ANNOTATION_GROUP_PATH = SERVICE_PATH + "/AnnotationGroups/AnnotationGroup";
	private static final String QUERY_PATH = SERVICE_PATH + "/Queries/Query";

	private static final String JOIN_FIELDS_TAG = "JoinFields";
	private static final String JOIN_FIELD_TAG = "JoinField";
	private static final String DISPLAY_FIELDS_TAG = "DisplayFields";
	private static final String DISPLAY_FIELD_TAG = "DisplayField";

	/**
	 * The schema path is resolved once here; a missing or unreadable schema fails construction
	 * rather than the first open.
	 */
	public XmlConfigLoader(final Path schemaPath) {
		final Path definitionsPath = FileUtil2.getReadablePath(schemaPath);
		if (definitionsPath == null) {
			throw ThrowableUtil.wrap(String.format("XML validation FAILED :: K5 schema file not found or not accessable: '%s'", schemaPath), null);
		}
		this.schemaPath = definitionsPath;

		try {
			// This builder is reused by validateFile for every open call on this instance.
			documentBuilder = documentBuilderFactory.newDocumentBuilder();
		} catch (ParserConfigurationException ex) {
			throw ThrowableUtil.wrap("XML validation handler init error: ", ex);
		}
	}

	@Override
	public Catalog open(final Path configuration) {
		if (configuration == null) {
			throw new IllegalArgumentException("configuration");
		}
		// Validation parses the file once with the shared builder. This method then parses it
		// again with a fresh builder, and that second document is the one that is read.
		final File input = validateFile(configuration);

		// The catalog is filled only after the file has passed schema validation; any exception
		// below leaves nothing returned.
		Catalog config = new ServiceConfig();
		try {
			DocumentBuilder dBuilder = documentBuilderFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(input);
			// Normalizing merges adjacent text nodes, so later attribute and child reads see one
			// node per text run.
			doc.getDocumentElement().normalize();

			// Groups are loaded before queries. Queries refer to groups only by number, and that
			// number is not cross-checked here.
			final Collection<ContributionInfo> subjects = readAnnotationGroups(doc);
			config.loadAnnotationGroups(subjects);

			final Collection<QueryRecord> queries = readQueries(doc);
			config.loadRecords(queries);

			return config;
		} catch (XPathExpressionException ex) {
			throw ThrowableUtil.wrap("configuration file :: xPath", ex);
		} catch (ParserConfigurationException ex) {
			throw ThrowableUtil.wrap("configuration file :: parse configuration", ex);
		} catch (IOException ex) {
			throw ThrowableUtil.wrap("configuration file :: IO", ex);
		} catch (SAXException ex) {
			throw ThrowableUtil.wrap("configuration file :: parse", ex);
		}
	}

	// Annotation Group data
	private static Collection<ContributionInfo> readAnnotationGroups(final Document document)
			throws XPathExpressionException, SAXException, IOException, ParserConfigurationException {
		// LinkedHashSet keeps document order; what counts as a duplicate depends on
		// AnnotationGroupConfig's equals.
		final Collection<ContributionInfo> results = new LinkedHashSet<>();

		final XPath xPath = xPathFactory.newXPath();
		XPathExpression path = xPath.compile(ANNOTATION_GROUP_PATH);
		NodeList nodes = (NodeList)path.evaluate(document, XPathConstants.NODESET);
		for (int i = 0; i < nodes.getLength(); i++) {
			Element ag = (Element)nodes.item(i);

			String id = XmlUtil.getAttributeValue(ag, "ID");
			String name = XmlUtil.getAttributeValue(ag, "Name");
			String scale = XmlUtil.getAttributeValue(ag, "Scale");

			if (StringUtils.isBlank(id) || !NumberUtils.isNumber(id) || StringUtils.isBlank(name) || StringUtils.isBlank(scale) || !NumberUtils.isNumber(scale)) {
				throw ThrowableUtil.wrap(String.format("annotationGroup invalid :: id: %s | name: %s | scale: %s", id, name, scale), null);
			}

			// Every ID and Scale is checked before parsing, so one bad group aborts the whole load
			// instead of being skipped.
			results.add(new AnnotationGroupConfig(Integer.parseInt(id), name, Integer.parseInt(scale)));
		}

		return results;
	}

	// Query data
	private static Collection<QueryRecord> readQueries(final Document document)
			throws XPathExpressionException, SAXException, IOException, ParserConfigurationException {
		// build up result set
		final Collection<QueryRecord> results = new LinkedHashSet<>();

		final XPath xPath = xPathFactory.newXPath();
		XPathExpression path = xPath.compile(QUERY_PATH);
		NodeList queries = (NodeList)path.evaluate(document, XPathConstants.NODESET);
		for (int i = 0; i < queries.getLength(); i++) {
			Element query = (Element)queries.item(i);

			// Gather some useful stuff from attributes
			String resultId = XmlUtil.getAttributeValue(query, "ResultID");
			String name = XmlUtil.getAttributeValue(query, "Name");
			String relationIndent = XmlUtil.getAttributeValue(query, "RelationIndent");
			String annotationGroupId = XmlUtil.getAttributeValue(query, "AnnotationGroupID");

			// validate various string fields
			final SearchDomain type = SearchDomain.fromCode(name);
			if (type == null ||
					StringUtils.isBlank(resultId) || !NumberUtils.isNumber(resultId) ||
					StringUtils.isBlank(relationIndent) || !NumberUtils.isNumber(relationIndent) ||
					StringUtils.isBlank(annotationGroupId) || !NumberUtils.isNumber(annotationGroupId)) {
				throw ThrowableUtil.wrap(String.format("query invalid :: resultId: %s | name: %s | annotationGroupId: %s | relIndent: %s",
						resultId, name, annotationGroupId, relationIndent), null);
			}

			// Both field lists are validated against the query's domain, so the domain must be
			// resolved before them.
			final Collection<AddressRecord> joinFields = readJoinFields(query, type);
			final Collection<PersonRecord> displayFields = readDisplayFields(query, type);

			// and put it in our result set
			results.add(new QueryConfig2(Integer.parseInt(resultId), type, Integer.parseInt(annotationGroupId), Integer.parseInt(relationIndent), joinFields, displayFields));
		}

		return results;
	}

	/**
	 * Only direct JoinFields children of this Query are searched, then their direct JoinField
	 * children. Deeper or misnamed elements and text nodes are ignored. Several JoinFields blocks
	 * are merged.
	 */
	private static Collection<AddressRecord> readJoinFields(final Element query, final SearchDomain type)
			throws XPathExpressionException, SAXException, IOException, ParserConfigurationException {
		final Collection<AddressRecord> subjects = new LinkedHashSet<>(4);

		final NodeList childNodes = query.getChildNodes();
		for (int i = 0; i < childNodes.getLength(); i++) {
			final Node node = childNodes.item(i);

			// enter JoinFields?
			if (StringUtils.equals(node.getNodeName(), JOIN_FIELDS_TAG)) {
				final NodeList fieldNodes = node.getChildNodes();
				for (int f = 0; f < fieldNodes.getLength(); f++) {
					final Node fNode = fieldNodes.item(f);

					// process
					if (StringUtils.equals(fNode.getNodeName(), JOIN_FIELD_TAG)) {
						final String gisFieldName = XmlUtil.getAttributeValue(fNode, "GISField");
						final String serviceFieldName = XmlUtil.getAttributeValue(fNode, "ServiceField");
						if (StringUtils.isBlank(gisFieldName) || StringUtils.isBlank(serviceFieldName)) {
							throw ThrowableUtil.wrap(String.format("query join field invalid :: gisFieldName: %s | k5FieldName: %s", gisFieldName, serviceFieldName), null);
						}

						// Each field must be a known search field and also allowed for this
						// domain. Either failure aborts the whole load.
						validateJoinField(type, serviceFieldName);
						subjects.add(new JoinFieldConfig(gisFieldName, serviceFieldName));
					}
				}
			}
		}

		return subjects;
	}

	/**
	 * Same two-level walk as the join fields. Alias is optional and may be blank; Table, Name and
	 * a numeric Size are required.
	 */
	private static Collection<PersonRecord> readDisplayFields(final Element query, final SearchDomain type) {
		final Collection<PersonRecord> subjects = new LinkedHashSet<>();

		final NodeList childNodes = query.getChildNodes();
		for (int i = 0; i < childNodes.getLength(); i++) {
			final Node node = childNodes.item(i);

			// enter DisplayFields?
			if (StringUtils.equals(node.getNodeName(), DISPLAY_FIELDS_TAG)) {
				final NodeList fieldNodes = node.getChildNodes();
				for (int f = 0; f < fieldNodes.getLength(); f++) {
					final Node fNode = fieldNodes.item(f);

					// process
					if (StringUtils.equals(fNode.getNodeName(), DISPLAY_FIELD_TAG)) {
						final String k5TableName = XmlUtil.getAttributeValue(fNode, "Table");
						final String k5FieldName = XmlUtil.getAttributeValue(fNode, "Name");
						final String k5FieldNameAlias = XmlUtil.getAttributeValue(fNode, "Alias");
						final String fieldSize = XmlUtil.getAttributeValue(fNode, "Size");
						if (StringUtils.isBlank(k5TableName) || StringUtils.isBlank(k5FieldName)
								|| StringUtils.isBlank(fieldSize) || !NumberUtils.isNumber(fieldSize)) {
							throw ThrowableUtil.wrap(String.format("query display field invalid :: k5TableName: %s | k5FieldName: %s | k5FieldNameAlias: %s | fieldSize: %s",
									k5TableName, k5FieldName, k5FieldNameAlias, fieldSize), null);
						}

						// The table must be checked first. validateDisplayField dereferences the
						// resolved view, which is non-null only once this check has passed.
						validateDisplayTable(type, k5TableName);
						validateDisplayField(ResultView.fromCode(k5TableName), k5FieldName);
						subjects.add(new DisplayFieldConfig(k5TableName, k5FieldName, k5FieldNameAlias, Integer.parseInt(fieldSize)));
					}
				}
			}
		}

		return subjects;
	}

	/**
	 * An unknown code and a code that is valid but not allowed for the domain give distinct
	 * messages, so a config error can be told apart from a typo.
	 */
	private static void validateJoinField(final SearchDomain type, final String k5FieldName) {
		final SearchField criteria = SearchField.fromCode(k5FieldName);
		if (criteria == null) {
			throw ThrowableUtil.wrap(String.format("query criteria not found for query type :: k5JoinField: %s :: type: %s", k5FieldName, type), null);
		}
		if (!type.getSearchFields().contains(criteria)) {
			throw ThrowableUtil.wrap(String.format("query criteria invalid for query type :: criteria: %s :: type: %s", criteria, type), null);
		}
	}

	private static void validateDisplayTable(final SearchDomain type, final String k5TableName) {
		final ResultView table = ResultView.fromCode(k5TableName);
		if (table == null) {
			throw ThrowableUtil.wrap(String.format("query display table not found for query type :: table: %s :: type: %s", k5TableName, type), null);
		}
		if (!type.getViews().contains(table)) {
			throw ThrowableUtil.wrap(String.format("query display table invalid for query type :: criteria: %s :: type: %s", table, type), null);
		}
	}

	private static void validateDisplayField(final ResultView table, final String k5FieldName) {
		final ResultField displayField = ResultField.fromCode(k5FieldName);
		if (displayField == null) {
			throw ThrowableUtil.wrap(String.format("query display field not found for table: %s :: field: %s", table, k5FieldName), null);
		}
		if (!table.getFields().contains(displayField)) {
			throw ThrowableUtil.wrap(String.format("query display field invalid for table: %s :: field: %s", table, displayField), null);
		}
	}

	/**
	 * Checks that the configuration file is readable, is an XML file and validates against the schema.
	 *
	 * @param input
	 *            -- path to the configuration file
	 * @return the validated File
	 */
	private File validateFile(final Path input) {
		// Checks run in order: readable, then XML file, then schema. The first one that fails
		// throws.
		final Path inputPath = FileUtil2.getReadablePath(input);
		if (inputPath == null) {
			throw ThrowableUtil.wrap(String.format("file validation FAILED :: K5 configuration file not found or not accessable: '%s'", input), null);
		}

		File xml = FileUtil2.getXmlFile(inputPath);
		if (xml == null) {
			throw ThrowableUtil.create(String.format("file validation FAILED :: K5 configuration is no XML file: '%s'", inputPath));
		}

		try {
			// setup the common XML validation handler
			Validator validator = XmlSecurity.newValidator(schemaFactory.newSchema(schemaPath.toFile()));

			// and parse the XML file
			Document document = documentBuilder.parse(xml);
			DOMSource source = new DOMSource(document);
			DOMResult result = new DOMResult();
			// The inner catch labels the input as failing the schema. The outer catch covers a
			// schema or XML file that cannot be parsed at all.
			try {
				// validate against schema
				validator.validate(source, result);
			} catch (SAXException ex) {
				// Failed
				throw ThrowableUtil.wrap(String.format("XML validation FAILED :: %s%n", input), ex);
			}
		} catch (SAXException ex) {
			throw ThrowableUtil.wrap("unable to validate schema: ", ex);
		} catch (IOException ex) {
			throw ThrowableUtil.wrap("IO failure: ", ex);
		}

		return xml;
	}
}
