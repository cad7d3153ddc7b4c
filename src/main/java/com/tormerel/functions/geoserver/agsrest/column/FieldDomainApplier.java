/*
 * Attaches subtype, range and coded value domains, built from a layer's table description, to one
 * field. applyDomains runs three steps in order: type or subtype handling, which also registers
 * the field on the layer as its subtype field, then range domains, then coded domains. Each step
 * sets at most one of its alternatives on the field.
 */
package com.tormerel.functions.geoserver.agsrest.column;

import com.tormerel.comm.beans.esri.Field;
import com.tormerel.comm.beans.esri.Layer;
import com.tormerel.comm.beans.esri.Table;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.agsrest.domain.impl.CodedValueDomain;
import com.tormerel.functions.geoserver.agsrest.domain.impl.SubtypeDomain;
import com.tormerel.functions.geoserver.agsrest.column.domain.coded.util.CodedValueDomains;
import com.tormerel.functions.geoserver.agsrest.column.domain.range.util.RangeDomainUtil;
import com.tormerel.functions.geoserver.agsrest.column.subtype.DomainSetBuilder;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * Applies the domains for a given field to the given {@link AbstractField}.
 */
class FieldDomainApplier {
	private final RestTableLayer layer;
	private final Table table;
	private final Field field;

	FieldDomainApplier(final RestTableLayer layer, final Table table, final Field field) {
		this.layer = layer;
		this.table = table;
		this.field = field;
	}

	void applyDomains(final AbstractField targetField) {
		applyTypeOrSubtype(layer, table, targetField);
		applyFieldDomains(table, field, targetField);
		applyCodedDomains(table, field, targetField);
	}

	private static void applyTypeOrSubtype(final RestTableLayer layer, final Table table, final AbstractField field) {
		// The type id check comes first, so a field named as both the type id field and the
		// subtype field is handled as the type field.
		if (isTypeIdField(table, field)) {
			applyTypeDomain(layer, table, field);
		} else if (isSubtypeField(table, field)) {
			applySubtypeDomain(layer, table, field);
		}
	}

	private static void applyTypeDomain(final RestTableLayer layer, final Table table, final AbstractField field) {
		field.setSubtypes(
				new DomainSetBuilder()
						.setQueryService(layer.getQueryableService())
						.setSource(field)
						.setTable(table)
						.ignored(DomainSetBuilder.Kind.TYPE)
						.build()
		);
		// Both branches register this field as the layer's subtype field.
		layer.setSubtypeField(field);
	}

	private static void applySubtypeDomain(final RestTableLayer layer, final Table table, final AbstractField field) {
		field.setSubtypes(
				new DomainSetBuilder()
						.setQueryService(layer.getQueryableService())
						.setSource(field)
						.setTable(table)
						.ignored(DomainSetBuilder.Kind.SUBTYPE)
						.build()
		);
		layer.setSubtypeField(field);
	}

	private static boolean isTypeIdField(final Table table, final AbstractField field) {
		// Matched on the field name, ignoring case.
		return StringUtils.equalsIgnoreCase(field.getIdentifier(), table.getTypeIdField());
	}

	private static boolean isSubtypeField(final Table table, final AbstractField field) {
		// Only a Layer has a subtype field; a plain Table never matches.
		return table instanceof Layer && StringUtils.equalsIgnoreCase(field.getIdentifier(), Layer.class.cast(table).getSubtypeField());
	}

	/**
	 * Range domains, either of the field itself or per subtype.
	 */
	private static void applyFieldDomains(final Table table, final Field bean, final AbstractField field) {
		// When the table reports no range domain for this name, the bean's own domain is used;
		// otherwise the per-subtype domains are. A null result leaves the field unchanged.
		if (!RangeDomainUtil.hasRangeDomain(table, bean.getName())) {
			Optional.ofNullable(RangeDomainUtil.rangeDomainOf(bean)).ifPresent(field::setRangeDomain);
		} else {
			Optional.ofNullable(RangeDomainUtil.rangeDomainsFor(table, bean.getName())).ifPresent(field::setRangeDomainsBySubtype);
		}
	}

	/**
	 * Coded Domains.
	 */
	private static void applyCodedDomains(final Table table, final Field bean, final AbstractField field) {
		final CodedValueDomain singleDomain = CodedValueDomains.codedDomainFor(field, bean);
		final SubtypeDomain subtypes = CodedValueDomains.forTable(field, table, singleDomain);
		// Per-subtype domains take precedence. The single domain is stored only when there are
		// none, and neither is set when both are null.
		if (subtypes != null) {
			field.setCodedValueDomainsBySubtype(subtypes);
		} else if (singleDomain != null) {
			field.setCodedValueDomain(singleDomain);
		}
	}
}
