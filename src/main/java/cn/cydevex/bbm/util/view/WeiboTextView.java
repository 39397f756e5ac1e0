/*
 * Overrides setText so that text set through this overload is scanned with one regular expression.
 * Each match gets a ClickableSpan in a fixed colour with no underline, and the alternative that
 * matched decides which listener method a tap calls. The listener is read at tap time, so it can
 * be set before or after the text.
 */
package cn.cydevex.bbm.util.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TextView whose #topics#, @names and web links are coloured and clickable; taps go to the
 * OnLinkClickListener with the matched text (a topic keeps its # marks).
 */
public class WeiboTextView extends TextView {
    private static final Pattern LINKS = Pattern.compile(
            "(#[^#\\n]+#)|(@[\\w\\u4e00-\\u9fa5-]+)|(https?://[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+)");
    private static final int LINK_COLOR = Color.parseColor("#4A7AB5");
    private OnLinkClickListener onLinkClickListener;

    public interface OnLinkClickListener {
        void onUrlClick(String url);

        void onTopicClick(String topic);

        void onAtClick(String at);
    }

    public WeiboTextView(Context context) {
        this(context, null);
    }

    public WeiboTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setOnLinkClickListener(OnLinkClickListener onLinkClickListener) {
        this.onLinkClickListener = onLinkClickListener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null is passed straight to TextView without scanning.
        if (text == null) {
            super.setText(text, type);
            return;
        }
        SpannableString ss = new SpannableString(text);
        Matcher m = LINKS.matcher(text);
        while (m.find()) {
            final String link = m.group();
            // Group 1 is a topic, group 2 an @name and group 3 a URL; exactly one group is
            // non-null for a match.
            final int kind = m.group(1) != null ? 1 : (m.group(2) != null ? 2 : 3);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onLinkClickListener == null) {
                        return;
                    }
                    if (kind == 1) {
                        onLinkClickListener.onTopicClick(link);
                    } else if (kind == 2) {
                        onLinkClickListener.onAtClick(link);
                    } else {
                        onLinkClickListener.onUrlClick(link);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(LINK_COLOR);
                    ds.setUnderlineText(false);
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The text is always stored as SPANNABLE, whatever type the caller asked for, since the
        // spans were added to a SpannableString.
        super.setText(ss, BufferType.SPANNABLE);
    }
}
