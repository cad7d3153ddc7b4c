package com.tormerel.functions.controller.lifecycle.clientsettings;

import com.tormerel.comm.beans.wocomm_cs.COPYRIGHT_Client;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.functions.controller.lifecycle.builders.AbstractLifecycleBuilder;
import com.tormerel.functions.controller.lifecycle.builders.GetInitHandler;
import com.tormerel.functions.impl.CopyrightText;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.executor.color.ColorConverter;

public class CopyrightProvider extends AbstractLifecycleBuilder<COPYRIGHT_Client> {

	public CopyrightProvider(GetInitHandler handler) {
		super(handler);
	}

	public COPYRIGHT_Client buildClient() {
		logStart();
		try {
			return initCopyright();
		} finally {
			logDone();
		}
	}

	private static COPYRIGHT_Client initCopyright() {
		COPYRIGHT_Client client = new COPYRIGHT_Client();
		CopyrightText text = DisplayManager.getCopyrightLayer().getDisplay();
		if (text == null) {
			return client;
		}
		client.setDelimiter(text.getSeparators().value());
		client.setFont_Family(text.getFontName());
		client.setFont_Size(text.getFontSize());
		// Colors become hex RGBA strings only when present; a null color leaves the bean field
		// unset.
		if (text.getColor() != null) {
			client.setFont_Color(ColorConverter.toHexRgba(text.getColor()));
		}
		client.setFont_Style(text.getFontStyle().value());
		// X is appended before Y, so readers of the position list take the pair in that order.
		if (text.getPixelCoordinates() != null) {
			client.getPositions().add(text.getPixelCoordinates().getX());
			client.getPositions().add(text.getPixelCoordinates().getY());
		}
		// The text's background color is sent as the bean's stroke color.
		if (text.getBackgroundColor() != null) {
			client.setStroke_Color(ColorConverter.toHexRgba(text.getBackgroundColor()));
		}
		return client;
	}

	@Override
	public AGui5Bean build() {
		return buildClient();
	}

}
