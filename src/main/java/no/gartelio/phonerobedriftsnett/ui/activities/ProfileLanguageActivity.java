/*
 * Offers Norwegian and English in a single-choice list, with the option that matches the current
 * locale checked. Tapping the checked option just closes the screen. Tapping the other one shows a
 * splash view, ticks it, asks PhoneroApp to switch the locale and closes.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnItemClick;

import java.util.ArrayList;
import java.util.Locale;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.ChoiceItem;
import no.gartelio.phonerobedriftsnett.ui.adapters.SingleChoiceAdapter;

/**
 * Activity to view and edit users language settings.
 */
public class ProfileLanguageActivity extends BaseServiceActivity {

    @BindView(R.id.list_view)
    ListView listView;

    @BindView(R.id.splash_message)
    View splashMessage;

    private SingleChoiceAdapter adapter;
    /**
     * Position checked when the screen opened, taken from the adapter, so onItemClick can tell a
     * real change from picking the same language again.
     */
    private int storedPosition;

    public static void launch(final Activity activity) {
        final Intent intent = new Intent(activity, ProfileLanguageActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_language);
        getSupportActionBar().setTitle(R.string.language);

        // Any locale with the English language counts as English, whatever its country,
        // so en_GB ticks English.
        final Locale loc = getCurrentLocale();
        final boolean isEnglish = Locale.ENGLISH.getLanguage().equals(loc.getLanguage());

        // The order of the adds fixes the positions: 0 is Norwegian and 1 is English, which the
        // switch in onItemClick relies on.
        adapter = new SingleChoiceAdapter(this, new ArrayList<ChoiceItem>() {{
            add(new ChoiceItem(getString(R.string.norsk), !isEnglish)); // Default in Norwegian.
            add(new ChoiceItem(getString(R.string.english), isEnglish));
        }});

        storedPosition = adapter.getCheckedItem();
        listView.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("ProfileLanguage");
    }

    @OnItemClick(R.id.list_view)
    void onItemClick(final int position) {
        // Current language picked again: nothing to change.
        if (position == storedPosition) {
            finish();
            return;
        }
        // The splash is made visible before the locale switch starts, while the activity is still
        // on screen.
        showSplashMessage();
        adapter.toggle(position);
        // Any position other than 0 or 1 changes no locale but still closes the screen.
        switch (position) {
            case 0: ((PhoneroApp) getApplication()).setLocale(new Locale("no")); break;
            case 1: ((PhoneroApp) getApplication()).setLocale(new Locale("en")); break;
        }
        finish();
    }

    private void showSplashMessage() {
        splashMessage.setVisibility(View.VISIBLE);
    }

}
