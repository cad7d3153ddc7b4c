/*
 * Checks whether an OSM tile service can be fetched and validated within a time limit. check()
 * wraps runCheck() in a ResultTask and hands it to ThreadManager.runWithTimeout. runCheck builds
 * an OSM_MAPSERVICE_Config from the four stored strings and asks GeoServerStubFacade to fetch and
 * validate the service. Any reported or thrown UncheckedException ends up wrapped in a
 * ServiceCheckResult, with a missing-subdomain error rewritten as an unavailable-map-service error
 * that names the server.
 */
package com.tormerel.rest.api.webauthor.services.osm.service.check;

import com.tormerel.core.config.project.OSM_MAPSERVICE_Config;
import com.tormerel.core.thread.ResultTask;
import com.tormerel.core.thread.ThreadManager;
import com.tormerel.core.thread.execution.CommonJob;
import com.tormerel.core.thread.execution.JobKind;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.TimedCache;
import com.tormerel.functions.geoserver.GeoServerStubFacade;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.osm.OsmMapService;
import com.tormerel.rest.api.ARestOperationWithTimeout;
import com.tormerel.rest.api.webauthor.exception.OperationWithTimeoutException;
import com.tormerel.rest.api.webauthor.services.ServiceCheckResult;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.tuple.Pair;

@TimedCache(duration = 60, timeUnit = TimeUnit.SECONDS)
public class OsmTileServiceCheck extends ARestOperationWithTimeout {

    private final String server;
    private final String subdomains;
    private final String userAgent;
    private final String checkTile;

    /**
     * Constructor for checking an osm map service.
     * @param server the server backend for the web map service
     * @param subdomains the subdomains for the web map service
     * @param userAgent the user agent headercontent for outgoing requests
     * @param checkTile the checked tile for TMS services
     * @param timeout_ms override of default timeout, used only if greater than zero
     */
    public OsmTileServiceCheck(final String server, final String subdomains, String userAgent,final String checkTile, Integer timeout_ms) {
        this.server = server;
        this.subdomains=subdomains;
        this.userAgent=userAgent;
        this.checkTile=checkTile;
        // Only a positive value replaces the inherited timeout, so 5000 sets it to 5000 while 0 or
        // a negative value keeps the default.
        if(timeout_ms > 0) {
            this.timeout = timeout_ms;
        }
    }

    /**
     * Performs the check for the current service with a timeout
     * @return a wrapped check result
     */
    public ServiceCheckResult check(){
        // The anonymous task only forwards process() to runCheck(), tagged as a common job so
        // ThreadManager can schedule it.
        ResultTask checkTask = new ResultTask(getClass().getName()) {

            protected ServiceCheckResult performCheck() throws Exception {
                return runCheck();
            }

            @Override
            public JobKind getExecutionType() {
                return CommonJob.COMMON;
            }

            @Override
            protected Object process() throws Exception {
                return performCheck();
            }
        };

        Pair result = ThreadManager.getInstance().runWithTimeout(checkTask, getTimeout(), getTimeUnit());
        // The left element of the pair is read as a completion flag. False means the task did not
        // finish within getTimeout() in getTimeUnit(), so the result carries an
        // OperationWithTimeoutException naming the task and the limit instead of a check outcome.
        if (!(Boolean) result.getLeft()) {
            return new ServiceCheckResult(new OperationWithTimeoutException(checkTask, getTimeout(), getTimeUnit()));
        }
        // On completion the right element holds the ServiceCheckResult returned by runCheck.
        return (ServiceCheckResult) result.getRight();
    }

    /**
     * Performs the check for the current service.
     * @return a wrapped check result
     */
    ServiceCheckResult runCheck(){
        try {
            // An error reported by the fetched service and an UncheckedException thrown while
            // fetching go through the same translation. A null reported error stays null in the
            // result, and other exception types are not caught here.
            GisService gisService = GeoServerStubFacade.INSTANCE
                    .fetchValidated(createTileServiceRequest());

            return new ServiceCheckResult(
                    translateException(gisService.getError(), server));
        } catch (UncheckedException e) {
            return new ServiceCheckResult(translateException(e, server));
        }
    }

    private OsmMapService createTileServiceRequest() {
            return new OsmMapService(createConfig(server,subdomains,userAgent,checkTile));

    }
    private static OSM_MAPSERVICE_Config createConfig(String server, String subdomains,
                                                      String userAgent, String checkTile) {
        OSM_MAPSERVICE_Config osmMapService = new OSM_MAPSERVICE_Config();
        osmMapService.setServer(server);
        osmMapService.setSubdomains(subdomains);
        osmMapService.setHeader_User_Agent(userAgent);
        osmMapService.setChecktile(checkTile);
        return osmMapService;
    }


    /**
     * Returns null for null. It replaces OSM_NO_VALID_SUBDOMAIN with a new UNAVAILABLE_MAP_SERVICE
     * exception that carries the server as its parameter, and returns every other exception
     * unchanged. NotFoundResponsePredicate matches both codes.
     */
    private static UncheckedException translateException(UncheckedException e, String server){
        if(e==null) {
            return null;
        }
        if(e.getCode() == LOG_ERROR_CODE.OSM_NO_VALID_SUBDOMAIN){
            return  new UncheckedException("", null, CLIENT_ERROR_CODE.UNAVAILABLE_MAP_SERVICE, server);
        }
        return e;
    }

    /**
     * Running as an operation gives the same time-limited result as calling check() directly.
     */
    @Override
    public Object run() {
        return check();
    }
}
