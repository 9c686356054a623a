package callbacks;

import java.util.HashMap;

public final class PluginRegistry {
    public static final HashMap<String, Object> handlers = new HashMap<>();
}
