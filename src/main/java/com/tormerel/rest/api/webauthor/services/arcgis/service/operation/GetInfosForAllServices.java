/*
 * Lists every service on an ArcGIS REST server, root folder first and then each subfolder, as
 * name-sorted list items. When checkSynSoeGateway is set, each map server gets an extra
 * capabilities request to flag whether it offers the SynSOEGateway extension. run executes the
 * listing inside a callable task through ThreadManager with a timeout. On timeout, the error
 * message reports progress from countOfFolders and countOfProcessedFolders, which the worker
 * updates as it goes. Failures in a subfolder are either skipped or abort the listing, depending
 * on their kind; a root failure always aborts.
 */
package com.tormerel.rest.api.webauthor.services.arcgis.service.operation;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.core.config.project.AGS_ONPREMISE_SERVICE_Config;
import com.tormerel.core.config.project.MAPSERVICE_PROPERTIES_Config;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.sessionmanagement.subsession.exception.SubsessionException;
import com.tormerel.core.thread.ThreadManager;
import com.tormerel.core.thread.execution.CommonJob;
import com.tormerel.core.thread.execution.JobKind;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.TimedCache;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;
import com.tormerel.functions.geoserver.agsrest.operation.exception.TokenGenerationException;
import com.tormerel.functions.geoserver.agsrest.operation.exception.TokenRequiredException;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestServicePath;
import com.tormerel.functions.geoserver.agsrest.map.ConfigRestService;
import com.tormerel.functions.geoserver.agsrest.map.MapServerService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.ServiceFactory;
import com.tormerel.functions.geoserver.agsrest.map.requests.MapServiceInfo;
import com.tormerel.functions.geoserver.agsrest.services.GetServicesOperation;
import com.tormerel.functions.geoserver.agsrest.services.InitServicesOperation;
import com.tormerel.functions.geoserver.agsrest.services.ServicesDescriptor;
import com.tormerel.functions.geoserver.agsrest.services.ServicesRestEndpoint;
import com.tormerel.rest.api.ARestOperationWithTimeout;
import com.tormerel.rest.api.webauthor.services.ServiceCheckResultWithDto;
import com.tormerel.rest.api.webauthor.services.arcgis.service.dto.ServiceListDto;
import com.tormerel.rest.api.webauthor.services.arcgis.service.dto.ServiceListItemDto;
import com.tormerel.rest.api.webauthor.services.arcgis.service.dto.ServiceListItemDtoAdapter;
import com.tormerel.rest.session.ACallableTaskWithRestfulApiSession;
import com.tormerel.schemas.ags_rest_services.Service;
import com.tormerel.schemas.ags_rest_services.Type_Response_Services_Folders;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLHandshakeException;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.tuple.Pair;

@TimedCache(duration = 60L, timeUnit = TimeUnit.SECONDS)
public class GetInfosForAllServices extends ARestOperationWithTimeout {

  public static final String SYN_OUTPUT_SERVICE_TYPE_NAME = "SynOutputService";
  public static final String RUNNING_STATUS = "running";
  private final String serverUrl;
  private final Optional<Credentials> credentials;
  /**
   * Starts at 1 to count the root folder; after the root fetch the subfolder count is added, so a
   * root with 3 folders gives 4.
   */
  private int countOfFolders = 1;
  /**
   * Atomic because the worker thread increments it while the thread in run may read it for the
   * timeout message. Skipped folders are never counted, so it can finish below countOfFolders.
   */
  private AtomicInteger countOfProcessedFolders = new AtomicInteger(0);
  private final boolean checkSynSoeGateway;


  public GetInfosForAllServices(String serverUrl, Optional<Credentials> optCredentials, boolean checkSynSoeGateway, long timeout, TimeUnit unit) {
    // Only one trailing slash is removed, so "host/arcgis/" becomes "host/arcgis". A null URL
    // throws here.
    this.serverUrl = removeForwardSlashAtTheEndOfUrl(serverUrl);
    this.credentials = optCredentials;
    this.checkSynSoeGateway = checkSynSoeGateway;
    // A non-positive timeout keeps the timeout and unit inherited from ARestOperationWithTimeout.
    if (timeout > 0) {
      this.timeout = timeout;
      this.unit = unit;
    }
  }

