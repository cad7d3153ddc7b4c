package com.tormerel.comm.beans.wocomm_cs;

public class Q__Tool_Data__Jsxid {
}
