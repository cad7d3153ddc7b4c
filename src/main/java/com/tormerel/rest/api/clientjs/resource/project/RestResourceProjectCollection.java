/*
 * Ordered list of project results with a stored count. addProject and the raw add both append,
 * skipping nulls and refreshing the count from the list size. sortProjects sorts in place by each
 * project's natural order, which is by name ignoring case. Unlike the endpoint set, the list keeps
 * duplicates.
 */
package com.tormerel.rest.api.clientjs.resource.project;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.clientjs.dto.ERestResponseFormat;
import com.tormerel.rest.api.clientjs.resource.ARestResourceResult;
import com.tormerel.rest.api.clientjs.resource.IRestResource;
import com.tormerel.rest.api.clientjs.resource.IRestResourceCollection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Implements the collection interface as a raw type, so add receives any resource and casts it.
 */
public class RestResourceProjectCollection extends ARestResourceResult implements IRestResourceCollection {

    @SerializedName("count")
    private long projectCount;

    @Expose
    @SerializedName("projects")
    private final List<IRestResourceProject> projects = new ArrayList<>();

    public RestResourceProjectCollection(final ERestResponseFormat rrf) {
        super(rrf);
    }

    /**
     * Nulls never enter the list, so the sort sees only projects, and the count is unchanged.
     * Returns this for chaining, as in addProject(a).addProject(b).sortProjects().
     */
    public RestResourceProjectCollection sortProjects() {
        Collections.sort(this.projects);
        return this;
    }

    /**
     * Adding the same project twice stores it twice and gives a count of 2.
     */
    public RestResourceProjectCollection addProject(final IRestResourceProject rrcp) {
        CollectionUtils.addIgnoreNull(this.projects, rrcp);
        this.projectCount = this.projects.size();

        return this;
    }

    @Override
    public Collection<IRestResourceProject> getItemsUnmodifiable() {
        return Collections.unmodifiableCollection(this.projects);
    }

    @Override
    public boolean isEmpty() {
        return this.projectCount == 0;
    }

    @Override
    public long getCount() {
        return this.projectCount;
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());
        builder.append("entities", this.projects.toArray());
        builder.append("count", this.projectCount);
        return builder.toString();
    }

    /**
     * A resource that is not an IRestResourceProject throws ClassCastException here. Null passes
     * the cast and is then skipped.
     */
    @Override
    public IRestResourceCollection add(final IRestResource rr) {
        return this.addProject((IRestResourceProject) rr);
    }
}
