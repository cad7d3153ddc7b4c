/*
 * Holds a catalog, schema and table name as read-only values; the constructor takes them in that
 * order, and toString gives only the table name.
 */
package com.tormerel.functions.impl.jdbc.table;

public class TableRef {
	
	private final String tableName;
	private final String schema;
	private final String catalog;

	public TableRef(String catalog, String schema, String tableName) {
		super();
		this.tableName = tableName;
		this.schema = schema;
		this.catalog = catalog;
	}
	
	public String getSchema() {
		return this.schema;
	}
	
	public String getTableName() {
		return this.tableName;
	}
	
	public String getCatalog() {
		return this.catalog;
	}
	
	@Override
	public String toString() {
		return getTableName();
	}

}
