/*
 * Text editor that colors each regex match (by default an @ mention) and treats each match as one
 * unit for caret moves and deletion. On every text change, highlightMentions rescans the text,
 * recolors the matches and rebuilds the mentions list. onSelectionChanged and the input
 * connection's sendKeyEvent then look up caret positions in that list. A backspace inside a
 * mention first selects the whole mention, storing it in selectedMention and setting
 * mentionDeleting. The next backspace deletes that selection, and the resulting text change clears
 * the flag. A watcher reports a typed @ and the full text after each change to the listeners.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.duohuo.magapp.binyangba.R;

/**
 * @Description : 自定义文本编辑器：
 * 功能：
 * 1.录入@时检测，并回调
 * 2.监听输入内容，并回调
 * 3.匹配到的提及内容以高亮颜色显示
 * 4.编辑模式下若光标在提及内容中，会自动吸附到内容两侧并全选
 * 5.编辑模式下点击其中任意位置会自动吸附至离点击处最近的一侧
 * 6.文本变化后重新匹配提及内容
 * 7.删除提及内容时先整体选中，再次删除时整体删除
 */
public class CustomAtEditText extends AppCompatEditText{

    public Context context;

    public Pattern mentionPattern;

    /**
     * Ranges of the current matches in text order, rebuilt by highlightMentions on each text
     * change.
     */
    public List<MentionRange> mentions;


    /**
     * 字体颜色
     */
    public int mentionColor;

    /**
     * 删除时被整体选中的提及内容
     */
    public MentionRange selectedMention;

    /**
     * 提及内容已被选中，等待整体删除  true:是  false:否
     */
    public boolean mentionDeleting;


