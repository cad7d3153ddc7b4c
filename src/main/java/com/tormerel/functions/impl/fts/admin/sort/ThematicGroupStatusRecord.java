/*
 * Builds one status record for a thematic group of subindices by combining the status records
 * already computed for its members. The constructor resolves the group's subindex ids through the
 * subindex manager, skipping ids it cannot find, then looks each member up by name in the shared
 * status map to derive an aggregate status, the joined configuration errors and a total object
 * count. These values are fixed once construction ends; only the JSX id is set afterwards. The
 * record renders itself both as an XML element with one child record per member and as a row of
 * the log table.
 */
package com.tormerel.functions.impl.fts.admin.sort;

import com.tormerel.comm.util.Objects;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.fts.admin.FtsSubindex;
import com.tormerel.functions.impl.fts.admin.IndexScope;
import com.tormerel.functions.impl.fts.admin.SubindexManager;
import com.tormerel.functions.impl.fts.admin.ThematicGroup;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * The status of a thematic group.
 */
public class ThematicGroupStatusRecord implements StatusRecord {
    private static final String EMPTY_STRING = "";

    private ThematicGroup group;
    /**
     * Status records of the individual subindices keyed by subindex name; only read while the
     * constructor runs.
     */
    private Map<String, StatusRecord> statusesById;
    private List<FtsSubindex> subindexes;
    private ThematicGroupStatus status;
    private Long indexedObjectCount;
    private String indexedObjects;
    private List<String> errorMessages;
    /**
     * Assigned after construction; until then it is null, which toText renders as an empty string.
     */
    private String jsxId;

    ThematicGroupStatusRecord(final ThematicGroup group, final Map<String, StatusRecord> statusesById) {
        this.group = group;
        this.statusesById = statusesById;

        // Order matters: status, errors and count all iterate the member list loaded here, and
        // formatIndexedObjects reads indexedObjectCount, so it must follow totalIndexedObjects.
        subindexes = loadSubindexes();
        status = computeAggregateStatus();
        errorMessages = collectErrors();

        indexedObjectCount = totalIndexedObjects();
        indexedObjects = formatIndexedObjects();
    }

    @Override
    public String getSubindexName() {
        return group.getLabel();
    }

    @Override
    public IndexScope getType() {
        return IndexScope.THEMATIC_GROUP;
    }

    @Override
    public void setJsxId(final String jsxId) {
        this.jsxId = jsxId;
    }

    @Override
    public Long getIndexedObjectCount() {
        return indexedObjectCount;
    }

    @Override
    public String getErrorMessage() {
        if (Objects.isVoid(errorMessages)) {
            return null;
        }

        // Blank messages are dropped and the rest joined with single spaces, so ["a", "", "b"]
        // gives "a b".
        return errorMessages.stream().filter(s -> !Objects.isVoid(s)).collect(Collectors.joining(" "));
    }

