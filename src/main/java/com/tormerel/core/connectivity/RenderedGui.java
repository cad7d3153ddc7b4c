package com.tormerel.core.connectivity;

import org.w3c.dom.Element;

import com.tormerel.core.connectivity.tibco.Object_GUI;

public class RenderedGui {

	/* used: rendered.addHookin(1, component); */

	public void addHookin(int number, Object value) {
		throw new UnsupportedOperationException("addHookin");
	}

	/* used: rootComponent.deactivate(); */

	public void deactivate() {
		throw new UnsupportedOperationException("deactivate");
	}

	/* used: final Object_GUI gui = widgetGui.findObjectByJsxName("editfield"); */

	public Object_GUI findObjectByJsxName(String text) {
		throw new UnsupportedOperationException("findObjectByJsxName");
	}

	/* used: final Object_GUI component = (Object_GUI) widgetGui.getComponent(); */

	public Object_GUI getComponent() {
		throw new UnsupportedOperationException("getComponent");
	}

	/* used: if (gui.isActive()) { */

	public boolean isActive() {
		throw new UnsupportedOperationException("isActive");
	}

	/* used: any.setAny(connection.toElement()); */

	public Element toElement() {
		throw new UnsupportedOperationException("toElement");
	}

	/* used: return object.toXmlString(); */

	public String toXmlString() {
		throw new UnsupportedOperationException("toXmlString");
	}
}
// gen2
