/*
 * Serves the TOOLEDIT subaction by copying a feature id from the request parameters into the
 * request's "featureid" property. It uses that property as the form identifier and answers each
 * request with a new DirectEditScript.
 */
package com.tormerel.gui.propertyhandler;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.comm.beans.wocomm_cs.Get_Guicomponent_Base;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.gui.DirectEditScript;
import com.tormerel.gui.GuiComponentRequestHandler;

public class FeatureHandler extends GuiPropertyHandler<FeatureHandler>  {
    public String getFeatureId(Get_Guicomponent_Base getGuiComponent) {
        return getProperty(getGuiComponent, "featureid");
    }

    @Override
    public GuiComponentRequestHandler<GET_GUICOMPONENT_Client, FeatureHandler> createGuiHandler(Get_Guicomponent_Base getGuiComponent) {
        // The handler itself is cached and shared by getHandler, so any per-request state belongs
        // in the returned DirectEditScript.
        return new DirectEditScript();
    }

    @Override
    public String getFormIdentifier(Get_Guicomponent_Base getGuiComponent) {
        String featureId = getFeatureId(getGuiComponent);
        // Falls back to the shared default when no usable feature id was stored, so the form
        // lookup then gets the default key.
        return !Objects.isVoid(featureId) ? featureId : GuiPropertyHandler.DEFAULT_FORM_IDENTIFIER;
    }

    @Override
    public void readParameters(Get_Guicomponent_Base getGuiComponent, ParameterList parameterList) {
        String featureId = findParameterValue("featureid", parameterList);
        String featureType;
        // An explicit featureid parameter wins. Only when it is absent or void does the "type"
        // parameter serve, stored under the same "featureid" name. For example, parameters
        // type=road without featureid give the property featureid=road and the form identifier
        // "road".
        if (!Objects.isVoid(featureId)) {
            setProperty(getGuiComponent, "featureid", featureId);
        } else {
            featureType = findParameterValue("type", parameterList);
            if (!Objects.isVoid(featureType)) {
                setProperty(getGuiComponent, "featureid", featureType);
            }
        }
    }
}
