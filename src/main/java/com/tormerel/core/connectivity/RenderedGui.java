package com.tormerel.core.connectivity;

import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.connectivity.tibco.Serialization_GUI;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.xml.bind.XmlBindings;

import java.util.List;

import org.w3c.dom.Element;

/**
 * A GUI component made from a template (see {@link TibcoRenderer}): the component description
 * (a serialization with its object tree, or for a piece that is hooked into other components a
 * single object tree), which the handlers fill in before it is sent to the client. An active
 * component may be cached by the client; a deactivated one is always rebuilt.
 */
public class RenderedGui {

	private final TibcoComponent component;
	private boolean active = true;

	public RenderedGui(TibcoComponent component) {
		this.component = component;
	}

	/**
	 * The serialization of the component.
	 *
	 * @throws com.tormerel.core.util.UncheckedException when the component is a single object tree
	 */
	public Serialization_GUI getSerialization() {
		if (!(component instanceof Serialization_GUI)) {
			throw ThrowableUtil.create("the GUI component " + this + " is no serialization");
		}
		return (Serialization_GUI) component;
	}

	/** The root of the component as its template has it: the serialization, or the single object tree. */
	public TibcoComponent getComponent() {
		return component;
	}

	/** The root object of the component (the object of the serialization, or the object itself). */
	private Object_GUI getRootObject() {
		return rootObjectOf(component);
	}

	private static Object_GUI rootObjectOf(TibcoComponent component) {
		if (component instanceof Serialization_GUI) {
			return ((Serialization_GUI) component).getObject();
		}
		return component instanceof Object_GUI ? (Object_GUI) component : null;
	}

	/**
	 * The first object of the component (depth first) whose jsxname is the name; null when there is
	 * none.
	 */
	public Object_GUI findObjectByJsxName(String jsxName) {
		return find(getRootObject(), jsxName);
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
	 * Inserts the component (an object, or the object of a serialization) into every object of this
	 * component that is the hookin slot of that number (attribute hookin). With null nothing is
	 * inserted; the slot stays empty.
	 */
	public void addHookin(int slot, TibcoComponent inserted) {
		final Object_GUI object = rootObjectOf(inserted);
		if (object == null) {
			return;
		}
		addHookin(getRootObject(), String.valueOf(slot), object);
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
		collectBeans(getRootObject(), type, beans);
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
		getSerialization().setAny(element);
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
		return XmlBindings.marshalToElement(component);
	}

	/** The component as XML text. */
	public String toXmlString() {
		return XmlBindings.marshalFragment(component);
	}

	@Override
	public String toString() {
		final String name = component instanceof Serialization_GUI ? ((Serialization_GUI) component).getName()
				: "object " + (getRootObject() == null || getRootObject().getStrings() == null ? "" : getRootObject().getStrings().getJsxname());
		return "RenderedGui [" + name + (active ? "" : ", inactive") + "]";
	}
}
