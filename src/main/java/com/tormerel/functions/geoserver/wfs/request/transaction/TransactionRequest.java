/*
 * Base class for a WFS Transaction request, always sent as POST, which turns a WfsPayload into the
 * request body and collects the edit results of each operation. getPostBody serialises the
 * payload's XML, lets subclasses adjust it through postProcessBody, and encodes it as UTF-8.
 * readResponseDocument fetches a DOM response for subclasses to parse. Subclasses implement
 * performTransaction and record results through the add methods, which callers then read back as
 * unmodifiable lists. The create, update and delete batches are exposed only through protected
 * getters.
 */
package com.tormerel.functions.geoserver.wfs.request.transaction;

import com.tormerel.comm.beans.feat.Type_Edit_Result;
import com.tormerel.core.config.project.Url_Encoding_List;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.net.ContentBytes;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.dom.DomResponse;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.functions.geoserver.ogc.config.OGCConfigElement;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;
import com.tormerel.functions.geoserver.wfs.operation.WfsOperation;
import com.tormerel.functions.geoserver.wfs.request.AbstractWfsRequest;
import com.tormerel.functions.geoserver.wfs.xml.WfsPayload;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Element;

public abstract class TransactionRequest extends AbstractWfsRequest implements TransactionResultHolder {

	/**
	 * The result lists start empty and grow only through the add methods; the getters wrap them in
	 * unmodifiable views, so results added later still show through a list returned earlier.
	 */
	private final List<Type_Edit_Result> createResults;
	private final List<Type_Edit_Result> updateResults;
	private final List<Type_Edit_Result> deleteResults;
	private final BaseEditBatch<AbstractEditingQuery> createSource;
	private final BaseEditBatch<AbstractEditingQuery> updateSource;
	private final BaseEditBatch<AbstractEditingQuery> deleteSource;
	protected final WfsPayload bodyBuilder;
	
	public TransactionRequest(WfsCapabilitiesParser<? extends OGCConfigElement> capabilitiesParser, Url_Encoding_List encoding, 
			BaseEditBatch<AbstractEditingQuery> createSource, BaseEditBatch<AbstractEditingQuery> deleteSource,
			BaseEditBatch<AbstractEditingQuery> updateSource,
			WfsPayload bodyBuilder) {
		super(capabilitiesParser, WfsOperation.TRANSACTION, RequestMethod.POST, encoding);
		this.createResults = new ArrayList<>();
		this.updateResults = new ArrayList<>();
		this.deleteResults = new ArrayList<>();
		this.createSource = createSource;
		this.deleteSource = deleteSource;
		this.updateSource = updateSource;
		this.bodyBuilder = bodyBuilder;		
	}
	
	@Override
	public ContentBytes getPostBody() {
		try {
			// Subclasses can rewrite the serialised XML through postProcessBody before it is
			// encoded.
			String xml = postProcessBody(bodyBuilder.getXmlString());
			// The bytes are computed once here and captured by the lambda, so every read of the
			// returned ContentBytes yields the same array; an unsupported charset name surfaces as
			// an IOException and is wrapped as an unchecked exception.
			byte[] bytes = xml.getBytes(CharsetType.UTF_8.getCharsetName()); //$NON-NLS-1$
			return () -> {return bytes;};
		} catch (IOException | TransformerException e) {
			throw ThrowableUtil.wrap("failed to convert the WFS Transaction request to input stream", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Hook that returns the XML unchanged by default.
	 */
	protected String postProcessBody(String xml) {
		return xml;
	}
	
	protected WFSConfigElement getTransactionElement() {
		// getRequestObject delegates here, so calling it on a subclass that does not override this
		// method ends in an UncheckedException.
		throw new UncheckedException("Transaction requests must Override the getPostBody() method!", null, null); //$NON-NLS-1$
	}
	
	protected Element readResponseDocument() {
		// Asks for a DOM response; any other response type, including null, becomes an exception
		// instead of being returned.
		AUrlResponse resp = super.fetchResponse(AUrlResponse.RESPONSE_TYPE.DOM);
		if(resp instanceof DomResponse) {
			return ((DomResponse)resp).getDocument().getDocumentElement();
		}
		else {
			throw ThrowableUtil.create("WFS Editing Response is different than expected, please check the previous log entries for problems."); //$NON-NLS-1$
		}
	}
	
	/**
	 * {@inheritDoc}
	 * **/
	@Override
	public ConnectionConfig getConnectionConfig() {
		return ConnectionConfig.of(ConnectorType.CONNECTOR_WFS, ConnectionMode.EXTERNAL_MEDIUM);
	}

	@Override
	protected Map<IParameterDescription<?>, String> getParameters() {
		// No key-value parameters are supplied; the request content comes from getPostBody.
		return Collections.emptyMap();
	}
	
	@Override
	public List<Type_Edit_Result> getCreateResults() {
		return Collections.unmodifiableList(createResults);
	}

	@Override
	public void addCreateResults(List<Type_Edit_Result> createResults) {
		// Create results are added as a whole list, in the given order, while update and delete
		// results are added one at a time.
		this.createResults.addAll(createResults);
	}

	@Override
	public List<Type_Edit_Result> getUpdateResults() {
		return Collections.unmodifiableList(updateResults);
	}
	
	@Override
	public void addUpdateResult(Type_Edit_Result updateResult) {
		this.updateResults.add(updateResult);
	}

	@Override
	public List<Type_Edit_Result> getDeleteResults() {
		return Collections.unmodifiableList(deleteResults);
	}
	
	@Override
	public void addDeleteResult(Type_Edit_Result deleteResult) {
		this.deleteResults.add(deleteResult);
	}
	
	protected BaseEditBatch<AbstractEditingQuery> getCreateSource() {
		return createSource;
	}

	protected BaseEditBatch<AbstractEditingQuery> getUpdateSource() {
		return updateSource;
	}

	protected BaseEditBatch<AbstractEditingQuery> getDeleteSource() {
		return deleteSource;
	}
	
	/**
	 * Builds a result entry, e.g. createResult(id, false) gives an entry carrying that id with
	 * success set to false; the method is static and usable for results of any operation.
	 */
	public static Type_Edit_Result createResult(String globalId, boolean success) {
		Type_Edit_Result createResult = new Type_Edit_Result();
		createResult.setSuccess(success);
		createResult.setGlobalId(globalId);
		return createResult;
	}

	/**
	 * {@inheritDoc}
	 * **/
	@Override
	protected Object getRequestObject() {
		return getTransactionElement();
	}
}
