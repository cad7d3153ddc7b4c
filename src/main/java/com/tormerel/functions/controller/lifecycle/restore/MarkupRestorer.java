/*
 * Restores saved markup into the owner's client state. When the saved state has no markup, nothing
 * is done. Otherwise each markup image's symbol URL is parsed. HTTP ones are registered as meeting
 * points on the map info and rewritten to the full URL and a new id, and the others are logged and
 * dropped. The filtered markup is then applied either as shapes for the coresyn, corejs and flexjs
 * GUIs or merged into the client state's existing markup.
 */
package com.tormerel.functions.controller.lifecycle.restore;

import com.tormerel.comm.beans.wocomm_cs.MARKUP_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.SAVED_STATE_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.url2.HttpUrl;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.impl.display.MeetingPointItem;
import com.tormerel.gui5.markup.MarkupConverter;
import com.tormerel.gui5.markup.MarkupShapeConverter;
import com.tormerel.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the owning SavedStateRestorer for the context's map info and for the client state it writes
 * to.
 */
class MarkupRestorer extends Holder<SavedStateRestorer> {
	private final TimedAction log;
	private final SAVED_STATE_Client savedState;

	protected MarkupRestorer(final SavedStateRestorer restorer, final SAVED_STATE_Client savedState,
			final TimedAction logMessages) {
		super(restorer);
		this.log = logMessages;
		this.savedState = savedState;
	}

	void restore() {
		if (savedState.getMARKUP() == null) {
			return;
		}
		restoreMarkupImages();
	}

	// restores the images first, then the whole markup
	private void restoreMarkupImages() {
		log.addMessage("Restoring markups...");
		final MARKUP_Client markup = savedState.getMARKUP();
		final List<MARKUP_IMAGE_Client> restoredImages = new ArrayList<>();
		for (final MARKUP_IMAGE_Client image : markup.getMARKUP_IMAGES()) {
			// The saved symbol image string is parsed by the shared URL factory, and only the
			// resulting type decides whether the image is kept.
			final Url url = UrlFactory.INSTANCE.createUrl(image.getMeetingptsymimage());
			// Any URL that is not an HttpUrl is rejected and logged, and the image is not added to
			// the restored list.
			if (url instanceof HttpUrl) {
				// each image is registered as a meeting point item under a new id
				final String imageId = "st_" + StringUtil.createUID();
				final String imageUrl = url.getFullUrl();
				final MeetingPointItem item = new MeetingPointItem(
						imageId,
						imageUrl,
						image.getMeetingptsymimage(),
						image.getMp_Offset_X_Px().intValue(),
						image.getMp_Offset_Y_Px().intValue(),
						false,
						false);
				this.getOwner().getContext().getMapInfo().addMeetingPoint(item);
				// The image is rewritten to the same full URL and id as its meeting point, so the
				// markup refers to the registered item.
				image.setMeetingptsymimage(imageUrl);
				image.setId_Image(imageId);
				restoredImages.add(image);
			} else {
				final String restoreFailText = String.format("invalid image URL: %s :: only HTTP allowed.", image.getMeetingptsymimage());
				log.addMessage(String.format("Restoring markup image :: FAILED :: %s", restoreFailText));
				ThrowableUtil.logWarn(Logs.CONTROLLER, restoreFailText, null);
			}
		}
		// only the images that could be restored remain in the markup
		markup.getMARKUP_IMAGES().clear();
		markup.getMARKUP_IMAGES().addAll(restoredImages);
		// Applied only after the image list is replaced, so neither GUI path sees a rejected
		// image.
		applyMarkup(markup);
	}

	private void applyMarkup(final MARKUP_Client markup) {
		final GuiResolver guiResolver = InjectorHolder.getInjector().getInstance(GuiResolver.class);
		// The GuiResolver is taken from the injector; only the three listed GUIs get shapes, and
		// every other GUI gets the merged markup objects.
		if (guiResolver.isAnyGui(EGui.coresyn, EGui.corejs, EGui.flexjs)) {
			applyMarkupToGui5(markup);
		} else {
			mergeMarkup(markup);
		}
	}

	private void applyMarkupToGui5(final MARKUP_Client markup) {
		// The markup is converted into its shape list first, and then those shapes are appended to
		// the client state's shapes.
		MarkupShapeConverter.addAllShapes(markup);
		this.getOwner().getClientState().getSHAPES().addAll(markup.getSHAPES());
	}

	private void mergeMarkup(final MARKUP_Client markup) {
		MarkupConverter.convert(markup);
		// Existing client markup is reused, so markup already restored is kept and the saved parts
		// are appended without removing duplicates.
		final MARKUP_Client restoredMarkup = this.getOwner().getClientState().getMARKUP() != null
				? this.getOwner().getClientState().getMARKUP()
				: new MARKUP_Client();
		restoredMarkup.getMARKUP_ELEMENTS().addAll(markup.getMARKUP_ELEMENTS());
		restoredMarkup.getMARKUP_IMAGES().addAll(markup.getMARKUP_IMAGES());
		restoredMarkup.getMARKUP_LABELS().addAll(markup.getMARKUP_LABELS());
		restoredMarkup.getMARKUP_TEXTS().addAll(markup.getMARKUP_TEXTS());
		this.getOwner().getClientState().setMARKUP(restoredMarkup);
	}
}
