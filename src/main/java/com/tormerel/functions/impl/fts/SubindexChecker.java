/*
 * Decides whether full-text search can stay on for a project by checking which of its subindices
 * exist in the index, and keeps the project's missing-subindex warnings in step with the result.
 * hasAnySubindex first asks FtsSearchService whether Solr level one is reachable. It then loads
 * the per-subindex document counts and the admin overview log, lets classify tally each subindex,
 * and finally adds or removes warnings through updateWarnings. Each classify call builds a fresh
 * instance, so its counters and missing list never carry over between calls.
 */
package com.tormerel.functions.impl.fts;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.PROJECT_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.fts.admin.FtsAdminLog;
import com.tormerel.functions.impl.fts.admin.log.FtsAdmin_Overview_FTS;
import com.tormerel.functions.impl.fts.admin.log.Subindex_FTS;
import com.tormerel.functions.impl.fts.params.FtsParameters;
import com.tormerel.functions.impl.fts.solr.IndexOperations;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

class SubindexChecker {

  /**
   * Tallies for one classify run. foundCount plus the size of missingQueries always equals
   * totalCount, since every subindex lands in exactly one of the two.
   */
  private int foundCount = 0;
  private int totalCount = 0;
  private List<String> missingQueries = new ArrayList<>();

  private SubindexChecker() {}

  private static SubindexChecker classify(
      List<String> subindices,
      Map<String, Long> indexStatistics,
      FtsAdmin_Overview_FTS overview) {
    SubindexChecker result = new SubindexChecker();
    for (String subindex : subindices) {
      result.totalCount++;
      // Authorized subindices are judged by their own isCreated check against the counts; all
      // others fall back to the count and admin-overview lookup in isSubindexCreated.
      if (FtsUtils.isAuthorizedSubindex(subindex)) {
        if (isCreatedIn(subindex, indexStatistics)) {
          result.foundCount++;
        } else {
          result.missingQueries.add(subindex);
        }
      } else {
        if (isSubindexCreated(subindex, indexStatistics, overview)) {
          result.foundCount++;
        } else {
          result.missingQueries.add(subindex);
        }
      }
    }
    return result;
  }

