/*
 * Pulls closed-caption byte triplets out of SEI payloads and hands the same bytes, with their
 * time, to every track output.
 */
package extract;

import mediautil.ParsableBytes;

public final class CaptionUtil {
    private static final int PAYLOAD_TYPE_ITU_T_T35 = 4;
    private static final int COUNTRY_CODE = 0xB5;
    private static final int PROVIDER_CODE_ATSC = 0x31;
    private static final int USER_ID_GA94 = 0x47413934;
    private static final int USER_DATA_TYPE_CC = 3;

    // Walks the SEI messages and hands ATSC A/53 caption triplets to every output.
    public static void consume(long timeUs, ParsableBytes sei, TrackOutput[] outputs) {
        // At least two bytes must remain, because each round reads a type and a size. next is
        // computed before any payload byte is read, so position always resets to the payload end,
        // whatever the checks consumed.
        while (sei.bytesLeft() > 1) {
            int payloadType = readSize(sei);
            int payloadSize = readSize(sei);
            int next = sei.position + payloadSize;
            // The checks short-circuit: a payload shorter than 8 bytes is skipped unread, and a
            // wrong country byte stops reading before the two-byte provider code.
            if (payloadType == PAYLOAD_TYPE_ITU_T_T35 && payloadSize >= 8 && sei.readUnsignedByte() == COUNTRY_CODE && sei.readUnsignedShort() == PROVIDER_CODE_ATSC) {
                consumeStartCoded(timeUs, sei, outputs);
            }
            sei.position = next;
        }
    }

    // User data that begins at "GA94".
    public static void consumeStartCoded(long timeUs, ParsableBytes userData, TrackOutput[] outputs) {
        // The four-byte identifier is consumed even when it does not match.
        if (userData.readInt() != USER_ID_GA94 || userData.readUnsignedByte() != USER_DATA_TYPE_CC) {
            return;
        }
        // The low five bits of the flags byte give the triplet count; for example, 0x42 gives 2,
        // so 6 bytes are read.
        int ccCount = userData.readUnsignedByte() & 0x1F;
        // Skips em_data.
        userData.position++;
        byte[] ccData = userData.readBytes(ccCount * 3);
        for (TrackOutput output : outputs) {
            output.sample(timeUs, ccData);
        }
    }

    // A run of 0xFF bytes plus a last byte, summed.
    private static int readSize(ParsableBytes data) {
        // Example: the bytes 0xFF, 0x05 give 255 + 5 = 260, while a single 0x04 gives 4.
        int size = 0;
        int b;
        do {
            b = data.readUnsignedByte();
            size += b;
        } while (b == 0xFF);
        return size;
    }
}
