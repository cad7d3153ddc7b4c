package com.tormerel.functions.geoserver.agsrest.column.domain.range.util;

import com.tormerel.comm.beans.comm.Type_Kv;
import com.tormerel.comm.beans.comm.Type_Kvs;
import com.tormerel.comm.beans.esri.Field;
import com.tormerel.comm.beans.esri.Layer;
import com.tormerel.comm.beans.esri.Table;
import com.tormerel.comm.beans.esri.Type_Bean_Value_Domain;
import com.tormerel.comm.beans.esri.Type_Subtype;
import com.tormerel.comm.beans.esri.Type_Type;
import com.tormerel.functions.geoserver.agsrest.column.domain.range.FieldRangeDomain;
import com.tormerel.functions.geoserver.agsrest.column.domain.range.FieldSubtypeRangeDomains;
import com.tormerel.functions.geoserver.agsrest.column.domain.range.RangeDomain;
import com.tormerel.functions.geoserver.agsrest.column.domain.range.SubtypeRangeDomains;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the range domains of a field from the service description: the field's own one and the
 * ones its table's types or subtypes give it.
 */
public interface RangeDomainUtil {

    /**
     * True if a type or subtype of the table gives the field a range domain of its own.
     */
    static boolean hasRangeDomain(final Table table, final String fieldName) {
        return !rangeDomainsByCode(table, fieldName).isEmpty();
    }

    /**
     * The range domain of the field itself; null if the field has none.
     */
    static RangeDomain rangeDomainOf(final Field field) {
        return toRangeDomain(field.getDomain());
    }

    /**
     * The range domains the types (keyed by type id) or else the subtypes (keyed by subtype code)
     * of the table give the field; null if none does.
     */
    static SubtypeRangeDomains rangeDomainsFor(final Table table, final String fieldName) {
        final Map<String, RangeDomain> byType = typeRangeDomains(table, fieldName);
        if (!byType.isEmpty()) {
            return new FieldSubtypeRangeDomains(table.getTypeIdField(), byType);
        }
        final Map<String, RangeDomain> bySubtype = subtypeRangeDomains(table, fieldName);
        if (!bySubtype.isEmpty()) {
            return new FieldSubtypeRangeDomains(((Layer) table).getSubtypeField(), bySubtype);
        }
        return null;
    }

    /**
     * A range domain from its description; null for any other kind of domain.
     */
    static RangeDomain toRangeDomain(final Object domainValue) {
        if (!(domainValue instanceof Type_Bean_Value_Domain)) {
            return null;
        }
        final Type_Bean_Value_Domain domain = (Type_Bean_Value_Domain) domainValue;
        final List<Double> range = domain.getRange();
        if (range.size() < 2 || range.get(0) == null || range.get(1) == null) {
            return null;
        }
        return new FieldRangeDomain(domain.getName(), range.get(0), range.get(1));
    }

    private static Map<String, RangeDomain> rangeDomainsByCode(final Table table, final String fieldName) {
        final Map<String, RangeDomain> result = typeRangeDomains(table, fieldName);
        result.putAll(subtypeRangeDomains(table, fieldName));
        return result;
    }

    private static Map<String, RangeDomain> typeRangeDomains(final Table table, final String fieldName) {
        final Map<String, RangeDomain> result = new LinkedHashMap<>();
        for (final Type_Type type : table.getTypes()) {
            final RangeDomain domain = fieldRangeDomain(type.getDomains(), fieldName);
            if (domain != null) {
                result.put(type.getId(), domain);
            }
        }
        return result;
    }

    private static Map<String, RangeDomain> subtypeRangeDomains(final Table table, final String fieldName) {
        final Map<String, RangeDomain> result = new LinkedHashMap<>();
        if (!(table instanceof Layer)) {
            return result;
        }
        for (final Type_Subtype subtype : table.getSubtypes()) {
            final RangeDomain domain = fieldRangeDomain(subtype.getDomains(), fieldName);
            if (domain != null) {
                result.put(String.valueOf(subtype.getCode()), domain);
            }
        }
        return result;
    }

    private static RangeDomain fieldRangeDomain(final Type_Kvs domains, final String fieldName) {
        if (domains == null || fieldName == null) {
            return null;
        }
        for (final Type_Kv kv : domains.getKvs()) {
            if (fieldName.equals(kv.getKey())) {
                return toRangeDomain(kv.getValue());
            }
        }
        return null;
    }
}
