/*
 * Groups the definitions (parts) that share one Solr subindex and derives, from them, the merged
 * field lists, lookups, status-field configuration and version text shown for it. Instances come
 * from the three factory methods, which fix the scope. Each addPart call appends a part and
 * rebuilds the search, result, filter-name and lookup data from all parts, while status fields are
 * merged from the new part only. Duplicate fields across parts are resolved in favour of the one
 * that has a lookup, and lookup or status-field mismatches are logged and recorded as config
 * errors. Most list getters return copies of this derived state, the rest formatted strings.
 */
package com.tormerel.functions.impl.fts.admin;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.table.view.MapServiceTableView;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.impl.fts.FtsStatisticsService;
import com.tormerel.functions.impl.fts.FtsUtils;
import com.tormerel.functions.impl.lookup.LookupSource;
import com.tormerel.functions.impl.querying.user.QueryContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * This class represents a subindex as created and stored in the solr-index. A subindex can contain one
 * or many subindex parts.
 */
public final class FtsSubindex {

	private final String subindexName;
	private final String encodedSubindexName;
	/**
	 * Derived in the constructor from subindexName according to the scope.
	 */
	private final String shortSubindexName;
	private final String layerName;

	/**
	 * Kept in addPart order until sortParts is called; the derived lists below are rebuilt from
	 * all of them on every addPart.
	 */
	private List<FtsSubindexDefinition> subindexParts;

	/**
	 * Derived from subindexParts by refresh, each replaced by a new list rather than changed in
	 * place; search and result fields, and so the lookup data, stay empty for a FAKE subindex.
	 */
	private List<FtsSubindexField> searchFields;
	private List<FtsSubindexField> resultFields;
	private List<String> fieldNames;
	private List<FtsSubindexField> lookupFields;
	private String lookupConfigText;
	private List<LookupSource> lookupTargets;

	/**
	 * Set from the first part's status fields and reset to null once a later part brings status
	 * fields that differ from them.
	 */
	private FtsStatusFields statusFields;

	/**
	 * Errors from every added part's status fields plus the consistency message; a non-void list
	 * makes getStatusFieldsError report an invalid config.
	 */
	private List<String> configErrors;

	/**
	 * Fixed at construction; it selects how shortSubindexName is derived, whether fields are
	 * collected at all, and how getVersionString answers.
	 */
	private final IndexScope subindexType;

	// Version reported for thematic subindexes.
	private double thematicWeight;

	/**
	 * projectPrefix is read only for THEMATIC; the GLOBAL and FAKE factories pass null.
	 */
	private FtsSubindex(IndexScope subindexType, String subindexName, String layerName, String projectPrefix) {
		this.subindexName = subindexName;
		this.encodedSubindexName = FtsUtils.encodeSubindexName(subindexName);
		this.subindexParts = new ArrayList<>();
		this.searchFields = new ArrayList<>();
		this.resultFields = new ArrayList<>();
		this.fieldNames = new ArrayList<>();
		this.lookupFields = new ArrayList<>();
		this.lookupConfigText = "";
		this.lookupTargets = new ArrayList<>();
		this.statusFields = null;

		this.subindexType = subindexType;
		this.layerName = layerName;

		// GLOBAL strips the type prefix, THEMATIC strips the project prefix, and FAKE keeps the
		// full name.
		if (subindexType == IndexScope.GLOBAL) {
			this.shortSubindexName = FtsStrings.stripTypePrefix(subindexName);
		} else if (subindexType == IndexScope.THEMATIC) {
			this.shortSubindexName = FtsStrings.stripPrefix(subindexName, projectPrefix);
		} else {
			this.shortSubindexName = this.subindexName;
		}
		this.configErrors = new ArrayList<>();
	}

	/**
	 * The layer name is taken from the subindex name itself via FtsStrings.extractId.
	 */
	public static FtsSubindex createGlobal(String subindexName) {
		final String layerName = FtsStrings.extractId(subindexName);
		return new FtsSubindex(IndexScope.GLOBAL, subindexName, layerName, null);
	}

