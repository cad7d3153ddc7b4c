package com.tormerel.functions.impl.fts.admin;

import static com.tormerel.functions.impl.fts.admin.FtsAdminActions.ADMIN_LOG_FILE_NAME;
import static com.tormerel.functions.impl.fts.admin.FtsAdminActions.ADMIN_LOG_SCHEMA_PATH;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.xml.bind.TypedXmlBinder;
import com.tormerel.core.util.xml.bind.XmlBindings;
import com.tormerel.functions.impl.fts.admin.log.FtsAdmin_Overview_FTS;
import com.tormerel.functions.impl.fts.admin.log.Subindex_FTS;
import com.tormerel.functions.impl.fts.settings.FtsSettings;
import com.tormerel.functions.impl.fts.index.SolrUrlType;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang3.StringUtils;

/**
 * Logfile handler for reading and writing subindex creation properties and
 * status.<br>
 * This is a static helper class that cannot be instantiated and only has static
 * members.<br>
 * Each logfile entry holds the name of the subindex, the number of indexed
 * objects, the creation date and duration and the used search and result
 * fields, among other settings.
 */
public final class FtsAdminLog {
    public static final SubindexNameComparator SUBINDEX_COMPARATOR = new SubindexNameComparator();

    /**
     * A reentrant lock, because removeSubindex and addSubindex take it and then call readLog,
     * which takes it again on the same thread.
     */
    private static Lock LOG_LOCK = new ReentrantLock();

    private FtsAdminLog() {
        // disable direct instantiation
    }

    /**
     * Reads the logfile using the auto-binders. If the logfile contains invalid
     * content that cannot be read in, or there is no logfile present, a new
     * empty logfile is created.
     *
     * @param progressLog log-scope and output for progress information
     *
     * @return parsed and filled FtsAdmin_Overview object
     */
    public static FtsAdmin_Overview_FTS readLog(TimedAction progressLog) {
        LOG_LOCK.lock();
        try {
            TypedXmlBinder<FtsAdmin_Overview_FTS> binder = new TypedXmlBinder<>(ADMIN_LOG_SCHEMA_PATH,
                    FtsAdmin_Overview_FTS.class);
            FtsAdmin_Overview_FTS overview = null;

            // get the FTS admin logfile
            File logFile;
            try {
                logFile = FileUtil.resolveRelativeFile(OutputFolder.FTS.getDirectory(), ADMIN_LOG_FILE_NAME, true);
            } catch (Exception e) {
                progressLog.addMessage("Warning: The logfile could not be found. A new logfile has been created.");
                // The wrapped exception is only logged, not thrown; reading goes on with a freshly
                // reset file.
                ThrowableUtil.wrapWithCode("The full-text search index administration logfile could not be found. A new (empty) "
                        + "logfile has been created. " + e.getMessage(), e, LOG_ERROR_CODE.FTS_DEBUG)
                        .log();
                logFile = resetLogFile();
            }

            try {
                // read the existing or newly created logfile
                overview = binder.parseFile(logFile.getPath());
            } catch (Exception e) {
                progressLog.addMessage("Warning: The logfile could not be parsed. A new (empty) logfile has been created.");
                ThrowableUtil.wrap("The full-text search index administration logfile could not be parsed. A new (empty) "
                        + "logfile has been created instead. " + e.getMessage(), e).log();
                // An unparseable log is overwritten with an empty one, so its earlier entries are
                // lost.
                overview = binder.parseFile(resetLogFile().getPath());
            }

            progressLog.addMessage("History of subindex creation (full-text search index administration logfile):");
            progressLog.toggleIndentMarker();
            progressLog.addMaskedMessage("subindex", "indexed objects", "created at", "creation duration", "searchFields", "resultFields");
            try {
                for (Subindex_FTS subindex : overview.getSubindices()) {
                    progressLog.addMessage(subindex.getName(),
                            String.valueOf(subindex.getIndexedObjects()), subindex.getCreatedAt(),
                            subindex.getCreateDuration(), subindex.getSearchFields(), subindex.getResultFields());
                }
            } finally {
                // The indent marker is toggled back in finally so an exception while listing
                // cannot leave the progress log indented.
                progressLog.toggleIndentMarker();
                progressLog.addMessage("--- end of table");
            }
            return overview;
        } finally {
            LOG_LOCK.unlock();
        }
    }

