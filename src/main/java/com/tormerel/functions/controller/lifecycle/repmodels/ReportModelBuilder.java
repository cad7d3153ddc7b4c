/*
 * Builds one report model definition from a TOC node source and the identifier it is listed under.
 * Callers set both through withView and withIdentifier; buildModel then validates them and
 * prepares the handler's project. It copies the view's extcallid, name and info, plus the
 * thumbnail URL only in the flexjs GUI, then adds localized metadata links and the legend. The
 * model is always returned unselected.
 */
package com.tormerel.functions.controller.lifecycle.repmodels;

import com.tormerel.comm.beans.wocomm_cs.REPMODEL_DEF_Client;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.controller.lifecycle.builders.AbstractLifecycleBuilder;
import com.tormerel.functions.controller.lifecycle.builders.GetInitHandler;
import com.tormerel.functions.controller.lifecycle.builders.LegendBuilder;
import com.tormerel.functions.controller.lifecycle.metainfo.link.MetadataLinker;
import com.tormerel.functions.impl.toc.node.TocNodeSource;

import org.apache.commons.lang3.Validate;

class ReportModelBuilder extends AbstractLifecycleBuilder<REPMODEL_DEF_Client> {

	private TocNodeSource<?> view;
	private String identifier;

	ReportModelBuilder(GetInitHandler handler) {
		super(handler);
	}

	ReportModelBuilder withView(TocNodeSource<?> view) {
		this.view = view;
		return this;
	}

	ReportModelBuilder withIdentifier(String identifier) {
		this.identifier = identifier;
		return this;
	}

	public REPMODEL_DEF_Client buildModel() {
		// Validate.notNull throws NullPointerException for a missing view. Validate.notBlank
		// throws NullPointerException for a null identifier and IllegalArgumentException for an
		// empty or whitespace-only one. In both cases this happens before the project is touched.
		Validate.notNull(view, "Map view must not be null!");
		Validate.notBlank(identifier, "Map view identifier must not be blank!");

		getHandler().getProject().prepare();

		REPMODEL_DEF_Client model = new REPMODEL_DEF_Client();

		model.setId_Repmodel(identifier);
		model.setExtcallid(view.getExtcallid());
		model.setRepmodelname(view.getName());
		model.setRepmodelinfo(view.getInfo());
		if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isFlexjs()) {
			model.setRepmodel_Thumbnail_Url(view.getThumbnailUrl());
		}

		applyMetadata(view, identifier, model);
		model.setLEGEND(LegendBuilder.createLegend(getHandler(), view.getLegend()));

		// Selection is left false here; ReportModelsBean sets it afterwards for the default view.
		model.setSelected(false);

		return model;
	}

	private void applyMetadata(TocNodeSource<?> view, String identifier, REPMODEL_DEF_Client model) {
		// The model's setters are passed as callbacks, so MetadataLinker writes the base URL,
		// short info and UUID flag straight into the model. The supplier produces a label only on
		// demand, e.g. "mapview (roads)" for the identifier roads.
		MetadataLinker.setUrlAndMetadataLocalized(view.getMetadataBaseurl(), view.getMetadataShortinfo(), view.getBaseurlIsUuid(),
				model::setMetadata_Baseurl, model::setMetadata_Shortinfo, model::setBaseurl_Is_Uuid, getHandler().getProject(),
				UrlFactory.INSTANCE, true, () -> "mapview (" + identifier + ")");
	}

	@Override
	public AGui5Bean build() {
		return buildModel();
	}
}
