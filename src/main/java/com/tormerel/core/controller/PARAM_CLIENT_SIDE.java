/*
 * Lists parameters handled only on the client side, each with a value type, for use wherever an
 * IParameterDescription is accepted; every constant answers false for postfix and masking.
 */
package com.tormerel.core.controller;

import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.util.http.servlet.ParamType;

/**
 * This enum is a virtual enum for client side only parameters.
 */
public enum PARAM_CLIENT_SIDE implements IParameterDescription<PARAM_CLIENT_SIDE> {
    statusbar(ParamType.BOOLEAN),
    toolbar(ParamType.ENUM),
    maponly(ParamType.STRING),
    clientlog(ParamType.BOOLEAN),
    consolelog(ParamType.BOOLEAN),
    skin(ParamType.IDENTIFIER),
    tab(ParamType.STRING),
    tlshost(ParamType.STRING),
    tlsport(ParamType.STRING),
    download_id(ParamType.STRING)
    ;

    private final ParamType type;

    /**
     * Takes only a type, unlike PARAM, since postfix and masking are fixed for the whole enum
     * below.
     */
    PARAM_CLIENT_SIDE(ParamType type) {
        this.type = type;
    }

    @Override
    public ParamType getType() {
        return type;
    }

    @Override
    public final boolean isPostfixAllowed() {
        return false;
    }

    @Override
    public boolean shouldBeMasked() {
        return false;
    }
}
