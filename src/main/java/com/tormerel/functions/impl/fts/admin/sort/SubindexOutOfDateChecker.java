package com.tormerel.functions.impl.fts.admin.sort;

import com.tormerel.comm.beans.esri.Enum_Statistic_Function;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.fts.FtsUtils;
import com.tormerel.functions.impl.fts.admin.FtsAdminLog;
import com.tormerel.functions.impl.fts.admin.FtsSubindex;
import com.tormerel.functions.impl.fts.admin.log.Subindex_FTS;
import com.tormerel.functions.impl.fts.settings.FtsSettings;
import com.tormerel.functions.impl.fts.solr.IndexOperations;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Compares a subindex's current configuration and settings against its last creation log and
 * collects readable reasons it is out of date.
 */
public class SubindexOutOfDateChecker {

    private static final String UNKNOWN_VALUE = "<unknown>";

    // separates two or more messages, do not translate
    private static final String BR_TAG = "<br />";

    private static final Pattern COMMA_PATTERN = Pattern.compile(", ");

    private SubindexOutOfDateChecker() {
        // constructor is made private to prevent object instantiation of the utility class
    }

    /**
     * Checks if a subindex is no longer up to date.
     *
     * @param subindexName Name of subindex to check.
     * @param entry        Log of a created subindex.
     * @param expectedFeatureCount Expected feature count.
     * 
     * @return Out of date messages.
     */
    public static String checkOutOfDate(final String subindexName, final Subindex_FTS entry,
            final String expectedFeatureCount, final TimedAction log) {
        // With no history entry only the no-history message is returned; no other check runs.
        if (Objects.isVoid(entry.getName())) {
            final String msg = translate("FTS.MESSAGE.OUT_OF_DATE_NO_HISTORY");
            log.addMessage(msg + " (" + subindexName + ")");
            return msg;
        }

        final StringBuilder ret = new StringBuilder();

        if (entry.isMissedDeltaChanges()) {
            appendMessage(subindexName, translate("FTS.MESSAGE.OUT_OF_DATE_DELTA_CHANGES"), ret, log);
        }

        if (entry.isMissedExternalChanges()) {
            appendMessage(subindexName, translate("FTS.MESSAGE.OUT_OF_DATE_EXTERNAL_CHANGES"), ret, log);
        }

        final FtsSubindex subIx = FtsUtils.getSubindex(subindexName);

        // Field lists are compared order-insensitively with sameValues, while result fields, the
        // version string and the settings below need an exact match.
        if (!subIx.getVersionString().equals(entry.getWeighting())) {
            appendMessage(subindexName, translate("FTS.MESSAGE.OUT_OF_DATE_WEIGHTING"), ret, log);
        }

        if (!sameValues(subIx.getSearchFieldNames(), entry.getSearchFields())) {
            appendMessage(subindexName, translate("FTS.MESSAGE.OUT_OF_DATE_SEARCHFIELDS"), ret, log);
        }

        if (!subIx.getResultFieldNames().equals(entry.getResultFields())) {
            appendMessage(subindexName, translate("FTS.MESSAGE.OUT_OF_DATE_RESULTFIELDS"), ret, log);
        }

        if (!sameValues(subIx.joinFieldNames(), entry.getFilterFields())) {
            appendMessage(subindexName, translate("FTS.MESSAGE.OUT_OF_DATE_FILTERS"), ret, log);
        }

        if (!sameValues(subIx.getLookupFieldList(), entry.getLookupFields())) {
            appendMessage(subindexName, translate("FTS.MESSAGE.OUT_OF_DATE_LOOKUPS"), ret, log);
        }

        if (!sameValues(subIx.getConfigStatus(), entry.getStatusFields())) {
            appendMessage(subindexName, translate("FTS.MESSAGE.OUT_OF_DATE_STATUSFIELDS"), ret, log);
        }

        if (!subIx.getFirstPartLabel().equals(entry.getDefinitionQuery())) {
            appendMessage(subindexName, translate("FTS.MESSAGE.OUT_OF_DATE_DEFINITION_QUERY"), ret, log);
        }

        if (!subIx.getFirstPartDescription().equals(entry.getObjectnameConcatenator())) {
            appendMessage(subindexName, translate("FTS.MESSAGE.OUT_OF_DATE_OBJECTNAME_CONCATENATOR"), ret, log);
        }


        // Check full-text search settings
        final FtsSettings settings = InjectorHolder.getInjector().getInstance(FtsSettings.class);

        if (!String.valueOf(settings.getWordDelimiters()).equals(entry.getWordDelimiters())) {
            appendMessage(subindexName, translate("FTS.MESSAGE.OUT_OF_DATE_WORD_DELIMITERS"), ret, log);
        }

        if (!settings.getFtsSynonyms().equals(entry.getFtsSynonyms())) {
            appendMessage(subindexName, translate("FTS.MESSAGE.OUT_OF_DATE_SYNONYMS"), ret, log);
        }

        if (!String.valueOf(settings.getPhoneticLocale()).equals(entry.getPhoneticLocale())) {
            appendMessage(subindexName, translate("FTS.MESSAGE.OUT_OF_DATE_LOCALE"), ret, log);
        }

        if (!settings.getPhoneticAlignment().equals(entry.getPhoneticAlignment())) {
            appendMessage(subindexName, translate("FTS.MESSAGE.OUT_OF_DATE_PHONETIC_ALIGNMENT"), ret, log);
        }

        if (!settings.getDateFormatPattern().equals(entry.getDateFormat())) {
            appendMessage(subindexName, translate("FTS.MESSAGE.OUT_OF_DATE_DATE_FORMAT"), ret, log);
        }
        
        // The feature check only runs when no configuration difference was found, because it
        // queries the source layer and index and is more costly.
        if (ret.length() == 0) {
            checkFeatureStats(subIx, expectedFeatureCount, ret, log);
        }

        // The change-date check likewise runs only when everything before it found nothing.
        if (ret.length() == 0) {
            checkChangeDate(subIx, entry, ret, log); 
        }
            
        // Returns null, not an empty string, when the subindex is up to date.
        if (ret.length() == 0) {
            return null;
        } else {
            return ret.toString();
        }
    }

