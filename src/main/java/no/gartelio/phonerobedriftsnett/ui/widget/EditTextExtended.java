/*
 * Wraps an EditText with an optional clear button and an optional button that switches input
 * between text and number, each with a password variant. init reads the XML flags, sets the input
 * type, sizes the right padding from which buttons are present, and installs text and focus
 * listeners that drive the clear button's visibility. The callbacks registered through
 * addTextChangedListener and setTextFocusChangedListener are only called when the hosting Context
 * is a ProfileChangePasswordActivity; the same instanceof checks also pick the text style.
 */
package no.gartelio.phonerobedriftsnett.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.ui.activities.LoginActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.ProfileChangePasswordActivity;

public class EditTextExtended extends RelativeLayout {

    EditText mTextInput;
    ImageButton mBtnClear;
    Button mBtnSwitchType;

    Context mContext;
    String mHint;
    String mInputType;
    boolean mIsPassword;
    boolean mHasClearButton;
    boolean mHasSwitchTypeButton;
    /**
     * Read from disableEdit, default true; false disables the EditText at init.
     */
    boolean mDisableEdit;

    /**
     * setInputType stores these values and btnSwitchTypeClicked compares getInputType against the
     * two number ones, so both places depend on the same constants.
     */
    final int INPUT_TYPE_NUMBER = 2;
    final int INPUT_TYPE_NUMBER_PWD = 18;
    final int INPUT_TYPE_TEXT = 1;
    final int INPUT_TYPE_TEXT_PWD = 129;

    private OnFocusChanged focusChangeListener;
    private OnTextChanged textChangeListener;

