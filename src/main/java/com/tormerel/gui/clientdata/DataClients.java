package com.tormerel.gui.clientdata;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.gui.builders2.ClientFactory;

/**
 * Creates the data clients (record containers) sent to the client.
 */
public class DataClients {

	private DataClients() {
	}

	/**
	 * A new, empty data client; same as {@link ClientFactory#createClient()}.
	 */
	public static Data_Client create() {
		return ClientFactory.createClient();
	}
}
