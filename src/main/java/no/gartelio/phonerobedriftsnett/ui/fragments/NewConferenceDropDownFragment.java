/*
 * One row of a new-conference form, set up by its "section" argument as the owner, start time or
 * end time row. Tapping the owner row opens the phone book. Tapping a time row opens a
 * TimeRangePickerDialog, and the chosen date is shown in the row and reported to the host through
 * OnTimePickerListener. The host can also push values in with updateNewOwner and updateDate, and
 * can flag the row with markTextColor. Arguments are read in onActivityCreated, so mSection stays
 * null until then. Without arguments, onResume and clicks do nothing.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Date;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.ui.activities.PhoneBookActivity;
import no.gartelio.phonerobedriftsnett.ui.dialogs.TimeRangePickerDialog;
import no.gartelio.phonerobedriftsnett.utils.DateUtils;

public class NewConferenceDropDownFragment extends BaseServiceFragment {

    @BindView(R.id.subtitle)
    TextView subtitle;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.dropdown_layout)
    LinearLayout dropdownLayout;

    @BindView(R.id.image_icon)
    ImageView headerImage;

    @BindView(R.id.indicator)
    ImageView indicatorImage;


    private OnTimePickerListener mListener;
    private String mSection;
    private Date defaultDate;
    private TimeRangePickerDialog mTimeDialog;
    /**
     * Last date chosen in the picker or passed to updateDate; it is null until then, and the
     * picker falls back to defaultDate.
     */
    public Date pickerDate;
    private Context mContext;

    public NewConferenceDropDownFragment() {

    }

    public interface OnTimePickerListener {
        void onDatePicker(String section, Date date);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The listener is optional; when the host does not implement it, picked dates only update
        // this row.
        if (context instanceof OnTimePickerListener) {
            mListener = (OnTimePickerListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_conference_drop_down, container, false);
        ButterKnife.bind(this, view);
        // The subtitle starts hidden; only the start and end sections, or later updates, make it
        // visible.
        subtitle.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // A section other than owner, start or end matches no case and leaves the layout's default
        // text and images in place.
        this.mSection = args.getString("section");
        // For start and end this date is formatted straight into the title, and it seeds the
        // picker until pickerDate is set.
        this.defaultDate = (Date) args.getSerializable("defaultDate");
        switch (mSection) {
            case "owner":
                subtitle.setVisibility(View.GONE);
                title.setText(getResources().getString(R.string.conference_owner));
                headerImage.setBackground(getResources().getDrawable(R.drawable.round_gray));
                headerImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_internal));
                headerImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
                indicatorImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_forward));
                break;
            case "start":
                subtitle.setVisibility(View.VISIBLE);
                title.setText(DateUtils.getLongDate(mContext, defaultDate));
                subtitle.setText(getResources().getString(R.string.start_time));
                break;
            case "end":
                subtitle.setVisibility(View.VISIBLE);
                title.setText(DateUtils.getLongDate(mContext, defaultDate));
                subtitle.setText(getResources().getString(R.string.end_time));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mSection == null) {
            return;
        }

        switch (mSection) {
            case "owner":
                // Reports a different screen name for each section; an unknown section reports
                // none.
                setScreenName("PhoneConferenceOwner");
                break;
            case "start":
                setScreenName("PhoneConferenceStartTime");
                break;
            case "end":
                setScreenName("PhoneConferenceEndTime");
                break;
        }
    }

    @OnClick(R.id.title_dropdown)
    void changeOwner() {
        if (mSection == null) {
            return;
        }
        switch (mSection) {
            case "owner":
                // Opens the phone book with the choose-owner title; this row changes only when
                // updateNewOwner is called.
                PhoneBookActivity.launch(getActivity(), getString(R.string.choose_owner),  false, false);
                break;
            case "start":
            case "end":
                setMeetingTime(mSection);
                break;
        }
    }

    private void setMeetingTime(final String type) {
        // Any type other than "start" gets the end-time title.
        int timePickerTitle = type.equals("start") ? R.string.start_time : R.string.end_time;
        mTimeDialog = new TimeRangePickerDialog(mContext, timePickerTitle,
                pickerDate == null ? defaultDate : pickerDate, new TimeRangePickerDialog.OnDateTimeSetListener() {
            @Override
            public void onDateTimeSet(String serverFormat, String timeDisplayText) {
                subtitle.setVisibility(View.VISIBLE);
                // The subtitle shows the picker's title label, so a start row reads start_time
                // under the chosen date.
                subtitle.setText(timePickerTitle);
                // The picker returns a server-format string; it is parsed back into a Date, which
                // is then shown and sent to the listener together with this row's section.
                pickerDate = DateUtils.parseFromServerFormat2(serverFormat);
                title.setText(DateUtils.getLongDate(mContext, pickerDate));
                if (mListener != null) {
                    mListener.onDatePicker(mSection, pickerDate);
                }
            }

            // Cancelling leaves pickerDate, the title and the listener unchanged.
            @Override
            public void onCancel() {
            }
        });
        mTimeDialog.show();
    }

    public void updateNewOwner(String newOwnerName) {
        // Unlike the initial owner layout, this shows the subtitle with the owner label under the
        // new name.
        subtitle.setVisibility(View.VISIBLE);
        title.setText(newOwnerName);
        subtitle.setText(R.string.conference_owner);
    }

    public void updateDate(Date newDate) {
        // Stored so the next picker opens at this date; the listener is not notified.
        this.pickerDate = newDate;
        title.setText(DateUtils.getLongDate(mContext, newDate));
    }

    public void markTextColor(boolean isError) {
        // Errors colour both texts with core_color; otherwise both go back to normal_text.
        if (isError) {
            title.setTextColor(getResources().getColor(R.color.core_color));
            subtitle.setTextColor(getResources().getColor(R.color.core_color));
        } else {
            title.setTextColor(getResources().getColor(R.color.normal_text));
            subtitle.setTextColor(getResources().getColor(R.color.normal_text));
        }
    }

}
