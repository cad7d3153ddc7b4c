/*
 * JAXB binds the TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS element onto this
 * Tool_Baral_ subclass by field access. Each getter returns a fixed default in place of a null
 * field and therefore never returns null, while the setters keep values unchanged, null included.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Bound to the TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS element. Both optional attributes have defaults: the sketch tool's
 * JavaScript call and the callback function callFromWO.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_web_codi_construction_line_parallel_through_points_")
@XmlRootElement(name = "TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS")
public class TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS_Config
    extends Tool_Baral_
    implements Serializable
{

    /**
     * Serialized-form version; changing it breaks deserialization of instances stored under the
     * current value.
     */
    private final static long serialVersionUID = 44441L;
    @XmlAttribute(name = "externappurl")
    protected String externappurl;
    @XmlAttribute(name = "javascript_function")
    protected String javascript_Function;

    public String getExternappurl() {
        // Only null selects the default. An empty attribute is returned empty, and
        // setExternappurl(null) restores the constructionLineParallelThroughPoints() call.
        if (externappurl == null) {
            return "javascript:codiContainer.getWorkspace().getMode().constructionLineParallelThroughPoints()";
        } else {
            return externappurl;
        }
    }

    public void setExternappurl(String value) {
        this.externappurl = value;
    }

    public String getJavascript_Function() {
        // An absent javascript_function yields callFromWO, as in the other sketch-tool configs.
        if (javascript_Function == null) {
            return "callFromWO";
        } else {
            return javascript_Function;
        }
    }

    public void setJavascript_Function(String value) {
        this.javascript_Function = value;
    }

}
