/*
 * Deprecated subclass of JspUtil whose private constructor blocks creating instances elsewhere.
 */
package com.tormerel.core.controller;

import com.tormerel.core.controller.jsp.JspUtil;

@Deprecated
public class JSPUtil extends JspUtil {
    private JSPUtil() {}
}
