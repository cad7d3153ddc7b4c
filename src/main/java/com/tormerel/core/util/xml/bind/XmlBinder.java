package com.tormerel.core.util.xml.bind;

import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.output.resource.Resource2;
import com.tormerel.core.util.parsers.XmlSecurity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.validation.Schema;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Provides functionality for marshaling / unmarshalling and validating files.
 * 
 */
public class XmlBinder {
  private static final String       MARSHALL_FAILURE_PREFIX   = "Failed to marshall ";
  private static final String       UTF8_ENCODING = "UTF-8";

  private final JAXBContext jaxbContext;
  protected final XmlNamespacePrefixMapper namespacePrefixMapper;
  private final IXmlValidator             validator;

  /**
   * The path is a JAXB context path, one or more package names separated by colons. A null
   * validator means unmarshalling never checks against a schema.
   */
  public XmlBinder(IXmlValidator validator, String path) {
    try {
      this.validator = validator;
      // This class's loader is used so that the packages named in the path are found even under a
      // different context loader.
      jaxbContext = JAXBContext.newInstance(path, getClass().getClassLoader()); // NOSONAR
      namespacePrefixMapper = new XmlNamespacePrefixMapper();
    }
    catch (JAXBException e) {
      throw new UncheckedException("Can not initialize JAXB", e, LOG_ERROR_CODE.MISSING_LIBRARY);
    }
  }

  /**
   * Marks the source validated before parsing so its event collector is created in validating
   * mode. A failure is reported and turned into false.
   */
  private boolean tryUnmarshal(XmlSourceContract source, XmlUnmarshallCallback callback) {
    try {
      source.markValidated();
      source.unmarshalWithSchema(getSchema(), callback);
      return true;
    }
    catch (JAXBException e) {
      ErrorUtil.handleThrowable(e);
      return false;
    }
  }

  private void unmarshalOrFail(XmlSourceContract source, XmlUnmarshallCallback callback) {
    try {
      source.unmarshalWithSchema(getSchema(), callback);
    }
    catch (JAXBException e) {
      // Only a JAXBException is recovered; a runtime error from the source or the callback passes
      // straight through.
      handleParseError(source, callback, e);
    }
  }

  private void handleParseError(XmlSourceContract source, XmlUnmarshallCallback callback, JAXBException e) {
    if (validator == null) {
      // With no validator there is no schema, so a failure here is a plain parse error.
      throw ThrowableUtil.wrapWithCode("The XML data can not be parsed", e,
          CLIENT_ERROR_CODE.CAN_NOT_PARSE_XML);
    }
    else if (validator.isTolerant()) {
      unmarshalTolerant(source, callback, e);
    }
    else {
      throw ThrowableUtil.wrapWithCode(getValidationMessage(), e, CLIENT_ERROR_CODE.CAN_NOT_PARSE_XML);
    }
  }

  private void unmarshalTolerant(XmlSourceContract source, XmlUnmarshallCallback callback, JAXBException e) {
    // The validation failure is only logged; the caller sees an error only if the retry below also
    // fails.
    ThrowableUtil.wrapWithCode(getValidationMessage(), e, LOG_ERROR_CODE.CAN_NOT_VALIDATE_XML).log();

    try {
      // attempt parsing the XML again without the schema
      source.unmarshalWithSchema(null, callback);
    }
    catch (JAXBException ex) {
      throw ThrowableUtil.wrapWithCode("The XML data can not be parsed", ex, CLIENT_ERROR_CODE.CAN_NOT_PARSE_XML);
    }
  }

  private String getValidationMessage() {
    // Calls the validator a second time, so the reported file may differ if the validator returns
    // a different one.
    if (getValidatorSchemaFile() != null) {
      return "The XML data can not be validated against " + getValidatorSchemaFile().getAbsolutePath();
    }
    else {
      return "The XML data can not be validated, schema: " + getSchema();
    }
  }

  /**
   * Validates XML file against the defined XSD schema.
   * 
   * @param resource
   *          to unmarshal from
   * @param callback
   *          to be used to process unmarshalled results
   * @return true if XML matches XSD schema. False otherwise.
   */
  public boolean validateFile(Resource2 resource, XmlUnmarshallCallback callback) {
    return tryUnmarshal(new XmlFileSource(jaxbContext, resource), callback);
  }

  public boolean validateStream(InputStream stream, XmlUnmarshallCallback callback) {
    return tryUnmarshal(new XmlStreamSource(jaxbContext, stream), callback);
  }

  /**
   * Unmarshalls XML file (in UTF-8 encoding) into specified object type. All unmarshalled results are sent to the
   * predefined callback function. Additionally schema validation is performed. If validation fails, the exception is
   * thrown.<br>
   * Schema validation can run in tolerant mode (if {@link IXmlValidator#isTolerant()}. In that case, if the schema
   * validation fails, the file will be parsed without XSD and a warning message will be logged.
   * 
   * @param resource
   *          to be read from
   * @throws {@link
   *           UncheckedException} if unmarshalling fails
   */
  public void unmarshalFile(Resource2 resource, XmlUnmarshallCallback callback) {
    unmarshalOrFail(new XmlFileSource(jaxbContext, resource), callback);
  }

