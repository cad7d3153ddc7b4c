/*
 * Collects trace hits as FeatureReference entries in insertion order and exposes them as an
 * Iterable. size and isEmpty serve for checks, and toString reports only the count.
 */
package com.tormerel.functions.impl.nettrace.query;

import com.tormerel.functions.geoserver.agsrest.layer.mapping.FeatureIdentifier;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Layer2;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.NativeLayerId;
import com.tormerel.functions.impl.nettrace.layers.FeatureReference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Collects all net trace query results
 */
public class NetTraceResults implements Iterable<FeatureReference> {

	private final List<FeatureReference> results=new ArrayList<>();
	
	public void addResult(NativeLayerId layer, FeatureIdentifier identifier) {
		// The layer id must be a Layer2 or the cast throws ClassCastException.
		results.add(new FeatureReference((Layer2) layer, identifier));
	}

	@Override
	public String toString() {
		final ToStringBuilder builder=new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.append("netTraceResults (size)", results.size());
		return builder.toString();
	}

	public int size() {
		return results.size();
	}

	public boolean isEmpty() {
		return results.isEmpty();
	}

	@Override
	public Iterator<FeatureReference> iterator() {
		// Each call returns a new iterator over the list, so a caller can test hasNext on one and
		// loop over another.
		return results.iterator();
	}


}