  @Override
  public ServiceCheckResultWithDto run() {
    ACallableTaskWithRestfulApiSession<ServiceCheckResultWithDto> callableTask = new ACallableTaskWithRestfulApiSession<ServiceCheckResultWithDto>(this.getClass().getName()) {

      @Override
      protected ServiceCheckResultWithDto process() throws Exception {
        try {
          ServiceListDto dto = fetchDataAndCreateDtoServices();
          return new ServiceCheckResultWithDto(dto);
        } catch (UncheckedException ue) {
          return new ServiceCheckResultWithDto(ue, null);
        }
      }

      @Override
      public JobKind getExecutionType() {
        return CommonJob.COMMON;
      }
    };

    // The left value is false when the task did not finish in time; the right value is the task's
    // result.
    Pair<Boolean, ServiceCheckResultWithDto> taskResult = ThreadManager.getInstance().runWithTimeout(callableTask, getTimeout(), getTimeUnit());
    if (!taskResult.getLeft()) {
      throw new UncheckedException("Timeout " + getTimeout() + " " + getTimeUnit() + ", processed " + getCountOfProcessedFolders() + " of " + getCountOfFolders() + " folders.", null, LOG_ERROR_CODE.TASK_WAIT_TIMEOUT);
    }
    return taskResult.getRight();
  }


  public ServiceListDto fetchDataAndCreateDtoServices() {
    // A blank URL throws IllegalArgumentException, which is not the UncheckedException handled in
    // process.
    Validate.notBlank(serverUrl);

    List<ServiceListItemDto> serviceDtos = Collections.synchronizedList(new ArrayList<>());

    Type_Response_Services_Folders rootFolderServices = fetchRootServices(serviceDtos);
    // Added only after the root fetch succeeds, because the subfolder list comes from the root
    // response.
    countOfFolders = countOfFolders + rootFolderServices.getFolders().size();

    // The stream is sequential, so folders are fetched one at a time in response order.
    rootFolderServices.getFolders().stream().forEach(folderName -> {
      addServicesFromFolder(folderName, serviceDtos);
    });

    // Needed because convertServices adds items from a parallel stream in no fixed order; sorting
    // gives a stable result.
    sortByName(serviceDtos);

    return createServiceListDto(serviceDtos);
  }

  private static void sortByName(List<ServiceListItemDto> serviceDtos) {
    serviceDtos.sort(Comparator.comparing(ServiceListItemDto::getName));
  }

  private static ServiceListDto createServiceListDto(List<ServiceListItemDto> serviceDtos) {
    ServiceListDto servicesListResponseDto = new ServiceListDto();
    servicesListResponseDto.addServices(serviceDtos);
    return servicesListResponseDto;
  }

  private Type_Response_Services_Folders fetchRootServices(List<ServiceListItemDto> serviceDtos) {
    // The empty folder name addresses the root. Nothing is caught here, so any root failure aborts
    // the whole listing.
    Type_Response_Services_Folders rootFolderServices = fetchFolderServices(serverUrl, credentials, "");
    serviceDtos.addAll(convertServices(rootFolderServices.getServices()));
    // Counted only after the root's services were converted, including any capability requests.
    countOfProcessedFolders.incrementAndGet();
    return rootFolderServices;
  }

  private void addServicesFromFolder(String folderName, List<ServiceListItemDto> serviceDtos) {
    try {
      Type_Response_Services_Folders folderServices = fetchFolderServices(serverUrl, credentials, folderName);
      serviceDtos.addAll(convertServices(folderServices.getServices()));
      countOfProcessedFolders.incrementAndGet();
    }catch(TokenGenerationException tge){ // non skippable
      throw tge;
    } catch (AgsRestException re) {
      if (isNetworkUnreachable(re)) { // fatal error like exception (SSLHandshakeException, UnknownHostException)
        throw re;
      } else {
        // A skipped folder's services are left out of the list and the folder is not counted as
        // processed.
        logSkippedFolder(folderName, re);
      }
    } catch (SubsessionException se) {
      if(isFolderSkippable(se)) {  // caused by TokenRequiredException
        logSkippedFolder(folderName, se);
      }else{
        throw se;
      }
    }
  }

  private static boolean isNetworkUnreachable(AgsRestException re) {
    // Tests the exception's origin, not its cause, so only those two network failures abort the
    // listing.
    return re.getOrigin() instanceof SSLHandshakeException ||
      re.getOrigin() instanceof UnknownHostException;
  }

  private static boolean isFolderSkippable(SubsessionException se) {
    // Only the direct cause is checked; a TokenRequiredException nested deeper does not make the
    // folder skippable.
    return se.getCause() instanceof TokenRequiredException;
  }

  private static void logSkippedFolder(String folderName, UncheckedException re) {
    // The guard avoids building the message string when debug logging is off.
    if(Logs.CONTROLLER.isDebugEnabled()) {
      Logs.CONTROLLER.debug("Skipping folder: " + folderName + ", cause: " + re);
    }
  }

