package com.tormerel.core.util.state;

public class StateStore {
}
