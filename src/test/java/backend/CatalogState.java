package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** What the backend stand-in now holds for the catalog job tests. */
public final class CatalogState {

    private CatalogState() {
    }

    /** A copy of the entry with the given id in a top-level list of seed.json (internal, global, queues, ...), or null. */
    public static JsonObject entry(BackendServer backend, String list, String key, String value) {
        synchronized (backend) {
            for (JsonElement e : backend.db.getAsJsonArray(list)) {
                if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject().deepCopy();
            }
            return null;
        }
    }

    /** A copy of the private contact of the user with the given id, or null. */
    public static JsonObject privateContact(BackendServer backend, String username, String id) {
        synchronized (backend) {
            for (JsonElement user : backend.db.getAsJsonArray("users")) {
                if (!user.getAsJsonObject().get("username").getAsString().equals(username)) continue;
                for (JsonElement c : user.getAsJsonObject().getAsJsonArray("private")) {
                    if (c.getAsJsonObject().get("id").getAsString().equals(id)) return c.getAsJsonObject().deepCopy();
                }
            }
            return null;
        }
    }
}
