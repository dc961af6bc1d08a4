package com.mireria.moxsdk.tracking.model;

public enum AdType {
    BANNER,
    FULL_SCREEN,
    REWARD
}
