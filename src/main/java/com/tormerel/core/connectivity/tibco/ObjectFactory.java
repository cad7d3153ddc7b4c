/*
 * JAXB registry whose methods each return a new instance from that class's no-argument
 * constructor, so Data_GUI and Object_GUI objects made here already carry an empty child list.
 */
package com.tormerel.core.connectivity.tibco;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    /**
     * Has no state, so one instance can serve any number of calls.
     */
    public ObjectFactory() {
    }

    public Serialization_GUI createSerialization_GUI() {
        return new Serialization_GUI();
    }

    public Object_GUI createObject_GUI() {
        return new Object_GUI();
    }

    public Variants createVariants() {
        return new Variants();
    }

    public Strings createStrings() {
        return new Strings();
    }

    public Properties createProperties() {
        return new Properties();
    }

    public Dynamics createDynamics() {
        return new Dynamics();
    }

    public Events createEvents() {
        return new Events();
    }

    public Xslparameters createXslparameters() {
        return new Xslparameters();
    }

    public Data_GUI createData_GUI() {
        return new Data_GUI();
    }

    public Record createRecord() {
        return new Record();
    }

}
