package com.tormerel.functions.controller.savestate;

import com.tormerel.comm.beans.wocomm_cs.GET_SAVE_STATE_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_IMAGE_Client;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Spatial_Reference;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.impl.display.MeetingPointItem;
import com.tormerel.geom.ISpatialReference;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Builds <b>markup</b> client bean.
 * 
 */
public class MarkupBuilder {

	/** incoming request */
	private GET_SAVE_STATE_Client request;

	/** logging */
	private TimedAction log;

	/**
	 * Specifies request.
	 * 
	 * @param _request
	 *            incoming request
	 * @return this instance
	 */
	public MarkupBuilder withRequest(
			final GET_SAVE_STATE_Client _request) {
		request = _request;
		return this;
	}

	/**
	 * Specifies logging.
	 * 
	 * @param _log
	 *            logging
	 * @return this instance
	 */
	MarkupBuilder withLog(
			final TimedAction _log) {
		log = _log;
		return this;
	}

	/**
	 * Builds MARKUP_Client bean.
	 * <p>
	 * The returned bean is <b>null</b> if no markup bean is included in request.
	 * </p>
	 * 
	 * @return markup bean or {@code null}
	 */
	public MARKUP_Client build() {
		// The returned bean is the request's own markup object, changed in place.
		return requestOrEmpty().getMARKUP() == null ? null : buildMarkup();
	}

	private MARKUP_Client buildMarkup() {
		// build chain: make it explizit
		resolveImages();

		assignSpatialReference();

		return requestOrEmpty().getMARKUP();
	}

	/**
	 * Resolves image by
	 * <ol>
	 * <li>replace image ID by image data</li>
	 * </ol>
	 */
	private void resolveImages() {
		/** current project */
		final Project project = GroupProjectSession.requireGroupProject().getProject();

		// replace image ID
		for (final MARKUP_IMAGE_Client image : (List<MARKUP_IMAGE_Client>) (List) requestOrEmpty().getMARKUP().getMARKUP_IMAGES()) {
			// Unknown image IDs leave the image without data, but the ID is cleared either way.
			final MeetingPointItem item = project.getMeetingPointItem(image.getId_Image());
			if (item != null) {
				if (log.isEnabled()) {
					log.addMessage(String.format("Image: %s", item.getName()));
				}

				image.setMeetingptsymimage(item.getImage());
			}
			// replace image ID
			image.setId_Image(null);
		}
	}

	/**
	 * Assigns spatial reference of graphics <b>only</b> if shapes are included in the request.
	 * 
	 */
	private void assignSpatialReference() {
		// check if shapes are included
		if (CollectionUtils.isNotEmpty(requestOrEmpty().getMARKUP().getSHAPES())) {
			/** spatial reference */
			final ISpatialReference sr = MapServiceGroup.fromCurrentSession().getSpatialReference();

			// convert ISpatialReference to Type_Gui5_Spatial_Reference
			Type_Gui5_Spatial_Reference spatialRef = new Type_Gui5_Spatial_Reference();

			// The codes -1 and -2 are treated as having no usable EPSG code.
			if (sr.getEPSGCode() != -2 && sr.getEPSGCode() != -1) {
				spatialRef = new Type_Gui5_Spatial_Reference();
				spatialRef.setEpsg(sr.getEPSGCode());
			} else if (sr.getWKT() != null) {
				// codes -1 and -2 carry no EPSG code, add a WKT representation instead
				spatialRef = new Type_Gui5_Spatial_Reference();
				// With neither a usable EPSG code nor a WKT, the shapes get an empty spatial
				// reference bean.
				spatialRef.setWkt(sr.getWKT());
			}

			for (final Type_Gui5_Shape shape : (List<Type_Gui5_Shape>) (List) requestOrEmpty().getMARKUP().getSHAPES()) {

				if (log.isEnabled()) {
					log.addMessage(String.format("Vector graphic: %s", shape.getId()));
				}

				// All shapes share one spatial reference instance.
				shape.setSr(spatialRef);
			}
		}
	}

	/** @return {@link #request} */
	private GET_SAVE_STATE_Client requestOrEmpty() {
		return request != null ? request : new GET_SAVE_STATE_Client();
	}
}
