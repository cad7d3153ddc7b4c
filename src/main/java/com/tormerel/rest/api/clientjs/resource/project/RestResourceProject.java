/*
 * Project result pairing a project's id and name, taken from its context, with a prebuilt
 * collection of its local endpoints. compareTo delegates to compareToProject, which orders
 * projects by name ignoring case. RestResourceProjectCollection.sortProjects relies on that order.
 */
package com.tormerel.rest.api.clientjs.resource.project;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;
import com.tormerel.rest.api.clientjs.resource.ARestResourceResult;
import com.tormerel.rest.api.clientjs.resource.IRestResourceCollection;
import com.tormerel.rest.api.clientjs.resource.local.IRestResourceResultLocalServiceInfo;
import com.tormerel.rest.api.clientjs.resource.local.RestResourceResultLocalCollectionServiceInfo;

import java.util.Locale;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RestResourceProject extends ARestResourceResult implements IRestResourceProject {

    @Expose
    @SerializedName("name")
    private final String name;

    @Expose
    @SerializedName("id")
    private final String id;

    /**
     * Stored as the reference passed in, so items added to that collection afterwards also appear
     * in this project.
     */
    @Expose
    @SerializedName("endpoints")
    private final RestResourceResultLocalCollectionServiceInfo endpoints;

    /**
     * Only the context's id and name are read; the context itself is not kept. No response format
     * is passed, so the superclass no-argument constructor runs.
     */
    public RestResourceProject(final IProjectContextRest projectContext, final RestResourceResultLocalCollectionServiceInfo endpoints) {
        this.id = projectContext.getId();
        this.name = projectContext.getName();
        this.endpoints = endpoints;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public IRestResourceCollection<IRestResourceResultLocalServiceInfo> getEndpoints() {
        return this.endpoints;
    }

    /**
     * Lower-cases both names with a fixed English locale, so the order does not shift with the
     * default locale. For example, "alpha" and "Beta" become "alpha" and "beta", giving a negative
     * result. A null project returns -1, and a null name throws.
     */
    public int compareToProject(final IRestResourceProject rrcp) {
        if (rrcp == null)
            return -1;

        return this.name.toLowerCase(Locale.ENGLISH).compareTo(rrcp.getName().toLowerCase(Locale.ENGLISH));
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());

        builder.append("id", this.id);
        builder.append("name", this.name);
        builder.append("endpoints", this.endpoints);
        return builder.toString();
    }

    @Override
    public int compareTo(final IRestResourceProject rrc) {
        return this.compareToProject(rrc);
    }
}
