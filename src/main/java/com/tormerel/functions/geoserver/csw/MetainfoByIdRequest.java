/*
 * Wraps a CSW GetRecordById for one metainfo id in a SOAP request. The constructor builds the
 * record request once, getBodyContent marshals it to a DOM element on each call, and no header is
 * sent.
 */
package com.tormerel.functions.geoserver.csw;

import com.tormerel.comm.beans.wocomm_cs.GET_METAINFO_BY_ID_Client;
import com.tormerel.core.util.soap.caller.MetainfoCaller;
import com.tormerel.core.util.soap.v12.SoapEnvelopeRequest;
import com.tormerel.functions.geoserver.catalog.xml.IsoMarshaller;

import javax.xml.namespace.QName;

import net.opengis.csw.v_2_0_2.ElementSetName;
import net.opengis.csw.v_2_0_2.ElementSetType;
import net.opengis.csw.v_2_0_2.GetRecordById;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.w3c.dom.Element;

public class MetainfoByIdRequest extends SoapEnvelopeRequest<Element> {
	private final GetRecordById getRecordById;

	public MetainfoByIdRequest(final GET_METAINFO_BY_ID_Client related,
			final MetainfoCaller caller,
			final OutputSchema outputSchema) {
		super(caller);

		this.getRecordById = buildGetRecordById(related, outputSchema);
	}

	@Override
	public Element getHeaderContent() {
		return null;
	}

	@Override
	public Element getBodyContent() {
		return IsoMarshaller.marshal(this.getRecordById, getRecordById.getOutputSchema());
	}

	private static GetRecordById buildGetRecordById(final GET_METAINFO_BY_ID_Client related,
			final OutputSchema outputSchema) {

		final GetRecordById result = new GetRecordById();
		result.setOutputFormat(result.getOutputFormat());
		// An empty namespace leaves GetRecordById's own output schema untouched; getBodyContent
		// then passes whatever that is to the marshaller.
		if (StringUtils.isNotEmpty(outputSchema.getNamespace())) {
			result.setOutputSchema(outputSchema.getNamespace());
		}
		// Exactly one id is requested, the client's metainfo id.
		result.getIds().add(related.getId_Metainfo());
		result.setElementSetName(buildElementSetName(outputSchema));

		return result;
	}

	/**
	 * Built the same way as CatalogQueryBuilder's element set name: the schema's type name with a
	 * FULL element set.
	 */
	private static ElementSetName buildElementSetName(final OutputSchema outputSchema) {
		final ElementSetName elementSetName = new ElementSetName();
		elementSetName.getTypeNames().add(QName.valueOf(outputSchema.getTypeName()));
		elementSetName.setValue(ElementSetType.FULL);

		return elementSetName;
	}

	@Override
	public String toString() {
		final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);

		// The string form identifies the request only by its target URL and the requested ids.
		tsb.append(getUrlWorker().getUrl());
		tsb.append(this.getRecordById.getIds());

		return tsb.toString();
	}
}
