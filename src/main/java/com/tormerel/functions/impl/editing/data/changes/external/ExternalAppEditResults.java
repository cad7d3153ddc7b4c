/*
 * Collects, for each edited object id, the field values an external app returned, alongside the
 * per-object edit results, and narrows a layer's columns to those the app configuration names as
 * result fields. The constructor is package-private and sets nothing, so layer, results and config
 * are filled in from within this package. isSuccess, setSuccess and getResults need results set,
 * and resolveColumns needs layer whenever config is set. Six of the trailing getters return the
 * same live valuesByObjectId map.
 */
package com.tormerel.functions.impl.editing.data.changes.external;

import com.tormerel.comm.beans.feat.Type_Edit_Result;
import com.tormerel.core.config.project.EXTERNALAPP_EDITING_Config;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.batch.EditBatch;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.functions.impl.externalapp2.ExternalApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.log4j.Level;

public class ExternalAppEditResults {

	protected BaseEditBatch<AbstractEditingQuery> layer;
	protected List<Type_Edit_Result> results;
	protected ExternalApp<EXTERNALAPP_EDITING_Config, INPUTFIELD_Config> config;
	/**
	 * Each inner map holds one value per configured input field. This outer map is never
	 * reassigned here, since setValuesByObjectId refills it in place, so references handed out by
	 * the getters stay current.
	 */
	private Map<String, Map<INPUTFIELD_Config, String>> valuesByObjectId = new HashMap<String, Map<INPUTFIELD_Config, String>>();

	ExternalAppEditResults() {
	}

	public void putValues(String objectId, Map<INPUTFIELD_Config, String> values) {
		getValuesByObjectId().put(objectId, values);
	}

	public Map<String, Map<INPUTFIELD_Config, String>> getValuesByObjectId() {
		return this.valuesByObjectId;
	}

	public void setValuesByObjectId(Map<String, Map<INPUTFIELD_Config, String>> values) {
		this.valuesByObjectId.clear();
		this.valuesByObjectId.putAll(values);
	}

	/**
	 * Returns the map's live key view, so it reflects later puts and removals.
	 */
	public Set<String> getObjectIds() {
		return getValuesByObjectId().keySet();
	}

	public Map<INPUTFIELD_Config, String> getValues(String objectId) {
		// An unknown id yields a fresh empty map that is not stored, so writes into it are lost;
		// putValues must be used to record values.
		Map<INPUTFIELD_Config, String> values = getValuesByObjectId().get(objectId);
		if (values == null) {
			values = new HashMap<INPUTFIELD_Config, String>();
		}
		return values;
	}

	public boolean isSuccess(String objectId) {
		// Only the first result whose id matches decides. A null success flag counts as false, as
		// does no match at all. Ids compare by their string form, so a result id of 42 matches
		// "42".
		for ( Type_Edit_Result result : results) {
			
			if ( objectId.equals( String.valueOf(result.getObjectId()))) {
				return Boolean.TRUE.equals( result.isSuccess());
			}			
		}
		return false;
	}

	public void setSuccess(String objectId, Boolean value) {
		// Unlike isSuccess, every matching result is updated, not just the first.
		for ( Type_Edit_Result result : results) {
			
			if ( objectId.equals( String.valueOf(result.getObjectId())) ) {
				result.setSuccess( value);
			}
		}
	}

	public boolean isEmpty4() {
		return getValuesByObjectId().isEmpty();
	}

	public List<Type_Edit_Result> getResults() {
		// Copies the list, so callers cannot add or remove results here, though the result objects
		// themselves are shared and setSuccess changes show through them.
		return new ArrayList<>( results );
	}

	public void clearValues() {
		// Empties each object's values but keeps the ids, so getObjectIds still lists them and
		// isEmpty4 stays false afterwards.
		for (Map.Entry<String, Map<INPUTFIELD_Config, String>> entry : getValuesByObjectId().entrySet()) {
			if (entry.getValue() != null) {
				entry.getValue().clear();
			}
		}
	}

	List<? extends DataColumn> resolveColumns() {
		// Without a configuration there is nothing to match against, so no columns are returned.
		if (null == this.config) {
			return new ArrayList<>();
		}

		List<? extends DataColumn> columns = this.layer.getUserLayer().getColumns();
		// Filters in place the list the layer returned. Example: with result fields A and B and
		// columns A and C, C is dropped, B has no column, so a warning is logged and an empty list
		// is returned.
		removeUnexpectedColumns(columns);

		if (hasMissingColumns(columns)) {
			logMissingFields(columns);
			return new ArrayList<>();
		}
		return columns;
	}

