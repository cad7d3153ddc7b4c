/*
 * Gets the distinct values of one field by sending a generateRenderer request with a unique-value
 * classification on that field and the task's where clause. The values are then read from the
 * returned unique value infos. getDataSource builds the CommGenerateRenderer once and caches it,
 * and buildRest and getLow share that instance. prepareRetry drops it, so a retry builds and logs
 * a new request.
 */
package com.tormerel.functions.geoserver.agsrest.map.layer.task.distinct;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommGenerateRenderer;
import com.tormerel.comm.beans.esri.Enum_Classification_Type;
import com.tormerel.comm.beans.esri.Type_Classification_Unique;
import com.tormerel.comm.beans.esri.Type_Unique_Value_Info;
import com.tormerel.comm.beans.maps.Type_Request_Generate_Renderer;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.QueryFilter;

import java.util.List;

/**
 * Leveraging the generateRendering AGS REST operation to retrieve the 
 * distinct values of a layer or table.
 */
public class RendererDistinctQuery extends AbstractDistinctValuesTask {

	/**
	 * This is the cached request; null means getDataSource builds it again.
	 */
	private CommGenerateRenderer renderer;


	public RendererDistinctQuery(final AgsRestDataStore dataStore, final AbstractField var,
			final ResultDescription info, final Filter2 fc, final boolean distinct) {
		super(dataStore, var, info, fc, distinct);
	}

	@Override
	protected void prepareRetry() {
		this.renderer = null;
	}

	protected CommGenerateRenderer getDataSource() {
		if(renderer == null) {
			final QueryableLayer layer = getLayer();
			getLog().addMessage("Layer/table "+layer.toString()+", id "+layer.getIdentifier());
			final Type_Request_Generate_Renderer m = new Type_Request_Generate_Renderer();
			final Type_Classification_Unique def = new Type_Classification_Unique();
			// The classification covers a single field, named by getLayerId, so each unique value
			// info stands for one distinct value of that field.
			def.getUniqueValueFields().add(getLayerId());
			def.setType(Enum_Classification_Type.UNIQUE_VALUE_DEF);
			m.setClassificationDef(def);

			final String where = getWhereClause();
			m.setWhere(where);
			getLog().addMessage("retrieving (using the generateRenderer method) the distinct values of field "+getLayerId() + " where "+where);
			// The layer's native query ID and its dynamic flag decide which layer the endpoint
			// addresses.
			this.renderer = new CommGenerateRenderer(RequestContext.getInstance(), getEndpoint(), layer.getNativeQueryID(), isDynamic(layer), getAuthentication(), m);
		}

		return renderer;
	}

	@Override
	protected void getLow() {
		final List<String> values = fetchUniqueValues();
		getLog().addMessage("found " + values.size() + " distinct values");
		// The values are handed on as an array in the order the response listed them.
		setValues(values.toArray(new String[values.size()]));
	}

	private List<String> fetchUniqueValues() {
		final List<Type_Unique_Value_Info> uniqueValueInfos = getDataSource()
				.getResponseREST().getUniqueValueInfos();
		return DistinctValueUtil.toValues(uniqueValueInfos);
	}

	@Override
	protected ACommRest buildRest() {
		return getDataSource();
	}
}
