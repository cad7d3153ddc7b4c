/*
 * Source-only tag for packages, types, fields, methods and constructors that records one required
 * category from the nested enum.
 */
package com.tormerel.core.util.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Add to packages, types, fields, methods, constructors
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PACKAGE, ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface ApiUsage {

    ApiCategory category();

    // The categories fall into two prefix groups, API_ and INTERN_, and the annotation's category
    // must name one of them.
    enum ApiCategory {
        API_JAVA,
        API_SUN_JRE,
        API_SERVLET,
        API_SPRING,
        API_JAXB,
        API_COMMONS, API_LOG4J, API_RESTFUL,

        INTERN_JAXB, INTERN_JSP,
        INTERN_CLIENT,
        INTERN_SERVLET,
        INTERN_SPRING,
        INTERN_REFLECT,
        INTERN_LOG,
        INTERN_UM,
        INTERN_CUSTOM, INTERN_LIBRARIES;

    }
}