	private boolean hasMissingColumns(List<? extends DataColumn> columns) {
		// True as soon as one configured result field has no column with the same name; an empty
		// result field list gives false.
		for (INPUTFIELD_Config expectedField : this.config.getResultFields()) {
			String fieldName = expectedField.getInputfield();
			if (columns.stream().noneMatch(col -> col.getName9().equals(fieldName))) {
				return true;
			}
		}
		return false;
	}

	private void logMissingFields(List<? extends DataColumn> columns) {
		// The level check skips building the message when warnings are off.
		if (Logs.FUNCTIONS_EDITING.isEnabledFor(Level.WARN)) {
			Logs.FUNCTIONS_EDITING.warn(String.format(
							"failed to get values of some fields (expected: %s; resolved: %s) for external app when editing, " + "in the feature layer %s.", joinInputfields(this.config.getResultFields()), joinColumnNames(columns),
							this.layer.getUserLayer().getIdentifier()));
		}
	}

	private static String joinInputfields(List<INPUTFIELD_Config> fields) {
		// Joins the names with ", " for the warning, e.g. "A, B".
		return fields.stream().map(f -> f.getInputfield()).collect(Collectors.joining(", "));
	}

	private static String joinColumnNames(List<? extends DataColumn> columns) {
		return columns.stream().map(c -> c.getName9()).collect(Collectors.joining(", "));
	}

	private void removeUnexpectedColumns(List<? extends DataColumn> columns) {
		for (Iterator<? extends DataColumn> iterator = columns.iterator(); iterator.hasNext();) {
			DataColumn column = iterator.next();
			// With null result fields, every column is removed, and hasMissingColumns would then
			// throw. An edit layer has a column for its input fields only (null for the others).
			if (column == null || !containsInputfield(this.config.getResultFields(), column.getName9())) {
				iterator.remove();
			}
		}
	}

	private static boolean containsInputfield(List<INPUTFIELD_Config> fields, String fieldName) {
		if (null == fields) {
			if (Logs.FUNCTIONS_EDITING.isEnabledFor(Level.WARN)) {
				Logs.FUNCTIONS_EDITING.warn("There are no (input) fields passed as argument. Field names can not be resolved here");
			}
			return false;
		}
		// The name match is exact and case-sensitive.
		return fields.stream().anyMatch(f -> f.getInputfield().equals(fieldName));
	}

	boolean hasNoColumns(DataColumn[] columns) {
		// ArrayUtils.isEmpty also treats a null array as empty, so a null array gives true.
		return null == this.config || ArrayUtils.isEmpty(columns);
	}

	public boolean isEditableLayer() {
		// False for a batch that is not an EditBatch, and for a null layer.
		return layer instanceof EditBatch;
	}
	
	@Override
	public String toString() {
		// Prints every field by reflection, including the full value maps and the results.
		return ReflectionToStringBuilder.toString( this, ToStringStyle.SHORT_PREFIX_STYLE);
	}


	/**
	 * The values of the edited objects by object id; same as {@link #getValuesByObjectId()}.
	 */
	public Map<String, Map<INPUTFIELD_Config, String>> getValueMap() {
		return getValuesByObjectId();
	}

	/**
	 * The values of all edited objects by object id; same as {@link #getValuesByObjectId()}
	 * ({@link #getValues(String)} gives those of one object).
	 */
	public Map<String, Map<INPUTFIELD_Config, String>> getValues() {
		return getValuesByObjectId();
	}

	/**
	 * Same as {@link #getValuesByObjectId()}.
	 */
	public Map<String, Map<INPUTFIELD_Config, String>> getAttributes() {
		return getValuesByObjectId();
	}

	/**
	 * Same as {@link #getValuesByObjectId()}.
	 */
	public Map<String, Map<INPUTFIELD_Config, String>> getFeaturesById() {
		return getValuesByObjectId();
	}

	/**
	 * Same as {@link #getValuesByObjectId()}.
	 */
	public Map<String, Map<INPUTFIELD_Config, String>> getObjectsById() {
		return getValuesByObjectId();
	}

	/**
	 * Same as {@link #getValuesByObjectId()}.
	 */
	public Map<String, Map<INPUTFIELD_Config, String>> getTypeCheckedValues() {
		return getValuesByObjectId();
	}

	/**
	 * Same as {@link #getResults()}.
	 */
	public List<Type_Edit_Result> getEditResults() {
		return getResults();
	}

	/**
	 * Same as {@link #isEmpty4()}.
	 */
	public boolean isEmpty() {
		return isEmpty4();
	}
}
