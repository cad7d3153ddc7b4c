package com.tormerel.functions.geoserver.agsrest.column.subtype;

import com.tormerel.comm.beans.esri.Table;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.domain.impl.SubtypeDomain;
import com.tormerel.functions.geoserver.feature.service.ServiceVariant;

/**
 * Builds the subtypes of a field of an ArcGIS layer or table: the subtype (or type id) domain of
 * the field, with the coded value domains of each subtype.
 */
public class DomainSetBuilder {

	/**
	 * Whether the field is the type id field or the subtype field of its table.
	 */
	public enum Kind {
		SUBTYPE,
		TYPE
	}

	private AgsRestDataStore<?> queryService;
	private AbstractField source;
	private Table table;
	private Kind kind;

	public DomainSetBuilder setQueryService(AgsRestDataStore<?> queryService) {
		this.queryService = queryService;
		return this;
	}

	public DomainSetBuilder setSource(AbstractField source) {
		this.source = source;
		return this;
	}

	public DomainSetBuilder setTable(Table table) {
		this.table = table;
		return this;
	}

	/**
	 * The kind of field the subtypes are read for.
	 */
	public DomainSetBuilder ignored(Kind kind) {
		this.kind = kind;
		return this;
	}

	@SuppressWarnings("unchecked")
	public Subtypes build() {
		final MapServiceLayer<ServiceVariant> service = queryService instanceof MapServiceLayer
				? (MapServiceLayer<ServiceVariant>) queryService : null;
		final com.tormerel.functions.geoserver.agsrest.column.provider.DomainSetBuilder.Kind mode =
				com.tormerel.functions.geoserver.agsrest.column.provider.DomainSetBuilder.Kind.valueOf(kind.name());
		return new DomainSubtypes(new SubtypeDomain(service, source, table, source.getCodedDomain(), mode));
	}

	/**
	 * The subtypes of a field, given by its subtype domain.
	 */
	static final class DomainSubtypes implements Subtypes {

		private final SubtypeDomain domain;

		DomainSubtypes(SubtypeDomain domain) {
			this.domain = domain;
		}

		@Override
		public SubtypeDomain getDomain() {
			return domain;
		}

		@Override
		public String toString() {
			return domain.describe();
		}
	}
}
