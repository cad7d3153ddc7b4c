package com.tormerel.core.connectivity.thematic;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and
 * Java element interface generated in the
 * com.tormerel.core.connectivity.thematic package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups.  Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: com.tormerel.core.connectivity.thematic
	 *
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link SYN_MAPPING_DATA_Client }
	 *
	 */
	public SYN_MAPPING_DATA_Client createSYN_MAPPING_DATA_Client() {
		// Each factory method simply calls the no-arg constructor. JAXB finds these through
		// @XmlRegistry when it builds a context for this package.
		return new SYN_MAPPING_DATA_Client();
	}

	/**
	 * Create an instance of {@link REQ_Client }
	 *
	 */
	public REQ_Client createREQ_Client() {
		return new REQ_Client();
	}

	/**
	 * Create an instance of {@link GET_MAPPING_DATA_Client }
	 *
	 */
	public GET_MAPPING_DATA_Client createGET_MAPPING_DATA_Client() {
		return new GET_MAPPING_DATA_Client();
	}

	/**
	 * Create an instance of {@link KEY_Client }
	 *
	 */
	public KEY_Client createKEY_Client() {
		return new KEY_Client();
	}

	/**
	 * Create an instance of {@link RES_Client }
	 *
	 */
	public RES_Client createRES_Client() {
		return new RES_Client();
	}

	/**
	 * Create an instance of {@link MAPPING_DATA_Client }
	 *
	 */
	public MAPPING_DATA_Client createMAPPING_DATA_Client() {
		return new MAPPING_DATA_Client();
	}

	/**
	 * Create an instance of {@link METADATA_Client }
	 *
	 */
	public METADATA_Client createMETADATA_Client() {
		return new METADATA_Client();
	}

	/**
	 * Create an instance of {@link FIELD_INFO_Client }
	 *
	 */
	public FIELD_INFO_Client createFIELD_INFO_Client() {
		return new FIELD_INFO_Client();
	}

	/**
	 * Create an instance of {@link RECORD_Client }
	 *
	 */
	public RECORD_Client createRECORD_Client() {
		return new RECORD_Client();
	}

	/**
	 * Create an instance of {@link ERROR_Client }
	 *
	 */
	public ERROR_Client createERROR_Client() {
		return new ERROR_Client();
	}

}
