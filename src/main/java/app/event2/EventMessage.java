/*
 * Pairs a string type with an int value; the fields are public and assignable despite the getters,
 * and toString prints both.
 */
package app.event2;

import app.model.PlaceholderBean;

/** 事件消息，包含类型与数值。 */
public class EventMessage extends PlaceholderBean {

    public String type;
    public int value;

    public EventMessage(String type, int value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "EventMessage{" + "type='" + type + '\'' + ", value=" + value + '}';
    }
}
