/*
 * Lets the user pick an app-wide text scale from eight steps on a seek bar, previewing it live on
 * sample text and saving it when the screen is left. initData loads the saved scale from
 * PreferenceStore under "font" before calling initSeekBar, which uses that value to place the
 * thumb. The progress listener turns thumb positions into fontScale and resizes the preview text.
 * onBackPressed compares fontScale with the stored value; a changed value is saved and
 * MainTabActivity is relaunched with a restart extra, and the activity finishes either way.
 */
package net.duohuo.magapp.binyangba.activity.Setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.view.SimpleDraweeView;

import app.account.UserSession;
import app.util.PreferenceStore;

import me.jessyan.autosize.AutoSizeConfig;

import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.wedgit.slideback.SwipePanel;

public class SettingAppFontSizeActivity extends BaseActivity {

    public SeekBar seekBar;
    public Toolbar toolbar;
    public RelativeLayout finishLayout;
    public SimpleDraweeView userHeadView;
    public TextView titleView;
    public TextView contentView1;
    public TextView contentView2;
    public TextView contentView3;

    /**
     * Scale currently chosen. It starts at 1.0, is overwritten from preferences in initData, and
     * is then reset by every progress change.
     */
    public float fontScale = 1.0f;
    /**
     * Last thumb position after snapping to a multiple of 10, set when a drag ends.
     */
    public int progress;

