package no.gartelio.phonerobedriftsnett.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView that shows each "[img src=NAME/]" token of its text as the app drawable named NAME,
 * e.g. "[img src=ic_quotation_left/]Away[img src=ic_quotation_right/]". A token naming no drawable
 * stays as text.
 */
public class TextViewWithImages extends AppCompatTextView {

    private static final Pattern IMAGE_TOKEN = Pattern.compile("\\[img src=([A-Za-z0-9_]+)/\\]");

    public TextViewWithImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null || !IMAGE_TOKEN.matcher(text).find()) {
            super.setText(text, type);
            return;
        }
        Spannable spannable = new SpannableString(text);
        Matcher matcher = IMAGE_TOKEN.matcher(text);
        while (matcher.find()) {
            int id = getContext().getResources().getIdentifier(matcher.group(1), "drawable",
                    getContext().getPackageName());
            if (id != 0) {
                // Drawn at the height of the text.
                Drawable drawable = ContextCompat.getDrawable(getContext(), id);
                int size = Math.round(getTextSize());
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(spannable, BufferType.SPANNABLE);
    }
}
