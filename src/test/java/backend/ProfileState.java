package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** What the backend stand-in now holds for a user, for the profile and status job tests. */
public final class ProfileState {

    private ProfileState() {
    }

    /** A copy of the user's record (password, numbers, forwarding, calendar, customer, ...). */
    public static JsonObject user(BackendServer backend, String username) {
        synchronized (backend) {
            for (JsonElement user : backend.db.getAsJsonArray("users")) {
                if (user.getAsJsonObject().get("username").getAsString().equals(username)) return user.getAsJsonObject().deepCopy();
            }
            return null;
        }
    }

    /** A copy of the presence action that the user with the given id has set for a status. */
    public static JsonObject action(BackendServer backend, String userId, String statusId) {
        synchronized (backend) {
            return backend.db.getAsJsonObject("actions").getAsJsonObject(userId).getAsJsonObject(statusId).deepCopy();
        }
    }

    /** The photo uploaded for the user id, or null. */
    public static byte[] photo(BackendServer backend, String userId) {
        return backend.photos.get(userId);
    }
}
