package com.melrilin.punch.app.model.event;

public class SimpleEvent {

    public SimpleEvent() {
    }
}
