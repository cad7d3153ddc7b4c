package com.tormerel.functions.impl.k5.model;

public interface ContributionInfo {
    int getId();

    String getName();

    int getNumber();
}
