package com.tormerel.functions.geoserver.agsrest.column.domain.range;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The range domains of a field per subtype (or type) code, with the field that holds the code.
 */
public class FieldSubtypeRangeDomains implements SubtypeRangeDomains {

    private final String subtypeField;
    private final Map<String, RangeDomain> domainsByCode;

    public FieldSubtypeRangeDomains(final String subtypeField, final Map<String, RangeDomain> domainsByCode) {
        this.subtypeField = subtypeField;
        this.domainsByCode = Collections.unmodifiableMap(new LinkedHashMap<>(domainsByCode));
    }

    @Override
    public String getSubtypeField() {
        return subtypeField;
    }

    /**
     * The range domain of the subtype with the given code; null if that subtype has none.
     */
    @Override
    public RangeDomain getDomain(final String code) {
        return domainsByCode.get(code);
    }

    @Override
    public List<RangeDomain> getDomains() {
        return new ArrayList<>(domainsByCode.values());
    }
}
