/*
 * Holds values and a reply target for a pending plugin answer. fail reports an exception as
 * [simple class name, message, null]; for example, IllegalStateException("boom") gives
 * [IllegalStateException, boom, null].
 */
package callbacks;

import java.util.ArrayList;
import java.util.Arrays;

import channel.Messenger;

public final class PendingReply {
    public final ArrayList<Object> values;
    public final Messenger.Reply reply;
    public final int type;

    public PendingReply(ArrayList<Object> values, Messenger.Reply reply, int type) {
        this.values = values;
        this.reply = reply;
        this.type = type;
    }

    public void fail(Exception e) {
        reply.send(Arrays.asList(e.getClass().getSimpleName(), e.getMessage(), null));
    }
}
