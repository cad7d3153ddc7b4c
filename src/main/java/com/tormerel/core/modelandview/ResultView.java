package com.tormerel.core.modelandview;

public class ResultView {
}
