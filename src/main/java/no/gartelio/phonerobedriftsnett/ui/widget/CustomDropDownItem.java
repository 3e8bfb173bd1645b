/*
 * Builds a collapsible list header that is either an expand/collapse row with a rotating drop-down
 * arrow or, when the hasSwitchButton attribute is set, a row with a tri-state switch. init
 * inflates the layout, reads the XML attributes and wires two listeners: switch changes are passed
 * on as a boolean, and header taps advance mState, then restyle the header, rotate the icon and
 * report the new open state with the title. expandItem, collapseItem and enableExpandChildView
 * change the state only by firing that same header click, so state, colours, icon angle and
 * callback stay in step.
 */
package no.gartelio.phonerobedriftsnett.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.utils.ViewUtils;

public class CustomDropDownItem extends LinearLayout {

    private LinearLayout mHeaderContainer;
    private ImageView mDropDownIcon;
    private TriStateToggleButton mSwitchButton; //enabled or not
    private TextView mTextView;
    //custom header click listener
    private OnHeaderContainerClickListener mHeaderClickListener;
    private OnToggleStatusChange mItemToggleStatusListener;

    /**
     * Fixed at init from hasSwitchButton; when true the header tap handler returns at once, so the
     * row never expands.
     */
    private boolean isToggleButton;
    /**
     * Set true in init and changed only by enableExpandChildView; animateHeaderColors reads it on
     * collapse to choose normal or greyed colours.
     */
    private boolean isExpandable;
    /**
     * next() wraps with modulo over the cached values array: COLLAPSED (0) gives 1, EXPANDED;
     * EXPANDED (1) gives 2 % 2 = 0, COLLAPSED.
     */
    public enum ExpandState {COLLAPSED, EXPANDED; private static ExpandState[] vals = values(); public ExpandState next() { return vals[(this.ordinal()+1) % vals.length];}}
    /**
     * Starts COLLAPSED in init and is advanced only by the header click listener.
     */
    private ExpandState mState;
    private Context mContext;


