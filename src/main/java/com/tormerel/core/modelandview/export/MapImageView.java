package com.tormerel.core.modelandview.export;

import com.tormerel.comm.beans.wocomm_cs.Export_Imageformat_List;
import com.tormerel.comm.beans.wocomm_cs.MAP_EXPORT_Client;
import com.tormerel.comm.beans.wocomm_cs.META_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.modelandview.BaseView;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.http.servlet.HttpRequestWrapper;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.image.ImageUtil;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.unit.resolution.Resolutions;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A file-view to deliver the result of an am-service call.
 * If the result is an image without meta info, it is written as is to the responseStream.
 * Otherwise the meta text (or the error id and client date) is drawn onto the
 * returned image, or onto an empty image of the requested size.
 */
public class MapImageView extends BaseView {

	private static final Pattern BR_TAG_PATTERN = Pattern.compile("<br>");

	@Override
	protected void renderMergedOutputModel(Map model, HttpServletRequest hRequest, HttpServletResponse hResponse)
			throws Exception {

		byte[] mime_data = null;
		String info = null;
		EImageFormat imageFormat = EImageFormat.PNG8;

		/*
		 * unpack response from model-map and analyze barfi-data
		 */
		try {
			RES_Client res = extractResponse(model);
			{ // meta
				META_Client meta = res.getMETA();
				if (meta != null) {
					info = new MetaDescriptionText(meta).describe();
				}
			}
			{ // rest fragment
				REST_Client rest = res.getREST();
				if (rest != null) {
					MAP_EXPORT_Client export =
						rest.getMAP_EXPORT();
					if (export != null) {
						mime_data = export.getMime_Data();

						Export_Imageformat_List outImageFormat = export.getImagefile_Output_Type();
						if (!Objects.isVoid(outImageFormat) && outImageFormat == Export_Imageformat_List.JPG) {
							imageFormat = EImageFormat.JPG;
						}
					}
				}
			}
		}
		catch (UncheckedException ex) {
			info = errorSummary(ex);
		}

		if (mime_data == null) {
			// fallback: create an empty png of the requested size
			IHttpRequestWrapper req = HttpRequestWrapper.fromRequest(hRequest);
			String strReqWidth = req.getParameterValueCaseInsensitive(PARAM.width);
			String strReqHeight = req.getParameterValueCaseInsensitive(PARAM.height);
			int reqWidth = 640;
			int reqHeight = 400;

			if (!Objects.isVoid(strReqWidth)) {
				try {
					reqWidth = Integer.parseInt(strReqWidth);
				}
				catch (Exception e) {
					ErrorUtil.handleThrowable(e);
				}
			}

			if (!Objects.isVoid(strReqHeight)) {
				try {
					reqHeight = Integer.parseInt(strReqHeight);
				}
				catch (Exception e) {
					ErrorUtil.handleThrowable(e);
				}
			}

			RasterImage image = new RasterImage(reqWidth, reqHeight, Resolutions.LOW);

			if (info != null) {
				drawTextLines(info, image);
			}

			mime_data = ImageUtil.toBytes(image, EImageFormat.PNG8, 1.0f);

		}
		else {
			if (info != null) {
				// draw the meta info onto the returned image
				RasterImage image = new RasterImage(mime_data, Resolutions.LOW, Optional.of(this.getClass().getSimpleName()
					+ ": " + HttpRequestWrapper.fromRequest(hRequest).toString()));
				drawTextLines(info, image);
				mime_data = ImageUtil.toBytes(image, imageFormat, 1.0f);
			}
		}

		if (Logs.CLIENT.isDebugEnabled()) {
			StringBuilder sb = new StringBuilder();
			sb.append("comm_app2wid:");
			sb.append(FileUtil.NL);
			sb.append("image mime data (bytes: ");
			sb.append(mime_data.length);
			sb.append(")");
			sb.append(FileUtil.NL);
			sb.append("errorMsg: ");
			sb.append(info);
			Logs.CLIENT.debug(sb.toString());

		}

		/*
		 * finally write to response-stream
		 */
		hResponse.setContentType(imageFormat.getMimetype());
		hResponse.getOutputStream().write(mime_data);
	}

	/** draws the text, split into lines at each <br>, on a white box at the top left of the image */
	private static void drawTextLines(String barfiText, RasterImage image) {
		int maxWidth = -1;
		int totalheight = 0;
		double lineheight = 0;
		String[] lines = BR_TAG_PATTERN.split(barfiText);
		Font font = new Font("Courier", Font.PLAIN, 10);
		FontRenderContext frc = new FontRenderContext(null, false, false);

		for (String s : lines) {
			Rectangle2D bounds = font.getStringBounds(s, frc);
			if (bounds.getWidth() > maxWidth) {
				maxWidth = (int) Math.ceil(bounds.getWidth());
			}
			lineheight = bounds.getHeight();
			totalheight = totalheight + (int) Math.round(bounds.getHeight());
		}

		// Rectangle
		image.fillRectangle(ArgbColor.WHITE, 0.85f, 10, 10, maxWidth + 4, totalheight + 4, null);

		for (int i = 0; i < lines.length; i++) {
			image.drawText(lines[i], font, ArgbColor.BLACK, 12f, (int) Math.round(22 + (lineheight * i)), null);
		}

	}

	private static String errorSummary(UncheckedException ex) {
		StringBuilder sb = new StringBuilder();
		sb.append(ex.getId());
		sb.append(",");
		sb.append(ex.getClientDate());
		return sb.toString();
	}

}
