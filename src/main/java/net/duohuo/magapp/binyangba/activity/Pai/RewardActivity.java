/*
 * Runs a reward screen where the user picks one of up to five preset amounts or types a custom
 * one, in cash mode or gold mode, and then submits it. readIntentData fills every field from a
 * RewardDataEntity extra, and setupViews uses those fields to decide which modes show. After that,
 * listeners keep two pieces of shared state in step: selectedIndex (the highlighted preset) and
 * the custom text field. getGoldValue turns that state into the amount, and updateRewardButton
 * enables the button when the amount is positive. submitReward sends the reward through RewardApi
 * and reports the outcome on the application event bus as a PaiDetailItem; a successful cash
 * reward also opens PayActivity.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.qianfanyun.skinlibrary.resource.ResourcesHelper;
import com.wangjing.dbhelper.model.UserDataEntity;

import app.api2.RewardApi;
import app.profile.TagBadge;
import app.model.pai.PaiDetailItem;
import app.model.bean.ShadowBean;
import app.api.UserInfoRequest;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.ImageUtils;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.StringUtils;

import java.util.List;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.wallet.PayActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.pai.PaiDetailsEntity;
import net.duohuo.magapp.binyangba.entity.reward.RewardDataEntity;
import net.duohuo.magapp.binyangba.entity.reward.RewardResultEntity;

import retrofit2.Call;

/**
 * Implements the tab listener so it can switch between cash and gold; it is registered only when
 * both modes are open.
 */
public class RewardActivity extends BaseActivity implements TabLayout.OnTabSelectedListener{

    /**
     * Intent extra key for the RewardDataEntity that readIntentData requires.
     */
    public static final String DATA = "data";

    /**
     * rewardType takes only TYPE_FORUM (gold mode) or TYPE_PAI (cash mode) in the shown code, and
     * it is sent as the first argument of sendReward.
     */
    public static final int TYPE_FORUM = 1;
    public static final int TYPE_PAI = 2;
    public static final int TYPE_LINK = 3;

