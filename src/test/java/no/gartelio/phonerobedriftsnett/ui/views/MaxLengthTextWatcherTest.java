/*
 * Types text into an EditText watched by MaxLengthTextWatcher with SmsMessageUtils.maxSmsLength
 * and reads the counter TextView it fills, as "<length> characters, <n> messages". The tests fix
 * the SMS rules: 160 GSM-7 characters fit in one message, characters of the extended table count
 * twice, any non-GSM character switches to 70 per message and 67 per part once the text is split,
 * and input is cut at 640.
 */
package no.gartelio.phonerobedriftsnett.ui.views;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import no.gartelio.phonerobedriftsnett.utils.SmsMessageUtils;

/** The SMS length rules behind the message counter of the compose and template screens. */
@RunWith(RobolectricTestRunner.class)
public class MaxLengthTextWatcherTest {
    private EditText input;
    private TextView counter;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        input = new EditText(context);
        counter = new TextView(context);
        input.addTextChangedListener(new MaxLengthTextWatcher(context, SmsMessageUtils.maxSmsLength, input, counter));
    }

    private static String repeat(String s, int n) {
        // Makes n NUL characters and replaces each one with s, which gives s repeated n times.
        return new String(new char[n]).replace("\0", s);
    }

    @Test
    public void gsm7TextSplitsAfter160Characters() {
        input.setText(repeat("a", 160));
        assertEquals("160 characters, 1 messages", counter.getText().toString());
        input.setText(repeat("a", 161));
        assertEquals("161 characters, 2 messages", counter.getText().toString());
    }

    @Test
    public void extendedCharacterTakesTwoPlaces() {
        input.setText(repeat("a", 158) + "€");
        // The counter shows 159 characters, but with the € counted twice the text weighs 160,
        // which still fits in one message.
        assertEquals("159 characters, 1 messages", counter.getText().toString());
        input.setText(repeat("a", 159) + "€");
        // 159 + 2 = 161 counted places, so 2 messages, while the counter shows the 160 characters
        // typed.
        assertEquals("160 characters, 2 messages", counter.getText().toString());
    }

    @Test
    public void nonGsmCharacterSwitchesTo70And67() {
        input.setText("ж" + repeat("a", 69));
        assertEquals("70 characters, 1 messages", counter.getText().toString());
        input.setText("ж" + repeat("a", 70));
        // 71 is over 70, so the text is split into parts of 67, and 71 needs 2 of them.
        assertEquals("71 characters, 2 messages", counter.getText().toString());
        input.setText("ж" + repeat("a", 134));
        // 135 = 2 × 67 + 1, so 3 parts.
        assertEquals("135 characters, 3 messages", counter.getText().toString());
    }

    @Test
    public void textIsCutAt640Characters() {
        input.setText(repeat("a", 700));
        assertEquals(640, input.getText().length());
        // 640 would fit in 4 × 160, so 5 messages shows that split GSM text uses parts shorter
        // than 160.
        assertEquals("640 characters, 5 messages", counter.getText().toString());
    }
}
