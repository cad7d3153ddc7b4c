/*
 * Turns a geoprocessing result field into a bound Get_Layout_Templates_Info_Task_Result bean
 * through a chain of Optional steps. A step that yields null ends the chain with an empty
 * Optional, and a failed binding is logged as a warning and also yields empty, so callers only
 * need to check presence.
 */
package com.tormerel.functions.geoserver.agsrest.map.print.task;

import com.esri.arcgis.server.json.JSONArray;
import com.tormerel.comm.BindEventHandler;
import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Get_Layout_Templates_Info_Task_Result;
import com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.geoprocessing.ResultField;

import java.util.Optional;

/**
 * Provides parsing services for parts of a print task.
 */
public final class LayoutTemplatesParser
{
    /**
     * Private, so the class is only used through its static method.
     */
    private LayoutTemplatesParser()
    {
    }

    /**
     * Parses the field as an instance of {@link com.tormerel.comm.beans.esri.Get_Layout_Templates_Info_Task_Result Get_Layout_Templates_Info_Task_Result}.
     *
     * @param resultField which contains the result.
     * @return an optional holding the result
     */
    public static Optional<Get_Layout_Templates_Info_Task_Result> parseLayoutTemplates(final ResultField resultField)
    {
        // Optional.of is used, so a null resultField throws NullPointerException instead of
        // yielding empty.
        return Optional.of(resultField)
                       .map(ResultField::getValue)
                       .map(Type_Mixed_Value_Complex::getSimple)
                       .map(JSONArray.class::cast)
                       .map(simple -> {
                           try
                           {
                               // Binds against the RequestContext instance with a new
                               // BindEventHandler on each call.
                               return AJaxbBean.bindJA(RequestContext.getInstance(),
                                                       new BindEventHandler(),
                                                       Get_Layout_Templates_Info_Task_Result.class,
                                                       simple);
                           }
                           catch (Exception exception)
                           {
                               ThrowableUtil.logWarn(Logs.GEOSERVER, "failed to parse GpResult as Get_Layout_Templates_Info_Task_Result", exception);
                           }

                           return null;
                       });
    }
}
