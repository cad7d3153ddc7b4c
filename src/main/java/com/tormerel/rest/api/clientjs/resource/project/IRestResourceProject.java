/*
 * Contract for a project result: its id, its name and the collection of local service endpoints it
 * exposes, with a natural order so that project lists can be sorted.
 */
package com.tormerel.rest.api.clientjs.resource.project;

import com.tormerel.rest.api.clientjs.resource.IRestResource;
import com.tormerel.rest.api.clientjs.resource.IRestResourceCollection;
import com.tormerel.rest.api.clientjs.resource.local.IRestResourceResultLocalServiceInfo;

public interface IRestResourceProject extends IRestResource, Comparable<IRestResourceProject> {

    String getId();

    String getName();

    IRestResourceCollection<IRestResourceResultLocalServiceInfo> getEndpoints();
}
