/*
 * Sends messages on named channels with an asynchronous reply, and registers one call handler per
 * channel.
 */
package channel;

public interface Messenger {
    void send(String channel, Object message, Reply reply);

    void setCallHandler(String channel, CallHandler handler);

    interface Reply {
        void send(Object reply);
    }
}
