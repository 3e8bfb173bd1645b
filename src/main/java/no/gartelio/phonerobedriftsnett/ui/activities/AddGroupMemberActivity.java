/*
 * Screen for adding members to an SMS group, with two radio buttons that switch between a fragment
 * for entering a number and one for searching. The group comes from the launching intent and is
 * handed to both fragments. Members picked in a fragment come back through the OnItemCheckListener
 * callback addMembers, which returns them to the caller and finishes the screen. The interface's
 * other callbacks do nothing here.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.interfaces.OnItemCheckListener;
import no.gartelio.phonerobedriftsnett.model.ActionType;
import no.gartelio.phonerobedriftsnett.model.Contact;
import no.gartelio.phonerobedriftsnett.model.DirectoryLookup;
import no.gartelio.phonerobedriftsnett.model.MainNumber;
import no.gartelio.phonerobedriftsnett.model.PhoneContact;
import no.gartelio.phonerobedriftsnett.model.Queue;
import no.gartelio.phonerobedriftsnett.model.SmsGroup;
import no.gartelio.phonerobedriftsnett.model.SmsGroupMember;
import no.gartelio.phonerobedriftsnett.ui.fragments.GroupMemberAddNumberFragment;
import no.gartelio.phonerobedriftsnett.ui.fragments.GroupMemberAddSearchFragment;
import no.gartelio.phonerobedriftsnett.utils.ViewUtils;

import timber.log.Timber;

public class AddGroupMemberActivity extends BaseServiceActivity implements OnItemCheckListener {
    public static final String GROUP_ARG = "GROUP_ARG";
    public static final int REQUEST_CODE = 3098;

    /**
     * Tag of the fragment now on screen. Each showFragment call receives the previous tag and
     * returns the new one, so this field must be updated on every switch.
     */
    private String lastTag;

    @BindView(R.id.radio_choice)
    RadioGroup radioChoice;

    @BindView(R.id.radio_btn1)
    RadioButton radioBtn1;

    @BindView(R.id.radio_btn2)
    RadioButton radioBtn2;

    private SmsGroup mGroup;

    private GroupMemberAddNumberFragment addNewNumberFragment;
    private GroupMemberAddSearchFragment addSearchNumberFragment;

    public static void launch(Activity activity, SmsGroup group) {
        Intent intent = new Intent(activity, AddGroupMemberActivity.class);
        intent.putExtra("SELECTED_GROUP_ARG", group);
        activity.startActivityForResult(intent, AddGroupMemberActivity.REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Timber.tag(this.getClass().getSimpleName());
        setContentView(R.layout.activity_operate_contacts);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.add_group_member_text);

        // Read under the same key that launch writes, SELECTED_GROUP_ARG.
        mGroup = (SmsGroup) getIntent().getSerializableExtra("SELECTED_GROUP_ARG");

        // Both fragments are built once here and reused on every switch rather than recreated.
        addNewNumberFragment = (GroupMemberAddNumberFragment) GroupMemberAddNumberFragment.newInstance(mGroup);
        addSearchNumberFragment = (GroupMemberAddSearchFragment) GroupMemberAddSearchFragment.newInstance(mGroup);

        // The first radio button starts checked, matching the number fragment shown below.
        radioChoice.check(R.id.radio_btn1);
        radioBtn1.setText(R.string.add_new_number_tab);
        radioBtn2.setText(R.string.add_search_number_tab);

        lastTag = ViewUtils.showFragment(getSupportFragmentManager(), addNewNumberFragment, "addNumber", lastTag);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        setScreenName("SmsGroupMemberAdd");
    }

    @OnClick({R.id.radio_btn1, R.id.radio_btn2})
    void subButtonClicked(View view) {
        switch (view.getId()) {
            case R.id.radio_btn1: {
                lastTag = ViewUtils.showFragment(getSupportFragmentManager(), addNewNumberFragment, "addNumber", lastTag);
                break;
            }
            case R.id.radio_btn2: {
                lastTag = ViewUtils.showFragment(getSupportFragmentManager(), addSearchNumberFragment, "searchNumber", lastTag);
                break;
            }
        }
    }

    @Override
    public void addMembers(List<SmsGroupMember> data) {
        Intent intent = new Intent();
        // The list is cast to Serializable to use that putExtra overload, so its runtime class
        // must be serializable. The caller reads it under GROUP_MEMBERS_ARG.
        intent.putExtra("GROUP_MEMBERS_ARG", (Serializable) data);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * This screen acts only on addMembers, so this callback and the ones below are empty.
     */
    @Override
    public void openQueue(Queue queue, ActionType actionType)
    {

    }

    @Override
    public void openMainNumber(MainNumber mainNumber, ActionType actionType)
    {

    }

    @Override
    public void applyContact(Contact contact, ActionType actionType)
    {

    }

    @Override
    public void applyDirectoryLookup(DirectoryLookup directoryLookup)
    {

    }

    @Override
    public void applyPhoneContact(PhoneContact phoneContact)
    {

    }
}
