/*
 * Runs one change job for a full-text-search subindex: it deletes one document, re-indexes one
 * edited feature, or rebuilds the whole subindex from OID blocks that run as tasks submitted to
 * ThreadManager. initialize drives the job through fixed steps in order: it reads config, counts
 * features, reads the min and max OID, clears old data, pre-warms lookups, submits the blocks,
 * collects their ids and commits. Between steps it checks a shared IndexProgress for cancellation
 * and time limits, and abort and the status getters work on that same object. Token errors are
 * retried through handleIndexingError until the recovery limit runs out. On failure it writes a
 * failed status and removes partial data, or for delta changes marks them missed, and a session
 * opened at the start is closed in finally.
 */
package com.tormerel.functions.impl.fts.admin;

import com.tormerel.comm.beans.esri.Enum_Statistic_Function;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.BuildInfo;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.WebSessionSlot;
import com.tormerel.core.sessionmanagement.request.RequestLogContext;
import com.tormerel.core.sessionmanagement.subsession.SessionHolders;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.thread.InitThread;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.thread.ThreadManager;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorCode;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.impl.fts.FtsSearchService;
import com.tormerel.functions.impl.fts.FtsStatisticsService;
import com.tormerel.functions.impl.fts.FtsSupport;
import com.tormerel.functions.impl.fts.FtsUtils;
import com.tormerel.functions.impl.fts.model.FtsColumn;
import com.tormerel.functions.impl.fts.session.FtsSubindexRequestContext;
import com.tormerel.functions.impl.fts.settings.FtsSettings;
import com.tormerel.functions.impl.fts.index.SolrUrlType;
import com.tormerel.functions.impl.fts.solr.IndexOperations;
import com.tormerel.functions.impl.lookup.LookupSource;
import com.tormerel.functions.precision.IntervalUnit;
import com.tormerel.util.version.VersionNumberMisc;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.apache.commons.lang3.StringUtils;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.impl.HttpSolrClient;

/**
 * A thread subclass whose initialize override carries the entire job for one subindex resource,
 * keeping that run's progress, both log parts and the block futures as instance state.
 */
public class FtsSubindexChangeThread extends InitThread {
  private static final String THREAD_NAME = "FTS Subindex Index Change Thread";
  /**
   * Prefixes the block number in both log parts, so the part-one entry for a submitted block can
   * be matched with its part-two result.
   */
  private static final String BLOCK_NR_PREFIX = "Block nr: ";
  private static final String SUBINDEX_CREATOR_TAG = "FTS_SUBINDEX_CREATOR";
  /**
   * Pause in milliseconds between passes of the Step G polling loop over pendingBlocks.
   */
  private static final int POLL_INTERVAL_MS = 1000;
  /**
   * Seconds slept per retry in handleIndexingError, added to the waited-seconds counter each time
   * and printed in Step A.
   */
  private static final int RECOVERY_WAIT_SECONDS = 3;

  private final FtsSubindexResource subindexResource;
  /**
   * Shared progress object holding the cancel flag, elapsed time, the soft and hard limits, waited
   * recovery seconds and the value given to setDuration; each block task receives this same
   * instance.
   */
  private final IndexProgress indexingTimer;
  /**
   * Futures of submitted block tasks, keyed by block number. Step G removes an entry once its
   * future is done, so an empty map means every block was collected; entries still present on
   * abort are cancelled.
   */
  private final Map<Integer, Future<List<String>>> pendingBlocks;

  protected FtsSubindexChangeThread(FtsSubindexResource subindexResource) {
    // The thread name combines the creator tag and the subindex name; the failure messages print
    // it through getName.
    super(SUBINDEX_CREATOR_TAG + " " + subindexResource.getName());

    this.subindexResource = subindexResource;
    // Part one covers steps A to F and is reported once all blocks are submitted. Part two covers
    // collecting results, committing and the failure path, so the two parts are written at
    // different times.
    partOneLog = new TimedAction(SUBINDEX_CREATOR_TAG + " (log part 1 of 2) Thread: " + subindexResource.getName(), Logs.FTS_INDEX);
    partTwoLog = new TimedAction(SUBINDEX_CREATOR_TAG + " (log part 2 of 2) Thread: " + subindexResource.getName(), Logs.FTS_INDEX);
    indexingTimer = new IndexProgress();
    pendingBlocks = new HashMap<>();
  }

  /**
   * @return the name of the subindex this thread builds
   */
  public String getSubindexName() {
    return subindexResource.getName();
  }

  /**
   * Not final because initialize sets partOneLog to null after reporting it; the catch and finally
   * blocks read null as "part one already written".
   */
  private TimedAction partOneLog;
  private TimedAction partTwoLog;

