/*
 * Builds schema listings by grouping tables under SchemaDto entries keyed by schema name and
 * catalog. For each table, findOrAddSchema either adds a new schema to the list or returns the one
 * already there, and the table's TableDto is then appended to it. Schemas come out in the order
 * they are first met.
 */
package com.tormerel.rest.api.webauthor.services.jdbc.service.dto;

import com.tormerel.functions.impl.jdbc.DatabaseDialect;
import com.tormerel.functions.impl.jdbc.table.JdbcTable;
import com.tormerel.functions.impl.jdbc.table.TableRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public final class SchemaDtoMapper {

	private SchemaDtoMapper() {
	}

	/**
	 * Uses the schema name and the catalog name as owner; the list is changed in place when the
	 * schema is new.
	 */
	public static SchemaDto findOrAddSchema(final List<SchemaDto> schemas, final JdbcTable table) {
		final SchemaDto newEntry = new SchemaDto(table.getSchema().getName(),
				table.getSchema().getCatalog().getName());
		// contains relies on SchemaDto.equals, which ignores tables, so a filled schema with the
		// same name and owner counts as present.
		if (!schemas.contains(newEntry)) {
			schemas.add(newEntry);
			return newEntry;
		} else {
			// Returns the instance already in the list rather than the new one, so tables
			// accumulate on the stored schema.
			final Optional<SchemaDto> find = schemas.stream().filter(newEntry::equals).findFirst();
			if (find.isPresent()) {
				return find.get();
			} else {
				throw new IllegalArgumentException();
			}
		}
	}

	public static SchemaDto findOrAddSchema(final List<SchemaDto> schemas, final TableRef ref) {
		// Same lookup as above, built from the schema and catalog strings of a table reference.
		final SchemaDto newEntry = new SchemaDto(ref.getSchema(), ref.getCatalog());
		if (!schemas.contains(newEntry)) {
			schemas.add(newEntry);
			return newEntry;
		} else {
			final Optional<SchemaDto> find = schemas.stream().filter(newEntry::equals).findFirst();
			if (find.isPresent()) {
				return find.get();
			} else {
				throw new IllegalArgumentException();
			}

		}
	}

	/**
	 * The short table name is the text after the last occurrence of fallback; if fallback is "."
	 * then TestDB_3.sde.CUSTOMER becomes CUSTOMER, and a name without it stays whole, since
	 * lastIndexOf gives -1 and the substring starts at 0.
	 */
	public static List<SchemaDto> toSchemaDtos(final List<TableRef> list, final String fallback) {
		final List<SchemaDto> schemas = new ArrayList<>();

		for (final TableRef ref : list) {
			final SchemaDto schemaDto = findOrAddSchema(schemas, ref);
			schemaDto.addTables(Collections.singletonList(new TableDto(ref.getTableName(),
					ref.getTableName().substring(ref.getTableName().lastIndexOf(fallback) + 1))));
		}

		return schemas;
	}

	/**
	 * Like toSchemaDtos, but each table also carries its columns and indexes, and the separator
	 * comes from the dialect's fallback query.
	 */
	public static List<SchemaDto> toSchemaDtosWithTables(final List<JdbcTable> list, final DatabaseDialect dialect) {

		final List<SchemaDto> schemas = new ArrayList<>();

		for (final JdbcTable table : list) {
			final SchemaDto schemaDto = findOrAddSchema(schemas, table);
			final TableDto tableDto = new TableDto(table.getTableName(), table.getTableName()
					.substring(table.getTableName().lastIndexOf(dialect.getFallbackQuery()) + 1));
			// Columns are mapped in table order by ColumnDtoMapper.
			tableDto.addColumns(ColumnDtoMapper.toColumnDtos(table));
			// The table's attributes are appended as its index list.
			tableDto.addIndexes(table.getAttributes());
			schemaDto.addTables(Collections.singletonList(tableDto));
		}

		return schemas;
	}

}
