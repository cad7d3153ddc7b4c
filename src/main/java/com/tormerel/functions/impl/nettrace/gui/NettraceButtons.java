/*
 * Maps a net trace tool to its fixed client button name; only FLAG and BARRIER have buttons.
 */
package com.tormerel.functions.impl.nettrace.gui;

import com.tormerel.functions.impl.nettrace.results.NettraceTool;

public class NettraceButtons {

    /**
     * default constructor
     */
    private NettraceButtons() {
        // prevent instances of this class
    }

    public static String getButtonName(NettraceTool nettraceTool) {
        // Null is rejected here because switching on a null enum would otherwise throw a
        // NullPointerException.
        if (nettraceTool == null) {
            throw new IllegalArgumentException("missing button argument. cannot be null");
        }

        switch (nettraceTool) {
            case FLAG:
                return "btn_startflag";
            case BARRIER:
                return "btn_barrier";
            // Any other tool value fails fast, with its enum name in the message.
            default:
                throw new IllegalArgumentException("not supported button argument: " + nettraceTool.name());
        }
    }
}