    public CustomAtEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initEditor();
    }

    public CustomAtEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initEditor();
    }

    /**
     * Until this has set mentionPattern, highlightMentions returns early, which covers any text
     * change reported before it runs.
     */
    public final void initEditor() {
        mentions = new ArrayList<>(5);
        //默认匹配@后跟中文、字母、数字、下划线或连字符
        mentionPattern = Pattern.compile("@[\\u4e00-\\u9fa5\\w\\-]+");
        // Read once here; a later setMentionTextColor only affects spans created by later
        // highlight passes.
        mentionColor=context.getResources().getColor(R.color.color_507daf);
        addTextChangedListener(new MentionTextWatcher());
    }

    /**
     * 用自定义的InputConnection包装系统创建的InputConnection，以便处理删除键
     * @param outAttrs
     * @return
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Each input connection given to the keyboard is wrapped, so soft-keyboard backspaces
        // reach MentionInputConnection.sendKeyEvent.
        return new MentionInputConnection(super.onCreateInputConnection(outAttrs), true, this);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // When delete has selected a whole mention, the selection equals selectedMention in one
        // direction or the other and the method returns here, so the snapping below cannot undo
        // that selection.
        MentionRange pMessageRange = selectedMention;
        if (pMessageRange != null && pMessageRange.matchesRange(selStart, selEnd)) {
            return;
        }
        MentionRange messageRange = findMentionContaining(selStart, selEnd);
        if (null != messageRange) {
            // Reaching the end of a containing mention disarms a pending whole-mention delete.
            if (messageRange.end == selEnd) {
                mentionDeleting = false;
            }
        }
        // overlaps only counts an endpoint strictly inside a mention, so once a caret sits on an
        // edge this finds nothing and the snapping settles.
        messageRange = findMentionOverlapping(selStart, selEnd);
        //4.编辑模式下若光标在提及内容中，会自动吸附到内容两侧并全选
        if (null != messageRange) {
            if (selStart == selEnd) {
                // A collapsed caret moves to the nearer edge: for a mention at 3..8, a caret at 5
                // goes to 3 and one at 6 goes to 8.
                setSelection(messageRange.snapToEdge(selStart));
            } else {
                // A range selection that cuts into a mention is widened: an end inside it is
                // pushed to the mention's end, a start inside it to the mention's start.
                if (selEnd < messageRange.end) {
                    setSelection(selStart, messageRange.end);
                }
                if (selStart > messageRange.start) {
                    setSelection(messageRange.start, selEnd);
                }
            }
        }
    }

    /**
     * 文本变化后重新高亮提及内容
     */
    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        highlightMentions();
    }

    /**
     * 设置提及他人显示文字颜色
     * @param mentionTextColor
     */
    public void setMentionTextColor(int mentionTextColor) {
        mentionColor = mentionTextColor;
    }

    /**
     * 1.录入@时检测，并回调
     */
    public class MentionTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //新录入的单个字符为@时回调
            if (count == 1 && !TextUtils.isEmpty(s) && '@' == s.toString().charAt(start) ) {
                if (null != mentionInputListener) {
                    mentionInputListener.onMentionInput();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            //判断实时监听
            String content = s.toString();
            if (null != textChangedListener) {
                textChangedListener.onAfterTextChanged(content);
            }
        }
    }

    public final void highlightMentions() {

        // Every text change disarms a pending whole-mention delete, and the old ranges are dropped
        // because their offsets may have shifted.
        mentionDeleting = false;
        if (null != mentions) {
            mentions.clear();
        }
        Spannable spannable = getText();

        if (null == spannable || null == mentionPattern) {
            return;
        }

        //清空以每个 span
        String content=spannable.toString();
        if(!TextUtils.isEmpty(content)){
            // All ForegroundColorSpans in the text are removed, not only those this method added.
            ForegroundColorSpan[] spans=spannable.getSpans(0,spannable.length(),ForegroundColorSpan.class);
            for (ForegroundColorSpan span:spans
            ) {
                spannable.removeSpan(span);
            }
        }else{
            return;
        }

        //匹配@用户类型
        Matcher mentionMatcher = mentionPattern.matcher(spannable.toString());
        String match;
        int start;
        int end = -1;
        int color;
        // Each match is found again with indexOf, searching from the previous match's end; "hi
        // @tom and @amy" gives ranges 3..7 and 12..16.
        while (mentionMatcher.find()) {
            match = mentionMatcher.group();
            if (end != -1) {
                start = spannable.toString().indexOf(match, end);
            } else {
                start = spannable.toString().indexOf(match);
            }
            end = start + match.length();

            color = mentionColor;
            ForegroundColorSpan mentionSpan = new ForegroundColorSpan(color);
            // EXCLUSIVE_EXCLUSIVE stops the color from spreading to characters typed right at a
            // mention's edges.
            spannable.setSpan(mentionSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mentions.add(new MentionRange(start, end));
        }
    }

    public class MentionInputConnection extends InputConnectionWrapper {

        public EditText editText;

        public MentionInputConnection(InputConnection target, boolean mutable,
                                      CustomAtEditText etEditor) {
            super(target, mutable);

            editText = etEditor;
        }

        /**
         * 删除光标前一个字符时，改为发送删除键事件，交给sendKeyEvent处理
         */
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A keyboard may delete one character with deleteSurroundingText(1, 0) instead of a
            // key event. Turning that into a DEL down/up pair applies the same mention rules, and
            // the up event is only sent if the down returned true.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new
                        KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }

            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        /**
         * 在删除键按下时对提及内容做整体选中或整体删除
         * @param event
         * @return
         */
        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            /**
             * 1.当点击删除键时，判断光标是否位于提及内容中
             * 2.如果提及内容还没有被选中，就调用setSelection将其整体选中
             * 3.如果已经被选中了，点击删除键时就将整体删除
             */
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    //如果被选中了,整体删除
                    int selectionStart = editText.getSelectionStart();
                    int selectionEnd = editText.getSelectionEnd();

                    // 判断删除的是不是提到的内容,目的是为了能否一次性删除
                    MentionRange messageRange = findMentionContaining(selectionStart, selectionEnd);

                    if (null == messageRange) {
                        mentionDeleting = false;
                        return super.sendKeyEvent(event);
                    }
                    // 如果提及内容没有被选中 并且 光标不在其开头
                    // 就利用setSelection的方式将提及内容整体选中
                    if (mentionDeleting || selectionStart == messageRange.start) {
                        mentionDeleting = false;
                        return super.sendKeyEvent(event);
                    } else {
                        // For a mention at 3..7 with the caret at 7, the first DEL selects 3..7
                        // with the anchor at the end and is consumed. The second DEL deletes that
                        // selection.
                        mentionDeleting = true;
                        selectedMention = messageRange;
                        setSelection(messageRange.end, messageRange.start);
                        return true;
                    }
                }
            }
            return super.sendKeyEvent(event);
        }
    }

    /**
     * 一段提及内容在文本中的起止位置
     */
    public class MentionRange {

        public int start, end;


        public MentionRange(int start, int end) {

            this.start = start;

            this.end = end;
        }

        public boolean contains(int start, int end) {

            return this.start <= start && this.end >= end;
        }

        public boolean matchesRange(int start, int end) {
            // True for the same range in either direction, because the delete path selects a
            // mention from end back to start.
            return this.start == start && this.end == end
                    || this.start == end && this.end == start;
        }

        public boolean overlaps(int start, int end) {
            // Only an endpoint strictly inside counts; a selection touching an edge, or covering
            // the whole range, does not overlap.
            return (start > this.start && start < this.end) ||
                    (end > this.start && end < this.end);
        }

        public int snapToEdge(int index) {
            // Compares the distance to start with the distance to end and returns the nearer edge;
            // a tie goes to end, so in 2..6 index 4 gives 6.
            return index - start - (end - index) >= 0 ? end : start;
        }
    }

    /**
     * Returns the first mention in text order that holds the whole range, or null; at a point
     * shared by adjacent mentions the earlier one wins.
     */
    public final MentionRange findMentionContaining(int start, int end) {

        if (null == mentions) return null;

        for (MentionRange mention : mentions) {

            if (mention.contains(start, end)) {

                return mention;
            }
        }
        return null;
    }

    public final MentionRange findMentionOverlapping(int start, int end) {
        if (null == mentions) return null;

        for (MentionRange mention : mentions) {
            if (mention.overlaps(start, end)) {
                return mention;
            }
        }

        return null;
    }

    public OnAfterTextChangedListener textChangedListener;

    public OnMentionInputListener mentionInputListener;

    /**
     * 1.录入@时检测，并回调
     */
    public interface OnMentionInputListener {

        /**
         * 当录入@时触发
         */
        void onMentionInput();
    }

    public void setOnMentionInputListener(OnMentionInputListener listener) {

        mentionInputListener = listener;
    }

    /**
     * 2.实时回调监听输入的文字
     */
    public interface OnAfterTextChangedListener {
        void onAfterTextChanged(String editable);
    }

    /**
     * 设置文本监听
     */
    public void setOnAfterTextChangedListner(OnAfterTextChangedListener listener) {
        textChangedListener = listener;
    }

    /**
     * 更改识别规则
     *
     * @param regex 正则匹配规则
     */
    public void setPattern(String regex) {
        // Takes effect at the next text change, since nothing is rehighlighted here; an invalid
        // regex makes Pattern.compile throw PatternSyntaxException.
        mentionPattern = Pattern.compile(regex);
    }

    /**
     * 将光标移到文本末尾
     */
    public Runnable cursorRunnable;
    /**
     * 设置文本，并且将光标置后
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if(cursorRunnable==null){
            cursorRunnable=new Runnable() {
                @Override
                public void run() {
                    setSelection(getText().length());
                }
            };
        }
        // Posted instead of run now, so the caret goes to the end of the text the view holds when
        // the queued runnable runs.
        post(cursorRunnable);
    }
}