    /**
     * @param subindex the subindex
     *
     * @return the parsed Java-Date from subindex creation date
     */
    public static Date parseCreatedAt(Subindex_FTS subindex) {
        if (subindex == null || Objects.isVoid(subindex.getCreatedAt())) {
            return null;
        }

        try {
            SimpleDateFormat dateFormat = DateUtil.dateTimeFormat();
            // Created-at strings are read in the JVM default time zone, so they must have been
            // written in that zone too.
            dateFormat.setTimeZone(TimeZone.getDefault());
            return dateFormat.parse(subindex.getCreatedAt());
        } catch (ParseException e) {
            String message = String.format("The createdAt date '%s' could not be parsed. "
                    + "This is unexpected and should be investigated.", subindex.getCreatedAt());
            ThrowableUtil.logWarn(Logs.UTIL, message, e);
        }
        return null;
    }

    /**
     * Removes the subindex with the given name from the logfile. The logfile is
     * only written if the given name is not null.
     *
     * @param subindexName the name of the subindex to remove
     */
    public static void removeSubindex(String subindexName) {
        LOG_LOCK.lock();
        try (TimedAction progressLog = new TimedAction("Removing entry from " + ADMIN_LOG_FILE_NAME, Logs.FTS_INDEX)) {
            // A null name skips both the read and the write, so the file is left untouched.
            if (subindexName != null) {
                FtsAdmin_Overview_FTS overview = readLog(progressLog);
                Iterator<Subindex_FTS> subindicesIterator = overview.getSubindices().iterator();
                while (subindicesIterator.hasNext()) {
                    Subindex_FTS subindex = subindicesIterator.next();
                    // Every entry with a matching name is removed, not just the first.
                    if (subindexName.equals(subindex.getName())) {
                        subindicesIterator.remove();
                    }
                }
                writeLog(overview);
            }
        } finally {
            LOG_LOCK.unlock();
        }
    }

    /**
     * Adds or replaces the logfile entry of the given subindex.
     *
     * @param subindex the subindex whose entry is written
     * @param indexedLanguages the languages that this index was built on
     * @param indexedObjects the number of objects indexed
     * @param createdAt formatted date string
     * @param createDuration formatted duration string
     * @param createDurationInSec duration in seconds
     * @param errorMessage possible error message if an error occurred
     * @param errorId the error code in String format
     * @param errorTime date and time of error occurring
     */
    public static void addSubindex(FtsSubindex subindex, String indexedLanguages, String indexedObjects,
            String createdAt, String createDuration, Integer createDurationInSec, String errorMessage, String errorId, String errorTime) {
        LOG_LOCK.lock();
        try (TimedAction progressLog = new TimedAction("Adding entry to " + ADMIN_LOG_FILE_NAME, Logs.FTS_INDEX)) {
            // remove old entry if the subindex was created before and thus is in the logfile
            removeSubindex(subindex.getSubindexName());
            FtsAdmin_Overview_FTS overview = readLog(progressLog);
            FtsSettings settings = InjectorHolder.getInjector().getInstance(FtsSettings.class);

            Subindex_FTS subIndex_FTS = new Subindex_FTS();
            subIndex_FTS.setWeighting(subindex.getVersionString());
            subIndex_FTS.setName(subindex.getSubindexName());
            subIndex_FTS.setIndexedLanguages(indexedLanguages);
            subIndex_FTS.setIndexedObjects(indexedObjects);
            subIndex_FTS.setCreatedAt(createdAt);
            subIndex_FTS.setCreateDuration(createDuration);
            subIndex_FTS.setCreateDurationInSec(createDurationInSec);
            subIndex_FTS.setErrorMessage(errorMessage);
            subIndex_FTS.setErrorId(errorId);
            subIndex_FTS.setErrorTime(errorTime);

            subIndex_FTS.setDateFormat(settings.getDateFormatPattern());
            subIndex_FTS.setSearchFields(subindex.getSearchFieldNames());
            subIndex_FTS.setResultFields(subindex.getResultFieldNames());
            subIndex_FTS.setFilterFields(subindex.joinFieldNames());
            subIndex_FTS.setLookupFields(subindex.getLookupFieldList());
            subIndex_FTS.setStatusFields(subindex.getConfigStatus());
            // The definition-query field gets the first-part label and the concatenator field gets
            // the first-part description, as the setters stand.
            subIndex_FTS.setDefinitionQuery(subindex.getFirstPartLabel());
            subIndex_FTS.setObjectnameConcatenator(subindex.getFirstPartDescription());
            subIndex_FTS.setWordDelimiters(String.valueOf(settings.getWordDelimiters()));
            subIndex_FTS.setFtsSynonyms(settings.getFtsSynonyms());
            subIndex_FTS.setPhoneticLocale(String.valueOf(settings.getPhoneticLocale()));
            subIndex_FTS.setPhoneticAlignment(settings.getPhoneticAlignment());
            overview.getSubindices().add(subIndex_FTS);
            writeLog(overview);
        } finally {
            LOG_LOCK.unlock();
        }
    }

