/*
 * Describes the csw:Record output schema, using the dc11 XSL files for result lists and single
 * records.
 */
package com.tormerel.functions.geoserver.csw;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;

import java.io.File;

public class Dc11OutputSchema implements OutputSchema {

    private static final String NAMESPACE = "";
    /**
     * Qualified name that the query builders turn into the record type name.
     */
    private static final String TYPE_NAME = "csw:Record";

    /**
     * Both stylesheets are resolved once, when the class loads, against the configuration
     * directory.
     */
    private final static File listXsl = FileUtil.resolveRelativeFile(FileUtil.FileLocation.CONFIGURATION.getDirectory(),
	    "xsl/dc11_xmllist.xsl", false);

    private final static File metadataXsl = FileUtil.resolveRelativeFile(
	    FileUtil.FileLocation.CONFIGURATION.getDirectory(), "xsl/dc11_metadata.xsl", false);

    @Override
    public String getNamespace() {
	return NAMESPACE;
    }

    @Override
    public String getTypeName() {
	return TYPE_NAME;
    }

    @Override
    public File getXsl(final CSWResponseType cswResponseType) {
	// A null or unlisted response type throws a wrapped error coded FILE_NOT_FOUND instead of
	// returning a file.
	if (cswResponseType == CSWResponseType.GET_RECORDS)
	    return listXsl;
	else if (cswResponseType == CSWResponseType.GET_RECORD_BY_ID)
	    return metadataXsl;
	else
	    throw ThrowableUtil.wrapWithCode("unhandled CSWResponseType: " + cswResponseType, null,
		    LOG_ERROR_CODE.FILE_NOT_FOUND);
    }

    @Override
    public String toString() {
	return "OutputSchemaDC11";
    }
}
