package net.opengis.wmts.v_1_0_0.ows.v_1_1_0;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * A range of allowed values (its bounds are not read).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RangeType", propOrder = {"otherElements"})
public class RangeType {

	@XmlAnyElement
	protected List<Element> otherElements;

}