  /*
   * Rethrows errors that cannot be recovered, otherwise waits before the caller tries again.
   */
  public static void handleIndexingError(FtsSubindexResource subindexResource, IndexProgress indexingTimer, Throwable e) {
    // A throwable that is not an UncheckedException keeps the generic FTS_ERROR code and no error
    // id, so it is treated as recoverable until the recovery time runs out.
    ErrorCode errorCode = CLIENT_ERROR_CODE.FTS_ERROR;
    String errorId = null;
    // The invalid join, invalid config, hidden OBJECTID and statistics-failed codes are rethrown
    // unchanged, so a retry loop calling this method ends at once. An out-of-memory code is
    // rewrapped with the FTS_INDEXING_FAILED_OUT_OF_MEMORY code.
    if (e instanceof UncheckedException) {
      UncheckedException ue = (UncheckedException) e;
      errorCode = ue.getCode();
      errorId = ue.getId();
      if (errorCode == CLIENT_ERROR_CODE.FTS_INDEXING_FAILED_INVALID_JOIN) {
        throw ue;
      }
      if (errorCode == CLIENT_ERROR_CODE.FTS_INDEXING_FAILED_INVALID_CONFIG) {
        throw ue;
      }
      if (errorCode == CLIENT_ERROR_CODE.FTS_INDEXING_FAILED_HIDDEN_OBJECTID) {
        throw ue;
      }
      if (errorCode == CLIENT_ERROR_CODE.FTS_INDEXING_FAILED_STATISTICS_FAILED) {
        throw ue;
      }
      if (errorCode == CLIENT_ERROR_CODE.INSUFFICIENT_MEMORY) {
        throw ThrowableUtil.wrapWithCode("Subindex cannot be created due to OutOfMemory error while fetching data.", e,
                CLIENT_ERROR_CODE.FTS_INDEXING_FAILED_OUT_OF_MEMORY);
      }
    }

    // Once recovery time is exceeded, the error is rethrown with its own code and the hard limit
    // as message argument and parameter, which ends the caller's retry loop.
    if (indexingTimer.isRecoveryTimeExceeded()) {
      throw ThrowableUtil.wrapWithCode(String.format("The creation of the subindex failed. The issue could not be resolved within the recovery span of %s seconds, see log for details.",
              indexingTimer.getHardLimit()), e, errorCode, indexingTimer.getHardLimit());
    }

    // The error id is preferred over the message, so the warning points at the separately logged
    // error; with neither, the warning has no cause line.
    String causeText = "";
    if (!Objects.isVoid(errorId)) {
      causeText = "\nCaused by error " + errorId;
    } else if (!Objects.isVoid(e.getMessage())) {
      causeText = "\nCaused by " + e.getMessage();
    }

    // This exception is only logged as an FTS warning and never thrown. The waited-seconds figure
    // is read before this call adds the next wait.
    ThrowableUtil.wrapWithCode(String.format("Error occurred while creating subindex (%s).%nWaiting %s seconds before trying again (waited %s seconds so far).%s",
            subindexResource.getName(), RECOVERY_WAIT_SECONDS, indexingTimer.getWaitedSeconds(), causeText), null, LOG_ERROR_CODE.FTS_WARNING).log();

    try {
      // The counter is increased before sleeping, so each call passes 3 to addWaitedSeconds; after
      // four retries, 12 seconds have been added in total.
      indexingTimer.addWaitedSeconds(RECOVERY_WAIT_SECONDS);
      Thread.sleep(RECOVERY_WAIT_SECONDS * 1000L);
    } catch (InterruptedException ie) {
      // An interrupt ends the wait early and the method returns normally, so the caller retries
      // straight away.
      ErrorUtil.handleThrowable(ie);
    }
  }

