/*
 * Runs a form for publishing or editing a classified post. The form's fields come from a server
 * request or, for a saved draft, from the local database, and ClassifyPublishAdapter draws them in
 * a RecyclerView. When a row asks for input, the activity records the row in selectedIndex and
 * opens a picker, dialog or screen; the picked value comes back through onActivityResult or an
 * event-bus onEvent handler and is written into that row. Publishing runs validateFields,
 * checkPublishLimit, an optional phone check, saveDraft and UpLoadService in order. The upload's
 * completion event then triggers commitPublish, which opens payment or the user's list.
 * commitResult carries the draft id and top-placement choice through these steps.
 */
package net.duohuo.magapp.binyangba.classify.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.wangjing.dbhelper.model.ClassifyHiddenDataEntity;
import com.wangjing.dbhelper.model.ClassifyPhotoEntity;
import com.wangjing.dbhelper.model.ClassifyPublishTableEntity;
import com.wangjing.dbhelper.model.FieldsInfoEntity;

import app.api.ClassifyApi;
import app.contacts.LocationInfo;
import app.profile.TagBadge;
import app.forum.post.PostDraft;
import app.localdb.LocalDbHelper;
import app.dialog.model.BaseMarker;
import app.dialog.model.PaymentInfo;
import app.dialog.model.PlaceholderModel;
import app.dialog.DateTimePickerDialog;
import app.network.ApiCallback;
import app.util.ActivityLauncher;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.DateTimeUtil;
import app.home.factory.BindPhoneDialog;
import app.home.factory.ConfirmDialog;
import app.home.factory.CustomTextDialog;
import app.ui.dialog.CustomDialog;
import app.ui.dialog.PhoneCheckDialog;

import app.account.UserSession;
import app.util.StringUtils;
import com.squareup.okhttp.Request;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.BaiduMapActivity;
import net.duohuo.magapp.binyangba.activity.Forum.MultipleSelectActivity;
import net.duohuo.magapp.binyangba.activity.My.wallet.PayActivity;
import net.duohuo.magapp.binyangba.activity.login.SelectCountryActivity;
import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import net.duohuo.magapp.binyangba.classify.adapter.ClassifyPublishAdapter;
import net.duohuo.magapp.binyangba.classify.adapter.SingleSelectAdapter;
import net.duohuo.magapp.binyangba.classify.dialog.ClassifyBottomSheetDialog;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyBottomDataEntity;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyBottomEntity;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyPublishBean;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyPublishEntity;
import net.duohuo.magapp.binyangba.classify.entity.CommitResultEntity;
import net.duohuo.magapp.binyangba.classify.entity.OnClassifyItemClickListener;
import net.duohuo.magapp.binyangba.classify.entity.PublishCallBackEntity;
import net.duohuo.magapp.binyangba.classify.entity.PublishLimitEntity;
import net.duohuo.magapp.binyangba.entity.forum.MultiLevelEntity;
import net.duohuo.magapp.binyangba.entity.forum.SortTypeEntity;
import net.duohuo.magapp.binyangba.entity.login.CountryDetailEntity;
import net.duohuo.magapp.binyangba.service.UpLoadService;

/*
  分类信息发布页面
 */
public class ClassifyPublishActivity extends BaseActivity {
    @BindView(R.id.toolbar)                 public Toolbar          toolbar;
    @BindView(R.id.rl_finish)               public TextView        rl_finish;
    @BindView(R.id.rv_content)              public RecyclerView     rv_content;
    @BindView(R.id.publish_forum_title)     public TextView        publish_forum_title;
    public LinearLayoutManager               layoutManager;
    /**
     * Extra data sent with the form. It comes from the server response's extra list or from a
     * restored draft, and saveDraft stores it under the draft id.
     */
    public List<ClassifyHiddenDataEntity>    hiddenDataList;//隐藏字段
    public ClassifyPublishBean.ParamsBean           params;//顶部信息
    public ClassifyPublishBean.PublishNoticeBean    publishNotice;//发布须知
    /**
     * Photo list that is used when mode is 1. It is taken from the adapter in setupViews and
     * rebuilt by updatePhotoList after the picker returns.
     */
    public List<ClassifyPhotoEntity>                photoList;//照片集合
    /**
     * Photo list of one adapter row, fetched by position in onAddPhoto. It is used when mode is 2.
     */
    public List<ClassifyPhotoEntity>                editPhotoList;//编辑照片集合
    /**
     * Result of the upload, taken from the PostDraft event. Category and group ids are set on it
     * again before commitPublish sends it.
     */
    public CommitResultEntity                    uploadResult;//上传完成后待提交的数据
    /**
     * Created in setupViews and handed to UpLoadService. It holds the draft id used by
     * deleteDraft, plus the top type, position, location and days set by onEvent(PaymentInfo).
     */
    public CommitResultEntity                    commitResult;//提交数据
    /**
     * Cached top-placement sheet data. While it is null, showBottomSheet loads it from the server
     * first; after that the cached copy is reused.
     */
    public ClassifyBottomEntity                  bottomEntity;//底部数据
    //发布失败弹窗
    public BindPhoneDialog failureDialog;
    //禁言提示弹窗
    public CustomDialog customDialog;

    public ClassifyPublishAdapter                    adapter;
    public boolean                                   isDraft;//是否为草稿
    public ClassifyApi<ClassifyPublishEntity>        publishInfoLoader;
    public ClassifyApi<PublishCallBackEntity>        commitLoader;
    public ClassifyApi<ClassifyBottomDataEntity>     bottomDataLoader;
    public ClassifyApi<PublishLimitEntity>           limitLoader;

    public int categoryId = 0, groupId = 0;//分类和分组id
    /**
     * Row that the current picker writes back to. Each path that opens another screen or dialog
     * sets it first, because the result arrives later in a handler that only knows this index; -1
     * means no row has been chosen yet.
     */
    public int selectedIndex = -1;//当前操作的选项索引号
    /**
     * maxPhotoNum is the picker limit and also decides whether the trailing add tile is shown.
     * mode 1 selects photoList and mode 2 selects editPhotoList; it is set in onAddPhoto and read
     * again in onActivityResult.
     */
    public int maxPhotoNum, mode;//照片上限数和模式
    /**
     * infoId stays -1 for a new post; any other value means an existing post is being edited,
     * which changes draft handling on upload and on exit. fromEdit defaults to 1 and is passed to
     * the publish-limit request.
     */
    public int infoId = -1, fromEdit;//信息id,来源页面
    /**
     * title shows in the toolbar and is stored with drafts. mobile is the publisher phone from
     * params, possibly prefixed; checkPublishLimit compares it with the value typed in the form.
     */
    public String title, mobile;//信息标题,发布手机号
    public static final String MUST = "1";
    public ProgressDialog loadingDialog;
    public DateTimePickerDialog datePicker;
    public Dialog singleSelectDialog;
    public Dialog uploadDialog;
    public TextView uploadProgressView;
    public ClassifyBottomSheetDialog bottomSheetDialog;
    /**
     * Value 1 opens MyClassifyActivity on tab 0 and value 2 on tab 1; any other value adds no tab
     * extra.
     */
    public int needCheck;//是否需要审核
    /**
     * Passed on as the new_refresh extra when MyClassifyActivity is opened.
     */
    public int newRefresh;//刷新标志
    /**
     * Value of the form's mobile field, recorded during validation. It stays null if the form has
     * no mobile field, and then the phone check is skipped.
     */
    public String phoneNumber;
    /**
     * Two fixed decimals for money, so a cost of 5 is shown as 5.00.
     */
    public static final String NUM_FORMAT = "0.00";


