/*
 * Uses the generateRenderer REST operation with a unique value classification to get the value
 * combinations of up to three fields of one layer or table, with their counts. The constructor
 * fixes everything the request needs: the where clause, the endpoint, the native query id and the
 * ChildLayer flag. getHigh builds and caches the CommGenerateRenderer until prepareRetry clears
 * it. getLow stores the unique value infos from the answer.
 */
package com.tormerel.functions.geoserver.agsrest.map.featurequery;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommGenerateRenderer;
import com.tormerel.comm.beans.esri.Enum_Classification_Type;
import com.tormerel.comm.beans.esri.Type_Classification_Unique;
import com.tormerel.comm.beans.esri.Type_Unique_Value_Info;
import com.tormerel.comm.beans.maps.Type_Request_Generate_Renderer;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.geoserver.ChildLayer;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;
import com.tormerel.functions.geoserver.info.data.LayerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Leveraging the generateRendering AGS REST operation to retrieve the 
 * unique values for some fields including the count number of a layer or table.
 */
public class UniqueValueCountQuery extends AuthRestOperation {

	private CommGenerateRenderer renderer;
	
	private final AbstractRestService<? extends AEndpointEsriService> endpoint;
	
	private final List<String> uniqueFields;
	
	private final String whereClause;
	
	private final String nativeQueryId;
	
	private final boolean isFeatureService;
	
	private List<Type_Unique_Value_Info> uniqueValueInfos;

	public UniqueValueCountQuery(final MapServiceRest host, 
			final SpatialLayer<?> layer, final List<String> uniqueFields, final Condition cond) {
		super(host);
		// Copied, so later changes to the caller's list do not alter which fields are requested.
		this.uniqueFields = new ArrayList<String>(uniqueFields);
		// The condition is rendered once, in the layer's SQL syntax, at construction time.
		this.whereClause = cond.toString(layer.getSqlSyntax());
		this.endpoint = host.getEsriEndpoint();
		this.nativeQueryId = layer.getNativeQueryID();
		// Passed as the flag argument of CommGenerateRenderer next to the native query id.
		isFeatureService = layer instanceof ChildLayer;
	}

	
	@Override
	protected void prepareRetry() {
		this.renderer = null;
	}

	protected CommGenerateRenderer getHigh() {
		if(renderer == null) {
			final Type_Request_Generate_Renderer m = new Type_Request_Generate_Renderer();
			final Type_Classification_Unique def = new Type_Classification_Unique();
			// at most the first three fields are used
			for(int i=0; i<Math.min(3, uniqueFields.size()); i++) {
				// Example: fields [A, B, C, D] request A, B and C, while fields [A] request only
				// A.
				def.getUniqueValueFields().add(uniqueFields.get(i));
			}
			def.setType(Enum_Classification_Type.UNIQUE_VALUE_DEF);
			m.setClassificationDef(def);

			final String where = whereClause;
			m.setWhere(where);
			// The log names all given fields, including any beyond the third that the request
			// leaves out.
			getLog().addMessage("retrieving (using the generateRenderer method) the feature counts fors field "+uniqueFields + " where "+where);
			this.renderer = new CommGenerateRenderer(RequestContext.getInstance(), endpoint.getEsriService(), nativeQueryId, isFeatureService, getAuthentication(), m);
		}

		return renderer;
	}

	@Override
	protected void getLow() {
		// uniqueValueInfos stays null until getLow has run.
		this.uniqueValueInfos = getHigh().getResponseREST().getUniqueValueInfos();
	}

	public List<Type_Unique_Value_Info> getUniqueValueInfos() {
		return uniqueValueInfos;
	}

	@Override
	protected RestOperationType getOperationType() {
		return RestOperationType.GenerateRenderer;
	}
	
	@Override
	protected ACommRest buildRest() {
		return getHigh();
	}

	@Override
	protected RestOperationType isInclusive() {
		return getOperationType();
	}

	/**
	 * The unique value infos of the answer, as {@link #getUniqueValueInfos()}.
	 */
	public List<Type_Unique_Value_Info> getValueInfos() {
		return getUniqueValueInfos();
	}
}
