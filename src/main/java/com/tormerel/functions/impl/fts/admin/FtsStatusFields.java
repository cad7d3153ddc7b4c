/*
 * Resolves and checks the two status columns named in an FTS_STATUS_FIELDS configuration, a unique
 * ID column and a change date column, against one layer's query. create returns null when there is
 * no config or neither name is set; otherwise the constructor looks up both columns at once. Each
 * failed check is logged with the subindex name and kept in an error list. Callers read the
 * resolved columns, which stay null when a check failed, together with hasErrors and getErrors.
 */
package com.tormerel.functions.impl.fts.admin;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.FTS_STATUS_FIELDS_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.EConcreteType;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.impl.filtering.user.filter.time.DateFormatDetector;
import com.tormerel.functions.impl.querying.user.QueryContainer;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class FtsStatusFields {
	
	/**
	 * Allowed types for unique ID column.
	 */
	private static final Set<EConcreteType> uniqueIdTypes = EnumSet.of(
			EConcreteType.GLOBALID, 
			EConcreteType.GUID, 
			EConcreteType.OID
			);

	/**
	 * Allowed types for unique ID column.
	 */
	private static final EnumSet<EConcreteType> uniqueFieldTypes = EnumSet.of(
			EConcreteType.GLOBALID, 
			EConcreteType.GUID, 
			EConcreteType.OID,
			EConcreteType.SINGLE,  
			EConcreteType.DOUBLE,
			EConcreteType.INTEGER,
			EConcreteType.SMALL_INTEGER,
			EConcreteType.DATE,
			EConcreteType.STRING
			);

	/**
	 * Allowed types for change date column.
	 */
	private static final EnumSet<EConcreteType> changeDateTypes = EnumSet.of(
			EConcreteType.SINGLE,  
			EConcreteType.DOUBLE,
			EConcreteType.INTEGER,
			EConcreteType.SMALL_INTEGER,
			EConcreteType.DATE,
			EConcreteType.STRING
			);
	
	/**
	 * Read only by describe(), so equality and hashing reflect the configured names, not the
	 * resolved columns.
	 */
	private FTS_STATUS_FIELDS_Config statusFieldsConfig;
	private DataColumn uniqueIdColumn;
	private DataColumn changeDateColumn;
	/**
	 * Holds each message without the subindex intro that addError writes to the log.
	 */
	private List<String> errors;

	private FtsStatusFields(FTS_STATUS_FIELDS_Config sf, QueryContainer query, String layer) {
		this.statusFieldsConfig = sf;
		// Must be set before the two lookups below, because each failing lookup calls addError on
		// this list.
		this.errors = new ArrayList<>();
		uniqueIdColumn = findUniqueIdColumn(sf.getUniqueid_Field(), query, layer);
		// Runs even when only the unique ID name is set. The unset name then goes through the same
		// checks and, if the query reports no such field, is recorded as "<empty>".
		changeDateColumn = findChangeDateColumn(sf.getChangedate_Field(), query, layer);
	}
	
	/**
	 * Returns a copy so callers cannot alter the shared constant. This set holds only GLOBALID,
	 * GUID and OID, while the unique ID lookup checks against the wider uniqueFieldTypes.
	 */
	public static Set<EConcreteType> getUniqueIdTypes() {
		return EnumSet.copyOf(uniqueIdTypes);
	}

	public static Set<EConcreteType> getChangeDateTypes() {
		return EnumSet.copyOf(changeDateTypes);
	}
	
	public static FtsStatusFields create(FTS_STATUS_FIELDS_Config sf, QueryContainer query, String layer) {
		if (sf == null) {
			return null;
		}
		String uniqueId = sf.getUniqueid_Field();
		String changeDate = sf.getChangedate_Field();
		// One set name is enough to build an instance, and both names are then checked.
		if (Objects.isVoid(uniqueId) && Objects.isVoid(changeDate)) {
			return null;
		}
		return new FtsStatusFields(sf, query, layer);
	}
	
	private DataColumn findUniqueIdColumn(String columnName, QueryContainer query, String layer) {
		return findColumn(columnName, query, layer, "unique field", uniqueFieldTypes);
	}

	private DataColumn findChangeDateColumn(String columnName, QueryContainer query, String layer) {
		// After the shared checks, the column's values are probed for a date format. A parse
		// failure adds an error but the column is still returned, so a non-null column can coexist
		// with hasErrors() being true.
		var column = findColumn(columnName, query, layer, "changedate field", changeDateTypes);
		if (column != null) {
			try {
				DateFormatDetector.detectDateFormatFromLayer(column, query);
			} catch (UncheckedException e) {
				var message = String.format("The changedate field '%s' contains values that cannot be parsed as a date.", column.getName());
				addError(message, layer);
				ErrorUtil.handleThrowable(e);
			}
		}
		return column;
	}
	
	private AbstractField findColumn(String columnName, QueryContainer query, String layer, String fieldTypeLabel, Set<EConcreteType> allowedFieldTypes) {
		
		String errorIntro;
		// Checks run in a fixed order and stop at the first failure: existence, then allowed
		// concrete type, then whether the field is an AbstractField. Each column therefore records
		// at most one error.
		if (!query.hasField(columnName)) {
			errorIntro = "The " + fieldTypeLabel + " '" + valueOrEmpty(columnName) + "' does not exist.";
			addError(errorIntro, layer);
			return null;
		}
		
		LayerField lf = query.getResource().getColumn_2(columnName);
	
		if (!allowedFieldTypes.contains(lf.getFieldType())) {
			errorIntro = "The " + fieldTypeLabel + " '" + valueOrEmpty(columnName) + "' has a type ('" + lf.getFieldType() + "') that is not allowed for this status field.";
			addError(errorIntro, layer);
			return null;
		}

		if (!(lf instanceof AbstractField)) {
			errorIntro = "The " + fieldTypeLabel + " '" + valueOrEmpty(columnName) + "' has a class ('" + lf.getClass().getName() + "') that is not yet supported.";
			addError(errorIntro, layer);
			return null;
		}

		return (AbstractField) lf;
	}

	private void addError(String message, String layer) {
		String intro = "The FTS_STATUS_FIELDS configuration for the subindex '" + layer + "' is invalid." + FileUtil.NEW_LINE;
		ThrowableUtil.logError(Logs.CONFIG, intro + message, null);
		this.errors.add(message);
	}
	
	public boolean hasErrors() {
		return !Objects.isVoid(errors);
	}
	
	public List<String> getErrors() {
		return new ArrayList<>(errors);
	}
	
	public String describe() {
		return "UniqueID=" 
				+ statusFieldsConfig.getUniqueid_Field() 
				+  ", ChangeDate=" 
				+ statusFieldsConfig.getChangedate_Field();
	}

	private static String valueOrEmpty(String s) {
		return Objects.isVoid(s) ? "<empty>" : s;
	}
	
	public DataColumn getUniqueIdColumn() {
		return uniqueIdColumn;
	}

	public DataColumn getChangeDateColumn() {
		return changeDateColumn;
	}
	
	// Use concrete info as hash
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false. describe() is
		// built by string concatenation, so it is never null.
		result = prime * result + (hasErrors() ? 1231 : 1237);
		result = prime * result + ((describe() == null) ? 0 : describe().hashCode());
		return result;
	}

	// Compare by error state and description
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		FtsStatusFields other = (FtsStatusFields) obj;
		// Two instances are equal when both have or both lack errors and their configured names
		// match. The layer and the resolved columns play no part, which matches hashCode.
		if (hasErrors() != other.hasErrors()) {
			return false;
		}
		
		return describe().equals(((FtsStatusFields) obj).describe());
	}
	
}
