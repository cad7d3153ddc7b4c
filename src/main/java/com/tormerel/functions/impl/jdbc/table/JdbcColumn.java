/*
 * Builds a read-only description of one result column from JDBC ResultSetMetaData at a 1-based
 * position and exposes it through DataColumn. The constructor reads the name first. It then
 * resolves the type, which the display size, searchability and writability checks all depend on.
 * Last come the optional nullability, auto-increment, precision and scale. Failures in those
 * optional reads are only logged at debug level and leave the values null or at defaults, while
 * other failures are wrapped in an unchecked exception naming the column. Equality and hashing use
 * only the column name, ignoring case.
 */
package com.tormerel.functions.impl.jdbc.table;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.value.DescribedBoolean;
import com.tormerel.functions.impl.jdbc.JdbcType;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Locale;

import javax.xml.namespace.QName;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class JdbcColumn implements DataColumn {
	
	private static final Logger LOG = Logs.JDBC;
	/**
	 * Display size that marks a string column as a GUID candidate; resolveType still confirms it
	 * by the type name.
	 */
	private static final int UUID_LENGTH = 36;

	private final String name;
	private final JdbcType type;
	private final int displaySize;
	private final boolean caseSensitive;
	private final boolean searchable;
	private final DescribedBoolean writable;
	private final Boolean nullable;
	private final Boolean autoIncrement;
	private final Integer precision;
	private final Integer scale;
	
	public JdbcColumn(ResultSetMetaData rs, int col) {
		this.name = ColumnMetadata.getColumnName(rs, col);
		// The blank-name check runs before the try, so this failure is not wrapped again with the
		// column-description message.
		if(StringUtils.isBlank(this.name)) {
			throw ThrowableUtil.create(String.format("Failed to resolve the name of the column from the metadata on %d-position", col));
		}
		try {
			// The type must be set before computeDisplaySize, checkSearchable and checkWritable,
			// since those read the type or getGenericType().
			this.type = resolveType(rs, col, ColumnMetadata.getColumnDisplaySize(rs, col), name);
			this.displaySize = computeDisplaySize(rs, col, this.type);
			this.caseSensitive = readCaseSensitivity(rs, col, name);
			
			Boolean nullable = null;
			Boolean autoIncrement = null;
			Integer precision = null;
			Integer scale = null;
			
			try {
				// Nullability decides how auto-increment is read: a nullable column is taken as
				// not auto-increment without asking the driver, while non-null or unknown columns
				// ask the driver; for unknown, nullable stays null.
				int isNull = rs.isNullable(col);
				if(isNull == ResultSetMetaData.columnNoNulls) {
					nullable = false;
					autoIncrement = rs.isAutoIncrement(col);
				} else if(isNull == ResultSetMetaData.columnNullable) {
					nullable = true;
					autoIncrement = false;
				} else { // unknown
					autoIncrement = rs.isAutoIncrement(col);
				}
				precision = rs.getPrecision(col);
				scale = rs.getScale(col);
			} catch (SQLException e) {
				ThrowableUtil.logDebug(LOG, "Failed to get the whole description of the column " + (name == null ? "" : name), e);
			}
			
			this.autoIncrement = autoIncrement;
			this.nullable = nullable;
			this.precision = precision;
			this.scale = scale;
			
			this.searchable = checkSearchable(rs, col);
			this.writable = checkWritable(rs, col);
		} catch (Exception e) {
			throw ThrowableUtil.wrap("Failed to get the description of the column " + (null == name ? "" : name), e);
		}
	}

	/**
	 * Maps the vendor type code to a JdbcType, then narrows a string column of display size 36 to
	 * GUID only when its type name is uniqueidentifier in any case; a 36-wide column with another
	 * type name stays a string and is only debug-logged.
	 */
	private static JdbcType resolveType(ResultSetMetaData rs, int col, int displaySize, String name) throws SQLException {
		JdbcType type = JdbcType.fromVendorCode(ColumnMetadata.getColumnType(rs, col));
		if(type.getGenericType() == EGenericType.STRING) {
			if(displaySize == UUID_LENGTH) {
				String typeName = ColumnMetadata.getColumnTypeName(rs, col);
				if("uniqueidentifier".equalsIgnoreCase(typeName)) {
					type = JdbcType.GUID;
				} else if(Logs.JDBC.isDebugEnabled()) {
					Logs.JDBC.debug("The JDBC field " + name + " may not be a GUID. Type name: " + typeName);
				}
			}
		}
		return type;
	}
	
	/**
	 * A GUID's size grows by 2, so a display size of 36 yields 38; other types keep the driver's
	 * size.
	 */
	private static int computeDisplaySize(ResultSetMetaData rs, int col, JdbcType type) throws SQLException {
		int ret = ColumnMetadata.getColumnDisplaySize(rs, col);
		if(type == JdbcType.GUID) {
			ret += 2;
		}
		return ret;
	}
	
	/**
	 * Falls back to true (case sensitive) when the driver cannot answer, which makes isIndexed
	 * report false.
	 */
	private static boolean readCaseSensitivity(ResultSetMetaData rs, int col, String name) {
		try {
			return rs.isCaseSensitive(col);
		} catch (SQLException e) {
			ThrowableUtil.logDebug(LOG, "Failed to read the case sensitivity of the table column " + name, e);
			return true;
		}
	}

	/**
	 * Refuses with a reason when the driver reports the column not writable or the column is
	 * binary; a driver error counts as writable, so only the binary check can refuse then.
	 */
	private DescribedBoolean checkWritable(ResultSetMetaData rs, int col) {
		boolean canWrite = true;
		try {
			canWrite = rs.isWritable(col);
		} catch (SQLException e) {
			ThrowableUtil.logDebug(LOG, "Failed to check if it is possible to write in the table column " + this.name, e);
		}
		if(!canWrite) {
			return new DescribedBoolean(false, "field is not writable");
		} else {
			if(getGenericType() == EGenericType.BINARY) {
				return new DescribedBoolean(false, "field is binary");
			}
		}
		return DescribedBoolean.TRUE;
	}

	/**
	 * A driver error counts as searchable, and a binary column is never searchable, e.g. driver
	 * true with a BINARY type gives false.
	 */
	private boolean checkSearchable(ResultSetMetaData rs, int col) {
		boolean searchable = true;
		try {
			searchable = rs.isSearchable(col);
		} catch (SQLException e) {
			ThrowableUtil.logDebug(LOG, "Failed to check if it is possible to search for the table column " + this.name, e);
		}
		if(searchable != false) {
			searchable = getGenericType() != EGenericType.BINARY;
		}
		return searchable;
	}

	@Override
	public int getColumnLength() {
		return displaySize;
	}
	
	@Override
	public String getName() {
		return name;
	}

	public Boolean getNullable() {
		return nullable;
	}
	
	public Boolean getAutoIncrement() {
		return autoIncrement;
	}

	public Integer getPrecision() {
		return precision;
	}

	public Integer getScale() {
		return scale;
	}

	@Override
	public EGenericType getGenericType() {
		return this.type.getGenericType();
	}
	
	public JdbcType getColumnType() {
		return this.type;
	}
	
    @Override
    public boolean isNullable() {
    	return true;
    }
    
    @Override
    public boolean isIndexed() {
        // True for a case-insensitive column; toString and the table's column log use this to mark
        // case-insensitive columns.
        return !caseSensitive;
    }

	@Override
	public boolean isReadOnly() {
		return searchable;
	}

	/**
	 * Only a binary column is carried along without being shown (as the binary fields of the map
	 * services' layers), a table's other columns are shown in the results.
	 */
	@Override
	public boolean isSearchable() {
		return getGenericType() == EGenericType.BINARY;
	}

	@Override
	public DescribedBoolean getDomain() {
		return writable;
	}
	
    @Override
    public String getIdentifier() {
        return getName();
    }
    
    @Override
    public QName getQName() {
        // Always throws; this column is identified by getIdentifier(), which returns the name.
        throw UncheckedException.ni("no QName identifier defined here, maybe call getIdentifier() instead?");
    }

    @Override
	public String toString() {
		// Renders as name(type) with ",caseIns" added for a case-insensitive column, e.g.
		// id(...,caseIns).
		final StringBuilder ret = new StringBuilder(this.name).append("(").append(this.type);
		if(!isIndexed()) {
			ret.append(",caseIns");
		}
		ret.append(")");
		return ret.toString();
	}
	
    @Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes the lower-cased name in the root locale, so names differing only in case hash
		// alike, in line with the case-insensitive equals.
		result = prime * result + ((name == null) ? 0 : name.toLowerCase(Locale.ROOT).hashCode());
		return result;
	}
    
    @Override
    public boolean equals(Object obj) {
		if(this == obj) return true;
		// Any DataColumn implementation, not only JdbcColumn, counts as equal when its name
		// matches ignoring case.
		if(obj == null || !DataColumn.class.isAssignableFrom(obj.getClass())) return false;
		return matchesName((DataColumn) obj);
	}
    
	private boolean matchesName(DataColumn other) {
		if(name == null) {
			if(other.getName() != null) {
				return false;
			}
		} else if(!name.equalsIgnoreCase(other.getName())) {
			return false;
		}
		return true;
	}

}
