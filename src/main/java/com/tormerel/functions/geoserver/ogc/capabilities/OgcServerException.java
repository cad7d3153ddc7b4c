package com.tormerel.functions.geoserver.ogc.capabilities;

/**
 * An exception report (ServiceExceptionReport, ows:ExceptionReport) an OGC server answered a
 * request with; the message holds the codes and texts of the report.
 */
public class OgcServerException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public OgcServerException(String report) {
        super(report);
    }
}
