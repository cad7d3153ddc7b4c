package com.tormerel.comm.beans.wocomm_cs;

public class Q__SERVICE_Client__TileMatrixSetId {
}
