package com.talvovo.flchatofandroid.model;

/**
 * Stands in for the chat module's event (the module is not in the sources): posted on EventBus by the
 * chat socket; EventMessage means a chat message arrived.
 */
public class MessageEvent {

    public enum Type {
        EventMessage
    }

    private final Type type;

    public MessageEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
