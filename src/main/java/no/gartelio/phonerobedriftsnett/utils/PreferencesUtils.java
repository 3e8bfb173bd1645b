/*
 * Keeps the app's settings, login data and dashboard layout in one private preference file,
 * reached through a process-wide singleton. getInstance builds the instance and a shared
 * polymorphic Gson. init must then be called with a Context before any other method, because every
 * accessor except setSessionId with an empty ID first runs checkState. Flags and numbers are
 * stored directly, while objects and lists are stored as JSON strings and read back with a
 * fallback to null, a default object or an empty list. Corrupt JSON for the user, last user,
 * customer, shortcut or action entries triggers handleJsonError, which wipes the whole file rather
 * than the one bad key.
 */
package no.gartelio.phonerobedriftsnett.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import no.gartelio.phonerobedriftsnett.model.ActionRowEntry;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.DashboardAction;
import no.gartelio.phonerobedriftsnett.model.DashboardAvailableStatus;
import no.gartelio.phonerobedriftsnett.model.DashboardDisplayNumber;
import no.gartelio.phonerobedriftsnett.model.DashboardExpandableChildItem;
import no.gartelio.phonerobedriftsnett.model.DashboardInOutQueue;
import no.gartelio.phonerobedriftsnett.model.DashboardInOutQueueNew;
import no.gartelio.phonerobedriftsnett.model.QualityConfiguration;
import no.gartelio.phonerobedriftsnett.model.QueueConfiguration;
import no.gartelio.phonerobedriftsnett.model.SipConfig;
import no.gartelio.phonerobedriftsnett.model.User;

import timber.log.Timber;

public class PreferencesUtils {
    /**
     * File name handed to getSharedPreferences. The key strings below must keep their exact
     * values, spaces included, or data saved earlier will no longer be found.
     */
    private static final String PREFS_NAME = "phonero_preferences";

    private static final String VOIP_SUPPORTED = "voip_supported";
    private static final String FORWARDING_ENABLED = "forwarding_enabled";
    private static final String USE_RECEIVER_LOOKUP = "use_receiver_lookup";

    private static final String NEED_SYNC_WITH_CALENDAR = "need_sync_with_calendar";
    private static final String SYNC_PRIVATE_APPOINTMENTS = "sync_private_appointments";
    private static final String SYNC_AVAILABLE_APPOINTMENTS = "sync_available_appointments";
    private static final String SYNC_CALENDAR_LIST = "sync_calendar_list";

    private static final String LOCALE = "LOCALE";

    private static final String USER_FIELD = "user";
    private static final String LAST_LOGIN_USER = "early logged in user";
    private static final String CUSTOMER_FIELD = "customer.json";

    private static final String DEFAULT_TRANSFER_METHOD = "DEFAULT_TRANSFER_METHOD";

    private static final String SESSION_ID = "session_id";

    private static final String SIP_USER = "SIP_USER";
    private static final String SIP_PASSWORD = "SIP_PASSWORD";
    private static final String SIP_HOST = "SIP_HOST";
    private static final String SIP_PORT = "SIP_PORT";

    private static final String QUALITY_CONFIGURATION = "QUALITY_CONFIGURATION";
    private static final String QUEUE_CONFIGURATION = "QUEUE_CONFIGURATION";
    private static final String SHORTCUT_CONFIGURATION = "shortcuts";

    private static final String ALL_ACTION_CONFIGURATION = "all actions";
    private static final String PRESENT_ACTION_CONFIGURATION = "present actions";
    private static final String ACTION_POSITION = "action position";

    /**
     * Created lazily and shared by every caller. typeGson is the only Gson here that knows the
     * DashboardAction subtypes; the other entries are read and written with a plain Gson.
     */
    private static PreferencesUtils sInstance;
    private static Gson typeGson;
    private static RuntimeTypeAdapterFactory<DashboardAction> adapterFactory;

    /**
     * Null until init runs, which is how checkState detects use before init.
     */
    private SharedPreferences sharedPreferences;

