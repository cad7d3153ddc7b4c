/*
 * Holds a result's local service endpoints in a LinkedHashSet, so items keep insertion order and
 * equal items appear once. add skips nulls and recomputes the count from the set size, and isEmpty
 * and getCount read that stored count rather than the set. getCollection returns the set itself,
 * while getItemsUnmodifiable wraps it read-only.
 */
package com.tormerel.rest.api.clientjs.resource.local;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.clientjs.dto.ERestResponseFormat;
import com.tormerel.rest.api.clientjs.resource.ARestResourceResult;
import com.tormerel.rest.api.clientjs.resource.IRestResourceCollection;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RestResourceResultLocalCollectionServiceInfo extends ARestResourceResult
		implements IRestResourceCollection<IRestResourceResultLocalServiceInfo> {

	/**
	 * Refreshed only by add. For example, adding A, A and then null leaves one item and a count of
	 * 1.
	 */
	@SerializedName("count")
	private long serviceCount;

	@Expose
	@SerializedName("services")
	private final Collection<IRestResourceResultLocalServiceInfo> services = new LinkedHashSet<>();

	public RestResourceResultLocalCollectionServiceInfo(final ERestResponseFormat rrf) {
		super(rrf);
	}

	/**
	 * Hands out the live set, so edits made through it do not update serviceCount.
	 */
	public Collection<IRestResourceResultLocalServiceInfo> getCollection() {
		return this.services;
	}

	@Override
	public RestResourceResultLocalCollectionServiceInfo add(final IRestResourceResultLocalServiceInfo nullableItem) {
		CollectionUtils.addIgnoreNull(this.services, nullableItem);
		this.serviceCount = this.services.size();
		return this;
	}

	@Override
	public Collection<IRestResourceResultLocalServiceInfo> getItemsUnmodifiable() {
		return Collections.unmodifiableCollection(this.services);
	}

	@Override
	public boolean isEmpty() {
		return this.serviceCount == 0;
	}

	@Override
	public long getCount() {
		return this.serviceCount;
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		builder.append("entities", this.services.toArray());
		builder.append("count", this.serviceCount);
		return builder.toString();
	}
}
