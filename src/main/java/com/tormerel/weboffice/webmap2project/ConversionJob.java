package com.tormerel.weboffice.webmap2project;

public class ConversionJob {
}
// gen1
