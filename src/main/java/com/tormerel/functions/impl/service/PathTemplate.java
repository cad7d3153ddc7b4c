/*
 * Holds a path pattern in String.format syntax and fills its placeholders on demand. For example,
 * "content/items/%s" formatted with "abc" yields "content/items/abc".
 */
package com.tormerel.functions.impl.service;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PathTemplate {

    private final String path;

    public PathTemplate(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("path", path);
        return builder.toString();
    }

    public String format(Object... args) {
        // Too few arguments for the placeholders make String.format throw.
        return String.format(path, args);
    }
}