	/**
	 * Unlike createGlobal, the layer name comes from projectName, and boostFactor is kept as the
	 * thematic weight that getVersionString reports.
	 */
	public static FtsSubindex createThematic(String subindexName, String projectName, String projectPrefix, double boostFactor) {
		final String layerName = FtsStrings.extractId(projectName);
		final FtsSubindex subIndex = new FtsSubindex(IndexScope.THEMATIC, subindexName, layerName, projectPrefix);
		subIndex.thematicWeight = boostFactor;
		return subIndex;
	}

	/**
	 * A FAKE subindex has an empty layer name, never collects search or result fields, and its
	 * version is always "0.0".
	 */
	public static FtsSubindex createFake(String subindexName) {
		return new FtsSubindex(IndexScope.FAKE, subindexName, "", null);
	}

	/**
	 * Each call rebuilds all derived lists from every part so far, so adding n parts makes n full
	 * passes.
	 */
	public void addPart(FtsSubindexDefinition subindexPart) {
		this.subindexParts.add(subindexPart);
		refresh(subindexPart);
	}

	/**
	 * incoherentFields is filled by both field passes and then consumed by updateLookups, so those
	 * passes must run first; mergeStatusFields looks only at the new part and relies on
	 * subindexParts already holding it for its size check.
	 */
	private void refresh(FtsSubindexDefinition currentSubindex) {
		final ArrayList<FtsSubindexField> incoherentFields = new ArrayList<>();
		this.searchFields = collectSearchFields(incoherentFields);
		this.resultFields = collectResultFields(incoherentFields);
		this.fieldNames = collectFieldNames();
		updateLookups(incoherentFields);
		mergeStatusFields(currentSubindex);
	}

	/**
	 * Walks the parts in order, keeping named, searchable fields whose type is in
	 * FtsUtils.searchableTypes; parts returning a null list are skipped.
	 */
	private ArrayList<FtsSubindexField> collectSearchFields(final ArrayList<FtsSubindexField> incoherentFields) {
		final ArrayList<FtsSubindexField> result = new ArrayList<>();
		if (subindexType == IndexScope.FAKE) {
			return result;
		}
		for (final FtsSubindexDefinition subindex : getSubindexParts()) {
			final List<FtsSubindexField> fields = subindex.getSearchFields();
			if (fields != null) {
				for (final FtsSubindexField field : fields) {
					addSearchField(field, result, incoherentFields);
				}
			}
		}
		return result;
	}

	private static void addSearchField(FtsSubindexField field, final ArrayList<FtsSubindexField> result, final ArrayList<FtsSubindexField> incoherentFields) {
		if (FtsUtils.searchableTypes().contains(field.getFieldType()) && field.hasName() && field.isSearchable()) {
			// Duplicates are found by equals, so equal fields from several parts end up as one
			// entry.
			if (!result.contains(field)) {
				result.add(field);
			} else {
				resolveDuplicateField(field, result, incoherentFields);
			}
		}
	}

	/**
	 * Result fields must be named, searchable and of a filterable type. Those with sort order 99
	 * are left out, but if that leaves nothing the first qualifying field is used anyway, e.g.
	 * parts offering only sort-order-99 fields A then B yield [A]. The list is then sorted by the
	 * fields' natural order.
	 */
	private ArrayList<FtsSubindexField> collectResultFields(final ArrayList<FtsSubindexField> incoherentFields) {
		final ArrayList<FtsSubindexField> resultFieldsTmp = new ArrayList<>();
		if (subindexType == IndexScope.FAKE) {
			return resultFieldsTmp;
		}
		final ArrayList<FtsSubindexField> resultFields = new ArrayList<>();
		for (final FtsSubindexDefinition subindex : getSubindexParts()) {
			final List<FtsSubindexField> fields = subindex.getResultFields();
			if (fields != null) {
				for (final FtsSubindexField field : fields) {
					addResultField(field, resultFieldsTmp, resultFields, incoherentFields);
				}
			}
		}
		if (resultFieldsTmp.isEmpty() && !resultFields.isEmpty()) {
			resultFieldsTmp.add(resultFields.get(0));
		}
		Collections.sort(resultFieldsTmp);
		return resultFieldsTmp;
	}