    /**
     * Preset amount containers; an index here is the same index in tvSteps, tvGoldCashNames and
     * selectedIndex.
     */
    @BindViews({R.id.ll_gold_5,R.id.ll_gold_10,R.id.ll_gold_20,R.id.ll_gold_50,R.id.ll_gold_100})
    List<LinearLayout> llGoldNums;

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.iv_back)
    ImageView imvFinish;
    @BindView(R.id.btn_back)
    RelativeLayout btnFinish;
    @BindView(R.id.title)
    TextView tvTitle;
    /**
     * Unit label under each preset: "元" in cash mode, the configured gold name in gold mode.
     */
    @BindViews({R.id.tv_gold_name_d,R.id.tv_gold_name_e,R.id.tv_gold_name_f,R.id.tv_gold_name_g,R.id.tv_gold_name_h})
    List<TextView> tvGoldCashNames;

    /**
     * Custom amount field; any non-empty text here overrides a highlighted preset in getGoldValue.
     */
    @BindView(R.id.et_gold_custom)
    EditText etGoldNum;

    @BindView(R.id.ll_custom)
    LinearLayout llEtGoldNum;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.sdv_user_head)
    SimpleDraweeView sdvUserHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_reward_publish)
    TextView tvRewardPublish;
    @BindView(R.id.et_reward_des)
    EditText etRewardDes;


    @BindView(R.id.btn_reward)
    Button btnReward;

    /**
     * Amount labels for the presets; the fill loops write only the first min(array length, list
     * size) entries, so extra steps are dropped.
     */
    @BindViews({R.id.tv_gold_num_a,R.id.tv_gold_num_b,R.id.tv_gold_num_c,R.id.tv_gold_num_d,R.id.tv_gold_num_e})
    List<TextView> tvSteps;
    /**
     * Preset amounts from the intent; which array is used follows rewardType.
     */
    private float[] goldSteps;
    private float[] cashSteps;
    /**
     * Chooses which step array getGoldValue reads and which success branch runs in submitReward.
     */
    private int rewardType;
    private int targetTid;
    private int targetType;
    /**
     * Passed through unchanged to sendReward.
     */
    private String targetLink;
    private int targetSource;
    private int toUid;
    private String desc;
    private String faceUrl;
    private String userName;
    /**
     * Shown as the message hint, replaced by the typed message on submit, then sent as the reply
     * text and reused as the mock comment content.
     */
    private String defaultReply;

    /**
     * 当前选中的金额档位下标，-1 表示未选中
     */
    private int selectedIndex = -1;
    /**
     * Largest number of digits allowed after the decimal point; onTextChanged enforces it.
     */
    private int decimalPlaces = 2;
    /**
     * These defaults are always overwritten by readIntentData.
     */
    private boolean openCash = false;
    private boolean openGold = true;
    /**
     * Copied into every PaiDetailItem this screen posts.
     */
    private String tag;
    private String functionName;

    public RewardActivity() {
        new UserInfoRequest<>();
    }

    @Override
    public void initViews() {
        setStatusBarIconDark(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind can find views; readIntentData must run
        // before setupViews, which reads the fields it fills.
        setContentView(R.layout.activity_reward);
        ButterKnife.bind(this);
        setSlideBack();
        readIntentData();
        // Needed for onEvent(TagBadge); paired with the unregister in onDestroy.
        MyApplication.getBus().register(this);
        setupViews();
        initListener();
    }

    /**
     * 读取intent数据传过来的数据
     */
    private void readIntentData(){
        tag = getIntent().getStringExtra("tag");
        functionName = getIntent().getStringExtra("functionName");
        // The DATA extra is required, since every following field is read from it.
        RewardDataEntity rewardDataEntity = (RewardDataEntity) getIntent().getSerializableExtra(DATA);
        goldSteps = rewardDataEntity.getGoldStep();
        cashSteps = rewardDataEntity.getCashStep();
        targetTid = rewardDataEntity.getTargetTid();
        targetType = rewardDataEntity.getTargetType();
        targetLink = rewardDataEntity.getTargetLink();
        targetSource = rewardDataEntity.getTargetSource();
        toUid = rewardDataEntity.getToUid();
        desc = rewardDataEntity.getDesc();
        faceUrl = rewardDataEntity.getFaceUrl();
        userName = rewardDataEntity.getUserName();
        defaultReply = rewardDataEntity.getDefaultReply();

        openGold = rewardDataEntity.isOpenGold();
        openCash = rewardDataEntity.isOpenCash();
    }

    /**
     * 初始化页面信息
     */
    private void setupViews() {
        // The avatar is loaded only when a URL is given; otherwise the view keeps its default.
        if (!StringUtils.isEmpty(faceUrl)) {
            Uri uri = Uri.parse(faceUrl);
            ImageUtils.loadUri(sdvUserHead, uri);
        }
        tvUserName.setText(userName);
        tvRewardPublish.setText("" + desc);
        etRewardDes.requestFocus();
        etRewardDes.setHint(defaultReply + "");

        // Tabs are added only when both modes are open; position 0 is cash and position 1 is gold,
        // which onTabSelected depends on.
        if (openCash && openGold) {
            TabLayout.Tab cashTab = tabLayout.newTab();
            TabLayout.Tab goldTab = tabLayout.newTab();
            cashTab.setText("现金打赏");
            goldTab.setText(AppSettingsManager.getInstance().getGoldName() + "打赏");
            tabLayout.addTab(cashTab);
            tabLayout.addTab(goldTab);
        }
        // With both modes open, cash is shown first. With only cash open, the tabs are hidden. In
        // every other case, including neither flag set, gold mode is shown.
        if (openCash && openGold) {
            fillCashSteps();
            rewardType = TYPE_PAI;
            // Registered after the tabs are added, so the automatic selection of the first tab
            // does not reach onTabSelected; showCashMode is called directly instead.
            tabLayout.addOnTabSelectedListener(this);
            showCashMode();
        } else if (openCash) {
            fillCashSteps();
            tvTitle.setText("现金打赏");
            tabLayout.setVisibility(View.GONE);
            showCashMode();
        } else {
            fillGoldSteps();
            tvTitle.setText(AppSettingsManager.getInstance().getGoldName() + "打赏");
            tabLayout.setVisibility(View.GONE);
            rewardType = TYPE_FORUM;
            showGoldMode();
        }


    }

    /**
     * Switches labels and amounts to cash and resets their colors. It does not reset the preset
     * backgrounds; onTabSelected does that first through resetSelection.
     */
    private void showCashMode () {
        rewardType = TYPE_PAI;
        for (TextView textView : tvGoldCashNames) {
            textView.setText("元");
        }
        fillCashSteps();
        // Bounded by both list sizes, because the cash array can be longer or shorter than the
        // five bound views.
        for (int i = 0; i < cashSteps.length; i++) {
            if (i < tvSteps.size()) {
                tvSteps.get(i).setTextColor(ConfigHelper.getColorMainInt(context));
            }
            if (i < tvGoldCashNames.size()) {
                tvGoldCashNames.get(i).setTextColor(ConfigHelper.getColorMainInt(context));
            }
        }
    }

    private void showGoldMode () {
        rewardType = TYPE_FORUM;
        for (TextView textView : tvGoldCashNames) {
            textView.setText(AppSettingsManager.getInstance().getGoldName());
        }
        fillGoldSteps();
        for (int i = 0; i < goldSteps.length; i++) {
            if (i < tvSteps.size()) {
                tvSteps.get(i).setTextColor(ConfigHelper.getColorMainInt(context));
            }
            if (i < tvGoldCashNames.size()) {
                tvGoldCashNames.get(i).setTextColor(ConfigHelper.getColorMainInt(context));
            }
        }
    }

    /**
     * Clearing the text fires afterTextChanged while selectedIndex is still set, so that callback
     * keeps the selection and updates the button with the old value; onTabSelected therefore calls
     * updateRewardButton again after the switch.
     */
    private void resetSelection() {
        if (selectedIndex != -1) {
            llGoldNums.get(selectedIndex).setBackground(ResourcesHelper.getSkinDrawableByAppResId(context, R.drawable.bg_gold_reward_normal));
        }
        etGoldNum.setText("");
        selectedIndex = -1;
    }


    /**
     * Clears any preset and custom amount before switching, so an amount picked in one currency is
     * never submitted in the other.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        AppUtils.hideSoftKeyboard(tabLayout);
        resetSelection();
        if (tab.getPosition() == 0) {
            showCashMode();
        } else {
            showGoldMode();
        }
        updateRewardButton();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Reselecting the current tab only hides the keyboard; the mode and selection stay as they
     * are.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        AppUtils.hideSoftKeyboard(tabLayout);
    }

    private void initListener() {
        // Bounded by tvSteps.size() but indexes llGoldNums, so the two bound lists must have the
        // same length (five each).
        for (int i = 0; i < tvSteps.size(); i++) {
            LinearLayout ll = llGoldNums.get(i);
            ll.setOnClickListener(new GoldStepClickListener(i,ll));
        }
        // Tapping the field drops the preset highlight so that only a typed value counts.
        etGoldNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedIndex != -1) {
                    llGoldNums.get(selectedIndex).setBackground(ResourcesHelper.getSkinDrawableByAppResId(context, R.drawable.bg_gold_reward_normal));
                    tvSteps.get(selectedIndex).setTextColor(ConfigHelper.getColorMainInt(context));
                    tvGoldCashNames.get(selectedIndex).setTextColor(ConfigHelper.getColorMainInt(context));
                    selectedIndex = -1;
                }

            }
        });

        // Gaining focus clears the preset the same way. The button is refreshed because, with no
        // selection and empty text, getGoldValue returns -1 and the button must be disabled.
        etGoldNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (selectedIndex != -1) {
                        llGoldNums.get(selectedIndex).setBackground(ResourcesHelper.getSkinDrawableByAppResId(context, R.drawable.bg_gold_reward_normal));
                        tvSteps.get(selectedIndex).setTextColor(ConfigHelper.getColorMainInt(context));
                        tvGoldCashNames.get(selectedIndex).setTextColor(ConfigHelper.getColorMainInt(context));
                        selectedIndex = -1;
                    }
                    updateRewardButton();
                }
            }
        });

        etGoldNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If the text has more digits after "." than decimalPlaces, one typed character is
                // removed. Example with 2 places: "1.23" plus "4" at the end gives "1.234", with
                // start 4 equal to length minus 1, so the text is cut to "1.23" and the cursor
                // goes to 4. Inserting "9" after the dot gives "1.923", with start 2, so the
                // character at start is dropped and "1.23" is left. The new text passes the check,
                // so the nested callback stops.
                String content = s.toString();
                int index = content.indexOf(".");
                if (index != -1 && content.length() - 1 - index > decimalPlaces) {
                    if (start == (content.length() - 1)) {
                        etGoldNum.setText(s.subSequence(0, index + decimalPlaces + 1));
                        etGoldNum.setSelection(content.length() - 1);
                    } else {
                        etGoldNum.setText(s.subSequence(0, start).toString() + s.subSequence(start + 1, content.length()));
                        etGoldNum.setSelection(content.length() - 1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing a value unhighlights any preset; the button is recomputed after every
                // edit, including clears.
                if (selectedIndex != -1 && !StringUtils.isEmpty(etGoldNum.getText().toString())) {
                    llGoldNums.get(selectedIndex).setBackground(ResourcesHelper.getSkinDrawableByAppResId(context, R.drawable.bg_gold_reward_normal));
                    tvSteps.get(selectedIndex).setTextColor(ConfigHelper.getColorMainInt(context));
                    tvGoldCashNames.get(selectedIndex).setTextColor(ConfigHelper.getColorMainInt(context));
                    selectedIndex = -1;
                }
                updateRewardButton();
            }

        });
        // Restores the preset's look and focuses the field; selectedIndex itself is cleared by the
        // focus listener when the field gains focus.
        llEtGoldNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedIndex != -1) {
                    llGoldNums.get(selectedIndex).setBackground(ResourcesHelper.getSkinDrawableByAppResId(context, R.drawable.bg_gold_reward_normal));
                    tvSteps.get(selectedIndex).setTextColor(ConfigHelper.getColorMainInt(context));
                    tvGoldCashNames.get(selectedIndex).setTextColor(ConfigHelper.getColorMainInt(context));
                }
                etGoldNum.requestFocus();

            }
        });

        // The sentinels -2 and -1 are checked before the general negative check, so a typed value
        // equal to either is treated as that sentinel. The upper limit allows exactly 10000 and
        // rejects 10000.5.
        btnReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getGoldValue() == -2) {
                    return;
                } else if (getGoldValue() == -1) {
                    Toast.makeText(RewardActivity.this,"亲，请选择金额",Toast.LENGTH_SHORT).show();
                } else if (getGoldValue() == 0) {
                    Toast.makeText(RewardActivity.this,"打赏金额不能为0哦 ",Toast.LENGTH_SHORT).show();
                } else if (getGoldValue() < 0) {
                    Toast.makeText(RewardActivity.this,"打赏金额不能小于0哦",Toast.LENGTH_SHORT).show();
                } else if(getGoldValue() >10000){
                    Toast.makeText(RewardActivity.this,"土豪请手下留情，打赏金额只能小于10000哦",Toast.LENGTH_SHORT).show();
                } else {
                    // An empty message keeps the default reply from the intent as the text sent.
                    if(!StringUtils.isEmpty(etRewardDes.getText().toString())){
                        defaultReply = etRewardDes.getText().toString();
                    }
                    submitReward();
                }
            }
        });

        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideSoftKeyboard(v);
            }
        });

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void fillCashSteps() {
        for (int i = 0; i < cashSteps.length; i++) {
            if (i < tvSteps.size()) {
                tvSteps.get(i).setText(AppUtils.floatToString(cashSteps[i]));
            }
        }
    }

    private void fillGoldSteps() {
        for (int i = 0; i < goldSteps.length; i++) {
            if (i < tvSteps.size()) {
                tvSteps.get(i).setText(AppUtils.floatToString(goldSteps[i]));
            }
        }
    }

    /**
     * 去向后台提交打赏
     */
    private void submitReward(){
        // The dialog is dismissed in onAfter and also in onFail.
        ProgressDialog progressDialog = new ProgressDialog(RewardActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("打赏中...");
        progressDialog.show();
        RewardApi api = ApiClient.createService(RewardApi.class);
        // The amount is read again here, from the field or the selection as they are at submit
        // time.
        Call<BaseEntity<RewardResultEntity>> call = api.sendReward(rewardType, targetTid, targetType, targetLink, targetSource, toUid,getGoldValue(),defaultReply);
        call.enqueue(new QfCallback<BaseEntity<RewardResultEntity>>() {

            @Override
            public void onAfter() {
                progressDialog.dismiss();
            }

            @Override
            public void onFail(Call<BaseEntity<RewardResultEntity>> call, Throwable t, int errorType) {
                progressDialog.dismiss();
                // A failure posts status 2 with the throwable's text, and the screen stays open so
                // the user can retry.
                PaiDetailItem paiDetailItem = new PaiDetailItem(tag, functionName + "");
                paiDetailItem.setTargetType(targetType);
                paiDetailItem.setStatus(2);
                paiDetailItem.setMessage(t.toString());
                MyApplication.getBus().post(paiDetailItem);
            }

            @Override
            public void onOtherRet(BaseEntity<RewardResultEntity> response,int ret) {
                // A server-side rejection also posts status 2, with the response text as the
                // message.
                PaiDetailItem paiDetailItem = new PaiDetailItem(tag, functionName + "");
                paiDetailItem.setTargetType(targetType);
                paiDetailItem.setStatus(2);
                paiDetailItem.setMessage(response.getText());
                MyApplication.getBus().post(paiDetailItem);
            }

            @Override
            public void onSuc(BaseEntity<RewardResultEntity> response) {
                // A gold success builds a mock reply from the logged-in user, posts status 1 with
                // reward type 4, posts a ShadowBean and closes the screen. A cash success posts
                // status 1 with reward type 3 and opens PayActivity without finishing this screen.
                if (rewardType == TYPE_FORUM) {
                    Toast.makeText(RewardActivity.this,"打赏成功",Toast.LENGTH_SHORT).show();
                    UserDataEntity userData = UserSession.getInstance().loadUser();
                    PaiDetailsEntity.DataEntity.RepliesEntity commentEntity = new PaiDetailsEntity.DataEntity.RepliesEntity();
                    commentEntity.setAvatar(userData.getAvatar());
                    commentEntity.setContent(defaultReply);
                    commentEntity.setCreated_at("刚刚");
                    commentEntity.setNickname(userData.getUsername());
                    commentEntity.setGender(userData.getGender());
                    if (response.getData() != null) {
                        // The reply id is taken from the response's gold value, and only when data
                        // is present.
                        commentEntity.setId(response.getData().getGold());
                    }

                    commentEntity.setUser_id(userData.getUser_id());
                    commentEntity.setGender(userData.getGender());
                    commentEntity.setIsMock(PaiDetailsEntity.DataEntity.RepliesEntity.MOCK);
                    PaiDetailItem paiDetailItem = new PaiDetailItem(tag, functionName + "");
                    paiDetailItem.setStatus(1);
                    paiDetailItem.setTargetType(targetType);
                    paiDetailItem.setRewardType(4);
                    paiDetailItem.setReply(commentEntity);
                    paiDetailItem.setAmount(getGoldValue());

                    MyApplication.getBus().post(paiDetailItem);

                    MyApplication.getBus().post(new ShadowBean());
                    finish();
                } else if (rewardType == TYPE_PAI) {
                    PaiDetailItem paiDetailItem = new PaiDetailItem(tag, functionName + "");
                    paiDetailItem.setStatus(1);
                    paiDetailItem.setTargetType(targetType);
                    paiDetailItem.setRewardType(3);
                    paiDetailItem.setCash(response.getData().getCash());
                    paiDetailItem.setContent(getRewardContent());
                    paiDetailItem.setAmount(getGoldValue());
                    MyApplication.getBus().post(paiDetailItem);
                    Intent intent = new Intent(RewardActivity.this, PayActivity.class);
                    // The cash string must be whole-number text, because Integer.parseInt throws
                    // on anything else.
                    intent.putExtra("pay_info",Integer.parseInt(response.getData().getCash()));
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 打赏金额结果 - 1为未选择金额 , -2 填写的金额过大
     */
    private float getGoldValue() {
        if (!StringUtils.isEmpty(etGoldNum.getText().toString())) {
            try {
                return Float.parseFloat(etGoldNum.getText().toString());
            } catch (Exception e) {
                Toast.makeText(RewardActivity.this,"打赏太多啦",Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                return -2;
            }
        } else {
            if (selectedIndex != -1) {
                if (rewardType == TYPE_FORUM) {
                    return selectedIndex < goldSteps.length ? goldSteps[selectedIndex] : -1;
                } else {
                    return selectedIndex < cashSteps.length ? cashSteps[selectedIndex] : -1;
                }
            }
            return -1;
        }
    }

    private void updateRewardButton() {
        // Any value of zero or below disables the button, which covers both sentinels; the 10000
        // upper limit is checked only on click.
        if (getGoldValue() <= 0) {
            btnReward.setBackgroundResource(R.drawable.btn_grey);
            btnReward.setEnabled(false);
        } else {
            btnReward.setBackground(ResourcesHelper.getSkinDrawableByAppResId(context,R.drawable.btn_color_theme));
            btnReward.setEnabled(true);
        }
    }

    /**
     * Returns the reply as it stands after submit replaced it with any typed message.
     */
    public String getRewardContent() {
        return defaultReply;
    }

    /**
     * 注销事件总线
     */
    @Override
    public void onDestroy() {
        // Matches the register in initData so the bus no longer delivers events to this screen.
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * On a TagBadge bus event, posts a ShadowBean and closes the screen.
     */
    public void onEvent(TagBadge tagBadge){
        MyApplication.getBus().post(new ShadowBean());
        finish();
    }

    /**
     * Toggles one preset: tapping a new one selects it, and tapping the selected one again clears
     * the selection.
     */
    class GoldStepClickListener implements View.OnClickListener {

        int position;
        LinearLayout ll;

        public GoldStepClickListener(int position, LinearLayout ll) {
            this.position = position;
            this.ll = ll;
        }

        @Override
        public void onClick(View v) {
            AppUtils.hideSoftKeyboard(v);
            // The tapped preset is set to pressed first, and then the old selection is set back to
            // normal. Example: with 2 selected, tapping 2 makes it pressed, then normal, and
            // selectedIndex becomes -1. Tapping 3 leaves 3 pressed, 2 normal and selectedIndex 3.
            ll.setBackground(ResourcesHelper.getSkinDrawableByAppResId(context, R.drawable.bg_gold_reward_pressed));
            if (selectedIndex != -1) {
                llGoldNums.get(selectedIndex).setBackground(ResourcesHelper.getSkinDrawableByAppResId(context, R.drawable.bg_gold_reward_normal));
            }
            if (selectedIndex == position) {
                selectedIndex = -1;
            } else {
                selectedIndex = position;
            }

            // Only the selected preset gets white text; all others get the theme color, which also
            // covers the toggled-off case.
            for (int i = 0; i < tvSteps.size(); i++) {
                if (i == selectedIndex) {
                    tvSteps.get(i).setTextColor(Color.WHITE);
                    tvGoldCashNames.get(i).setTextColor(Color.WHITE);
                } else {
                    tvSteps.get(i).setTextColor(ConfigHelper.getColorMainInt(context));
                    tvGoldCashNames.get(i).setTextColor(ConfigHelper.getColorMainInt(context));
                }
            }

            // 如果文本框有金额,清空输入框
            if (!StringUtils.isEmpty(etGoldNum.getText().toString())) {
                // Clearing the field fires afterTextChanged, which sees empty text and so keeps
                // the new selection.
                etGoldNum.setText("");
            }

            updateRewardButton();
        }
    }



}
