/*
 * Builds one spannable text from a list of comments and sets it on the view, one line per shown
 * comment, with the name, reply target and body as separate clickable spans. Each span forwards
 * its tap to the registered onCommentListener together with that comment's list position and
 * object. The colour, reply-word, more-text and maxlines setters only store fields, so they take
 * effect on the next setData call. Taps do nothing while no listener is set.
 */
package cn.cydevex.bbm.util.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Comment list in one TextView, a line each: "name: text" or "name 回复 toName: text". Names and
 * the rest of a line are clickable; past maxlines comments a "more" line is shown instead.
 */
public class CommentListTextView extends TextView {
    /**
     * The default of Integer.MAX_VALUE shows every comment and never adds the more line. With 0,
     * no comments are shown; a non-empty list then gives just a line break followed by the more
     * line.
     */
    private int maxlines = Integer.MAX_VALUE;
    private String moreStr = "";
    /**
     * Inserted between the nickname and the reply target with no spaces added, so any spacing has
     * to be inside the string itself.
     */
    private String talkStr = "";
    private int nameColor = Color.BLUE;
    private int commentColor = Color.BLACK;
    private int talkColor = Color.BLACK;
    /**
     * Read when a span is tapped, not when setData builds the text, so the listener may be set
     * before or after the data.
     */
    private onCommentListener listener;

    public interface onCommentListener {
        void onNickNameClick(int position, CommentInfo mInfo);

        void onToNickNameClick(int position, CommentInfo mInfo);

        void onCommentItemClick(int position, CommentInfo mInfo);

        /**
         * The "more" line was tapped.
         */
        void onOtherClick();
    }

    public static class CommentInfo {
        private String ID;
        private String comment;
        private String nickname;
        private String tonickname;

        public String getID() {
            return ID;
        }

        public CommentInfo setID(String ID) {
            this.ID = ID;
            return this;
        }

        public String getComment() {
            return comment;
        }

        public CommentInfo setComment(String comment) {
            this.comment = comment;
            return this;
        }

        public String getNickname() {
            return nickname;
        }

        public CommentInfo setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public String getTonickname() {
            return tonickname;
        }

        public CommentInfo setTonickname(String tonickname) {
            this.tonickname = tonickname;
            return this;
        }
    }

    public CommentListTextView(Context context) {
        this(context, null);
    }

    public CommentListTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ClickableSpan only receives taps through LinkMovementMethod. The transparent highlight
        // stops the tapped span from being shaded while pressed.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setMaxlines(int maxlines) {
        this.maxlines = maxlines;
    }

    public void setMoreStr(String moreStr) {
        this.moreStr = moreStr;
    }

    public void setTalkStr(String talkStr) {
        this.talkStr = talkStr;
    }

    public void setNameColor(int nameColor) {
        this.nameColor = nameColor;
    }

    public void setCommentColor(int commentColor) {
        this.commentColor = commentColor;
    }

    public void setTalkColor(int talkColor) {
        this.talkColor = talkColor;
    }

    public void setonCommentListener(onCommentListener listener) {
        this.listener = listener;
    }

    public void setData(List<CommentInfo> infos) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // For example, 5 comments with maxlines 3 give count 3: three comment lines, then the more
        // line below.
        int count = Math.min(infos.size(), maxlines);
        for (int i = 0; i < count; i++) {
            final int position = i;
            final CommentInfo info = infos.get(i);
            if (i > 0) {
                sb.append("\n");
            }
            append(sb, info.getNickname(), nameColor, new Runnable() {
                public void run() {
                    listener.onNickNameClick(position, info);
                }
            });
            // One runnable is shared by the reply-word span and the comment-body span, so tapping
            // either reports onCommentItemClick.
            Runnable itemClick = new Runnable() {
                public void run() {
                    listener.onCommentItemClick(position, info);
                }
            };
            // The reply form is used only when tonickname is non-null and non-empty; otherwise the
            // line goes straight from nickname to comment.
            if (info.getTonickname() != null && info.getTonickname().length() > 0) {
                append(sb, talkStr, talkColor, itemClick);
                append(sb, info.getTonickname(), nameColor, new Runnable() {
                    public void run() {
                        listener.onToNickNameClick(position, info);
                    }
                });
            }
            // String concatenation turns a null comment into the text null. The nickname fields
            // are different: append maps a null to empty text.
            append(sb, ": " + info.getComment(), commentColor, itemClick);
        }
        // True only when maxlines cut the list short.
        if (infos.size() > count) {
            sb.append("\n");
            append(sb, moreStr, nameColor, new Runnable() {
                public void run() {
                    listener.onOtherClick();
                }
            });
        }
        // The builder is created fresh on each call, so this replaces any earlier comments rather
        // than adding to them.
        setText(sb);
    }

    /**
     * The span covers exactly the text just appended; a null text appends nothing and gets a
     * zero-length span. SPAN_EXCLUSIVE_EXCLUSIVE keeps later appends from growing the span.
     */
    private void append(SpannableStringBuilder sb, String text, final int color, final Runnable click) {
        int start = sb.length();
        sb.append(text == null ? "" : text);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    click.run();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The per-span colour overrides the TextView's text colour, and links are drawn
                // without their default underline.
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