  /**
   * All exceptions of the job end in the single catch below. It records a failed status or marks
   * delta changes missed, then logs the error without rethrowing. The finally block then closes
   * the logs, removes the log context key and closes the session.
   */
  @Override
  protected void initialize() {
    String subindexName = subindexResource.getName();
    // Tags this thread's log output with the subindex name; finally removes the key again.
    LogContext.swapValue(LogContextKey.RESOURCE, subindexName);
    // Stays -1 unless a delete or edit job sets it, so a delta-change error raised before that
    // point reports oid -1.
    int changedOid = -1;

    WebSessionSlot webSessionSlot = null;

    // try-with-resources closes the Solr client before the catch block runs, so the failure
    // handling cannot use it; only deleteSingleFeature uses this client.
    try (HttpSolrClient client = FtsSupport.createSolrClient(SolrUrlType.CORE_URL)) {
      // The slot is declared outside the try so finally can pass it to closeSession. Later service
      // calls run under the FTS subindex manager user set while opening.
      webSessionSlot = openSession();

      // Throws before any index work when the definition or search fields are missing or empty.
      checkSearchFields(subindexName);

      final VersionNumberMisc clientVersion = IndexOperations.getClientVersion();

      // An older or unknown schema version only logs a warning; the job continues.
      if (!clientVersion.isEqualOrGreater(BuildInfo.SCHEMA_VERSION)) {

        String clientVersionString = (clientVersion == VersionNumberMisc.UNKNOWN ?
                LocalizedMessages.getInstance().translateForCurrentUser("FTS.MESSAGE.FTS_UNKNOWN_VERSION") : clientVersion.toString());

        UncheckedException version_error = ThrowableUtil.wrapWithCode(
                "Unexpected FTS-Index schema version while performing " + subindexResource.getIndexingType() +
                        " for subindex '" + subindexName + "'", null,
                CLIENT_ERROR_CODE.FTS_WRONG_INDEX_VERSION,
                BuildInfo.SCHEMA_VERSION,
                clientVersionString);

        ThrowableUtil.logWarn(Logs.FTS_INDEX, version_error.getMessage(), null);
      }

      partOneLog.addMessage("Subindex change type is : " + subindexResource.getIndexingType());

      // ## -------------------------------------------------------------
      // ## only for the 'Delete' part
      if (subindexResource.getIndexingType() == SubindexJobType.DELTA_CHANGE_DELETE) {

        // For a delete job, the resource's priority value is used as the OID of the feature to
        // remove.
        changedOid = subindexResource.getPriority();

        deleteSingleFeature(subindexName, changedOid, client);
      } else if (subindexResource.getIndexingType() == SubindexJobType.FULL_SUBINDEX_CREATION
              || subindexResource.getIndexingType() == SubindexJobType.DELTA_CHANGE_EDIT) {
        // ## -------------------------------------------------------------


        /*
         * check if the subindex exists already (only for FtsChangeType.DELTA_CHANGE_EDIT)
         * if it does not exist, do not fetch and save this entry
         */
        boolean indexFeatures = true;
        if (subindexResource.getIndexingType() == SubindexJobType.DELTA_CHANGE_EDIT) {

          // When this Solr check fails, all delta changes of the subindex are marked missed, but
          // indexFeatures stays true, so the steps below still run.
          if (FtsSearchService.getInstance().isSolrLevelTwoOk() == false) {
            // mark all changes as missed
            FtsAdminLog.markDeltaChangesMissed(subindexName);
          } else {
            // Counts are keyed by subindex name. A missing key means the subindex has not been
            // built, so a single edit is skipped instead of starting a subindex with one feature.
            Map<String, Long> linesBySubindexNames = IndexOperations.getSubindexCounts(partOneLog);

            Long linesInSubindex = linesBySubindexNames.get(subindexName);

            if (linesInSubindex == null) {
              indexFeatures = false;
              partOneLog.addMessage("No update to FTS-Index performed, because the subindex in question (" + subindexName + ") does not exist yet.");
            } else {
              partOneLog.addMessage("The subindex in question exists already , delta change edit can be performed.");
            }
          }
        }


        if (indexFeatures) {
          // reading config values
          QueryableLayer layer = null;
          // Statistics service of the definition; its maxRecords bounds the block size and it is
          // passed on to each block task.
          FtsStatisticsService layerStatistics = subindexResource.getDefinition().getStatisticsService();
          // The soft limit in seconds bounds the whole run and is checked before each block
          // submission. The hard limit bounds retries in handleIndexingError.
          int maxAllowedTotalDuration = indexingTimer.getSoftLimit();
          int maxAllowedRecoveryDuration = indexingTimer.getHardLimit();
          int recoveryWaitTime = RECOVERY_WAIT_SECONDS;
          long maxRecordCount_long = layerStatistics.getMaxRecords();
          String maxRecordCount_string = String.valueOf(maxRecordCount_long);
          // Zero means the service gave no limit. Long.MAX_VALUE then makes the Math.min below
          // pick the configured block size.
          if (maxRecordCount_long == 0) {
            maxRecordCount_long = Long.MAX_VALUE;
            maxRecordCount_string = "<unknown> (service did not provide any info)";
          }
          // Only negative values can reach this check, because zero was replaced just above.
          if (maxRecordCount_long < 1) {
            final String errMsg = "map service config: maxRecordCount must be greater than 0, the value '" + maxRecordCount_long + "' is not valid";
            final String errMsgForUser = "The creation of the Subindex has been aborted due to an invalid configuration. " + errMsg;
            throw ThrowableUtil.wrapWithCode(errMsgForUser,
                    null,
                    CLIENT_ERROR_CODE.FTS_INDEXING_FAILED_INVALID_CONFIG,
                    errMsg);
          }

          FtsSettings ftsSettings = InjectorHolder.getInjector().getInstance(FtsSettings.class);
          long blockSize = ftsSettings.getIndexingBlockSize();

          // Rejected before any index data is touched. INVALID_CONFIG is one of the codes
          // handleIndexingError rethrows instead of retrying.
          if (blockSize < 1) {
            final String errMsg = "application config: FTS-INDEX->indexing_block_size must be greater than 0, the value '" + blockSize + "' is not valid";
            final String errMsgForUser = "The creation of the Subindex has been aborted due to an invalid configuration. " + errMsg;
            throw ThrowableUtil.wrapWithCode(errMsgForUser,
                    null,
                    CLIENT_ERROR_CODE.FTS_INDEXING_FAILED_INVALID_CONFIG,
                    errMsg);
          }

          // Example: a service maxRecordCount of 500 and a configured block size of 1000 give 500.
          // With maxRecordCount 0, replaced by Long.MAX_VALUE, the result is 1000.
          long indexingBlockSize = Math.min(maxRecordCount_long, blockSize);

          // ## -------------------------------------------------------------
          // ## Step A: Reading config values
          partOneLog.addMessage("Step A: reading config values");
          partOneLog.addMessage("========== maxAllowedTotalDuration (in seconds)=" + maxAllowedTotalDuration);
          partOneLog.addMessage("========== maxAllowedRecoveryDuration (in seconds)=" + maxAllowedRecoveryDuration);
          partOneLog.addMessage("========== recoveryWaitTime (in seconds)=" + recoveryWaitTime);
          partOneLog.addMessage("========== maxRecordCount (defined on the service)=" + maxRecordCount_string);
          partOneLog.addMessage("========== blockSize (defined in WO application config)=" + blockSize);
          partOneLog.addMessage("========== indexingBlockSize (the smaller of the above)=" + indexingBlockSize);

          // ## -------------------------------------------------------------

          // ## -------------------------------------------------------------
          //
          // ## Step B: Querying the total number of records to be fetched and indexed
          boolean finished = false;
          // One block suffices for a delta edit, or when the feature count is strictly below the
          // block size. With block size 1000, 999 features fit in one block, but 1000 features do
          // not.
          boolean isOneBlockEnough = false;
          long layerFeatureCount = 0;
          // Retries only on a missing-credentials token error; any other UncheckedException ends
          // the job. A cancel breaks out with finished still false, and later steps each check
          // cancellation again.
          while (!finished) {

            if (indexingTimer.isCancelled()) {
              break;
            }

            try {
              partOneLog.addMessage("Step B: Querying the total number of records to be fetched and indexed");

              if (subindexResource.getIndexingType() == SubindexJobType.FULL_SUBINDEX_CREATION) {// full change
                layerFeatureCount = FtsUtils.getFeatureCount(subindexResource.getDefinition());

                partOneLog.addMessage("========== layerFeatureCount=" + layerFeatureCount);

                // Stores the feature count on the shared progress object; getIndexedCount returns
                // this value.
                indexingTimer.setDuration(layerFeatureCount);

                if (layerFeatureCount < indexingBlockSize) {
                  isOneBlockEnough = true;
                }
              } else if (subindexResource.getIndexingType() == SubindexJobType.DELTA_CHANGE_EDIT) {// delta change edit
                partOneLog.addMessage("========== deltaChangeEditCount=1");
                isOneBlockEnough = true;
              } else {
                throw UncheckedException.ns("unknown type: " + subindexResource.getIndexingType());
              }

              partOneLog.addMessage("========== isOneBlockEnough=" + isOneBlockEnough);
              finished = true;
            } catch (UncheckedException e) {

              if (e.getCode() == LOG_ERROR_CODE.CREDENTIALS_MISSING_FOR_ACQUIRING_TOKEN) {
                partOneLog.addMessage("Error while querying the number of features: " + e.getMessage());
                handleIndexingError(subindexResource, indexingTimer, e);
              } else {
                throw e;
              }
            }
          }

          // ## -------------------------------------------------------------


          // ## -------------------------------------------------------------
          /*
           * ## Step C: Getting statistics about the min and max OID
           */
          finished = false;
          // Both stay -1 when only one block is fetched, so the first block's range below is built
          // from these -1 values.
          Long layerFeatureMin = -1L;
          Long layerFeatureMax = -1L;
          // Stays 1 for a single block, so the submission loop in Step F runs exactly once.
          long numberOfBlocks = 1;
          while (!finished) {

            if (indexingTimer.isCancelled()) {
              break;
            }

            // Several blocks need OID bounds, so the layer must support statistics or ordering;
            // otherwise the job stops before any statistics query.
            if (!isOneBlockEnough) {
              layer = subindexResource.getUserLayerQuery().getResource();
              if (!Boolean.TRUE.equals(layer.isSupportingStatistics()) && !Boolean.TRUE.equals(layer.isSupportingOrderBy())) {
                throw ThrowableUtil.wrapWithCode(
                        "Subindex cannot be created because the features cannot be retrieved in on one single block and the MIN-ObjectID and MAX-ObjectID cannot be read.", null,
                        CLIENT_ERROR_CODE.FTS_INDEXING_FAILED_MIN_MAX_OBJECTID_UNKNOWN,
                        layerFeatureCount, maxRecordCount_long, blockSize);
              }

              try {
                // Statistics come back as a map keyed by function, and their values are cast to
                // Long. A missing COUNT leaves -1, which then fails the count comparison below.
                Map<Enum_Statistic_Function, ?> layerStatisticsAsLong = FtsUtils.getStatisticsAsLong(subindexResource.getDefinition());

                partOneLog.addMessage("Step C: Getting statistics about the min and max OID");

                long layerFeatureCount_2 = -1;

                if (!Objects.isVoid(layerStatisticsAsLong.get(Enum_Statistic_Function.COUNT))) {
                  layerFeatureCount_2 = (Long) layerStatisticsAsLong.get(Enum_Statistic_Function.COUNT);
                }

                if (!Objects.isVoid(layerStatisticsAsLong.get(Enum_Statistic_Function.MIN))) {
                  layerFeatureMin = (Long) layerStatisticsAsLong.get(Enum_Statistic_Function.MIN);
                }
                if (!Objects.isVoid(layerStatisticsAsLong.get(Enum_Statistic_Function.MAX))) {
                  layerFeatureMax = (Long) layerStatisticsAsLong.get(Enum_Statistic_Function.MAX);
                }

                // Blocks are counted over the OID span, not over the feature count. Min 1, max
                // 2500 and block size 1000 give ceil(2500 / 1000.0) = 3 blocks; gaps in the OIDs
                // leave some blocks with fewer features.
                numberOfBlocks = (long) Math.ceil((layerFeatureMax - layerFeatureMin + 1) / (indexingBlockSize * 1.0d));

                partOneLog.addMessage("========== layerFeatureMin=" + layerFeatureMin);
                partOneLog.addMessage("========== layerFeatureMax=" + layerFeatureMax);
                partOneLog.addMessage("========== numberOfBlocks=" + numberOfBlocks);

                // the number of blocks is repeated in the second half of the log
                partTwoLog.addMessage("========== numberOfBlocks=" + numberOfBlocks);

                // The Step B count must equal the statistics COUNT. This throw is caught by the
                // UncheckedException handler below and rewrapped as FTS_ERROR.
                if (layerFeatureCount != layerFeatureCount_2){
                  throw ThrowableUtil.wrapWithCode("The calculated number of features must be identical with both methods, layerFeatureCount=" + layerFeatureCount + ", layerFeatureCount_2=" + layerFeatureCount_2 + ". Aborting...", null,
                          CLIENT_ERROR_CODE.FTS_ERROR);
                }

                finished = true;
              } catch (UncheckedException e) {
                // After the recovery wait, the loop repeats this step. Exceptions thrown inside
                // these handlers are not caught by the sibling catch for Exception.
                if (e.getCode() == LOG_ERROR_CODE.CREDENTIALS_MISSING_FOR_ACQUIRING_TOKEN) {
                  partOneLog.addMessage("Error while getting statistics: " + e.getMessage());
                  handleIndexingError(subindexResource, indexingTimer, e);
                  // run this step again
                } else if (e.getCode() == LOG_ERROR_CODE.REST_LAYER_DOES_NOT_SUPPORT_STATISTICS) {
                  // If the layer can order by OID, the failure is reported as unsupported
                  // statistics; otherwise it is reported as a hidden OBJECTID. Both codes are ones
                  // handleIndexingError rethrows.
                  if (layer.isSupportingOrderByOid()) {
                    throw ThrowableUtil.wrapWithCode("Subindex cannot be created because it must be done in several blocks, but the layer does not support queries with outStatistics.",
                            e,
                            CLIENT_ERROR_CODE.FTS_INDEXING_FAILED_STATISTICS_FAILED,
                            blockSize, maxRecordCount_long, layerFeatureCount);
                  } else {
                    throw ThrowableUtil.wrapWithCode("Subindex cannot be created because OBJECTID is hidden on the layer (check the mxd).", null,
                            CLIENT_ERROR_CODE.FTS_INDEXING_FAILED_HIDDEN_OBJECTID);
                  }
                } else {
                  throw ThrowableUtil.wrapWithCode("Error while getting statistics for creating the subindex.", e, CLIENT_ERROR_CODE.FTS_ERROR);
                }
              } catch (Exception e) {
                throw ThrowableUtil.wrapWithCode("Error while getting statistics for creating the subindex.", e, CLIENT_ERROR_CODE.FTS_ERROR);
              }
            } else {
              partOneLog.addMessage("Step C: min and max OID are not important if only one block is fetched");
              finished = true;
            }
          }

          // ## -------------------------------------------------------------

          // ## -------------------------------------------------------------
          /*
           * ## Step D: delete old subindex (if exists)
           * we do NOT delete the old subindex for subindex delta change
           */
          finished = false;
          // Any exception here is retried through handleIndexingError, which rethrows the codes it
          // cannot recover and gives up after the hard limit.
          while (!finished) {

            if (indexingTimer.isCancelled()) {
              break;
            }

            try {

              if (subindexResource.getIndexingType() == SubindexJobType.FULL_SUBINDEX_CREATION) {
                partOneLog.addMessage("Step D: Deleting the old subindex");
                // Only a full creation removes the old data first. Passing the part-one log keeps
                // the removal output in the same report.
                SubindexManager.runWithLogScope().removeSubindexKeepCommit(subindexResource.getName(), false, this.partOneLog);
              } else {
                partOneLog.addMessage("Step D: The old subindex is not deleted for delta-change");
              }

              finished = true;
            } catch (Exception e) {
              handleIndexingError(subindexResource, indexingTimer, e);
            }
          }
          // ## -------------------------------------------------------------


          // ## -------------------------------------------------------------
          // ## Step E: Pre-warming lookup tables
          // pre-warming the lookup caches
          partOneLog.addMessage("Step E) Pre-warming lookup tables");
          if (subindexResource.getTypeDefinitions().isEmpty()) {
            partOneLog.addMessage("No lookups configured for this subindex, no pre-warming required.");
          }
          // Each lookup with an invalid cache is refreshed before the block tasks start. A failure
          // for one lookup is only logged as a warning, and the loop moves on to the next.
          for (LookupSource lookupSource : subindexResource.getTypeDefinitions()) {
            try {
              if (!lookupSource.isValid()) {
                partOneLog.addMessage(String.format("Lookup values for '%s', pre-fetching and caching values...", lookupSource.toString()));
                lookupSource.updateValidity();
                partOneLog.addMessage(String.format("Lookup values for '%s', done!", lookupSource.toString()));
              } else {
                // if the cached values are still valid, nothing is done.
                partOneLog.addMessage(String.format("Lookup values for '%s' are already cached, no pre-warming required.", lookupSource.toString()));
              }
            } catch (Exception e2) {
              ErrorUtil.handleThrowable(e2);
              ThrowableUtil.logWarn(Logs.FTS_INDEX, "Error while prewarming the Lookup. The lookup values will not be cached, but fetched " +
                      "individually (very slow!).", e2);
            }
          }


          // ## -------------------------------------------------------------


          // ==================================================================

          /* ## -------------------------------------------------------------
           * ## Step F: Fetching and processing the features in one (or each block) in a separate thread
           * Calculate the min and max OID for each block.
           */
          long oidMinOfBlock = layerFeatureMin - 1;
          // Ranges exclude the lower bound and include the upper one. With min 1, max 2500 and
          // block size 1000, the ranges are (0,1000], (1000,2000] and (2000,2500]; each range's
          // end becomes the next range's start.
          long oidMaxOfBlock = Math.min(oidMinOfBlock + indexingBlockSize, layerFeatureMax);

          // A delta edit narrows the range to the single OID, (oid-1, oid], again taken from the
          // priority value.
          if (subindexResource.getIndexingType() == SubindexJobType.DELTA_CHANGE_EDIT) {// delta change edit
            changedOid = subindexResource.getPriority();
            oidMinOfBlock = changedOid - 1L;
            oidMaxOfBlock = changedOid;
          }

          if (isOneBlockEnough && (subindexResource.getIndexingType() == SubindexJobType.DELTA_CHANGE_EDIT)) { // delta change edit
            partOneLog.addMessage("Step F) Fetching and processing the delta change feature in a separate thread");
          } else if (isOneBlockEnough) { // full change
            partOneLog.addMessage("Step F) Fetching and processing the single and only block of features in a separate thread");
          } else {
            partOneLog.addMessage("Step F) Fetching and processing the blocks of features in separate thread(s)");
          }

          // Each pass checks cancellation and the soft limit, then submits one task. Tasks run
          // concurrently while this thread keeps submitting further blocks.
          for (int blockNr = 1; (blockNr <= numberOfBlocks); blockNr++) {
            if (indexingTimer.isCancelled()) {
              break;
            }
            // Elapsed seconds are truncated, so 3999 ms counts as 3. The job fails only when this
            // value is strictly greater than the soft limit.
            long totalDurationSoFar = indexingTimer.getElapsedMillis() / 1000;
            if (totalDurationSoFar > maxAllowedTotalDuration) {

              String elapsedDuration = DateUtil.formatDurationDetailed(indexingTimer.getElapsedMillis(), false);
              String errorMessage = String.format("The creation of the subindex (%s) failed because the indexing timed out after %s.%nMaximum allowed indexing time is %s seconds.",
                      subindexResource.getName(), elapsedDuration, maxAllowedTotalDuration);

              throw ThrowableUtil.wrapWithCode(errorMessage,
                      null,
                      CLIENT_ERROR_CODE.FTS_INDEXING_TIMEOUT,
                      elapsedDuration, maxAllowedTotalDuration);
            }


            /*
             * Create the task that fetches and indexes this block of features
             * and returns the ids of the fetched features.
             */
            if (isOneBlockEnough && (subindexResource.getIndexingType() == SubindexJobType.DELTA_CHANGE_EDIT)) { // delta change edit
              partOneLog.addMessage("========== blockOidGreater=" + oidMinOfBlock);
              partOneLog.addMessage("========== blockOidSmallerOrEqual=" + oidMaxOfBlock);
            } else if (isOneBlockEnough) { // full change
              partOneLog.addMessage(BLOCK_NR_PREFIX + blockNr);
              partOneLog.addMessage("========== blockOidGreater=<not applicable>");
              partOneLog.addMessage("========== blockOidSmallerOrEqual=<not applicable>");
            } else {
              partOneLog.addMessage(BLOCK_NR_PREFIX + blockNr);
              partOneLog.addMessage("========== blockOidGreater=" + oidMinOfBlock);
              partOneLog.addMessage("========== blockOidSmallerOrEqual=" + oidMaxOfBlock);
            }

            // Each task gets the shared progress object, the single-block flag and its own OID
            // range; its future yields the ids of the features it fetched.
            FtsSubindexBlockTask newBlockWorker = new FtsSubindexBlockTask(
                    subindexResource,
                    indexingTimer,
                    layerStatistics,
                    isOneBlockEnough,
                    blockNr,
                    oidMinOfBlock,
                    oidMaxOfBlock);


            // run the block task and keep its future in pendingBlocks
            Future<List<String>> submit = ThreadManager.getInstance().submit(newBlockWorker);
            // Keyed by block number so Step G can log each result under its block.
            pendingBlocks.put(blockNr, submit);

            // next block
            oidMinOfBlock = oidMaxOfBlock;
            // The end is capped at the max OID, so the last range stops at the layer's highest
            // OID; 2000 + 1000 becomes 2500 in the example above.
            oidMaxOfBlock = Math.min(oidMaxOfBlock + indexingBlockSize, layerFeatureMax);
          }

          partOneLog.addMessage("Finished writing part one of the log message. Part two will be written after subindex creation has completed.");
          // Part one is written once all blocks are submitted. Setting it to null marks it as
          // reported, which the catch and finally blocks check.
          partOneLog.report();
          partOneLog = null;

          // ## ------------------------------------------------------------


          // ################################################

          // ## ----------------------------------------------
          /*
           * ## Step G: wait for the end of each block
           */
          partTwoLog.addMessage("Step G) Checking result of separate thread(s)");

          // Set to record ID Checking, The order of insertion is not important
          Set<String> allFeatureIds = new HashSet<>();
          // we remove finished blocks from the "running blocks"
          int statusCheckCounter = 1;
          // Polls until every future is collected or the job is cancelled. Done entries are
          // removed through the iterator, so the map can change safely while it is being walked.
          while ((!pendingBlocks.isEmpty()) && !indexingTimer.isCancelled()) {
            Iterator<Map.Entry<Integer, Future<List<String>>>> iterator = pendingBlocks.entrySet().iterator();
            while (iterator.hasNext()) {

              Map.Entry<Integer, Future<List<String>>> next = iterator.next();

              int blockNr = next.getKey();
              Future<List<String>> future = next.getValue();

              if (future.isDone()) {
                // For a block that failed, get throws ExecutionException. This leaves the loop and
                // reaches the outer catch, which unwraps an UncheckedException cause.
                List<String> featureIdsInBlock = future.get();

                partTwoLog.addMessage(BLOCK_NR_PREFIX + blockNr);
                partTwoLog.addMessage("========== nrOfFetchedFeatures=" + featureIdsInBlock.size());


                // the data is only committed in the end
                for (String newId : featureIdsInBlock) {
                  // Each id is checked against the ids of blocks collected earlier. An id returned
                  // by two blocks ends the job with the invalid-join code.
                  if (allFeatureIds.contains(newId)) {
                    throw ThrowableUtil.wrapWithCode(String.format("Subindex cannot be created because OBJECTID '%s' exists multiple times on the layer. This might be caused by an invalid join definition.", newId), null,
                            CLIENT_ERROR_CODE.FTS_INDEXING_FAILED_INVALID_JOIN);
                  }
                }

                // Add results in Main Set
                allFeatureIds.addAll(featureIdsInBlock);
                iterator.remove();
              }
            }

            // check again in one second
            try {
              if (!pendingBlocks.isEmpty()) {
                // Waits up to POLL_INTERVAL_MS through join before the next pass, giving running
                // tasks time to finish.
                join(POLL_INTERVAL_MS);
              }
            } catch (InterruptedException ie) {
              // we do not need to wait for the thread, we also can continue
              ErrorUtil.handleThrowable(ie);
            }

            statusCheckCounter++;
          }

          // Futures still in pendingBlocks are cancelled with interruption, then the abort error
          // is thrown with its message translated for the resource's language.
          if (indexingTimer.isCancelled()) {
            partTwoLog.addMessage("Creation of subindex (" + subindexResource.getName() + ") has been manually aborted by the user.");

            for (Future<List<String>> value : pendingBlocks.values()) {
              value.cancel(true);
            }

            throw ThrowableUtil.wrapWithCode(LocalizedMessages.getInstance().translateServerMessage(subindexResource.getLanguage(), "SERVER.ERROR." + CLIENT_ERROR_CODE.FTS_INDEXING_ABORTED),
                    null,
                    CLIENT_ERROR_CODE.FTS_INDEXING_ABORTED);
          }

          partTwoLog.addMessage("Finished processing a total of " + allFeatureIds.size() + " features");

          if (subindexResource.getIndexingType() == SubindexJobType.FULL_SUBINDEX_CREATION) {
            // Every feature counted in Step B must come back from exactly one block. For example,
            // 2500 counted and 2499 collected fails the job.
            if (layerFeatureCount != allFeatureIds.size()){
              throw ThrowableUtil.wrapWithCode(String.format("After indexing, the total number of indexed features (%s) must match the layerFeatureCount (%s). Aborting...",
                      allFeatureIds.size(), layerFeatureCount), null,
                      CLIENT_ERROR_CODE.FTS_ERROR);
            }

          } else if (subindexResource.getIndexingType() == SubindexJobType.DELTA_CHANGE_EDIT) {

            // Zero found features only logs a warning, and the status is still written with a
            // count of 0; more than one feature fails the job.
            if (allFeatureIds.isEmpty()) {
              Logs.FTS_INDEX.warn("The Feature that was supposed to be edited could not be found in the Layer. It was probably deleted " +
                      "before the FTS Index could be updated or it is hidden by a Definition Query. OBJECTID: "
                      + subindexResource.getPriority() + FileUtil.NEW_LINE + "If the Index size is different than the count of Features in the Layer the index will be set on the 'Out of Date' status.");
            } else if (allFeatureIds.size() == 1) { //OK

            } else {
              throw ThrowableUtil.wrapWithCode("A delta change edit must change exactly one feature. The size of the Array is: " + allFeatureIds.size() + " Aborting...", null,
                      CLIENT_ERROR_CODE.FTS_ERROR);
            }
          }

          // Success status carries the collected count and no error message, id or date.
          writeSubindexStatus(Long.valueOf(allFeatureIds.size()), null, null, null);


          // ## -------------------------------------------------------------


          // ## -------------------------------------------------------------
          // ## Step H: committing data to the index
          partTwoLog.addMessage("Step H) Committing changes in the FTS-Index");

          // A delta edit always commits, passing 1. A full creation commits, passing 10000, only
          // when commitAfterIndexing is set; otherwise this step commits nothing.
          if (subindexResource.getIndexingType() == SubindexJobType.DELTA_CHANGE_EDIT) {

            SubindexManager.runWithLogScope().commitOrDelay(1, subindexName, this.partTwoLog);

          } else if (InjectorHolder.getInjector().getInstance(FtsSettings.class).isCommitAfterIndexing()) {

            SubindexManager.runWithLogScope().commitOrDelay(10000, subindexName, this.partTwoLog);

          }

          partTwoLog.addMessage(THREAD_NAME + " (" + subindexResource.getName() + ") finished successfully");
        }
      } else {
        throw UncheckedException.ni("The FtsSubindexChangeType '" + subindexResource.getIndexingType() + "' is not valid.");
      }
    } catch (Exception e) {
      // getName returns the thread name built in the constructor from the creator tag and the
      // subindex name.
      partTwoLog.addMessage(THREAD_NAME + " (" + getName() + ") failed with an error:" + FileUtil.NEW_LINE + e.getMessage());
      partTwoLog.setInfoLevel();

      // A failed delta change does not fail the subindex. Its changes are marked missed and a
      // warning is logged; no status is written and no data is removed.
      if (subindexResource.isDeltaChange()) {
        FtsAdminLog.markDeltaChangesMissed(subindexName);

        partTwoLog.addMessage("Error performing delta change. Subindex change type is : " + subindexResource.getIndexingType() + ". Subindex status has been set to 'out of date'");

        UncheckedException uex = ThrowableUtil.wrapWithCode("Error performing delta change (subindex change type = "
                        + subindexResource.getIndexingType() + ") for subindex '" + subindexName + "' with oid '" + changedOid + "'.", e,
                LOG_ERROR_CODE.FTS_WARNING);

        uex.log();
      } else {
        // The original UncheckedException is unwrapped from a failed block, so the status gets its
        // code, id and translated message, and a block's token failure is seen as one below.
        if (e instanceof ExecutionException && e.getCause() != null && e.getCause() instanceof UncheckedException) {
          e = (Exception) e.getCause();
        }

        // A token failure keeps the data already indexed and records the current count, instead of
        // zero and removal.
        Boolean tokenFailure = Boolean.FALSE;

        if (e instanceof UncheckedException){
          if (((UncheckedException) e).getCode() == LOG_ERROR_CODE.CREDENTIALS_MISSING_FOR_ACQUIRING_TOKEN){
            tokenFailure = Boolean.TRUE;
          }
        }

        String errorMsg = getErrorMessage(e);

        // write the failed status of the subindex
        if (e instanceof UncheckedException) {
          UncheckedException ue = (UncheckedException) e;
          // The status records the number of documents the index holds now. If reading that count
          // fails, -1 stays and the extra error goes into part two.
          if (tokenFailure) {
            // Count items that were already added to the index
            Long indexedCount = -1L;
            try (TimedAction getCountLog = new TimedAction("Getting subindex statistics for " + StringUtils.wrap(subindexResource.getName(), "'"), Logs.FTS_INDEX)) {
              indexedCount = IndexOperations.getCount(subindexResource.getName(), getCountLog);
            } catch (Exception ex) {
              ErrorUtil.handleThrowable(ex);
              this.partTwoLog.addMessage("Additional Error: Reading the number of currently indexed features failed. " + ex.getMessage());
            }
            writeSubindexStatus(indexedCount, errorMsg, ue.getId(), ue.getClientDate());

          } else {
            // Any other coded failure records 0 indexed features, with the error's id and client
            // date.
            writeSubindexStatus(Long.valueOf(0L), errorMsg, ue.getId(), ue.getClientDate());
          }

        } else {
          // A non-UncheckedException has no id, so "<unknown>" is written with the current time
          // formatted to the second.
          final String errorDate = DateUtil.forUser().format(new Date(), IntervalUnit.SECOND);
          writeSubindexStatus(Long.valueOf(0L), errorMsg, "<unknown>", errorDate);
        }


        /*
         * remove from solr in case something has been written already
         * do NOT do it for "token" failures
         */
        try {
          if (tokenFailure){
            partTwoLog.addMessage("Keeping the current index state, even though the (re-)creation of the subindex did not succeed (TOKEN_FAILURE).");
          } else {
            this.partTwoLog.addMessage("Removing the unfinished subindex from FTS-Index.");
            // Removes partial data written by completed blocks. Errors here are only handled, so
            // the original failure is still logged below.
            SubindexManager.runWithLogScope().deleteSubindex(subindexResource.getName(), false, this.partTwoLog);
          }
        } catch (Exception e2) {
          ErrorUtil.handleThrowable(e2);
        }

        // A non-null part one means the failure happened before Step F finished. Only then does
        // part one get the error text, with the admin message for an UncheckedException.
        if (partOneLog != null) {
          if (e instanceof UncheckedException) {
            partOneLog.addMessage("Error: " + ((UncheckedException) e).getAdminMessage());
          } else {
            partOneLog.addMessage("Error: " + e.getMessage());
          }
          partOneLog.setInfoLevel();
        }

        partTwoLog.addMessage("Subindex change type is : " + subindexResource.getIndexingType() + ", Subindex status has been set to 'failed'");
        partTwoLog.setInfoLevel();

      }

      // Every failure, delta or not, ends as an error log here. The exception is not rethrown, so
      // initialize returns normally.
      Logs.FTS_INDEX.error(THREAD_NAME + " (" + getName() + ") failed with an error:" + FileUtil.NEW_LINE + e.getMessage(), e);

    } finally {

      // Both timed actions are closed even when the failure happened before part one was reported.
      if (partOneLog != null) partOneLog.close();
      if (partTwoLog != null) partTwoLog.close();

      LogContext.removeKey(LogContextKey.RESOURCE);

      // Runs after the try-with-resources client is closed, ending the subsession opened at the
      // start.
      closeSession(webSessionSlot);
    }
  }