    public static PreferencesUtils getInstance() {
        if (sInstance == null) {
            sInstance = new PreferencesUtils();
        }
        // The factory must exist before typeGson is built below, because the builder registers it.
        // It writes a "type" property holding the registered label, so JSON with
        // "type":"DashboardDisplayNumber" is read back as a DashboardDisplayNumber rather than as
        // the DashboardAction base type.
        if (adapterFactory == null) {
            adapterFactory = RuntimeTypeAdapterFactory
                    .of(DashboardAction.class, "type")
                    .registerSubtype(DashboardAvailableStatus.class, "DashboardAvailableStatus")
                    .registerSubtype(DashboardDisplayNumber.class, "DashboardDisplayNumber")
                    .registerSubtype(DashboardInOutQueue.class, "DashboardInOutQueue")
                    .registerSubtype(DashboardInOutQueueNew.class, "DashboardInOutQueueNew");
        }
        if (typeGson == null) {
            typeGson = new GsonBuilder()
                    .registerTypeAdapterFactory(adapterFactory)
                    .create();
        }

        // Returns the same instance on every call. It is unusable until init has been called on
        // it.
        return sInstance;
    }

    private PreferencesUtils() {
    }

    /**
     * Must run before any other instance method. Calling it again replaces the wrapper with a new
     * one over the same file.
     */
    public void init(Context context) {
        this.sharedPreferences = new ObscuredSharedPreferences(context,
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
    }

    /**
     * Removes every key, including the session ID, the SIP settings and the dashboard layout.
     * handleJsonError relies on this.
     */
    public void clear() {
        checkState();
        sharedPreferences.edit().clear().apply();
    }

    private void checkState() {
        if (sharedPreferences == null) {
            throw new IllegalStateException("Use init method before");
        }
    }

    public void saveUser(User user) {
        checkState();
        String json = new Gson().toJson(user);
        sharedPreferences.edit().putString(USER_FIELD, json).apply();
    }

    public User getUser() {
        checkState();
        String json = sharedPreferences.getString(USER_FIELD, null);
        User result = null;
        if (json != null) {
            // If parsing fails, all preferences are wiped and result stays null, so the caller
            // sees no user at all.
            try {
                result = new Gson().fromJson(json, User.class);
            } catch (Exception e) {
                handleJsonError("user", e.getMessage());
            }
        }
        return result;
    }

    public void clearUser() {
        checkState();
        sharedPreferences.edit().remove(USER_FIELD).apply();
    }

    public Locale getLocale() {
        checkState();
        // The "no" default covers an absent key. The null branch handles getString returning null
        // anyway and writes "no" back, so later reads find a value.
        String locale = sharedPreferences.getString(LOCALE, "no");
        if (locale == null) {
            Timber.e("Stored locale == null! Use default: no");
            Locale l = new Locale("no");
            setLocale(l);
            return l;
        }
        // This reverses Locale.toString. With a limit of 3, any further underscores stay in the
        // variant. For example, "nb_NO" gives two parts and Locale("nb","NO"), while "no" gives
        // one part and reaches the last return.
        String[] parts = locale.split("_", 3);
        if (parts.length == 3) {
            return new Locale(parts[0], parts[1], parts[2]);
        }
        if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(locale);
    }

    public void setLocale(Locale locale) {
        checkState();
        // Stored in the form Locale.toString produces, such as "en_US", which getLocale splits on
        // underscores.
        sharedPreferences.edit().putString(LOCALE, locale.toString()).apply();
    }

    public void setVoipEnabled(boolean enable) {
        checkState();
        sharedPreferences.edit().putBoolean(VOIP_SUPPORTED, enable).apply();
    }

    public boolean isVoipEnabled() {
        checkState();
        return sharedPreferences.getBoolean(VOIP_SUPPORTED, false);
    }

    public void setForwardingEnabled(boolean enable) {
        checkState();
        sharedPreferences.edit().putBoolean(FORWARDING_ENABLED, enable).apply();
    }

    public boolean isForwardingEnabled() {
        checkState();
        return sharedPreferences.getBoolean(FORWARDING_ENABLED, false);
    }

    /**
     * The getter and the setter share one name and differ only by the boolean parameter.
     */
    public boolean useReceiverLookup() {
        checkState();
        return sharedPreferences.getBoolean(USE_RECEIVER_LOOKUP, false);
    }

    public void useReceiverLookup(boolean enable) {
        checkState();
        sharedPreferences.edit().putBoolean(USE_RECEIVER_LOOKUP, enable).apply();
    }

    public String getSessionId() {
        checkState();
        return sharedPreferences.getString(SESSION_ID, null);
    }

    public void setSessionId(String sessionId) {
        // A null or empty ID is dropped silently and any older stored ID is kept. checkState is
        // skipped in that case, so no exception is thrown even before init.
        if (!TextUtils.isEmpty(sessionId)) {
            checkState();
            sharedPreferences.edit().putString(SESSION_ID, sessionId).apply();
        }
    }

    public void clearSessionId() {
        checkState();
        sharedPreferences.edit().remove(SESSION_ID).apply();
    }

    public void setNeedSyncWithCalendar(boolean flag) {
        checkState();
        sharedPreferences.edit().putBoolean(NEED_SYNC_WITH_CALENDAR, flag).apply();
    }

    public boolean isNeedSyncWithCalendar() {
        checkState();
        return sharedPreferences.getBoolean(NEED_SYNC_WITH_CALENDAR, false);
    }

    public void setSyncPrivateAppointments(boolean flag) {
        checkState();
        sharedPreferences.edit().putBoolean(SYNC_PRIVATE_APPOINTMENTS, flag).apply();
    }

    public boolean getSyncPrivateAppointments() {
        checkState();
        return sharedPreferences.getBoolean(SYNC_PRIVATE_APPOINTMENTS, false);
    }

    public void setSyncAvailableAppointments(boolean flag) {
        checkState();
        sharedPreferences.edit().putBoolean(SYNC_AVAILABLE_APPOINTMENTS, flag).apply();
    }

    public boolean getSyncAvailableAppointments() {
        checkState();
        return sharedPreferences.getBoolean(SYNC_AVAILABLE_APPOINTMENTS, false);
    }

    public void setSyncCalendarList(List<Long> calendarIds) {
        checkState();
        // A null list is written as the JSON text "null", which reads back as null and therefore
        // as an empty list.
        sharedPreferences.edit().putString(SYNC_CALENDAR_LIST, new Gson().toJson(calendarIds)).apply();
    }

    public List<Long> getSyncCalendarList() {
        checkState();
        List<Long> selectedCalendarIds = new ArrayList<>();
        Type type = new TypeToken<List<Long>>() {
        }.getType();
        try {
            List<Long> stored = new Gson().fromJson(sharedPreferences.getString(SYNC_CALENDAR_LIST, ""), type);
            // Nothing stored yet parses to null; keep the empty list then
            if (stored != null) {
                selectedCalendarIds = stored;
            }
        } catch (Exception exc) {
            Timber.e(exc);
        }

        return selectedCalendarIds;
    }


    public SipConfig getSipConfiguration() {
        checkState();
        SipConfig sipConfig = null;
        String host = sharedPreferences.getString(SIP_HOST, null);
        // The host alone decides whether a config exists. User and password may still be null, and
        // the port falls back to 0.
        if (host != null) {
            sipConfig = new SipConfig(
                    sharedPreferences.getString(SIP_USER, null),
                    sharedPreferences.getString(SIP_PASSWORD, null),
                    host,
                    sharedPreferences.getInt(SIP_PORT, 0)
            );
        }
        return sipConfig;
    }

    public void saveSipConfiguration(SipConfig config) {
        checkState();
        // All four keys go through one editor, so they are applied together.
        sharedPreferences.edit()
                .putString(SIP_USER, config.getSipUser())
                .putString(SIP_PASSWORD, config.getSipPassword())
                .putString(SIP_HOST, config.getSipHost())
                .putInt(SIP_PORT, config.getSipPort())
                .apply();
    }

    public void saveQualityConfiguration(QualityConfiguration configuration) {
        checkState();
        sharedPreferences.edit().putString(QUALITY_CONFIGURATION, new Gson().toJson(configuration)).apply();
    }

    public QualityConfiguration getQualityConfiguration() {
        checkState();
        String json = sharedPreferences.getString(QUALITY_CONFIGURATION, null);
        QualityConfiguration conf = null;
        if (json != null) {
            // There is no try here, so malformed JSON throws to the caller instead of clearing
            // preferences.
            conf = new Gson().fromJson(json, QualityConfiguration.class);
        }
        return conf;
    }


    public void saveCustomer(Customer customer) {
        checkState();
        // A null customer is ignored and the previously stored one is kept; only clearCustomer
        // removes it.
        if (customer != null) {
            sharedPreferences.edit().putString(CUSTOMER_FIELD, new Gson().toJson(customer)).apply();
        }
    }

    public Customer loadCustomer() {
        checkState();
        String json = sharedPreferences.getString(CUSTOMER_FIELD, null);
        if (json != null) {
            Customer result = null;
            try {
                result = new Gson().fromJson(json, Customer.class);
            } catch (Exception e) {
                handleJsonError("customer", e.getMessage());
            }
            return result;
        } else {
            Timber.i("No customer data stored.");
            return null;
        }
    }

    public void clearCustomer() {
        checkState();
        sharedPreferences.edit().remove(CUSTOMER_FIELD).apply();
    }

    public int getDefaultTransferMethod() {
        checkState();
        return sharedPreferences.getInt(DEFAULT_TRANSFER_METHOD, 0);
    }

    public void setDefaultTransferMethod(int transferMethod) {
        checkState();
        sharedPreferences.edit().putInt(DEFAULT_TRANSFER_METHOD, transferMethod).apply();
    }

    public void saveQueueConfiguration(QueueConfiguration queueConfiguration) {
        checkState();
        sharedPreferences.edit().putString(QUEUE_CONFIGURATION, new Gson().toJson(queueConfiguration)).apply();
    }

    public QueueConfiguration getQueueConfiguration() {
        checkState();
        String json = sharedPreferences.getString(QUEUE_CONFIGURATION, null);
        QueueConfiguration qc = null;
        // Only JsonSyntaxException is caught. The broken entry is replaced by a default
        // QueueConfiguration, which is written back so the next read parses; other keys are left
        // alone.
        if (json != null) {
            try {
                qc = new Gson().fromJson(json, QueueConfiguration.class);
            } catch (JsonSyntaxException e) {
                Timber.e("Fault in stored queue configuration data: %s\n%s", json, e.getMessage());
                qc = new QueueConfiguration();
                saveQueueConfiguration(qc);
            }
        } else {
            // When nothing is stored, a new default is returned without being saved.
            qc = new QueueConfiguration();
        }

        return qc;
    }

    public void saveShortcutConfiguration(List<ActionRowEntry> shortcuts) {
        checkState();
        // typeGson is used so that any DashboardAction values inside are written with their "type"
        // label. The getter must read with the same Gson to rebuild the subclasses.
        sharedPreferences.edit().putString(SHORTCUT_CONFIGURATION, typeGson.toJson(shortcuts)).apply();
    }

    public List<ActionRowEntry> getShortcutConfiguration() {
        checkState();
        String json = sharedPreferences.getString(SHORTCUT_CONFIGURATION, null);
        List<ActionRowEntry> result = null;
        if (json != null) {
            try {
                // The TypeToken keeps the generic element type, which List.class alone would lose.
                // Without it, Gson would build maps instead of ActionRowEntry objects.
                Type t = new TypeToken<List<ActionRowEntry>>() {
                }.getType();
                result = typeGson.fromJson(json, t);
            } catch (Exception e) {
                handleJsonError("Shortcut", e.getMessage());
            }
        }

        return result;
    }

    public void clearShortcutConfiguration() {
        checkState();
        sharedPreferences.edit().remove(SHORTCUT_CONFIGURATION).apply();
    }

    public void saveActionConfiguration(ArrayList<Pair<ActionRowEntry, List<DashboardExpandableChildItem>>> allActions) {
        checkState();
        // Stored under the "present actions" key. saveEditActionConfiguration uses the separate
        // "all actions" key, so the two lists never overwrite each other.
        sharedPreferences.edit().putString(PRESENT_ACTION_CONFIGURATION, typeGson.toJson(allActions)).apply();
    }

    public ArrayList<Pair<ActionRowEntry, List<DashboardExpandableChildItem>>> getActionConfiguration() {
        checkState();
        String json = sharedPreferences.getString(PRESENT_ACTION_CONFIGURATION, null);
        ArrayList<Pair<ActionRowEntry, List<DashboardExpandableChildItem>>> result = null;
        if (json != null) {
            try {
                Type t = new TypeToken<ArrayList<Pair<ActionRowEntry, List<DashboardExpandableChildItem>>>>() {
                }.getType();
                // Null when nothing is stored, or when the JSON was corrupt, in which case all
                // preferences have just been cleared.
                result = typeGson.fromJson(json, t);
            } catch (Exception e) {
                handleJsonError("Action", e.getMessage());
            }
        }

        return result;
    }

    public void clearActionConfiguration() {
        checkState();
        sharedPreferences.edit().remove(PRESENT_ACTION_CONFIGURATION).apply();
    }

    public void saveEditActionConfiguration(ArrayList<Pair<ActionRowEntry, List<DashboardExpandableChildItem>>> allActions) {
        checkState();
        // Stored under the "all actions" key, read by getEditActionConfiguration with the same
        // typeGson.
        sharedPreferences.edit().putString(ALL_ACTION_CONFIGURATION, typeGson.toJson(allActions)).apply();
    }

    public ArrayList<Pair<ActionRowEntry, List<DashboardExpandableChildItem>>> getEditActionConfiguration() {
        checkState();
        String json = sharedPreferences.getString(ALL_ACTION_CONFIGURATION, null);
        ArrayList<Pair<ActionRowEntry, List<DashboardExpandableChildItem>>> result = null;
        if (json != null) {
            try {
                Type t = new TypeToken<ArrayList<Pair<ActionRowEntry, List<DashboardExpandableChildItem>>>>() {
                }.getType();
                result = typeGson.fromJson(json, t);
            } catch (Exception e) {
                handleJsonError("Action", e.getMessage());
            }
        }

        return result;
    }

    public void clearEditActionConfiguration() {
        checkState();
        sharedPreferences.edit().remove(ALL_ACTION_CONFIGURATION).apply();
    }

    public void saveDashboardActionPosition(int pos) {
        checkState();
        sharedPreferences.edit().putInt(ACTION_POSITION, pos).apply();
    }

    public int getDashboardActionPosition() {
        checkState();
        // Returns 0 when no position has been saved or after clearDashboardActionPosition.
        return sharedPreferences.getInt(ACTION_POSITION, 0);
    }

    public void clearDashboardActionPosition() {
        checkState();
        sharedPreferences.edit().remove(ACTION_POSITION).apply();
    }

    /**
     * Stores the last logged in user separately from the current user.
     * @param user The latest user data asserted
     */
    public void saveLastUser(User user) {
        checkState();
        // Kept under its own key, so clearUser leaves it intact; only clearLastUser, clear or a
        // corruption wipe removes it.
        String json = new Gson().toJson(user);
        sharedPreferences.edit().putString(LAST_LOGIN_USER, json).apply();
    }

    public User getLastUser() {
        checkState();
        String json = sharedPreferences.getString(LAST_LOGIN_USER, null);
        User result = null;
        if (json != null) {
            try {
                // A corrupt last user wipes all preferences too, the current user included.
                result = new Gson().fromJson(json, User.class);
            } catch (Exception e) {
                handleJsonError("user", e.getMessage());
            }
        }
        return result;
    }

    public void clearLastUser() {
        checkState();
        sharedPreferences.edit().remove(LAST_LOGIN_USER).apply();
    }

    /**
     * When corrupt preference data is discovered, this method will simply
     * clear _all_ preferences.
     */
    private void handleJsonError(String dataName, String info) {
        // Because the whole file is cleared, one bad entry also drops the session ID, the SIP
        // settings and the dashboard layout. The calling getter then returns null.
        Timber.e("Stored %s data seems to be corrupted: %s", dataName, info);
        clear();
    }
}
