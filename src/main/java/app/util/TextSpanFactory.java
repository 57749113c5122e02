/*
 * Builds styled text with image and click spans for the current Activity. buildTaggedText wraps a
 * message between a friend-tag icon and a trailing "查看详情" link. The prepend methods put an image
 * before existing content, using an "img " prefix whose first three characters the image covers.
 * colorText colours a range. Two nested span classes render links in a fixed colour without
 * underline and draw an image centred on the line. The context comes from
 * AppContext.getCurrentActivity() at call time, and two drawable spans are cached in static fields
 * on first use.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.AppContext;
import app.ui.span.DrawableClickSpan;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiFriendActivity;

public class TextSpanFactory {
    /**
     * Both spans are built once from the first context seen and then shared by every later result.
     */
    public static DrawableClickSpan friendTagSpan;
    public static DrawableClickSpan detailVideoSpan;

    /**
     * 带好友标签和“查看详情”链接的文本
     */
    public static SpannableStringBuilder buildTaggedText(String text, int uid, int mediaType) {
        // The leading "1" is a placeholder that the tag icon covers, and the last four characters
        // form the link. For example, text "hi" gives "1 hi 查看详情", which is 9 characters, so the
        // link spans 5 to 9.
        String showText = "1 " + text + " 查看详情";
        Context context = AppContext.getCurrentActivity();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(showText);
        if (friendTagSpan == null) {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_friend_tag);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            friendTagSpan = new DrawableClickSpan(drawable);
        }
        // The icon span and the friend-list click span share the range 0 to 1, so tapping the icon
        // opens that screen.
        spannableStringBuilder.setSpan(friendTagSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan linkClickableSpan = new LinkClickableSpan(AppContext.getCurrentActivity()) {
            @Override
            public void onClick(View widget) {
                try {
                    Intent intent = new Intent(context, PaiFriendActivity.class);
                    // NEW_TASK lets the start work even if the stored context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        //标签
        spannableStringBuilder.setSpan(linkClickableSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (detailVideoSpan == null) {
            Drawable playIcon = ContextCompat.getDrawable(context, R.mipmap.icon_pai_detail_video_ad_detail);
            if (playIcon != null) {
                // Shifts the icon down by 2 px while keeping its full height.
                playIcon.setBounds(0, 2, playIcon.getIntrinsicWidth(), playIcon.getIntrinsicHeight() + 2);
            }
            detailVideoSpan = new DrawableClickSpan(playIcon);
        }
        // Only media type 1 draws the play icon over the link's four characters. The click span
        // below is added either way.
        if (mediaType == 1) {
            spannableStringBuilder.setSpan(detailVideoSpan, showText.length() - 4, showText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        ClickableSpan detailClickableSpan = new LinkClickableSpan(AppContext.getCurrentActivity()) {
            @Override
            public void onClick(View widget) {
                try {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    // The uid is passed as a String extra.
                    intent.putExtra("uid", String.valueOf(uid));
                    intent.putExtra("enter_type", "enter_jiayou");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        //查看详情
        spannableStringBuilder.setSpan(detailClickableSpan, showText.length() - 4, showText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * When isSize is true, the drawable gets its intrinsic bounds and a plain drawable span, and
     * the resource must resolve to a non-null drawable. When it is false, CenteredImageSpan
     * centres the image on the line.
     */
    public static SpannableStringBuilder prependImage(SpannableStringBuilder content, int drawableId, boolean isSize) {
        Activity context = AppContext.getCurrentActivity();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("img ");
        if (isSize) {
            Drawable playIcon = ContextCompat.getDrawable(context, drawableId);
            playIcon.setBounds(0, 0, playIcon.getIntrinsicWidth(), playIcon.getIntrinsicHeight());
            spannableStringBuilder.setSpan(new DrawableClickSpan(playIcon), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            CenteredImageSpan svipSpan = new CenteredImageSpan(context, drawableId);
            spannableStringBuilder.setSpan(svipSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableStringBuilder.append(content);
        return spannableStringBuilder;
    }

    /**
     * Works like prependImage with isSize false, but sets the result on textView directly instead
     * of returning it.
     */
    public static void setTextWithImage(TextView textView, SpannableStringBuilder content, int drawableId) {
        Activity context = AppContext.getCurrentActivity();
        CenteredImageSpan svipSpan = new CenteredImageSpan(context, drawableId);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("img ");
        spannableStringBuilder.setSpan(svipSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(content);
        textView.setText(spannableStringBuilder);
    }

    public static SpannableStringBuilder prependDrawable(SpannableStringBuilder content, Drawable drawable) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("img ");
        // Widens the bounds by 5 dp to leave a gap after the image while the height stays
        // intrinsic. This changes the caller's drawable.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + AppUtils.dpToPx(AppContext.getCurrentActivity(), 5), drawable.getIntrinsicHeight());
        spannableStringBuilder.setSpan(new DrawableClickSpan(drawable), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(content);
        return spannableStringBuilder;
    }

    /**
     * The base for the tag and detail links. Its onClick is empty, and the anonymous subclasses
     * above override it.
     */
    public static class LinkClickableSpan extends ClickableSpan {
        public Context context;

        public LinkClickableSpan(Context context) {
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // Overrides the default link look: a fixed blue colour resource, and no underline.
            paint.setColor(ContextCompat.getColor(context, R.color.blue_3d8ec1));
            paint.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {

        }
    }

    public static class CenteredImageSpan extends ImageSpan {
        public Context context;

        public CenteredImageSpan(final Context context, final int resourceId) {
            super(context, resourceId);
            this.context = context;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            canvas.save();
            // Centres the image in the line box and then lifts it by 1 dp. For example, with top
            // 0, bottom 60 and image bottom 40, (60-40)/2+0 gives 10, minus 1 dp.
            int transY = ((bottom - top) - b.getBounds().bottom) / 2 + top - AppUtils.dpToPx(context, 1);
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;
                // Sets ascent and descent so the line height equals the image height, with the
                // text centre placed around the image centre. For example, font height 40 and
                // image 48 give centerY 10, top 14 and bottom 34, so ascent is -34 and descent is
                // 14.
                int centerY = fontHeight / 4;
                int top = drHeight / 2 - centerY;
                int bottom = drHeight / 2 + centerY;
                fm.ascent = -bottom;
                fm.top = fm.ascent;
                fm.bottom = top;
                fm.descent = top;
            }
            // The span's width is the right edge of the bounds. For example, bounds from 0 to 30
            // give 30.
            return rect.right;
        }
    }


    /**
     * start and end must lie within name; otherwise setSpan throws IndexOutOfBoundsException.
     */
    public static SpannableString colorText(String name, int start, int end, int color) {
        SpannableString spannableString = new SpannableString(name);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


}
