/*
 * Four deprecated parameter descriptions, each with a fixed ParamType. None is ever masked or
 * accepts a postfix. They inherit the reflective getName, so each name is the constant itself,
 * such as startX.
 */
package com.tormerel.core.connectivity.param;

import com.tormerel.core.util.http.servlet.ParamType;

enum DeprecatedParameter implements IParameterDescription<DeprecatedParameter> {
    @Deprecated startX(ParamType.DOUBLE),
    @Deprecated startY(ParamType.DOUBLE),
    @Deprecated host(ParamType.STRING),
    @Deprecated dataframe(ParamType.STRING);

    private final ParamType type;

    DeprecatedParameter(ParamType type) {
        this.type = type;
    }

    @Override
    public ParamType getType() {
        return type;
    }

    @Override
    public boolean shouldBeMasked() {
        return false;
    }

    @Override
    public final boolean isPostfixAllowed() {
        return false;
    }
}
