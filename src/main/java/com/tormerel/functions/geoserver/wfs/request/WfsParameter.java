/*
 * Names WFS query parameters. Every constant reports a string type, allows no postfix and is not
 * masked.
 */
package com.tormerel.functions.geoserver.wfs.request;

import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.util.http.servlet.ParamType;

public enum WfsParameter implements IParameterDescription<WfsParameter> {
    SRS,
    FILTER,
    PROPERTYNAME,
    SORTBY,
    /**
     * DescribeFeatureTypeRequest fills TYPENAME, not TYPENAMES.
     */
    TYPENAME,
    TYPENAMES;

    @Override
    public ParamType getType() {
        return ParamType.STRING;
    }

    @Override
    public boolean isPostfixAllowed() {
        return false;
    }

    @Override
    public boolean shouldBeMasked() {
        return false;
    }
}
