/*
 * Hosts three message screens (history, groups and templates), switched by a bottom navigation
 * bar, each shown as a fragment under a fixed tag. onCreate reuses any fragments the
 * FragmentManager already holds under those tags, creates the missing ones, then shows the history
 * screen. Each later selection hands the chosen fragment and the previous tag to
 * ViewUtils.showFragment and stores the returned tag in lastTag. The Up button uses lastTag to
 * find the current fragment and clear its focus, and activity results are passed on to every
 * fragment.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.ui.fragments.GroupsMessageFragment;
import no.gartelio.phonerobedriftsnett.ui.fragments.HistoryMessageFragment;
import no.gartelio.phonerobedriftsnett.ui.fragments.TemplatesMessageFragment;
import no.gartelio.phonerobedriftsnett.utils.ViewUtils;

import timber.log.Timber;

public class MessageCenterActivity extends  BasePhoneServiceActivity implements BottomNavigationView.OnNavigationItemSelectedListener{

    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;

    private HistoryMessageFragment historyMessageFragment;
    private GroupsMessageFragment groupsMessageFragment;
    private TemplatesMessageFragment templatesMessageFragment;

    /**
     * Tag returned by the last showFragment call. It is null until onCreate shows the first
     * fragment, and the Up handler uses it to find the current fragment.
     */
    private String lastTag;

    /**
     * The drawer flag travels as an intent extra and is read back in onCreate.
     */
    public static void launch (final Activity activity, final boolean hasNavigationDrawer) {
        final Intent intent = new Intent (activity, MessageCenterActivity.class);
        intent.putExtra ("HAS_NAVIGATION_DRAWER_ARG", hasNavigationDrawer);
        activity.startActivity (intent);
    }


    @Override
    public void onCreate (final Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        Timber.tag (this.getClass ().getSimpleName ());

        final Intent intent = getIntent ();
        // A missing extra yields false, meaning no navigation drawer.
        setHasNavigationDrawer (intent.getBooleanExtra ("HAS_NAVIGATION_DRAWER_ARG", false));

        setContentView (R.layout.activity_message_center);
        getSupportActionBar().setDisplayHomeAsUpEnabled (true);
        getSupportActionBar().setTitle (R.string.section_13);

        // The activity handles tab selections itself, through onNavigationItemSelected.
        bottomNavigationView.setOnNavigationItemSelectedListener (this);

        // After a configuration change the FragmentManager still holds the fragments under these
        // tags, so looking them up first avoids adding a second copy of each screen.
        historyMessageFragment = (HistoryMessageFragment) getSupportFragmentManager ().findFragmentByTag ("Messages");
        if (historyMessageFragment == null) {
            historyMessageFragment = (HistoryMessageFragment)HistoryMessageFragment.newInstance ();
        }

        groupsMessageFragment = (GroupsMessageFragment) getSupportFragmentManager ().findFragmentByTag ("Groups");
        if (groupsMessageFragment == null) {
            groupsMessageFragment = (GroupsMessageFragment)GroupsMessageFragment.newInstance ();
        }

        templatesMessageFragment = (TemplatesMessageFragment) getSupportFragmentManager ().findFragmentByTag ("Templates");
        if (templatesMessageFragment == null) {
            // Unlike the other two, this fragment is built with its no-argument constructor.
            templatesMessageFragment  = new TemplatesMessageFragment ();
        }

        // Checking the messages item keeps the bar in step with the history fragment shown next;
        // lastTag is still null here, so no earlier fragment is named.
        final MenuItem firstMenuItem = bottomNavigationView.getMenu().findItem (R.id.messages_btn);
        firstMenuItem.setChecked (true);
        lastTag = ViewUtils.showFragment(getSupportFragmentManager(), historyMessageFragment,"Messages", lastTag);
        setActionBarTitle (getResources().getString (R.string.messages));
    }

    @Override
    public void onResume () {
        super.onResume();
        setScreenName ("MessageCenter");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up arrow clears focus, on whichever fragment lastTag points to; the event is
        // then still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            final Fragment frag = getSupportFragmentManager().findFragmentByTag (lastTag);
            if (frag instanceof HistoryMessageFragment)
                ((HistoryMessageFragment)frag).clearFocus();

            else if (frag instanceof GroupsMessageFragment)
                ((GroupsMessageFragment)frag).clearFocus();

            else if (frag instanceof TemplatesMessageFragment)
                ((TemplatesMessageFragment)frag).clearFocus();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        final int id = item.getItemId ();
        // Each case shows its fragment, records the new tag and retitles the action bar. Returning
        // true marks the item as selected, while an unknown id returns false and leaves the
        // selection unchanged.
        switch (id) {
            case R.id.messages_btn:
                lastTag = ViewUtils.showFragment(getSupportFragmentManager(), historyMessageFragment, "Messages", lastTag);
                setActionBarTitle (getResources().getString (R.string.messages));
                return  true;

            case R.id.groups_btn:
                lastTag = ViewUtils.showFragment(getSupportFragmentManager(), groupsMessageFragment, "Groups", lastTag);
                setActionBarTitle (getResources().getString (R.string.groups));
                return  true;

            case R.id.templates_btn:
                lastTag = ViewUtils.showFragment(getSupportFragmentManager(), templatesMessageFragment, "Templates", lastTag);
                setActionBarTitle (getResources().getString (R.string.templates));
                return  true;
        }
        return false;
    }

    private void setActionBarTitle (final String title) {
        getSupportActionBar().setTitle (title);
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult (requestCode, resultCode, data);
        // forward the call to Fragments
        for (Fragment fragment : getSupportFragmentManager ().getFragments ()) {
            fragment.onActivityResult (requestCode, resultCode, data);
        }
    }

}