	private static void addResultField(final FtsSubindexField field, final ArrayList<FtsSubindexField> resultFieldsTmp,
			final ArrayList<FtsSubindexField> resultFields, final ArrayList<FtsSubindexField> incoherentFields) {
		if (FtsUtils.filterableTypes().contains(field.getFieldType()) && field.hasName() && field.isSearchable()) {
			resultFields.add(field);
			if (field.getSortOrder() != 99) {
				if (!resultFieldsTmp.contains(field)) {
					resultFieldsTmp.add(field);
				} else {
					resolveDuplicateField(field, resultFieldsTmp, incoherentFields);
				}
			}
		}
	}

	/**
	 * When an equal field is already listed, a newcomer with a lookup replaces one without (moving
	 * to the end of the list) and is reported as incoherent; if the listed field has a lookup, a
	 * newcomer with a different or no lookup is reported but not taken. Two fields both without a
	 * lookup are left alone.
	 */
	private static void resolveDuplicateField(final FtsSubindexField field, final ArrayList<FtsSubindexField> result,
			final ArrayList<FtsSubindexField> incoherentFields) {
		final FtsSubindexField currentField = result.get(result.indexOf(field));
		if (currentField.getLookup() == null) {
			if (field.getLookup() != null) {
				result.remove(currentField);
				result.add(field);
				incoherentFields.add(field);
			}
		} else {
			if (!currentField.getLookup().equals(field.getLookup())) {
				incoherentFields.add(field);
			}
		}
	}

	/**
	 * Merges the filter field names of all parts through a TreeSet, giving a sorted list without
	 * duplicates.
	 */
	private ArrayList<String> collectFieldNames() {
		final Set<String> filterFields = new TreeSet<>();
		for (final FtsSubindexDefinition subindex : getSubindexParts()) {
			filterFields.addAll(subindex.getFilterFields());
		}
		return new ArrayList<>(filterFields);
	}

	/**
	 * Lookup fields are the search fields with a lookup followed by the result fields with one,
	 * each equal field once, and lookupTargets keeps that order. Every entry in incoherentFields
	 * logs a warning, while the config text gets a single warning suffix.
	 */
	private void updateLookups(final ArrayList<FtsSubindexField> incoherentFields) {
		final ArrayList<FtsSubindexField> index = new ArrayList<>();
		for (final FtsSubindexField field : this.searchFields) {
			if (field.getLookup() != null) {
				if (!index.contains(field)) {
					index.add(field);
				}

			}
		}
		for (final FtsSubindexField field : this.resultFields) {
			if (field.getLookup() != null) {
				if (!index.contains(field)) {
					index.add(field);
				}
			}
		}
		final List<LookupSource> lookupTargets = new ArrayList<>();
		for (final FtsSubindexField lf : index) {
			lookupTargets.add(lf.getLookup());
		}
		String lookupConfigText = FtsStrings.formatThematicRefs(index);
		if (!incoherentFields.isEmpty()) {
			for (final FtsSubindexField field : incoherentFields) {
				Logs.FTS_INDEX.warn("The Lookup definitions of the field '" + field.getFieldName() + "' on the layer '" + getLayerName()
						+ "' are not consistent in all project configurations. Please compare the search configurations of the following projects: "
						+ getJoinedLayerNames());
			}
			lookupConfigText += " [WARNING: lookup-definitions not consistent in all projects!]";
		}
		this.lookupFields = index;
		this.lookupConfigText = lookupConfigText;
		this.lookupTargets = lookupTargets;
	}

