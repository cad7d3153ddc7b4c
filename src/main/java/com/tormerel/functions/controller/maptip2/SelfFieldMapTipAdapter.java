/*
 * Extends the maptip query so that a layer configured with a polygon raster choice also gets, in
 * its query result, the column named by that choice's key source result field. createResult builds
 * the result through the superclass and then adds this column when it is missing.
 */
package com.tormerel.functions.controller.maptip2;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.maptip.MaptipQuery;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import javax.annotation.Nullable;

public class SelfFieldMapTipAdapter extends MaptipQuery {
    @Inject
    public SelfFieldMapTipAdapter(@Assisted AuthorizableUserLayer container, @Assisted @Nullable Subaction_List actionList, GuiResolver guiResolver) {
        super(container, actionList, guiResolver);
    }
    @Override
    protected AbstractQueryResult createResult(AuthorizableUserLayer container) {
        AbstractQueryResult result = super.createResult(container);
        applySelfFieldIfNeeded(result);
        return result;
    }

    /**
     * Results of layers without a polygon raster choice are returned unchanged.
     */
    private void applySelfFieldIfNeeded(AbstractQueryResult result) {
        if (hasPolyfcChoice(getLayerConfig())) {
            addSelfColumn(result);
        }
    }

    private static boolean hasPolyfcChoice(LAYER_Config layerConfig) {
        return (layerConfig != null && layerConfig.getRASTERCHOICE_POLYFC() != null);
    }

    private void addSelfColumn(AbstractQueryResult result) {
        String selfield = getSelfResultField(getLayerConfig()).getSelfield();
        // The column is created only when the result lacks it, so an existing column is kept and
        // never added twice.
        if (result.getColumn(selfield) == null) {
            result.getOrCreateColumn(selfield, true);
        }
    }

    /**
     * Only reached after hasPolyfcChoice returned true, because RASTERCHOICE_POLYFC is
     * dereferenced here without a null check.
     */
    private static RESULTFIELD_Config getSelfResultField(LAYER_Config layerConfig) {
        return (RESULTFIELD_Config) layerConfig.getRASTERCHOICE_POLYFC().getKEY_SOURCE().getRef_Resultfield();
    }
}
