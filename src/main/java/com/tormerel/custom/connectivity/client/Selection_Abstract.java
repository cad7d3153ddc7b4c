/*
 * Abstract base for the SELECTION of REQ_SELECTION_Client; @XmlSeeAlso registers the tabular and
 * spatial subclasses so xsi:type can resolve to them.
 */
package com.tormerel.custom.connectivity.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "selection_abstract")
@XmlSeeAlso({Selection_Tabular.class, Selection_Spatial.class})
public abstract class Selection_Abstract {
}