  static boolean hasAnySubindex(List<String> subindices, GroupProject group) {
    boolean enableFts = true;
    try (TimedAction action =
        new TimedAction(
            "Checking how many subindices have been created", Logs.FTS_QUERY)) {
      FtsSearchService searchService = FtsSearchService.getInstance();
      // When Solr is unreachable, the method returns false after only logging a wrapped warning;
      // the project configuration's warnings are left untouched in this case.
      if (!searchService.isSolrLevelOneOk()) {
        enableFts = false;
        String message =
            "FTS-Index cannot be reached. The full-text search will be de-activated for this project.";
        action
            .addMessage(
                  message);
        action.addMessage("is any subindex created: false");
        ThrowableUtil.wrapWithCode(
          message,
          null,
          LOG_ERROR_CODE.FTS_WARNING).log();
      } else {
        Map<String, Long> indexStatistics = IndexOperations.getSubindexCounts(action);
        FtsAdmin_Overview_FTS overview = FtsAdminLog.readLog(action);
        SubindexChecker ft = classify(subindices, indexStatistics, overview);

        // A zero total only happens for an empty subindex list. The warning then goes to the
        // config returned by FtsParameters, not to the project config used below.
        if (ft.totalCount == 0) {
          updateWarnings(
              FtsParameters.getConfig(group.getProject()),
              LOG_ERROR_CODE.FTS_CONFIG_NO_QUERIES,
              "Full-text search is configured to be used, but there are no queries defined that offer it. Full-text search will be disabled.",
              null,
              null);
          enableFts = false;
        } else {
          String queries =
              ft
                  .missingQueries
                  .stream()
                  .map(q -> " - " + q.toString())
                  .collect(Collectors.joining(FileUtil.NEW_LINE));
          PROJECT_Config logbook = group.getProject().getProjectService().getProjectConfig();
          // Each branch adds at most one of the two missing-subindex codes and removes the other.
          // Example: 3 subindices with 1 found takes the partial branch, which reports "only 1 out
          // of 3 subindices (missing 2)" while FTS stays enabled.
          if (ft.foundCount == 0) {
            enableFts = false;
            String message =
                "Full-text search will be disabled for project ("
                    + group.getIdentifier()
                    + ") because no subindices have been created. The following "+ft.totalCount+" subindices are missing: "
                    + FileUtil.NEW_LINE
                    + queries;
            updateWarnings(
                logbook,
                LOG_ERROR_CODE.FTS_SUBINDICES_MISSING,
                message,
                null,
                Arrays.asList(LOG_ERROR_CODE.FTS_SUBINDICES_PARTIALLY_MISSING));
          } else if (ft.foundCount < ft.totalCount) {
            String message =
                "The full-text search in project ("
                    + group.getIdentifier()
                    + ") is based on only "
                    + ft.foundCount
                    + " out of "
                    + ft.totalCount
                    + " subindices (missing "
                    + (ft.totalCount - ft.foundCount)
                    + "), because the subindices for the following layer(s) have not been created: "
                    + FileUtil.NEW_LINE
                    + queries;
            updateWarnings(
                logbook,
                LOG_ERROR_CODE.FTS_SUBINDICES_PARTIALLY_MISSING,
                message,
                null,
                Arrays.asList(LOG_ERROR_CODE.FTS_SUBINDICES_MISSING));
          } else {

            // All subindices exist, so both missing-subindex warnings are cleared and none is
            // added.
            updateWarnings(
                logbook,
                null,
                null,
                null,
                Arrays.asList(
                    LOG_ERROR_CODE.FTS_SUBINDICES_MISSING,
                    LOG_ERROR_CODE.FTS_SUBINDICES_PARTIALLY_MISSING));
          }
        }
        action.addMessage(
            "is any subindex created: " + enableFts);
      }
      return enableFts;
    } catch (Exception ex) {
      // Any failure while reading the counts or the admin log, or while updating warnings, lands
      // here after the timed action has been closed. FTS is then disabled and the exception is
      // attached to the MISSING warning.
      enableFts = false;
      PROJECT_Config logbook = group.getProject().getProjectService().getProjectConfig();
      String message =
          "Full-text search will be disabled for project ("
              + group.getIdentifier()
              + ") because it is not possible to determine whether or not any subindices have been created.";
      updateWarnings(
          logbook,
          LOG_ERROR_CODE.FTS_SUBINDICES_MISSING,
          message,
          ex,
          Arrays.asList(LOG_ERROR_CODE.FTS_SUBINDICES_PARTIALLY_MISSING));
    }

    return enableFts;
  }

  private static void updateWarnings(
      ConfigParameter config,
      LOG_ERROR_CODE add,
      String warningMessage,
      Exception exc,
      List<LOG_ERROR_CODE> remove) {
    // A warning code that is already present is not added again, so repeated checks do not stack
    // duplicate warnings. Removal runs after adding and applies to each listed code.
    if (!Objects.isVoid(add)) {
      if (!config.hasWarning(add)) {
        config.addWarning(warningMessage, exc, add);
      }
    }
    if (!Objects.isVoid(remove)) {
      for (LOG_ERROR_CODE warnToRemove : remove) {
        config.removeWarning(warnToRemove);
      }
    }
  }

  private static boolean isCreatedIn(String subindex, Map<String, Long> statistics) {
    return FtsUtils.getAuthorizedSubindex(subindex).isCreated(statistics);
  }

  private static boolean isSubindexCreated(
      String subindex, Map<String, Long> indexStatistics, FtsAdmin_Overview_FTS overview) {
    // Only the first overview entry whose name matches case-insensitively decides the result: it
    // counts as created when its indexed-object count is exactly the string "0". A subindex
    // missing from both sources is not created.
    Long indexSize = indexStatistics.get(subindex);
    if (indexSize != null && indexSize > 0L) {
      // subindex got any indexed objects
      return true;
    } else {
      // otherwise a subindex listed in the admin overview with no indexed objects counts as created
      List<Subindex_FTS> subindices = overview.getSubindices();
      for (Subindex_FTS oneOfThem : subindices) {
        String indexName = String.valueOf(subindex);
        if (indexName.equalsIgnoreCase(oneOfThem.getName())) {
          String counted = oneOfThem.getIndexedObjects();
          return "0".equals(counted);
        }
      }
      return false;
    }
  }
}
