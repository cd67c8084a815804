/*
 * Pairs an int code with the constructor varargs; an array passed in directly is stored, not
 * copied.
 */
package sdk.bridge;

public class EventMessage {
    public int code;
    public Object[] args;

    public EventMessage(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }

    public int getCode() {
        return this.code;
    }
}
