package com.tormerel.core.config.project;

import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The element is typed "layergroup" and extends Toc_Baselayer, so it can appear inside
 * LAYERGROUPING and can also nest recursively inside another LAYERGROUP.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "layergroup", propOrder = { "elements" })
@XmlRootElement(name = "LAYERGROUP")
public class LAYERGROUP_Config extends Toc_Baselayer implements Serializable {
	private static final long serialVersionUID = 44441L;

	/**
	 * Gets the value of the elements property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB Object.
	 * This is why there is not a <CODE>set</CODE> method for the elements property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 * getElements().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link GROUPEDLAYER_Config }
	 * {@link LAYERGROUP_Config }
	 * 
	 * 
	 */
	public List<Toc_Baselayer> getElements() {
		// The list is created lazily if it is null, so callers can always add to the returned live
		// list.
		if (elements == null) {
			elements = new FixedList<Toc_Baselayer>();
		}
		return this.elements;
	}

	/**
	 * Gets the value of the ref_Layerid_Mapping property.
	 * 
	 * @return
	 * 					possible object is {@link Object }
	 * 
	 */
	public Object getRef_Layerid_Mapping() {
		return ref_Layerid_Mapping;
	}

	/**
	 * Sets the value of the ref_Layerid_Mapping property.
	 * 
	 * Object to set ref_Layerid_Mapping property
	 * 
	 *            allowed object is {@link Object }
	 * 
	 **/
	public void setRef_Layerid_Mapping(Object ref_Layerid_Mapping) {
		this.ref_Layerid_Mapping = ref_Layerid_Mapping;
	}

	/**
	 * Gets the value of the lygroupisexpd property.
	 * 
	 * @return
	 * 					possible object is {@link Status_On_Off_List }
	 * 
	 */
	public Status_On_Off_List getLygroupisexpd() {
		// An unset expanded state reads as AUTO, while the field stays null.
		if (lygroupisexpd == null) {
			return Status_On_Off_List.AUTO;
		} else {
			return lygroupisexpd;
		}
	}

	/**
	 * Sets the value of the lygroupisexpd property.
	 * 
	 * Object to set lygroupisexpd property
	 * 
	 *            allowed object is {@link Status_On_Off_List }
	 * 
	 **/
	public void setLygroupisexpd(Status_On_Off_List lygroupisexpd) {
		this.lygroupisexpd = lygroupisexpd;
	}

	/**
	 * Gets the value of the expandable property.
	 * 
	 * @return
	 * 					possible object is {@link Boolean }
	 * 
	 */
	public boolean isExpandable() {
		// Unlike the Boolean flags elsewhere, an unset expandable reads as true.
		if (expandable == null) {
			return true;
		} else {
			return expandable;
		}
	}

	/**
	 * Sets the value of the expandable property.
	 * 
	 * Object to set expandable property
	 * 
	 *            allowed object is {@link Boolean }
	 * 
	 **/
	public void setExpandable(Boolean expandable) {
		this.expandable = expandable;
	}

	// The children may be further LAYERGROUP elements, so the tree depth is limited only by the
	// input document.
	@XmlElements( { @XmlElement(name = "GROUPEDLAYER", type = GROUPEDLAYER_Config.class),
			@XmlElement(name = "LAYERGROUP", type = LAYERGROUP_Config.class) })
	protected List<Toc_Baselayer> elements = new FixedList<Toc_Baselayer>();
	// The reference value is untyped (Object via AnySimpleTypeAdapter). It is marked required, but
	// no check is made here.
	@XmlAttribute(name = "ref_layerid_mapping", required = true)
	@XmlJavaTypeAdapter(value = AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Layerid_Mapping;
	@XmlAttribute(name = "lygroupisexpd")
	protected Status_On_Off_List lygroupisexpd;
	@XmlAttribute(name = "expandable")
	protected Boolean expandable;

}
