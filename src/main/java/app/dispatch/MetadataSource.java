/*
 * Wraps a mutable owner whose metadata field is read late, so a dispatch sees whatever value the
 * owner holds then.
 */
package app.dispatch;

import player.MediaInfo;

public final class MetadataSource {
    public final Owner owner;

    public MetadataSource(Owner owner) {
        this.owner = owner;
    }

    public static final class Owner {
        // Read when an event is dispatched, so it may change after the event is made.
        public MediaInfo metadata;
    }
}
