/*
 * code builds the bracketed text for an index, and drawableId looks up the ee_<index> drawable by
 * name at runtime. getSmiledText scans the text with the EMOJI pattern and lays an ImageSpan over
 * each match, so the code text stays underneath the picture. The shorter overloads supply the
 * application context and the default size.
 */
package com.eltevik.ddfm.emoji.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.eltevik.ddfm.JNTVApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns emoji codes in text ("[ee_1]" .. "[ee_100]", as the emoji panel inserts them) into the
 * matching ee_ pictures; other text and spans are kept.
 */
public class SmileUtils {
    public static final int EMOJI_COUNT = 100;
    /**
     * Allows up to three digits, so "[ee_999]" matches the pattern but is dropped by drawableId's
     * range check.
     */
    public static final Pattern EMOJI = Pattern.compile("\\[ee_(\\d{1,3})\\]");

    public static String code(int index) {
        return "[ee_" + index + "]";
    }

    public static int drawableId(Context context, int index) {
        if (index < 1 || index > EMOJI_COUNT) {
            return 0;
        }
        // getIdentifier returns 0 when no drawable has that name, and getSmiledText treats 0 as a
        // match to skip.
        return context.getResources().getIdentifier("ee_" + index, "drawable", context.getPackageName());
    }

    public static Spannable getSmiledText(CharSequence text) {
        return getSmiledText(JNTVApplication.getAppContext(), text);
    }

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return getSmiledText(context, text, null);
    }

    /**
     * from "From_Chat" draws the pictures a little larger, for chat bubbles.
     */
    public static Spannable getSmiledText(Context context, CharSequence text, String from) {
        // Null text gives an empty result instead of an exception.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        float density = context.getResources().getDisplayMetrics().density;
        // For example, density 3.0 gives 72 px for chat and 60 px everywhere else.
        int size = (int) (("From_Chat".equals(from) ? 24 : 20) * density);
        Matcher matcher = EMOJI.matcher(builder);
        while (matcher.find()) {
            // Matching over the builder while adding spans is fine, because setSpan never changes
            // its characters.
            int id = drawableId(context, Integer.parseInt(matcher.group(1)));
            if (id == 0) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(id, null);
            drawable.setBounds(0, 0, size, size);
            builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
