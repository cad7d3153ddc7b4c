/*
 * Contract for building remote endpoint descriptions. It yields a collection from a layer
 * configuration, or from a map service together with the client's spatial reference, and a single
 * endpoint for a geometry service or a printing service. It also offers a generic poll helper that
 * repeats a supplier until a predicate holds, bounded by a timeout and with a delay in
 * milliseconds between attempts.
 */
package com.tormerel.rest.api.clientjs.endpoint;

import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.ops.GeometryOps;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.rest.api.clientjs.endpoint.remote.IServiceEndpointRemote;

import java.util.Collection;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Predicate;
import java.util.function.Supplier;

public interface IServiceEndpointRemoteFactory {

    <T extends ServiceMarker> Collection<IServiceEndpointRemote> createEndpointsRemoteService(LayerConfig layerConfig);

    <T extends ServiceMarker> Collection<IServiceEndpointRemote> createEndpointsRemoteService(MapService<T> mapService, ISpatialReference dataClientSR);

    <T extends ServiceMarker> IServiceEndpointRemote createEndpointRemoteServiceGeometry(GeometryOps<T> ags);

    <T extends ServiceMarker> IServiceEndpointRemote createEndpointRemoteServicePrinting(ServiceInfo<T> ags);

    <R> R poll(Supplier<R> supplier, Predicate<R> predicate, int timeout, TimeUnit unit, int delayMillis) throws InterruptedException, ExecutionException, TimeoutException;
}
