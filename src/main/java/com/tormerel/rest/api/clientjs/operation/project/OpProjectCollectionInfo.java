/*
 * Builds a PJSON collection of projects, where each project carries a service-info collection of
 * its local static and dynamic endpoints. For each map entry, the static endpoints are added in
 * natural sort order, followed by the dynamic ones. A dynamic entry gets an Esri proxy link when
 * the initialized proxy knows the resource. Each project is paired with its service collection and
 * added to the project collection, which is then sorted and returned. isStateless reports true.
 */
package com.tormerel.rest.api.clientjs.operation.project;

import com.tormerel.rest.api.clientjs.dto.ERestResponseFormat;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalStatic;
import com.tormerel.rest.api.clientjs.esri.EsriResourceProxy;
import com.tormerel.rest.api.clientjs.esri.configuration.IEsriResourceProxyEndpoint;
import com.tormerel.rest.api.clientjs.operation.AServiceOperation;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;
import com.tormerel.rest.api.clientjs.resource.IRestResourceResult;
import com.tormerel.rest.api.clientjs.resource.project.RestResourceProjectCollection;
import com.tormerel.rest.api.clientjs.resource.project.RestResourceProject;
import com.tormerel.rest.api.clientjs.resource.proxy.RestResourceProxy;
import com.tormerel.rest.api.clientjs.resource.local.RestResourceResultLocalCollectionServiceInfo;
import com.tormerel.rest.api.clientjs.resource.local.RestResourceResultLocalServiceInfoDynamic;
import com.tormerel.rest.api.clientjs.resource.local.RestResourceResultLocalServiceInfoStatic;
import com.tormerel.rest.api.clientjs.session.EndpointHttpContext;

import java.util.Collection;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.lang3.tuple.Pair;

public class OpProjectCollectionInfo extends AServiceOperation {
	
	/**
	 * Keys are projects, and in each value the left side holds static endpoints and the right side
	 * dynamic ones. Neither the map nor its pairs are null-checked, so getResource needs the map
	 * and both sides of every pair to be non-null.
	 */
	private Map<IProjectContextRest, Pair<Collection<IServiceEndpointLocalStatic>, 
	Collection<IServiceEndpointLocalDynamic>>> endpointsByProject;
	
		
	private OpProjectCollectionInfo(EndpointHttpContext context,
			Map<IProjectContextRest, Pair<Collection<IServiceEndpointLocalStatic>, Collection<IServiceEndpointLocalDynamic>>> endpoints, 
			MultivaluedMap<String, String> queryParams) { 

		super(context, queryParams, ERestResponseFormat.PJSON);
		
		this.endpointsByProject = endpoints;
	}
	
	
	public static OpProjectCollectionInfo newInstance(EndpointHttpContext context,
			Map<IProjectContextRest, Pair<Collection<IServiceEndpointLocalStatic>, Collection<IServiceEndpointLocalDynamic>>> endpoints,
			MultivaluedMap<String, String> queryParams) {
		
		return new OpProjectCollectionInfo(context, endpoints, queryParams);
	}

	
	@Override
	protected IRestResourceResult getResource() {

		RestResourceProjectCollection projectCollection = new RestResourceProjectCollection(getResponseFormat());
		
		// add local service collection for each project
		for (Map.Entry<IProjectContextRest, Pair<Collection<IServiceEndpointLocalStatic>, 
				Collection<IServiceEndpointLocalDynamic>>> entry : endpointsByProject.entrySet()) {

			IProjectContextRest project = entry.getKey();
			Pair<Collection<IServiceEndpointLocalStatic>, Collection<IServiceEndpointLocalDynamic>> endpoints = entry.getValue();
			
			// Each project gets its own service collection, built in the same format as the
			// project list.
			RestResourceResultLocalCollectionServiceInfo serviceCollection = new RestResourceResultLocalCollectionServiceInfo(getResponseFormat());
			
			// Endpoints are sorted by natural ordering and collected into a list first, so the
			// parallel stream does not change the order in which entries are added.
			for (IServiceEndpointLocalStatic staticEndpoint : endpoints.getLeft().parallelStream().sorted().collect(Collectors.toList())) {			
				serviceCollection.add(new RestResourceResultLocalServiceInfoStatic(staticEndpoint));
			}

			for (IServiceEndpointLocalDynamic dynamic : endpoints.getRight().parallelStream().sorted().collect(Collectors.toList())) {
				RestResourceResultLocalServiceInfoDynamic resource = new RestResourceResultLocalServiceInfoDynamic(dynamic);
				// A proxy link is set only when the proxy is initialized and returns a non-null
				// endpoint for this resource. Otherwise the entry is added without one.
				if (EsriResourceProxy.isInitialized()) {
					IEsriResourceProxyEndpoint proxy = EsriResourceProxy.getProxyInstance().getEndpoint(resource);
					if (proxy != null) {
						resource.setEsriProxyEndpoint(new RestResourceProxy(proxy));					
					}
				}
				serviceCollection.add(resource);
			}
			
			projectCollection.addProject(new RestResourceProject(project, serviceCollection));
		}

		// The value from sortProjects is returned, not projectCollection directly.
		return projectCollection.sortProjects();
	}


	@Override
	public boolean isStateless() {
		return true;
	}

}