    //第一个子  0.9
    //第二个  1.0
    //第三个  1.08
    //第四个  1.16
    //第五个  1.24
    //第六个  1.32
    //第七个  1.4
    //第八个  1.48
    public final void initSeekBar(){
        // A range of 0 to 70 in steps of 10 gives eight positions, one for each scale listed
        // above.
        seekBar.setMax(70);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int beishu = progress/10;//1,2
                int yushu = progress%10;//0    19%10==>9   20%10==>0

                String beishuText = "beishu==>" + beishu;
                String yushuText = "yushu==>" + yushu;

                int bigProgress;
                // Rounds to the nearest multiple of 10, with halves going up. Progress 37 gives
                // beishu 3 and yushu 7, so bigProgress is 40 and the scale is 1.24; progress 34
                // gives 30 and 1.16.
                if (yushu>=5){//四舍五入
                    bigProgress = beishu*10+10;
                }else {
                    bigProgress = beishu*10;
                }

                switch (bigProgress){
                    case 0:
                        fontScale = 0.9f;
                        break;
                    case 10:
                        fontScale = 1.0f;
                        break;
                    case 20:
                        fontScale = 1.08f;
                        break;
                    case 30:
                        fontScale = 1.16f;
                        break;
                    case 40:
                        fontScale = 1.24f;
                        break;
                    case 50:
                        fontScale = 1.32f;
                        break;
                    case 60:
                        fontScale = 1.4f;
                        break;
                    case 70:
                        fontScale = 1.48f;
                        break;
                    // Rounding keeps every value in 0..70 on one of the cases above, so this
                    // branch only covers other inputs.
                    default:
                        fontScale = 1.0f;
                        break;
                }

                // Multiplies the scale by the initial density held by AutoSizeConfig. With density
                // 3.0 and scale 1.08 the factor is 3.24, so the title becomes 21 × 3.24 = 68.04
                // px.
                float newFont = fontScale * AutoSizeConfig.getInstance().getInitDensity();

                // Title previews at 21 and body lines at 17 units times the factor.
                // COMPLEX_UNIT_PX stops Android from scaling the value a second time.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21 * newFont);
                contentView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17 * newFont);
                contentView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17 * newFont);
                contentView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17 * newFont);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Snaps the thumb on release with the same half-up rounding as onProgressChanged,
                // so a drag ending at 46 settles at 50.
                progress = seekBar.getProgress();

                String progressText = "progress==>" + progress;

                int beishu = progress/10;//1,2
                int yushu = progress%10;//0    19%10==>9   20%10==>0

                String beishuText = "beishu==>" + beishu;
                String yushuText = "yushu==>" + yushu;

                if (yushu>=5){//四舍五入
                    progress = beishu*10+10;
                }else {
                    progress = beishu*10;
                }

                String roundedProgressText = "progress2==>" + progress;

                // Changing the progress fires onProgressChanged again with the snapped value. The
                // scale stays the same because both roundings agree.
                seekBar.setProgress(progress);
            }
        });


        // Maps the loaded scale back to its position, and a change of progress runs the listener
        // that applies the preview sizes. A value matching none of the eight steps puts the thumb
        // at 10, the 1.0 position.
        if (fontScale == 0.9f)
            seekBar.setProgress(0);
        else if (fontScale == 1.0f)
            seekBar.setProgress(10);
        else if (fontScale == 1.08f)
            seekBar.setProgress(20);
        else if (fontScale == 1.16f)
            seekBar.setProgress(30);
        else if (fontScale == 1.24f)
            seekBar.setProgress(40);
        else if (fontScale == 1.32f)
            seekBar.setProgress(50);
        else if (fontScale == 1.4f)
            seekBar.setProgress(60);
        else if (fontScale == 1.48f)
            seekBar.setProgress(70);
        else
            seekBar.setProgress(10);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onBackPressed() {
        // Only a scale that differs from the saved one is written and triggers the relaunch;
        // otherwise the screen just closes.
        if (PreferenceStore.getInstance().getFloat("font", 1.0f) != fontScale){
            PreferenceStore.getInstance().putFloat("font", fontScale);
            PreferenceStore.getInstance().putBoolean("isUserEditFont", true);

            Intent intent = new Intent(context, MainTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  //Intent.FLAG_ACTIVITY_CLEAR_TOP：这个flag意味着其他所有在目标Activity之上的activity都要关闭
            // Passes restart=true to MainTabActivity along with the launch.
            intent.putExtra("restart", true);
            startActivity(intent);

        }


        // Runs in both cases, so leaving without a change keeps the stored value as it was.
        finish();
    }


    /**
     * Public constants with the same values as the 10, 20, 30 and 40 positions.
     */
    public static final float fontSize_default = 1.0f;
    public static final float fontSize_3 = 1.08f;
    public static final float fontSize_4 = 1.16f;
    public static final float fontSize_5 = 1.24f;

    @Override
    public void initData(Bundle savedInstanceState) {


        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_settingappfontsize);


        setSlideBack(new SwipePanel.SlideBackListener() {
            @Override
            public void onSlideBack(SwipePanel panel, int panelID) {
                // 关闭滑动
                panel.close(true);
                // Sliding back closes the panel and then goes through onBackPressed, so a swipe
                // saves the scale just as the back key does.
                onBackPressed();
            }
        });

        seekBar = findViewById(R.id.seekBar);
        toolbar = findViewById(R.id.tool_bar);
        finishLayout = findViewById(R.id.rl_finish);
        userHeadView = findViewById(R.id.iv_userhead);
        titleView = findViewById(R.id.tv_title);
        contentView1 = findViewById(R.id.tv_content1);
        contentView2 = findViewById(R.id.tv_content2);
        contentView3 = findViewById(R.id.tv_content3);

        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // Read before initSeekBar, which positions the thumb from fontScale. The default is 1f
        // when nothing is stored.
        fontScale = PreferenceStore.getInstance().getFloat("font", 1f);

        initSeekBar();


        finishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (UserSession.getInstance().isLoggedIn()){
            // Concatenating with an empty string turns a null avatar into the text "null" rather
            // than passing null to Uri.parse.
            userHeadView.setImageURI(Uri.parse("" + UserSession.getInstance().getAvatar()));
        }else {
            // Users who are not logged in get an image from a bundled resource URI instead of an
            // avatar.
            userHeadView.setImageURI(Uri.parse("res:///2131558930"));
        }

    }
}
