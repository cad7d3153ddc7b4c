/*
 * Splits a requested table name into catalog, schema and table name for a TableRef, with the split
 * chosen by the NamePartStrategy class given to the constructor. withName and withDatabase fill
 * the fields the strategies read, so both come before build. SeparatorStrategy cuts the name at
 * the dialect's separator. MetadataStrategy keeps the whole name as the table and asks the
 * database for catalog and schema.
 */
package com.tormerel.rest.api.webauthor.services.jdbc.service.operations;

import com.tormerel.functions.impl.jdbc.DatabaseDialect;
import com.tormerel.functions.impl.jdbc.DatabaseMetadata;
import com.tormerel.functions.impl.jdbc.table.TableRef;

/**
 * Resolver for database identifier to {@link TableRef} object.
 */
class TableRefResolver {

	private final NamePartStrategy strategy;

	protected String name;
	protected DatabaseDialect database;

	TableRefResolver(Class<? extends NamePartStrategy> strategyClass) throws InstantiationException, IllegalAccessException {
		// The strategy class needs an accessible no-argument constructor; otherwise newInstance
		// throws the declared exceptions.
		this.strategy = strategyClass.newInstance();
	}

	TableRefResolver withName(String name) {
		this.name = name;
		return this;
	}

	TableRefResolver withDatabase(DatabaseDialect database) {
		this.database = database;
		return this;
	}

	TableRef build() {
		return new TableRef(strategy.firstPart(this), strategy.middlePart(this), strategy.lastPart(this));
	}

	String separator() {
		// Without a database the separator is "."; with one, the dialect's getFallbackQuery value
		// is used as the separator.
		if (database == null) {
			return ".";
		}
		return database.getFallbackQuery();
	}

	static int countParts(String name, String separator) {
		// split takes a regex, so a dot separator must be escaped
		return ".".equals(separator)
				? name.split("\\" + separator).length
				: name.split(separator).length;
	}

	interface NamePartStrategy {
		String firstPart(TableRefResolver resolver);

		String middlePart(TableRefResolver resolver);

		String lastPart(TableRefResolver resolver);
	}

	static class SeparatorStrategy implements NamePartStrategy {
		@Override
		public String firstPart(TableRefResolver resolver) {
			// Three or more parts mean a catalog is present. For example, "cat.sch.tbl" gives
			// "cat", while "sch.tbl" and "tbl" give "".
			if (countParts(resolver.name, resolver.separator()) > 2) {
				return resolver.name.substring(0, resolver.name.indexOf(resolver.separator()));
			}
			return "";
		}

		@Override
		public String middlePart(TableRefResolver resolver) {
			if (countParts(resolver.name, resolver.separator()) > 2) {
				// Everything between the first and last separator is the schema, so "a.b.c.d"
				// gives "b.c". With exactly two parts, the text before the separator is the
				// schema.
				return resolver.name.substring(resolver.name.indexOf(resolver.separator()) + 1,
						resolver.name.lastIndexOf(resolver.separator()));
			}
			if (countParts(resolver.name, resolver.separator()) > 1) {
				return resolver.name.substring(0, resolver.name.indexOf(resolver.separator()));
			}
			return "";
		}

		@Override
		public String lastPart(TableRefResolver resolver) {
			// With no separator, lastIndexOf returns -1 and the start becomes 0, so "tbl" stays
			// "tbl".
			return resolver.name.substring(resolver.name.lastIndexOf(resolver.separator()) + 1);
		}
	}

	static class MetadataStrategy implements NamePartStrategy {
		@Override
		public String firstPart(TableRefResolver resolver) {
			DatabaseMetadata metadataReader = metadataOf(resolver);
			// A null metadata reader makes catalog and schema empty strings, and the table is then
			// matched by name alone.
			if (metadataReader == null) {
				return "";
			}
			return metadataReader.getCatalog();
		}

		@Override
		public String middlePart(TableRefResolver resolver) {
			DatabaseMetadata metadataReader = metadataOf(resolver);
			if (metadataReader == null) {
				return "";
			}
			return metadataReader.getSchema();
		}

		@Override
		public String lastPart(TableRefResolver resolver) {
			return resolver.name;
		}

		private static DatabaseMetadata metadataOf(TableRefResolver resolver) {
			// This reads the database field directly, so withDatabase must be called before build
			// for this strategy.
			return resolver.database.getMetadataReader();
		}
	}
}