    /**
     * Marks the given subindex as having missed delta changes.
     *
     * @param subindexName the name of the affected subindex
     */
    public static void markDeltaChangesMissed(String subindexName) {
        // Trimmed so a null or padded name matches the stored entry name; a null name becomes
        // empty.
        updateSubindexFlags(StringUtils.trimToEmpty(subindexName), true, false);
    }

    /**
     * Marks the given subindex as having missed external changes.
     *
     * @param subindexName the name of the affected subindex
     */
    public static void markExternalChangesMissed(String subindexName) {
        updateSubindexFlags(StringUtils.trimToEmpty(subindexName), false, true);
    }

    /**
     * Adds the subindex with the given name to the logfile and sets the special missed delta/external
     * changes flags.
     *
     * @param subindexName the name of the affected subindex
     * @param missedDeltaChanges whether to set a missed delta changes flag
     * @param missedExternalChages whether to set a missed external changes flag
     */
    private static void updateSubindexFlags(String subindexName, boolean missedDeltaChanges, boolean missedExternalChages) {
        LOG_LOCK.lock();
        try (TimedAction progressLog = new TimedAction("Reading " + ADMIN_LOG_FILE_NAME, Logs.FTS_INDEX)) {
            Subindex_FTS subindex = null;

            FtsAdmin_Overview_FTS overview = readLog(progressLog);
            Iterator<Subindex_FTS> subindicesIterator = overview.getSubindices().iterator();
            while (subindicesIterator.hasNext()) {
                Subindex_FTS s = subindicesIterator.next();
                // Only the first match is taken out and later updated; the flags are only ever set
                // to true here, never cleared.
                if (subindexName.equals(s.getName())) {
                    subindex = s;
                    subindicesIterator.remove();
                    break;
                }
            }

            // if no such subindex exists, create dummy
            if (subindex == null) {
                // A placeholder entry holding only the name and flags is recorded, so a missed
                // change is kept even before the subindex is created.
                subindex = new Subindex_FTS();
                subindex.setName(subindexName);
            }

            if (missedDeltaChanges) {
                subindex.setMissedDeltaChanges(true);
            }
            if (missedExternalChages) {
                subindex.setMissedExternalChanges(true);
            }

            // Re-added at the end; writeLog sorts by name, so the position does not matter.
            overview.getSubindices().add(subindex);
            writeLog(overview);
        } finally {
            LOG_LOCK.unlock();
        }
    }

    /**
     * Returns the logfile without changing its content.
     *
     * @return the File of the logfile
     */
    public static File getLogFile() {
        return FileUtil.resolveRelativeFile(OutputFolder.FTS.getDirectory(), ADMIN_LOG_FILE_NAME, true);
    }

    /**
     * Resets the logfile and overwrites it with an empty instance.
     *
     * @return the File of the logfile that is now empty
     */
    public static void resetLog() {
        resetLogFile();
    }

    /**
     * Resets the logfile and overwrites it with an empty instance.
     *
     * @return the File of the logfile that is now empty
     */
    public static File resetLogFile() {
        // Writes an empty overview first so the resolved file exists and parses before it is
        // returned.
        writeLog(new FtsAdmin_Overview_FTS());
        return FileUtil.resolveRelativeFile(OutputFolder.FTS.getDirectory(), ADMIN_LOG_FILE_NAME, true);
    }

    /**
     * Writes the logfile with the list of entries the FtsAdmin_Overview
     * provides, after setting the index URL and sorting the entries by name.
     *
     * @param overview instance of {@link FtsAdmin_Overview_FTS} holding all the
     *            logfile content
     */
    private synchronized static void writeLog(FtsAdmin_Overview_FTS overview) {
        FtsSettings settings = InjectorHolder.getInjector().getInstance(FtsSettings.class);
        overview.setFtsIndexUrl(settings.getSolrUrl(SolrUrlType.WEB_ADMIN_URL));
        // Sorted before writing so the file order stays stable no matter how entries were added.
        Collections.sort(overview.getSubindices(), SUBINDEX_COMPARATOR);
        OutputManager.createTextFile(XmlBindings.marshalPretty(overview), OutputFolder.FTS,
                ADMIN_LOG_FILE_NAME, CharsetType.UTF_8);
    }
}
