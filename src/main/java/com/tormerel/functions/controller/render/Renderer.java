/*
 * Single-method contract for filling a RES_Client response; ImageRenderer wraps one.
 */
package com.tormerel.functions.controller.render;

import com.tormerel.comm.beans.wocomm_cs.RES_Client;

public interface Renderer {
    void render(RES_Client res);
}