  /**
   * Throws unless the resource has a definition and a non-empty search field list. An empty list
   * always ends in a throw, with a more specific message when a configured search field name
   * starts with "[".
   */
  private void checkSearchFields(String subindexName) {
    if (subindexResource.getDefinition() == null ||
            subindexResource.getSearchFields() == null) {
      throw ThrowableUtil.wrapWithCode("The subindex (" + subindexName + ") cannot be created, because the subindexResource object has not been initialized correctly.",
              null,
              CLIENT_ERROR_CODE.FTS_ERROR);
    } else if (subindexResource.getSearchFields().isEmpty()) {

      // Scans each definition for a configured name starting with "["; the first one found gives
      // the specific message, otherwise the generic no-search-field error follows.
      for (FtsSubindexDefinition searchField : subindexResource.getDefinition().getSubindexDefinitions()) {
        final String searchFieldName = searchField.getConfiguredSearchFields();

        if (searchFieldName != null) {
          if (searchFieldName.startsWith("[")) {

            throw ThrowableUtil.wrapWithCode("The subindex (" + subindexName + ") cannot be created." + FileUtil.NEW_LINE +
                            "The configured search fields (" + searchFieldName + ") cannot be used due their field type, because they are not visible or because " +
                            "they are restricted for use in an external call.",
                    null, CLIENT_ERROR_CODE.FTS_NO_SEARCHFIELD);
          }
        }
      }

      throw ThrowableUtil.wrapWithCode("The subindex (" + subindexName + ") cannot be created, because there is no search field defined.", null, CLIENT_ERROR_CODE.FTS_NO_SEARCHFIELD);
    }
  }

