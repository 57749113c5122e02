/*
 * Shows a consent dialog for the privacy policy and user agreement that cannot be cancelled, built
 * on BindPhoneDialog's title, content and two-button layout. The constructor runs init, which
 * styles the inherited views. It also wires both buttons to store the user's choice under the
 * boolean preference key checkIsAgreePrivacyPolicy and then dismiss. showContent must be called
 * separately to fill the text. It builds a spanned notice with two tappable titles that open the
 * policy and agreement pages, and hands it to showInfo with the title and button labels.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.network.AppConstants;
import app.home.factory.BindPhoneDialog;
import app.util.ActivityLauncher;
import app.util.AppUtils;
import app.util.PreferenceStore;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.util.SpanUtils;

/**
 * 隐私政策弹窗
 */
public class PrivacyPolicyDialog extends BindPhoneDialog {
    /**
     * Kept for resource lookups, screen measurements and launching the policy pages from the click
     * spans.
     */
    public Context context;

    public PrivacyPolicyDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        init();
    }
    public final void init() {

        setBackgroundTransparent(false);
        //设置不会被取消
        setCanceledOnTouchOutside(false);
        // With both cancel paths off, the back key and outside taps do nothing, so the user has to
        // press one of the two buttons, each of which records a choice before dismissing.
        setCancelable(false);

        TextView contentTv = getContentTextView();
        contentTv.setGravity(Gravity.START);
        // A transparent highlight stops the tappable spans from flashing a background colour when
        // pressed.
        contentTv.setHighlightColor(Color.TRANSPARENT);
        LinearLayout contentLl = getContentLayout();

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLl.getLayoutParams();
        // The panel is 82.6% of the screen width, truncated to whole pixels; on a 1080 px wide
        // screen that is (int) 892.08 = 892.
        layoutParams.width = (int) (AppUtils.getScreenWidth(context) * 0.826);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentLl.setLayoutParams(layoutParams);

        contentTv.setLineSpacing(21, 1.0f);
        contentTv.setPadding(23, 19, 27, 21);
        // Caps the text view at the screen height minus 200 dp converted to pixels, so a long
        // notice is limited to that height.
        contentTv.setMaxHeight(AppConstants.screenHeight - AppUtils.dpToPx(context, 200.0f));

        TextView negativeTv = getNegativeTextView();
        TextView positiveTv = getPositiveTextView();
        negativeTv.setTextColor(context.getResources().getColor(com.samluys.filtertab.R.color.color_999999));
        positiveTv.setTextColor(context.getResources().getColor(R.color.color_4c9ee8));
        getNegativeTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining writes false explicitly rather than leaving the key unset.
                PreferenceStore.getInstance().putBoolean("checkIsAgreePrivacyPolicy", false);
                PrivacyPolicyDialog.this.dismiss();
            }
        });
        getPositiveTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceStore.getInstance().putBoolean("checkIsAgreePrivacyPolicy", true);
                PrivacyPolicyDialog.this.dismiss();
            }
        });
    }

    /**
     * 设置显示内容
     */
    public void showContent() {
        // The content view is passed in so the spans are built against the same TextView that will
        // display them.
        SpannableStringBuilder builder = buildPolicyText(getContentTextView());

        showInfo(context.getString(R.string.privacy_policy_title),
                builder,
                context.getString(R.string.agree),
                context.getString(R.string.disagree_privacy));
    }

    public final SpannableStringBuilder buildPolicyText(TextView contentTv) {
        SpanUtils spanUtils = SpanUtils.with(contentTv);

        String privacyTips = "请你务必审慎阅读、充分理解\"隐私政策\"和\"用户协议\"各条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在\"设置\"中查看、变更、删除个人信息。";
        spanUtils.append(privacyTips);
        spanUtils.append("\n");
        spanUtils.append("你可阅读");
        spanUtils.append("《隐私政策》");
        // This click span follows the 《隐私政策》 segment: tapping opens the privacy policy page, and
        // its draw state paints the text #4C9EE8.
        spanUtils.setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ActivityLauncher.openPrivacyPolicy(context);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4C9EE8"));
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        });
        spanUtils.append("和");
        spanUtils.append("《用户协议》");
        // Same styling as the privacy link, but this one follows 《用户协议》 and opens the service
        // terms page.
        spanUtils.setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ActivityLauncher.openServiceTerms(context);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4C9EE8"));
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        });
        spanUtils.append("了解详细信息。如你同意，请点击\"同意\"开始接受我们的服务。");

        spanUtils.append("");
        return spanUtils.create();
    }
}
