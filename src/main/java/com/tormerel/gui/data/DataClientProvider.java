/*
 * Single-method contract for anything that produces a Data_Client document.
 */
package com.tormerel.gui.data;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;

public interface DataClientProvider
{
    Data_Client build();
}
