/*
 * Names an XML type that declares no elements of its own, so only mappings inherited from
 * AJaxbBean could be written.
 */
package com.tormerel.comm.beans.geop;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the geoprocessing-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Spatial_Analysis_Feature_Collection")
public class Spatial_Analysis_Feature_Collection extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

}
