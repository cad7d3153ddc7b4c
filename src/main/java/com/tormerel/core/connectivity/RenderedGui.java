package com.tormerel.core.connectivity;

import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.connectivity.tibco.Serialization_GUI;
import com.tormerel.core.util.xml.bind.XmlBindings;

import java.util.List;

import org.w3c.dom.Element;

/**
 * A GUI component made from a template (see {@link TibcoRenderer}): the component description
 * (serialization with its object tree), which the handlers fill in before it is sent to the
 * client. An active component may be cached by the client; a deactivated one is always rebuilt.
 */
public class RenderedGui {

	private final Serialization_GUI serialization;
	private boolean active = true;

	public RenderedGui(Serialization_GUI serialization) {
		this.serialization = serialization;
	}

	/** The serialization (root) of the component. */
	public Serialization_GUI getSerialization() {
		return serialization;
	}

	/** The root object of the component. */
	public Object_GUI getComponent() {
		return serialization.getObject();
	}

	/**
	 * The first object of the component (depth first) whose jsxname is the name; null when there is
	 * none.
	 */
	public Object_GUI findObjectByJsxName(String jsxName) {
		return find(getComponent(), jsxName);
	}

	private static Object_GUI find(Object_GUI object, String jsxName) {
		if (object == null) {
			return null;
		}
		if (object.getStrings() != null && jsxName.equals(object.getStrings().getJsxname())) {
			return object;
		}
		for (Object_GUI child : object.getObjects()) {
			final Object_GUI found = find(child, jsxName);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Inserts the object into every object of the component that is the hookin slot of that number
	 * (attribute hookin). With null nothing is inserted; the slot stays empty.
	 */
	public void addHookin(int slot, Object_GUI object) {
		if (object == null) {
			return;
		}
		addHookin(getComponent(), String.valueOf(slot), object);
	}

	private static void addHookin(Object_GUI parent, String slot, Object_GUI object) {
		if (parent == null) {
			return;
		}
		final List<Object_GUI> children = parent.getObjects();
		// iterates over a copy, the inserted object must not be searched itself
		for (Object_GUI child : new java.util.ArrayList<>(children)) {
			addHookin(child, slot, object);
		}
		if (slot.equals(parent.getHookin())) {
			children.add((Object_GUI) object.clone());
		}
	}

	/**
	 * The beans of the type in the component, depth first: the objects themselves and their
	 * strings (attributes); empty when there is none.
	 */
	public <T> List<T> getBeans(Class<T> type) {
		final List<T> beans = new java.util.ArrayList<>();
		collectBeans(getComponent(), type, beans);
		return beans;
	}

	private static <T> void collectBeans(Object_GUI object, Class<T> type, List<T> beans) {
		if (object == null) {
			return;
		}
		if (type.isInstance(object)) {
			beans.add(type.cast(object));
		}
		if (type.isInstance(object.getStrings())) {
			beans.add(type.cast(object.getStrings()));
		}
		for (Object_GUI child : object.getObjects()) {
			collectBeans(child, type, beans);
		}
	}

	/** Attaches the element (e.g. the mapped error status) to the serialization of the component. */
	public void setAnyElement(Element element) {
		serialization.setAny(element);
	}

	/** Marks the component as not to be cached. */
	public void deactivate() {
		active = false;
	}

	public boolean isActive() {
		return active;
	}

	/** The component as DOM element (for embedding in a response). */
	public Element toElement() {
		return XmlBindings.marshalToElement2(serialization);
	}

	/** The component as XML text. */
	public String toXmlString() {
		return XmlBindings.marshalFragment(serialization);
	}

	@Override
	public String toString() {
		return "RenderedGui [" + serialization.getName() + (active ? "" : ", inactive") + "]";
	}
}
