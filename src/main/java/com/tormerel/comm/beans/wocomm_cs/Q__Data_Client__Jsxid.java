package com.tormerel.comm.beans.wocomm_cs;

public class Q__Data_Client__Jsxid {
}
