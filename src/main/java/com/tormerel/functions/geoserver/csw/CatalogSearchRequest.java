/*
 * Wraps a catalog search as a SOAP request whose body is a marshalled CSW GetRecords. The
 * GetRecords object is built once in the constructor from the search term and output schema, with
 * fixed paging and result type, and CatalogQueryBuilder supplies its query. getBodyContent
 * marshals it again on each call, and the header is left empty.
 */
package com.tormerel.functions.geoserver.csw;

import com.tormerel.comm.beans.wocomm_cs.GET_CATALOG_SEARCH_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.soap.caller.CatalogSearchCaller;
import com.tormerel.core.util.soap.v12.SoapEnvelopeRequest;
import com.tormerel.functions.geoserver.catalog.xml.IsoMarshaller;

import java.math.BigInteger;

import net.opengis.csw.v_2_0_2.GetRecords;
import net.opengis.csw.v_2_0_2.ObjectFactory;
import net.opengis.csw.v_2_0_2.ResultType;

import org.w3c.dom.Element;

public class CatalogSearchRequest extends SoapEnvelopeRequest<Element> {
	private static final ObjectFactory factory = new ObjectFactory();

	private final GetRecords getRecords;

	public CatalogSearchRequest(final GET_CATALOG_SEARCH_Client related, final CatalogSearchCaller caller,
			final OutputSchema outputSchema) {
		super(caller);

		this.getRecords = buildGetRecords(related, outputSchema);
	}

	/**
	 * The request to the catalog service the session's GeoServer settings name for the search; that
	 * service is a SOAP configuration.
	 */
	public CatalogSearchRequest(final GET_CATALOG_SEARCH_Client related,
			final com.tormerel.core.util.soap.service.SoapService catalogService, final OutputSchema outputSchema) {
		// The service is cast to SoapConfiguration, so a SoapService of any other kind fails here
		// with ClassCastException.
		super((com.tormerel.core.util.soap.common.SoapConfiguration) catalogService);

		this.getRecords = buildGetRecords(related, outputSchema);
	}

	@Override
	public Element getHeaderContent() {
		return null;
	}

	@Override
	public Element getBodyContent() {
		// The output schema stored on the GetRecords object is passed to the marshaller together
		// with the object.
		return IsoMarshaller.marshal(this.getRecords, getRecords.getOutputSchema());
	}

	private static GetRecords buildGetRecords(final GET_CATALOG_SEARCH_Client related,
			final OutputSchema outputSchema) {

		final GetRecords getRecords = new GetRecords();
		setOutputSchema(outputSchema, getRecords);
		setPaging(getRecords);
		setResultType(getRecords);
		setQuery(related, outputSchema, getRecords);

		return getRecords;
	}

	private static void setOutputSchema(final OutputSchema outputSchema, final GetRecords getRecords) {
		getRecords.setOutputFormat(getRecords.getOutputFormat());
		// When the schema's namespace is void, the GetRecords output schema is left unset.
		if (!Objects.isVoid(outputSchema.getNamespace())) {
			getRecords.setOutputSchema(outputSchema.getNamespace());
		}
	}

	private static void setPaging(final GetRecords getRecords) {
		// Asks only for the first 500 matches; start position 1 is the first record.
		getRecords.setMaxRecords(BigInteger.valueOf(500));
		getRecords.setStartPosition(BigInteger.valueOf(1));
	}

	private static void setResultType(final GetRecords getRecords) {
		// RESULTS asks for the records themselves rather than only a hit count.
		getRecords.setResultType(ResultType.RESULTS);
	}

	private static void setQuery(final GET_CATALOG_SEARCH_Client related, final OutputSchema outputSchema,
			final GetRecords getRecords) {
		getRecords.setAbstractQuery(factory.createQuery(CatalogQueryBuilder.buildQuery(related, outputSchema)));
	}
}
