package com.tormerel.core.sessionmanagement;

public class SubsessionReference {
}
