/*
 * Works out the status of one full-text search subindex and fills a SubindexStatusRecord for the
 * admin status overview. resolve opens a web session under the FTS subindex manager user, builds
 * the record, and ends the session in a finally block even when building throws. The state is
 * decided first, from SubindexManager flags, the source overview and config checks. Every later
 * step branches on that state to choose indexed-object text and counts, timing fields and error
 * text. These come from live SubindexManager progress, from object counts in the source, or from
 * the tracking entry the source holds for the subindex.
 */
package com.tormerel.functions.impl.fts.admin.sort;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.WebSessionSlot;
import com.tormerel.core.sessionmanagement.subsession.SessionHolders;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.operation.exception.TokenRequiredException;
import com.tormerel.functions.impl.fts.FtsUtils;
import com.tormerel.functions.impl.fts.admin.FtsAdminLog;
import com.tormerel.functions.impl.fts.admin.FtsSubindex;
import com.tormerel.functions.impl.fts.admin.SubindexManager;
import com.tormerel.functions.impl.fts.admin.log.Subindex_FTS;
import com.tormerel.functions.impl.fts.session.FtsSubindexRequestContext;

import java.util.Date;

public class SubindexStatusResolver {

  private static final double RETRY_FACTOR = 1.5;

  private final FtsStatusOverview source;
  private final String subindexName;
  private final int subindexId;
  private final String batchPrefix;
  /**
   * Receives messages from checkUniqueId and is handed to the out-of-date checker.
   */
  private final TimedAction errorLog;

  SubindexStatusResolver(
      FtsStatusOverview source,
      String subindexName,
      int subindexId,
      String batchPrefix,
      TimedAction errorLog) {
    this.source = source;
    this.subindexName = subindexName;
    this.subindexId = subindexId;
    this.batchPrefix = batchPrefix;
    this.errorLog = errorLog;
  }

  StatusRecord resolve() {
    // Starts as null so the finally block can still run if openSession throws; closeSession then
    // gets null.
    WebSessionSlot webSessionSlot = null;
    try {
      webSessionSlot = openSession();
      return buildRecord();
    } finally {
      closeSession(webSessionSlot);
    }
  }

  private StatusRecord buildRecord() {
    FtsSubindex subindex = FtsUtils.getSubindex(subindexName);
    // Sets the state that every apply step below reads through getState, so it must run before
    // them.
    SubindexStatusRecord record = resolveRecord(subindex);
    applyId(record);
    applyBatchCommand(record);
    applyIndexedObjects(record);
    applyIndexedObjectsNr(record);
    // Tracking entry from the source overview; it supplies stored timings and stored errors.
    Subindex_FTS tracking = source.findSubindex(subindexName);
    applyTimings(tracking, record);
    applyErrors(tracking, record);
    return record;
  }

  private void applyId(StatusRecord record) {
    record.setJsxId(String.valueOf(subindexId));
  }

  private void applyBatchCommand(SubindexStatusRecord rec) {
    rec.setBatchCommand(RecreateUrlBuilder.buildRecreateUrl(subindexName, batchPrefix));
  }

  private void applyIndexedObjects(SubindexStatusRecord rec) {
    rec.setIndexedObjects(resolveIndexedObjects(rec));
  }

  private void applyIndexedObjectsNr(SubindexStatusRecord rec) {
    rec.setIndexedObjectsNr(resolveIndexedCount(rec));
  }

  private void applyTimings(Subindex_FTS tracking, SubindexStatusRecord rec) {
    // Within 15 seconds of the stored creation time, a CREATING subindex shows the stored duration
    // wrapped in parentheses.
    if (rec.getState() == SubindexStatus.CREATING && isRecentlyCreated(subindexName)) {
      rec.setCreatedAt(null);
      rec.setCreateDuration("(" + tracking.getCreateDuration() + ")");
      rec.setCreateDurationInSec(tracking.getCreateDurationInSec());
    } else if (rec.getState() == SubindexStatus.CREATING
        || rec.getState() == SubindexStatus.ABORTING) {
      rec.setCreatedAt(null);
      // A null elapsed value gives an empty duration and null seconds; 65000 gives 65 seconds, and
      // the trailing dots in the text mark a run still in progress.
      Long elapsed = progressDuration();
      String durationStr =
          elapsed == null ? "" : "(" + DateUtil.formatDurationDetailed(elapsed, false) + " ...)";
      Long durationSec = elapsed == null ? null : (Long) (elapsed / 1000);
      rec.setCreateDuration(durationStr);
      rec.setCreateDurationInSec(durationSec);
    } else {
      // Any other state shows the stored creation time and duration unchanged.
      rec.setCreatedAt(tracking.getCreatedAt());
      rec.setCreateDuration(tracking.getCreateDuration());
      rec.setCreateDurationInSec(tracking.getCreateDurationInSec());
    }
  }

