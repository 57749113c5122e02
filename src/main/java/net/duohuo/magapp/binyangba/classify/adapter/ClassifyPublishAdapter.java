/*
 * Renders a form described by the server inside a RecyclerView, one row per FieldsInfoEntity, with
 * an optional notice row in front that moves every field down by one adapter position.
 * setPublishData loads the fields and appends synthetic sticky and publish rows. getItemViewType
 * maps each field's type string to a view type, onCreateViewHolder inflates the matching holder,
 * and onBindViewHolder fills it and writes user edits back into the entity through the
 * applyFieldValue overloads. Pickers open through itemClickListener or actionListener, their
 * results return through the set* methods, each of which stores the result and rebinds one row,
 * and getUserFields hands back the edited entities.
 */
package net.duohuo.magapp.binyangba.classify.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.qianfanyun.skinlibrary.resource.ResourcesHelper;
import com.wangjing.dbhelper.model.ClassifyPhotoEntity;
import com.wangjing.dbhelper.model.FieldsInfoEntity;

import app.util.StringUtils;
import common.util.VibrationHelper;
import app.util.DataCache;

import java.util.ArrayList;
import java.util.List;

import app.dialog.model.BaseMarker;
import app.contacts.LocationInfo;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.ColorUtils;
import app.util.DateTimeUtil;
import app.home.factory.CustomTextDialog;
import app.ui.span.DrawableClickSpan;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.helper.MyItemTouchCallback;
import net.duohuo.magapp.binyangba.activity.photo.PhotoSeeAndSaveActivity;
import net.duohuo.magapp.binyangba.classify.activity.ClassifyPublishNoticeActivity;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyPublishBean;
import net.duohuo.magapp.binyangba.classify.entity.OnClassifyItemClickListener;
import net.duohuo.magapp.binyangba.classify.entity.RangeEntity;
import net.duohuo.magapp.binyangba.entity.AttachesEntity;
import net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton;
import net.duohuo.magapp.binyangba.wedgit.FlowTagLayout;
import net.duohuo.magapp.binyangba.wedgit.ScatterAlignTextView;

/**
 * Besides the entities, the adapter keeps per-row UI state (photo lists, choice selections, the
 * picked date, a pending address and a country code override). The position-keyed parts use
 * adapter positions, which include the notice offset, so hosts must pass adapter positions, not
 * field indices, back to the setters.
 */
public class ClassifyPublishAdapter extends RecyclerView.Adapter {
    public ClassifyPublishBean publishBean;
    /**
     * Photo list of the cover-image row. The same list object is handed to that row's
     * ClassifyPhotosAdapter, its click handlers and the drag cache write, and its last element may
     * be a placeholder whose url is "add", standing for the add tile rather than a real photo.
     */
    public List<ClassifyPhotoEntity> photos;
    public LayoutInflater inflater;
    public Context context;
    public Activity activity;
    public CustomTextDialog dialog;
    /**
     * Rows shown after the optional notice, in display order; after setPublishData the list ends
     * with the synthetic rows (sticky when requested, then publish last).
     */
    public List<FieldsInfoEntity> fields = new ArrayList<>();
    /**
     * Last date picked via setDateValue, in yyyy/MM/dd HH:mm form. It is a single value for the
     * whole adapter, so once set it takes priority over the stored value in any date row that is
     * bound afterwards.
     */
    public String dateValue = "";
    /**
     * Choices picked for single and multi choice rows, keyed by adapter position; an entry here
     * takes precedence over the entity's stored value when the row is bound or tapped.
     */
    public SparseArray<ArrayList<String>> selectedChoices;
    /**
     * Text of the chosen sticky option, set by setStickyAndPay; empty or null makes the sticky row
     * show its default label.
     */
    public String stickyText;
    /**
     * Amount text for the sticky row, first set from the default passed to setPublishData and
     * later by setStickyAndPay; empty shows a zero amount.
     */
    public String payText;
    /**
     * When non-null, adapter position 0 is the notice row and field i sits at adapter position i +
     * 1 (see toFieldIndex and getItemCount).
     */
    public ClassifyPublishBean.PublishNoticeBean publishNotice;
    /**
     * Becomes true once the notice text has been measured after layout; later binds skip the
     * posted measurement and only re-apply the two-line clamp.
     */
    public boolean noticeLaidOut = false;
    /**
     * Country code picked through setCountryCode; when non-empty it replaces the shown code in
     * mobile rows while national codes are enabled.
     */
    public String countryCodeOverride;
    /**
     * Address delivered by setAddress and waiting for the next bind of an address row, which shows
     * it, stores it as JSON and then clears this field so it is used once.
     */
    public LocationInfo addressEntity;

