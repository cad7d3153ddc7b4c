package com.tormerel.functions.impl;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;

/**
 * an object wrapping <code>CENTERPOINT_SCALE_Client</code>.
 */
public interface CenterPointScaleHolder extends ParameterHolder<CENTERPOINT_SCALE_Client> {

    /**
     * given parameter is set to CenterPointScale
     * 
     * @param parameter CENTERPOINT_SCALE_Client
     */
    void setCenterPointScale(CENTERPOINT_SCALE_Client parameter);

    /**
     * @return the CenterPointScale parameter
     */
    CENTERPOINT_SCALE_Client getCenterPointScale();

}
