/* Stand-in for CoreData's UserHandler, written for this project: each user's values by key, in memory for the server's run. */
package com.dramevan.data.handlers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UserHandler {

    private final Map<UUID, Map<String, Object>> users = new HashMap<>();

    /** The value stored for the user under key, or null. */
    public Object getUserData(UUID uuid, String key) {
        return users.getOrDefault(uuid, Collections.emptyMap()).get(key);
    }

    public void setUserData(UUID uuid, String key, Object value) {
        users.computeIfAbsent(uuid, id -> new HashMap<>()).put(key, value);
    }
}
