/*
 * Base activity that applies the app's chosen locale when created. On resume, it recreates itself
 * if the app's locale has changed in the meantime, so subclasses show text in the current
 * language.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import no.gartelio.phonerobedriftsnett.PhoneroApp;

public class BaseLanguageActivity extends AppCompatActivity {

    private Locale currentLocale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentLocale = ((PhoneroApp) getApplication()).getLocale();
        updateLocale(currentLocale);
    }

    public Locale getCurrentLocale() {
        return currentLocale;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Locale newLocale = ((PhoneroApp) getApplication()).getLocale();
        // Compares against the locale captured in onCreate. recreate runs onCreate again, and that
        // call applies the new locale.
        if (!newLocale.equals(currentLocale)) {
            currentLocale = newLocale;
            recreate();
        }
    }

    private void updateLocale(Locale locale) {
        // Changes the process-wide default locale as well as this activity's resources.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }

}
