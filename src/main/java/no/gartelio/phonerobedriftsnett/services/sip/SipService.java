/*
 * Android service that owns at most one SipManager and gives bound clients access to it through
 * LocalBinder. Credentials arrive as intent extras and are saved to PreferencesUtils by
 * startSipManager; SipManager.start reads them back from there, so saving must come before
 * launching. A manager is created only while VoIP is enabled in preferences, either when the
 * service starts with complete extras or on demand in callTo. It is stopped when the service is
 * destroyed or its task is removed.
 */
package no.gartelio.phonerobedriftsnett.services.sip;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import no.gartelio.phonerobedriftsnett.model.SipConfig;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

import timber.log.Timber;

public class SipService extends Service {

    private static final String SIP_USER = "SIP_USER";
    private static final String SIP_PASSWORD = "SIP_PASSWORD";
    private static final String SIP_HOST = "SIP_HOST";
    private static final String SIP_PORT = "SIP_PORT";

    /**
     * Starts without extras, so onStartCommand finds no credentials and launches no manager.
     */
    public static void start(Context context) {
        context.startService(new Intent(context, SipService.class));
    }

    public static void start(Context context,
                             String user,
                             String password,
                             String host,
                             int port) {
        final Intent intent = new Intent(context, SipService.class);
        intent.putExtra(SIP_USER, user);
        intent.putExtra(SIP_PASSWORD, password);
        intent.putExtra(SIP_HOST, host);
        intent.putExtra(SIP_PORT, port);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        Timber.tag(SipService.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        stopSipManager();
        super.onDestroy();
    }

    /**
     * Binder giving clients access to this service instance.
     */
    public class LocalBinder extends Binder {
        public SipService getService() {
            return SipService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Timber.d("Service bound.");
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Timber.d("Service unbound.");
        return super.onUnbind(intent);
    }

    private final IBinder mBinder = new LocalBinder();
    private SipManager mSipManager;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.i("Starting SIP SERVICE");
        // Extras are read only when no manager exists, so a later start with new credentials is
        // ignored here. A missing port defaults to 5090.
        if (mSipManager == null) {
            // Read extras
            String sipUser = intent.getStringExtra(SIP_USER);
            String sipPassword = intent.getStringExtra(SIP_PASSWORD);
            String sipHost = intent.getStringExtra(SIP_HOST);
            int sipPort = intent.getIntExtra(SIP_PORT, 5090);

            // Check extras
            if (sipUser != null && sipPassword != null && sipHost != null) {
                startSipManager(sipUser, sipPassword, sipHost, sipPort);
            } else {
                Timber.d("Missing SIP configuration. Do not start SIP MANAGER.");
            }
        }
        // Asks the system to recreate the service after it is killed and redeliver the last
        // intent, so the credentials in its extras are read again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Timber.i("Stopping SIP SERVICE");
        // Removing the app's task stops the manager and the service itself.
        stop();
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Save the configuration and start or restart sip
     *
     * @param sipUser SIP username
     * @param sipPassword SIP password
     * @param sipHost SIP host address
     * @param sipPort SIP port
     *
     * @return True if a new sip manager was launched
     */
    public boolean startSipManager(String sipUser, String sipPassword, String sipHost, int sipPort) {
        // A Timber tag applies only to the next log call, so each entry point sets it again.
        Timber.tag(SipService.class.getSimpleName());
        boolean start = false;
        Timber.i("Starting SIP MANAGER");

        // Save data
        saveData(sipUser, sipPassword, sipHost, sipPort);

        // With VoIP disabled the credentials are still saved but nothing starts; an existing
        // manager is restarted, and this method then returns false even if the restart succeeds.
        if (PreferencesUtils.getInstance().isVoipEnabled()) {
            if (mSipManager == null) {
                start = launchSipManager();
            } else {
                mSipManager.restart();
            }
        }

        return start;
    }

    private void saveData(String sipUser, String sipPassword, String sipHost, int sipPort) {
        SipConfig sipConfig = new SipConfig(sipUser, sipPassword, sipHost, sipPort);
        PreferencesUtils.getInstance().saveSipConfiguration(sipConfig);
    }


    /**
     * Unlike stopSipManager, this also stops the service with stopSelf.
     */
    public void stop(){
        Timber.i("Stopping SIP SERVICE");
        if (mSipManager != null) {
            mSipManager.stop();
            mSipManager = null;
        }
        stopSelf();
    }

    public void stopSipManager() {
        Timber.tag(SipService.class.getSimpleName());
        Timber.i("Stopping SIP MANAGER");
        if (mSipManager != null) {
            mSipManager.stop();
            mSipManager = null;
        }
    }

    public void reloadQuality() {
        Timber.tag(SipService.class.getSimpleName());
        Timber.i("Reload quality");
        // Does nothing without a running manager; otherwise codec priorities are reassigned from
        // the current quality setting.
        if (mSipManager != null) {
            mSipManager.refreshMediaConfig();
        }
    }

    public void callTo(String dest) {
        if (PreferencesUtils.getInstance().isVoipEnabled()) {
            // A missing manager is launched on demand from the saved configuration; if that fails,
            // no call is placed.
            if (mSipManager == null) {
                Timber.w("No SIP MANAGER registered! Restarting.");
                launchSipManager();
            }
            if (mSipManager != null) {
                mSipManager.makeCall(dest);
            } else {
                Timber.e("SIP MANAGER could not be started.");
            }
        }
    }

    public boolean isInCall() {
        if (mSipManager == null) {
            return false;
        }
        return mSipManager.isInCall();
    }

    /*
        ---------------------------------------------------------------------------------------------------
        Private methods
        ---------------------------------------------------------------------------------------------------
     */

    /**
     *
     * @return true on success
     */
    private boolean launchSipManager() {
        // The field is cleared again if start fails, so callers test for null to see whether a
        // manager runs.
        Timber.i("Starting SipCore initialization");
        mSipManager = new SipManager(this);
        boolean result = mSipManager.start();
        if (!result) {
            Timber.e("SipCore initialization failed");
            mSipManager = null;
        } else {
            Timber.i("Finished SipCore initialization");
        }
        return result;
    }
}
