/*
 * Common contract of the per-type builders that each produce one TOF_ELEMENT.
 */
package com.tormerel.functions.impl.filtering.user.tof;

import com.tormerel.comm.beans.wocomm_cs.TOF_ELEMENT;

interface TofElementSource {

  TOF_ELEMENT toElement();
}