  private static void applyErrors(Subindex_FTS tracking, SubindexStatusRecord rec) {
    if (rec.getState() == SubindexStatus.MISSING) {
      rec.setErrorMessage(message("FTS.MESSAGE.CREATE"));
    } else if (rec.getState() == SubindexStatus.OUT_OF_DATE) {
      // Adds the recreate hint after the out-of-date reason that resolveRecord stored as the
      // message.
      rec.setErrorMessage(rec.getMessage() + " " + message("FTS.MESSAGE.RECREATE"));
    } else if (rec.getState() == SubindexStatus.NO_CONNECTION) {
      rec.setErrorMessage(rec.getMessage());
      rec.setErrorId(rec.getErrorId());
    } else if (rec.getState() == SubindexStatus.CONFIG_INVALID) {
      rec.setErrorMessage(rec.getErrorMessage());
    } else {
      // A stored error from tracking is shown only when the subindex is not queued or running and
      // tracking actually holds one.
      if (rec.getState() != SubindexStatus.SCHEDULED
          && rec.getState() != SubindexStatus.CREATING
          && rec.getState() != SubindexStatus.ABORTING
          && null != tracking.getErrorMessage()) {
        rec.setErrorMessage(String.valueOf(tracking.getErrorMessage()));
        rec.setErrorId(String.valueOf(tracking.getErrorId()));
        rec.setErrorTime(String.valueOf(tracking.getErrorTime()));
      }
    }
  }

  private String resolveIndexedObjects(StatusRecord rec) {
    String indexedObjectsStr;
    // While a commit is pending, or just after creation, the count stored in tracking is used;
    // parsing and re-stringifying it turns empty or bad text into "0".
    boolean useSourceData =
        rec.getState() == SubindexStatus.PENDING_COMMIT
            || (rec.getState() == SubindexStatus.CREATING && isRecentlyCreated(subindexName));
    if (useSourceData) {
      indexedObjectsStr = String.valueOf(indexedCountFromSource());
    } else if (rec.getState() == SubindexStatus.CREATING
        || rec.getState() == SubindexStatus.ABORTING) {
      // Live progress text reported by SubindexManager.
      indexedObjectsStr = progressText();
    } else if (rec.getState() == SubindexStatus.SCHEDULED) {
      // A queued subindex shows 0 processed out of the current object count: 250 objects gives "0%
      // (0 of 250)", and no count gives "0% (0 of ?)".
      indexedObjectsStr = formatProgress(0L, parseCount(indexedObjectsFor(subindexName)));
    } else if (rec.getState() == SubindexStatus.CREATED
        && Objects.isVoid(indexedObjectsFor(subindexName))) {
      // CREATED with no object count from the source falls back to the raw indexed-objects text
      // stored in tracking.
      indexedObjectsStr = source.findSubindex(subindexName).getIndexedObjects();
    } else {
      indexedObjectsStr = indexedObjectsFor(subindexName);
    }
    return indexedObjectsStr;
  }

  private long resolveIndexedCount(StatusRecord rec) {
    long indexedCount;
    // Same source-data rule as resolveIndexedObjects, so the text and the number agree.
    boolean useSourceData =
        rec.getState() == SubindexStatus.PENDING_COMMIT
            || (rec.getState() == SubindexStatus.CREATING && isRecentlyCreated(subindexName));
    if (useSourceData) {
      indexedCount = indexedCountFromSource();
    } else if (rec.getState() == SubindexStatus.CREATING) {
      indexedCount = progressCount();
    } else if (rec.getState() == SubindexStatus.ABORTING) {
      // Aborting runs report zero indexed objects.
      indexedCount = 0;
    } else {
      // all other states
      Long fromDb;
      if (rec.getState() == SubindexStatus.CREATED
          && Objects.isVoid(indexedObjectsFor(subindexName))) {
        fromDb = indexedCountFromSource();
      } else {
        fromDb = source.getObjectCount(subindexName);
      }
      // A missing count from the source becomes 0.
      indexedCount = fromDb == null ? 0L : fromDb;
    }
    return indexedCount;
  }