    /**
     * 初始化数据
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be inflated and bound first, because every later step reads the bound
        // views.
        setContentView(R.layout.activity_classify_publish);
        ButterKnife.bind(this);
        setSlideBack();

        //获取外部链接参数
        try {
            // A deep link (ACTION_VIEW) may carry category_id and group_id. A non-numeric value
            // throws and is caught below, so the fields keep their zero default and the intent
            // extras fill them in instead.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    String classifyId = uri.getQueryParameter("category_id");
                    if (!TextUtils.isEmpty(classifyId)) {
                        categoryId = Integer.parseInt(classifyId);
                    }
                    String groupIdStr = uri.getQueryParameter("group_id");
                    if (!TextUtils.isEmpty(groupIdStr)) {
                        groupId = Integer.parseInt(groupIdStr);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Draft id defaults to 0 when the extra is absent; it is only used when forum_draft is
        // true.
        long draftId = getIntent().getLongExtra("edit_draft_database_id",0);//草稿id
        isDraft = getIntent().getBooleanExtra("forum_draft",false);//是否是草稿

        fromEdit=getIntent().getIntExtra("from_edit",1);
        // Intent extras are read only when the deep link did not set a non-zero id, so deep-link
        // values take precedence.
        if (categoryId == 0) {
            categoryId = getIntent().getIntExtra("CATEGORY_ID",0);
        }
        if (groupId == 0) {
            groupId = getIntent().getIntExtra("GROUP_ID",0);
        }
        infoId = getIntent().getIntExtra("INFO_ID",-1);//信息id
        // Must run before the draft branch, which writes to commitResult and adapter, both of
        // which are created in setupViews.
        setupViews();
        if (isDraft) {//草稿
            // Restoring a draft rebuilds params, its title rule and publishNotice from the stored
            // table row, with no network call. The stored category and group ids replace any that
            // came from the intent.
            commitResult.setCid(draftId);
            ClassifyPublishTableEntity publish = LocalDbHelper.getClassifyPublish(draftId);
            categoryId = publish.getCategoryId();
            groupId = publish.getGroupId();
            title = publish.getTitle();
            publish_forum_title.setText(title);
            params = new ClassifyPublishBean.ParamsBean();
            params.setAllow_top(publish.getAllow_top());
            params.setMobile(publish.getMobile());
            params.setPublish_cost(publish.getPublish_cost());
            params.setPublish_payment(publish.getPublish_payment());
            ClassifyPublishBean.ParamsBean.TitleBean bean = new ClassifyPublishBean.ParamsBean.TitleBean();
            bean.setSep(publish.getSep());
            bean.setField_ids(publish.getField_ids());
            params.setTitle(bean);

            publishNotice = new ClassifyPublishBean.PublishNoticeBean();
            publishNotice.setCost(publish.getCost());
            publishNotice.setDays(publish.getDays());
            publishNotice.setNotice(publish.getNotice());
            publishNotice.setTips(publish.getTips());

            mobile = params.getMobile();
            // Builds the fee text for the draft path. Payment modes other than 1, 2 or 3 leave it
            // null, and here the cost is not passed through NUM_FORMAT.
            String payFormat = null;
            if (params.getPublish_payment() == 1) {//免费发布
                payFormat = "";
            } else if (params.getPublish_payment() == 2) {//收费发布
                payFormat = params.getPublish_cost()+"";
            } else if (params.getPublish_payment() == 3) {//虚拟币发布
                payFormat = params.getPublish_cost() + AppSettingsManager.getInstance().getGoldName();
            }
            //获得字段信息 类型、可否置顶、tag标等
            ClassifyPublishBean publishData = new ClassifyPublishBean();
            //隐藏字段信息
            hiddenDataList = LocalDbHelper.getClassifyHiddenData(draftId);
            // Restores the user's field values; each image field then gets its photos by looking
            // them up with its field id and the draft id, the same keys saveDraft writes.
            List<FieldsInfoEntity> fieldsInfo = LocalDbHelper.getFieldsInfos(draftId);
            if (fieldsInfo != null && fieldsInfo.size() > 0) {
                publishData.setFields_info(fieldsInfo);

                for (int i=0; i<fieldsInfo.size(); i++) {
                    FieldsInfoEntity entity = fieldsInfo.get(i);
                    if ("image".equals(entity.getType())) {
                        entity.setImages(LocalDbHelper.getClassifyPhotos(String.valueOf(entity.getField_id()), draftId));
                    }
                }
                publishData.setFields_info(fieldsInfo);
            }
            publishData.setParams(params);
            if (hiddenDataList != null) {
                publishData.setExtra(hiddenDataList);
            }
            publishData.setPublish_notice(publishNotice);
            // The adapter receives the rebuilt data just as it would a server response, together
            // with infoId.
            adapter.setPublishData(publishData,payFormat,infoId);
        } else {//非草稿
            // A form that is not a draft gets its field layout from the server.
            loadPublishInfoRequest();//加载字段信息
        }

        // Listeners are bound last, because they use the adapter created in setupViews.
        bindListeners();
    }

    /***
     * 回退键监听
     */
    @Override
    public void onBackPressed() {
        // Back goes through the same exit check as the close button, so typed input can be kept as
        // a draft.
        confirmExit();//确认退出
    }