    @Override
    public AnyElement toElement() {
        final AnyElement ret = new AnyElement("record");
        ret.setAttribute(JSXID, toText(jsxId));
        ret.setAttribute(WEIGHTING, EMPTY_STRING);
        ret.setAttribute(SUBINDEX_ID, toText(group.getId()));
        ret.setAttribute(SUBINDEX_NAME, toText(group.getLabel()));
        ret.setAttribute(TYPE, toText(getTypeLabel()));
        ret.setAttribute(BATCH_COMMAND, EMPTY_STRING);
        ret.setAttribute(LAYER_NAME, toText(group.getName()));
        ret.setAttribute(DEFINITION_QUERY, EMPTY_STRING);
        ret.setAttribute(PROJECTS, toText(group.getProjectId()));
        ret.setAttribute(INDEXED_OBJECTS, toText(indexedObjects));
        ret.setAttribute(INDEXED_OBJECTS_NR, toText(String.valueOf(indexedObjects)));
        ret.setAttribute(STATUS, toText(getStatus().getLabel()));
        ret.setAttribute(CREATED_AT, EMPTY_STRING);
        ret.setAttribute(CREATE_DURATION, EMPTY_STRING);
        ret.setAttribute(CREATE_DURATION_IN_SEC, EMPTY_STRING);
        ret.setAttribute(CAN_DELETE_SUBINDEX, String.valueOf(false));
        ret.setAttribute(CAN_RECREATE_SUBINDEX, String.valueOf(false));
        ret.setAttribute(CAN_SHOW_DETAILS, String.valueOf(true));
        ret.setAttribute(ERROR_MESSAGE, toText(getErrorMessage()));
        ret.setAttribute(ERROR_ID, EMPTY_STRING);
        ret.setAttribute(ERROR_TIME, EMPTY_STRING);

        // Add child record for each thematic subindex in the group
        int childId = 1;

        for (final FtsSubindex subindex : subindexes) {
            final AnyElement child = new AnyElement("record");

            // Child ids extend the parent's JSX id, so parent "3" gives children "3_1details",
            // "3_2details" and so on.
            child.setAttribute(JSXID, toText(String.valueOf(jsxId + "_" + childId + "details")));
            child.setAttribute(WEIGHTING, toText(String.valueOf(subindex.getVersionString())));
            child.setAttribute(PROJECT_NAME, toText(subindex.getErrorMessage()));
            child.setAttribute(QUERY_NAME, toText(subindex.getType()));
            child.setAttribute(SEARCH_FIELDS, toText(subindex.getSearchFieldList()));
            child.setAttribute(RESULT_FIELDS, toText(subindex.getResultFieldList()));
            child.setAttribute(FILTER_FIELDS, toText(subindex.getFieldNamesText()));
            child.setAttribute(LOOKUP_FIELDS, toText(subindex.getLookupConfigText()));
            child.setAttribute(STATUS_FIELDS, toText(subindex.getStatusFieldsError()));

            ret.appendChild(child);
            childId++;
        }

        // the field lists are only filled in the child records
        ret.setAttribute(SEARCH_FIELDS, EMPTY_STRING);
        ret.setAttribute(RESULT_FIELDS, EMPTY_STRING);
        ret.setAttribute(FILTER_FIELDS, EMPTY_STRING);
        ret.setAttribute(LOOKUP_FIELDS, EMPTY_STRING);
        // The parent's status-fields column carries the joined group errors instead of a field
        // list.
        ret.setAttribute(STATUS_FIELDS, toText(getErrorMessage()));

        return ret;
    }

    @Override
    public String[] toTableRow() {
        // Sixteen cells are produced; a group fills only state, label, name, type label, project
        // and object count, and the remaining ten cells are empty.
        final List<String> ret = new ArrayList<>();

        ret.add(toText(getState().getLabel()));
        ret.add(toText(group.getLabel()));
        ret.add(toText(group.getName()));
        ret.add(toText(getTypeLabel()));
        ret.add(EMPTY_STRING);
        ret.add(toText(group.getProjectId()));
        ret.add(toText(indexedObjectCount));
        ret.add(EMPTY_STRING);
        ret.add(EMPTY_STRING);
        ret.add(EMPTY_STRING);
        ret.add(EMPTY_STRING);
        ret.add(EMPTY_STRING);
        ret.add(EMPTY_STRING);
        ret.add(EMPTY_STRING);
        ret.add(EMPTY_STRING);
        ret.add(EMPTY_STRING);

        return ret.toArray(new String[ret.size()]);
    }

    @Override
    public String toString() {
        final ToStringBuilder ret = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        ret.append("subindexname", toText(group.getLabel()));
        ret.append("type", toText(toText(getTypeLabel())));
        ret.append("status", toText(status.getLabel()));
        return ret.toString();
    }

    public ThematicGroupStatus getStatus() {
        return status;
    }

    @Override
    public SubindexStatus getState() {
        return status.toSubindexStatus();
    }

    /**
     * Ids the manager cannot resolve are logged as a warning and left out, so the member list can
     * be shorter than the group's id list, or empty.
     */
    private List<FtsSubindex> loadSubindexes() {
        final List<FtsSubindex> ret = new ArrayList<>();
        final SubindexManager manager = SubindexManager.runWithLogScope();

        for (final String subindexId : group.getThematicIds()) {
            final FtsSubindex subindex = manager.getSubindex(subindexId);

            if (subindex == null) {
                final String message = String.format(
                        "The thematic subindex with the id='%s' which is a part of the thematic group '%s' currently does not exist. "
                                + "It will therefore not be listed in the full-text search overview in SynAdmin.",
                        subindexId, group.getId());
                ThrowableUtil.logWarn(Logs.FTS_INDEX, message, null);
            } else {
                ret.add(subindex);
            }
        }

        return ret;
    }