  /**
   * Uses a parallel stream, so map-server capability requests for one folder can run concurrently.
   * The synchronized list takes the concurrent adds, and its order is not fixed.
   */
  private List<ServiceListItemDto> convertServices(List<Service> folderServices) {
    List<ServiceListItemDto> resultList = Collections.synchronizedList(new ArrayList<>());

    folderServices.parallelStream().forEach(folderService -> {
      addServiceDto(folderService, resultList);
    });
    return resultList;
  }

  private void addServiceDto(Service folderService, List<ServiceListItemDto> resultList) {
    // The extra request happens only when the service is a map server and the check is enabled;
    // otherwise the gateway flag is passed as false.
    if(isMapServer(folderService) && checkSynSoeGateway){
      addMapServerDto(folderService, resultList);
    }else{
      resultList.add(ServiceListItemDtoAdapter.createServiceDto(folderService, createBaseUrl(serverUrl), false));
    }
  }

  private void addMapServerDto(Service folderService, List<ServiceListItemDto> resultList) {
    MapServiceInfo mapServerCapabilities = fetchMapServerCapabilities(folderService);
    resultList.add(ServiceListItemDtoAdapter.createServiceDto(folderService, createBaseUrl(serverUrl),   hasSynSoeGateway(mapServerCapabilities)));
  }

  /**
   * Package-private and static, so it can be called without an instance or a server.
   */
  static boolean hasSynSoeGateway(MapServiceInfo mapServerCapabilities) {
    return mapServerCapabilities.getSupportedExtensions().contains("SynSOEGateway");
  }

  private static boolean isMapServer(Service folderService) {
    return Enum_Server.MAP_SERVER.value().equals(folderService.getType());
  }

  public MapServiceInfo fetchMapServerCapabilities(Service folderService) {
    // For example, with base "B/", name "Roads" and type "MapServer", the request goes to
    // "B/Roads/MapServer".
    final MapServiceRest serviceRest = createMapServiceRest(createEndpointUrl(createBaseUrl(serverUrl),folderService.getName(), Enum_Server.MAP_SERVER.value()), credentials);
    MapServiceInfo mapServiceOp = new MapServiceInfo(serviceRest);
    // Executed before returning, so callers receive an instance whose results are already filled.
    mapServiceOp.execute();
    return mapServiceOp;
  }

  public int getCountOfFolders() {
    return countOfFolders;
  }

  public int getCountOfProcessedFolders() {
    return countOfProcessedFolders.get();
  }

  /**
   * Builds a new client per call, with an empty map-service properties object attached to the
   * config.
   */
  public static MapServiceRest createMapServiceRest(String serviceUrl, Optional<Credentials> optCredentials) {
    AGS_ONPREMISE_SERVICE_Config settings = new AGS_ONPREMISE_SERVICE_Config();
    settings.setServer(serviceUrl);
    MAPSERVICE_PROPERTIES_Config properties = new MAPSERVICE_PROPERTIES_Config();
    settings.setMAPSERVICE_PROPERTIES(properties);
    return ServiceFactory.create(new MapServerService(new ConfigRestService(settings, optCredentials)));
  }

  private static Type_Response_Services_Folders fetchFolderServices(String serverUrl, Optional<Credentials> credentials, String folderName) {
    // A new descriptor chain is built for every folder request; GetServicesOperation is executed
    // before its response is read.
    ServicesDescriptor servicesDescriptor = new ServicesDescriptor(serverUrl, credentials);
    ServicesRestEndpoint menuRestEndpoint = new ServicesRestEndpoint(servicesDescriptor);
    InitServicesOperation servicesOperation = new InitServicesOperation(menuRestEndpoint);
    GetServicesOperation startRequest = new GetServicesOperation(servicesOperation, folderName);
    startRequest.execute();
    return startRequest.getResponse();
  }

  public static String createEndpointUrl(String serviceBaseUrl, String serviceName, String serviceType) {
    // No slash is inserted between base and name, so the base URL must already end with one.
    return serviceBaseUrl + serviceName + "/" + serviceType;
  }

  protected static String createBaseUrl(String serverUrl) {
    // Strips one trailing slash and then appends the REST services path, so "host/arcgis/" and
    // "host/arcgis" give the same base.
    return removeForwardSlashAtTheEndOfUrl(serverUrl) + RestServicePath.REST_SERVICES.value();
  }

  public static String removeForwardSlashAtTheEndOfUrl(String serverUrl) {
    // Only one slash is removed, so "a//" becomes "a/"; an empty string is returned unchanged.
    if (serverUrl.endsWith("/")) {
      serverUrl = serverUrl.substring(0, serverUrl.length() - 1);
    }
    return serverUrl;
  }
}
