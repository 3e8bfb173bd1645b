/*
 * Shows a dialog with date and time pickers, and optionally a message box, and reports the chosen
 * moment to an OnDateTimeSetListener as a "yyyy-MM-dd HH:mm:ss" string. The three constructors
 * share setup: set the layout, bind views, set the title, put the time picker in 24-hour mode and
 * set the default locale from the preferences. Those given a Date preset both pickers from it and
 * block past dates. OK leads to applyDates, which dismisses the dialog and builds the string;
 * cancel calls onCancel.
 */
package no.gartelio.phonerobedriftsnett.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.ui.views.MaxLengthTextWatcher;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

public class TimeRangePickerDialog extends Dialog {
    /**
     * Character limit passed to MaxLengthTextWatcher for the message box.
     */
    public static final int MAX_AVAILABILITY_MESSAGE_LENGTH = 100;

    // Replaces every character that cannot be encoded in ISO-8859-1 with "?"
    public static InputFilter ISO_8859_1_InputFILTER = (source, start, end, dest, dstart, dend) -> {
        CharsetEncoder asciiEncoder = Charset.forName("ISO_8859_1").newEncoder();

        // A SpannableStringBuilder is edited in place, which keeps its spans, and the same object
        // is returned; each swap is one char for one char, so the indexes stay valid.
        if (source instanceof SpannableStringBuilder) {
            SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder)source;
            for (int i = end-1; i >= start; i--) {
                char currentChar = source.charAt(i);

                if (!asciiEncoder.canEncode(currentChar)) {
                    sourceAsSpannableBuilder.replace(i, i+1, "?");
                }
            }
            return source;
        }

        // Other sources are copied into a plain String with "?" for each char that cannot be
        // encoded: "aé€" becomes "aé?", since é is in ISO-8859-1 and € is not.
        StringBuilder filteredStringBuilder = new StringBuilder();
        for (int i = start; i < end; i++) {
            char currentChar = source.charAt(i);

            if (asciiEncoder.canEncode(currentChar)) {
                filteredStringBuilder.append(currentChar);
            }else{
                filteredStringBuilder.append("?");
            }
        }