	/**
	 * Parts without status fields are ignored. Only the first added part (list size 1) sets
	 * statusFields; every later part's fields are compared against them. Each part's errors are
	 * appended without removing repeats.
	 */
	private void mergeStatusFields(FtsSubindexDefinition currentSubindex) {
		FtsStatusFields itemStatusFields = currentSubindex.getFtsStatus();
		if (itemStatusFields != null) {
			this.configErrors.addAll(itemStatusFields.getErrors());
			if (subindexParts.size() == 1) {
				this.statusFields = itemStatusFields;
			} else {
				checkStatusFields(itemStatusFields);
			}
		}
	}

	/**
	 * On a mismatch statusFields is cleared, so later parts are compared against null and mismatch
	 * as well; the detail message is added to configErrors only once.
	 */
	private void checkStatusFields(FtsStatusFields itemStatusFields) {
		if (!statusFieldsEqual(this.statusFields, itemStatusFields)) {
			final String errorMessage = "The FTS_STATUS_FIELDS configuration for the subindex '" + this.subindexName
					+ "' is invalid." + FileUtil.NEW_LINE;
			final String detailsMessage = "The definition of status fields is not consistent in all projects.";
			ThrowableUtil.logError(Logs.CONFIG, errorMessage + detailsMessage, null);
			this.statusFields = null;
			if (!this.configErrors.contains(detailsMessage)) {
				this.configErrors.add(detailsMessage);
			}
		}
	}

	/**
	 * The same reference, including both null, counts as equal; a null first argument against a
	 * non-null second does not.
	 */
	private static boolean statusFieldsEqual(FtsStatusFields itemStatusFields1, FtsStatusFields itemStatusFields2) {
		if (itemStatusFields1 == itemStatusFields2) {
			return true;
		}

		if (itemStatusFields1 == null) {
			return false;
		}

		return itemStatusFields1.equals(itemStatusFields2);
	}

	/**
	 * Returns a copy, and the methods below call it repeatedly, copying the list each time.
	 */
	public List<FtsSubindexDefinition> getSubindexParts() {
		return new ArrayList<>(subindexParts);
	}

	public boolean hasParts() {
		return !this.subindexParts.isEmpty();
	}

	/**
	 * Changes which part the getFirstPart methods read; the derived field lists are not rebuilt.
	 */
	public void sortParts() {
		Collections.sort(this.subindexParts);
	}

	public String getSubindexName() {
		return subindexName == null ? "<null>" : subindexName;
	}

	public String getEncodedSubindexName() {
		return encodedSubindexName == null ? "<null>" : encodedSubindexName;
	}

	public String getShortSubindexName() {
		return shortSubindexName;
	}

	public String getLayerName() {
		return this.layerName;
	}

	/**
	 * Part identifiers are deduplicated in a HashSet, so their order in the ';'-joined text is
	 * unspecified; no parts gives an empty string.
	 */
	public String getJoinedLayerNames() {
		final Set<String> legendGroupNames = new HashSet<>();
		for (final FtsSubindexDefinition subindex : getSubindexParts()) {
			legendGroupNames.add(subindex.getIdentifier());
		}
		final StringBuilder sb = new StringBuilder();
		for (final String s : legendGroupNames) {
			if (sb.length() > 0) {
				sb.append(";");
			}
			sb.append(s);
		}
		return sb.toString();
	}

	/**
	 * Definition expression of the first part, or "" when there are no parts or that expression is
	 * null.
	 */
	public String getFirstPartLabel() {
		String result = "";
		if (!getSubindexParts().isEmpty()) {
			final FtsSubindexDefinition subindex = getSubindexParts().get(0);
			if (null != subindex.getDefinitionExpression()) {
				result = subindex.getDefinitionExpression();
			}
		}
		return result;
	}

	public List<FtsSubindexField> getResultFields() {
		return new ArrayList<>(this.resultFields);
	}

	public List<FtsSubindexField> getSearchFields() {
		return new ArrayList<>(this.searchFields);
	}

	public List<String> getFieldNames() {
		return new ArrayList<>(this.fieldNames);
	}

	public List<LookupSource> getLookupTargets() {
		return new ArrayList<>(this.lookupTargets);
	}