    /**
     * 绑定监听器
     */
    public final void bindListeners() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar close button uses the same exit flow as the back key.
                confirmExit();
            }
        });

        adapter.setActionListener(new ClassifyPublishAdapter.ActionListener() {
            @Override
            public void onAddPhoto(int action_mode, String condition, int position) {
                // Position and mode must be stored before openCamera, because openCamera,
                // onActivityResult and updatePhotoList all read them.
                selectedIndex = position;
                mode = action_mode;
                //获取该位置的图片集合
                editPhotoList = adapter.getPhotosAt(position);
                openCamera(condition);
            }
        });

        adapter.setItemClickListener(new OnClassifyItemClickListener() {
            //打开地图
            @Override
            public void onSelectAddress(int index) {
                // The map opens with zero coordinates and no address. The LocationInfo handler
                // writes the chosen address into the row recorded here.
                selectedIndex = index;
                Intent intent = new Intent(ClassifyPublishActivity.this, BaiduMapActivity.class);
                intent.putExtra("latitude", 0);
                intent.putExtra("longitude", 0);
                intent.putExtra("address", "");
                intent.putExtra("is_send", false);
                startActivity(intent);
            }

            //打开时间选择器
            @Override
            public void onTimeSelect(int index, String time) {
                // The row index is passed straight to showDatePicker, whose confirm listener
                // captures it, so selectedIndex is not needed here.
                showDatePicker(index, time);
            }

            //顶部置顶/付费置顶
            @Override
            public void onSticky(int index) {
                showBottomSheet(index);
            }

            //发表
            @Override
            public void onPublish() {
                submitPublishRequest();
            }

            //跳转到单选或多选页面
            @Override
            public void onSelect(String title, List<String> contents, ArrayList<String> selected, String klass, int index, int type) {
                // showSelectDialog records the index itself; klass is not passed on.
                showSelectDialog(title, contents, selected, index, type);
            }

            //国家代码选择
            @Override
            public void onCountryCode(int index) {
                // The country-code handler later writes the chosen prefix into this row.
                selectedIndex = index;
                Intent intent = new Intent(ClassifyPublishActivity.this
                        , SelectCountryActivity.class);
                startActivity(intent);
            }
        });

        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Hides the keyboard as soon as the user starts dragging the list, so it does not
                // cover rows while scrolling.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {// 拖拽状态
                    hideSoftKeyboard();//隐藏软键盘
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 打开图片选择器
     *
     * @param condition
     */
    public final void openCamera(String condition) {
        try {
            // An empty condition means a limit of 9 photos, and "6" would mean 6. A non-numeric
            // condition throws, and the catch below closes the page.
            maxPhotoNum = StringUtils.isEmpty(condition) ? 9 : Integer.valueOf(condition);

            // The shared selection is cleared and refilled with the current photos, so the picker
            // opens with them already selected and updatePhotoList can compare them with the
            // result.
            MyApplication.getmSeletedImg().clear();
            if (mode == 1) {
                collectSelectedImages(photoList);
            } else if (mode == 2) {
                collectSelectedImages(editPhotoList);
            }

            Bundle mBundle = new Bundle();
            mBundle.putInt("PHOTO_NUM", maxPhotoNum);
            mBundle.putBoolean("SHOW_GIF", false);
            mBundle.putBoolean("show_take_photo", true);
            //跳转到相机页面后,需要在onActivityResult中接收结果
            ActivityLauncher.openPhotoActivity(this, CameraConfig.CAMERA_USE_MODE.CLASSIFY, mBundle, 519);
        }catch (Exception e){
            // Any failure while preparing the picker closes this page.
            e.printStackTrace();
            finish();
        }

    }

    /**
     * 收集已经选择的图片列表并放入缓存中
     * @param photos
     */
    public final void collectSelectedImages(List<ClassifyPhotoEntity> photos) {
        for (int i = 0; i < photos.size(); i++) {
            ClassifyPhotoEntity vo = photos.get(i);
            // The add entry is the add-photo tile and not an image, so it is left out of the
            // picker's selection.
            if (!"add".equals(vo.getUrl())) {
                MyApplication.getmSeletedImg().add(vo.getUrl());
            }
        }
    }

    /**
     * 获取数据请求
     */
    public final void loadPublishInfoRequest() {
        // The loading view stays up on success unless the response has no publish notice; in that
        // case it is hidden here, and otherwise it waits for a BaseMarker event.
        loadingView.showLoading();
        publishInfoLoader.loadInfoForm(groupId, categoryId,infoId, new ApiCallback<ClassifyPublishEntity>() {
            @Override
            public void onSuccess(ClassifyPublishEntity data) {
                super.onSuccess(data);
                // A null response returns early and leaves the loading view showing.
                if (data == null) return;
                try {
                    if (data.getRet() == 0 && data.getData() != null) {
                        params = data.getData().getParams();
                        String payFormat = null;
                        if (params != null) {
                            title = params.getCategory_name();
                            publish_forum_title.setText(params.getCategory_name());
                            // When phone registration is on, a stored number without a space gets
                            // the default national prefix and one space put in front. A number
                            // that already contains a space is taken as already prefixed.
                            if (AppSettingsManager.getInstance().getOpenPhoneReg()==1) {
                                //启用手机号
                                if (params.getMobile().contains(" ")) {
                                    mobile = params.getMobile();
                                } else {
                                    mobile = AppSettingsManager.getInstance().getDefaultNationalPrefix()
                                            +" "+ params.getMobile();
                                }
                            } else {
                                mobile = params.getMobile();
                            }
                            // Fee text for the row: mode 1 gives an empty string, mode 2 the cost
                            // with two decimals, and mode 3 the cost followed by the gold currency
                            // name. For example, a cost of 3 in mode 3 gives 3.00 and the currency
                            // name.
                            DecimalFormat df = new DecimalFormat(NUM_FORMAT);
                            if (params.getPublish_payment() == 1) {//免费发布
                                payFormat = "";
                            } else if (params.getPublish_payment() == 2) {//收费发布
                                payFormat = df.format(params.getPublish_cost()) + "";
                            } else if (params.getPublish_payment() == 3) {//虚拟币发布
                                payFormat = df.format(params.getPublish_cost()) + AppSettingsManager.getInstance().getGoldName();
                            }
                        }
                        //初始化页面数据
                        if (data.getData().getPublish_notice() == null) loadingView.hideAll();
                        // publishNotice and hiddenDataList are stored from the same response,
                        // because saveDraft later reads both fields.
                        adapter.setPublishData(data.getData(), payFormat,infoId);
                        publishNotice = data.getData().getPublish_notice();
                        hiddenDataList = data.getData().getExtra();
                    } else {
                        // A non-zero ret or missing data shows the empty view instead of the form.
                        loadingView.showEmptyDefault();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                super.onError(request, e, errorCode);
                // The retry listener calls this method again, which re-sends the same request and
                // sets up the callbacks again.
                loadingView.showFailedByCode(errorCode);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadPublishInfoRequest();
                    }
                });

            }
        });
    }

    /**
     * 活动结果回调
     * @param requestCode  请求码
     * @param resultCode   结果码
     * @param data         intent对象
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves the photo lists as they were.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 519) {//选择从相机页面返回来的图片
            try {
                // mode picks the same list that openCamera loaded into the picker, so the
                // comparison in updatePhotoList is made against the right photos.
                if (mode == 2) {
                    updatePhotoList(editPhotoList);
                } else {
                    updatePhotoList(photoList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新照片列表数据
     * 每次返回到发布页面,都需要将之前选中的图片集合进行校对和更新
     * @param photos   图片集合
     */
    public final void updatePhotoList(List<ClassifyPhotoEntity> photos) {
        List<String> seletedImg = MyApplication.getmSeletedImg();

        //如果图片集合中只有添加图片项,则清除
        if (photos.size() == 1 && "add".equals(photos.get(0).getUrl())) {
            photos.clear();
        }

        //原来集合中没有图片
        if (photos.size() == 0) {
            for (int i = 0; i < seletedImg.size(); i++) {
                String path = seletedImg.get(i);
                if (!path.startsWith("file://")) {
                    path = "file://" + path;
                }
                ClassifyPhotoEntity vo = new ClassifyPhotoEntity();
                vo.setUrl(path);
                photos.add(vo);
            }
            //原来集合中有图片
        } else {
            // aList gathers entries the picker no longer reports, and they are removed. rList
            // keeps the paths that stayed, so they are not added twice. Example: [A, B, add] with
            // selection [A, C] becomes [A], and then C is appended.
            List<ClassifyPhotoEntity> aList = new ArrayList<>();
            List<String> rList = new ArrayList<>();
            for (int i = 0; i < photos.size(); i++) {
                String path = photos.get(i).getUrl();
                if (!seletedImg.contains(path)) {
                    aList.add(photos.get(i));
                } else {
                    rList.add(path);
                }
            }
            photos.removeAll(aList);
            //去掉末尾的添加图片项
            if (photos.size() != 0) {
                if ("add".equals(photos.get(photos.size() - 1).getUrl())) {
                    photos.remove(photos.size() - 1);
                }
            }
            // Only newly picked paths are appended, after the kept photos, so the kept photos stay
            // in their original order.
            for (int i = 0; i < seletedImg.size(); i++) {
                String path = seletedImg.get(i);
                if (!rList.contains(path)) {
                    if (!path.startsWith("file://")) {
                        path = "file://" + path;
                    }
                    ClassifyPhotoEntity vo = new ClassifyPhotoEntity();
                    vo.setUrl(path);
                    photos.add(vo);
                }
            }
        }
        //之后判断如果小于上限图片数,还要再将添加图片加入集合并保持在最后一位
        if (photos.size() < maxPhotoNum) {
            ClassifyPhotoEntity vo = new ClassifyPhotoEntity();
            vo.setUrl("add");
            photos.add(vo);
        }
        //更新数据集合
        if (mode == 2) {
            // Mode 2 replaces the photos of the one row at selectedIndex; mode 1 updates the main
            // photo list.
            adapter.setPhotosAt(photos, selectedIndex);
        } else {
            adapter.setPhotoList(photos, selectedIndex);
        }
    }

    /**
     * 初始化控件及请求对象
     */
    public final void setupViews() {
        //注册监听器
        if (!MyApplication.getBus().isRegistered(this)) {
            // The guard keeps a repeated call from registering twice; onDestroy unregisters.
            MyApplication.getBus().register(this);
        }

        // A new commit holder, seeded with the ids known at this point. The draft id and top
        // settings are added to it later.
        commitResult = new CommitResultEntity();
        commitResult.setCategoryId(categoryId);
        commitResult.setGroupId(groupId);
        toolbar.setContentInsetsAbsolute(0, 0);
        adapter = new ClassifyPublishAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        rv_content.setLayoutManager(layoutManager);
        rv_content.setAdapter(adapter);
        //适配器item变化刷新时关闭闪烁动画
        ((SimpleItemAnimator) rv_content.getItemAnimator()).setSupportsChangeAnimations(false);

        publishInfoLoader = new ClassifyApi<>();
        commitLoader = new ClassifyApi<>();
        bottomDataLoader = new ClassifyApi<>();
        limitLoader = new ClassifyApi<>();
        photoList = adapter.getPhotoList();

        // Spinner shown while the top-placement data loads; showUploadFailure also closes it.
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage("");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // The date picker, single-select dialog and upload dialog are built once here and reused
        // on every later request.
        initDatePicker();
        initSingleSelectDialog();
        initUploadDialog();
    }

    /**
     * 检测发布信息限制
     */
    public final void checkPublishLimit() {
        // fromEdit is sent so the server can judge the limit for either a new post or an edit.
        limitLoader.listByType(fromEdit, new ApiCallback<PublishLimitEntity>() {
            @Override
            public void onSuccess(PublishLimitEntity data) {
                super.onSuccess(data);
                // A null response, or a non-zero ret, ends the publish flow silently.
                if (data == null) return;
                try {
                    if (data.getRet() == 0 && data.getData() != null) {
                        int isLimit = data.getData().getOverate_status();
                        String limitText = data.getData().getOverate_text();
                        // Status 2 means the category is not open right now: a toast is shown and
                        // nothing is saved or uploaded.
                        if (data.getData().getOpen_category_status() == 2) {//当时间不在开放时间时，禁止编辑
                            Toast.makeText(context,data.getData().getOpen_category_text(),Toast.LENGTH_LONG).show();
                            return;
                        }
                        //检测当前发布限制
                        if (isLimit == 1) {
                            CustomTextDialog dialog = new CustomTextDialog(context);
                            View firstBtn = dialog.getFirstText();
                            firstBtn.setClickable(false);
                            firstBtn.setEnabled(false);
                            dialog.setSecondClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setTexts(limitText,"");
                            dialog.show();
                        } else {
                            // If the phone typed in the form differs from the publisher phone, the
                            // upload waits for PhoneCheckDialog to report success. Without a
                            // mobile field phoneNumber is null, and the check is skipped.
                            if (phoneNumber != null && !phoneNumber.equals(mobile)) {
                                PhoneCheckDialog phoneCheckDialog = new PhoneCheckDialog(context,phoneNumber);
                                phoneCheckDialog.showDialog();
                                phoneCheckDialog.setCallback(new PhoneCheckDialog.SuccessCallback() {
                                    @Override
                                    public void onSuccess() {
                                        // A new post is saved as a draft first, so commitResult
                                        // gets a draft id before upload. A post opened from a
                                        // draft already had its id set in initData.
                                        if (!isDraft) {
                                            saveDraft();
                                        }
                                        startUploadService();
                                    }
                                });
                            } else {
                                if (!isDraft) {
                                    saveDraft();
                                }
                                startUploadService();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                super.onError(request, e, errorCode);
                try {
                    // A network failure only shows a toast; no draft is saved and no upload
                    // starts.
                    Toast.makeText(context, context.getResources()
                            .getString(R.string.http_request_failed), Toast.LENGTH_SHORT).show();
                }catch (Exception e2){
                    e2.printStackTrace();
                }
            }
        });
    }

    /**
     * 启动上传服务
     */
    public final void startUploadService() {
        Intent intent = new Intent(context, UpLoadService.class);
        // commitResult travels as the field_value extra. The service's progress, completion and
        // failure come back as PostDraft events.
        intent.putExtra("type",18);
        intent.putExtra("field_value", commitResult);
        startService(intent);
        // The upload dialog is not closed by touching outside it; it stays up until commitPublish
        // finishes.
        uploadDialog.show();
    }

    /**
     * 发送发布信息请求
     */
    public final void submitPublishRequest() {
        //检查表单数据的合法性
        if (!validateFields()) {
            // The checks run in order: local form validation, then the mute flag, then the
            // server-side limit. Each one that fails stops with its own message.
            return;
        }
        //检测发布者是否被禁言
        if (AppSettingsManager.getInstance().getIsForbid() == 1) {
            Toast.makeText(context, "您已被管理员禁言，无法发布信息", Toast.LENGTH_LONG).show();
            return;
        }

        //进行发布权限的检测
        checkPublishLimit();
    }

    /**
     * 验证表单字段信息
     * @return  布尔标志位
     */
    public final boolean validateFields() {
        // Checks fields in form order and stops at the first failure, whose result is returned. A
        // null or empty field list, or any exception such as a non-numeric require value, returns
        // false and blocks publishing.
        try {
            int require;//必填项
            String key;
            boolean validateResult = true;//验证结果标志位
            List<FieldsInfoEntity> fieldsInfos = adapter.getUserFields();
            if (fieldsInfos != null && fieldsInfos.size()>0) {
                for (int i = 0; i<fieldsInfos.size(); i++) {
                    FieldsInfoEntity entity = fieldsInfos.get(i);
                    if (!StringUtils.isEmpty(entity.getRequire())) {
                        require = Integer.valueOf(entity.getRequire());
                    } else {
                        require = 0;
                    }
                    // key is always empty, so each error toast shows only the field name.
                    key = "" ;
                    switch (entity.getType()) {
                        case "mobile":
                            validateResult = validateField(require, key, entity);
                            // Records the typed phone number for checkPublishLimit, but only if
                            // the loop reaches this field before another field fails.
                            phoneNumber = entity.getValue();
                            break;
                        case "number_area":
                            // A required number range needs both a minimum and a maximum.
                            if (require == 1 && (StringUtils.isEmpty(entity.getMaxValue())
                                    || StringUtils.isEmpty(entity.getMinValue()))) {
                                validateResult = false;
                                Toast.makeText(context, "" + entity.getName(), Toast.LENGTH_LONG).show();
                            } else {
                                validateResult = true;
                            }
                            break;
                        case "multi_input":
                        case "number":
                            validateResult = validateField(require, key, entity);
                            break;
                        case "image":
                            // A required image field needs at least one image.
                            if (require == 1 && (entity.getImages() == null
                                    || entity.getImages().size() == 0)) {
                                validateResult = false;
                                Toast.makeText(context, "" + entity.getName(), Toast.LENGTH_LONG).show();
                            } else {
                                validateResult = true;
                            }
                            break;
                        case "datetime":
                        case "tag":
                        case "input":
                        case "single_choice":
                        case "multi_choice":
                            validateResult = validateField(require, key, entity);
                            break;
                        default:
                            // Unknown field types keep the previous result, which is true because
                            // any false result has already ended the loop.
                            break;
                    }
                    if (!validateResult) break;
                }
                return validateResult;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 提交发布信息请求
     */
    public final void commitPublish() {
        //提交信息
        commitLoader.commitInfo(uploadResult, new ApiCallback<PublishCallBackEntity>() {
            @Override
            public void onSuccess(PublishCallBackEntity data) {
                super.onSuccess(data);
                try {
                    // The upload dialog is closed first, whatever the outcome.
                    if (uploadDialog != null) {
                        uploadDialog.dismiss();
                    }
                    if (data.getRet() == 0) {//发布成功
                        if (uploadProgressView != null) {
                            // 100% is shown only here; the progress handler caps upload progress
                            // at 99.
                            uploadProgressView.setText("100%");
                        }
                        // A successful publish removes the local draft, the draft rows and the
                        // draft images.
                        deleteDraft();
                        if (data.getData() != null) {
                            int orderId = data.getData().getOrder_id();
                            needCheck = data.getData().getNeed_check();
                            newRefresh =  data.getData().getGet_new_refresh();
                            // A non-zero order id means payment is still due, so the pay screen
                            // opens and this page stays open; otherwise the user's list opens and
                            // this page closes.
                            if (orderId != 0) {
                                Intent intent = new Intent(context, PayActivity.class);
                                intent.putExtra("pay_info",orderId);
                                intent.putExtra("from_classify",true);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, MyClassifyActivity.class);
                                if (needCheck == 1) {
                                    intent.putExtra("TAB_POSITION",0);
                                } else if (needCheck == 2) {
                                    intent.putExtra("TAB_POSITION",1);
                                }
                                //刷新我的信息列表页
                                MyApplication.getBus().post(new PlaceholderModel());
                                intent.putExtra("new_refresh",newRefresh);
                                context.startActivity(intent);
                                finish();
                            }
                        } else {
                            // A success code without data shows only the server's message, and no
                            // screen opens.
                            Toast.makeText(context, data.getText(),Toast.LENGTH_LONG).show();
                        }
                    } else if (data.getRet() == 70004){//禁言
                        // The one-button dialog is built the first time this happens and reused
                        // afterwards, keeping the text of that first response.
                        if (customDialog == null) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(context);
                            builder.setContentView(R.layout.dialog_custom_one_button);
                            builder.setCanceledOnTouchOutside(true);
                            builder.setText(R.id.title, "");
                            builder.setText(R.id.content, data.getText());
                            builder.setTextWithClick(R.id.ok, "", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    customDialog.dismiss();
                                }
                            });
                            customDialog = builder.create();
                        }
                        customDialog.show();
                    } else {
                        // Any other ret goes to the failure path, which offers a retry of the
                        // upload.
                        showUploadFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                super.onError(request, e, errorCode);
                try {
                    // A network error closes the progress dialog and shows a short toast; the
                    // draft stays in place.
                    if (uploadDialog != null) {
                        uploadDialog.dismiss();
                    }
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                }catch (Exception e2){
                    e2.printStackTrace();
                }

            }
        });
    }

    /**
     * 保存草稿
     */
    public final void saveDraft() {
        //增加草稿到列表
        List<FieldsInfoEntity> fieldsInfoList = adapter.getUserFields();
        // The cover image is the first image of the first image field that has any; if none has
        // one, it stays null.
        String photoUrl = null;
        //编辑默认设置草稿照片url为第一张图片
        for (int i=0; i<fieldsInfoList.size(); i++) {
            FieldsInfoEntity entity = fieldsInfoList.get(i);
            if ("image".equals(entity.getType())) {
                if (entity.getImages() != null && entity.getImages().size()>0) {
                    //默认取第一张
                    photoUrl = entity.getImages().get(0).getUrl();
                    break;
                }
            }
        }

        // The draft title follows params' title rule. One field id gives that field's value; two
        // ids give first value, separator, second value. For example, values Room and Sale with
        // separator " - " give "Room - Sale". Other counts leave it empty.
        String publishFormat = "";
        //编辑默认设置发布标题格式
        if (params.getTitle() != null) {
            List<String> fieldIds = params.getTitle().getField_ids();
            if (fieldIds != null) {
                if (fieldIds.size() == 1) {
                    for (int i=0; i<fieldsInfoList.size(); i++) {
                        if (fieldIds.get(0).equals(String.valueOf(fieldsInfoList.get(i).getField_id()))) {
                            publishFormat = fieldsInfoList.get(i).getValue();
                            break;
                        }
                    }
                } else if (fieldIds.size() == 2) {
                    for (int i=0; i<fieldsInfoList.size(); i++) {
                        if (fieldIds.get(0).equals(String.valueOf(fieldsInfoList.get(i).getField_id()))) {
                            publishFormat = fieldsInfoList.get(i).getValue();
                            break;
                        }
                    }
                    for (int i=0; i<fieldsInfoList.size(); i++) {
                        if (fieldIds.get(1).equals(String.valueOf(fieldsInfoList.get(i).getField_id()))) {
                            String sep = params.getTitle().getSep();
                            String next = fieldsInfoList.get(i).getValue();
                            publishFormat = publishFormat + sep + next;
                            break;
                        }
                    }
                }
            }
        }
        // The new draft id is stored in commitResult, so deleteDraft and the upload service both
        // refer to this draft.
        Long draftid = LocalDbHelper.createDraft(2,String.valueOf(UserSession
                .getInstance().getUserId()),publishFormat,title,photoUrl,0);
        commitResult.setCid(draftid);//记录草稿的唯一id

        // The table row stores the parts of params and publishNotice that initData's draft branch
        // reads back to rebuild the page.
        ClassifyPublishTableEntity publishTable = new ClassifyPublishTableEntity();
        publishTable.setCategoryId(categoryId);
        publishTable.setGroupId(groupId);
        if (publishNotice != null) {
            publishTable.setCost(publishNotice.getCost());
            publishTable.setDays(publishNotice.getDays());
            publishTable.setNotice(publishNotice.getNotice());
            publishTable.setTips(publishNotice.getTips());
        }
        publishTable.setTitle(title);
        publishTable.setPublish_cost(params.getPublish_cost());
        publishTable.setPublish_payment(params.getPublish_payment());
        publishTable.setAllow_top(params.getAllow_top());
        publishTable.setMobile(mobile);
        publishTable.setCid(draftid);
        if (params.getTitle() != null) {
            publishTable.setSep(params.getTitle().getSep());
            publishTable.setField_ids(params.getTitle().getField_ids());
        }
        LocalDbHelper.insertClassifyPublish(publishTable);
        //缓存隐藏字段信息
        if (hiddenDataList != null && hiddenDataList.size() > 0) {
            // Each extra-data entry is tagged with the draft id, so getClassifyHiddenData can find
            // it when the draft is restored.
            for (int i=0; i<hiddenDataList.size(); i++) {
                hiddenDataList.get(i).setCid(draftid);
            }
            LocalDbHelper.saveClassifyHiddenData(hiddenDataList);
        }
        //保存用户输入到表单中的信息
        for (int i=0; i<fieldsInfoList.size(); i++) {
            // Every field is tagged with the draft id before saving, so getFieldsInfos can load
            // them together.
            fieldsInfoList.get(i).setCid(draftid);
        }
        LocalDbHelper.saveFieldsInfos(fieldsInfoList);

        for (int i=0; i<fieldsInfoList.size(); i++) {
            FieldsInfoEntity entity = fieldsInfoList.get(i);
            if ("image".equals(entity.getType())) {
                if (entity.getImages() != null) {
                    for (int j=0; j<entity.getImages().size(); j++) {
                        ClassifyPhotoEntity photoEntity = entity.getImages().get(j);
                        // Photos are keyed by field id and draft id, the same pair initData uses
                        // to attach them to their image field.
                        photoEntity.setTypeId(String.valueOf(entity.getField_id()));
                        photoEntity.setCid(draftid);
                    }
                    LocalDbHelper.saveClassifyPhotos(entity.getImages());
                }
            }
        }
    }

    /**
     * 初始化上传对话框
     */
    public final void initUploadDialog() {
        // One upload dialog is reused for every upload; it cannot be closed by touching outside
        // it.
        uploadDialog = new Dialog(context, R.style.DialogTheme);
        View uploadView = LayoutInflater.from(context).inflate(R.layout.dialog_upload_process, null);
        uploadDialog.setContentView(uploadView);
        uploadDialog.setCanceledOnTouchOutside(false);
        // Progress text is updated by the upload progress event and set to 100% by commitPublish.
        uploadProgressView = uploadDialog.findViewById(R.id.tv_progress);
    }

    /**
     * 初始化时间选择器
     */
    public final void initDatePicker() {
        // Created only once; showDatePicker resets its value and listeners on each use.
        if (datePicker == null) {
            datePicker = new DateTimePickerDialog(this,R.style.DialogTheme);
        }
    }

    /**
     * 初始化单选对话框
     */
    public final void initSingleSelectDialog() {
        // The single-select dialog sits at the bottom of the screen, spans the full screen width
        // and wraps its content height.
        singleSelectDialog = new Dialog(context,R.style.DialogTheme);
        View singleSelect = LayoutInflater.from(context).inflate(R.layout.dialog_single_select, null);
        singleSelectDialog.setContentView(singleSelect);
        Window window = singleSelectDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);//弹出框弹出位置
            window.setWindowAnimations(R.style.AnimBottom);
            window.setLayout(AppUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 显示单选或多选对话框
     * @param title          标题
     * @param contents       内容
     * @param selected       已选内容集合
     * @param index          索引号
     * @param type           类型
     */
    public final void showSelectDialog(String title, final List<String> contents, ArrayList<String> selected, final int index, int type) {
        // The index is stored because the multi-select result arrives later as a PostDraft tagged
        // mu_commite, and that handler writes to selectedIndex.
        selectedIndex = index;
        //多选项
        if (type == 8) {
            SortTypeEntity.DataBean multiSelect = new SortTypeEntity.DataBean();
            List<MultiLevelEntity> tempList = new ArrayList<>();
            for (int i=0; i<contents.size(); i++) {
                MultiLevelEntity entity = new MultiLevelEntity();
                entity.setContent(contents.get(i));
                tempList.add(entity);
            }
            multiSelect.setSelect(tempList);
            Intent intent = new Intent(context, MultipleSelectActivity.class);
            intent.putExtra("MU_SELECT",multiSelect);
            intent.putStringArrayListExtra("SELECTED",selected);
            startActivity(intent);
        } else {
            singleSelectDialog.show();
            RecyclerView rv_content = singleSelectDialog.findViewById(R.id.rv_content);
            TextView tv_cancel = singleSelectDialog.findViewById(R.id.tv_cancel);
            TextView tv_title = singleSelectDialog.findViewById(R.id.tv_title);
            tv_title.setText(title);

            //初始化adapter
            BaseQuickAdapter<String> adapter = new SingleSelectAdapter(R.layout.item_classify_single, contents);
            rv_content.setLayoutManager(new LinearLayoutManager(context));
            rv_content.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The chosen option is sent as a one-item list to the captured index. The
                    // activity's adapter is named in full because the local adapter hides it.
                    ArrayList<String> temp = new ArrayList<>();
                    temp.add(contents.get(position));
                    ClassifyPublishActivity.this.adapter.setSelectedChoices(temp,index);
                    singleSelectDialog.dismiss();
                }
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    singleSelectDialog.dismiss();
                }
            });
        }
    }

    /**
     * 显示时间选择器
     * @param index        位置
     * @param seconds      秒级时间戳
     */
    public final void showDatePicker(final int index, String seconds) {
        int year,month,day,hour,minute;
        // With no stored time the picker starts at now, with one added to Calendar's zero-based
        // month. Otherwise the stored value is in seconds and is turned into milliseconds for
        // DateTimeUtil. A non-numeric value throws here.
        if (StringUtils.isEmpty(seconds)) {
            Calendar load = Calendar.getInstance();
            year = load.get(Calendar.YEAR);
            month = load.get(Calendar.MONTH)+1;
            day = load.get(Calendar.DAY_OF_MONTH);
            hour = load.get(Calendar.HOUR_OF_DAY);
            minute = load.get(Calendar.MINUTE);
        } else {
            year = DateTimeUtil.getYear(Long.valueOf(seconds)*1000);
            month = DateTimeUtil.getMonth(Long.valueOf(seconds)*1000);
            day = DateTimeUtil.getDayOfMonth(Long.valueOf(seconds)*1000);
            hour = DateTimeUtil.getHourOfDay(Long.valueOf(seconds)*1000);
            minute = DateTimeUtil.getMinuteOfHour(Long.valueOf(seconds)*1000);
        }
        datePicker.setDateTime(year,month,day,hour,minute);
        // The listeners are set again on each call, so confirm writes to the index of the current
        // request.
        datePicker.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker.dismiss();
            }
        });
        datePicker.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker.dismiss();
                // The picker's formatted text is written into the row at the captured index.
                adapter.setDateValue(datePicker.getDateTimeText(),index);
            }
        });
    }

    /**
     * 显示底部弹片
     */
    public final void showBottomSheet(final int selected) {
        // On first use the sheet data is fetched under a spinner and the sheet opens once the data
        // arrives; later calls open at once from the cache.
        selectedIndex = selected;
        if (bottomEntity == null) {
            loadingDialog.show();
            loadBottomData();
        } else {
            if (bottomSheetDialog == null) {
                bottomSheetDialog = new ClassifyBottomSheetDialog();
            }
            boolean isLocation;//是否已选择置顶位置
            // A position other than -1 means a placement was already chosen, and the sheet is told
            // so. The first opening from loadBottomData always passes false.
            isLocation = commitResult.getPosition() != -1;
            bottomSheetDialog.showWithTopPosition(getSupportFragmentManager(),
                    bottomEntity, 1, -1, isLocation);
        }
    }

    /**
     * 加载底部弹片数据
     */
    public final void loadBottomData() {
        bottomDataLoader.listByCategoryGroup(categoryId, groupId, 0, new ApiCallback<ClassifyBottomDataEntity>() {
            @Override
            public void onSuccess(ClassifyBottomDataEntity data) {
                super.onSuccess(data);
                // The spinner is closed on both success and error. A non-zero ret opens no sheet.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (data.getRet() == 0 && data.getData() != null) {
                    bottomEntity = data.getData();
                    if (bottomSheetDialog == null) {
                        bottomSheetDialog = new ClassifyBottomSheetDialog();
                    }
                    bottomSheetDialog.showWithTopPosition(getSupportFragmentManager(),
                            bottomEntity, 1, -1, false);
                }
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                super.onError(request, e, errorCode);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    public final void hideSoftKeyboard(){
        InputMethodManager imm= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the window's soft-input state is not already set to
        // hidden and a view has focus to take the window token from.
        int softInputMode = getWindow().getAttributes().softInputMode;
        // 软键盘未设为隐藏状态且有焦点时才隐藏
        if (softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示上传失败信息
     */
    public final void showUploadFailure() {
        // Also closes the spinner, in case a request left it open.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (failureDialog == null) {
            // Created once; its content and button listeners are set again on each failure.
            failureDialog = new BindPhoneDialog(context);
        }
        failureDialog.setContent("","内容发布失败，您可立即重新发布；也可以稍候去草稿箱重新发布","","");
        failureDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying starts the upload again with the same commitResult, so the draft saved
                // earlier is reused.
                startUploadService();
            }
        });
        //点击取消按钮，关闭页面
        failureDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters from the bus registered in setupViews and closes the dialogs this page may
        // still have open.
        super.onDestroy();
        MyApplication.getBus().unregister(this);
        if (failureDialog != null) failureDialog.dismiss();
        if (bottomSheetDialog != null) bottomSheetDialog.dismiss();
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /**
     * 计费广播信息
     * @param paymentInfo  支付信息
     */
    public void onEvent(PaymentInfo paymentInfo) {
        // The event's type is the kind of top placement and its status is the chosen position. A
        // non-zero type with a position other than -1 means a top placement; anything else resets
        // to a normal post.
        int toppingType = paymentInfo.getType(),toppingPos = paymentInfo.getStatus();
        String extraInfo = null,desc = "";
        DecimalFormat df = new DecimalFormat(NUM_FORMAT);
        if (toppingType != 0 && toppingPos != -1) {//置顶
            int days;
            ClassifyBottomEntity.PaymentBean payment = paymentInfo.getPayment();
            if (toppingType == 1) {
                days = payment.getDays();
                commitResult.setTopDays(days);
                extraInfo = "";
            } else if (toppingType == 2) {
                days = payment.getDays();
                commitResult.setTopDays(days);
                extraInfo = "";
            } else {
                commitResult.setTopDays(0);
            }
            // The top type is stored one higher than the event type, so a normal post has 1, as
            // set below and checked by hasInputData. Type 2 is stored as 3.
            commitResult.setTopType(toppingType+1);
            commitResult.setPosition(paymentInfo.getStatus());
            commitResult.setLocation(toppingType);
            // The payment's display text is appended after a line break.
            extraInfo = extraInfo + "\n" + paymentInfo.getPayment().getPretty();
            if (params != null) {
                String totalFee = df.format(params.getPublish_cost());
                // With free publishing the shown price is the top placement's own cost text, empty
                // when the placement is free.
                if (params.getPublish_payment() == 1) {//免费发布
                    if (payment != null) {
                        if (payment.getPayment_type() == 1) {//不收费
                            desc = "";
                        } else if (payment.getPayment_type() == 2) {//人民币收费
                            desc = payment.getCost();
                        } else if (payment.getPayment_type() == 3) {//金币收费
                            desc = payment.getCost();
                        } else {
                            desc = null;
                        }
                    } else {
                        desc = null;
                    }
                } else if (params.getPublish_payment() == 2) {//人民币发布
                    if (payment != null) {
                        if (payment.getPayment_type() == 1) {//不收费
                            desc = totalFee +"";
                        } else if (payment.getPayment_type() == 2) {//人民币收费
                            desc = df.format(params.getPublish_cost() + payment.getPayment_cost()) + "";
                        } else if (payment.getPayment_type() == 3) {//金币收费
                            desc =  totalFee + "" + payment.getCost();
                        } else {
                            desc = null;
                        }
                    } else {
                        desc = null;
                    }
                } else if (params.getPublish_payment() == 3) {//金币发布
                    if (payment != null) {
                        if (payment.getPayment_type() == 1) {//不收费
                            desc = totalFee + AppSettingsManager.getInstance().getGoldName();
                        } else if (payment.getPayment_type() == 2) {//人民币收费
                            desc = df.format(payment.getPayment_cost()) + "" + totalFee + AppSettingsManager.getInstance().getGoldName();
                        } else if (payment.getPayment_type() == 3) {//金币收费
                            desc = (params.getPublish_cost() + payment.getPayment_cost()) + AppSettingsManager.getInstance().getGoldName();
                        } else {
                            desc = null;
                        }
                    } else {
                        desc = null;
                    }
                } else {
                    desc = null;
                }
            } else {
                desc = null;
            }
        } else {//非置顶
            // Without a top placement only the publish fee is shown, and the top type goes back to
            // normal.
            if (params.getPublish_payment() == 1) {//免费
                desc = "";
            } else if (params.getPublish_payment() == 2) {
                desc = df.format(params.getPublish_cost()) + "";
            } else if (params.getPublish_payment() == 3) {
                desc = df.format(params.getPublish_cost()) + AppSettingsManager.getInstance().getGoldName();
            } else {
                desc = null;
            }
            commitResult.setTopType(1);
            commitResult.setPosition(paymentInfo.getStatus());
            commitResult.setLocation(paymentInfo.getType());
        }
        // The top-placement text and price are written into the row that opened the sheet.
        adapter.setStickyAndPay(extraInfo, desc, selectedIndex);
    }

    /**
     * 线程回调方法-图片上传
     */
    public void onEvent(PostDraft postDraft) {
        // PostDraft events are told apart by the tag in their image URL: multi-select result,
        // upload done, upload progress or upload failure.
        if ("mu_commite".equals(postDraft.getImageUrl())) {
            // The chosen values go to the row recorded by showSelectDialog; the cast expects the
            // event's path list to be an ArrayList.
            adapter.setSelectedChoices((ArrayList<String>)postDraft.getImagePaths(),selectedIndex);
        } else if ("classify_qiniu_key".equals(postDraft.getImageUrl())) {//发表信息
            // The upload result becomes what is committed. It gets this page's ids again, and when
            // an existing post is being edited its info id too.
            uploadResult = postDraft.getCommitResult();
            uploadResult.setCategoryId(categoryId);
            uploadResult.setGroupId(groupId);
            if (infoId != -1) {
                uploadResult.setInfoId(infoId);//信息更新的id
                deleteDraft();//发布更新数据后,将草稿移除
            }
            commitPublish();
        } else if ("upload_image_progress".equals(postDraft.getImageUrl())) {//更改上传进度条
            // Progress is a fraction turned into a percentage and capped at 99: 0.5 shows 50% and
            // 1.0 shows 99%. 100% is left for commitPublish.
            int ratio = (int) (postDraft.getRatio() * 100);
            if (ratio == 100) {
                ratio -= 1;
            }
            if (uploadProgressView != null) {
                uploadProgressView.setText(ratio + "%");
            }
        } else if ("image_upload_fail".equals(postDraft.getImageUrl())) {
            // When an existing post is being edited, the draft made for this upload is removed
            // before the failure dialog.
            if (infoId != -1) {
                deleteDraft();
            }
            showUploadFailure();
        }
    }

    /**
     * 删除草稿
     */
    public final void deleteDraft() {
        // The draft id is null when no draft was restored or saved, and then nothing is deleted.
        // Otherwise the draft, its images and its publish row are removed.
        if (commitResult.getCid() != null) {
            LocalDbHelper.deleteDraftAndImages(commitResult.getCid());
            LocalDbHelper.deleteClassifyPublish(commitResult.getCid());
        }
    }

    /**
     * 国家代码赋值
     * @param country     国家信息
     */
    public void onEvent(CountryDetailEntity country) {
        if (country != null) {
            // The chosen country prefix goes into the row recorded in onCountryCode.
            adapter.setCountryCode(country.getMobile_prefix(), selectedIndex);
        }
    }

    /**
     * 地址定位赋值
     * @param locationInfo   位置信息
     */
    public void onEvent(LocationInfo locationInfo) {
        if (locationInfo == null) return;
        // The picked location goes into the row recorded in onSelectAddress; a null location is
        // ignored.
        adapter.setAddress(locationInfo, selectedIndex);
    }

    /**
     * 结果回调方法,跳转到我的信息页面并关闭当前页
     */
    public void onEvent(TagBadge tag) {
        // Rank 9000 opens the user's list on the tab that needCheck selects, together with the
        // refresh flag. Rank 2 opens nothing; any other rank opens tab 2. The page finishes in
        // every case.
        Intent intent = new Intent(context, MyClassifyActivity.class);
        if (tag.getRank() == 9000) {
            if (needCheck == 1) {
                intent.putExtra("TAB_POSITION",0);
            } else if (needCheck == 2){
                intent.putExtra("TAB_POSITION",1);
            }
            intent.putExtra("new_refresh",newRefresh);
            context.startActivity(intent);
        } else if (tag.getRank() != 2) {
            intent.putExtra("TAB_POSITION",2);
            context.startActivity(intent);
        }
        finish();
    }

    /**
     * 关闭加载视图
     * @param baseMarker   布局标记
     */
    public void onEvent(BaseMarker baseMarker) {
        // Hides the loading view that loadPublishInfoRequest leaves up when the response has a
        // publish notice.
        loadingView.hideAll();
    }

    /**
     * 显示确认对话框
     */
    public final void confirmExit() {
        // The page closes at once only when it is not a draft and nothing was entered.
        boolean hasInput = hasInputData();
        //判断是否已输入内容,并尝试保存草稿
        if (isDraft || hasInput) {
            // When an existing post is being edited, confirming leaves without saving. The draft
            // is deleted in finally, so it is removed even if dismiss or finish throws.
            if (infoId != -1) {
                BindPhoneDialog dialog = new BindPhoneDialog(this);
                dialog.setContent("","取消编辑后，您刚刚编辑的内容将不会保存，请注意！",
                        this.context.getString(R.string.ok), this.context.getString(R.string.cancel));
                dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            dialog.dismiss();
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finally {
                            deleteDraft();
                        }
                    }
                });
                dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            } else {
                // For a new post, confirming replaces any old draft with a fresh one built from
                // the current form. Declining closes the page, and if the page came from a draft
                // that draft is deleted.
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setContent(this.context.getString(R.string.publish_finish_remind_draft),
                        this.context.getString(R.string.ok), this.context.getString(R.string.cancel));
                dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            dialog.dismiss();
                            if (isDraft) {//如果为草稿，则需要先删除之前的草稿
                                deleteDraft();
                            }
                            saveDraft();
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        if (isDraft) {
                            deleteDraft();
                        }
                        finish();
                    }
                });
            }
        } else {
            finish();
        }
    }

    /**
     * 判断表单是否有录入信息
     * @return    布尔值
     */
    public final boolean hasInputData() {
        // Scans fields in order and stops at the mobile field, so fields after it are never
        // checked. The first field with a value counts as input.
        boolean hasInput = false;
        List<FieldsInfoEntity> list = adapter.getUserFields();
        if (list != null && list.size()>0) {
            for (int i=0; i<list.size(); i++) {
                FieldsInfoEntity entity = list.get(i);
                if ("mobile".equals(entity.getType())) {
                    break;
                }
                if ("tag".equals(entity.getType())) {
                    try {
                        // Tag values are stored as JSON arrays; an empty array or one that fails
                        // to parse does not count as input.
                        List<String> areas = JSON.parseArray(entity.getValue(), String.class);
                        if (areas == null || areas.size() <= 0) continue;
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                } else {
                    // Other fields count as input when they have at least one image or a non-empty
                    // value.
                    if ((entity.getImages() == null || entity.getImages().size() <= 0)
                            && StringUtils.isEmpty(entity.getValue())) {
                        continue;
                    }
                }
                hasInput = true;
                break;
            }
        }
        //允许置顶且已选择非普通置顶时也视为有录入
        if (!hasInput) {
            // When top placement is allowed, any choice other than a normal post also counts as
            // input.
            if (params != null && params.getAllow_top()==1) {
                if (commitResult.getTopType() != 1) {//非普通置顶
                    hasInput = true;
                }
            }
        }
        return hasInput;
    }

    /**
     * 验证输入是否合法
     * @param require     是否必须
     * @param key         键
     * @param entity      输入值实体
     * @return            布尔值标志
     */
    public final boolean validateField(int require, String key, FieldsInfoEntity entity) {
        // A value counts as empty when it is blank or parses to an empty or null JSON array. Text
        // that does not parse as an array counts as filled: "[]" is empty, "abc" is filled.
        boolean empty = false;
        if (!StringUtils.isEmpty(entity.getValue())) {
            try {
                List<Object> list = JSON.parseArray(entity.getValue(), Object.class);
                if (list == null) {
                    empty = true;
                } else if (list.size() <= 0) {
                    empty = true;
                }
            } catch (Exception ignored) {}
        } else {
            empty = true;
        }
        // Only required fields can fail; the toast shows key followed by the field name.
        if (require == 1 && empty) {
            Toast.makeText(context, key + entity.getName(), Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * All view setup happens in initData; this override does nothing.
     */
    @Override
    public void initViews() {}
}