    /**
     * Appends the message to the string buffer.
     *
     * @param msg      Message to append.
     * @param ret      Buffer.
     */
    private static void appendMessage(final String subindexName, final String msg, final StringBuilder ret, final TimedAction log) {
        // Messages are joined with a break tag, never leading with one; for example two messages
        // give "A<br />B".
        if (ret.length() > 0) {
            ret.append(BR_TAG);
        }

        ret.append(msg);
        log.addMessage(msg + " (" + subindexName + ")");
    }

    /**
     * For the given subindex, check the last update date on the subindex status source layer by comparing
     * against the subindex creation date.
     *
     * @param subIx    Subindex of the current application.
     * @param entry    Existing subindex entry of the last creation.
     * @param ret      Message buffer.
     */
    private static void checkChangeDate(final FtsSubindex subIx, final Subindex_FTS entry, final StringBuilder ret,
            final TimedAction log) {
        if (subIx.getStatusSecondaryColumn() != null) {
            // compute last update operation
            final Date created = FtsAdminLog.parseCreatedAt(entry);

            // Without a parseable creation date the change date cannot be compared, so no message
            // is added.
            if (created != null) {
                final Date updated = FtsUtils.getLastUpdate(subIx);

                // if the date where the status source field was updated is newer than the subindex
                // creation date, then indicate that we are out of date
                if (updated != null && updated.after(created)) {
                    appendMessage(subIx.getSubindexName(),
                            translate("FTS.MESSAGE.OUT_OF_DATE_STATUS_FIELD_CHANGEDATE", subIx.getStatusSecondaryColumn().getName()), ret, log);
                }
            }
        }
    }

    /**
     * Checks if all features of the source layer can be found in the index.
     *
     * @param subIx    Subindex of the current application.
     * @param expectedFeatureCount Amount of features that are expected in the subindex source layer.
     * @param ret      Message buffer.
     */
    private static void checkFeatureStats(final FtsSubindex subIx, final String expectedFeatureCount, final StringBuilder ret,
            final TimedAction log) {
        // The markers stay in place when statistics fail or return void values; checkStatusField
        // compares them by identity.
        Object min = UNKNOWN_VALUE;
        Object max = UNKNOWN_VALUE;
        String c = UNKNOWN_VALUE;

        try {
            final Map<Enum_Statistic_Function, Object> arc = FtsUtils.getStatistics(subIx);

            if (!Objects.isVoid(arc.get(Enum_Statistic_Function.MIN))) {
                min = arc.get(Enum_Statistic_Function.MIN);
            }

            if (!Objects.isVoid(arc.get(Enum_Statistic_Function.MAX))) {
                max = arc.get(Enum_Statistic_Function.MAX);
            }

            if (!Objects.isVoid(arc.get(Enum_Statistic_Function.COUNT))) {
                c = String.valueOf(arc.get(Enum_Statistic_Function.COUNT));
            }
        } catch (final UncheckedException e) {
            ErrorUtil.handleThrowable(e);
        }

        // a count of -1 skips the check for out of date features
        if (!"-1".equals(c)) {
            checkStatusField(subIx, min, max, c, Objects.isVoid(expectedFeatureCount) ? "0" : expectedFeatureCount, ret, log);
        }
    }

