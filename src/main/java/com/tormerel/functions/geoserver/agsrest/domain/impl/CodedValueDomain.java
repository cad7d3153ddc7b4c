/*
 * Holds one coded value domain as a map from code to display name, filled once in the constructor
 * from the given Type_Coded_Value list and never reloaded. Each entry is stored under its code. On
 * a DOUBLE field, an integer code is also stored under its ".0" spelling so both forms resolve.
 * While loading, a short-lived name-to-code map is kept beside the main map so debug logging can
 * report a code given two names or a name given two codes. Equality and hashing use only the name
 * and the code map, not the owning field.
 */
package com.tormerel.functions.geoserver.agsrest.domain.impl;

import com.tormerel.comm.beans.esri.Type_Coded_Value;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DomainLookupType;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.EConcreteType;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.agsrest.domain.DomainOwner;
import com.tormerel.functions.geoserver.agsrest.domain.Named;
import com.tormerel.functions.geoserver.feature.service.ServiceVariant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CodedValueDomain extends com.tormerel.functions.geoserver.agsrest.column.AbstractDomain
        implements Named, com.tormerel.functions.geoserver.agsrest.domain.field.coded.CodedValueDomain,
        com.tormerel.functions.geoserver.agsrest.domain.types.impl.CodedValueDomain,
        com.tormerel.functions.geoserver.agsrest.column.domain.coded.CodedValueDomain,
        com.tormerel.functions.geoserver.agsrest.column.domain.impl.CodedValueDomain {

    /**
     * Matches an optional minus sign followed by digits only, e.g. "7" or "-12", but not "7.5" or
     * "1e3".
     */
    private static final Pattern INTEGER_PATTERN = Pattern.compile("-?\\d+");
    private final String name;
    /**
     * Code-to-name map; when a code appears again, the newer name replaces the earlier one.
     */
    private HashMap<String, String> valuesByCode = new HashMap<>();

    public CodedValueDomain(DomainOwner container, MapServiceLayer<ServiceVariant> serviceVariant, String domainName,
                            List<Type_Coded_Value> valueList) {
        super(serviceVariant, container);
        this.name = domainName;
        loadValues(valueList);
    }

    /**
     * Passes a null service variant to the main constructor.
     */
    public CodedValueDomain(DomainOwner container, String domainName, List<Type_Coded_Value> valueList) {
        this(container, null, domainName, valueList);
    }

    /**
     * The reverse map lives only for this call: it exists to spot one name given two codes and is
     * dropped afterwards.
     */
    private void loadValues(List<Type_Coded_Value> valueList) {
        final HashMap<String, String> valuesByValue = new HashMap<>();
        for (Type_Coded_Value coValue : valueList) {
            addValue(coValue, valuesByValue);
        }
    }

    private void addValue(Type_Coded_Value coValue, final HashMap<String, String> valuesByValue) {
        String code = coValue.getCode();
        String val = coValue.getName();
        registerValue(code, val, valuesByValue);
        registerNumericVariant(code, val, valuesByValue);
    }

    private void registerValue(String code, String val, final HashMap<String, String> valuesByValue) {
        putValue(code, val, valuesByValue);
    }

    // double fields also get the integer code written with a trailing ".0"
    private void registerNumericVariant(String code, String val, final HashMap<String, String> valuesByValue) {
        // Runs during construction, so getField() must already answer here; code "-4" on a DOUBLE
        // field adds "-4.0", while "4.5", or any code on a non-DOUBLE field, adds nothing.
        if (getField().getFieldType() == EConcreteType.DOUBLE && INTEGER_PATTERN.matcher(code).matches()) {
            putValue(code + ".0", val, valuesByValue);
        }
    }

    private void putValue(String code, String val, final HashMap<String, String> valuesByValue) {
        // The first put returns the name previously held for the code, and the second returns the
        // code previously held for the name; both results are used only for logging, and the
        // newest pair is kept.
        warnDuplicateName(code, val, this.valuesByCode.put(code, val));
        warnDuplicateCode(code, valuesByValue.put(val, code), val);
    }

    private void warnDuplicateName(String code, String val, String existingValue) {
        // Logs only with debug enabled and only when the code already had a different name, e.g.
        // code "1" seen first with "Open" and then with "Closed".
        if (Logs.GEOSERVER.isDebugEnabled() && existingValue != null && !existingValue.equals(val)) {
            Logs.GEOSERVER.debug("The coded value domain (ArcGIS) '" + name
                    + "' associates two distinct names '" + val + "' and '" + existingValue
                    + "' for the same code '" + code + "'");
        }
    }

    private void warnDuplicateCode(String code, String existingCode, String val) {
        // On a DOUBLE field this fires for each integer code, since the name maps first to "3" and
        // then to "3.0".
        if (Logs.GEOSERVER.isDebugEnabled() && existingCode != null && !existingCode.equals(code)) {
            Logs.GEOSERVER.debug("The coded value domain (ArcGIS) '" + name
                    + "' associates two distinct codes '" + code + "' and '" + existingCode
                    + "' for the same name '" + val + "'");
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public DataColumn[] getFields() {
        return new DomainOwner[]{getField()};
    }

    @Override
    public Map<String, String> loadCodedValues() {
        // Returns the internal map itself, not a copy, so a caller that changes it changes this
        // domain's lookups and its hash code.
        return valuesByCode;
    }

    @Override
    public DomainLookupType getLookupType() {
        return DomainLookupType.ESRI_DOMAIN;
    }

    @Override
    public final boolean isLoaded() {
        // Always true, because all values are read in the constructor.
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only the code map and the name count, matching isSameAs; the owning field and service
        // variant are left out, so equal domains on different fields collapse to one element in a
        // hash set.
        result = prime * result + ((valuesByCode == null) ? 0 : valuesByCode.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // The exact runtime classes must match, so an instance of a subclass never equals a plain
        // CodedValueDomain.
        return isSameAs((CodedValueDomain) obj);
    }

    private boolean isSameAs(CodedValueDomain other) {
        if (valuesByCode == null) {
            if (other.valuesByCode != null) {
                return false;
            }
        } else if (!valuesByCode.equals(other.valuesByCode)) {
            return false;
        }
        if (name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!name.equals(other.name)) {
            return false;
        }
        return true;
    }

    @Override
    public String describe() {
        // Produces the simple class name followed by the map, e.g. CodedValueDomain{1=Open,
        // 2=Closed}; SubtypeDomain.describe embeds this once per subtype.
        StringBuilder result = new StringBuilder(getClass().getSimpleName());
        result.append(valuesByCode);
        return result.toString();
    }

    @Override
    public String toString() {
        // SHORT_PREFIX_STYLE gives, for example,
        // CodedValueDomain[name=Status,type=ESRI_DOMAIN,byCode={1=Open}].
        ToStringBuilder result = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        result.append("name", name);
        result.append("type", getLookupType());
        result.append("byCode", valuesByCode);
        return result.toString();
    }
}
