/*
 * Answers geodata upload tool requests with the settings the upload dialog needs. convertQr yields
 * an empty Type_Gui5_Get_Toolupload, and createQr turns that request into a Type_Gui5_Toolupload.
 * The result lists every active projection plus the KML sharing URL and the table-of-contents flag
 * from the current group project's TOOL_UPLOAD_GEODATA_Config.
 */
package com.tormerel.gui5.tools;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolupload;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Projection;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Toolupload;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.TOOL_UPLOAD_GEODATA_Config;
import com.tormerel.core.connectivity.items.ProjectionEntry;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.catalog.ProjectionLists;
import com.tormerel.gui5.namedbeans.NamedBeanType;
import com.tormerel.gui5.query.QrMapper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Handles the requests sent to the backend from the geodata upload tool
 *
 */
public class ToolUploadHandler implements QrMapper {
	@Override
	public Type_Gui5_Qr convertQr(ToolType namedBeanType, Type_Gui5_Qr qr, List batch) {
		return createUploadRequest(namedBeanType, qr, batch);
	}

	public Type_Gui5_Get_Toolupload createUploadRequest(ToolType namedBeanType, Type_Gui5_Qr qr, List<Type_Gui5_Named_Bean> batch) {
		return new Type_Gui5_Get_Toolupload();
	}

	@Override
	public Type_Gui5_Qr createQr(ToolType namedBeanType, Type_Gui5_Qr qr, List batch) {
		// The cast requires qr to be a Type_Gui5_Get_Toolupload, such as one from
		// createUploadRequest; any other qr type throws ClassCastException.
		return buildToolUpload(namedBeanType, (Type_Gui5_Get_Toolupload) qr, batch);
	}

	public Type_Gui5_Toolupload buildToolUpload(ToolType namedBeanType, Type_Gui5_Get_Toolupload request, List<Type_Gui5_Named_Bean> batch) {
		Type_Gui5_Toolupload toolUpload = new Type_Gui5_Toolupload();
		// Projections are added in the order getActiveProjections returns them, each converted by
		// toProjection.
		for (ProjectionEntry projection : ProjectionLists.getActiveProjections()) {
			toolUpload.getProjections().add(toProjection(projection));
		}
		// The configuration comes from the group project of the current session rather than from
		// the request.
		TOOL_UPLOAD_GEODATA_Config config = GroupProjectSession.requireGroupProject().getProject().getConfig(TOOL_UPLOAD_GEODATA_Config.class);
		String kmlUrl = config.getSharing_Kml_Url();
		// Only an empty string is replaced by the fixed default URL; any configured value,
		// including null, is passed on unchanged.
		if ("".equals(kmlUrl)) {
			kmlUrl = "https://utility.arcgis.com/sharing/kml";
		}
		toolUpload.setSharing_Kml_Url(kmlUrl);
		toolUpload.setDisplay_In_Toc(config.isDisplay_In_Toc());
		return toolUpload;
	}

	private static Type_Gui5_Projection toProjection(ProjectionEntry projection) {
		Type_Gui5_Projection projectionPlain = new Type_Gui5_Projection();
		// String.valueOf turns the entry's value and label into the strings the bean carries; the
		// two flags are copied as they are.
		projectionPlain.setValue(String.valueOf(projection.getValue()));
		projectionPlain.setLabel(String.valueOf(projection.getLabel()));
		projectionPlain.setIs_Clipboard_Xy(projection.isClipboardXy());
		projectionPlain.setIs_Geographic(projection.isGeographic());
		return projectionPlain;
	}

	@Override
	public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr qr) {
		// A new mutable empty set is returned on each call, so this tool reports no linked named
		// beans.
		return new HashSet<>();
	}
}
