package com.melrilin.punch.app.model.event;

public class StringEvent {
    public StringEvent(String data) {
    }
}
