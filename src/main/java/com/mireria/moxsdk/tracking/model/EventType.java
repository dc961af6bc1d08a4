package com.mireria.moxsdk.tracking.model;

public enum EventType {
    PURCHASE
}
