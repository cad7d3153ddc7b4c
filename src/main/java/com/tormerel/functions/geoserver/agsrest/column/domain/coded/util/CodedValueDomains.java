package com.tormerel.functions.geoserver.agsrest.column.domain.coded.util;

import com.tormerel.comm.beans.comm.Type_Kv;
import com.tormerel.comm.beans.comm.Type_Kvs;
import com.tormerel.comm.beans.esri.Field;
import com.tormerel.comm.beans.esri.Layer;
import com.tormerel.comm.beans.esri.Table;
import com.tormerel.comm.beans.esri.Type_Bean_Value_Domain;
import com.tormerel.comm.beans.esri.Type_Subtype;
import com.tormerel.comm.beans.esri.Type_Type;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.column.provider.DomainSetBuilder;
import com.tormerel.functions.geoserver.agsrest.domain.impl.CodedValueDomain;
import com.tormerel.functions.geoserver.agsrest.domain.impl.SubtypeDomain;
import com.tormerel.functions.geoserver.feature.service.ServiceVariant;

/**
 * Builds the coded value domains of a field from the service description: the field's own one
 * and the ones its table's types or subtypes give it.
 */
public interface CodedValueDomains {

    /**
     * The coded value domain of the field itself; null if the field has none.
     */
    static CodedValueDomain codedDomainFor(final AbstractField field, final Field bean) {
        final Type_Bean_Value_Domain domain = bean.getDomain();
        if (domain == null || domain.getCodedValues() == null) {
            return null;
        }
        return new CodedValueDomain(field, serviceOf(field), domain.getName(), domain.getCodedValues().getCodedValues());
    }

    /**
     * The coded value domains the types (by type id) or else the subtypes (by subtype code) of
     * the table give the field, with the field's own domain for the others; null if no type and
     * no subtype gives the field a coded value domain.
     */
    static SubtypeDomain forTable(final AbstractField field, final Table table, final CodedValueDomain singleDomain) {
        final String fieldName = field.getFieldName();
        boolean byType = false;
        for (final Type_Type type : table.getTypes()) {
            byType |= hasCodedDomain(type.getDomains(), fieldName);
        }
        if (byType) {
            return new SubtypeDomain(serviceOf(field), field, table, singleDomain, DomainSetBuilder.Kind.TYPE);
        }
        boolean bySubtype = false;
        if (table instanceof Layer) {
            for (final Type_Subtype subtype : table.getSubtypes()) {
                bySubtype |= hasCodedDomain(subtype.getDomains(), fieldName);
            }
        }
        if (bySubtype) {
            return new SubtypeDomain(serviceOf(field), field, table, singleDomain, DomainSetBuilder.Kind.SUBTYPE);
        }
        return null;
    }

    private static boolean hasCodedDomain(final Type_Kvs domains, final String fieldName) {
        if (domains == null || fieldName == null) {
            return false;
        }
        for (final Type_Kv kv : domains.getKvs()) {
            if (fieldName.equals(kv.getKey()) && kv.getValue() instanceof Type_Bean_Value_Domain
                    && ((Type_Bean_Value_Domain) kv.getValue()).getCodedValues() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layer service of the field's layer; null if the field has no layer yet.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static MapServiceLayer<ServiceVariant> serviceOf(final AbstractField field) {
        return field.getLayer() != null ? (MapServiceLayer) field.getLayer().getQueryableService() : null;
    }
}