    /**
     * Checks if all features can be found in the index.
     *
     * @param subIx    Subindex of the current application.
     * @param min      Minimum ObjectID or other specified unique id.
     * @param max      Maximum ObjectID or other specified unique id
     * @param c        Total amount of features in source layer
     * @param expectedFeatureCount Expected amount of features in source layer
     * @param ret      Message buffer.
     */
    private static void checkStatusField(final FtsSubindex subIx, final Object min, final Object max, final String c,
            final String expectedFeatureCount, final StringBuilder ret, final TimedAction log) {
        // For a unique id that is not the ObjectID, a failing feature count is taken as an invalid
        // unique id field and ends the check.
        if (!subIx.isUniqueIdObjectId()) {
            try {
                // the result is not used, only a failure matters here
                String.valueOf(FtsUtils.getFeatureCount(subIx));
            } catch (final UncheckedException e) {
                ErrorUtil.handleThrowable(e);

                appendMessage(subIx.getSubindexName(), translate("FTS.MESSAGE.OUT_OF_DATE_STATUS_FIELD_UNIQUEID_INVALID",
                        FtsUtils.getSubindex(subIx.getUniqueIdFieldName())), ret, log);
                return;
            }
        }

        final String actualFeatureCount;

        // Unique ids are counted only when the layer count differs from a non-zero expected count;
        // otherwise the layer count is used as is.
        if (!c.equals(expectedFeatureCount) && !"0".equals(expectedFeatureCount)) {
            actualFeatureCount = String.valueOf(FtsUtils.countUniqueIds(subIx));
        } else {
            actualFeatureCount = c;
        }

        // The message reports the layer count, not the recounted one; for example c "120",
        // expected "100", recount 100 gives no message.
        if (!actualFeatureCount.equals(expectedFeatureCount)) {
            appendMessage(subIx.getSubindexName(), translate("FTS.MESSAGE.OUT_OF_DATE_FEATURE_COUNT", c, expectedFeatureCount), ret, log);
        } else if (!"0".equals(actualFeatureCount) && min != UNKNOWN_VALUE && max != UNKNOWN_VALUE) {
            final boolean indexed;

            try (final TimedAction childLog = new TimedAction("Checking if min and max features of layer are indexed.", Logs.FTS_INDEX)) {
                childLog.setTraceLevel();
                indexed = IndexOperations.hasIndexedFeatures(childLog, subIx, min, max);
            }

            if (!indexed) {
                appendMessage(subIx.getSubindexName(),
                        translate("FTS.MESSAGE.OUT_OF_DATE_STATUS_FIELD_UNIQUEID", FtsUtils.getSubindex(subIx.getUniqueIdFieldName())),
                        ret, log);
            }
        }
    }

    /**
     * Compares ", "-separated lists ignoring order; "a, b" equals "b, a", but "a,b" is a single
     * field. Two nulls count as equal, one null as different.
     */
    protected static boolean sameValues(final String val1, final String val2) {
        if (val1 == val2) {
            return true;
        } else if (val1 == null || val2 == null) {
            return false;
        } else {
            final List<String> fields1 = Arrays.asList(COMMA_PATTERN.split(val1));
            final List<String> fields2 = Arrays.asList(COMMA_PATTERN.split(val2));

            // sort and compare
            java.util.Collections.sort(fields1);
            java.util.Collections.sort(fields2);
            return fields1.equals(fields2);
        }
    }

    private static String translate(final String key, final Object... params) {
        return LocalizedMessages.getInstance().translateForCurrentUser(key, params);
    }
}
