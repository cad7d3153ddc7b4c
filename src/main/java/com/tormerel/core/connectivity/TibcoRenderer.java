package com.tormerel.core.connectivity;

import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.connectivity.tibco.Serialization_GUI;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.xml.bind.XmlBindings;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Renders GUI components from their templates. A template is an XML component description
 * (element serialization, or element object for a piece that is hooked into other components) in
 * the folder {@value #TEMPLATE_FOLDER} of the web application; it is read once and every component
 * is a copy of it.
 */
public final class TibcoRenderer {

	static final String TEMPLATE_FOLDER = "client_workspace/JSXAPPS/templates";

	private static final Map<GuiTemplate, TibcoComponent> TEMPLATES = new ConcurrentHashMap<>();

	private TibcoRenderer() {
	}

	/**
	 * A new component made from the template.
	 *
	 * @throws com.tormerel.core.util.UncheckedException when the template cannot be read
	 */
	public static RenderedGui createGui(GuiTemplate template) {
		final TibcoComponent parsed = TEMPLATES.computeIfAbsent(template, TibcoRenderer::read);
		return new RenderedGui(parsed.clone());
	}

	private static TibcoComponent read(GuiTemplate template) {
		final File file = new File(FileUtil.FileLocation.ROOT.resolve(TEMPLATE_FOLDER), template.getFileName());
		if (!file.isFile()) {
			throw ThrowableUtil.create("the GUI template " + template + " does not exist: " + file.getAbsolutePath());
		}
		final Serialization_GUI serialization = XmlBindings.unmarshalFileAs(file.getAbsolutePath(), Serialization_GUI.class);
		if (serialization != null) {
			return serialization;
		}
		final Object_GUI object = XmlBindings.unmarshalFileAs(file.getAbsolutePath(), Object_GUI.class);
		if (object == null) {
			throw ThrowableUtil.create("the GUI template " + template + " holds neither a serialization nor an object: " + file.getAbsolutePath());
		}
		return object;
	}

	/** Appends the script to the component's onAfterDeserialize script. */
	public static void appendOnAfterDeserialize(RenderedGui gui, String script) {
		final Serialization_GUI serialization = gui.getSerialization();
		final String existing = serialization.getOnAfterDeserialize();
		serialization.setOnAfterDeserialize(existing == null || existing.isEmpty() ? script : existing + "\n" + script);
	}
}