	public String getResultFieldList() {
		return FtsStrings.formatFields(this.resultFields, FieldListType.RESULTFIELD_LIST);
	}

	public String getSearchFieldList() {
		return FtsStrings.formatFields(this.searchFields, FieldListType.SEARCHFIELD_LIST);
	}

	public String getFieldNamesText() {
		return joinFieldNames();
	}

	public String getLookupConfigText() {
		return lookupConfigText;
	}

	public String getResultFieldNames() {
		return FtsStrings.formatFieldNames(this.resultFields);
	}

	public String getSearchFieldNames() {
		return FtsStrings.formatFieldNames(this.searchFields);
	}

	public String joinFieldNames() {
		return FtsStrings.join(this.fieldNames.toArray(new String[0]));
	}

	public String getLookupFieldList() {
		return FtsStrings.formatThematicRefs(this.lookupFields);
	}

	public String getConfigStatus() {
		return getStatusFieldsError();
	}

	/**
	 * THEMATIC reports the boost factor given to createThematic and GLOBAL the highest part boost
	 * factor, e.g. parts with 1.5 and 2.0 give "2.0".
	 */
	public String getVersionString() {
		switch (this.subindexType) {
		case FAKE:
			return "0.0";
		case THEMATIC:
			return String.valueOf(this.thematicWeight);
		case GLOBAL:
			return getGlobalVersion();
		default:
			throw UncheckedException.ns("unexpected enum value for the EFtsSubindexTypes type: '"
					+ subindexType + "' is not supported.");
		}
	}

	/**
	 * Config errors take precedence over the status-field description; with neither, null is
	 * returned.
	 */
	public String getStatusFieldsError() {
		if (!Objects.isVoid(this.configErrors)) {
			return "INVALID CONFIG: " + joinConfigErrors();
		} else if (statusFields != null) {
			return statusFields.describe();
		}
		return null;
	}

	/**
	 * Void entries are dropped and the rest are joined with single spaces.
	 */
	public String joinConfigErrors() {
		if (Objects.isVoid(configErrors)) {
			return "";
		}
		return configErrors.stream().filter(s -> !Objects.isVoid(s)).collect(Collectors.joining(" "));
	}

	/**
	 * A comparison takes place only when status fields exist and the first part's query has a
	 * primary column; otherwise the answer is true.
	 */
	public boolean hasConsistentPrimaryColumn() {
		if (statusFields == null) {
			return true;
		}
		final DataColumn searchPIndexId = getSearchPrimaryColumn();
		return searchPIndexId == null ? true : searchPIndexId.equals(getStatusPrimaryColumn());
	}

	public DataColumn getSearchPrimaryColumn() {
		final QueryContainer searchLayerQuery = getFirstPartLayer();
		if (searchLayerQuery != null) {
			return searchLayerQuery.getPrimaryColumn();
		}
		return null;
	}

	/**
	 * Falls back to the first part's primary column when no status fields are set, so both getters
	 * then agree.
	 */
	public DataColumn getStatusPrimaryColumn() {
		if (this.statusFields != null) {
			return this.statusFields.getUniqueIdColumn();
		}
		return getSearchPrimaryColumn();
	}

	public DataColumn getStatusSecondaryColumn() {
		if (this.statusFields != null) {
			return this.statusFields.getChangeDateColumn();
		}
		return null;
	}

	public boolean hasConfigErrors() {
		return !Objects.isVoid(this.configErrors);
	}

	/**
	 * Starts from 0.0, so boost factors below zero report "0.0"; "" marks a subindex with no
	 * parts.
	 */
	private String getGlobalVersion() {
		double maxVersion = 0.0;
		boolean noIndexParts = true;
		for (final FtsSubindexDefinition subindexPart : getSubindexParts()) {
			maxVersion = Math.max(maxVersion, subindexPart.getBoostFactor());
			noIndexParts = false;
		}
		if (noIndexParts) {
			return "";
		}
		return String.valueOf(maxVersion);
	}