  private void deleteSingleFeature(String subindexName, int changedOid, HttpSolrClient client)
          throws SolrServerException, IOException {

    // The document key is the encoded subindex name qualified by the OID, so the query on FTS_ID
    // matches only that subindex's document for the OID.
    String subindexPrefix = FtsUtils.encodeSubindexName(subindexName);
    String compositeId = FtsSupport.qualify(subindexPrefix, String.valueOf(changedOid));
    String deletionQuery = FtsSupport.buildFieldQuery(FtsColumn.FTS_ID, compositeId);

    // delete
    IndexOperations.deleteByQuery(deletionQuery, client);

    partOneLog.addMessage("Deleted a single document from FTS-Index using deletion query (" + deletionQuery + ")");

    // commit
    SubindexManager.runWithLogScope().commitOrDelay(1, subindexName, this.partOneLog);

    partOneLog.addMessage("Finished Removing a single document from FTS-Index");

    partOneLog.addMessage("Delta change delete performed successfully for subindex '" + subindexName + "' with oid '" + changedOid + "'");
  }

  /**
   * Helper function to write the status entry for successful or failed subindices.
   */
  private void writeSubindexStatus(Long indexedCount, String errorMsg, String id, String clientErrorDate) {
    // Creation time is formatted in the JVM default time zone.
    SimpleDateFormat sdf = DateUtil.dateTimeFormat();
    sdf.setTimeZone(TimeZone.getDefault());
    String creationTime = sdf.format(new Date());

    // Duration covers the run from the progress object's start up to this call, both as whole
    // seconds and as readable text.
    long duration = indexingTimer.getElapsedMillis();
    int durationSeconds = (int) (duration / 1000);
    String durationText = DateUtil.formatDurationDetailed(duration, false);

    // A negative count without an error message is written as "0". Every other call writes the
    // count as given.
    if (StringUtils.isEmpty(errorMsg) && indexedCount < 0) {
      FtsAdminLog.addSubindex(subindexResource.getDefinition(), subindexResource.getLanguageList(),
              "0", //no value available
              creationTime, durationText, durationSeconds, errorMsg, id, clientErrorDate);
    } else {
      FtsAdminLog.addSubindex(subindexResource.getDefinition(), subindexResource.getLanguageList(),
              indexedCount.toString(),
              creationTime, durationText, durationSeconds, errorMsg, id, clientErrorDate);
    }
  }

