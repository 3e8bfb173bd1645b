package no.gartelio.phonerobedriftsnett.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stored values are not readable in the preference file and come back through a new instance. */
@RunWith(RobolectricTestRunner.class)
public class ObscuredSharedPreferencesTest {

    @Test
    public void valuesAreObscuredAndSurviveARestart() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences file = context.getSharedPreferences("test_prefs", Context.MODE_PRIVATE);
        new ObscuredSharedPreferences(context, file).edit()
                .putString("user", "{\"user\":\"41000001\",\"password\":\"hemmelig\"}")
                .putInt("port", 5090)
                .putBoolean("voip", true)
                .commit();

        String raw = file.getString("user", "");
        assertFalse(raw.isEmpty());
        assertFalse(raw.contains("hemmelig"));
        assertFalse(file.getString("port", "").contains("5090"));

        SharedPreferences reopened = new ObscuredSharedPreferences(context, context.getSharedPreferences("test_prefs", Context.MODE_PRIVATE));
        assertEquals("{\"user\":\"41000001\",\"password\":\"hemmelig\"}", reopened.getString("user", null));
        assertEquals(5090, reopened.getInt("port", 0));
        assertTrue(reopened.getBoolean("voip", false));
    }
}
