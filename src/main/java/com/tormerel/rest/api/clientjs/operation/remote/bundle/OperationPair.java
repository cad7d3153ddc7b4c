/*
 * Pairs a ServiceInfo source with a GpServiceApi target that share one service marker type. Both
 * are fixed at construction and read back through getters.
 */
package com.tormerel.rest.api.clientjs.operation.remote.bundle;

import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceApi;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import org.apache.commons.lang3.Validate;

public class OperationPair<T extends ServiceMarker> {

	private final ServiceInfo<T> source;
	private final GpServiceApi<T> target;

	/**
	 * Validate.notNull throws a NullPointerException on a null argument, so neither getter ever
	 * returns null.
	 */
	public OperationPair(ServiceInfo<T> source, GpServiceApi<T> target) {
		Validate.notNull(source);
		Validate.notNull(target);
		this.source = source;
		this.target = target;
	}

	public ServiceInfo<T> getSource() {
		return source;
	}

	public GpServiceApi<T> getTarget() {
		return target;
	}

}
