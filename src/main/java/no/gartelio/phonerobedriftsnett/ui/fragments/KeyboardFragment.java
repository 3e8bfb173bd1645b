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

/**
 * Dial pad that builds a number in a text field. The host reads the number with getNumber.
 */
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



    @OnClick({R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9, R.id.key_star, R.id.key_0, R.id.key_hash})
    void dialNumberPressed(View button){
        // Each key's tag must hold a String with the character to append, or the cast throws.
        String number=(String)button.getTag();
        phone.setText(phone.getText()+ number);
    }
    @OnClick(R.id.dial_del)
    void deletePressed(){
        CharSequence value =phone.getText();
        int size=value.length();

        // On an empty field this does nothing. Otherwise it removes the last character.
        if(size>0){
            size--;
            phone.setText(value.subSequence(0,size));
        }
    }

    /**
     * Reading the number also clears the field, so a second call returns "".
     */
    public String getNumber(){
        String value=phone.getText().toString();
        phone.setText("");
        return value;
    }


}