  private long indexedCountFromSource() {
    return parseCount(source.findSubindex(subindexName).getIndexedObjects());
  }

  /**
   * Empty text gives 0; non-numeric text is passed to the error handler and also gives 0, so a bad
   * stored value never aborts the status build.
   */
  private static long parseCount(String text) {
    if (Objects.isVoid(text)) {
      return 0L;
    } else {
      try {
        return Long.parseLong(text);
      } catch (NumberFormatException e) {
        ErrorUtil.handleThrowable(e);
        return 0L;
      }
    }
  }

  /**
   * Examples: total 0 gives "0% (0 of ?)"; 3 of 7 gives 300/7 = 42.86, rounded up to "43% (3 of
   * 7)"; 7 of 7 or more gives "100% (7)".
   */
  public static String formatProgress(long processed, long total) {
    if (total == 0L) {
      return "0% (0 of ?)";
    } else if (processed >= total) {
      return "100% (" + processed + ")";
    } else {
      // Rounding up means any progress shows at least 1%: 1 of 1000 gives 0.1, reported as 1%.
      int pct = (int) Math.ceil(processed * 100.0D / total);
      return pct + "% (" + processed + " of " + total + ")";
    }
  }

  /**
   * Checks run in a fixed priority and the first match wins; for example, a subindex with config
   * errors shows CONFIG_INVALID even while it is indexing.
   */
  private SubindexStatusRecord resolveRecord(FtsSubindex subindex) {
    String subindexName = subindex.getSubindexName();
    boolean isCommitting = SubindexManager.runWithLogScope().isCommitting(subindexName);
    boolean isIndexing = SubindexManager.runWithLogScope().isIndexing(subindexName);
    boolean isComplete = SubindexManager.runWithLogScope().isIndexComplete(subindexName);
    boolean isScheduled = SubindexManager.runWithLogScope().isQueued(subindexName);
    boolean hasError = hasError(subindexName);
    boolean isKnown = isRegistered(subindexName);
    boolean isIndexed = this.source.isIndexed(subindexName);
    SubindexStatus state;
    String message = "";
    String configMessage = "";
    if (subindex.hasConfigErrors()) {
      state = SubindexStatus.CONFIG_INVALID;
    } else if (isCommitting) {
      state = SubindexStatus.PENDING_COMMIT;
    } else if (isIndexing) {
      state = SubindexStatus.CREATING;
    } else if (isComplete) {
      state = SubindexStatus.ABORTING;
    } else if (isScheduled) {
      state = SubindexStatus.SCHEDULED;
    } else if (hasError) {
      state = SubindexStatus.FAILED;
    } else if (!isKnown) {
      state = SubindexStatus.UNNEEDED;
    } else if (!isIndexed) {
      configMessage = this.checkUniqueId(subindex);
      if (!Objects.isVoid(configMessage)) {
        state = SubindexStatus.CONFIG_INVALID;
      } else {
        state = SubindexStatus.MISSING;
      }
    } else {
      try {
        message =
            SubindexOutOfDateChecker.checkOutOfDate(
                subindexName,
                this.source.findSubindex(subindexName),
                indexedObjectsFor(subindex.getSubindexName()),
                errorLog);
        // An out-of-date result within 15 seconds of creation is reported as still CREATING, not
        // OUT_OF_DATE.
        if (!Objects.isVoid(message) && isRecentlyCreated(subindexName)) {
          state = SubindexStatus.CREATING;
        } else if (!Objects.isVoid(message)) {
          state = SubindexStatus.OUT_OF_DATE;
        } else {
          state = SubindexStatus.CREATED;
        }
      } catch (TokenRequiredException e) {
        ErrorUtil.handleThrowable(e);
        String errorMessage =
            "Layer is currently not available because of error code "
                + e.getParameters()[0]
                + ". "
                + e.getParameters()[1];
        return new SubindexStatusRecord(
            subindex, SubindexStatus.NO_CONNECTION, errorMessage, e.getId(), null);
      } catch (UncheckedException e) {
        ErrorUtil.handleThrowable(e);
        String errorMessage = "Layer is currently not available. " + e.getMessage();
        return new SubindexStatusRecord(
            subindex, SubindexStatus.NO_CONNECTION, errorMessage, e.getId(), null);
      }
    }

    // message holds the out-of-date reason and configMessage the unique-id error; each is an empty
    // string unless a branch above set it, and configMessage is null when checkUniqueId found
    // nothing.
    SubindexStatusRecord record =
        new SubindexStatusRecord(subindex, state, message, null, configMessage);
    return record;
  }

