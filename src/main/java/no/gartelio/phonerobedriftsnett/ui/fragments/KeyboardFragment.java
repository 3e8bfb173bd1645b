/*
 * A dial pad: digit buttons append their tag to the phone TextView, delete removes the last
 * character, and getNumber returns the typed text and clears the display.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import no.gartelio.phonerobedriftsnett.R;

public class KeyboardFragment extends Fragment {
    private Context mContext;
    @BindView(R.id.phone)
    TextView phone;


    public static Fragment newInstance() {
        return new KeyboardFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_keyboard, null);
        ButterKnife.bind(this, view);
        return view;
    }



    /**
     * Each listed button's tag must be a String holding its symbol, since it is cast and appended
     * as is.
     */
    @OnClick({R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_4, R.id.num_5, R.id.num_6, R.id.num_7, R.id.num_8, R.id.num_9, R.id.num_star, R.id.num_0, R.id.num_sharp})
    void dialNumberPressed(View button){
        String number=(String)button.getTag();
        phone.setText(phone.getText()+ number);
    }
    @OnClick(R.id.delete)
    void deletePressed(){
        CharSequence value =phone.getText();
        int size=value.length();

        // Nothing happens when the display is empty; otherwise one character is cut, e.g. "123"
        // becomes "12".
        if(size>0){
            size--;
            phone.setText(value.subSequence(0,size));
        }
    }

    /**
     * Reading the number also clears the display, so an immediate second call returns no digits.
     */
    public String getNumber(){
        String value=phone.getText().toString();
        phone.setText("");
        return value;
    }


}