	/**
	 * Concatenator of the first part, or a single space when there are no parts.
	 */
	public String getFirstPartDescription() {
		String result = " ";
		if (!getSubindexParts().isEmpty()) {
			final FtsSubindexDefinition subindex = getSubindexParts().get(0);
			result = subindex.getConcatenator();
		}
		return result;
	}

	public QueryContainer getFirstPartLayer() {
		QueryContainer layer = null;
		if (!getSubindexParts().isEmpty()) {
			layer = getSubindexParts().get(0).getUserQuery();
		}
		return layer;
	}

	/**
	 * The first part whose query is an AuthorizableUserLayer or a MapServiceTableView decides the
	 * result, even when that yields null; parts of other types are skipped.
	 */
	public FtsStatisticsService getRasterSource() {
		for (final FtsSubindexDefinition subindex : getSubindexParts()) {
			final QueryContainer queryable = subindex.getUserQuery();
			if (queryable instanceof AuthorizableUserLayer) {
				final AuthorizableUserLayer asLayer = (AuthorizableUserLayer) queryable;
				return resolveFtsRaster(asLayer.getDataSource2());
			} else if (queryable instanceof MapServiceTableView) {
				final MapServiceTableView asTV = (MapServiceTableView) queryable;
				return asTV.getQueryableService();
			}
		}
		return null;
	}

	/**
	 * Loads the service through GeoServerFacade and keeps it only if it is an
	 * FtsStatisticsService; a null descriptor or any other service type gives null.
	 */
	private static FtsStatisticsService resolveFtsRaster(ServiceDescriptor<?> dataSource) {
		if (dataSource != null) {
			final GisService service = GeoServerFacade.INSTANCE.loadRaw(dataSource);
			if (service instanceof FtsStatisticsService) {
				return (FtsStatisticsService) service;
			}
		}
		return null;
	}

	public IndexScope getType() {
		return this.subindexType;
	}

	@Override
	public String toString() {
		return "FtsSubindex [subindexName=" + subindexName + ", encodedSubindexName=" + encodedSubindexName
				+ ", shortSubindexName=" + shortSubindexName + ", layerName=" + layerName + ", subindexParts="
				+ subindexParts + ", subindexType=" + subindexType + "]";
	}

	/**
	 * The error message of this subindex; same as {@link #getStatusFieldsError()}.
	 */
	public String getErrorMessage() {
		return getStatusFieldsError();
	}

	/**
	 * The fields the subindex can be filtered by: its lookup fields.
	 */
	public List<FtsSubindexField> getFilterFields() {
		// Returns the internal list rather than a copy; refresh replaces it with a new list
		// instead of changing it.
		return lookupFields;
	}

	/**
	 * The query of the first part; same as {@link #getFirstPartLayer()}.
	 */
	public QueryContainer getQueryContainer() {
		return getFirstPartLayer();
	}

	/**
	 * The service the statistics of the subindex are read from; same as {@link #getRasterSource()}.
	 */
	public FtsStatisticsService getStatisticsService() {
		return getRasterSource();
	}

	/**
	 * Same as {@link #getSubindexParts()}.
	 */
	public List<FtsSubindexDefinition> getSubindexDefinitions() {
		return getSubindexParts();
	}

	/**
	 * The name of the column that identifies a feature: the unique id status field, else the primary column.
	 */
	public String getUniqueIdFieldName() {
		final DataColumn column = getStatusPrimaryColumn();
		return column == null ? null : column.getColumnName();
	}

	/**
	 * True if the unique id is the primary (ObjectID) column of the first part.
	 */
	public boolean isUniqueIdObjectId() {
		// Without status fields this is true whenever the first part has a primary column, since
		// getStatusPrimaryColumn then falls back to that same column.
		final DataColumn primary = getSearchPrimaryColumn();
		return primary != null && primary.equals(getStatusPrimaryColumn());
	}

	/**
	 * The column the indexed features are found by again; same as {@link #getStatusPrimaryColumn()}.
	 */
	public DataColumn getKeyColumn() {
		return getStatusPrimaryColumn();
	}
}