        return filteredStringBuilder.toString();
    };
    @BindView(R.id.time_picker)
    TimePicker timePicker;
    @BindView(R.id.date_picker)
    DatePicker datePicker;
    @BindView(R.id.message_field)
    FrameLayout messageField;
    @BindView(R.id.message)
    EditText messageText;
    @BindView(R.id.title)
    TextView title;

    /**
     * May be null; the dialog then closes without reporting anything.
     */
    private OnDateTimeSetListener listener;

    public TimeRangePickerDialog(Context context, int titleRes, OnDateTimeSetListener listener) {
        super(context, R.style.Theme_Dialog);
        setContentView(R.layout.dialog_date_time_picker);
        // Binding must follow setContentView, because the views are looked up in the decor view.
        ButterKnife.bind(this, getWindow().getDecorView());
        // With the message box hidden, applyDates passes a null message.
        messageField.setVisibility(View.GONE);
        title.setText(titleRes);
        this.listener = listener;
        timePicker.setIs24HourView(true);
        // Locale.setDefault changes the locale for the whole process, including every
        // SimpleDateFormat made without an explicit locale.
        Locale.setDefault(PreferencesUtils.getInstance().getLocale());
    }
    public TimeRangePickerDialog(Context context, int titleRes, Date date, OnDateTimeSetListener listener) {
        super(context, R.style.Theme_Dialog);
        setContentView(R.layout.dialog_date_time_picker);
        ButterKnife.bind(this, getWindow().getDecorView());
        messageField.setVisibility(View.GONE);
        title.setText(titleRes);
        this.listener = listener;
        timePicker.setIs24HourView(true);
        Locale.setDefault(PreferencesUtils.getInstance().getLocale());
        // With a null date, the pickers keep their own starting values and no minimum date is set.
        if (date != null){
            SimpleDateFormat defaultFormat1 = new SimpleDateFormat("yyyy");
            SimpleDateFormat defaultFormat2 = new SimpleDateFormat("MM");
            SimpleDateFormat defaultFormat3 = new SimpleDateFormat("dd");
            SimpleDateFormat defaultFormat4 = new SimpleDateFormat("HH");
            SimpleDateFormat defaultFormat5 = new SimpleDateFormat("mm");
            // "MM" gives 1-based months while DatePicker counts from 0, so March ("03") becomes 2;
            // the change listener does nothing.
            datePicker.init(Integer.parseInt(defaultFormat1.format(date)), Integer.parseInt(defaultFormat2.format(date))-1, Integer.parseInt(defaultFormat3.format(date)), (picker, year, monthOfYear, dayOfMonth) -> {
            });
            // The minimum is set 10 seconds before now so that today stays selectable.
            datePicker.setMinDate(System.currentTimeMillis()-10000);
            timePicker.setCurrentHour(Integer.parseInt(defaultFormat4.format(date)));
            timePicker.setCurrentMinute(Integer.parseInt(defaultFormat5.format(date)));
        }
    }

    /**
     * Here the title is a String, joined with the expire_text resource by a space.
     */
    public TimeRangePickerDialog(Context context, String titleRes, Date date, String message, boolean showMessageField, OnDateTimeSetListener listener) {
        super(context, R.style.Theme_Dialog);
        setContentView(R.layout.dialog_date_time_picker);
        ButterKnife.bind(this, getWindow().getDecorView());
        // When the field is shown, message must not be null, since its length is read.
        if (!showMessageField) {
            messageField.setVisibility(View.GONE);
        } else if (message.length() > 0) {
            messageText.setText(message);
        }
        title.setText(titleRes + " " + getContext().getResources().getString(R.string.expire_text));
        this.listener = listener;
        timePicker.setIs24HourView(true);
        Locale.setDefault(PreferencesUtils.getInstance().getLocale());
        if (date != null){
            SimpleDateFormat defaultFormat1 = new SimpleDateFormat("yyyy");
            SimpleDateFormat defaultFormat2 = new SimpleDateFormat("MM");
            SimpleDateFormat defaultFormat3 = new SimpleDateFormat("dd");
            SimpleDateFormat defaultFormat4 = new SimpleDateFormat("HH");
            SimpleDateFormat defaultFormat5 = new SimpleDateFormat("mm");
            datePicker.init(Integer.parseInt(defaultFormat1.format(date)), Integer.parseInt(defaultFormat2.format(date))-1, Integer.parseInt(defaultFormat3.format(date)), (picker, year, monthOfYear, dayOfMonth) -> {
            });
            datePicker.setMinDate(System.currentTimeMillis()-10000);
            timePicker.setCurrentHour(Integer.parseInt(defaultFormat4.format(date)));
            timePicker.setCurrentMinute(Integer.parseInt(defaultFormat5.format(date)));

            // The length watcher and the ISO-8859-1 filter are attached only inside this date
            // branch; setFilters replaces any filters the field already had.
            messageText.addTextChangedListener(new MaxLengthTextWatcher(context, MAX_AVAILABILITY_MESSAGE_LENGTH, messageText, null));
            messageText.setFilters(new InputFilter[] { ISO_8859_1_InputFILTER });
        }
    }

    /**
     * Dialog sends back-key cancellation here too, so the listener hears of that as well as of the
     * Cancel button.
     */
    @Override
    @OnClick(R.id.cancel)
    public void cancel() {
        super.cancel();
        if (listener != null)
            listener.onCancel();
    }

    @OnClick(R.id.ok)
    void applyDates() {
        // Dismissing first is fine because the pickers can still be read after the dialog closes.
        super.dismiss();
        if (listener != null){
            // DatePicker and Calendar both count months from 0, so the month passes through
            // unchanged.
            Calendar calendar = Calendar.getInstance();
            calendar.set(datePicker.getYear(),
                    datePicker.getMonth(),
                    datePicker.getDayOfMonth(),
                    timePicker.getCurrentHour(),
                    timePicker.getCurrentMinute());
            // The message is sent only when its box is visible; otherwise the listener gets null.
            if (messageField.getVisibility() == View.VISIBLE)
                listener.onDateTimeSet(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime()), messageText.getText().toString());
            else
                listener.onDateTimeSet(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime()), null);
        }
    }

    public interface OnDateTimeSetListener {
        void onDateTimeSet(String date, String message);
        void onCancel();
    }
}
