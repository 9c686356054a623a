/*
 * Adapts a CallResult to a raw reply. Success sends a one-element list, error sends [code,
 * message, details], and notImplemented sends null, which matches ReplyHandler's rule that a list
 * longer than one is an error.
 */
package bridge;

import java.util.Arrays;

import channel.CallResult;
import channel.Messenger;

public final class ResultReply implements CallResult {
    public final Messenger.Reply reply;

    public ResultReply(Messenger.Reply reply) {
        this.reply = reply;
    }

    @Override
    public void success(Object result) {
        reply.send(Arrays.asList(result));
    }

    @Override
    public void error(String code, String message, Object details) {
        reply.send(Arrays.asList(code, message, details));
    }

    @Override
    public void notImplemented() {
        reply.send(null);
    }
}
