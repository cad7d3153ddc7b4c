/*
 * Converts one authorized BasemapModel into the BASEMAP_MODEL_DEF_Client bean sent to the client
 * GUI. Callers chain setModel and setModelId, then call buildModelDef or build, and both values
 * must be set first. The bean comes back unselected, so the caller marks the selected entry
 * itself, and the thumbnail URL is copied only for a flexjs client.
 */
package com.tormerel.functions.controller.lifecycle.basemap;

import com.tormerel.comm.beans.wocomm_cs.BASEMAP_MODEL_DEF_Client;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.application.Application;
import com.tormerel.core.client.gui.ClientGui;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.controller.lifecycle.builders.AbstractLifecycleBuilder;
import com.tormerel.functions.controller.lifecycle.builders.GetInitHandler;
import com.tormerel.functions.controller.lifecycle.metainfo.link.MetadataLinker;
import com.tormerel.functions.impl.toc.basemap.model.BasemapModel;

import org.apache.commons.lang3.Validate;

class BasemapModelDefBuilder extends AbstractLifecycleBuilder<BASEMAP_MODEL_DEF_Client> {

    private BasemapModel model;

    private String modelId;

    BasemapModelDefBuilder(GetInitHandler master) {
        super(master);
    }

    BasemapModelDefBuilder setModel(BasemapModel model) {
        this.model = model;
        return this;
    }

    BasemapModelDefBuilder setModelId(String modelId) {
        this.modelId = modelId;
        return this;
    }

    /**
     * Validate throws NullPointerException for a null model or a null id, and
     * IllegalArgumentException for an empty or whitespace-only id, before any bean is created.
     */
    public BASEMAP_MODEL_DEF_Client buildModelDef() {
        Validate.notNull(this.model);
        Validate.notBlank(this.modelId);

        final BASEMAP_MODEL_DEF_Client modelDef = new BASEMAP_MODEL_DEF_Client();

        modelDef.setId_Basemap_Model(this.modelId);
        modelDef.setExtcallid(BasemapModelDefBuilder.this.model.getExtcallId());
        modelDef.setBasemap_Model_Name(BasemapModelDefBuilder.this.model.getName());
        modelDef.setBasemap_Model_Info(BasemapModelDefBuilder.this.model.getInfo());
        if (Application.getInjector().getInstance(ClientGui.class).isFlexjs()) {
            modelDef.setBasemap_Thumbnail_Url(BasemapModelDefBuilder.this.model.getThumbnailUrl());
        }
        applyMetadata(modelDef);
        modelDef.setSelected(false);
        return modelDef;
    }

    /**
     * Passes the model's metadata URL, short info and localized value to MetadataLinker, which
     * writes its results back through the three setter references. The supplier supplies a label
     * such as "basemap (Streets)" for the linker's use.
     */
    private void applyMetadata(final BASEMAP_MODEL_DEF_Client modelDef) {
        MetadataLinker.setUrlAndMetadataLocalized(
                BasemapModelDefBuilder.this.model.getMetadataUrl(),
                BasemapModelDefBuilder.this.model.getMetadataShortInfo(),
                BasemapModelDefBuilder.this.model.getMetadataLocalized(),
                modelDef::setMetadata_Baseurl,
                modelDef::setMetadata_Shortinfo,
                modelDef::setBaseurl_Is_Uuid,
                this.getHandler().getProject(), UrlFactory.INSTANCE, true,
                () -> "basemap (" + BasemapModelDefBuilder.this.model.getName() + ")");
    }

    @Override
    public AGui5Bean build() {
        return buildModelDef();
    }
}
