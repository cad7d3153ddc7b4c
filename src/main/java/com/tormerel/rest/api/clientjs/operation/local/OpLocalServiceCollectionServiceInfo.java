/*
 * Lists the local services, static and dynamic, as one PJSON collection of service-info entries.
 * newInstance splits a pair of endpoint collections, left for static and right for dynamic, into
 * two fields that getResource reads on each call. Static entries are added first, then dynamic
 * ones, and each group is sorted by natural order. A dynamic entry also gets an Esri proxy link
 * when the proxy is initialized and has an endpoint for it.
 */
package com.tormerel.rest.api.clientjs.operation.local;

import com.tormerel.rest.api.clientjs.dto.ERestResponseFormat;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalStatic;
import com.tormerel.rest.api.clientjs.esri.EsriResourceProxy;
import com.tormerel.rest.api.clientjs.esri.configuration.IEsriResourceProxyEndpoint;
import com.tormerel.rest.api.clientjs.operation.AServiceOperation;
import com.tormerel.rest.api.clientjs.resource.IRestResourceResult;
import com.tormerel.rest.api.clientjs.resource.proxy.RestResourceProxy;
import com.tormerel.rest.api.clientjs.resource.local.RestResourceResultLocalCollectionServiceInfo;
import com.tormerel.rest.api.clientjs.resource.local.RestResourceResultLocalServiceInfoDynamic;
import com.tormerel.rest.api.clientjs.resource.local.RestResourceResultLocalServiceInfoStatic;
import com.tormerel.rest.api.clientjs.session.EndpointHttpContext;

import java.util.Collection;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.lang3.tuple.Pair;

public class OpLocalServiceCollectionServiceInfo extends AServiceOperation {
	
	/**
	 * Neither collection is null-checked, and getResource streams both, so each must be non-null.
	 * An empty collection simply adds no entries.
	 */
	private Collection<IServiceEndpointLocalStatic> staticEndpoints;
	private Collection<IServiceEndpointLocalDynamic> dynamicEndpoints;
	
	
	private OpLocalServiceCollectionServiceInfo(EndpointHttpContext context, 
			Collection<IServiceEndpointLocalStatic> staticEndpoints, Collection<IServiceEndpointLocalDynamic> dynamicEndpoints, 
			MultivaluedMap<String, String> queryParams) {

		super(context, queryParams, ERestResponseFormat.PJSON);
		
		this.staticEndpoints = staticEndpoints;
		this.dynamicEndpoints = dynamicEndpoints;
	}
	
	
	public static OpLocalServiceCollectionServiceInfo newInstance(EndpointHttpContext context,
			Pair<Collection<IServiceEndpointLocalStatic>, Collection<IServiceEndpointLocalDynamic>> endpoints,
			MultivaluedMap<String, String> queryParams) {

		// A null pair fails here with a NullPointerException when getLeft is called.
		return new OpLocalServiceCollectionServiceInfo(context, endpoints.getLeft(), endpoints.getRight(), queryParams); 
	}
	
	
	@Override
	protected IRestResourceResult getResource() {

		RestResourceResultLocalCollectionServiceInfo collection = new RestResourceResultLocalCollectionServiceInfo(getResponseFormat());

		// sorted() uses natural ordering, so the endpoints must be Comparable or the sort throws
		// ClassCastException. Collecting into a list before the loop keeps the sorted order, and
		// the adds then run one at a time.
		for (IServiceEndpointLocalStatic staticEndpoint : staticEndpoints.parallelStream().sorted().collect(Collectors.toList())) {			
			collection.add(new RestResourceResultLocalServiceInfoStatic(staticEndpoint));
		}

		for (IServiceEndpointLocalDynamic dynamic : dynamicEndpoints.parallelStream().sorted().collect(Collectors.toList())) {
			RestResourceResultLocalServiceInfoDynamic resource = new RestResourceResultLocalServiceInfoDynamic(dynamic);
			// The proxy lookup is skipped while the Esri proxy is not initialized. A null lookup
			// result leaves the entry without a proxy link instead of failing.
			if (EsriResourceProxy.isInitialized()) {
				IEsriResourceProxyEndpoint proxy = EsriResourceProxy.getProxyInstance().getEndpoint(resource);
				if (proxy != null) {
					resource.setEsriProxyEndpoint(new RestResourceProxy(proxy));					
				}
			}
			collection.add(resource);
		}

		return collection;
	}


	@Override
	public boolean isStateless() {
		return true;
	}
}
