package com.tormerel.core.modelandview;

import com.tormerel.comm.beans.scom.SYN_COMMON;

public class CommonModel extends ViewModel<SYN_COMMON> {

    public CommonModel(SYN_COMMON obj) {
        super(obj);
    }

    /**
     * Returns null so the model stores no render string; CommonJsonView binds the object itself.
     */
    @Override
    String toRenderString(SYN_COMMON object) {
        // no render string for common. The object is rendered at view
        return null;
    }
}