    public CustomDropDownItem(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context, attrs);
    }

    public CustomDropDownItem(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CustomDropDownItem(Context context){
        super(context);
        init(context, null);
    }

    /**
     * Runs from every constructor; with null attrs from the one-argument constructor the styled
     * attributes fall back to their defaults, so the row has no switch.
     */
    public void init(Context context, AttributeSet attrs){
        inflate(context, R.layout.custom_drop_down_item, this);
        mContext = context;
        mHeaderContainer = findViewById(R.id.header_container);
        mTextView = findViewById(R.id.title);
        mDropDownIcon = findViewById(R.id.drop_down_icon);
        mSwitchButton = findViewById(R.id.switcher_button);

        //get attributes from xml
        final TypedArray attributes = context.obtainStyledAttributes (attrs, R.styleable.CustomDropDownItem);
        isToggleButton = attributes.getBoolean(R.styleable.CustomDropDownItem_hasSwitchButton, false);
        String text = attributes.getString(R.styleable.CustomDropDownItem_title);
        attributes.recycle(); // Release the TypedArray so that it can be reused.

        mState = ExpandState.COLLAPSED;
        isExpandable = true;
        mTextView.setText(text);
        // Toggle rows hide the arrow and show the switch on their own background; other rows do
        // the opposite and start with the normal selector that animateHeaderColors(false) also
        // restores.
        if (isToggleButton) {//post process the data
            mDropDownIcon.setVisibility(GONE);
            mSwitchButton.setVisibility(VISIBLE);
            mHeaderContainer.setBackground(getResources().getDrawable(R.drawable.dropdown_background));
        }else {
            mDropDownIcon.setVisibility(VISIBLE);
            mSwitchButton.setVisibility(GONE);
            mHeaderContainer.setBackground(getResources().getDrawable(R.drawable.bg_group_action_normal_selector));
        }

        // Only the boolean form of the new status reaches the listener; the three-state status and
        // the index are dropped.
        mSwitchButton.setOnToggleChanged((toggleStatus, booleanToggleStatus, toggleIntIndex) -> {
            if(mItemToggleStatusListener != null)
                mItemToggleStatusListener.OnToggleStatusChange(booleanToggleStatus);
        });

        //set listeners
        mHeaderContainer.setOnClickListener(v -> {
            if(isToggleButton) return;
            //get next expand state roll out
            mState = mState.next();
            switch (mState){
                case EXPANDED:
                    animateHeaderColors(true);
                    // Rotation is absolute: expanding turns the icon to 180 degrees and collapsing
                    // to 360, which looks the same as the starting 0.
                    rotateDropDownIcon(180f);
                    if(mHeaderClickListener != null)
                        mHeaderClickListener.OnHeaderContainerClickListener(true, mTextView.getText().toString());
                    break;
                case COLLAPSED:
                    animateHeaderColors(false);
                    rotateDropDownIcon(360f);
                    ViewUtils.rotateHeaderContainer(mHeaderContainer);
                    if(mHeaderClickListener != null)
                        mHeaderClickListener.OnHeaderContainerClickListener(false, mTextView.getText().toString());
                    break;
            }
        });
        //end on click listener

    }



    // 2 custom listeners
    public interface OnToggleStatusChange{
        void OnToggleStatusChange(boolean enabled);
    }

    public interface OnHeaderContainerClickListener{
        void OnHeaderContainerClickListener(boolean isOpen, String title);
    }



    public CharSequence getText(){
        return mTextView.getText();
    }

    public void setText(String text, TextUtils.TruncateAt type){
        // custom the ellipsize
        mTextView.setSingleLine(true);
        mTextView.setEllipsize(type);
        mTextView.setText(text);
    }

    public boolean getToggleStatus(){
        // Any status other than on, including the switch's middle state, reads as false.
        return mSwitchButton.getToggleStatus() == TriStateToggleButton.ToggleStatus.on;
    }

    public void setToggleStatus(boolean status){
        mSwitchButton.setToggleStatus(status);
    }

    public boolean getExpandState(){
        return mState.equals(ExpandState.EXPANDED);
    }

    // both act only from the other state, so an item already collapsed or expanded stays so
    public void collapseItem(){
        // callOnClick runs the header listener even when the header is not clickable, so these
        // still work after dropDownClickable(false).
        if(mState.equals(ExpandState.EXPANDED)) mHeaderContainer.callOnClick();
    }
    /**
     * For a toggle row the header listener returns early, so neither method changes mState.
     */
    public void expandItem(){
        if(mState.equals(ExpandState.COLLAPSED)) mHeaderContainer.callOnClick();
    }

    /** Stateless*/
    public void enableExpandChildView(boolean disableDrag){
        // True makes the header expandable again with normal colours; false greys the title and
        // icon.
        if(disableDrag) {
            isExpandable = true;
            mTextView.setTextColor(Color.parseColor("#050C27"));
            mDropDownIcon.setColorFilter(Color.parseColor("#050C27"));
        }else {
            isExpandable = false;
            mTextView.setTextColor(getResources().getColor(R.color.drag_icon_color));
            mDropDownIcon.setColorFilter(getResources().getColor(R.color.disable_text));
        }

        /** Stateful*/
        if(isExpandable) {
            mHeaderContainer.setClickable(true);
        }else {
            if(mState.equals(ExpandState.EXPANDED))
                mHeaderContainer.callOnClick();// forcefully collapse it before we disable the drop down function
            mHeaderContainer.setClickable(false);// forcefully disable click
        }
    }

    /** Stateless*/
    public void dropDownClickable(boolean clickable){
        // Only changes clickability; isExpandable, colours and mState are untouched, and a later
        // enableExpandChildView(true) sets the header clickable again.
        mHeaderContainer.setClickable(clickable);
    }

    //set listener
    public void setOnHeaderClickListener(OnHeaderContainerClickListener listener){
        mHeaderClickListener = listener;
    }

    public void setOnToggleChangedListener(OnToggleStatusChange listener){
        mItemToggleStatusListener = listener;
    }

    /** Private helper functions*/

    private void rotateDropDownIcon(Float angle) {
        mDropDownIcon.animate().setDuration(200); // set duration first and then the angle
        mDropDownIcon.animate().rotation(angle); // the main driver that make an animation with a given angle out
    }

    /**
     * True applies the expanded background with light text and icon; false restores the normal
     * background with colours chosen by isExpandable, matching those set in enableExpandChildView.
     */
    private void animateHeaderColors(boolean isOpened){
        if(isOpened){
            mHeaderContainer.setBackground(getResources().getDrawable(R.drawable.bg_group_action_expanded_selector));
            mDropDownIcon.setColorFilter(mContext.getResources().getColor(R.color.whiter));
            mTextView.setTextColor(mContext.getResources().getColor(R.color.whiter));
        }else{
            mHeaderContainer.setBackground(getResources().getDrawable(R.drawable.bg_group_action_normal_selector));
            if(isExpandable) {
                mDropDownIcon.setColorFilter(Color.parseColor("#050C27"));
                mTextView.setTextColor(Color.parseColor("#050C27"));
            } else {
                mTextView.setTextColor(getResources().getColor(R.color.drag_icon_color));
                mDropDownIcon.setColorFilter(getResources().getColor(R.color.disable_text));
            }
        }
    }


}
