/*
 * Turns a raw channel reply into the error-or-null form that ResultWrapper expects.
 */
package billing;

import java.util.Arrays;
import java.util.List;

import channel.Messenger;

public final class ReplyHandler implements Messenger.Reply {
    public final ResultWrapper wrapper;
    public final String channelName;
    public final int kind;

    public ReplyHandler(ResultWrapper wrapper, String channelName, int kind) {
        this.wrapper = wrapper;
        this.channelName = channelName;
        this.kind = kind;
    }

    @Override
    public void send(Object reply) {
        // A non-list reply means the channel itself failed and becomes a channel-error triple with
        // empty details. A list longer than one is an error triple passed on unchanged. A
        // one-element or empty list means success and yields null.
        if (!(reply instanceof List)) {
            wrapper.handle(Arrays.asList("channel-error", "Unable to establish connection on channel: '" + channelName + "'.", ""));
        } else if (((List<?>) reply).size() > 1) {
            wrapper.handle((List<?>) reply);
        } else {
            wrapper.handle(null);
        }
    }
}
