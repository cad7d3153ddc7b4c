/*
 * Works out the ArcGIS service type of a single URL, runs the matching info operation on a worker
 * thread under a time limit, and returns its DTO wrapped in a check result. The static map links
 * each server type to the constructor of its operation. findOperation matches the normalized URL's
 * suffix against the map's keys and builds the operation with the stored URL and credentials. run
 * packages fetchDataAndCreateDto in a task, turns an UncheckedException from it into an error
 * result, and throws when the task does not finish in time.
 */
package com.tormerel.rest.api.webauthor.services.arcgis.service.operation;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.thread.ThreadManager;
import com.tormerel.core.thread.execution.CommonJob;
import com.tormerel.core.thread.execution.JobKind;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.TimedCache;
import com.tormerel.rest.api.ARestOperationWithTimeout;
import com.tormerel.rest.api.IRestOperation;
import com.tormerel.rest.api.webauthor.services.ServiceCheckResultWithDto;
import com.tormerel.rest.api.webauthor.services.arcgis.service.dto.ArcGisServiceDto;
import com.tormerel.rest.session.ACallableTaskWithRestfulApiSession;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.tuple.Pair;

@TimedCache(duration = 60, timeUnit = TimeUnit.SECONDS)
public class GetInfosForSingleService extends ARestOperationWithTimeout {

    /**
     * Keyed by server type. EnumMap iterates in the enum's declaration order, not insertion order,
     * so findOperation tests suffixes and the message below lists types in that order.
     */
    protected static final Map<Enum_Server, BiFunction<String, Optional<Credentials>, ? extends IRestOperation>> OPERATIONS;
    public static final String KNOWN_SERVER_TYPES_MSG;
    public static final String NO_KNOWN_SERVER_TYPE_MSG;

    static {
        OPERATIONS = new EnumMap<>(Enum_Server.class);
        OPERATIONS.put(Enum_Server.MAP_SERVER, GetMapServerServiceInfo::new);
        OPERATIONS.put(Enum_Server.FEATURE_SERVER, GetFeatureServerServiceInfo::new);
        OPERATIONS.put(Enum_Server.GP_SERVER, GetGpServerServiceInfo::new);
        OPERATIONS.put(Enum_Server.IMAGE_SERVER, GetImageServerServiceInfo::new);
        OPERATIONS.put(Enum_Server.VECTOR_TILE_SERVER, GetVectortileServerServiceInfo::new);
        OPERATIONS.put(Enum_Server.GEOMETRY_SERVER, GetGeometryServerServiceInfo::new);
        OPERATIONS.put(Enum_Server.GEOCODE_SERVER, GetGeoCodeServerServiceInfo::new);
        OPERATIONS.put(Enum_Server.NA_SERVER, GetNetAnalysisServerServiceInfo::new);

        // Joins each registered key's value with a pipe, giving one entry per type, eight in all.
        KNOWN_SERVER_TYPES_MSG = OPERATIONS.keySet().stream().map(Enum_Server::value).collect(Collectors.joining("|"));
        NO_KNOWN_SERVER_TYPE_MSG = "No Known Server Type! Known Types are: " + KNOWN_SERVER_TYPES_MSG;
    }

    private final String serviceUrl;
    private final Optional<Credentials> credentials;

    public GetInfosForSingleService(final String serviceUrl, final Optional<Credentials> credentials, final long timeout, final TimeUnit unit) {
        super();
        // The trailing slash is removed first because findOperation uses endsWith on the type
        // value. A URL with a "/" after the type would otherwise match no entry.
        this.serviceUrl = GetInfosForAllServices.removeForwardSlashAtTheEndOfUrl(serviceUrl);
        this.credentials = credentials;

        // A zero or negative timeout keeps the inherited timeout and unit; only a positive value
        // replaces both.
        if (timeout > 0) {
            this.timeout = timeout;
            this.unit = unit;
        }
    }

    @Override
    public ServiceCheckResultWithDto run() {

        final ACallableTaskWithRestfulApiSession<ServiceCheckResultWithDto> task = new ACallableTaskWithRestfulApiSession<ServiceCheckResultWithDto>(getClass().getName()) {
            @Override
            protected ServiceCheckResultWithDto process() throws Exception {
                // Only UncheckedException becomes an error result here, including the one
                // fetchDataAndCreateDto throws for an unknown type. Other exceptions leave
                // process.
                try {
                    return new ServiceCheckResultWithDto(fetchDataAndCreateDto());
                } catch (final UncheckedException e) {
                    return new ServiceCheckResultWithDto(e, null);
                }
            }

            @Override
            public JobKind getExecutionType() {
                return CommonJob.COMMON;
            }
        };

        final Pair<Boolean, ServiceCheckResultWithDto> result = ThreadManager.getInstance().runWithTimeout(task, getTimeout(), getTimeUnit());

        // The left element reports whether the task finished in time. isFalse is true only for
        // Boolean.FALSE, so a null flag falls through to returning the right element.
        if (BooleanUtils.isFalse(result.getLeft())) {
            throw new UncheckedException("Timeout " + getTimeout() + " " + getTimeUnit() + ", called URL: " + serviceUrl, null, LOG_ERROR_CODE.TASK_WAIT_TIMEOUT);
        }

        return result.getRight();

    }

    public ArcGisServiceDto fetchDataAndCreateDto() {
        // A null from findOperation, meaning no suffix matched, becomes an UncheckedException
        // listing the known types. Otherwise the operation's result is cast to ArcGisServiceDto.
        return (ArcGisServiceDto) Optional.ofNullable(findOperation()).map(IRestOperation::run).orElseThrow(() -> new UncheckedException(NO_KNOWN_SERVER_TYPE_MSG, null, null));
    }

    // picks the operation whose server type the URL ends with
    IRestOperation findOperation() {
        // The first match in enum order wins. If several type values were suffixes of the URL, the
        // one declared earliest would be chosen.
        for (final Map.Entry<Enum_Server, BiFunction<String, Optional<Credentials>, ? extends IRestOperation>> entry : OPERATIONS.entrySet()) {
            if (serviceUrl.endsWith(entry.getKey().value())) {
                return createOperation(entry.getValue());
            }
        }

        return null;
    }

    private IRestOperation createOperation(final BiFunction<String, Optional<Credentials>, ? extends IRestOperation> f) {
        // Calls the registered constructor reference, so each call yields a new operation bound to
        // this instance's URL and credentials.
        return f.apply(serviceUrl, credentials);
    }

}
