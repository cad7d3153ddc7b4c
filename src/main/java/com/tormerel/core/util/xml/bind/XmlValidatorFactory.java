/*
 * Builds schema validators either from an XSD file under the configuration directory or from a
 * schema located by SchemaLoader. Both paths compile the schema through XmlSecurity, log the
 * outcome and wrap the result in a SchemaXmlValidator. Any failure is logged with the
 * NO_XSD_VALIDATION code and turned into a null return. Callers therefore get null both for a null
 * location and for a schema that could not be loaded.
 */
package com.tormerel.core.util.xml.bind;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.file.FileUtil2;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.parsers.XmlSecurity;
import com.tormerel.functions.SchemaLoader;

import java.io.File;
import java.net.URL;

import javax.xml.validation.Schema;

import org.xml.sax.SAXException;

/**
 * Creates {@link IXmlValidator} instances from XML schemas.
 */
public class XmlValidatorFactory {

	private XmlValidatorFactory() {
	}

	/**
	 * Create an XML validator based on a schema file in the configuration directory
	 */
	public static IXmlValidator loadFromFile(final String schemaFileName, final boolean tolerant) {
		if (schemaFileName == null) {
			return null;
		}
		try {
			// The name is resolved against the configuration directory, and the resolved file is
			// both compiled through its URL and kept in the validator for getXsd().
			final File xsd = FileUtil.resolveRelativeFile(FileUtil.FileLocation.CONFIGURATION.getDirectory(), schemaFileName, false);
			final Schema schema = compileSchema(FileUtil2.toUrl(xsd));
			logLoaded(schemaFileName);
			return new SchemaXmlValidator(xsd, schema, tolerant);
		} catch (final Exception e) {
			logLoadFailure(schemaFileName, e);
		}
		return null;
	}

	/**
	 * Create an XML validator based on a schema located by {@link SchemaLoader}
	 */
	public static IXmlValidator loadFromResource(final String fullResourcePath, final boolean tolerant) {
		if (fullResourcePath == null) {
			return null;
		}
		try {
			final Schema schema = compileSchema(new SchemaLoader().loadSchema(fullResourcePath));
			logLoaded(fullResourcePath);
			// No file exists for a resource, so getXsd() on this validator returns null.
			return new SchemaXmlValidator(null, schema, tolerant);
		} catch (final Exception e) {
			logLoadFailure(fullResourcePath, e);
		}
		return null;
	}

	private static void logLoaded(final String location) {
		if (Logs.XML.isDebugEnabled()) {
			Logs.XML.debug("Loaded the XML Schema " + location);
		}
	}

	private static void logLoadFailure(final String location, final Exception e) {
		final UncheckedException logException = ThrowableUtil.wrapWithCode(
				"Failed to parse the schema file " + location + ". Skip further XML validations related to this schema.", e,
				LOG_ERROR_CODE.NO_XSD_VALIDATION);
		logException.log();
	}

	/**
	 * Synchronized on the class, so at most one schema is compiled at a time across all callers of
	 * both load methods.
	 */
	private static synchronized Schema compileSchema(final URL xsdUrl) throws SAXException {
		return XmlSecurity.newSchema(XmlSecurity.newSchemaFactory(), xsdUrl);
	}
}
