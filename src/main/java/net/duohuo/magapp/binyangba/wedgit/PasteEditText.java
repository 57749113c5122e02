/*
 * Edit box that tracks inserted mentions as MarkerInfo entries and treats each one's label
 * (marker, name, trailing space) as a single unit. setObject inserts a label at the cursor and
 * records it. A text watcher colours every occurrence after each edit, onSelectionChanged pushes
 * the cursor out of a label, and a delete-key listener removes a whole label at once and reports
 * it. getObjects and getmRObjectsList prune the shared objects list of entries whose marker no
 * longer appears in the text. getAbbContent and the uid getters turn the tracked entries into
 * tagged text and id lists.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.marker.MarkerInfo;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.AlertDialog;

public class PasteEditText extends androidx.appcompat.widget.AppCompatEditText {
    private static final int MENTION_COLOR = Color.parseColor("#507DAF");
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#FFDEAD");

    private int spanColor = MENTION_COLOR;
    /**
     * Live list of tracked mentions; after setObject each label includes marker and trailing
     * space, and the matching below is done on that full label.
     */
    private List<MarkerInfo> objects = new ArrayList<MarkerInfo>();
    private OnDeleteObjectListener deleteListener;
    private Context context;

    public PasteEditText(final Context context, AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setupListeners();
    }

    public PasteEditText(Context context) {
        super(context);
        this.context = context;
        setupListeners();
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupListeners();
    }

    /**
     * The listener hears only of deletions made by the delete-key handler, not of labels removed
     * by other edits.
     */
    public void setOndeleteObjectListener(OnDeleteObjectListener listener) {
        this.deleteListener = listener;
    }

    public String getAbbContent() {
        String content = getText().toString();
        List<MarkerInfo> abObjecs = getmRObjectsList();
        for (MarkerInfo abObject : abObjecs) {

            // Each tracked label already holds marker, name and trailing space, so it is matched
            // as literal text and the tag carries the name alone.
            String name = abObject.getLabel().trim().replace(abObject.getMarker(), "");
            // For example, marker "@", name "Tom" and count 7 give the label "@Tom ", which
            // becomes "[qf_at=7]Tom[/qf_at]"; every occurrence of the label is replaced.
            content = content.replace(abObject.getLabel(),
                    "[qf_at=" + abObject.getCount() + "]" + name + "[/qf_at]");
        }

        return content;
    }

    /**
     * Returns the count of each mention still in the text, in the order getObjects yields, which
     * is the reverse of the tracked list.
     */
    public int[] getAtUid()
    {
        int[] atUids=new int[getObjects().size()];

        for (int i=0;i<getObjects().size();i++)
        {
            atUids[i]=getObjects().get(i).getCount();
        }

        return atUids;
    }

    /**
     * Same values as getAtUid, boxed in a list.
     */
    public List<Integer> getAtUidList()
    {
        List<Integer> uids=new ArrayList<Integer>();

        for (int i=0;i<getObjects().size();i++)
        {
            uids.add(getObjects().get(i).getCount());
        }

        return uids;
    }

    /**
     * Walks the tracked list from the end so removing an entry never shifts one not yet visited.
     * An entry stays while its marker string appears anywhere in the text, even if its own label
     * is gone; otherwise it is dropped from the live list. Returned copies carry the trimmed label
     * with the marker removed and the count, but no marker, and come out in reverse order.
     */
    public List<MarkerInfo> getObjects() {
        List<MarkerInfo> list=new ArrayList<>();
        if (null != objects && objects.size() > 0) {
            for (int i = objects.size() - 1; i >= 0; i--) {
                if (getText().toString().contains(objects.get(i).getMarker())) {
                    //获取文字内容
                    MarkerInfo markerInfo=new MarkerInfo();
                    String label = objects.get(i).getLabel().trim();
                    String marker = objects.get(i).getMarker();
                    int count = objects.get(i).getCount();
                    markerInfo.setLabel(label.replace(marker, ""));
                    markerInfo.setCount(count);
                    list.add(markerInfo);
                }else {
                    objects.remove(i);
                }
            }
        }


        return list;

    }

    /**
     * Prunes the same way as getObjects but returns the live list itself, so callers that change
     * it change this view's state.
     */
    public List<MarkerInfo> getmRObjectsList() {
        if (null != objects && objects.size() > 0) {
            for (int i = objects.size() - 1; i >= 0; i--) {
                if (!getText().toString().contains(objects.get(i).getMarker())) {
                    objects.remove(i);
                }
            }
        }

        return objects;
    }

    /**
     * Replaces the tracked list by reference, so later edits here mutate the caller's list; a null
     * list makes onSelectionChanged return early.
     */
    public void setmRObjectsList(List<MarkerInfo> list) {
        this.objects = list;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (objects == null || objects.size() == 0)
            return;

        for (int i = 0; i < objects.size(); i++) {
            String object =objects.get(i).getLabel();
            String text = getText().toString();
            int start = text.indexOf(object);
            int end = start + object.length();
            if (start != -1) {
                do {

                    //光标或选区边界落在对象文字内部时，移到对象边界
                    if (selStart == selEnd) {
                        if (selStart > start && selStart < end) {
                            setSelection(end);
                            // break leaves only the occurrence scan for this label; the outer loop
                            // still checks the remaining labels against the original selStart and
                            // selEnd.
                            break;
                        }
                    } else {
                        if (selStart > start && selStart < end) {
                            setSelection(start, selEnd);
                            break;

                        }
                        if (selEnd > start && selEnd < end) {
                            setSelection(selStart, end);
                            break;
                        }
                    }
                    // The search resumes after the current occurrence, so overlapping matches are
                    // skipped.
                    start = getText().toString().indexOf(object, end);
                    end = start + object.length();
                } while (start != -1);
            }
        }
    }

    private void setupListeners() {
        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                                      final int count) {
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                          final int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Re-colours on every edit so labels that are pasted or typed again also get the
                // span.
                highlightObjects(s.toString());

            }
        });

        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a delete key press is handled; other keys and the key release fall through
                // to default handling.
                if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN)
                    return false;
                final int selStart = getSelectionStart();
                final int selEnd = getSelectionEnd();
                final Editable text = getText();
                int start = 0;

                for (int i = 0; i < objects.size(); i++) {
                    String object = objects.get(i).getLabel();
                    int count=objects.get(i).getCount();
                    start = getText().toString().indexOf(object, start);
                    int end = start + object.length();
                    do {
                        // A cursor from just past a label's first character up to just after its
                        // trailing space counts as inside, so one delete removes the whole label;
                        // position 0 is excluded since nothing precedes it.
                        if (selStart != 0 && selStart > start && selStart <= end) {
                            // The entry is forgotten only when the text holds a single copy of the
                            // label, so duplicate mentions stay tracked while one remains.
                            if (PasteEditText.this.getText().toString().indexOf(object) == getText().toString().lastIndexOf(object)) {
                                for (MarkerInfo mObject : objects) {
                                    if (object.equals(mObject.getLabel())) {
                                        objects.remove(mObject);
                                        break;
                                    }
                                }
                            }
                            if (start != -1 && object.length() + start <= text.length()) {
                                text.delete(start, object.length() + start);
                            }
                            if (deleteListener != null)
                                deleteListener.onObjectDeleted(object,count);
                            // Consuming the key stops the default handler from deleting one more
                            // character.
                            return true;
                        }
                        start = getText().toString().indexOf(object, start + object.length());
                        end = start + object.length();
                    }while (start != -1);
                }
                return false;
            }
        });
    }

    public int getTextLength() {
        String text = getText().toString();
        for (MarkerInfo object : objects) {
            text = text.replace(object.getLabel(), "x");
        }
        return text.length();
    }


    /**
     * Empty text means every mention was erased, so the tracked list is cleared; with no entries
     * the spans are not touched.
     */
    private void highlightObjects(String text) {
        if (objects.size() == 0)
            return;
        if (TextUtils.isEmpty(text)) {
            objects.clear();
            return;
        }
        Editable editable = getText();
        for (int i = 0; i < objects.size(); i++) {
            String object =objects.get(i).getLabel();
            int start = text.indexOf(object);
            while (start != -1) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right after a mention out of its
                // colour.
                editable.setSpan(new ForegroundColorSpan(spanColor), start, start + object.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(object, start + object.length());
            }
        }
    }

    /**
     * Builds the label as marker + name + space, writes it back into the given object, adds the
     * object unless an entry with an equal label exists, then inserts the label at the cursor.
     * Nothing happens when the name or marker is empty. The insertion fires the text watcher,
     * which colours the new label.
     */
    public void setObject(MarkerInfo object) {
        if (object == null) return;
        String mMarker=object.getMarker();
        String objectString = object.getLabel();
        if (!TextUtils.isEmpty(objectString) && !TextUtils.isEmpty(mMarker)) {
            String text = mMarker + objectString + " ";
            object.setLabel(text);
            String mObjectText="objectText:"+text;
            boolean exist = false;
            for (MarkerInfo Robject : objects) {
                String mRObjectText="rObject:"+Robject.getLabel();
                if (Robject.getLabel().equals(text)) {
                    exist = true;
                }
            }
            if (!exist) {
                objects.add(object);
            }
            int start = getSelectionStart();
            Editable editable = getText();
            // getSelectionStart is -1 when the view has no selection, and then nothing is
            // inserted.
            if (start >= 0) {
                editable.insert(start, text);
               // Collapses the selection to its end.
               setSelection(getSelectionEnd());
            }
        }
    }

    /**
     * On paste, clipboard text starting with EASEMOBIMG has that prefix stripped and is passed as
     * the forwardImage extra to AlertDialog, started for result with request code 11; the context
     * must be an Activity for the cast. The default paste still runs afterwards, and onTextChanged
     * empties the field when the resulting text starts with the prefix. An empty clipboard returns
     * false without pasting.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager clip = (ClipboardManager) getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if (clip == null || clip.getText() == null) {
                return false;
            }
            String content = clip.getText().toString();
            if (content.startsWith("EASEMOBIMG")) {

                content = content.replace("EASEMOBIMG", "");
                Intent intent = new Intent(context, AlertDialog.class);
                intent.putExtra("title",
                        context.getResources().getString(R.string.Send_the_following_pictures));
                intent.putExtra("forwardImage", content);
                intent.putExtra("cancel", true);
                ((Activity) context).startActivityForResult(intent, 11);
            }
        }
        return super.onTextContextMenuItem(id);
    }

    /**
     * Clears any content that begins with the prefix; setText("") re-enters this method with empty
     * text, which passes through.
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (!TextUtils.isEmpty(text) && text.toString().startsWith("EASEMOBIMG")) {
            setText("");
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    /**
     * Receives the full deleted label, marker and trailing space included, and its count.
     */
    public static interface OnDeleteObjectListener {
        void onObjectDeleted(String name,int count);
    }

}