    private ThematicGroupStatus computeAggregateStatus() {
        ThematicGroupStatus ret;
        // Only distinct member states are kept, so two FAILED members and one CREATED member give
        // the set {CREATED, FAILED}.
        final EnumSet<SubindexStatus> subindexStatus = EnumSet.noneOf(SubindexStatus.class);

        for (final FtsSubindex subindex : subindexes) {
            subindexStatus.add(computeSubindexState(subindex));
        }

        // A single distinct state maps straight to its group counterpart; otherwise the first
        // state present in the order CONFIG_INVALID, FAILED, MISSING, NO_CONNECTION, OUT_OF_DATE
        // wins as a partial status. For example {CREATED, FAILED} gives FAILED_PARTLY and
        // {CREATED, CONFIG_INVALID, FAILED} gives CONFIG_INVALID_PARTLY. Any other mix, and a
        // group with no members (empty set), ends in CREATING.
        if (subindexStatus.size() == 1) {
            ret = ThematicGroupStatus.fromSubindexStatus(subindexStatus.iterator().next());
        } else if (subindexStatus.contains(SubindexStatus.CONFIG_INVALID)) {
            ret = ThematicGroupStatus.CONFIG_INVALID_PARTLY;
        } else if (subindexStatus.contains(SubindexStatus.FAILED)) {
            ret = ThematicGroupStatus.FAILED_PARTLY;
        } else if (subindexStatus.contains(SubindexStatus.MISSING)) {
            ret = ThematicGroupStatus.MISSING_PARTLY;
        } else if (subindexStatus.contains(SubindexStatus.NO_CONNECTION)) {
            ret = ThematicGroupStatus.NO_CONNECTION_PARTLY;
        } else if (subindexStatus.contains(SubindexStatus.OUT_OF_DATE)) {
            ret = ThematicGroupStatus.OUT_OF_DATE_PARTLY;
        } else {
            ret = ThematicGroupStatus.CREATING;
        }

        return ret;
    }

    private List<String> collectErrors() {
        final List<String> ret = new ArrayList<>();

        for (final FtsSubindex subindex : subindexes) {
            // Each member with a non-void joined configuration error adds one entry; members
            // without errors add nothing.
            if (!Objects.isVoid(subindex.joinConfigErrors())) {
                ret.add(subindex.joinConfigErrors());
            }
        }

        return ret;
    }

    private StatusRecord getSubindexState(final FtsSubindex subindexState) {
        // Looks the member up by its subindex name, not its id; the result is null when the status
        // map holds no record under that name.
        return statusesById.get(subindexState.getSubindexName());
    }

    private SubindexStatus computeSubindexState(final FtsSubindex subindexState) {
        // A member with no record in the status map counts as MISSING.
        SubindexStatus ret = SubindexStatus.MISSING;
        final StatusRecord subindexStatusRecord = getSubindexState(subindexState);

        if (subindexStatusRecord != null) {
            ret = subindexStatusRecord.getState();
        }

        return ret;
    }

    private long totalIndexedObjects() {
        long ret = 0;

        for (final FtsSubindex subindex : subindexes) {
            // The total is all-or-nothing: members with 100 and 250 objects, both CREATED, give
            // 350, but if either is in any other state the result is 0. A group with no members
            // also gives 0.
            if (SubindexStatus.CREATED != computeSubindexState(subindex)) {
                return 0; // only counted if all subindices are created
            }

            // A CREATED state can only come from a record found in the map, so this lookup returns
            // a record here.
            ret += getSubindexState(subindex).getIndexedObjectCount();
        }

        return ret;
    }

    private String formatIndexedObjects() {
        // A total of 0, whether from empty members or from a member that is not CREATED, is shown
        // as "(?)" rather than as a number.
        if (indexedObjectCount > 0) {
            return String.valueOf(indexedObjectCount);
        }

        return "(?)"; // default if no object count available
    }
}
