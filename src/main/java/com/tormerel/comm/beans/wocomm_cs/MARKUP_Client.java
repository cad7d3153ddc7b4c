package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code MARKUP} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "markup_client", propOrder = {"markup_CONCENTRIC_CIRCLES", "markup_ELEMENTS", "markup_IMAGES", "markup_LABELS", "markup_TEXTS", "operational_LAYERS", "shapes"})
@XmlRootElement(name = "MARKUP")
public class MARKUP_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "MARKUP_CONCENTRIC_CIRCLE")
	protected List<MARKUP_CONCENTRIC_CIRCLE_Client> markup_CONCENTRIC_CIRCLES;
	@XmlElement(name = "MARKUP_ELEMENT")
	protected List<MARKUP_ELEMENT_Client> markup_ELEMENTS;
	@XmlElement(name = "MARKUP_IMAGE")
	protected List<MARKUP_IMAGE_Client> markup_IMAGES;
	@XmlElement(name = "MARKUP_LABEL")
	protected List<MARKUP_LABEL_Client> markup_LABELS;
	@XmlElement(name = "MARKUP_TEXT")
	protected List<MARKUP_TEXT_Client> markup_TEXTS;
	@XmlElement(name = "OPERATIONAL_LAYERS")
	protected List<String> operational_LAYERS;
	@XmlElement(name = "SHAPES")
	protected List<Type_Gui5_Shape> shapes;
	@XmlAttribute(name = "unit_area")
	protected String unit_Area;
	@XmlAttribute(name = "unit_length")
	protected String unit_Length;
	@XmlAttribute(name = "unitfactor")
	protected Double unitfactor;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<MARKUP_CONCENTRIC_CIRCLE_Client> getMARKUP_CONCENTRIC_CIRCLES() {
		if (markup_CONCENTRIC_CIRCLES == null) {
			markup_CONCENTRIC_CIRCLES = new ArrayList<>();
		}
		return this.markup_CONCENTRIC_CIRCLES;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<MARKUP_ELEMENT_Client> getMARKUP_ELEMENTS() {
		if (markup_ELEMENTS == null) {
			markup_ELEMENTS = new ArrayList<>();
		}
		return this.markup_ELEMENTS;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<MARKUP_IMAGE_Client> getMARKUP_IMAGES() {
		if (markup_IMAGES == null) {
			markup_IMAGES = new ArrayList<>();
		}
		return this.markup_IMAGES;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<MARKUP_LABEL_Client> getMARKUP_LABELS() {
		if (markup_LABELS == null) {
			markup_LABELS = new ArrayList<>();
		}
		return this.markup_LABELS;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<MARKUP_TEXT_Client> getMARKUP_TEXTS() {
		if (markup_TEXTS == null) {
			markup_TEXTS = new ArrayList<>();
		}
		return this.markup_TEXTS;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<String> getOPERATIONAL_LAYERS() {
		if (operational_LAYERS == null) {
			operational_LAYERS = new ArrayList<>();
		}
		return this.operational_LAYERS;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Type_Gui5_Shape> getSHAPES() {
		if (shapes == null) {
			shapes = new ArrayList<>();
		}
		return this.shapes;
	}

	public void setUnit_Area(String value) {
		this.unit_Area = value;
	}

	public void setUnit_Length(String value) {
		this.unit_Length = value;
	}

	public void setUnitfactor(Double value) {
		this.unitfactor = value;
	}
}