  /**
   * Similar to {@link #unmarshalFile(Resource2, XmlUnmarshallCallback)} with fail on error recovery, but works on an
   * already parsed document Node.
   * 
   * @see #unmarshalFile(Resource2, XmlUnmarshallCallback)
   */
  protected void unmarshalNode(Node node, XmlUnmarshallCallback callback, ValidationEventCollector eventHandler) {
    unmarshalOrFail(new XmlNodeSource(jaxbContext, node, eventHandler), callback);
  }

  /**
   * Similar to {@link #unmarshalFile(Resource2, XmlUnmarshallCallback)} with fail on error recovery, but works on an
   * XML string.
   * 
   * @see #unmarshalFile(Resource2, XmlUnmarshallCallback)
   */
  protected void unmarshalString(String xmlString, XmlUnmarshallCallback callback) {
    unmarshalOrFail(new XmlStringSource(jaxbContext, xmlString), callback);
  }

  protected void unmarshalStream(InputStream stream, XmlUnmarshallCallback callback) {
    unmarshalOrFail(new XmlStreamSource(jaxbContext, stream), callback);
  }

  /**
   * Marshals object into formatted XML.
   * 
   * @param o
   *          object to be marshalled
   * @param namespaces
   *          namespaces to be set on the document tag
   * @return XML string representing o
   */
  public String marshalToPrettyString(Object o, QName... namespaces) {
    return marshalToString(o, true, namespaces);
  }

  /**
   * Adapters and properties come from the overridable hooks, so subclasses can extend every
   * marshal call.
   */
  public String marshalToString(Object o, boolean pretty, QName... namespaces) {
    try {
      StringWriter sw = new StringWriter();
      Marshaller m =
          new MarshallerBuilder(jaxbContext).setPrefixMapper(namespacePrefixMapper).setFormattedOutput(pretty)
              .setNamespaces(namespaces).setAdapters(getAdapters()).addProperties(getProperties()).build();
      m.marshal(o, sw);
      return sw.toString();
    }
    catch (JAXBException e) {
      // The message includes o.toString(), so a null o throws NullPointerException here instead.
      throw new UncheckedException(MARSHALL_FAILURE_PREFIX + o.toString(), e, LOG_ERROR_CODE.CAN_NOT_GENERATE_XML);
    }
  }

  public String marshalToStringUsingStream(Object o, QName... namespaces) {
    try {
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      Marshaller m =
          new MarshallerBuilder(jaxbContext).setPrefixMapper(namespacePrefixMapper).setNamespaces(
              namespaces).setAdapters(getAdapters()).addProperties(getProperties()).build();
      m.marshal(o, byteStream);
      // The bytes are decoded as UTF-8, assuming the marshaller writes UTF-8 by default.
      return byteStream.toString(UTF8_ENCODING);
    }
    catch (JAXBException | UnsupportedEncodingException e) {
      throw new UncheckedException(MARSHALL_FAILURE_PREFIX + o.toString(), e, LOG_ERROR_CODE.CAN_NOT_GENERATE_XML);
    }
  }

  /**
   * Marshals object into XML and produces DOM tree element. Generated elements can be attached to container DOM tree.
   * 
   * @param o
   *          object to be marshalled
   * @return DOM element representing o
   */
  public Element marshalToElement(Object o) {
    try {
      // The document builder comes from XmlSecurity; namespace awareness is needed to keep
      // prefixed elements correct in the DOM.
      Document doc =
          XmlSecurity.newDocument(XmlSecurity
              .newNamespaceAwareDocumentBuilderFactory());
      Marshaller m =
          new MarshallerBuilder(jaxbContext).setPrefixMapper(namespacePrefixMapper).setFormattedOutput(
          true).setAdapters(getAdapters()).addProperties(getProperties()).build();
      m.marshal(o, doc);
      // The element still belongs to the new document; it must be imported or adopted before
      // adding it to another tree.
      return doc.getDocumentElement();
    }
    catch (JAXBException | ParserConfigurationException e) {
      throw new UncheckedException(MARSHALL_FAILURE_PREFIX + o.toString(), e, LOG_ERROR_CODE.CAN_NOT_GENERATE_XML);
    }
  }

  /**
   * A new empty map on each call; override to register adapters keyed by adapter class.
   */
  protected Map<Class, Object> getAdapters() {
    return new HashMap<>();
  }

  protected Map<String, Object> getProperties() {
    return new HashMap<>();
  }

  protected File getValidatorSchemaFile() {
    if (validator == null) {
      return null;
    }
    else {
      return validator.getXsd();
    }
  }

  /**
   * Null when there is no validator, which switches validation off in the unmarshaller.
   */
  private Schema getSchema() {
    if (validator == null) {
      return null;
    }
    else {
      return validator.getSchema();
    }
  }

}
