package no.gartelio.phonerobedriftsnett;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Locale;

import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.services.CalendarSynchService;
import no.gartelio.phonerobedriftsnett.services.sip.SipService;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

import timber.log.Timber;

/**
 * Holds the one logged-in customer that all screens share and starts or stops what runs for it:
 * the SIP service and the calendar sync.
 */
public class PhoneroApp extends Application {

    private Customer customer;

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.plant(new Timber.DebugTree());
        PreferencesUtils.getInstance().init(this);
        registerActivityLifecycleCallbacks(new AppLifecycleTracker(this));
    }

    /**
     * After a restart the customer saved at login is read back; null when nobody is logged in.
     */
    public Customer getCustomer() {
        if (customer == null) {
            customer = PreferencesUtils.getInstance().loadCustomer();
        }
        return customer;
    }

    public void login(Customer customer) {
        this.customer = customer;
        PreferencesUtils.getInstance().saveCustomer(customer);
        if (PreferencesUtils.getInstance().isVoipEnabled()) {
            SipService.start(this, customer.getSipuser(), customer.getSippasswd(), customer.getSiphost(),
                    customer.getSipport());
        }
        if (PreferencesUtils.getInstance().isNeedSyncWithCalendar()) {
            startCalendarSynchService();
        }
    }

    /**
     * The session id stays: a request sent just before (the forwarding switch-off on logout) still
     * runs on it, and the next login replaces it.
     */
    public void logout() {
        stopSipService();
        stopCalendarSynchService();
        PreferencesUtils.getInstance().clearUser();
        PreferencesUtils.getInstance().clearCustomer();
        customer = null;
    }

    public Locale getLocale() {
        return PreferencesUtils.getInstance().getLocale();
    }

    public void setLocale(Locale locale) {
        PreferencesUtils.getInstance().setLocale(locale);
    }

    public void startCalendarSynchService() {
        startService(new Intent(this, CalendarSynchService.class));
    }

    public void stopCalendarSynchService() {
        stopService(new Intent(this, CalendarSynchService.class));
    }

    /**
     * The SIP service is reached through its binder so that its manager unregisters before the
     * service ends. When it was not running, the bound instance has nothing to stop and ends on
     * unbind.
     */
    private void stopSipService() {
        bindService(new Intent(this, SipService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                ((SipService.LocalBinder) binder).getService().stop();
                unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, BIND_AUTO_CREATE);
    }
}
