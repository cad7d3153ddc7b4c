package com.tormerel.core.connectivity.model;

public class Connection {
}
