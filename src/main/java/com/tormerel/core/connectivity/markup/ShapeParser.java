/*
 * Converts a JSON array of shape objects from a client parameter into shape beans, and classifies
 * shapes by rotation and id. Each array item is bound with one shared BindEventHandler in the
 * current request context. A blank value gives an empty list, and a parse or bind failure is
 * logged, with the shapes bound so far still returned.
 */
package com.tormerel.core.connectivity.markup;

import com.esri.arcgis.server.json.JSONArray;
import com.tormerel.comm.BindEventHandler;
import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape;
import com.tormerel.core.connectivity.param.UnescapedNvParameter;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class ShapeParser {
    private ShapeParser() {
    }

    public static List<Type_Gui5_Shape> parseShapes(final UnescapedNvParameter rawParameter) {
        final String p = rawParameter.getValue();

        if(StringUtils.isBlank(p)) {
            return new ArrayList<Type_Gui5_Shape>();
        }

        final BindEventHandler bindEventHandler = new BindEventHandler();
        final List<Type_Gui5_Shape> ret = new ArrayList<Type_Gui5_Shape>();
        try {
            final JSONArray shapes = new JSONArray(p);
            for(int i=0;i<shapes.length();i++) {
                ret.add(AJaxbBean.bindJO(RequestContext.getInstance(), bindEventHandler,
                        Type_Gui5_Shape.class, shapes.getJSONObject(i)));
            }
        } catch (final Exception e) {
            ThrowableUtil.logWarn(Logs.CLIENT, "Failed to parse client shapes", e);
        }

        return ret;
    }

    /**
     * A shape counts as unrotated only when its rotation is null or zero and it is not a
     * multifeature.
     */
    public static boolean isUnrotated(final Type_Gui5_Shape shape) {
        final boolean rotationNotSet = shape.getRotation() == null || shape.getRotation() == 0;
        return rotationNotSet && !isMultifeature(shape);
    }

    public static boolean isMultifeature(final Type_Gui5_Shape shape) {
        // Lowercasing with Locale.ENGLISH keeps the match stable under locales with special case
        // rules; for example, an id such as Shape_MultiFeature_3 matches.
        return shape.getId() != null && shape.getId().toLowerCase(Locale.ENGLISH).contains("multifeature");
    }
}
