/*
 * Adds a popup description to a web map layer from the matching user layer of the current group
 * project. build looks for a user layer whose data source equals the map description's layer tree
 * and whose numeric service layer identifier equals the target layer id. Only when that layer has
 * no maptip does it fill a new popup with a title and one text-box field entry per result field of
 * the layer's maptip view. A missing match is not a failure: the target is left unchanged and true
 * is returned.
 */
package com.tormerel.functions.impl.popupinfo;

import com.tormerel.comm.beans.esri_agol.Type_Fieldinfo;
import com.tormerel.comm.beans.esri_agol.Type_Layer;
import com.tormerel.comm.beans.esri_agol.Type_Popupinfo;
import com.tormerel.commons.util.NumberUtil;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.agsrest.map.MapDescription;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;
import com.tormerel.functions.impl.querying.user.result.QueryResultResolver;
import com.tormerel.weboffice.webmapapi.type.EStringFieldOption;

import java.util.ArrayList;
import java.util.Optional;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

public class PopupInfoBuilder implements Builder<MapDescription, Type_Layer> {

    @Override
    public boolean build(MapDescription source, Type_Layer target, BuilderContext context) {

        if (null == source || null == target) {
            ThrowableUtil.logError(Logs.GEOSERVER, "Failed to build PopupInfos. Source and target must be set (not null).", null);
            return false;
        }

        boolean result = true;

        Optional<AuthorizableUserLayer> value = findUserLayer(source, target);

        // No matching user layer means there is nothing to add, which is still reported as
        // success.
        if (!value.isPresent()) {
            return result;
        }

        result &= populatePopupInfo(value.get(), target);

        return result;
    }

    private static Optional<AuthorizableUserLayer> findUserLayer(MapDescription source, Type_Layer target) {
        Stream<AuthorizableUserLayer> stream = GroupProjectSession.requireGroupProject().getUserLayerRegistry().getLayers().stream();
        // Only the first user layer that passes both checks is used, in the order the registry
        // lists them.
        return stream.filter(layer -> matchesMapLayer(source, layer) && matchesLayerId(target, layer))
                .findFirst();
    }

    private static boolean matchesMapLayer(MapDescription source, AuthorizableUserLayer layer) {
        return layer.getDataSource2().equals(source.getLayerTree());
    }

    private static boolean matchesLayerId(Type_Layer target, AuthorizableUserLayer layer) {
        // Identifiers that are not unsigned long strings, such as a name, never match a layer id.
        if (NumberUtil.isUnsignedLong(layer.getServiceLayer().getIdentifier())) {
            return target.getId().equals(Integer.parseInt(layer.getServiceLayer().getIdentifier()));
        }
        return false;
    }

    // a popup is only generated for layers without an own maptip
    private static boolean populatePopupInfo(AuthorizableUserLayer userLayer, Type_Layer target) {
        boolean result = true;

        if (!userLayer.getMaptip().isPresent()) {
            Type_Popupinfo popupInfo = new Type_Popupinfo();
            // The view chosen for the maptip display target supplies the title and the fields. If
            // it is null, the popup gets no title and no field entries but is still set on the
            // target.
            QUERYRESULT_Config namedViews = QueryResultResolver.getNamedViews(userLayer.getQueryResults(), ResultDisplayTarget.MAPTIP);

            result &= setPopupTitle(namedViews, popupInfo);
            result &= addFieldInfos(namedViews, popupInfo);
            result &= initMediaInfos(popupInfo);

            target.setPopupInfo(popupInfo);
        }

        return result;
    }

    private static boolean setPopupTitle(QUERYRESULT_Config namedViews, Type_Popupinfo popupInfo) {
        if (null != namedViews) {
            // Ampersands become %26, so a display name "A & B" is stored as "A %26 B".
            String title = escapeAmpersand(namedViews.getDisplayName());
            popupInfo.setTitle(title);
        }
        return true;
    }

    private static String escapeAmpersand(String title) {
        return StringUtils.replace(title, "&", "%26");
    }

    private static boolean addFieldInfos(QUERYRESULT_Config namedViews, Type_Popupinfo popupInfo) {
        if (null != namedViews) {
            // Field entries are appended in the order of the configured result fields.
            for (RESULTFIELD_Config createRESULTFIELD_Config : namedViews.getRESULTFIELDS().getRESULTFIELDS()) {
                addFieldInfo(createRESULTFIELD_Config, popupInfo);
            }
        }
        return true;
    }

    private static void addFieldInfo(RESULTFIELD_Config field, Type_Popupinfo popupInfo) {
        Type_Fieldinfo fieldInfo = new Type_Fieldinfo();

        // The selection field becomes the field name and the display name becomes the label. Every
        // field is shown as a text box.
        fieldInfo.setFieldName(field.getSelfield());
        fieldInfo.setLabel(field.getDisplayName());
        fieldInfo.setStringFieldOption(EStringFieldOption.TEXTBOX.getAsString());

        popupInfo.getFieldInfos().add(fieldInfo);
    }

    private static boolean initMediaInfos(Type_Popupinfo popupInfo) {
        popupInfo.getMediaInfos().addAll(new ArrayList<>());
        return true;
    }
}