    /**
     * The context is cast to Activity, so an Activity must be passed; activity is later used for
     * the drag vibration. photosByPosition is created here even though it is declared further
     * down, because the image grid rows read it on their first bind.
     */
    public ClassifyPublishAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        photos = new ArrayList<>();
        activity = (Activity) this.context;
        selectedChoices = new SparseArray<>();
        dialog = new CustomTextDialog(this.context);
        photosByPosition = new SparseArray<>();
    }

    @Override
    public int getItemCount() {
        // The notice adds exactly one row above the fields; without it the count equals
        // fields.size().
        if (publishNotice == null) {
            return fields.size();
        } else {
            return fields.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is reserved for the notice row; when the notice exists every other row looks
        // up its entity at position minus one.
        if (position == 0 && publishNotice != null) {
            return 0;
        }
        FieldsInfoEntity fieldsInfoEntity = null;
        if (publishNotice != null) {
            fieldsInfoEntity = fields.get(position - 1);
        } else {
            fieldsInfoEntity = fields.get(position);
        }
        String type = fieldsInfoEntity.getType();
        // The position is passed on because an image field in the first field slot gets the cover
        // layout (11) instead of the grid layout (6).
        return typeToViewType(position, type);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View inflate = null;
        // Several view types share layouts: 1, 3, 4 and 14 all inflate the single-input layout and
        // differ only in the inputType the holder remembers, 7 and 8 share the choice layout and
        // are told apart by choiceType, and 9 reuses the choice layout with the date holder.
        switch (viewType) {
            case 0:
                inflate = inflater.inflate(R.layout.item_classify_publish_notice, parent, false);
                holder = new NoticeViewHolder(inflate);
                break;
            case 1:
                inflate = inflater.inflate(R.layout.item_classify_input, parent, false);
                holder = new SingleInputViewHolder(inflate, viewType);
                break;
            case 2:
                inflate = inflater.inflate(R.layout.item_classify_multi_input, parent, false);
                holder = new MultiInputViewHolder(inflate);
                break;
            case 3:
                inflate = inflater.inflate(R.layout.item_classify_input, parent, false);
                holder = new SingleInputViewHolder(inflate, viewType);
                break;
            case 4:
                inflate = inflater.inflate(R.layout.item_classify_input, parent, false);
                holder = new SingleInputViewHolder(inflate, viewType);
                break;
            case 5:
                inflate = inflater.inflate(R.layout.item_classify_range, parent, false);
                holder = new RangeViewHolder(inflate);
                break;
            case 6:
                inflate = inflater.inflate(R.layout.item_classify_image, parent, false);
                holder = new ImageViewHolder(inflate);
                break;
            case 11:
                inflate = inflater.inflate(R.layout.item_classify_image_top, parent, false);
                holder = new ImageTopViewHolder(inflate);
                break;
            case 7:
                inflate = inflater.inflate(R.layout.item_classify_choice, parent, false);
                holder = new ChoiceViewHolder(inflate, viewType);
                break;
            case 8:
                inflate = inflater.inflate(R.layout.item_classify_choice, parent, false);
                holder = new ChoiceViewHolder(inflate, viewType);
                break;
            case 9:
                inflate = inflater.inflate(R.layout.item_classify_choice, parent, false);
                holder = new DateViewHolder(inflate, viewType);
                break;
            case 10:
                inflate = inflater.inflate(R.layout.item_classify_tag_layout, parent, false);
                holder = new TagViewHolder(inflate);
                break;
            case 12:
                inflate = inflater.inflate(R.layout.item_classify_publish, parent, false);
                holder = new PublishViewHolder(inflate);
                break;
            case 13:
                inflate = inflater.inflate(R.layout.item_classify_sticky, parent, false);
                holder = new StickyViewHolder(inflate);
                break;
            case 14:
                inflate = inflater.inflate(R.layout.item_classify_input, parent, false);
                holder = new SingleInputViewHolder(inflate, viewType);
                break;
            default:
                holder = null;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The whole bind sits in a catch that prints and swallows the exception, so bad input such
        // as malformed JSON, a max_length or max_choice that is not a number, or a notice template
        // lacking its placeholders leaves the row partly bound instead of crashing the list.
        try {
            // For the notice row toFieldIndex(0) returns 0, so this also fetches the first field,
            // which the notice branch does not use; after setPublishData the list holds at least
            // the publish row, so this lookup has an element.
            FieldsInfoEntity fieldsEntity = fields.get(toFieldIndex(position));
        if (holder instanceof NoticeViewHolder) {
            // Notice row: the notice text (hidden when empty) and a reminder built from a template
            // with cost and days highlighted.
            NoticeViewHolder noticeViewHolder = (NoticeViewHolder) holder;
            if (publishNotice != null) {
                String tips = publishNotice.getTips();
                String cost = publishNotice.getCost();
                String days = publishNotice.getDays();
                String notice = publishNotice.getNotice();
                if (StringUtils.isEmpty(notice)) {
                    noticeViewHolder.tvNotice.setVisibility(View.GONE);
                } else {
                    noticeViewHolder.tvNotice.setVisibility(View.VISIBLE);
                }
                noticeViewHolder.tvNotice.setText(notice);
                // Line count is only known after layout, so the first bind posts a runnable: more
                // than two lines clamps the text to two with an end ellipsis and shows the arrow,
                // otherwise the arrow is hidden. It then sets noticeLaidOut and posts a BaseMarker
                // on the application bus.
                if (!noticeLaidOut) {
                    noticeViewHolder.tvNotice.post(new Runnable() {
                        @Override
                        public void run() {
                            if (noticeViewHolder.tvNotice.getLineCount() > 2) {
                                noticeViewHolder.tvNotice.setMaxLines(2);
                                noticeViewHolder.tvNotice.setEllipsize(TextUtils.TruncateAt.END);
                                noticeViewHolder.ivArrow.setVisibility(View.VISIBLE);
                            } else {
                                noticeViewHolder.ivArrow.setVisibility(View.GONE);
                            }
                            noticeLaidOut = true;
                            MyApplication.getBus().post(new BaseMarker());
                        }
                    });
                } else {
                    // Later binds only re-apply the two-line clamp with ellipsis; the arrow
                    // visibility is not recalculated here.
                    noticeViewHolder.tvNotice.setMaxLines(2);
                    noticeViewHolder.tvNotice.setEllipsize(TextUtils.TruncateAt.END);
                }

                // tips is a template containing {cost} and {days}; the text before each
                // placeholder gives the start of its red span. beforeDays is taken after {cost} is
                // replaced, so it already counts the cost text. Example: "Pay {cost} for {days}
                // days" with cost "5" and days "30" gives "Pay 5 for 30 days", with spans [4,5)
                // and [10,12). The cost offset comes from the unreplaced template, so it matches
                // the final text when {cost} comes before {days}.
                String beforeCost = tips.substring(0, tips.indexOf("{cost}"));
                tips = tips.replace("{cost}", cost);
                String beforeDays = tips.substring(0, tips.indexOf("{days}"));
                tips = tips.replace("{days}", days);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(tips);
                int costColor = this.context.getResources().getColor(R.color.color_e84453);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(costColor), beforeCost.length(),
                    beforeCost.length() + cost.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                int daysColor = this.context.getResources().getColor(R.color.color_e84453);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(daysColor), beforeDays.length(),
                    beforeDays.length() + days.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                noticeViewHolder.tvRemind.setText(spannableStringBuilder);
                // Tapping the row opens the full notice screen only when the arrow is visible,
                // which the measurement sets when the text needed clamping; a rapid repeat tap is
                // ignored.
                noticeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AppUtils.isRapidClickDefault()) {
                            return;
                        }
                        if (noticeViewHolder.ivArrow.getVisibility() == View.VISIBLE) {
                            Intent intent = new Intent(ClassifyPublishAdapter.this.context, ClassifyPublishNoticeActivity.class);
                            intent.putExtra("NOTICE_CONTENT", notice);
                            ClassifyPublishAdapter.this.context.startActivity(intent);
                        }
                    }
                });
            }
        } else if (holder instanceof ImageTopViewHolder) {
            ImageTopViewHolder imageTopViewHolder = (ImageTopViewHolder) holder;
            // The stored JSON value seeds photos only while photos is still empty, so it is read
            // on the first bind and later binds keep the list in memory. An add placeholder is
            // appended while the count is below max_choice; a missing max_choice gives a limit of
            // 0, so no placeholder is added at this step.
            if (!StringUtils.isEmpty(fieldsEntity.getValue())) {
                List<ClassifyPhotoEntity> savedPhotos = JSON.parseArray(fieldsEntity.getValue(), ClassifyPhotoEntity.class);
                if (photos.size() == 0) {
                    photos.addAll(savedPhotos);
                    int maxChoice = 0;
                    if (!StringUtils.isEmpty(fieldsEntity.getMax_choice())) {
                        maxChoice = Integer.valueOf(fieldsEntity.getMax_choice());
                    }
                    if (photos.size() < maxChoice) {
                        ClassifyPhotoEntity add = new ClassifyPhotoEntity();
                        add.setUrl("add");
                        photos.add(add);
                    }
                }
            }
            // A list holding only the placeholder has no real photos, so it is emptied and the row
            // falls into the empty-state panel below rather than showing a grid with a lone add
            // tile.
            if (photos.size() == 1 && "add".equals(photos.get(0).getUrl())) {
                photos.clear();
            }

            // Empty state: no photos in memory and none on the entity. Tapping the panel reports
            // type 0 with the raw max_choice and this adapter position so the host can return the
            // picked photos through setPhotoList, and the entity's images are set to an empty
            // list.
            if (photos.size() <= 0 && (fieldsEntity.getImages() == null || fieldsEntity.getImages().size() <= 0)) {
                imageTopViewHolder.llAdd.setVisibility(View.VISIBLE);
                imageTopViewHolder.flContent.setVisibility(View.GONE);
                imageTopViewHolder.llAdd.setFocusable(true);
                imageTopViewHolder.llAdd.setFocusableInTouchMode(true);
                imageTopViewHolder.llAdd.setBackgroundColor(ColorUtils.applyAlpha(ConfigHelper.getColorMainInt(context), 0.15f));
                imageTopViewHolder.llAddPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtils.isRapidClickDefault()) {
                            return;
                        }
                        actionListener.onAddPhoto(0, fieldsEntity.getMax_choice(), position);
                    }
                });
                bindImageField(fieldsEntity, new ArrayList<ClassifyPhotoEntity>());
            } else {
                // Photos already in memory win and are written to the entity; otherwise the list
                // is rebuilt from the entity's images followed by one add placeholder.
                if (photos.size() > 0) {
                    // A placeholder in first position means there are no real photos in front of
                    // it, so the list is emptied.
                    if ("add".equals(photos.get(0).getUrl())) {
                        photos.clear();
                    }
                    fieldsEntity.setImages(photos);
                } else {
                    photos.addAll(fieldsEntity.getImages());
                    ClassifyPhotoEntity add = new ClassifyPhotoEntity();
                    add.setUrl("add");
                    photos.add(add);
                }

                imageTopViewHolder.llAdd.setVisibility(View.GONE);
                imageTopViewHolder.flContent.setVisibility(View.VISIBLE);
                // The cover label is sized to one grid cell: screen width minus 75dp of margins
                // and padding, split over the 4 columns, plus 3px; its top margin is the cell
                // width minus 3dp plus 2px. Example at 1080px wide and density 3: (1080 - 225) / 4
                // + 3 = 216px wide and a top margin of 216 - 9 + 2 = 209px.
                int width = this.context.getResources().getDisplayMetrics().widthPixels;

                ClassifyPhotosAdapter classifyPhotosAdapter = new ClassifyPhotosAdapter(R.layout.item_classify_photo, width, photos);
                // Vertical scrolling is turned off for the inner grid, so vertical scrolling is
                // left to the outer form list.
                imageTopViewHolder.rvContent.setLayoutManager(new GridLayoutManager(context, 4) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                imageTopViewHolder.rvContent.setAdapter(classifyPhotosAdapter);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageTopViewHolder.tvFengmian.getLayoutParams();
                //减去外边距和内边距
                layoutParams.width = (width - AppUtils.dpToPx(context, 75.0f)) / 4 + 3;
                //减去外边距
                layoutParams.topMargin = layoutParams.width - AppUtils.dpToPx(context, 3.0f) + 2;

                // 3. 初始化 ItemTouchHelper
                MyItemTouchCallback myItemTouchCallback = new MyItemTouchCallback(classifyPhotosAdapter);
                // After a drag ends the current photos list is written to DataCache under
                // "top_items"; the grid rows use the separate key "center_items".
                myItemTouchCallback.setDragFinishListener(new MyItemTouchCallback.DragFinishListener() {
                    @Override
                    public void onFinishDrag() {
                        //在拖拽完成之后 保存到缓存中
                        DataCache dataCache = DataCache.get(context);
                        dataCache.put("top_items", (ArrayList) photos);
                    }
                });
                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(myItemTouchCallback);
                // 4. 绑定到指定的 RecyclerView
                itemTouchHelper.attachToRecyclerView(imageTopViewHolder.rvContent);
                // 5. 为 Item 设置拖动监听器:
                classifyPhotosAdapter.setDragStartListener(new ClassifyPhotosAdapter.OnDragStartListener() {
                    @Override
                    public void onDragStart(RecyclerView.ViewHolder viewHolder) {
                        // A drag starts only for a real photo at an index inside the list, so the
                        // add tile cannot be picked up; a 70ms vibration signals the start.
                        int dragPos = viewHolder.getAdapterPosition();
                        if (dragPos >= 0 && dragPos < photos.size() && !"add".equals(photos.get(dragPos).getUrl())) {
                            itemTouchHelper.startDrag(viewHolder);
                            VibrationHelper.vibrate(activity, 70L);
                        }
                    }
                });
                classifyPhotosAdapter.setItemClickListener(new ClassifyPhotosAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int positions) {
                        // Viewer-list building and the activity start are wrapped so any exception
                        // is printed and ignored.
                        try {
                            // The add tile reports type 1 with this row's adapter position; any
                            // other tile opens the photo viewer with all real photos.
                            if ("add".equals(photos.get(positions).getUrl())) {
                                actionListener.onAddPhoto(1, fieldsEntity.getMax_choice(), position);
                            } else {
                                ArrayList<AttachesEntity> images = new ArrayList<>();
                                for (int i = 0; i < photos.size(); i++) {
                                    AttachesEntity attachesEntity = new AttachesEntity();
                                    ClassifyPhotoEntity photo = photos.get(i);
                                    if (!"add".equals(photo.getUrl())) {
                                        attachesEntity.setWidth(photo.getWidth());
                                        attachesEntity.setHeight(photo.getHeight());
                                        attachesEntity.setUrl(photo.getUrl());
                                        attachesEntity.setBig_url(photo.getUrl());
                                        images.add(attachesEntity);
                                    }
                                }
                                Intent intent = new Intent(context, PhotoSeeAndSaveActivity.class);
                                intent.putExtra("photo_list", images);
                                // The tapped index is passed unchanged; it lines up with the
                                // filtered viewer list while the placeholder sits at the end,
                                // which is where this code appends it.
                                intent.putExtra("position", positions);
                                intent.putExtra("view_avator", true);
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // bindImageField stores a copy of photos without the placeholder as the entity's
                // images, replacing the unfiltered list set just above.
                bindImageField(fieldsEntity, photos);
                // When the grid adapter reports a change, the entity gets the current list and the
                // row is rebound, which runs the filtering again.
                classifyPhotosAdapter.setChangeListener(new ClassifyPhotosAdapter.PhotoChangeListener() {
                    @Override
                    public void onChanged() {
                        fieldsEntity.setImages(photos);
                        notifyItemChanged(position);
                    }
                });
            }
        } else if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // Size 1 makes buildFieldLabel append the gray placeholder after the name;
            // LinkMovementMethod is needed so the help icon's ClickableSpan receives taps.
            SpannableStringBuilder spannableStringBuilder = buildFieldLabel(fieldsEntity, 1);
            imageViewHolder.tv_title.setText(spannableStringBuilder);
            imageViewHolder.tv_title.setMovementMethod(LinkMovementMethod.getInstance());
            List<ClassifyPhotoEntity> list;
            // Each grid row keeps its own list in photosByPosition, created on its first bind from
            // the entity's images, otherwise from the stored JSON value, otherwise empty. Later
            // binds reuse that same list object, so changes made through it, including
            // setPhotosAt, survive rebinding.
            if (photosByPosition.get(position) == null) {
                if (fieldsEntity.getImages() == null || fieldsEntity.getImages().size() == 0) {
                    if (!StringUtils.isEmpty(fieldsEntity.getValue())) {
                        List<ClassifyPhotoEntity> storedPhotos = JSON.parseArray(fieldsEntity.getValue(), ClassifyPhotoEntity.class);
                        if (storedPhotos != null && storedPhotos.size() > 0) {
                            photosByPosition.put(position, storedPhotos);
                        } else {
                            photosByPosition.put(position, new ArrayList<ClassifyPhotoEntity>());
                        }
                    } else {
                        photosByPosition.put(position, new ArrayList<ClassifyPhotoEntity>());
                    }
                } else {
                    try {
                        photosByPosition.put(position, fieldsEntity.getImages());
                    } catch (Exception e) {
                        photosByPosition.put(position, new ArrayList<ClassifyPhotoEntity>());
                    }
                }
            }

            // A missing max_choice leaves the limit at 0, which a non-empty list never equals, so
            // an add tile is then appended after any number of photos.
            int maxChoice = 0;
            if (!StringUtils.isEmpty(fieldsEntity.getMax_choice())) {
                maxChoice = Integer.valueOf(fieldsEntity.getMax_choice());
            }
            list = photosByPosition.get(position);
            // Keep one trailing add tile unless the list is full. Example with max_choice 9: 3
            // photos become 3 photos plus the add tile, while 9 photos get no tile. Checking the
            // last element keeps rebinds from stacking a second tile.
            if (list.size() == 0) {
                //第一次进入的时候没有数据刷新添加逻辑
                ClassifyPhotoEntity add = new ClassifyPhotoEntity();
                add.setUrl("add");
                list.add(add);
            } else {
                if (!(list.size() == maxChoice) && !"add".equals(list.get(list.size() - 1).getUrl())) {
                    ClassifyPhotoEntity add = new ClassifyPhotoEntity();
                    add.setUrl("add");
                    list.add(add);
                }
            }
            // This overload only configures the divider view under the row from line_bottom; it
            // does not touch the field value.
            applyFieldValue(fieldsEntity, imageViewHolder.v_divide);
            int width = this.context.getResources().getDisplayMetrics().widthPixels;
            if (list.size() == 0) {
                ClassifyPhotoEntity add = new ClassifyPhotoEntity();
                add.setUrl("add");
                list.add(add);
            }
            //进行第一次数据添加
            fieldsEntity.setImages(list);

            // The same list object backs the grid adapter, the drag cache write, the click
            // handlers and the change listener, so all of them see one ordering.
            ClassifyPhotosAdapter classifyPhotosAdapter = new ClassifyPhotosAdapter(R.layout.item_classify_photo, width, list);
            imageViewHolder.rv_add_photo.setLayoutManager(new GridLayoutManager(context, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            imageViewHolder.rv_add_photo.setAdapter(classifyPhotosAdapter);

            // 3. 初始化 ItemTouchHelper
            MyItemTouchCallback myItemTouchCallback = new MyItemTouchCallback(classifyPhotosAdapter);
            // After a drag the list is cached under "center_items", separate from the cover row's
            // "top_items".
            myItemTouchCallback.setDragFinishListener(new MyItemTouchCallback.DragFinishListener() {
                @Override
                public void onFinishDrag() {
                    //在拖拽完成之后 保存到缓存中
                    DataCache dataCache = DataCache.get(context);
                    dataCache.put("center_items", (ArrayList) list);

                }
            });

            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(myItemTouchCallback);
            // 4. 绑定到指定的 RecyclerView
            itemTouchHelper.attachToRecyclerView(imageViewHolder.rv_add_photo);
            // 5. 为 Item 设置拖动监听器:
            classifyPhotosAdapter.setDragStartListener(new ClassifyPhotosAdapter.OnDragStartListener() {
                @Override
                public void onDragStart(RecyclerView.ViewHolder viewHolder) {
                    // Same guard as the cover row: only real photos at an index inside the list
                    // can be dragged.
                    int dragPos = viewHolder.getAdapterPosition();
                    if (dragPos >= 0 && dragPos < list.size() && !"add".equals(list.get(dragPos).getUrl())) {
                        itemTouchHelper.startDrag(viewHolder);
                        VibrationHelper.vibrate(activity, 70L);
                    }
                }
            });
            classifyPhotosAdapter.setItemClickListener(new ClassifyPhotosAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int positions) {
                    // The add tile reports type 2, which lets the host tell a grid row apart from
                    // the cover row's types 0 and 1.
                    if ("add".equals(list.get(positions).getUrl())) {
                        actionListener.onAddPhoto(2, fieldsEntity.getMax_choice(), position);
                    } else {
                        ArrayList<AttachesEntity> images = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            AttachesEntity attachesEntity = new AttachesEntity();
                            ClassifyPhotoEntity photo = list.get(i);
                            if (!"add".equals(photo.getUrl())) {
                                attachesEntity.setWidth(photo.getWidth());
                                attachesEntity.setHeight(photo.getHeight());
                                attachesEntity.setUrl(photo.getUrl());
                                attachesEntity.setBig_url(photo.getUrl());
                                images.add(attachesEntity);
                            }
                        }
                        Intent intent = new Intent(context, PhotoSeeAndSaveActivity.class);
                        intent.putExtra("photo_list", images);
                        intent.putExtra("position", positions);
                        intent.putExtra("view_avator", true);
                        context.startActivity(intent);
                    }
                }
            });
            // Stores the list minus the add placeholder as the entity's images, overriding the
            // unfiltered list set before the adapter was built.
            bindImageField(fieldsEntity, list);

            // A change reported by the grid re-stores the list and rebinds the row, which re-adds
            // or drops the add tile as the count requires and filters the images again.
            classifyPhotosAdapter.setChangeListener(new ClassifyPhotosAdapter.PhotoChangeListener() {
                @Override
                public void onChanged() {
                    fieldsEntity.setImages(list);
                    notifyItemChanged(position);
                }
            });

        } else if (holder instanceof SingleInputViewHolder) {
            SingleInputViewHolder singleInputViewHolder = (SingleInputViewHolder) holder;
            // Input rows are marked not recyclable, so a holder is not reused for another field's
            // row along with its EditText text and tagged watcher.
            singleInputViewHolder.setIsRecyclable(false);
            // inputType is the view type the holder was created with: 3 decimal number, 1 plain
            // text, 4 mobile, 14 address.
            int inputType = singleInputViewHolder.inputType;
            singleInputViewHolder.iv_local.setVisibility(View.GONE);
            String code = null;
            if (inputType == 3) {
                singleInputViewHolder.et_single_input.setText(fieldsEntity.getValue());
                singleInputViewHolder.et_single_input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                //            单个输入
            } else if (inputType == 1) {
                singleInputViewHolder.et_single_input.setText(fieldsEntity.getValue());
                singleInputViewHolder.et_single_input.setInputType(InputType.TYPE_CLASS_TEXT);
                //            单个输入手机号
            } else if (inputType == 4) {
                singleInputViewHolder.et_single_input.setText(fieldsEntity.getValue());
                singleInputViewHolder.et_single_input.setInputType(InputType.TYPE_CLASS_NUMBER);
                singleInputViewHolder.et_single_input.setImeOptions(EditorInfo.IME_ACTION_DONE);
                // A stored mobile value of the form code, space, number is split across the two
                // views; with no stored value the mobile number from publishBean params is shown
                // instead, when params exist.
                if (!StringUtils.isEmpty(fieldsEntity.getValue())) {
                    bindPhoneInput(singleInputViewHolder.tv_country_code, singleInputViewHolder.et_single_input, fieldsEntity.getValue());
                } else {
                    if (publishBean != null && publishBean.getParams() != null) {
                        bindPhoneInput(singleInputViewHolder.tv_country_code, singleInputViewHolder.et_single_input, publishBean.getParams().getMobile());
                    }
                }
                // Tapping the country code asks the host for a new one, which returns through
                // setCountryCode for this position.
                singleInputViewHolder.tv_country_code.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onCountryCode(position);
                        }
                    }
                });
                // The code only takes part in the stored value when its view is visible, which
                // bindPhoneInput ties to the national-code setting.
                if (singleInputViewHolder.tv_country_code.getVisibility() == View.VISIBLE) {
                    code = singleInputViewHolder.tv_country_code.getText().toString();
                }
            } else {
                //地址
                if (inputType == 14) {
                    // An address value is a LocationInfo JSON object and only its address text is
                    // shown; the location icon asks the host to pick an address, which comes back
                    // through setAddress.
                    LocationInfo locationInfo = JSON.parseObject(fieldsEntity.getValue(), LocationInfo.class);
                    if (locationInfo != null) {
                        singleInputViewHolder.et_single_input.setText(locationInfo.getAddress());
                    }
                    singleInputViewHolder.iv_local.setVisibility(View.VISIBLE);
                    singleInputViewHolder.et_single_input.setInputType(InputType.TYPE_CLASS_TEXT);
                    singleInputViewHolder.iv_local.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.onSelectAddress(position);
                            }
                        }
                    });
                }

            }

            // INVISIBLE rather than GONE keeps the space of the required marker, so labels stay
            // aligned whether or not a field is required.
            if ("1".equals(fieldsEntity.getRequire())) {
                singleInputViewHolder.tv_must.setVisibility(View.VISIBLE);
            } else {
                singleInputViewHolder.tv_must.setVisibility(View.INVISIBLE);
            }
            applyFieldValue(fieldsEntity, singleInputViewHolder.divide);

            // Names of up to 4 characters go to the ScatterAlignTextView label and longer ones to
            // the plain TextView; choice, range and date rows use the same 4-character split.
            String name = fieldsEntity.getName();
            if (name.length() > 4) {
                singleInputViewHolder.tv_single_input.setVisibility(View.VISIBLE);
                singleInputViewHolder.satv_single_input.setVisibility(View.GONE);
                singleInputViewHolder.tv_single_input.setText(name);
            } else {
                singleInputViewHolder.tv_single_input.setVisibility(View.GONE);
                singleInputViewHolder.satv_single_input.setVisibility(View.VISIBLE);
                singleInputViewHolder.satv_single_input.setAlingText(name);
            }
            if (StringUtils.isEmpty(fieldsEntity.getUnit())) {
                singleInputViewHolder.tv_unit.setVisibility(View.GONE);
            } else {
                singleInputViewHolder.tv_unit.setVisibility(View.VISIBLE);
                singleInputViewHolder.tv_unit.setText(fieldsEntity.getUnit());
            }
            if (StringUtils.isEmpty(fieldsEntity.getHint())) {
                // The help icon appears only when the field has a hint, and tapping it opens the
                // shared tip dialog with that hint.
                singleInputViewHolder.iv_help_ps.setVisibility(View.GONE);
            } else {
                singleInputViewHolder.iv_help_ps.setVisibility(View.VISIBLE);
                singleInputViewHolder.iv_help_ps.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTipDialog(fieldsEntity.getHint());
                    }
                });
            }
            singleInputViewHolder.et_single_input.setHint(fieldsEntity.getPlaceholder());
            // A missing max_length gives 0, which the watcher treats as no limit.
            int maxLength = 0;
            if (!StringUtils.isEmpty(fieldsEntity.getMax_length())) {
                maxLength = Integer.valueOf(fieldsEntity.getMax_length());
            }
            // select 0 makes the watcher store the whole text as the field value on every change.
            bindMaxLengthWatcher(singleInputViewHolder.et_single_input, maxLength, fieldsEntity, 0);

            // Mobile values are stored as code, a space, then the number: code "+1" with text
            // "2345" gives "+1 2345", the form bindPhoneInput splits on the next bind. With no
            // visible code only the number is stored.
            String valueApply;
            if (inputType == 4) {
                if (StringUtils.isEmpty(code)) {
                    //没有手机号国家编码
                    valueApply = singleInputViewHolder.et_single_input.getText().toString();
                } else {
                    valueApply = code + " " + singleInputViewHolder.et_single_input.getText().toString();
                }
            } else {
                if (inputType == 14) {
                    // A pending picked address is shown and stored as full JSON, then cleared so
                    // later binds keep the value as edited. Its setText fires the watcher bound
                    // above, but the JSON stored here replaces what the watcher wrote.
                    if (addressEntity != null) {
                        singleInputViewHolder.et_single_input.setText(addressEntity.getAddress());
                        valueApply = JSON.toJSONString(addressEntity);
                        addressEntity = null;
                    }else{
                        valueApply = fieldsEntity.getValue();
                    }
                } else {
                    valueApply = singleInputViewHolder.et_single_input.getText().toString();
                }
            }
            // The value is written on every bind so the entity matches what the row shows even if
            // the user never types in it.
            applyFieldValue(fieldsEntity, valueApply);
        } else if (holder instanceof PublishViewHolder) {
            PublishViewHolder publishViewHolder = (PublishViewHolder) holder;
            // The publish button only signals the host through onPublish, with rapid repeat taps
            // ignored.
            publishViewHolder.btnPublish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isRapidClickDefault()) {
                        return;
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onPublish();
                    }
                }
            });
        } else if (holder instanceof MultiInputViewHolder) {
            MultiInputViewHolder multiInputViewHolder = (MultiInputViewHolder) holder;
            // Same not-recyclable rule as single inputs; size 2 keeps the placeholder out of the
            // label because it is already the EditText hint.
            multiInputViewHolder.setIsRecyclable(false);
            SpannableStringBuilder spannableStringBuilder = buildFieldLabel(fieldsEntity, 2);
            multiInputViewHolder.tvMulInput.setText(spannableStringBuilder);
            multiInputViewHolder.tvMulInput.setMovementMethod(LinkMovementMethod.getInstance());

            multiInputViewHolder.etMulInput.setHint(fieldsEntity.getPlaceholder());
            applyFieldValue(fieldsEntity, multiInputViewHolder.vDivide);

            // An empty max_length keeps the limit at 0, meaning unlimited.
            int maxLength = 0;
            if (StringUtils.isEmpty(fieldsEntity.getMax_length())) {

            } else {
                maxLength = Integer.valueOf(fieldsEntity.getMax_length());
            }
            multiInputViewHolder.etMulInput.setHint(fieldsEntity.getPlaceholder());
            multiInputViewHolder.etMulInput.setText(fieldsEntity.getValue());
            bindMaxLengthWatcher(multiInputViewHolder.etMulInput, maxLength, fieldsEntity, 0);
            // Stores the current text right away; select 0 means a plain value.
            applyFieldValue(fieldsEntity, multiInputViewHolder.etMulInput.getText().toString(), 0);
            // When the box holds text of at least 5 lines, a press asks the parent list not to
            // intercept, so vertical drags scroll the text instead of the form; lifting the finger
            // hands control back. Returning false lets the EditText handle the event as usual.
            multiInputViewHolder.etMulInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (!StringUtils.isEmpty(multiInputViewHolder.etMulInput.getText().toString()) && multiInputViewHolder.etMulInput.isFocusable()
                                && multiInputViewHolder.etMulInput.getLineCount() >= 5) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    } else if (MotionEvent.ACTION_UP == event.getAction()) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    return false;
                }
            });
        } else if (holder instanceof TagViewHolder) {
            //        标签
            TagViewHolder tagViewHolder = (TagViewHolder) holder;
            SpannableStringBuilder spannableStringBuilder = buildFieldLabel(fieldsEntity, 1);
            tagViewHolder.tv_title.setText(spannableStringBuilder);
            tagViewHolder.tv_title.setMovementMethod(LinkMovementMethod.getInstance());
            // Multi selection lets several labels be active at once, capped by max_choice when it
            // is set.
            tagViewHolder.ftl_tag.setSelectType(FlowTagLayout.SelectType.MULTI);
            applyFieldValue(fieldsEntity, tagViewHolder.v_divide);

            if (!StringUtils.isEmpty(fieldsEntity.getMax_choice())) {
                tagViewHolder.ftl_tag.setMaxSelect(Integer.valueOf(fieldsEntity.getMax_choice()));
            }
            // Each selection change restyles the tapped label (skin background and main color when
            // selected, gray when not) and stores all selected labels as a JSON string array such
            // as ["A","B"].
            tagViewHolder.ftl_tag.setOnLabelSelectChangeListener(new FlowTagLayout.OnLabelSelectChangeListener() {
                @Override
                public void onLabelSelectChange(TextView view, Object data, boolean isSelect, int position) {
                    List<String> selectLabelDatas = tagViewHolder.ftl_tag.getSelectLabelDatas();

                    if (isSelect) {
                        //设置背景
                        view.setBackground(ResourcesHelper.getSkinDrawableByAppResId(context, R.drawable.bg_classify_tag_selected));
                        view.setTextColor(ConfigHelper.getColorMainInt(context));
                    } else {
                        view.setBackgroundResource(R.drawable.bg_classify_tag_unselected);
                        view.setTextColor(context.getResources().getColor(R.color.color_bbbbbb));
                    }
                    String string = JSON.toJSONString(selectLabelDatas);
                    applyFieldValue(fieldsEntity, string);
                }
            });
            // Stored labels are mapped back to their index in choices so they can be preselected;
            // the labels are set before the selection so the indices refer to them.
            List<Integer> selects = new ArrayList<>();

            if (fieldsEntity.getChoices() != null && fieldsEntity.getChoices().size() > 0) {
                String value = fieldsEntity.getValue();
                tagViewHolder.ftl_tag.setLabels(fieldsEntity.getChoices());
                if (!StringUtils.isEmpty(value)) {
                    List<String> storedLabels = JSON.parseArray(value, String.class);
                    if (storedLabels != null && storedLabels.size() > 0) {
                        for (int i = 0; i < storedLabels.size(); i++) {
                            String s = storedLabels.get(i);
                            int index = fieldsEntity.getChoices().indexOf(s);
                            selects.add(index);
                        }
                    }
                }
                if (selects.size() > 0) {
                    tagViewHolder.ftl_tag.setSelects(selects);
                }
            }
            // This click callback only warns: when the selection is already at the maximum and the
            // tapped label is not selected, a toast states the limit.
            tagViewHolder.ftl_tag.setOnLabelClickListener(new FlowTagLayout.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView textView, Object o, int i) {
                    String label = (String) o;
                    if (tagViewHolder.ftl_tag.getMaxSelect() == tagViewHolder.ftl_tag.getSelectLabelDatas().size() && !tagViewHolder.ftl_tag.getSelectLabelDatas().contains(label)) {
                        Toast.makeText(ClassifyPublishAdapter.this.context, "最多选择" + tagViewHolder.ftl_tag.getMaxSelect() + "个", Toast.LENGTH_LONG).show();

                    }
                }
            });
            // With nothing selected the value becomes an empty JSON array rather than staying
            // unset.
            if (tagViewHolder.ftl_tag.getSelectLabels().size()==0){
                applyFieldValue(fieldsEntity, JSON.toJSONString(new ArrayList<>()));
            }
        } else if (holder instanceof ChoiceViewHolder) {
            ChoiceViewHolder choiceViewHolder = (ChoiceViewHolder) holder;
            // choiceType is 7 for single choice and 8 for multi choice.
            int choiceType = choiceViewHolder.choiceType;
            if ("1".equals(fieldsEntity.getRequire())) {
                choiceViewHolder.tv_must.setVisibility(View.VISIBLE);
            } else {
                choiceViewHolder.tv_must.setVisibility(View.INVISIBLE);
            }

            if (StringUtils.isEmpty(fieldsEntity.getHint())) {
                choiceViewHolder.iv_help_ps.setVisibility(View.GONE);
            } else {
                choiceViewHolder.iv_help_ps.setVisibility(View.VISIBLE);
                choiceViewHolder.iv_help_ps.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtils.isRapidClickDefault()) {
                            return;
                        }
                        showTipDialog(fieldsEntity.getHint());
                    }
                });
            }
            String name = fieldsEntity.getName();
            if (name.length() > 4) {
                choiceViewHolder.satv_single_select.setVisibility(View.GONE);
                choiceViewHolder.tv_single_select.setVisibility(View.VISIBLE);
                choiceViewHolder.tv_single_select.setText(name);
            } else {
                choiceViewHolder.satv_single_select.setVisibility(View.VISIBLE);
                choiceViewHolder.tv_single_select.setVisibility(View.GONE);
                choiceViewHolder.satv_single_select.setAlingText(name);
            }

            String content = "";
            String value = "";
            // A selection held in selectedChoices wins; otherwise the stored value is parsed as a
            // JSON string array. A stored value that fails to parse is treated as one plain choice
            // and is shown and stored as it is.
            ArrayList<String> stringArrayList = selectedChoices.get(position);
            if (StringUtils.isEmpty(fieldsEntity.getValue())) {
                content = "";
            } else {
                content = fieldsEntity.getValue();
            }

            if (stringArrayList == null) {
                try {
                    stringArrayList = (ArrayList<String>) JSON.parseArray(content, String.class);
                } catch (Exception e) {
                    value = content;
                }
            }
            // Single choice stores only the first string, multi choice the JSON array, and the
            // display joins all items with a full-width comma. Example ["Red","Blue"]: shown as
            // Red，Blue and stored as "Red" for type 7 or as the array for type 8; on the next bind
            // a plain "Red" takes the parse-failure path above.
            if (stringArrayList != null && stringArrayList.size() > 0) {
                if (choiceType == 7) {
                    value = stringArrayList.get(0);
                } else {
                    value = JSON.toJSONString(stringArrayList);
                }
                content="";
                for (int i = 0; i < stringArrayList.size(); i++) {
                    if (i == stringArrayList.size() - 1) {
                        content += stringArrayList.get(i);
                    } else {
                        content += stringArrayList.get(i) + "，";
                    }

                }
            }

            choiceViewHolder.tv_content.setText(content);
            choiceViewHolder.tv_content.setHint(fieldsEntity.getPlaceholder());
            applyFieldValue(fieldsEntity, value);
            choiceViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current selection is rebuilt the same way (held selection, else the
                    // parsed value, else the raw value as one item) and passed to the host
                    // together with the choices, max_choice, adapter position and choice type; the
                    // result comes back through setSelectedChoices.
                    ArrayList<String> values = new ArrayList<>();
                    if (selectedChoices.get(position) == null && !StringUtils.isEmpty(fieldsEntity.getValue())) {
                        String value = fieldsEntity.getValue();
                        try {
                            values = (ArrayList<String>) JSON.parseArray(value, String.class);
                        } catch (Exception e) {
                            values.clear();
                            values.add(fieldsEntity.getValue());
                        }
                    } else {
                        values.clear();
                        if (selectedChoices.get(position) != null) {
                            values.addAll(selectedChoices.get(position));
                        }
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onSelect(fieldsEntity.getName(), fieldsEntity.getChoices(), values,
                                fieldsEntity.getMax_choice(), position, choiceViewHolder.choiceType);
                    }
                }
            });
        } else if (holder instanceof RangeViewHolder) {
            RangeViewHolder rangeViewHolder = (RangeViewHolder) holder;
            // Watchers from an earlier bind, kept in the tags, are detached before the texts are
            // reset, so these setText calls do not write into the entity through an old watcher.
            if (rangeViewHolder.et_start.getTag() instanceof TextWatcher) {
                rangeViewHolder.et_start.removeTextChangedListener((TextWatcher) rangeViewHolder.et_start.getTag());
            }
            if (rangeViewHolder.et_end.getTag() instanceof TextWatcher) {
                rangeViewHolder.et_end.removeTextChangedListener((TextWatcher) rangeViewHolder.et_end.getTag());
            }
            // An empty value clears both boxes; a stored RangeEntity JSON fills the min and max
            // boxes.
            if (StringUtils.isEmpty(fieldsEntity.getValue())) {
                rangeViewHolder.et_start.setText("");
                rangeViewHolder.et_end.setText("");
            }
            if (!StringUtils.isEmpty(fieldsEntity.getValue())) {
                RangeEntity rangeEntity = JSON.parseObject(fieldsEntity.getValue(), RangeEntity.class);
                rangeViewHolder.et_start.setText(rangeEntity.getMin());
                rangeViewHolder.et_end.setText(rangeEntity.getMax());
            }
            if ("1".equals(fieldsEntity.getRequire())) {
                rangeViewHolder.tv_must.setVisibility(View.VISIBLE);
            } else {
                rangeViewHolder.tv_must.setVisibility(View.INVISIBLE);
            }
            if (StringUtils.isEmpty(fieldsEntity.getHint())) {
                // Unlike the other rows the help icon here turns INVISIBLE instead of GONE,
                // keeping its space.
                rangeViewHolder.iv_help_ps.setVisibility(View.INVISIBLE);
            } else {
                rangeViewHolder.iv_help_ps.setVisibility(View.VISIBLE);
                rangeViewHolder.iv_help_ps.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtils.isRapidClickDefault()) {
                            return;
                        }
                        showTipDialog(fieldsEntity.getHint());
                    }
                });
            }

            applyFieldValue(fieldsEntity, rangeViewHolder.divide);
            String name = fieldsEntity.getName();
            if (name.length() <= 4) {
                rangeViewHolder.satv_range_input.setVisibility(View.VISIBLE);
                rangeViewHolder.tv_range_input.setVisibility(View.GONE);
                rangeViewHolder.satv_range_input.setAlingText(name);
            } else {
                rangeViewHolder.satv_range_input.setVisibility(View.GONE);
                rangeViewHolder.tv_range_input.setVisibility(View.VISIBLE);
                rangeViewHolder.tv_range_input.setText(name);
            }
            rangeViewHolder.et_start.setHint(fieldsEntity.getPlaceholder());
            rangeViewHolder.et_end.setHint(fieldsEntity.getPlaceholder());

            if (!StringUtils.isEmpty(fieldsEntity.getUnit())) {
                rangeViewHolder.tv_unit.setVisibility(View.VISIBLE);
                rangeViewHolder.tv_unit.setText(fieldsEntity.getUnit());
            } else {
                rangeViewHolder.tv_unit.setVisibility(View.INVISIBLE);
            }
            int maxLength = 0;
            if (!StringUtils.isEmpty(fieldsEntity.getMax_length())) {
                maxLength = Integer.valueOf(fieldsEntity.getMax_length());
            }

            // The start and end boxes get watchers with select 1 and 2, which update the entity's
            // min and max separately; the calls after each store the current text so the combined
            // range value is rebuilt at once.
            bindMaxLengthWatcher(rangeViewHolder.et_start, maxLength, fieldsEntity, 1);
            applyFieldValue(fieldsEntity, rangeViewHolder.et_start.getText().toString(), null, 1);
            bindMaxLengthWatcher(rangeViewHolder.et_end, maxLength, fieldsEntity, 2);
            applyFieldValue(fieldsEntity, rangeViewHolder.et_end.getText().toString(), 2);
        } else if (holder instanceof DateViewHolder) {
            DateViewHolder dateViewHolder = (DateViewHolder) holder;
            //            选择时间
            if ("1".equals(fieldsEntity.getRequire())) {
                dateViewHolder.tv_must.setVisibility(View.VISIBLE);
            } else {
                dateViewHolder.tv_must.setVisibility(View.INVISIBLE);
            }

            if (StringUtils.isEmpty(fieldsEntity.getHint())) {
                dateViewHolder.iv_help_ps.setVisibility(View.GONE);
            } else {
                dateViewHolder.iv_help_ps.setVisibility(View.VISIBLE);
                dateViewHolder.iv_help_ps.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtils.isRapidClickDefault()) {
                            return;
                        }
                        showTipDialog(fieldsEntity.getHint());
                    }
                });
            }
            String name = fieldsEntity.getName();
            if (name.length() <= 4) {
                dateViewHolder.satv_single_select.setVisibility(View.VISIBLE);
                dateViewHolder.tv_single_select.setVisibility(View.GONE);
                dateViewHolder.satv_single_select.setAlingText(name);
            } else {
                dateViewHolder.satv_single_select.setVisibility(View.GONE);
                dateViewHolder.tv_single_select.setVisibility(View.VISIBLE);
                dateViewHolder.tv_single_select.setText(name);
            }
            dateViewHolder.tv_content.setHint(fieldsEntity.getPlaceholder());
            String timeSeconds = "";
            // A date picked via setDateValue takes priority, is shown as picked and converted to
            // seconds for storage; otherwise the stored value is already in seconds and is
            // formatted for display. Both use yyyy/MM/dd HH:mm, and with neither an empty string
            // is stored.
            if (!StringUtils.isEmpty(dateValue)) {
                dateViewHolder.tv_content.setText(dateValue);
                timeSeconds = DateTimeUtil.parseTimeToSeconds(dateValue, "yyyy/MM/dd HH:mm");
            } else if (!StringUtils.isEmpty(fieldsEntity.getValue())) {
                dateViewHolder.tv_content.setText(DateTimeUtil.formatSecondsString(fieldsEntity.getValue(), "yyyy/MM/dd HH:mm"));
                timeSeconds = fieldsEntity.getValue();
            }
            applyFieldValue(fieldsEntity, timeSeconds);
            dateViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (AppUtils.isRapidClickDefault()) {
                        return;
                    }
                    // The host gets this position and the stored seconds, and reports the pick
                    // back through setDateValue.
                    if (itemClickListener != null) {
                        itemClickListener.onTimeSelect(position, fieldsEntity.getValue());
                    }
                }
            });
        } else if (holder instanceof StickyViewHolder) {
            StickyViewHolder stickyViewHolder = (StickyViewHolder) holder;
            //            选择置顶和扣除费用
            ClassifyPublishBean.ParamsBean params = publishBean.getParams();
            if (params != null) {
                if (params.getAllow_top() == 1) {
                    stickyViewHolder.rl_sticky.setVisibility(View.VISIBLE);
                } else {
                    stickyViewHolder.rl_sticky.setVisibility(View.GONE);
                }
            }
            stickyViewHolder.rl_sticky.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isRapidClickDefault()) {
                        return;
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onSticky(position);
                    }
                }
            });
            // Empty stickyText shows the default not-sticky label in the neutral color, while a
            // chosen option is shown in the highlight color.
            if (StringUtils.isEmpty(stickyText)) {
                stickyViewHolder.tv_content.setText("不置顶");
                stickyViewHolder.tv_content.setTextColor(this.context.getResources().getColor(R.color.color_222222));
            } else {
                stickyViewHolder.tv_content.setText(stickyText);
                stickyViewHolder.tv_content.setTextColor(this.context.getResources().getColor(R.color.color_ff6633));
            }
            // An empty payText shows a zero amount.
            if (StringUtils.isEmpty(payText)) {

                stickyViewHolder.tv_pay_content.setText("0.00元");
            } else {
                stickyViewHolder.tv_pay_content.setText(payText);
            }
        }
    } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 给定类型查出具体类型
     *
     * @param type
     * @param position
     * @return
     */
    public final int typeToViewType(int position, String type) {
        // Maps the server type string to a view type. An image field in the first field slot
        // (adapter position 0, or 1 behind the notice) becomes the cover row 11, other image
        // fields the grid row 6, and types not listed fall back to the base adapter's view type.
        int viewType;
        switch (type) {
            case "input":
                viewType = 1;
                break;
            case "multi_input":
                viewType = 2;
                break;
            case "number":
                //单个数字输入
                viewType = 3;
                break;
            case "mobile":
                //单个手机号输入
                viewType = 4;
                break;
            case "number_area":
                //输入范围
                viewType = 5;
                break;
            case "image":
                //图片选择
                viewType = 6;
                if (publishNotice == null && position == 0) {
                    viewType = 11;

                } else if (publishNotice != null && position == 1) {
                    viewType = 11;
                }
                break;
            case "single_choice":
                // 单选
                viewType = 7;
                break;
            case "multi_choice":
                // 复选
                viewType = 8;
                break;
            case "datetime":
                //选择时间
                viewType = 9;
                break;
            case "tag":
                // 标签
                viewType = 10;
                break;
            case "publish":
                // 发布类型
                viewType = 12;
                break;
            case "sticky":
                //程序自己添加的类型
                viewType = 13;
                break;
            case "address":
                //地址类型
                viewType = 14;
                break;
            default:
                viewType = super.getItemViewType(position);
                break;
        }
        return viewType;
    }

    /**
     * 填充photo数据
     *
     * @param imageList
     * @param position
     */
    public void setPhotoList(List<ClassifyPhotoEntity> imageList, int position) {
        // Replaces the cover row's list with the given one, which is then shared with the grid
        // built on the rebind; the caller passes the cover row's adapter position.
        this.photos = imageList;
        notifyItemChanged(position);
    }

    /**
     * Returns the live cover list, add placeholder included when present.
     */
    public List<ClassifyPhotoEntity> getPhotoList() {
        return this.photos;
    }

    //接口控制类型 和内部定位类型  有两步不同
    public final int toFieldIndex(int position) {
        // Behind a notice, adapter position p holds field p - 1, so position 3 is field 2;
        // position 0 maps to field 0 as well, only so the notice bind has an entity to look up.
        if (publishNotice != null && position != 0) {
            return position - 1;
        }else{
            return position;
        }
    }

    public final void bindPhoneInput(TextView tv_content, EditText et_content, String value) {
        // The value is split on spaces: with two or more parts the first is the country code and
        // the second the number, and any further parts are dropped; with no space the whole value
        // is the number. Example: "+1 2345" gives code "+1" and number "2345".
        String[] s = value.split(" ");
        if (s.length > 1) {
            tv_content.setText(s[0]);
            et_content.setText(s[1]);
        } else {
            et_content.setText(value);
        }
        // Codes are shown only when the national setting is 1: an empty code gets the default
        // prefix, and a code picked via setCountryCode overrides both. Otherwise the code view is
        // hidden, so the stored value holds only the number.
        if (AppSettingsManager.getInstance().getOpenNational() == 1) {
            tv_content.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(tv_content.getText().toString())) {
                tv_content.setText(AppSettingsManager.getInstance().getDefaultNationalPrefix());
            }
            if(!StringUtils.isEmpty(countryCodeOverride)){
                tv_content.setText(countryCodeOverride);
            }
        } else {
            tv_content.setVisibility(View.GONE);
        }
    }

    public final void applyFieldValue(FieldsInfoEntity fieldsInfoEntity, View view) {
        // This overload sizes the divider view: line_bottom 2 shows a 10px gap, 1 a 1px line, and
        // any other value hides it. The view's layout params must be RelativeLayout params or the
        // cast throws.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (fieldsInfoEntity.getLine_bottom() == 2) {
            view.setVisibility(View.VISIBLE);
            layoutParams.height = 10;
        } else if (fieldsInfoEntity.getLine_bottom() == 1) {
            layoutParams.height = 1;
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 输入框限制
     *
     * @param editText
     */
    public final void bindMaxLengthWatcher(final EditText editText, final int maxLength, final FieldsInfoEntity fieldsInfoEntity, final int position) {
        // A watcher left by a previous bind, kept in the tag, is removed first, so the field does
        // not keep writing through an old watcher.
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        TextWatcher textWatcher = new TextWatcher() {
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = editText.getText();
                int len = editable.length();
                // Text over the limit is cut back to maxLength with the caret clamped into range;
                // that setText re-enters this callback, which then finds the text short enough and
                // only stores it. Example with limit 5: typing a sixth character into "abcde"
                // leaves "abcde" with the caret at 5.
                if (maxLength > 0 && len > maxLength) {
                    selectionEnd = Selection.getSelectionEnd(editable);
                    String newStr = editable.toString().substring(0, maxLength);
                    editText.setText(newStr);
                    editable = editText.getText();
                    int newLen = editable.length();
                    if (selectionEnd > newLen) {
                        selectionEnd = editable.length();
                    }
                    Selection.setSelection(editable, selectionEnd);
                    // Range fields word the limit toast in digits, all other fields in characters.
                    if ("number_area".equals(fieldsInfoEntity.getType())) {
                        Toast.makeText(context, "最多输入" + maxLength + "位数", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, "最多输入" + maxLength + "个字", Toast.LENGTH_LONG).show();
                    }
                }
                // Address rows keep the stored LocationInfo and only replace its address text;
                // clearing the text also zeroes longitude and latitude. Without a stored value a
                // new object with zero coordinates is stored.
                if ("address".equals(fieldsInfoEntity.getType())) {
                    if (!StringUtils.isEmpty(fieldsInfoEntity.getValue())) {
                        String fdValue = fieldsInfoEntity.getValue();
                        LocationInfo locationInfo = JSON.parseObject(fdValue, LocationInfo.class);
                        locationInfo.setAddress(editable.toString());
                        if (StringUtils.isEmpty(editable.toString())) {
                            locationInfo.setLongitude(0.0);
                            locationInfo.setLatitude(0.0);
                        }
                        applyFieldValue(fieldsInfoEntity, JSON.toJSONString(locationInfo), position);
                    } else {
                        LocationInfo locationInfo = new LocationInfo();
                        locationInfo.setAddress(editable.toString());
                        locationInfo.setLatitude(0.0);
                        locationInfo.setLongitude(0.0);
                        applyFieldValue(fieldsInfoEntity, JSON.toJSONString(locationInfo), position);
                    }

                } else {
                    // Here position is the select code given to this method (0 plain, 1 range min,
                    // 2 range max), not an adapter position.
                    applyFieldValue(fieldsInfoEntity, editable.toString(), position);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editText.addTextChangedListener(textWatcher);
        // The watcher is kept in the tag so the next bind of this EditText can find and remove it.
        editText.setTag(textWatcher);
        // The filter drops any inserted text that carries an UnderlineSpan by returning an empty
        // string, while returning null accepts the input unchanged; setFilters replaces whatever
        // filters the EditText had before.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                try {
                    SpannableString spannableString = new SpannableString(source);
                    Object[] spans = spannableString.getSpans(0, spannableString.length(), Object.class);
                    if (spans != null) {
                        for (Object span : spans) {
                            if (span instanceof UnderlineSpan) {
                                return "";
                            }
                        }
                    }
                } catch (Exception e) {
                }
                return null;
            }
        }});
    }

    /**
     * 填充多选项数据
     *
     * @param localeInfoEntityList
     * @param position
     */
    public void setSelectedChoices(ArrayList<String> localeInfoEntityList, int position) {
        // An existing list for this adapter position is refilled in place, so anything holding it
        // sees the new choices; otherwise the given list is stored. The row is then rebound to
        // show the selection.
        ArrayList<String> strings = selectedChoices.get(position);
        if (strings == null) {
            selectedChoices.put(position, localeInfoEntityList);
        } else {
            strings.clear();
            strings.addAll(localeInfoEntityList);
        }
        notifyItemChanged(position);
    }

    /**
     * 刷新置顶和缴费数据
     *
     * @param stickyText
     * @param position
     */
    public void setStickyAndPay(String stickyText, String payText, int position) {
        // Both texts are adapter-wide and take effect when the sticky row at the given position
        // rebinds.
        this.stickyText = stickyText;
        this.payText = payText;
        notifyItemChanged(position);
    }

    public void setCountryCode(String fullCountryCode, int position) {
        // One override for the whole adapter; bindPhoneInput applies it to mobile rows on their
        // next bind.
        countryCodeOverride = fullCountryCode;
        notifyItemChanged(position);
    }

    public void setAddress(LocationInfo locationInfoEntity, int mPosition) {
        // Stored until the address row at mPosition rebinds, which shows it, saves it as JSON and
        // clears it.
        addressEntity = locationInfoEntity;
        notifyItemChanged(mPosition);
    }

    /**
     * 填充发布数据
     *
     * @param classifyIdentify
     */
    public void setPublishData(ClassifyPublishBean classifyIdentify, String defaultPayText, int mPosition) {
        // Rebuilds the rows: the server fields, then a synthetic sticky row only when mPosition is
        // -1, then the publish row as the last entry. Each row gets its list index via setIndex
        // and the whole list is redrawn; the cover photos, photosByPosition, selectedChoices and
        // noticeLaidOut are left as they were.
        this.payText = defaultPayText;
        this.publishBean = classifyIdentify;
        fields.clear();
        // Setting the notice here before the redraw fixes the one-row offset used by getItemCount,
        // getItemViewType and toFieldIndex.
        publishNotice = publishBean.getPublish_notice();

        if (classifyIdentify.getFields_info() != null) {
            fields.addAll(classifyIdentify.getFields_info());
        }

        if (mPosition == -1) {
            FieldsInfoEntity fieldsInfoEntity = new FieldsInfoEntity();

            fieldsInfoEntity.setType("sticky");
            fields.add(fieldsInfoEntity);
        }
        FieldsInfoEntity publish = new FieldsInfoEntity();
        publish.setType("publish");
        fields.add(publish);

        for (int i = 0; i < fields.size(); i++) {
            fields.get(i).setIndex(i);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the grid row's live list, which may end with the add placeholder, or null if that
     * row has not been bound yet.
     */
    public List<ClassifyPhotoEntity> getPhotosAt(int position) {
        return photosByPosition.get(position);
    }

    /**
     * Photo lists of the grid image rows, keyed by adapter position; each list object is shared
     * with the grid built for that row.
     */
    public SparseArray<List<ClassifyPhotoEntity>> photosByPosition;

    /**
     * 图片数据保存过后再次填表 需要重新刷新数据
     *
     * @param images
     * @param position
     */
    public void setPhotosAt(List<ClassifyPhotoEntity> images, int position) {
        // The first list for a position is stored as given; later ones are copied into fresh
        // ClassifyPhotoEntity objects (key, typeId, height, width, id, sort, url) and poured into
        // the existing list in place, because that list object is the one the bound grid, its
        // handlers and the entity hold.
        if (photosByPosition.get(position) == null) {
            photosByPosition.put(position, images);
        } else {
            List<ClassifyPhotoEntity> list = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                ClassifyPhotoEntity photoEntity = new ClassifyPhotoEntity();
                ClassifyPhotoEntity classifyPhotoEntity = images.get(i);
                photoEntity.setKey(classifyPhotoEntity.getKey());
                photoEntity.setTypeId(classifyPhotoEntity.getTypeId());

                photoEntity.setHeight(classifyPhotoEntity.getHeight());
                photoEntity.setWidth(classifyPhotoEntity.getWidth());
                photoEntity.setId(classifyPhotoEntity.getId());
                photoEntity.setSort(classifyPhotoEntity.getSort());
                photoEntity.setUrl(classifyPhotoEntity.getUrl());
                list.add(photoEntity);
            }
            photosByPosition.get(position).clear();
            photosByPosition.get(position).addAll(list);
        }
        notifyItemChanged(position);
    }


    /**
     * Returns the field entities in order without the synthetic sticky and publish rows; they are
     * the same objects the rows edit, not copies.
     */
    public List<FieldsInfoEntity> getUserFields() {
        List<FieldsInfoEntity> fieldsInfoEntities = new ArrayList<>();
        for (int i = 0; i < fields.size(); i++) {
            FieldsInfoEntity fieldsInfoEntity = fields.get(i);
            if ("sticky".equals(fieldsInfoEntity.getType()) || "publish".equals(fieldsInfoEntity.getType())) {

            } else {
                fieldsInfoEntities.add(fieldsInfoEntity);
            }
        }
        return fieldsInfoEntities;
    }

    /**
     * 绑定图片数据
     *
     * @param entity
     * @param imageList
     */
    public final void bindImageField(FieldsInfoEntity entity, List<ClassifyPhotoEntity> imageList) {
        // Goes through the image branch of the core overload, which stores the list minus the add
        // placeholder as the entity's images; the empty value string plays no part there.
        applyFieldValue(entity, "", imageList, 0);
    }

    /**
     * 修改原始数据集合
     *
     * @param entity
     * @param value
     */
    public final void applyFieldValue(FieldsInfoEntity entity, String value) {
        // Plain value with no range side (select 0); for range fields this rebuilds the range from
        // the stored min and max.
        applyFieldValue(entity, value, null, 0);
    }

    /**
     * 其他点数据
     *
     * @param entity
     * @param value
     * @param select
     */
    public final void applyFieldValue(FieldsInfoEntity entity, String value, int select) {
        // Value with a range side: 1 sets min, 2 sets max, 0 sets neither.
        applyFieldValue(entity, value, null, select);
    }

    /**
     * 核心点
     *
     * @param entity  数据源
     * @param value   字段值
     * @param imgList 图片列表
     * @param select  0 :左边编辑框 1:最小编辑框 2：最大编辑框
     */
    public final void applyFieldValue(FieldsInfoEntity entity, String value, List<ClassifyPhotoEntity> imgList, int select) {
        // Range fields keep min and max apart: select 1 sets min, 2 sets max, and both are
        // recombined into a RangeEntity JSON value, or an empty value when both are empty.
        // Example: min "10" with an empty max stores a range with min 10 and an empty max. Image
        // fields ignore value and store imgList minus placeholders, and every other type stores
        // value directly.
        if ("number_area".equals(entity.getType())) {
            if (select == 1) {
                entity.setMinValue(value);
            } else if (select == 2) {
                entity.setMaxValue(value);
            }
            if (StringUtils.isEmpty(entity.getMinValue()) && StringUtils.isEmpty(entity.getMaxValue())) {
                entity.setValue("");
            } else {
                RangeEntity rangeEntity = new RangeEntity();
                rangeEntity.setMin(entity.getMinValue());
                rangeEntity.setMax(entity.getMaxValue());
                entity.setValue(JSON.toJSONString(rangeEntity));
            }
        } else if ("image".equals(entity.getType())) {
            List<ClassifyPhotoEntity> list = new ArrayList<>();
            for (int i = 0; i < imgList.size(); i++) {
                if (!"add".equals(imgList.get(i).getUrl())) {
                    list.add(imgList.get(i));
                }
            }
            //刷新值
            entity.setImages(list);

        } else {
            entity.setValue(value);
        }
    }

    /**
     * Builds a row title: bold name, a red 14sp asterisk when required, two spaces, the
     * placeholder in gray when size is 1, and a tappable help icon over the last character when a
     * hint exists. Example: name "Price", required, placeholder "Enter", size 1 gives "Price*
     * Enter  " with bold [0,5), the asterisk at 5, gray [8,15) and the icon on the final space.
     */
    public final SpannableStringBuilder buildFieldLabel(FieldsInfoEntity fieldsInfoEntity, int size) {
        //设置粗体
        String keyword = fieldsInfoEntity.getName() + " ";
        int MUST_LEN = keyword.length();
        SpannableStringBuilder ss = new SpannableStringBuilder();
        //append 名字
        ss.append(keyword);
        //加粗
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // The bold span stops before the trailing space that was appended to the name.
        ss.setSpan(styleSpan, 0, MUST_LEN - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //动态标志*号  appned填写 改必填的符号
        if ("1".equals(fieldsInfoEntity.getRequire())) {
            // The trailing space after the name is swapped for the asterisk, so the asterisk sits
            // directly after the name.
            ss.replace(MUST_LEN - 1, MUST_LEN, "");
            ss.append("*");
            //因为加了一个字符  长度+1
            ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.red_error));
            ss.setSpan(redSpan, ss.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(AppUtils.spToPx(context, 14.0f));
            ss.setSpan(absoluteSizeSpan, ss.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        //appned加间距
        ss.append("  ");
        // The two added spaces make this string non-empty even when the placeholder is empty, so
        // the check passes; with size other than 1 nothing is appended.
        String placeholder = fieldsInfoEntity.getPlaceholder() + "  ";
        if (!StringUtils.isEmpty(placeholder)) {
            if (size == 1) {
                ss.append(placeholder);
                ForegroundColorSpan gray = new ForegroundColorSpan(context.getResources().getColor(R.color.color_cccccc));
                ss.setSpan(gray, ss.length() - placeholder.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }

        //图片点击显示隐藏对话框
        if (!StringUtils.isEmpty(fieldsInfoEntity.getHint())) {
            // The icon and the click target both cover the last character, a trailing space, so
            // the icon replaces it visually; callers must set LinkMovementMethod for the
            // ClickableSpan to fire.
            Drawable drawable = this.context.getResources().getDrawable(R.mipmap.icon_help_ps);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ss.setSpan(new DrawableClickSpan(drawable), ss.length() - 1, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    if (AppUtils.isRapidClickDefault()) {
                        return;
                    }
                    showTipDialog(fieldsInfoEntity.getHint());
                }
            }, ss.length() - 1, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * 显示提示对话框
     *
     * @param hint
     */
    public final void showTipDialog(String hint) {

        // Reuses the one dialog made in the constructor: the hint goes in the first text, which is
        // made non-clickable and disabled, and the second button only dismisses the dialog.
        if (dialog != null) {
            dialog.setTexts(hint, "知道了");
            dialog.show();
            dialog.getFirstText().setClickable(false);
            dialog.getFirstText().setEnabled(false);
            dialog.setSecondClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    public void setDateValue(String date, int position) {
        // The date string is adapter-wide and only read by date rows, which convert it to seconds
        // when they rebind.
        this.dateValue = date;
        notifyItemChanged(position);
    }


    public void setItemClickListener(OnClassifyItemClickListener itemClickListener) {
        // Receives the picker and publish requests from the rows; every call site checks it for
        // null, so rows work without it but open nothing.
        this.itemClickListener = itemClickListener;
    }

    public OnClassifyItemClickListener itemClickListener;


    /**
     * Cover-image row: llAdd is the empty-state panel, flContent wraps the photo grid, and
     * tvFengmian is the label that the bind sizes to one grid cell.
     */
    public static class ImageTopViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llAdd;
        public LinearLayout llAddPhoto;
        public RecyclerView rvContent;
        public FrameLayout flContent;
        public TextView tvFengmian;

        public ImageTopViewHolder(View itemView) {
            super(itemView);
            this.llAdd = itemView.findViewById(R.id.ll_add);
            this.llAddPhoto = itemView.findViewById(R.id.ll_add_photo);
            this.rvContent = itemView.findViewById(R.id.rv_content);
            itemView.findViewById(R.id.v_divide);
            this.flContent = itemView.findViewById(R.id.fl_content);
            this.tvFengmian = itemView.findViewById(R.id.tv_fengmian);
        }
    }

    /**
     * Date row built on the choice layout; ButterKnife fills the annotated views from itemView.
     */
    public static class DateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.satv_single_select)
        public ScatterAlignTextView satv_single_select;
        @BindView(R.id.tv_single_select)
        public TextView tv_single_select;
        @BindView(R.id.tv_content)
        public TextView tv_content;
        @BindView(R.id.iv_help_ps)
        public ImageView iv_help_ps;
        @BindView(R.id.tv_must)
        public TextView tv_must;

        public DateViewHolder(View itemView, int viewType) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Choice row; choiceType keeps the view type (7 single, 8 multi) because the bind handles both
     * with one holder class.
     */
    public static class ChoiceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.satv_single_select)
        public ScatterAlignTextView satv_single_select;
        @BindView(R.id.tv_single_select)
        public TextView tv_single_select;
        @BindView(R.id.tv_content)
        public TextView tv_content;
        @BindView(R.id.tv_must)
        public TextView tv_must;
        @BindView(R.id.iv_help_ps)
        public ImageView iv_help_ps;
        public int choiceType;

        public ChoiceViewHolder(View itemView, int viewType) {
            super(itemView);
            this.choiceType = viewType;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Input row shared by text, number, mobile and address fields; inputType keeps the view type
     * that picks the branch in onBindViewHolder.
     */
    public static class SingleInputViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.satv_single_input)
        public ScatterAlignTextView satv_single_input;
        @BindView(R.id.tv_single_input)
        public TextView tv_single_input;
        @BindView(R.id.et_single_input)
        public EditText et_single_input;
        @BindView(R.id.tv_unit)
        public TextView tv_unit;
        @BindView(R.id.divide)
        public View divide;
        @BindView(R.id.iv_help_ps)
        public ImageView iv_help_ps;
        @BindView(R.id.tv_must)
        public TextView tv_must;
        @BindView(R.id.tv_country_code)
        public TextView tv_country_code;
        @BindView(R.id.iv_local)
        public ImageView iv_local;
        public int inputType;

        public SingleInputViewHolder(View itemView, int viewType) {
            super(itemView);
            this.inputType = viewType;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Range row with separate start and end boxes whose watchers feed the entity's min and max.
     */
    public static class RangeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.satv_range_input)
        public ScatterAlignTextView satv_range_input;
        @BindView(R.id.tv_range_input)
        public TextView tv_range_input;
        @BindView(R.id.et_start)
        public EditText et_start;
        @BindView(R.id.et_end)
        public EditText et_end;
        @BindView(R.id.tv_unit)
        public TextView tv_unit;
        @BindView(R.id.divide)
        public View divide;
        @BindView(R.id.iv_help_ps)
        public ImageView iv_help_ps;
        @BindView(R.id.tv_must)
        public TextView tv_must;

        public RangeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Tag row: a title and a FlowTagLayout for multi-selecting labels from the field's choices.
     */
    public static class TagViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ftl_tag)
        public FlowTagLayout ftl_tag;
        @BindView(R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.v_divide)
        public View v_divide;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Grid image row: a title and a non-scrolling four-column photo grid.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.rv_add_photo)
        public RecyclerView rv_add_photo;
        @BindView(R.id.v_divide)
        public View v_divide;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Last row of the form, holding only the publish button.
     */
    public static class PublishViewHolder extends RecyclerView.ViewHolder {

        public VariableStateButton btnPublish;

        public PublishViewHolder(View view) {
            super(view);
            this.btnPublish = (VariableStateButton) view.findViewById(R.id.btn_publish);
        }
    }

    /**
     * Multi-line input row; views are looked up by id instead of through ButterKnife.
     */
    public static class MultiInputViewHolder extends RecyclerView.ViewHolder {
        public TextView tvMulInput;
        public EditText etMulInput;
        public View vDivide;

        public MultiInputViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tvMulInput = (TextView) itemView.findViewById(R.id.tv_mul_input);
            this.etMulInput = (EditText) itemView.findViewById(R.id.et_mul_input);
            this.vDivide = itemView.findViewById(R.id.v_divide);
        }
    }

    /**
     * Notice row: tvNotice holds the notice text, tvRemind the highlighted cost and days reminder,
     * ivArrow the indicator that the text was clamped.
     */
    public static class NoticeViewHolder extends RecyclerView.ViewHolder {

        public NoticeViewHolder(View view) {
            super(view);
            tvNotice = view.findViewById(R.id.tv_notice);
            tvRemind = view.findViewById(R.id.tv_remind);
            ivArrow = view.findViewById(R.id.iv_arrow);
        }

        public TextView tvNotice;
        public TextView tvRemind;
        public ImageView ivArrow;
    }

    /**
     * Synthetic sticky row showing the chosen sticky option and the amount to pay.
     */
    public static class StickyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        public TextView tv_name;
        @BindView(R.id.tv_content)
        public TextView tv_content;
        @BindView(R.id.tv_pay_name)
        public TextView tv_pay_name;
        @BindView(R.id.tv_pay_content)
        public TextView tv_pay_content;
        @BindView(R.id.rl_sticky)
        public RelativeLayout rl_sticky;

        public StickyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Set by the host to handle add-photo taps from the cover and grid image rows.
     */
    public ActionListener actionListener;

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;

    }

    public interface ActionListener {
        /**
         * type is 0 for the empty cover panel, 1 for the cover grid's add tile and 2 for a grid
         * row's add tile; maxChoice is the field's raw max_choice string and position the adapter
         * position to reply to via setPhotoList or setPhotosAt.
         */
        void onAddPhoto(int type, String maxChoice, int position);
    }
}
