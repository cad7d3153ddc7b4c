/*
 * Maps each constant to a global request attribute name; the single constant names the standard
 * servlet attribute that holds the servlet path from before a forward.
 */
package com.tormerel.core.util.http.servlet;

public enum ForwardAttribute implements GlobalNamed {
    servlet_forward("javax.servlet.forward.servlet_path"),;

    private final String globalName;

    private ForwardAttribute(final String globalName) {
        this.globalName = globalName;
    }

    @Override
    public String getGlobalName() {
        return this.globalName;
    }
}
