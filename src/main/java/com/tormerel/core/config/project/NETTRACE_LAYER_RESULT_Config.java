/*
 * Maps an empty NETTRACE_LAYER_RESULT element; everything it carries comes from
 * Nettrace_Layer_Type.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "NETTRACE_LAYER_RESULT")
public class NETTRACE_LAYER_RESULT_Config
extends Nettrace_Layer_Type
implements Serializable {

    private static final long serialVersionUID = 44441L;

}
