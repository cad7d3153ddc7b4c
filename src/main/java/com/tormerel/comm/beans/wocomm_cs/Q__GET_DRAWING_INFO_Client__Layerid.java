package com.tormerel.comm.beans.wocomm_cs;

public class Q__GET_DRAWING_INFO_Client__Layerid {
}