  /**
   * Helper to get the translated error message string, if possible.
   * If it is not possible to translate the error message then the English exception message is returned.
   */
  private String getErrorMessage(Throwable e) {

    // Tries the prefixes ERROR, WARN and FATAL in turn, each followed by the code's string form.
    // For each, the server lookup is tried first and then plain translation; the first non-null
    // text wins, otherwise the exception message is returned.
    if (e instanceof UncheckedException) {
      UncheckedException ue = (UncheckedException) e;
      final String[] serverErrorPrefixes = {"SERVER.ERROR.", "SERVER.WARN.", "SERVER.FATAL."};
      for (String serverPrefix : serverErrorPrefixes) {
        final String resourceString = serverPrefix + ue.getCode();
        final String errorMessageWithCode = LocalizedMessages.getInstance().translateServerMessage(subindexResource.getLanguage(),
                resourceString, ue.getParameters());
        if (errorMessageWithCode != null) {
          return errorMessageWithCode;
        }
        final String errorMessageWithoutCode = LocalizedMessages.getInstance().translate(subindexResource.getLanguage(), resourceString, true, ue.getParameters());
        if (errorMessageWithoutCode != null) {
          return errorMessageWithoutCode;
        }
      }
    }
    return e.getMessage();
  }

  public String runWithLogScope() {
    // Returns the subindex name, the same value as getSubindexName.
    return subindexResource.getName();
  }

