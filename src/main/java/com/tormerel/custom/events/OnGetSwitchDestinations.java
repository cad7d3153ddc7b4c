/*
 * Callback that receives a switch destinations object and returns nothing back.
 */
package com.tormerel.custom.events;

import com.tormerel.comm.beans.wocomm_cs.SWITCH_DESTINATIONS_Client;

public interface OnGetSwitchDestinations {

    void onGetSwitchDestinations(SWITCH_DESTINATIONS_Client switchDestinations);
}
