/*
 * An event that delivers itself to a listener of any type.
 */
package mediautil;

public interface ListenerEvent {
    void dispatch(Object listener);
}