  public String getStatusText() {
    // Status text comes from the shared progress object, so it reflects the block tasks as well.
    return indexingTimer.getSummary();
  }

  public long getIndexedCount() {
    // Returns the value given to setDuration, which Step B sets to the layer feature count in a
    // full creation.
    return indexingTimer.getDuration();
  }

  public long getElapsedMillis() {
    return indexingTimer.getElapsedMillis();
  }

  public boolean isAborted() {
    return indexingTimer.isCancelled();
  }

  public void abort() {
    // Only sets the cancel flag. initialize notices it at its next check: in a step loop, before a
    // block submission or on the next polling pass.
    indexingTimer.cancel();
  }

  /*
   * open the session for the current thread
   */
  private static WebSessionSlot openSession() {
    // A fresh request context per run; the subsession, its initialization and the request log
    // context are all built from it.
    FtsSubindexRequestContext ftsSubindexRequestContext = new FtsSubindexRequestContext();

    SessionManager subsession = InjectorHolder.getInjector()
            .getInstance(WebsessionRegistry.class)
            .createSubsession(ftsSubindexRequestContext);

    try {

      InjectorHolder.getInjector()
              .getInstance(WebsessionRegistry.class)
              .getSessionInitializer()
              .initialize(ftsSubindexRequestContext, "");

      // Later index and layer calls on this thread run as the FTS subindex manager user.
      SessionUsers.setSessionUser(UserFactory.getFtsSubindexManagerUser());
    } finally {
      // Filled in finally, so request logging gets its context even if initialization or setting
      // the user throws.
      RequestLogContext.populateRequestContext(ftsSubindexRequestContext);
    }

    // The returned slot is what closeSession needs to end this subsession.
    return SessionHolders.createHolderFromWebSession(subsession);
  }

  /*
   * closes the session for the current thread
   */
  private static void closeSession(WebSessionSlot webSessionSlot) {

    // Closes the subsession opened by openSession, then clears the current subsession for this
    // thread.
    InjectorHolder.getInjector()
            .getInstance(WebsessionRegistry.class)
            .closeSubsession(webSessionSlot);

    SubsessionManager.clearCurrent();

  }

  @Override
  public String toString() {
    // Names the subindex, so log lines that print the thread identify its job.
    return "FtsSubindexThread subindexName=" + subindexResource.getName();
  }


}
