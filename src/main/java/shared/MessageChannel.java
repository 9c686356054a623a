/*
 * Named channel over a messenger that encodes each outgoing message with its codec before sending.
 * The reply goes straight back to the caller.
 */
package shared;

import channel.Codec;
import channel.Messenger;

public final class MessageChannel {
    public final Messenger messenger;
    public final String name;
    public final Codec codec;
    public final Object taskQueue;

    public MessageChannel(Messenger messenger, String name, Codec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    public void send(Object message, Messenger.Reply reply) {
        messenger.send(name, codec.encodeMessage(message), reply);
    }
}