  /** Returns an error message if the unique id field of the subindex is invalid, else null. */
  private String checkUniqueId(FtsSubindex subindex) {
    // Only subindexes without a consistent primary column are probed; an UncheckedException from
    // the feature count marks the unique id field as invalid.
    if (!subindex.hasConsistentPrimaryColumn()) {
      try {
        // the result is not used; the call only detects an invalid unique id field
        String.valueOf(FtsUtils.getFeatureCount(subindex));
      } catch (UncheckedException e) {
        ErrorUtil.handleThrowable(e);
        errorLog.addMessage(new String[0]);
        String errorMessage =
            message(
                "SERVER.ERROR.FTS_INDEXING_FAILED_STATUS_FIELD_UNIQUEID_INVALID",
                FtsUtils.getSubindex(subindex.getStatusPrimaryColumn()));
        // The log entry adds the subindex name in parentheses so entries for different subindexes
        // can be told apart.
        errorLog.addMessage(new String[] {errorMessage + " (" + subindex.getSubindexName() + ")"});
        return errorMessage;
      }
    }
    return null;
  }

  private boolean isRecentlyCreated(String subindexName) {
    boolean isRecentlyCreated = false;
    // Uses the creation time stored in tracking; with no stored time the subindex never counts as
    // recently created.
    Date fadeOut = FtsAdminLog.parseCreatedAt(source.findSubindex(subindexName));
    if (fadeOut != null) {
      long isTimeSpan = System.currentTimeMillis() - fadeOut.getTime();
      // The window is 15000 ms: created 9 seconds ago gives true, created 20 seconds ago gives
      // false.
      isRecentlyCreated = isTimeSpan < 15000.0D;
    }
    return isRecentlyCreated;
  }

  private String progressText() {
    return SubindexManager.runWithLogScope().getIndexStatus(subindexName);
  }

  private long progressCount() {
    return SubindexManager.runWithLogScope().getIndexDuration(subindexName);
  }

  private Long progressDuration() {
    return SubindexManager.runWithLogScope().getIndexSize(subindexName);
  }

  private String indexedObjectsFor(String subindexName) {
    // With no count the result is an empty string, which callers test with Objects.isVoid.
    Long count = source.getObjectCount(subindexName);
    if (count != null) {
      return String.valueOf(count);
    }
    return "";
  }

  private boolean hasError(String subindexName) {
    // Any stored error message in tracking makes the subindex count as failed.
    return !Objects.isVoid(source.findSubindex(subindexName).getErrorMessage());
  }

  private static String message(String key, Object... args) {
    return LocalizedMessages.getInstance().translateForCurrentUser(key, args);
  }

  private static boolean isRegistered(String subindexName) {
    // A subindex counts as registered when SubindexManager can return it by name.
    return null != SubindexManager.runWithLogScope().getSubindex(subindexName);
  }

  private static WebSessionSlot openSession() {
    FtsSubindexRequestContext ctx = new FtsSubindexRequestContext();
    // A fresh request context gets its own web session; it is then registered with an empty key,
    // and the FTS subindex manager becomes the session user for the message and feature lookups.
    SessionManager ejb1Manager =
        InjectorHolder.getInjector()
            .getInstance(WebsessionRegistry.class)
            .startSession(ctx);
    InjectorHolder.getInjector()
        .getInstance(WebsessionRegistry.class)
        .getContextRegistry()
        .register(ctx, "");
    SessionUsers.setSessionUser(UserFactory.getFtsSubindexManagerUser());
    return SessionHolders.createHolderFromWebSession(ejb1Manager);
  }

  private static void closeSession(WebSessionSlot holder) {
    WebsessionRegistry sessionKeeper =
        InjectorHolder.getInjector()
            .getInstance(WebsessionRegistry.class);
    // Ends the web session first, then clears the current subsession.
    sessionKeeper.endSession(holder);
    SubsessionManager.clearCurrent();
  }
}
