/*
 * Every public entry point goes through build or the apply helpers. applyAt first rewrites mention
 * markup into "@name" and returns a new builder; applyTopics and applyUrls then lay ClickableSpans
 * over matches in that final text. enableClicks gives a TextView the LinkMovementMethod, without
 * which the spans never receive clicks. A click starts an activity from the given context as a new
 * task: a user page by uid, a topic by name and optional id, or a URL through ActivityLauncher.
 * The reply-line methods assemble names and content by hand, and the parse methods read the same
 * markup without building views.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.marker.MarkerInfo;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiTagActivity;
import net.duohuo.magapp.binyangba.entity.PublishMatchTopicEntity;
import net.duohuo.magapp.binyangba.entity.pai.TopicEntity;

/**
 * Turns the markup of user text into clickable, coloured spans: mentions written as
 * [qf_at=uid]name[/qf_at] (shown as "@name", opening the user's page), topics written as #name#
 * (opening the topic), and web links. The view passed in is made to handle the clicks.
 */
public class TextLinkifier {
    /**
     * The lazy .*? stops at the first closing tag, so two mentions on one line stay separate;
     * group 1 is the uid and group 2 the name.
     */
    public static final Pattern AT_PATTERN = Pattern.compile("\\[qf_at=(\\d+)\\](.*?)\\[/qf_at\\]");
    /**
     * A topic cannot contain # or a newline, so "#a#b#" matches only "#a#"; the scan resumes at
     * "b#" and finds nothing more.
     */
    public static final Pattern TOPIC_PATTERN = Pattern.compile("#([^#\\n]+)#");
    public static final Pattern URL_PATTERN = Pattern.compile("(https?://|www\\.)[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");
    /** The separator of the parts of a built reply line ("回复~`~name:~`~content"). */
    public static final String REPLY_SEPARATOR = "~`~";

    /** A span that opens a page when clicked, drawn in the link colour without underline. */
    public abstract static class LinkSpan extends ClickableSpan {
        /**
         * Fixed when the span is built; updateDrawState applies it on every redraw.
         */
        private final int color;

        public LinkSpan(int color) {
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }

    private static int linkColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Default colour for links that do not name their own resource.
     */
    private static int linkColor(Context context) {
        return linkColor(context, R.color.color_507daf);
    }

