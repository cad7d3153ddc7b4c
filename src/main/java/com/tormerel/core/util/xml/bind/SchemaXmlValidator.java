/*
 * Immutable holder that pairs a compiled XSD Schema with the file it came from and a tolerance
 * flag; the file is null when XmlValidatorFactory loads the schema from a resource.
 */
package com.tormerel.core.util.xml.bind;

import java.io.File;

import javax.xml.validation.Schema;

public class SchemaXmlValidator implements IXmlValidator {
	private final File xsdFile;
	private final Schema schema;
	private final boolean tolerant;

	SchemaXmlValidator(final File xsdFile, final Schema schema, final boolean tolerant) {
		this.xsdFile = xsdFile;
		this.schema = schema;
		this.tolerant = tolerant;
	}

	@Override
	public Schema getSchema() {
		return schema;
	}

	@Override
	public File getXsd() {
		return xsdFile;
	}

	@Override
	public boolean isTolerant() {
		return tolerant;
	}
}
