/*
 * Wraps an EditText with a clear button that is shown while the field holds text and hidden when
 * focus leaves it. init reads hint, input type and edit flag from XML, then installs a text
 * watcher, a focus listener and the clear handler; all three only toggle the button's visibility
 * or empty the text.
 */
package no.gartelio.phonerobedriftsnett.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import no.gartelio.phonerobedriftsnett.R;

public class CustomizeEditText extends RelativeLayout {

    EditText mTextInput;
    ImageButton mClearButton;


    Context mContext;
    String mHint;
    String mInputType;
    /**
     * Read from the enableEdit attribute, default true; false disables the EditText once at init.
     */
    boolean mDisableEdit;

    /**
     * Numeric input-type value applied for the "text" case in setInputType.
     */
    final int INPUT_TYPE_TEXT = 1;


    public CustomizeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomizeEditText(Context context){
        super(context);
        init(context, null);
    }

    public CustomizeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    /* init method, editText with a clear button*/
    private void init(Context context, AttributeSet attrs){
        inflate(context, R.layout.edit_text_customize, this);
        mContext = context;
        mTextInput = findViewById(R.id.text_input);
        mClearButton = findViewById(R.id.clear_button);

        // resolve with xml attributes
        final TypedArray attributes = context.obtainStyledAttributes (attrs, R.styleable.CustomizedEditText);
        mHint = attributes.getString(R.styleable.CustomizedEditText_hint);
        mInputType = attributes.getString(R.styleable.CustomizedEditText_inputType);
        mDisableEdit = attributes.getBoolean(R.styleable.CustomizedEditText_enableEdit, true);
        attributes.recycle();

        if (mHint != null && !mHint.isEmpty())
            mTextInput.setHint(mHint);

        // A missing or empty inputType falls back to "text", so the string switch in setInputType
        // never receives null.
        if(mInputType == null || mInputType.isEmpty())
            mInputType = "text";

        if(!mDisableEdit)
            mTextInput.setEnabled(false);


        setInputType(mInputType);


        // text change listener
        mTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change including setText, so text set by code while the field is
                // unfocused still shows the button until focus is lost.
                if(s.length() > 0) {
                    mClearButton.setVisibility(VISIBLE);
                }else {
                    mClearButton.setVisibility(GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mTextInput.setOnFocusChangeListener((v, hasFocus) -> {
            // On gaining focus the button follows the text length; on losing it the button hides
            // whatever the content.
            if(hasFocus) {

                if(mTextInput.getText().length() > 0) {
                    mClearButton.setVisibility(VISIBLE);
                }else {
                    mClearButton.setVisibility(GONE);
                }

            }else {
                mClearButton.setVisibility(GONE);
            }
        });

        mClearButton.setOnClickListener(v -> {
            // Emptying the text fires onTextChanged with length 0, which hides the button.
            mTextInput.setText("");
        });

    }

    private void setInputType(String type) {
        switch (type){
            case "text":
                mTextInput.setInputType(INPUT_TYPE_TEXT);
                break;
            case "phone":
                mTextInput.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case "textPersonName":
                mTextInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                break;
            case "textEmailAddress":
                mTextInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            // Any other value leaves the input type the layout already set.
            default:
                break;
        }
    }

    public Editable getText() {
        return mTextInput.getText();
    }

    public void setText(String text) {
        mTextInput.setText(text);
    }
}
