/*
 * Converts an outgoing message into the form the messenger sends.
 */
package channel;

public interface Codec {
    Object encodeMessage(Object message);
}
