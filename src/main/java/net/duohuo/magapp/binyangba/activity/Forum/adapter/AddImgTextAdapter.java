/*
 * Backs an editable post composer in which each RecyclerView row pairs a rich text box with a
 * horizontal strip of images, and every edit is written straight back into the AddImgTextEntity
 * list the caller passed in. Binding restores a row's text, mention markers and image strip, and
 * sets delete-button visibility and focus. Focus, first-row and click events are reported as
 * PostDraft objects on the application bus. Mentions take two steps: typing a lone '@' opens a
 * contact picker, and values later given to setAtInfo are applied by the next bind, which swaps
 * the '@' for a MarkerInfo and clears atText.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wangjing.dbhelper.model.AddImgTextEntity;
import com.wangjing.dbhelper.model.ForumQiNiuKeyEntity;

import app.marker.MarkerInfo;
import app.forum.post.PostDraft;
import app.util.AppSettingsManager;
import main.app.client.core.util.TextSanitizer;
import app.util.TextLinkifier;
import app.util.WebRouter;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.PasteEditText;

public class AddImgTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is held by reference, so the text watcher's write-backs and removeItem
     * change the caller's list too.
     */
    public List<AddImgTextEntity> entities;
    public Context context;
    public Activity activity;
    /**
     * Passed unchanged to every row's photo adapter through onItemChanged on each bind.
     */
    public int selectedIndex;
    /**
     * Set by addItem and consumed by the next bind of a multi-row list. That bind focuses the row
     * and resets the flag to false, so only one row takes focus per added item.
     */
    public boolean needsFocus = false;//第一个edittext不需要获取焦点
    public Handler handler;
    /**
     * Mention state from setAtInfo: atText is the name, atUid is stored as the marker's count, and
     * atPosition is the cursor offset just after the typed '@'. Only the first bind after
     * setAtInfo uses them, since every bind ends by clearing atText.
     */
    public String atText;
    public int atUid;
    public int atPosition;
    /**
     * Mention markers gathered across binds, at most one per atUid, and copied into the object
     * list of whichever row binds.
     */
    public List<MarkerInfo> atObjects = new ArrayList<>();
    /**
     * Read only when the list holds a single row; that row is then focused and announced on the
     * bus.
     */
    public boolean focusFirstItem;

    public AddImgTextAdapter(Context context, List<AddImgTextEntity> entities, int selectedIndex, Handler handler) {
        this.entities = entities;
        this.context = context;
        // The cast means the context must be an Activity, or a ClassCastException is thrown; the
        // activity is handed to each row's ForumAddPhotoAdapter.
        activity = (Activity) context;
        this.selectedIndex = selectedIndex;
        this.handler = handler;
    }

    /**
     * The text watcher is added once per holder, so it finds its row through getAdapterPosition
     * rather than a bound position.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public PasteEditText editText;
        public RecyclerView imageList;//图片图层
        public LinearLayout deleteLayout;//删除按钮
        public ItemViewHolder(View itemView) {
            super(itemView);
            editText = (PasteEditText) itemView.findViewById(R.id.tv_input_content);
            deleteLayout = (LinearLayout) itemView.findViewById(R.id.ll_delete);
            imageList = (RecyclerView) itemView.findViewById(R.id.rv_image);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String content = s.toString();
                    if (!StringUtils.isEmpty(content)) {
                        // @功能
                        if (start >= 0 && start < editText.getText().length() && content.charAt(start) == '@' && count == 1) {
                            WebRouter.openContactPickerWithIndex(getContext(AddImgTextAdapter.this), String.valueOf(getAdapterPosition()), editText.getSelectionStart());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int position = getAdapterPosition();
                    String content = s.toString();
                    // Every change is written back to the entity, so rebinding from the list
                    // restores the text and its mention markup.
                    entities.get(position).setInputContent(content);
                    entities.get(position).setAtContent(editText.getAbbContent());
                    // Row 0 never shows a delete button; other rows show it only while their text
                    // is empty.
                    if (position != 0) {
                        if (StringUtils.isEmpty(content)) {
                            deleteLayout.setVisibility(View.VISIBLE);
                        } else {
                            deleteLayout.setVisibility(View.GONE);
                        }
                    }

                    // Text ending in ']' is re-rendered through linkifyEditText. The watcher is
                    // detached around setText so the replacement does not re-enter this method,
                    // and the saved cursor position is put back afterwards.
                    boolean isForbiddenResult = content.endsWith("]");
                    if (isForbiddenResult) {
                        int selectedPosition = editText.getSelectionStart();
                        editText.removeTextChangedListener(this);
                        editText.setText(TextSanitizer.linkifyEditText(context, editText, content));
                        editText.setSelection(selectedPosition);
                        editText.addTextChangedListener(this);
                    }

                }
            });
        }
    }

    /**
     * 刷新某一项
     *
     * @param position
     */
    public void refreshItem(int position) {
        // This adapter only overrides the two-argument onBindViewHolder, so the payload is ignored
        // and the row is fully rebound.
        notifyItemChanged(position, 0);
    }

    /**
     * 删除某一项
     */
    public void removeItem(int position) {
        entities.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one are rebound so their listeners, which capture the bound
        // position, pick up their new index.
        notifyItemRangeChanged(position, entities.size());
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id changes whenever rows are inserted or removed ahead of
        // it.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final   AddImgTextEntity entity = entities.get(position);
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        String recallAtList = entity.getAtContent();

        final PasteEditText et = itemHolder.editText;
        // The raw text is set first so the mention step can inspect the character before
        // atPosition.
        et.setText(entity.getInputContent());

        try {
            // 实现AT功能后，初始化AT信息
            if (!StringUtils.isEmpty(atText)) {
                // Worked case: the text "hi @" with atPosition 4 gives atIndex 3, which is '@' and
                // is deleted, leaving "hi " before the marker is attached.
                et.setSelection(atPosition);
                int atIndex = et.getSelectionStart() - 1;
                String originalContent = et.getText().toString();
                if (atIndex >= 0 && atIndex < originalContent.length() && originalContent.charAt(atIndex) == '@') {
                    et.getText().delete(atIndex, atIndex + 1);
                }
                MarkerInfo object = new MarkerInfo();
                object.setCount(atUid);
                object.setLabel(atText);
                et.setObject(object);
                // The duplicate check compares only the count field, so mentioning the same uid
                // twice keeps a single entry in atObjects.
                boolean has = false;
                for (int i = 0; i < atObjects.size(); i++) {
                    MarkerInfo info = atObjects.get(i);
                    if (info.getCount() == atUid) {
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    atObjects.add(object);
                }
                // The edit text's list is replaced rather than merged, so it mirrors atObjects
                // exactly.
                et.getmRObjectsList().clear();
                et.getmRObjectsList().addAll(atObjects);
            } else if (!StringUtils.isEmpty(recallAtList)) {
                atObjects.clear();
                atObjects.addAll(TextLinkifier.parseAtEntities(recallAtList));
                et.getmRObjectsList().clear();
                et.getmRObjectsList().addAll(atObjects);
            }
        } catch (Exception e) {
            // Any failure in mention handling is printed, and binding continues with the plain
            // text.
            e.printStackTrace();
        }

        // A lone row never offers deletion, and it shows the entity's hint only when the hint name
        // is non-empty.
        if (entities.size() == 1) {
            itemHolder.deleteLayout.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(entity.getHintName()))
                et.setHint(entity.getHintName());
            if (focusFirstItem) {
                et.setFocusable(true);
                et.setFocusableInTouchMode(true);
                et.requestFocus();
                // Announces the first row's edit text on the bus with the tag TYPE_FIRST_ITEM and
                // checked set to true.
                PostDraft draft = new PostDraft();
                draft.setImageUrl("TYPE_FIRST_ITEM");
                draft.setChecked(true);
                draft.setItemView(et);
                MyApplication.getBus().post(draft);
            }
        } else {
            if (position == 0) {
                itemHolder.deleteLayout.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(entity.getHintName()))
                    et.setHint(entity.getHintName());
            } else {
                // Checked after setText, so an empty non-first row shows its delete button and a
                // default hint.
                if (StringUtils.isEmpty(et.getText().toString())) {
                    itemHolder.deleteLayout.setVisibility(View.VISIBLE);
                    et.setHint("输入内容");
                } else {
                    itemHolder.deleteLayout.setVisibility(View.GONE);
                }
            }

            if (needsFocus) {
                et.setFocusable(true);
                et.setFocusableInTouchMode(true);
                // Focus and the soft-keyboard toggle run 500 ms after binding, posted on the edit
                // text's own message queue.
                et.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        et.requestFocus();
                        ((InputMethodManager) getContext(AddImgTextAdapter.this).getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, 500);
                needsFocus = false;
            }
        }

        itemHolder.deleteLayout.setTag(itemHolder);
        itemHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    notifyDataSetChanged();
                    // Each image URL of the deleted row is removed from the application-wide image
                    // list before the row itself is removed.
                    List<ForumQiNiuKeyEntity> imageList = entities.get(position).getImagePath();
                    if (imageList != null && imageList.size() > 0){
                        for (int i = 0; i < imageList.size(); i++){
                            MyApplication.getAllImageList().remove(imageList.get(i).getUrl());
                        }
                    }
                    //获取当前删除对象
                    final ItemViewHolder tag = (ItemViewHolder) view.getTag();
                    //编辑框获取焦点
                    et.setFocusable(true);
                    et.setFocusableInTouchMode(true);
                    et.requestFocus();
                    //恢复焦点丢失小键盘状态
                    et.findFocus();
                    et.clearFocus();
                    // Removes by the position captured at bind time; removeItem's range rebind
                    // keeps the captured positions of later rows current.
                    removeItem(position);
                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        });
        // A second setText replaces the raw text with the linkified rendering; blank or
        // whitespace-only content becomes empty.
        if (!StringUtils.isEmpty(entity.getInputContent().trim())) {
            et.setText(TextSanitizer.linkifyEditText(context, et, entity.getInputContent()));
        } else {
            et.setText("");
        }

        // 实现AT功能后，设置edittext光标
        if (StringUtils.isEmpty(atText)) {
            // With no pending mention the cursor goes to the end. Otherwise it goes past the
            // inserted name plus one character: atPosition 3 with atText "Tom" puts it at 7.
            et.setSelection(et.getText().length(), et.getText().length());
        } else {
            et.setSelection(atPosition + atText.length() + 1);
        }
        et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() == R.id.tv_input_content) {
                    //如果可以滚动
                    if (canScroll(et)) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Only gaining focus is reported, tagged type_focus, with the bound position and
                // the edit text.
                if (b) {
                    PostDraft draft = new PostDraft();
                    draft.setImageUrl("type_focus");
                    draft.setChecked(b);
                    draft.setIndex(position);
                    draft.setItemView(et);
                    MyApplication.getBus().post(draft);
                }
            }
        });

        et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostDraft draft = new PostDraft();
                // Each tap posts a draft tagged type_hide_emoji with no other fields set.
                draft.setImageUrl("type_hide_emoji");
                MyApplication.getBus().post(draft);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        itemHolder.imageList.setLayoutManager(manager);
        // Appends an entry with url "add" when the strip is empty, or when it holds fewer than
        // getBbsUploadNum entries and its last entry is not already "add". The empty-size check
        // short-circuits, so get(size - 1) never runs on an empty list. Example: with a limit of
        // 9, three images become four entries.
        if (entity.getImagePath().size() == 0 || (entity.getImagePath().size() < AppSettingsManager.getInstance().getBbsUploadNum() && !entity.getImagePath().get(entity.getImagePath().size() - 1).getUrl().equals("add"))) {
            ForumQiNiuKeyEntity forumQiNiuKeyEntity = new ForumQiNiuKeyEntity();
            forumQiNiuKeyEntity.setUrl("add");
            entity.getImagePath().add(forumQiNiuKeyEntity);
        }
        // A new photo adapter is created on every bind, sharing the entity's image list and the
        // row position.
        final ForumAddPhotoAdapter adapter = new ForumAddPhotoAdapter(activity, entity.getImagePath(), position, handler);
        adapter.onItemChanged(selectedIndex);
        itemHolder.imageList.setAdapter(adapter);
        // Scrolls to the last entry, which is the "add" entry whenever one is present at the end.
        itemHolder.imageList.scrollToPosition(entity.getImagePath().size() - 1);
        // Mention ids and abbreviated content are re-read from the edit text after rendering. The
        // delete-object listener keeps atContent current whenever a marker is removed.
        entity.setAtUidsArray(et.getAtUid());
        entity.setAtContent(et.getAbbContent());
        et.setOndeleteObjectListener(new PasteEditText.OnDeleteObjectListener() {
            @Override
            public void onObjectDeleted(String uidString, int count) {
                entity.setAtContent(et.getAbbContent());
            }
        });

        // Clearing atText here means a mention is applied only once, by the first row bound after
        // setAtInfo.
        atText = "";
    }

    /**
     * Measures how far the text layout overflows the inner box: layout height minus the view
     * height less its top and bottom compound padding. For example, a 600 px layout in a 400 px
     * view with 20 px padding on each side gives 240, and at scrollY 0 the check 0 < 239 returns
     * true. Zero overflow returns false, and a box taller than its text gives a negative value
     * that fails both tests at scrollY 0.
     */
    public final boolean canScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        int height = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (height == 0) {
            return false;
        }
        if (scrollY > 0 || scrollY < height - 1) {
            return true;
        }
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_img_text, viewGroup, false);
        return new ItemViewHolder(view);
    }

    /**
     * Static accessors expose adapter fields and methods to outside callers.
     */
    public static Context getContext(AddImgTextAdapter adapter) {
        return adapter.context;
    }

    public static List getEntities(AddImgTextAdapter adapter) {
        return adapter.entities;
    }

    public static boolean isScrollable(AddImgTextAdapter adapter, EditText editText) {
        return adapter.canScroll(editText);
    }

    /**
     * 设置@的用户信息及光标位置
     *
     * @param atText
     * @param position
     */
    public void setAtInfo(String atText, int atUid, int position) {
        // Only stores the values; they take effect on the next bind of a row, which then clears
        // atText.
        this.atText = atText;
        this.atUid = atUid;
        this.atPosition = position;
    }

    /**
     * 增加一个富文本框
     */
    public void addItem(AddImgTextEntity entity) {
        // Set before inserting so that the next bind in a multi-row list focuses the new row and
        // opens the keyboard.
        needsFocus = true;
        entities.add(entity);
        notifyItemInserted(entities.size() - 1);
    }

    public void setFocusFirstItem(boolean focusFirstItem) {
        this.focusFirstItem = focusFirstItem;
    }
}
