/*
 * Renderer that leaves the response unchanged; marked deprecated.
 */
package com.tormerel.functions.controller.render;

import com.tormerel.comm.beans.wocomm_cs.RES_Client;

@Deprecated
public class NoOpRenderer implements Renderer {
    @Override
    public void render(RES_Client res) {
        //  noop
    }
}
