// Stands in for the app's backend server: one handler per PhoneroSource call that the app makes ("METHOD path"), each
// reading and changing the in-memory state of BackendServer (seeded from seed.json).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

final class Api {

    interface Handler {
        Object on(Req q) throws Exception;
    }

    static final Map<String, Handler> HANDLERS = new HashMap<>();
    private static final Gson GSON = new Gson();
    private static final String[] SORT_FIELDS = {"", "firstname", "lastname", "", "", "", "", "department", "companyname", "", "", "", "function"};
    private static int nextId = 1000;

    private static void on(String route, Handler handler) {
        HANDLERS.put(route, handler);
    }

    static {
        // Session
        on("POST login", q -> {
            JsonObject user = findOrNull(arr(q, "users"), "username", q.required("username"));
            if (user == null || !str(user, "password").equals(q.required("password"))) throw new Fail(401, "Wrong user name or password");
            q.user = user;
            return customer(q);
        });
        on("POST passwordstrength", q -> obj("score", strength(q.required("password")), "minimum_score", 2));
        on("POST changepassword", q -> {
            if (!str(q.user, "password").equals(q.required("current_password"))) return error("The current password is wrong");
            if (strength(q.required("new_password")) < 2) return error("The new password is too weak");
            q.user.addProperty("password", q.required("new_password"));
            return ok();
        });

        // Agents and queues
        on("GET agentstates", q -> {
            JsonArray states = new JsonArray();
            for (Map.Entry<String, JsonElement> e : q.backend.db.getAsJsonObject("agents").entrySet()) {
                states.add(obj("agent", e.getKey(), "status", e.getValue().getAsString()));
            }
            return obj("agent_states", states);
        });
        on("GET agentstatus", q -> {
            JsonObject agents = new JsonObject();
            for (String kind : new String[]{"mobile", "work"}) {
                String number = str(q.customer(), kind + "number");
                if (number.isEmpty()) continue;
                String agent = agent(q, number);
                agents.add(kind + "Agent", obj("number", number, "loggedIn", "0".equals(q.backend.agentStatus(agent)) ? 0 : 1, "linked_agent", agent));
            }
            String mobile = agent(q, str(q.customer(), "mobilenumber")), work = agent(q, str(q.customer(), "worknumber"));
            JsonObject queues = new JsonObject();
            for (JsonObject queue : list(q, "queues")) {
                JsonObject members = queue.getAsJsonObject("members");
                if (q.integer("see_all_queues") == 0 && !members.has(mobile) && !members.has(work)) continue;
                queues.add(str(queue, "queueid"), obj("queuedescription", str(queue, "name"), "hidden", false,
                        "isMobileAgentMember", members.has(mobile) ? "1" : "0", "mobileAgentReady", members.has(mobile) ? str(members, mobile) : "0",
                        "isWorkAgentMember", members.has(work) ? "1" : "0", "workAgentReady", members.has(work) ? str(members, work) : "0",
                        "queueStatistics", statistics(q, queue), "queueMembers", queuePersons(q, queue, true)));
            }
            return obj("agents", agents, "queues", queues);
        });
        on("POST agentstatus", q -> {
            String agent = q.required("linked_agent");
            if (q.backend.agentStatus(agent) == null) throw new Fail(404, "No such agent: " + agent);
            q.backend.setAgentStatus(agent, q.required("login_status"));
            return ok();
        });
        on("POST agentqueue", q -> {
            JsonObject members = find(q, "queues", "queueid", q.required("queue")).getAsJsonObject("members");
            String agent = q.required("linked_agent");
            if (!members.has(agent)) return error("The agent is not a member of this queue");
            members.addProperty(agent, q.required("ready"));
            q.backend.setAgentStatus(agent, q.backend.agentStatus(agent));
            return ok();
        });
        on("GET queues", q -> {
            JsonArray queues = new JsonArray();
            for (JsonObject queue : list(q, "queues")) {
                if (!listed(q, queue)) continue;
                JsonObject copy = queue.deepCopy();
                copy.remove("members");
                copy.addProperty("loggedin", statistics(q, queue).get("loggedin").getAsInt());
                queues.add(copy);
            }
            return obj("queues", queues, "main_numbers", filter(list(q, "mainNumbers"), o -> listed(q, o)));
        });
        on("GET queuedetails", q -> {
            JsonObject queue = find(q, "queues", "queueid", q.required("queue"));
            return obj("details", statistics(q, queue), "members", queuePersons(q, queue, q.integer("show_all_agents") == 1));
        });
        on("POST queuefavorite", q -> set(find(q, "queues", "queueid", q.required("queue")), "favorite", q.integer("status")));
        on("POST mainnumberfavorite", q -> set(find(q, "mainNumbers", "number", q.required("number")), "favorite", q.integer("status")));

        // Contacts and catalog
        on("GET departments", q -> obj("departments", arr(q, "departments")));
        on("GET internalcontacts", q -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject contact : list(q, "internal")) {
                JsonObject c = internal(q, contact);
                if (!listed(q, c) || (!q.optional("department").isEmpty() && !q.optional("department").equals(str(c, "department_id")))) continue;
                if (!q.optional("queue").isEmpty()) {
                    JsonObject members = find(q, "queues", "queueid", q.optional("queue")).getAsJsonObject("members");
                    if (!members.has(str(c, "mobile_agent")) && !members.has(str(c, "work_agent"))) continue;
                }
                found.add(c);
            }
            return obj("list", page(q, sorted(q, found)), "totalCount", found.size());
        });
        on("GET externalcontacts", q -> {
            List<JsonObject> global = external(q, list(q, "global")), own = external(q, list(q.user.getAsJsonArray("private")));
            return obj("global_contacts", page(q, global), "private_contacts", page(q, own));
        });
        on("GET contacts", q -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : list(q, "internal")) {
                found.add(obj("id", c.get("id"), "type", "internal", "firstname", c.get("firstname"), "lastname", c.get("lastname"),
                        "function", c.get("function"), "department", c.get("department"), "companyname", q.customer().get("customer_name"),
                        "favorite", c.get("favorite"), "email", c.get("work_email"), "mobile_number", c.get("mobile_number"),
                        "work_number", c.get("work_number"), "number", c.get(str(c, "mobile_number").isEmpty() ? "work_number" : "mobile_number")));
            }
            for (String kind : new String[]{"global", "private"}) {
                for (JsonObject c : list(kind.equals("global") ? arr(q, "global") : q.user.getAsJsonArray("private"))) {
                    JsonObject copy = c.deepCopy();
                    copy.addProperty("type", kind);
                    copy.addProperty("department", "");
                    copy.add("number", c.get(str(c, "mobile_number").isEmpty() ? "work_number" : "mobile_number"));
                    found.add(copy);
                }
            }
            found.removeIf(c -> !matches(c, q.optional("search")));
            return obj("list", page(q, found), "totalCount", found.size());
        });
        on("POST personfavorite", q -> {
            JsonObject contact = findOrNull(arr(q, "internal"), "id", q.required("contact_id"));
            return set(contact != null ? contact : find(q, "global", "id", q.required("contact_id")), "favorite", q.integer("status"));
        });
        on("POST privatecontactfavorite", q -> set(find(q.user.getAsJsonArray("private"), "id", q.required("contact_id")), "favorite", q.integer("status")));
        on("POST externalcontact/add", q -> {
            if (!acl(q, "customer_contact_add") && q.integer("private") == 0) {
                return error("You may not add contacts to the company catalog");
            }
            JsonObject contact = obj("id", String.valueOf(nextId++), "favorite", 0), answer = contactFields(q, contact);
            if (!answer.get("error").getAsBoolean()) (q.integer("private") == 1 ? q.user.getAsJsonArray("private") : arr(q, "global")).add(contact);
            return answer;
        });
        on("POST externalcontact/update", q -> {
            JsonObject contact = findOrNull(q.user.getAsJsonArray("private"), "id", q.required("contact_id"));
            return contactFields(q, contact != null ? contact : find(q, "global", "id", q.required("contact_id")));
        });
        on("POST globalcontact/delete", q -> {
            if (!acl(q, "customer_contact_delete")) {
                return error("You may not delete contacts from the company catalog");
            }
            return remove(arr(q, "global"), "id", q.required("contact_id"));
        });
        on("POST privatecontact/delete", q -> remove(q.user.getAsJsonArray("private"), "id", q.required("contact_id")));
        on("GET directorylookup/currentcall", q -> {
            String number = q.user.has("currentCall") ? str(q.user, "currentCall") : "";
            List<JsonObject> found = filter(list(q, "directory"), o -> !number.isEmpty() && matches(o, number));
            if (found.isEmpty()) throw new Fail(404, "No caller information for the current call");
            return found.get(0);
        });
        on("GET directorylookup/link", q -> {
            List<JsonObject> found = filter(list(q, "directory"), o -> matches(o, q.required("search")));
            return obj("error", found.isEmpty() ? "Nothing found" : null, "result", found);
        });
        on("GET dailypresence", q -> {
            JsonArray today = new JsonArray();
            JsonElement times = q.backend.db.getAsJsonObject("daily").get(q.required("contact_id"));
            for (JsonObject t : times == null ? List.<JsonObject>of() : list(times.getAsJsonArray())) {
                today.add(obj("from", now().substring(0, 11) + str(t, "from") + ":00", "to", now().substring(0, 11) + str(t, "to") + ":00"));
            }
            return today;
        });
        on("GET transferlog", q -> obj("list", filter(list(q, "transfers"), o -> q.userId().equals(str(o, "owner")))));

        // Images
        on("GET presenceicon", q -> BackendServer.file("icon_" + q.required("state") + (q.optional("type").isEmpty() ? "" : "_" + q.optional("type")) + ".png", "image/png"));
        on("GET profilephoto", q -> {
            byte[] uploaded = q.backend.photos.get(q.required("user_id"));
            if (uploaded != null) return new okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "image/png").setBody(new okio.Buffer().write(uploaded));
            JsonElement file = q.backend.db.getAsJsonObject("photos").get(q.required("user_id"));
            if (file == null) throw new Fail(404, "No photo for " + q.required("user_id"));
            return BackendServer.file(file.getAsString(), "image/png");
        });
        on("POST profilephoto", q -> {
            if (q.files.isEmpty()) return error("No photo in the upload");
            String userId = q.required("user_id");
            if (!userId.equals(q.userId()) && !acl(q, "profile_photo_admin")) {
                return error("You may only change your own photo");
            }
            q.backend.photos.put(userId, q.files.values().iterator().next());
            return ok();
        });

        // Presence
        on("GET presencestate", q -> {
            JsonObject me = me(q);
            return obj("states", q.backend.db.get("states"), "state_times", q.backend.db.get("stateTimes"),
                    "activestate", me.get("static_presence"), "activestatetext", str(me, "static_presence_text"),
                    "static_presence_time", me.get("static_presence_duedate"),
                    "calendar_product", acl(q, "profile_mycalendar") ? 3 : 0,
                    "calendar_follow", q.user.has("calendarFollow") ? q.user.get("calendarFollow").getAsInt() : 0);
        });
        on("POST presencestate", q -> {
            if (!q.backend.db.getAsJsonObject("states").has(q.required("state"))) return error("Unknown presence state " + q.required("state"));
            JsonObject me = me(q);
            me.addProperty("static_presence", q.required("state"));
            me.addProperty("static_presence_text", q.optional("text"));
            me.addProperty("static_presence_duedate", q.optional("time"));
            return ok();
        });
        on("GET presencestateaction", q -> action(q, q.required("presence_id")));
        on("GET presencestateactions", q -> {
            JsonObject states = new JsonObject();
            for (Map.Entry<String, JsonElement> e : q.backend.db.getAsJsonObject("states").entrySet()) {
                states.add(e.getKey(), obj("state_name", e.getValue(), "state_action", action(q, e.getKey())));
            }
            return obj("states", states);
        });
        on("POST presencestateconfig", q -> {
            JsonObject stored = action(q, q.required("presence_id")), changed = stored.deepCopy();
            String error = presenceSettings(q, changed);
            if (error != null) return obj("error", true, "message", error, "error_code", error, "state", "calling");
            for (String section : new String[]{"calling", "busy"}) {
                JsonObject parameters = new JsonObject();
                for (Map.Entry<String, String> e : q.params.entrySet()) {
                    if (e.getKey().startsWith(section + "_") && !e.getKey().equals(section + "_action")
                            && !e.getKey().equals(section + "_call_first")) parameters.addProperty(e.getKey(), e.getValue());
                }
                String action = q.required(section + "_action");
                error = checkAction(q, section, action, parameters);
                if (error != null) return obj("error", true, "message", error, "error_code", error, "state", section);
                named(q, section, action, parameters);
                String key = section.equals("busy") ? "busy" : "normal";
                changed.add(key, obj("action", action, "call_first_" + key, Integer.parseInt(q.optional(section + "_call_first").isEmpty() ? "0" : q.required(section + "_call_first")),
                        "parameters", parameters));
            }
            for (Map.Entry<String, JsonElement> e : changed.entrySet()) stored.add(e.getKey(), e.getValue());
            return ok();
        });
        on("GET presencemainnumbers", q -> {
            JsonArray numbers = new JsonArray();
            for (JsonObject n : list(q, "mainNumbers")) numbers.add(n.get("number"));
            return obj("caller_ids", numbers);
        });
        on("GET presencesoundfiles", q -> arr(q, "soundFiles"));
        on("GET ivroptions", q -> arr(q, "ivr"));
        on("POST followcalendar", q -> set(q.user, "calendarFollow", q.integer("enabled")));
        on("POST calendar/sync", q -> {
            q.user.add("calendar", com.google.gson.JsonParser.parseString(q.required("appointments")));
            return ok();
        });
        on("POST calendar/delete", q -> {
            q.user.remove("calendar");
            return ok();
        });

        // Caller ids, time checks, transfer, forwarding
        on("GET callerid/current", q -> obj("numbers", q.user.get("numbers")));
        on("GET callerid/possible", q -> {
            JsonArray ids = new JsonArray();
            for (JsonObject c : list(q, "callerIds")) ids.add(c.get("callerId"));
            for (String kind : new String[]{"mobilenumber", "worknumber"}) {
                if (!str(q.customer(), kind).isEmpty()) ids.add(q.customer().get(kind));
            }
            return obj("caller_ids", ids);
        });
        on("GET callerid/possiblewithdescription", q -> {
            // The user's own numbers, as in callerid/possible, are the ones with number types.
            JsonArray ids = arr(q, "callerIds").deepCopy();
            for (JsonObject n : list(q.user.getAsJsonArray("numbers"))) {
                ids.add(obj("callerId", n.get("number"), "description", n.get("type_name"), "myNumberTypes", List.of(n.get("type"))));
            }
            return obj("caller_ids", ids);
        });
        on("POST callerid/subscription", q -> {
            JsonObject number = find(q.user.getAsJsonArray("numbers"), "type", q.required("type"));
            if (number.has("mobilecallerid") && number.getAsJsonObject("mobilecallerid").get("is_readonly").getAsBoolean()) {
                return error("The caller id of this number can't be changed");
            }
            number.addProperty("callerid", q.required("caller_id"));
            if (number.has("mobilecallerid")) number.getAsJsonObject("mobilecallerid").addProperty("caller_id", q.required("caller_id"));
            return ok();
        });
        on("GET timechecks", q -> arr(q, "timeChecks"));
        on("POST timecheck", q -> {
            JsonObject number = find(q.user.getAsJsonArray("numbers"), "type", q.required("type"));
            JsonObject check = q.required("time_check_id").isEmpty() || q.required("time_check_id").equals("0") ? null : find(q, "timeChecks", "id", q.required("time_check_id"));
            JsonObject mobile = number.has("mobilecallerid") ? number.getAsJsonObject("mobilecallerid") : new JsonObject();
            number.add("mobilecallerid", mobile);
            mobile.addProperty("timecheck_id", check == null ? 0 : check.get("id").getAsInt());
            mobile.addProperty("timecheck_name", check == null ? "" : str(check, "name"));
            return ok();
        });
        on("GET transfermethod", q -> obj("transfer_method", q.customer().get("default_transfer_method")));
        on("POST transfermethod", q -> {
            if (!List.of("transfer", "transfer-noreturn", "assisted-transfer").contains(q.required("transfer_method"))) {
                return error("Unknown transfer method " + q.required("transfer_method"));
            }
            return set(q.customer(), "default_transfer_method", q.required("transfer_method"));
        });
        on("POST transfer/normal", q -> transfer(q, q.required("number")));
        on("POST transfer/noreturn", q -> transfer(q, q.required("number")));
        on("POST transfer/assisted", q -> {
            q.user.addProperty("assistedTo", q.required("number"));
            return ok();
        });
        on("POST transfer/abandon", q -> {
            if (!q.user.has("assistedTo")) return error("No assisted transfer is going on");
            return transfer(q, str(q.user, "assistedTo"));
        });
        on("POST transfer/return", q -> {
            if (q.user.remove("assistedTo") == null) return error("No assisted transfer is going on");
            return ok();
        });
        on("GET forwarding", q -> q.user.get("forwarding"));
        on("POST forwarding/activate", q -> set(q.user.getAsJsonObject("forwarding"), "active", 1));
        on("POST forwarding/deactivate", q -> set(q.user.getAsJsonObject("forwarding"), "active", 0));
        on("GET qualityconfiguration", q -> find(q, "quality", "quality_level", q.required("level")));
        on("GET recordingstatus", q -> obj("error", false, "message", q.user.get("recording")));
        on("POST callseen", q -> {
            if (!q.user.has("seenCalls")) q.user.add("seenCalls", new JsonObject());
            q.user.getAsJsonObject("seenCalls").addProperty(q.required("call_id"), q.required("call_state"));
            return ok();
        });

        // One number
        on("GET onenumber/access", q -> q.user.get("access"));
        on("GET onenumber/destinations", q -> q.user.get("oneNumber"));
        on("POST onenumber/destination", q -> {
            JsonObject access = find(q.user.getAsJsonArray("access"), "number", q.required("access_identifier"));
            for (JsonObject d : list(q.user.getAsJsonArray("oneNumber"))) {
                boolean chosen = str(d, "number").equals(q.required("destination_number"));
                d.addProperty("active_" + (str(access, "type").equals("1") ? "mobile" : "fixed"), chosen && q.required("active").equals("1") ? "1" : "0");
            }
            return ok();
        });
        on("POST onenumber/callerid", q -> set(find(q.user.getAsJsonArray("oneNumber"), "type", q.required("destination_type")), "callerid", q.required("caller_id")));

        // Conferences
        on("GET conferences", q -> {
            String now = now();
            return obj("meetings", filter(list(q, "conferences"), c -> {
                String type = now.compareTo(str(c, "date_from")) < 0 ? "future" : now.compareTo(str(c, "date_to")) > 0 ? "history" : "active";
                return type.equals(q.required("type")) && mine(q, c);
            }).stream().map(Api::conference).toList());
        });
        on("GET conference", q -> obj("meeting", conference(room(q))));
        on("POST conference/create", q -> created(q, obj("callnumber", "22100900", "coowner", q.optional("co_owner"), "members", new JsonArray())));
        on("POST conference/copy", q -> {
            JsonObject room = room(q).deepCopy();
            for (JsonObject m : list(room.getAsJsonArray("members"))) {
                for (String key : new String[]{"usernum", "start", "invitetime", "duration"}) m.remove(key);
                m.addProperty("invite", false);
                m.addProperty("muted", "0");
            }
            return created(q, room);
        });
        on("POST conference/update", q -> {
            String error = dated(q, room(q));
            return error == null ? ok() : error(error);
        });
        on("GET conference/users", q -> {
            JsonObject room = room(q);
            JsonArray users = new JsonArray();
            for (JsonObject c : list(q, "internal")) {
                if (!matches(c, q.optional("search"))) continue;
                users.add(obj("id", c.get("id"), "idx", c.get("id"), "firstname", c.get("firstname"), "lastname", c.get("lastname"),
                        "function", c.get("function"), "department_id", c.get("department_id"), "picture_id", c.get("id"),
                        "work_email", c.get("work_email"), "mobile_number", c.get("mobile_number"), "work_number", c.get("work_number"),
                        "mobile_number_is_member", member(room, str(c, "mobile_number")) != null,
                        "work_number_is_member", member(room, str(c, "work_number")) != null));
            }
            return obj("user_list", users);
        });
        on("POST conference/adduser", q -> {
            JsonObject room = room(q);
            if (member(room, q.required("number")) != null) return error("The number is already a participant");
            room.getAsJsonArray("members").add(obj("id", String.valueOf(nextId++), "fullname", q.optional("name"),
                    "callerid", q.required("number"), "email", q.optional("email"), "muted", "0", "invite", false));
            return ok();
        });
        on("POST conference/removeuser", q -> remove(room(q).getAsJsonArray("members"), "id", q.required("user_id")));
        on("GET conference/invitemessage", q -> {
            JsonObject room = room(q);
            return obj("error", false, "message", "You are invited to the phone meeting \"" + str(room, "title") + "\" from " + str(room, "date_from")
                    + " to " + str(room, "date_to") + ". Call " + str(room, "callnumber") + " and enter PIN " + str(room, "pin") + ".");
        });
        on("GET conference/cancelmessage", q -> {
            JsonObject room = room(q);
            return obj("error", false, "message", "The phone meeting \"" + str(room, "title") + "\" on " + str(room, "date_from") + " is cancelled.");
        });
        on("POST conference/invite", q -> {
            JsonObject room = room(q);
            if (q.integer("sms") == 0 && q.integer("email") == 0) return error("Choose SMS, e-mail or both");
            for (JsonObject m : list(room.getAsJsonArray("members"))) {
                m.addProperty("invite", true);
                m.addProperty("invitetime", now());
            }
            room.addProperty("lastInvitation", q.optional("message"));
            room.addProperty("lastInvitationSms", q.integer("sms"));
            room.addProperty("lastInvitationEmail", q.integer("email"));
            return ok();
        });
        on("POST conference/connect", q -> {
            JsonObject member = member(room(q), q.required("user_id"));
            if (member == null) return error("Not a participant: " + q.required("user_id"));
            member.addProperty("usernum", String.valueOf(nextId++));
            return set(member, "start", now());
        });
        on("POST conference/kick", q -> {
            JsonObject member = inMeeting(q);
            member.remove("usernum");
            member.remove("start");
            return ok();
        });
        on("POST conference/mute", q -> set(inMeeting(q), "muted", "1"));
        on("POST conference/unmute", q -> set(inMeeting(q), "muted", "0"));

        // SMS
        on("GET sms/senders", q -> obj("senders", arr(q, "senders")));
        on("GET sms/history", q -> {
            JsonArray history = new JsonArray();
            // Newest first; of those sent in the same second, the one stored last.
            List<JsonObject> stored = list(q, "history");
            java.util.Collections.reverse(stored);
            stored.sort(Comparator.comparing((JsonObject sms) -> str(sms, "timestamp")).reversed());
            for (JsonObject sms : stored) {
                if (!q.userId().equals(str(sms, "owner")) || !matches(sms, q.optional("search"))) continue;
                JsonObject copy = sms.deepCopy();
                JsonArray recipients = copy.getAsJsonArray("recipients");
                copy.remove("recipients");
                copy.addProperty("recipients", recipients.size());
                copy.addProperty("successStatusCount", filter(list(recipients), r -> r.get("status").getAsInt() == 1).size());
                history.add(copy);
            }
            return obj("history", history);
        });
        on("GET sms/batchrecipients", q -> obj("batch_recipients", find(q, "history", "batch_id", q.required("batch_id")).get("recipients")));
        on("GET sms/recipients", q -> {
            List<JsonObject> found = filter(recipientChoices(q), o -> matches(o, q.required("search")));
            // A typed number that nobody has is offered as it is, among the others.
            String number = q.required("search").replaceAll("\\s", "");
            if (found.isEmpty() && number.matches("\\+?\\d{8,15}")) found.add(obj("number", number, "recipient", number, "type", 5, "type_id", "", "type_name", ""));
            return obj("recipients", found);
        });
        on("GET sms/recipients/bytype", q -> obj("recipients", recipientsOf(q, q.integer("type"), q.required("type_id"))));
        on("POST sms/send", q -> {
            String message = q.integer("unicode") == 1 && !q.optional("unicode_message").isEmpty() ? q.required("unicode_message") : q.required("message");
            if (message.trim().isEmpty()) return error("The message is empty");
            JsonArray recipients = new JsonArray();
            for (JsonElement e : com.google.gson.JsonParser.parseString(q.required("recipients")).getAsJsonArray()) {
                JsonObject chosen = e.getAsJsonObject();
                List<JsonObject> expanded = str(chosen, "number").isEmpty() && chosen.has("type") && chosen.get("type").getAsInt() >= 1
                        && chosen.get("type").getAsInt() <= 3 ? recipientsOf(q, chosen.get("type").getAsInt(), str(chosen, "type_id")) : List.of(chosen);
                for (JsonObject r : expanded) {
                    recipients.add(obj("id", String.valueOf(nextId++), "number", r.get("number"), "recipient", r.get("recipient"),
                            "status", str(r, "number").matches("\\+?\\d{8,15}") ? 1 : 0, "type", chosen.get("type"),
                            "type_id", chosen.get("type_id"), "type_name", str(chosen, "type_name")));
                }
            }
            if (recipients.size() == 0) return error("Choose at least one recipient");
            arr(q, "history").add(obj("batch_id", String.valueOf(nextId++), "timestamp", now(), "template_id", q.params.get("template_id"),
                    "message", message, "sender", q.required("sender"), "owner", q.userId(), "recipients", recipients));
            return ok();
        });
        on("GET sms/groups", q -> {
            JsonArray groups = new JsonArray();
            for (JsonObject g : list(q, "groups")) {
                groups.add(obj("id", g.get("id"), "groupname", g.get("groupname"), "recipients", g.getAsJsonArray("members").size()));
            }
            return obj("groups", groups);
        });
        on("POST sms/group/add", q -> {
            if (q.required("name").trim().isEmpty()) return error("The group needs a name");
            String id = String.valueOf(nextId++);
            arr(q, "groups").add(obj("id", id, "groupname", q.required("name").trim(), "members", new JsonArray()));
            return obj("error", false, "id", id);
        });
        on("POST sms/group/delete", q -> remove(arr(q, "groups"), "id", q.required("group_id")));
        on("POST sms/group/addmember", q -> {
            JsonArray members = find(q, "groups", "id", q.required("group_id")).getAsJsonArray("members");
            String number = q.required("number").replaceAll("\\s", "");
            if (!number.matches("\\+?\\d{8,15}")) return obj("error", true, "message", "Invalid number: " + number);
            if (findOrNull(members, "number", number) != null) return obj("error", true, "message", "Duplicate number: " + number);
            String id = String.valueOf(nextId++);
            members.add(obj("id", id, "recipient", q.optional("name"), "number", number, "usertype", 0));
            return obj("error", false, "id", id, "name", q.optional("name"), "number", number);
        });
        on("POST sms/group/addmembersbytype", q -> {
            JsonArray members = find(q, "groups", "id", q.required("group_id")).getAsJsonArray("members");
            JsonArray added = new JsonArray();
            for (JsonObject r : recipientsOf(q, q.integer("type"), q.required("type_id"))) {
                if (findOrNull(members, "number", str(r, "number")) != null) continue;
                JsonObject member = obj("id", String.valueOf(nextId++), "recipient", r.get("recipient"), "number", r.get("number"),
                        "usertype", r.has("usertype") ? r.get("usertype") : r.get("type"));
                members.add(member);
                added.add(member);
            }
            if (added.size() == 0) return obj("error", true, "message", "Duplicate number: every number is already in the group");
            return obj("error", false, "members", added);
        });
        on("GET sms/group/membersearch", q -> {
            JsonArray members = find(q, "groups", "id", q.required("group_id")).getAsJsonArray("members");
            return obj("result", filter(recipientChoices(q), o -> matches(o, q.required("search"))
                    && (o.get("type").getAsInt() <= 3 || findOrNull(members, "number", str(o, "number")) == null)));
        });
        on("GET sms/templates", q -> obj("templates", arr(q, "templates")));
        on("POST sms/template/delete", q -> remove(arr(q, "templates"), "template_id", q.required("template_id")));

        // Voicemail
        on("GET voicemails", q -> obj("hasVoicemail", !acl(q, "voicemail_disabled"),
                "voicemails", q.user.get("voicemails")));
        on("GET voicemail/audio", q -> {
            find(q.user.getAsJsonArray("voicemails"), "id", q.required("voicemail_id"));
            return BackendServer.file("voicemail.wav", "audio/wav");
        });
        on("POST voicemail/delete", q -> remove(q.user.getAsJsonArray("voicemails"), "id", q.required("voicemail_id")));
        on("POST voicemail/mio/activate", q -> set(q.customer().getAsJsonObject("acl"), "voicemail_mvno_active", true));
        on("POST voicemail/mio/deactivate", q -> set(q.customer().getAsJsonObject("acl"), "voicemail_mvno_active", false));

        // News
        on("GET news", q -> {
            JsonArray news = new JsonArray();
            for (JsonObject n : list(q, "news")) {
                JsonObject copy = n.deepCopy();
                copy.remove("read");
                copy.addProperty("isRead", n.getAsJsonArray("read").contains(new JsonPrimitive(q.userId())));
                news.add(copy);
            }
            return obj("news_feed", news);
        });
        on("GET news/status", q -> {
            List<JsonObject> news = list(q, "news");
            int unread = filter(news, n -> !n.getAsJsonArray("read").contains(new JsonPrimitive(q.userId()))).size();
            return obj("news_status", obj("count", news.size(), "unread", unread));
        });
        on("POST news/read", q -> {
            JsonObject news = find(q, "news", "id", q.required("id"));
            JsonArray read = news.getAsJsonArray("read");
            if (!read.contains(new JsonPrimitive(q.userId()))) {
                read.add(q.userId());
                news.addProperty("opened_count", news.get("opened_count").getAsInt() + 1);
            }
            return ok();
        });
        on("POST news/unread", q -> {
            find(q, "news", "id", q.required("id")).getAsJsonArray("read").remove(new JsonPrimitive(q.userId()));
            return ok();
        });
        // Call log, SMS templates and group members
        on("GET calllog", q -> {
            JsonObject seen = q.user.has("seenCalls") ? q.user.getAsJsonObject("seenCalls") : new JsonObject();
            String answered = q.optional("answered");
            boolean queue = q.optional("queue").equals("1");
            return obj("calls", filter(list(q.user.getAsJsonArray("calls")), c ->
                    (answered.isEmpty() || c.get("missed").getAsInt() == (answered.equals("no") ? 1 : 0))
                    && (!queue || !str(c, "queue").isEmpty() && c.get("missed").getAsInt() == 1 && c.get("incoming").getAsInt() == 1
                        && !seen.has(str(c, "id")))));
        });
        on("POST sms/template/add", q -> {
            if (q.required("description").trim().isEmpty() || q.required("message").trim().isEmpty()) return error("The template needs a description and a message");
            arr(q, "templates").add(obj("template_id", String.valueOf(nextId++), "description", q.required("description"), "message", q.required("message")));
            return ok();
        });
        on("POST sms/template/update", q -> {
            JsonObject template = find(q, "templates", "template_id", q.required("template_id"));
            if (q.required("description").trim().isEmpty() || q.required("message").trim().isEmpty()) return error("The template needs a description and a message");
            template.addProperty("description", q.required("description"));
            template.addProperty("message", q.required("message"));
            return ok();
        });
        on("GET sms/group/members", q -> obj("error", false, "members", find(q, "groups", "id", q.required("group_id")).getAsJsonArray("members")));
        on("POST sms/group/deletemember", q -> remove(find(q, "groups", "id", q.required("group_id")).getAsJsonArray("members"), "id", q.required("member_id")));
    }

    // ---- helpers

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        return o;
    }

    static JsonObject ok() {
        return obj("error", false, "message", "");
    }

    static JsonObject error(String message) {
        return obj("error", true, "message", message);
    }

    static JsonObject set(JsonObject o, String key, Object value) {
        o.add(key, GSON.toJsonTree(value));
        return ok();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonArray arr(Req q, String name) {
        return q.backend.db.getAsJsonArray(name);
    }

    static List<JsonObject> list(Req q, String name) {
        return list(arr(q, name));
    }

    static List<JsonObject> list(JsonArray array) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : array) result.add(e.getAsJsonObject());
        return result;
    }

    static List<JsonObject> filter(List<JsonObject> items, Predicate<JsonObject> wanted) {
        List<JsonObject> result = new ArrayList<>(items);
        result.removeIf(wanted.negate());
        return result;
    }

    /** True when the search text is empty or found (ignoring case and spaces) in one of the item's texts. */
    static boolean matches(JsonElement item, String search) {
        String s = search == null ? "" : search.replaceAll("\\s", "").toLowerCase();
        if (s.isEmpty()) return true;
        if (item.isJsonPrimitive()) return item.getAsString().replaceAll("\\s", "").toLowerCase().contains(s);
        if (item.isJsonArray()) {
            for (JsonElement e : item.getAsJsonArray()) if (matches(e, s)) return true;
        }
        if (item.isJsonObject()) {
            String name = (str(item.getAsJsonObject(), "firstname") + str(item.getAsJsonObject(), "lastname")).toLowerCase();
            if (!name.isEmpty() && name.contains(s)) return true;
            for (Map.Entry<String, JsonElement> e : item.getAsJsonObject().entrySet()) {
                if (!e.getKey().equals("owner") && !e.getKey().endsWith("id") && matches(e.getValue(), s)) return true;
            }
        }
        return false;
    }

    static JsonObject findOrNull(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject find(JsonArray array, String key, String value) {
        JsonObject found = findOrNull(array, key, value);
        if (found == null) throw new Fail(404, "Not found: " + key + " " + value);
        return found;
    }

    static JsonObject find(Req q, String name, String key, String value) {
        return find(arr(q, name), key, value);
    }

    static JsonObject remove(JsonArray array, String key, String value) {
        array.remove(find(array, key, value));
        return ok();
    }

    /** The start/limit window of a list (limit 0: all of it). */
    static List<JsonObject> page(Req q, List<JsonObject> items) {
        int start = Math.min(items.size(), q.params.containsKey("start") ? q.integer("start") : 0);
        int limit = q.params.containsKey("limit") ? q.integer("limit") : 0;
        return items.subList(start, limit > 0 ? Math.min(items.size(), start + limit) : items.size());
    }

    static List<JsonObject> sorted(Req q, List<JsonObject> items) {
        int sorting = q.params.containsKey("sorting") ? q.integer("sorting") : 1;
        String field = sorting > 0 && sorting < SORT_FIELDS.length && !SORT_FIELDS[sorting].isEmpty() ? SORT_FIELDS[sorting] : "firstname";
        items.sort(Comparator.comparing((JsonObject o) -> str(o, field).toLowerCase()).thenComparing(o -> str(o, "firstname").toLowerCase()));
        return items;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static int strength(String password) {
        if (password.length() < 6) return 0;
        int score = (password.length() >= 8 ? 1 : 0) + (password.length() >= 12 ? 1 : 0)
                + (password.matches(".*[a-z].*") && password.matches(".*[A-Z].*") ? 1 : 0)
                + (password.matches(".*\\d.*") ? 1 : 0) + (password.matches(".*[^A-Za-z0-9].*") ? 1 : 0);
        return Math.min(4, score);
    }

    static String agent(Req q, String number) {
        return number.isEmpty() ? "" : str(q.customer(), "customer_id") + "_" + number;
    }

    /** The logged-in user's own catalog entry, which holds their presence. */
    static JsonObject me(Req q) {
        return find(q, "internal", "id", q.userId());
    }

    static JsonObject customer(Req q) {
        JsonObject customer = q.customer().deepCopy(), me = me(q);
        customer.addProperty("sipport", q.backend.sipPort);
        customer.add("status", me.get("static_presence"));
        customer.addProperty("statustext", str(me, "static_presence_text"));
        customer.addProperty("mobileAgentStatus", Integer.parseInt(statusOf(q, agent(q, str(customer, "mobilenumber")))));
        customer.addProperty("workAgentStatus", Integer.parseInt(statusOf(q, agent(q, str(customer, "worknumber")))));
        return customer;
    }

    static String statusOf(Req q, String agent) {
        String status = q.backend.agentStatus(agent);
        return status == null ? "0" : status;
    }

    /** An internal contact as the catalog shows it, with its agents, their statuses and its presence text. */
    static JsonObject internal(Req q, JsonObject contact) {
        JsonObject c = contact.deepCopy();
        String mobile = agent(q, str(c, "mobile_number")), work = agent(q, str(c, "work_number"));
        c.addProperty("customer_id", str(q.customer(), "customer_id"));
        c.add("companyname", q.customer().get("customer_name"));
        c.addProperty("mobile_agent", mobile);
        c.addProperty("work_agent", work);
        c.addProperty("mobile_agent_status", Integer.parseInt(statusOf(q, mobile)));
        c.addProperty("work_agent_status", Integer.parseInt(statusOf(q, work)));
        c.addProperty("static_presence_description", str(q.backend.db.getAsJsonObject("states"), str(c, "static_presence")));
        c.addProperty("static_presence_text", str(c, "static_presence_text"));
        return c;
    }

    static List<JsonObject> external(Req q, List<JsonObject> contacts) {
        return sorted(q, filter(contacts, c -> listed(q, c)));
    }

    /** True when the item matches the search text of the request and, if the request asks for favorites only, is one. */
    static boolean listed(Req q, JsonObject item) {
        return matches(item, q.optional("search")) && (!"1".equals(q.optional("favorites")) || item.get("favorite").getAsInt() == 1);
    }

    static JsonObject contactFields(Req q, JsonObject contact) {
        if (q.optional("firstname").trim().isEmpty() && q.optional("lastname").trim().isEmpty() && q.optional("companyname").trim().isEmpty()) {
            return error("The contact needs a name or a company");
        }
        for (String key : new String[]{"firstname", "lastname", "email", "companyname", "function", "mobile_number", "work_number"}) {
            contact.addProperty(key, q.optional(key));
        }
        contact.addProperty("is_private", q.integer("private") == 1);
        return ok();
    }

    /** Whether the user's customer account has the given right (acl in seed.json). */
    static boolean acl(Req q, String right) {
        return q.customer().getAsJsonObject("acl").get(right).getAsBoolean();
    }

    static JsonObject statistics(Req q, JsonObject queue) {
        int loggedIn = 0;
        for (Map.Entry<String, JsonElement> m : queue.getAsJsonObject("members").entrySet()) {
            if (m.getValue().getAsString().equals("1") && !statusOf(q, m.getKey()).equals("0")) loggedIn++;
        }
        return obj("queueid", queue.get("queueid"), "name", queue.get("name"), "loggedin", loggedIn, "incall", queue.get("activecalls"),
                "callers", queue.get("queuedcalls"), "averagewaittime", queue.get("averagewaittime"),
                "maxwaittime", queue.get("maxwaittime"), "callbacks", queue.get("callbacks"));
    }

    /** The queue's members as persons with their agents; without all, only persons with a ready agent. */
    static JsonArray queuePersons(Req q, JsonObject queue, boolean all) {
        JsonObject members = queue.getAsJsonObject("members");
        JsonArray persons = new JsonArray();
        for (JsonObject c : list(q, "internal")) {
            JsonObject agents = new JsonObject();
            boolean ready = false, inCall = false;
            for (String number : new String[]{str(c, "mobile_number"), str(c, "work_number")}) {
                String agent = agent(q, number);
                if (!members.has(agent)) continue;
                agents.add(agent, obj("number", number, "ready", members.get(agent)));
                ready |= str(members, agent).equals("1");
                inCall |= List.of("3", "11").contains(statusOf(q, agent));
            }
            if (agents.size() == 0 || (!all && !ready)) continue;
            persons.add(obj("person_id", c.get("id"), "firstname", c.get("firstname"), "lastname", c.get("lastname"),
                    "static_presence", c.get("static_presence"), "call_status", inCall ? "incall" : "idle", "agents", agents));
        }
        return persons;
    }

    static JsonObject action(Req q, String presenceId) {
        if (!q.backend.db.getAsJsonObject("states").has(presenceId)) throw new Fail(404, "Unknown presence state " + presenceId);
        JsonObject actions = q.backend.db.getAsJsonObject("actions");
        if (!actions.has(q.userId())) actions.add(q.userId(), new JsonObject());
        JsonObject mine = actions.getAsJsonObject(q.userId());
        if (!mine.has(presenceId)) {
            mine.add(presenceId, obj("presence_announcement", 0, "presence_soundfile_enabled", 0,
                    "normal", obj("action", "normal", "call_first_normal", 0, "parameters", new JsonObject()),
                    "busy", obj("action", "voicemail", "call_first_busy", 0, "parameters", new JsonObject())));
        }
        JsonObject action = mine.getAsJsonObject(presenceId);
        action.addProperty("statusId", presenceId);
        return action;
    }

    /** Stores the announcement and sound file fields into a presence action; returns an error code or null. */
    static String presenceSettings(Req q, JsonObject action) {
        action.addProperty("presence_announcement", Integer.parseInt(q.optional("announcement").isEmpty() ? "0" : q.required("announcement")));
        action.addProperty("presence_soundfile_enabled", Integer.parseInt(q.optional("soundfile_enabled").isEmpty() ? "0" : q.required("soundfile_enabled")));
        if (q.optional("soundfile_id").isEmpty()) {
            if ("1".equals(q.optional("soundfile_enabled"))) return "PERSON_PRESENCE_ERROR_MISSING_SOUNDFILE_ID";
            return null;
        }
        JsonObject file = findOrNull(arr(q, "soundFiles"), "id", q.required("soundfile_id"));
        if (file == null) return "PERSON_PRESENCE_ERROR_INVALID_SOUNDFILE_ID";
        action.add("presence_soundfile", file.get("id"));
        action.add("presence_soundfile_name", file.get("description"));
        action.add("presence_soundfile_insert_date", file.get("insert_date"));
        return null;
    }

    /** Adds after the chosen queue's, answer menu's or sound file's id its name (and date), as the app reads them. */
    static void named(Req q, String section, String action, JsonObject parameters) {
        String p = section + "_";
        if (action.equals("queue")) parameters.add(p + "queue_name", find(q, "queues", "queueid", str(parameters, p + "queue_id")).get("name"));
        if (action.equals("ivr")) parameters.add(p + "ivr_name", find(q, "ivr", "id", str(parameters, p + "ivr_id")).get("title"));
        if (action.equals("soundfile")) {
            JsonObject file = find(q, "soundFiles", "id", str(parameters, p + "soundfile_id"));
            parameters.add(p + "soundfile_name", file.get("description"));
            parameters.add(p + "soundfile_insert_date", file.get("insert_date"));
        }
    }

    /** Checks one section's action and its parameter; returns an error code or null. */
    static String checkAction(Req q, String section, String action, JsonObject parameters) {
        String p = section + "_";
        switch (action) {
            case "normal":
                return null;
            case "voicemail":
                return acl(q, "voicemail_disabled") ? "PERSON_PRESENCE_ERROR_VOICEMAIL_DISABLED" : null;
            case "mainnumber":
                if (!parameters.has(p + "main_number")) return "PERSON_PRESENCE_ERROR_MISSING_MAINNUMBER";
                return findOrNull(arr(q, "mainNumbers"), "number", str(parameters, p + "main_number")) == null ? "PERSON_PRESENCE_ERROR_INVALID_MAINNUMBER" : null;
            case "queue":
                if (!parameters.has(p + "queue_id")) return "PERSON_PRESENCE_ERROR_MISSING_QUEUE_ID";
                return findOrNull(arr(q, "queues"), "queueid", str(parameters, p + "queue_id")) == null ? "PERSON_PRESENCE_ERROR_MISSING_QUEUE_ID" : null;
            case "ivr":
                return findOrNull(arr(q, "ivr"), "id", str(parameters, p + "ivr_id")) == null ? "PERSON_PRESENCE_ERROR_INVALID_IVR" : null;
            case "soundfile":
                if (!parameters.has(p + "soundfile_id")) return "PERSON_PRESENCE_ERROR_MISSING_SOUNDFILE_ID";
                return findOrNull(arr(q, "soundFiles"), "id", str(parameters, p + "soundfile_id")) == null ? "PERSON_PRESENCE_ERROR_INVALID_SOUNDFILE_ID" : null;
            case "redirect":
            case "redirectcatalog":
                String number = str(parameters, p + (action.equals("redirect") ? "redirect_number" : "redirect_catalog_number"));
                if (number.isEmpty()) return "PERSON_PRESENCE_ERROR_MISSING_REDIRECT_NUMBER";
                if (number.startsWith("+") || number.startsWith("00")) return "PERSON_PRESENCE_ERROR_INTERNATIONAL_NUMBERS_NOT_ALLOWED";
                if (!number.matches("\\d+")) return "PERSON_PRESENCE_ERROR_NOT_A_NUMBER";
                if (number.length() < 3) return "PERSON_PRESENCE_ERROR_NUMBER_TOO_SHORT";
                return number.length() > 12 ? "PERSON_PRESENCE_ERROR_NUMBER_TOO_LONG" : null;
            default:
                return "PERSON_PRESENCE_ERROR_INVALID_ACTION";
        }
    }

    /** Logs a transfer of the current call to number, naming what the number belongs to (person, contact, queue, ...). */
    static JsonObject transfer(Req q, String number) {
        q.user.remove("assistedTo");
        JsonObject byId = findOrNull(arr(q, "queues"), "queueid", number);
        if (byId != null) number = str(byId, "ext"); // the app transfers to a queue by its id
        if (!number.replaceAll("\\s", "").matches("\\+?\\d{2,15}")) return error("Not a number: " + number);
        JsonObject entry = obj("id", String.valueOf(nextId++), "name", "", "companyname", "", "number", number, "ext", "", "agent", "",
                "function", "", "favorite", 0, "type", "number", "owner", q.userId());
        for (JsonObject c : contacts(q)) {
            if (!number.equals(str(c, "mobile_number")) && !number.equals(str(c, "work_number"))) continue;
            boolean person = c.has("static_presence");
            entry = obj("id", c.get("id"), "name", str(c, "firstname") + " " + str(c, "lastname"), "function", c.get("function"),
                    "companyname", person ? q.customer().get("customer_name") : c.get("companyname"), "number", number, "ext", "",
                    "agent", person ? agent(q, number) : "", "agent_status", Integer.parseInt(statusOf(q, agent(q, number))),
                    "presence", person ? Integer.parseInt(str(c, "static_presence")) : 0, "favorite", c.get("favorite"),
                    "type", person ? "person" : c.get("is_private").getAsBoolean() ? "private" : "contact", "owner", q.userId());
        }
        JsonObject queue = findOrNull(arr(q, "queues"), "ext", number), main = findOrNull(arr(q, "mainNumbers"), "number", number);
        if (queue != null) entry = obj("id", queue.get("queueid"), "name", queue.get("name"), "number", number, "ext", number,
                "favorite", queue.get("favorite"), "type", "queue", "owner", q.userId());
        if (main != null) entry = obj("id", number, "name", main.get("ivrName"), "number", number, "ext", "",
                "favorite", main.get("favorite"), "type", "mainNumber", "owner", q.userId());
        arr(q, "transfers").add(entry);
        return ok();
    }

    static boolean mine(Req q, JsonObject conference) {
        return q.userId().equals(str(conference, "owner")) || q.userId().equals(str(conference, "coowner"))
                || member(conference, str(q.customer(), "mobilenumber")) != null;
    }

    /** A conference as the app reads it, with its counts and length in minutes. */
    static JsonObject conference(JsonObject room) {
        JsonObject c = room.deepCopy();
        List<JsonObject> members = list(room.getAsJsonArray("members"));
        c.addProperty("invited_members", filter(members, m -> m.has("invite") && m.get("invite").getAsBoolean()).size());
        c.addProperty("active_members", String.valueOf(filter(members, m -> m.has("usernum")).size()));
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long minutes = (format.parse(str(room, "date_to")).getTime() - format.parse(str(room, "date_from")).getTime()) / 60000;
            c.addProperty("duration", String.valueOf(minutes));
        } catch (java.text.ParseException e) {
            c.addProperty("duration", "");
        }
        return c;
    }

    static JsonObject room(Req q) {
        JsonObject room = find(q, "conferences", "room", q.required("room"));
        if (!mine(q, room)) throw new Fail(403, "Not your conference: " + q.required("room"));
        return room;
    }

    /** The participant called at number, or null. */
    static JsonObject member(JsonObject room, String number) {
        for (JsonObject m : list(room.getAsJsonArray("members"))) {
            if (!number.isEmpty() && (number.equals(str(m, "callerid"))
                    || (m.has("bninfo") && number.equals(str(m.getAsJsonObject("bninfo"), "number"))))) return m;
        }
        return null;
    }

    /** The participant in the meeting with the user number of the request. */
    static JsonObject inMeeting(Req q) {
        return find(room(q).getAsJsonArray("members"), "usernum", q.required("user_id"));
    }

    /** Stores the title and dates of the request into the room; returns what is wrong with them, or null. */
    static String dated(Req q, JsonObject room) {
        if (q.required("title").trim().isEmpty()) return "The conference needs a title";
        if (q.required("date_to").compareTo(q.required("date_from")) <= 0) return "The conference must end after it starts";
        for (String key : new String[]{"title", "date_from", "date_to"}) room.addProperty(key, q.required(key));
        return null;
    }

    /** Adds the room as a new conference of the user, with its own number and PIN. */
    static JsonObject created(Req q, JsonObject room) {
        String error = dated(q, room);
        if (error != null) return error(error);
        room.addProperty("room", String.valueOf(nextId++));
        room.addProperty("pin", String.valueOf(1000 + nextId % 9000));
        room.addProperty("owner", q.userId());
        arr(q, "conferences").add(room);
        return obj("error", false, "message", "", "conference", conference(room));
    }

    /** The persons of the catalog, then the company's and the user's own contacts. */
    static List<JsonObject> contacts(Req q) {
        List<JsonObject> contacts = new ArrayList<>(list(q, "internal"));
        contacts.addAll(list(q, "global"));
        contacts.addAll(list(q.user.getAsJsonArray("private")));
        return contacts;
    }

    /** The people SMS can go to: persons of the catalog (type 4) and external contacts (type 5) with a mobile number. */
    static List<JsonObject> people(Req q) {
        List<JsonObject> people = new ArrayList<>();
        for (JsonObject c : contacts(q)) {
            boolean person = c.has("static_presence");
            if (!str(c, "mobile_number").isEmpty()) people.add(obj("number", c.get("mobile_number"), "recipient", str(c, "firstname") + " "
                    + str(c, "lastname"), "type", person ? 4 : 5, "type_id", c.get("id"), "type_name", c.get(person ? "department" : "companyname")));
        }
        return people;
    }

    /** What SMS can go to: SMS groups (type 1), departments (2) and queues (3) with their size, and people. */
    static List<JsonObject> recipientChoices(Req q) {
        List<JsonObject> choices = new ArrayList<>();
        for (JsonObject g : list(q, "groups")) choices.add(choice(q, 1, g.get("id"), g.get("groupname")));
        for (JsonObject d : list(q, "departments")) choices.add(choice(q, 2, d.get("id"), d.get("department")));
        for (JsonObject u : list(q, "queues")) choices.add(choice(q, 3, u.get("queueid"), u.get("name")));
        choices.addAll(people(q));
        return choices;
    }

    static JsonObject choice(Req q, int type, JsonElement id, JsonElement name) {
        return obj("number", "", "recipient", name, "type", type, "type_id", id, "type_name", name,
                "type_count", recipientsOf(q, type, id.getAsString()).size());
    }

    /** The people behind one recipient choice. */
    static List<JsonObject> recipientsOf(Req q, int type, String typeId) {
        if (type == 1) return list(find(q, "groups", "id", typeId).getAsJsonArray("members"));
        JsonObject members = type == 3 ? find(q, "queues", "queueid", typeId).getAsJsonObject("members") : null;
        return filter(people(q), p -> {
            if (type == 4 || type == 5) return p.get("type").getAsInt() == type && typeId.equals(str(p, "type_id"));
            if (p.get("type").getAsInt() != 4) return false;
            JsonObject c = find(q, "internal", "id", str(p, "type_id"));
            return type == 2 ? typeId.equals(str(c, "department_id"))
                    : members.has(agent(q, str(c, "mobile_number"))) || members.has(agent(q, str(c, "work_number")));
        });
    }
}
