/*
 * Enforces a length limit on editText from onTextChanged, reading the EditText's current text
 * rather than the callback arguments. When maxLen equals SmsMessageUtils.maxSmsLength,
 * SmsMessageUtils decides whether the text is over its limit, trims it and supplies the figures
 * for countText. When maxLen is 100, the text is cut to 100 characters, and any other maxLen
 * leaves the text alone. After each replacement, moveCursorToNewStringEnd puts the cursor back
 * where it was, clamped to the new length.
 */
package no.gartelio.phonerobedriftsnett.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.utils.SmsMessageUtils;

public class MaxLengthTextWatcher implements TextWatcher {
    private Context context;
    private int maxLen;
    private EditText editText;
    private TextView countText;

    public MaxLengthTextWatcher(Context context, int maxLen, EditText editText, TextView countText) {
        this.context = context;
        this.maxLen = maxLen;
        this.editText = editText;
        this.countText = countText;
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = editText.getText();
        int len = editable.length();

        if (maxLen == SmsMessageUtils.maxSmsLength) {
            SmsMessageUtils smsMessageUtils = new SmsMessageUtils(editText.getText().toString());
            int mNumberOfMessage = smsMessageUtils.countMessageNumber(editText.getText().toString());

            if (smsMessageUtils.isOverLimitation()) {
                String modifiedSmsString = smsMessageUtils.limitSmsText();
                // The cursor is read before setText replaces the content, so it can be restored
                // afterwards.
                int selectEndIndex = Selection.getSelectionEnd(editable);
                editText.setText(modifiedSmsString);
                moveCursorToNewStringEnd(selectEndIndex, editText.getText());
                if (countText != null) {
                    // Over the limit, the counter shows the trimmed length and the static
                    // SmsMessageUtils.numberOfMessage instead of the count computed above.
                    countText.setText(context.getResources().getString(R.string.message_input_count, modifiedSmsString.length(), SmsMessageUtils.numberOfMessage));
                }
            } else if (countText != null) {
                countText.setText(context.getResources().getString(R.string.message_input_count, len, mNumberOfMessage));
            }
        } else if (maxLen == 100 && len > maxLen) {
            int selectEndIndex = Selection.getSelectionEnd(editable);
            String newString = editable.toString().substring(0, maxLen);
            editText.setText(newString);
            moveCursorToNewStringEnd(selectEndIndex, editText.getText());
        }
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void afterTextChanged(Editable s) {
    }

    /**
     * Make sure the current cursor position is not greater than the text length
     *
     * @param oldSelectionEndIndex should equals to Selection.getSelectionEnd(editable)
     * @param editable EditText editable
     */
    private void moveCursorToNewStringEnd(int oldSelectionEndIndex, Editable editable) {
        int moveToIndex = oldSelectionEndIndex;
        if (oldSelectionEndIndex > editable.length()) {
            moveToIndex = editable.length();
        }
        Selection.setSelection(editable, moveToIndex);
    }
}
