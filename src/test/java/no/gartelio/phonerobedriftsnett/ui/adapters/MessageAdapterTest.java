package no.gartelio.phonerobedriftsnett.ui.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.Sms;
import no.gartelio.phonerobedriftsnett.utils.DateUtils;

/** The SMS history shows a server time as minutes ago within the hour and as a full date from other years. */
@RunWith(RobolectricTestRunner.class)
public class MessageAdapterTest {

    @Test
    public void rowTimeIsRelativeOrFull() {
        Context context = RuntimeEnvironment.getApplication();
        Calendar startOfHour = Calendar.getInstance();
        int minutes = startOfHour.get(Calendar.MINUTE);
        startOfHour.set(Calendar.MINUTE, 0);
        String json = "[{\"timestamp\":\"" + DateUtils.stringFromDate(startOfHour.getTime()) + "\",\"sender\":\"Fjord\"},"
                + "{\"timestamp\":\"2020-03-05 14:07:00\",\"sender\":\"41234567\"}]";
        ArrayList<Sms> messages = new Gson().fromJson(json, new TypeToken<ArrayList<Sms>>() {}.getType());
        MessageAdapter adapter = new MessageAdapter(context, messages, null);

        TextView recent = adapter.getGroupView(0, false, null, new FrameLayout(context)).findViewById(R.id.time);
        assertEquals(minutes + " min ago", recent.getText().toString());
        TextView old = adapter.getGroupView(1, false, null, new FrameLayout(context)).findViewById(R.id.time);
        assertEquals("05/03/2020, 14:07", old.getText().toString());
    }
}