    public EditTextExtended(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EditTextExtended(Context context){
        super(context);
        init(context, null);
    }

    public EditTextExtended(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    /* init method */
    private void init(Context context, AttributeSet attrs){

        inflate(context, R.layout.edit_text_extended, this);
        mContext = context;
        mTextInput = findViewById(R.id.text_input);
        mBtnClear = findViewById(R.id.btn_clear);
        mBtnSwitchType = findViewById(R.id.btn_switch_type);

        // resolve with xml attributes
        final TypedArray attributes = context.obtainStyledAttributes (attrs, R.styleable.EditTextExtended);
        mHint = attributes.getString(R.styleable.EditTextExtended_hint);
        mInputType = attributes.getString(R.styleable.EditTextExtended_inputType);
        mIsPassword = attributes.getBoolean(R.styleable.EditTextExtended_isPassword, false);
        mHasClearButton = attributes.getBoolean(R.styleable.EditTextExtended_hasClearButton, false);
        mHasSwitchTypeButton = attributes.getBoolean(R.styleable.EditTextExtended_hasSwitchTypeButton, false);
        mDisableEdit = attributes.getBoolean(R.styleable.EditTextExtended_disableEdit, true);
        attributes.recycle();

        if (mHint != null && !mHint.isEmpty())
            mTextInput.setHint(mHint);

        // Empty or missing inputType becomes "text" so the string switch in setInputType never
        // receives null.
        if(mInputType == null || mInputType.isEmpty())
            mInputType = "text";

        if(!mDisableEdit)
            mTextInput.setEnabled(false);

        setInputType(mInputType, mIsPassword);
        mBtnClear.setVisibility(mHasClearButton ? VISIBLE : GONE);
        mBtnSwitchType.setVisibility(mHasSwitchTypeButton ? VISIBLE : GONE);

        // Right padding in dp grows with each button present: clear only gives 20 + 30 = 50,
        // switch only 20 + 80 = 100, both 20 + 30 + 70 = 120; it is applied at the end with a
        // fixed 20 dp left padding.
        int alignRightPadding = 20;
        if(mHasClearButton) {

            // update the clear button position
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBtnClear.getLayoutParams();
            params.setMarginEnd(mHasSwitchTypeButton ? 0 : dpToPx(20));
            mBtnClear.setLayoutParams(params);
            alignRightPadding += 30;

            mBtnClear.setVisibility(GONE); // hidden before the data entry is available

            mBtnClear.setOnClickListener(v -> {
                btnClearClicked();
            });
        }

        if(mHasSwitchTypeButton) {

            mBtnSwitchType.setOnClickListener(v -> {
                btnSwitchTypeClicked();
            });
            alignRightPadding += (mHasClearButton ? 70 : 80);
        }

        // text change listener
        mTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button appears only when enabled from XML and the text is non-empty;
                // setText from code also runs this.
                if(mHasClearButton && s.length() > 0) {
                    mBtnClear.setVisibility(VISIBLE);
                }else {
                    mBtnClear.setVisibility(GONE);
                }

                // The callback fires only inside ProfileChangePasswordActivity; in any other host
                // a registered listener is never called.
                if(mContext instanceof ProfileChangePasswordActivity) {

                    if(textChangeListener != null)
                        textChangeListener.OnTextChange(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mTextInput.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus) {

                if(mHasClearButton && mTextInput.getText().length() > 0) {
                    mBtnClear.setVisibility(VISIBLE);
                }else {
                    mBtnClear.setVisibility(GONE);
                }

            }else {
                mBtnClear.setVisibility(GONE);
            }

            // Same host check as in the text watcher.
            if(mContext instanceof ProfileChangePasswordActivity) {

                if(focusChangeListener != null)
                    focusChangeListener.OnFocusChanged(hasFocus);
            }
        });



        // text appearance depends on the hosting activity
        if(mContext instanceof LoginActivity) {

           // Any other host keeps the text style from the layout.
           mTextInput.setTextAppearance(mContext, R.style.LoginInput);

        }else if(mContext instanceof ProfileChangePasswordActivity) {

            mTextInput.setTextAppearance(mContext, R.style.ChangePasswordInput);
        }

        mTextInput.setPadding(dpToPx(20), 0, dpToPx(alignRightPadding), 0);

    }

    /**
     * Sets the type from mIsPassword and labels the switch button with the type it would switch
     * to: "text" shows "123", "number" shows "abc". Any other value hides the switch button and
     * leaves the layout's input type.
     */
    private void setInputType(String type, boolean isPassword) {
        switch (type){

            case "text":

                mTextInput.setInputType(mIsPassword? INPUT_TYPE_TEXT_PWD : INPUT_TYPE_TEXT);
                mBtnSwitchType.setText("123");
                break;

            case "number":
                mTextInput.setInputType(mIsPassword? INPUT_TYPE_NUMBER_PWD : INPUT_TYPE_NUMBER);
                mBtnSwitchType.setText("abc");
                break;

            default:

                mBtnSwitchType.setVisibility(GONE);
        }
    }

    private void btnSwitchTypeClicked() {

        // Both number values are tested so a number password field returns to text password:
        // starting as "text", the first click gives "number" with label "abc" and the next gives
        // "text" again.
        if(mTextInput.getInputType() == INPUT_TYPE_NUMBER || mTextInput.getInputType() == INPUT_TYPE_NUMBER_PWD)
            setInputType("text", mIsPassword);
        else
            setInputType("number", mIsPassword);
    }

    private void btnClearClicked() {
        // Emptying the text runs onTextChanged with length 0, which hides the clear button.
        mTextInput.setText("");
    }



    public Editable getText() {
        return mTextInput.getText();
    }

    public void setText(String text) {
        mTextInput.setText(text);
    }

    /**
     * Only swaps the clear button's icon; its click still empties the text and its visibility
     * still follows the text watcher.
     */
    public void setClearButtonOk(boolean isOk) {

        if(isOk) {

            mBtnClear.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_green));

        }else {
            mBtnClear.setImageDrawable(getResources().getDrawable(R.drawable.ic_clear));

        }
    }

    public void addTextChangedListener(OnTextChanged listener) {
        // A single listener is held; a second call replaces the first.
        textChangeListener = listener;
    }

    public void setTextFocusChangedListener(OnFocusChanged listener) {
        focusChangeListener = listener;
    }

    private int dpToPx(int dp) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public interface OnFocusChanged {

        void OnFocusChanged(boolean isFocused);
    }

    public interface OnTextChanged {

        void OnTextChange(CharSequence s);
    }


}
