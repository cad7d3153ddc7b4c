package com.tormerel.functions.impl.savestate.data;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB registry of the saved-state user mapping classes (the binder's context is this package).
 */
@XmlRegistry
public class ObjectFactory {

	public Savestate_User_Mapping_STATE createSavestate_User_Mapping_STATE() {
		return new Savestate_User_Mapping_STATE();
	}

	public State_STATE createState_STATE() {
		return new State_STATE();
	}

}
