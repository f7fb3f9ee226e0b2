package com.zaldavia.dev.libs.base.eventbus;

/**
 * EventBus消息: a name that subscribers switch on, and an optional payload.
 */
public class MessageEvent {

    private final String message;
    private Object object;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public Object getObject() {
        return object;
    }
}
