package com.tormerel.core.connectivity.gnlookup;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * in this package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for this package
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Gn_Lookup_Ext }
     * 
     */
    public Gn_Lookup_Ext createGn_Lookup_Ext() {
        // Each factory method returns a new empty instance whose list getters start empty.
        return new Gn_Lookup_Ext();
    }

    /**
     * Create an instance of {@link Gn_Datasource }
     * 
     */
    public Gn_Datasource createGn_Datasource() {
        return new Gn_Datasource();
    }

    /**
     * Create an instance of {@link Data_Table }
     * 
     */
    public Data_Table createData_Table() {
        return new Data_Table();
    }

    /**
     * Create an instance of {@link Lookup }
     * 
     */
    public Lookup createLookup() {
        return new Lookup();
    }

}