    /**
     * Only a TextView can take the movement method; other views get the spans but no clicks.
     */
    private static void enableClicks(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * NEW_TASK lets a non-activity context, such as the application's, start the page.
     */
    private static void open(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void openUser(Context context, int uid) {
        Intent intent = new Intent(context, PersonHomeActivity.class);
        // The uid is passed as text, not as an int.
        intent.putExtra("uid", String.valueOf(uid));
        open(context, intent);
    }

    private static void openTopic(Context context, String name, int id) {
        Intent intent = new Intent(context, PaiTagActivity.class);
        // A topic not found among the known ones has id 0 and is opened by name only.
        if (id > 0) {
            intent.putExtra("tag_id", "" + id);
        }
        intent.putExtra("tag_name", name);
        open(context, intent);
    }

    private static void userSpan(final Context context, SpannableStringBuilder builder, int start, int end, final int uid, int color) {
        builder.setSpan(new LinkSpan(color) {
            @Override
            public void onClick(View widget) {
                openUser(context, uid);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Replaces each mention by "@name" and makes it open the user's page. */
    private static SpannableStringBuilder applyAt(final Context context, CharSequence text, boolean clickable, int color) {
        // The matcher runs over a fixed string copy of the text while the builder shrinks with
        // each replacement.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = AT_PATTERN.matcher(builder.toString());
        // shift counts the characters the builder has lost so far and turns original offsets into
        // builder offsets. Example: in "[qf_at=12]Tom[/qf_at] hi [qf_at=7]Ann[/qf_at]", the first
        // 21-character match becomes "@Tom", making shift 17; the second match starts at 25 in the
        // original and is placed at 8.
        int shift = 0;
        while (matcher.find()) {
            String shown = "@" + matcher.group(2);
            int start = matcher.start() - shift;
            builder.replace(start, matcher.end() - shift, shown);
            // Updated only after this match's start is taken, because the shift so far is the one
            // that applies to this match.
            shift += matcher.group().length() - shown.length();
            if (clickable) {
                // A uid too long for an int makes parseInt throw NumberFormatException out of the
                // call.
                userSpan(context, builder, start, start + shown.length(), Integer.parseInt(matcher.group(1)), color);
            } else {
                // When not clickable, the name is only coloured.
                builder.setSpan(new ForegroundColorSpan(color), start, start + shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /** Makes each #topic# open the topic; ids are taken from the known topics by name. */
    private static void applyTopics(final Context context, SpannableStringBuilder builder, final List<TopicEntity.DataEntity> topics, int color) {
        // Runs on the already rewritten text, so the offsets match the builder.
        Matcher matcher = TOPIC_PATTERN.matcher(builder.toString());
        while (matcher.find()) {
            final String name = matcher.group(1);
            int id = 0;
            if (topics != null) {
                // There is no break, so when several known topics share the name, the last one's
                // id wins.
                for (TopicEntity.DataEntity topic : topics) {
                    if (name.equals(topic.name)) {
                        id = topic.id;
                    }
                }
            }
            // Copied into a final local so the click handler can use it.
            final int topicId = id;
            builder.setSpan(new LinkSpan(color) {
                @Override
                public void onClick(View widget) {
                    openTopic(context, name, topicId);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Makes each web link open in the app's web page. */
    private static void applyUrls(final Context context, Spannable builder, int color) {
        Matcher matcher = URL_PATTERN.matcher(builder.toString());
        while (matcher.find()) {
            final String url = matcher.group();
            builder.setSpan(new LinkSpan(color) {
                @Override
                public void onClick(View widget) {
                    ActivityLauncher.openUrlInNewTask(context, url, null);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static SpannableStringBuilder build(Context context, View view, String content, boolean topics,
                                                List<TopicEntity.DataEntity> known, boolean urls, boolean atClickable, int color) {
        // Mentions go first because they change the text's length; topic and URL offsets are then
        // taken from the final text.
        SpannableStringBuilder builder = applyAt(context, content == null ? "" : content, atClickable, color);
        if (topics) {
            applyTopics(context, builder, known, color);
        }
        if (urls) {
            applyUrls(context, builder, color);
        }
        // Clicks are enabled only when some span can be clicked; with everything off, the view is
        // left alone.
        if (topics || urls || atClickable) {
            enableClicks(view);
        }
        return builder;
    }

    // ---- text with mentions, topics and links

    /**
     * The text of a post or reply. content is shown; topics are linked when withTopics is set
     * (ids from the given topics).
     */
    public static SpannableStringBuilder linkifyReply(Context context, View view, String content, String raw, boolean withTopics,
                                                      List<TopicEntity.DataEntity> topics, int from, int uid, boolean withUrls) {
        // Mentions are always clickable here, and the default link colour is used.
        return build(context, view, content, withTopics, topics, withUrls, true, linkColor(context));
    }

    public static SpannableStringBuilder formatLinkedContent(Context context, View view, String content, String raw, boolean withTopics,
                                                             List<TopicEntity.DataEntity> topics, int from, int uid, boolean withUrls) {
        return linkifyReply(context, view, content, raw, withTopics, topics, from, uid, withUrls);
    }

    /** As linkifyReply, the links drawn in the given colour. */
    public static SpannableStringBuilder linkifyReplyStyled(Context context, View view, String content, String raw, boolean withTopics,
                                                            List<TopicEntity.DataEntity> topics, int from, int type, int uid,
                                                            boolean withUrls, int colorRes) {
        // colorRes is a colour resource id, resolved through the context.
        return build(context, view, content, withTopics, topics, withUrls, true, linkColor(context, colorRes));
    }

    public static SpannableStringBuilder linkify(Context context, View view, String content, boolean withTopics, boolean withUrls) {
        return build(context, view, content, withTopics, null, withUrls, true, linkColor(context));
    }

    public static SpannableStringBuilder linkify(Context context, View view, String content, String raw, boolean withTopics,
                                                 List<TopicEntity.DataEntity> topics, int from, int uid, boolean withUrls) {
        return linkifyReply(context, view, content, raw, withTopics, topics, from, uid, withUrls);
    }

    /** Mentions (clickable when atClickable), and links when withUrls. */
    public static SpannableStringBuilder linkifyAtList(Context context, View view, String content, boolean atClickable, boolean withUrls) {
        return build(context, view, content, false, null, withUrls, atClickable, linkColor(context));
    }

    public static SpannableStringBuilder linkifyUrlsAndAt(Context context, View view, String content) {
        return build(context, view, content, false, null, true, true, linkColor(context));
    }

    public static SpannableStringBuilder linkifyTopics(Context context, View view, String content) {
        // No known topics are given, so every topic opens by name with no id; links and clickable
        // mentions are always on.
        return build(context, view, content, true, null, true, true, linkColor(context));
    }

    public static SpannableStringBuilder linkifyTopicEmoji(Context context, View view, String content) {
        return linkifyTopics(context, view, content);
    }

    public static SpannableStringBuilder formatContent(Context context, View view, String content) {
        return linkifyTopics(context, view, content);
    }

    /** A title: mentions shown as "@name" without links. */
    public static SpannableStringBuilder linkifyPlain(Context context, View view, String content) {
        // With all flags off, mentions become coloured "@name", topics and addresses stay plain,
        // and the view gets no movement method.
        return build(context, view, content, false, null, false, false, linkColor(context));
    }

    /** The tags as "#name#" before the text, each opening its topic. */
    public static SpannableStringBuilder linkifyTopicList(Context context, boolean clickable, View view, String text,
                                                          List<TopicEntity.DataEntity> tags) {
        // Tags are written back to back, e.g. "#a##b#", which TOPIC_PATTERN still splits into
        // "#a#" and "#b#".
        StringBuilder prefix = new StringBuilder();
        if (tags != null) {
            for (TopicEntity.DataEntity tag : tags) {
                prefix.append('#').append(tag.name).append('#');
            }
        }
        // Mentions in text are coloured but never linked, whatever clickable says.
        SpannableStringBuilder builder = applyAt(context, prefix + (text == null ? "" : text), false, linkColor(context));
        // Without clickable, the tags stay plain and uncoloured; with it, their ids come from the
        // same tags list, so each tag resolves unless its name contains # or a newline.
        if (clickable) {
            applyTopics(context, builder, tags, linkColor(context));
            enableClicks(view);
        }
        return builder;
    }

    // ---- links in a given text

    /** Links the web addresses of the text in place, in the given colour. */
    public static void linkifyWithColor(Context context, View view, Spannable text, int colorRes) {
        // Spans are added to the caller's Spannable in place; calling this twice on the same text
        // lays a second span over each link.
        applyUrls(context, text, linkColor(context, colorRes));
        enableClicks(view);
    }

    public static void linkifyBuilder(Context context, View view, SpannableStringBuilder text) {
        applyUrls(context, text, linkColor(context));
        enableClicks(view);
    }

    /** Makes every occurrence of name in the text open url. */
    public static void linkifyPattern(final Context context, View view, SpannableStringBuilder text, String name, final String url, int colorRes) {
        // An empty name returns before any span is added or the view is touched.
        if (StringUtils.isEmpty(name)) {
            return;
        }
        // quote makes name match literally: "a.b" matches only "a.b", not "axb".
        Matcher matcher = Pattern.compile(Pattern.quote(name)).matcher(text.toString());
        while (matcher.find()) {
            text.setSpan(new LinkSpan(linkColor(context, colorRes)) {
                @Override
                public void onClick(View widget) {
                    ActivityLauncher.openUrlInNewTask(context, url, null);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        enableClicks(view);
    }

    // ---- reply lines

    /** "回复~`~name:~`~content": the name opens toUid's page. */
    public static void setReplyText(Context context, TextView view, int uid, int toUid, String text, String raw, boolean clickable) {
        // The limit of 3 keeps separators inside the content: "回复~`~Tom:~`~a~`~b" splits into
        // "回复", "Tom:" and "a~`~b". text must not be null.
        String[] parts = text.split(Pattern.quote(REPLY_SEPARATOR), 3);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < parts.length; i++) {
            int start = builder.length();
            // Only the third part is scanned for mentions; parts 0 and 1 are appended as they are.
            builder.append(i == 2 ? applyAt(context, parts[i], clickable, linkColor(context)) : parts[i]);
            if (i == 1 && clickable) {
                // The span covers the whole second part, colon included; text without a separator
                // yields a single part and no link.
                userSpan(context, builder, start, builder.length(), toUid, linkColor(context));
            }
        }
        view.setText(builder);
        enableClicks(view);
    }

    /** "name: content", the name opening the user's page. */
    public static void setNamedText(Context context, TextView view, String name, String content, int uid, boolean clickable) {
        // name must not be null; its span ends before the ": ".
        SpannableStringBuilder builder = new SpannableStringBuilder(name + ": ");
        if (clickable) {
            userSpan(context, builder, 0, name.length(), uid, linkColor(context));
        }
        builder.append(applyAt(context, content == null ? "" : content, clickable, linkColor(context)));
        view.setText(builder);
        enableClicks(view);
    }

    /** "name 回复 replyName: content", each name opening its user's page. */
    public static void setReplyToText(Context context, TextView view, String name, String replyName, String content, int uid,
                                      int replyUid, boolean clickable) {
        SpannableStringBuilder builder = new SpannableStringBuilder(name);
        if (clickable) {
            userSpan(context, builder, 0, name.length(), uid, linkColor(context));
        }
        builder.append(" 回复 ");
        // The start is taken after " 回复 " is appended, so only replyName is linked.
        int start = builder.length();
        builder.append(replyName);
        if (clickable) {
            userSpan(context, builder, start, builder.length(), replyUid, linkColor(context));
        }
        builder.append(": ");
        builder.append(applyAt(context, content == null ? "" : content, clickable, linkColor(context)));
        view.setText(builder);
        enableClicks(view);
    }

    // ---- reading the markup

    /** The topics (#name#) of text being written, coloured, with the topics in order. */
    public static PublishMatchTopicEntity matchTopics(Context context, View view, String text) {
        // Topics are only coloured, with no click handlers; each entity carries just the name, in
        // order of appearance, repeats included.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        List<TopicEntity.DataEntity> topics = new ArrayList<>();
        Matcher matcher = TOPIC_PATTERN.matcher(builder.toString());
        while (matcher.find()) {
            TopicEntity.DataEntity topic = new TopicEntity.DataEntity();
            topic.name = matcher.group(1);
            topics.add(topic);
            builder.setSpan(new ForegroundColorSpan(linkColor(context)), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        PublishMatchTopicEntity entity = new PublishMatchTopicEntity();
        entity.setSpannableString(builder);
        entity.setTopics(topics);
        return entity;
    }

    /** The users mentioned in the text: label = name, count = uid. */
    public static List<MarkerInfo> parseAtEntities(String text) {
        List<MarkerInfo> result = new ArrayList<>();
        if (text == null) {
            return result;
        }
        // Duplicate mentions give duplicate entries; a uid beyond int range throws
        // NumberFormatException.
        Matcher matcher = AT_PATTERN.matcher(text);
        while (matcher.find()) {
            MarkerInfo info = new MarkerInfo(matcher.group(2));
            info.setCount(Integer.parseInt(matcher.group(1)));
            result.add(info);
        }
        return result;
    }

    public static List<String> parseAtUserIds(String text) {
        List<String> result = new ArrayList<>();
        for (MarkerInfo info : parseAtEntities(text)) {
            // Ids round-trip through int, so "[qf_at=007]" gives "7".
            result.add(String.valueOf(info.getCount()));
        }
        return result;
    }

    /** The plain text of marked-up text: mentions become "@name". */
    public static String convert(String text) {
        if (text == null) {
            return null;
        }
        // "$2" is the name group: "[qf_at=12]Tom[/qf_at] hi" becomes "@Tom hi".
        return AT_PATTERN.matcher(text).replaceAll("@$2");
    }
}
