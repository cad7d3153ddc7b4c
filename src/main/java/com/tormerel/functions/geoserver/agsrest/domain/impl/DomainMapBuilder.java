/*
 * Builds, for one owner field, the map from type id or subtype code to the CodedValueDomain that
 * the type or subtype assigns to that field, reading the Table bean's types or subtypes. Each
 * setter stores its argument and returns the builder for chaining, and build then produces the
 * map, as SubtypeDomain's constructor does. A missing table, or a mode other than TYPE or SUBTYPE,
 * yields an immutable empty map.
 */
package com.tormerel.functions.geoserver.agsrest.domain.impl;

import com.tormerel.comm.beans.comm.Type_Kv;
import com.tormerel.comm.beans.esri.Array_Of_Domain_Values;
import com.tormerel.comm.beans.esri.Table;
import com.tormerel.comm.beans.esri.Type_Bean_Value_Domain;
import com.tormerel.comm.beans.esri.Type_Subtype;
import com.tormerel.comm.beans.esri.Type_Type;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.agsrest.domain.DomainOwner;
import com.tormerel.functions.geoserver.agsrest.column.provider.DomainSetBuilder.Kind;
import com.tormerel.functions.geoserver.feature.service.ServiceVariant;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class DomainMapBuilder {

    private MapServiceLayer<ServiceVariant> registry;
    private DomainOwner owner;
    private CodedValueDomain fallbackDomain;
    private Table table;
    private Kind mode;

    DomainMapBuilder setRegistry(MapServiceLayer<ServiceVariant> serviceVariant) {
        this.registry = serviceVariant;
        return this;
    }

    DomainMapBuilder setOwner(DomainOwner valField) {
        this.owner = valField;
        return this;
    }

    DomainMapBuilder setFallbackDomain(CodedValueDomain defaultDomain) {
        this.fallbackDomain = defaultDomain;
        return this;
    }

    DomainMapBuilder setTable(Table typeInfo) {
        this.table = typeInfo;
        return this;
    }

    public DomainMapBuilder setMode(Kind mode) {
        this.mode = mode;
        return this;
    }

    Map<String, CodedValueDomain> build() {
        if (this.table == null) {
            return Collections.emptyMap();
        }
        return buildByMode();
    }

    private Map<String, CodedValueDomain> buildByMode() {
        // TYPE mode reads table.getTypes() keyed by type id; SUBTYPE mode reads
        // table.getSubtypes() keyed by subtype code.
        if (this.mode == Kind.TYPE) {
            return buildTypeMap();
        }
        if (this.mode == Kind.SUBTYPE) {
            return buildSubtypeMap();
        }
        return Collections.emptyMap();
    }

    private Map<String, CodedValueDomain> buildTypeMap() {
        HashMap<String, CodedValueDomain> result = new HashMap<>();
        for (Type_Type type : this.table.getTypes()) {
            addTypeDomains(type, result);
        }
        return result;
    }

    private Map<String, CodedValueDomain> buildSubtypeMap() {
        HashMap<String, CodedValueDomain> result = new HashMap<>();
        for (Type_Subtype subtype : this.table.getSubtypes()) {
            addSubtypeDomains(subtype, result);
        }
        return result;
    }

    private void addTypeDomains(Type_Type type, Map<String, CodedValueDomain> result) {
        for (Type_Kv kv : type.getDomains().getKvs()) {
            if (matchesKey(kv.getKey())) {
                // If one type lists the owner field twice, the later entry replaces the earlier
                // one under the same type id.
                result.put(type.getId(), toDomain(kv));
            }
        }
    }

    private void addSubtypeDomains(Type_Subtype subtype, Map<String, CodedValueDomain> result) {
        for (Type_Kv kv : subtype.getDomains().getKvs()) {
            if (matchesKey(kv.getKey())) {
                // Subtype code 3 becomes key "3", the same text form getDomainForFilter produces
                // from a numeric filter value.
                result.put(String.valueOf(subtype.getCode()), toDomain(kv));
            }
        }
    }

    private boolean matchesKey(String key) {
        // The owner must be set before build whenever the table lists any domains, since this line
        // dereferences it; a null key never matches.
        return key != null && key.equals(this.owner.getFieldName());
    }

    // range domains yield the fallback domain
    private CodedValueDomain toDomain(Type_Kv kv) {
        // Each match creates its own CodedValueDomain, so subtypes sharing a domain get separate
        // instances that are still equal by name and values. Without coded values the fallback is
        // returned, which is null if setFallbackDomain was never called. The value must be a
        // Type_Bean_Value_Domain, or this cast fails.
        Type_Bean_Value_Domain dom = (Type_Bean_Value_Domain) kv.getValue();
        Array_Of_Domain_Values codedValues = dom.getCodedValues();
        if (codedValues != null) {
            return new CodedValueDomain(this.owner, this.registry, dom.getName(), codedValues.getCodedValues());
        }
        return this.fallbackDomain;
    }
}
