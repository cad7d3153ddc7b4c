package com.tormerel.custom.connectivity.client;

public class Dbconnect {
}
