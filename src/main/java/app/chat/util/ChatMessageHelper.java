/*
 * Builds, sends, saves and summarizes Hyphenate chat messages. Each send method creates an
 * EMMessage and adds its body first. It then runs applyMessageAttributes to stamp the current
 * user's identity, the peer or group details and the notification flag. Finally either sendMessage
 * delivers the message or saveMessage only writes it to the local store. Custom kinds such as
 * greetings, cards, shares and red packets are text messages carrying a named JSON attribute, some
 * with limitedVersion and limitedStr fallbacks that getMessageSummary honours through
 * isVersionLimited. getMessageSummary and getMessageText turn a message back into a short display
 * string, and setUserInitial derives a contact's index letter.
 */
package app.chat.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;

import util.pinyin.PinyinHelper;
import app.util.AppContext;
import app.util.Logger;

import app.account.UserSession;
import app.util.MessageTracker;
import app.chat.MessageStatusCallback;
import app.chat.helper.AtMentionHelper;
import app.media.image.ImageFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.easemob.domain.EaseUser;
import net.duohuo.magapp.binyangba.entity.pai.PaiChatEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, and the class keeps no state of its own.
 */
public class ChatMessageHelper {

    /**
     * check if network avalable
     *
     * @param context
     * @return boolean
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context gives false, and so does a device with no active network; otherwise the
        // result is whatever isAvailable reports for the active network.
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }
    public static void sendImageMessage(EMMessage.ChatType chatType, String to, String chat_avatar, String chat_username,
                                        int followed, int mefollowed, boolean isInformTrue, String imagePath, MessageStatusCallback callback) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        EMImageMessageBody body = new EMImageMessageBody(new File(imagePath));
        // ImageFileUtils decides per path whether the original image is sent, and the body flag
        // mirrors its answer exactly.
        if (ImageFileUtils.shouldSendOriginal(imagePath)) {
            body.setSendOriginalImage(true);
        } else {
            body.setSendOriginalImage(false);
        }
        message.addBody(body);
        // The body is added before the attributes because in group chats applyMessageAttributes
        // reads it through getMessageText to build the push text.
        applyMessageAttributes(message, chatType, to, chat_avatar, chat_username, followed, mefollowed, isInformTrue);
        sendMessage(message, callback);
    }

    /**
     * if ignore the notification
     *
     * @param message
     * @return boolean
     */
    public static boolean isNotificationIgnored(EMMessage message) {
        // Reads the flag that applyMessageAttributes writes from isInformTrue; a message without
        // the attribute counts as not ignored.
        return message.getBooleanAttribute("em_ignore_notification", false);
    }

    /**
     * save message to local db
     *
     * @param message
     */
    public static void saveMessage(EMMessage message) {
        // Writes into the local store only and sends nothing. Card, classify-temp, redirect and
        // red-packet messages are created this way.
        EMClient.getInstance().chatManager().saveMessage(message);
    }

    /**
     * check if sdcard exist
     *
     * @return
     */
    public static boolean isExternalStorageMounted() {
        String status = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so a read-only mount or any other state returns false.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * get the string for a resource id
     *
     * @param context
     * @param resId
     * @return
     */
    public static String getStringResource(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * set the letter at the first char
     *
     * @param user
     */
    public static void setUserInitial(EaseUser user) {
        String initialLetter = "";
        String header = "";
        // The display name wins over the username. When both are empty, the header falls back to
        // "#" without consulting InitialResolver.
        if (!TextUtils.isEmpty(user.getDisplayName()))
            header = user.getDisplayName();
        else if (!TextUtils.isEmpty(user.getUsername()))
            header = user.getUsername();
        if (!TextUtils.isEmpty(header))
            initialLetter = InitialResolver.resolveInitial(header);
        else
            initialLetter = "#";
        user.setHeader(initialLetter);
    }

    /**
     * get content of the message
     *
     * @param message
     * @param cxt
     * @return
     */
    public static String getMessageSummary(EMMessage message, Context cxt) {
        String digest = "";
        // The switch produces a type label or text. Most cases then continue to the group-sender
        // prefix below, but received locations and unknown types return early.
        switch (message.getType()) {
            case LOCATION: // 位置消息
                // For a received location, the resource string is a format pattern filled with the
                // sender id from getFrom. The early return skips the group prefix.
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    digest = getStringResource(cxt, R.string.location_recv);
                    digest = String.format(digest, message.getFrom());
                    return digest;
                } else {
                    digest = getStringResource(cxt, R.string.location_prefix);
                }
                break;
            case IMAGE: // 图片消息
                digest = getStringResource(cxt, R.string.picture);
                break;
            case VOICE:// 语音消息
                digest = getStringResource(cxt, R.string.voice);
                break;
            case VIDEO: // 视频消息
                digest = getStringResource(cxt, R.string.video);
                break;
            case TXT: // 文本消息
                // A version-limited message shows its limitedStr fallback instead of its body;
                // isVersionLimited decides by comparing version numbers.
                if (isVersionLimited(message)) {
                    digest = message.getStringAttribute("limitedStr", "");
                    break;
                }
                try {
                    // Only the presence of the sayHi key matters. Even the empty object that
                    // sendSayHiMessage attaches when there is no image yields the greeting text,
                    // and received greetings use different wording from sent ones.
                    if (message.ext().containsKey("sayHi")) {
                        String txt = "向TA打了一个招呼";
                        if (message.direct() == EMMessage.Direct.RECEIVE) {
                            txt = "向你打了一个招呼";
                        }
                        digest = txt;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A voice-call record keeps its text body but gets the voice_call resource label
                // prepended.
                if (!message.getBooleanAttribute("is_voice_call", false)) {
                    EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                    digest = txtBody.getMessage();
                } else {
                    EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                    digest = getStringResource(cxt, R.string.voice_call) + txtBody.getMessage();
                }
                break;
            case FILE: // 普通文件消息
                digest = getStringResource(cxt, R.string.file);
                break;
            default:
                // CMD and any other unhandled type log a message and return an empty string,
                // skipping the prefix.
                Logger.debug("CommonUtils", "error, unknow type");
                return "";
        }
        //群聊中，别人发的消息在摘要前加上发送者昵称
        if (message.getChatType() != EMMessage.ChatType.Chat) {
            // The prefix applies only when both fromid and from are set. It is the sender's name
            // when fromid differs from the logged-in user's id, and empty for the user's own
            // messages. The name is joined with no separator, so name N and digest "hi" give
            // "Nhi".
            if (!TextUtils.isEmpty(message.getStringAttribute("fromid", "")) && !TextUtils.isEmpty(message.getStringAttribute("from", ""))) {
                String fid = message.getStringAttribute("fromid", "");
                String fname = message.getStringAttribute("from", "");
                if (!fid.equals(UserSession.getInstance().getUserId() + "")) {
                    fname = fname + "";
                } else {
                    fname = "";
                }
                digest = fname + digest;
            }
        }
        return digest;
    }

    /**
     * get the content text of the message
     *
     * @param message
     * @return
     */
    public static String getMessageText(EMMessage message) {
        // Unlike getMessageSummary, this method needs no Context because it uses AppContext. It
        // never checks the version limit, adds no sender prefix, and uses location_recv as a plain
        // label without formatting. Any exception leaves the digest as it was, usually empty.
        String digest = "";
        try {
            switch (message.getType()) {
                case LOCATION: // 位置消息
                    digest = getStringResource(AppContext.getContext(), R.string.location_recv);
                    break;
                case IMAGE: // 图片消息
                    digest = getStringResource(AppContext.getContext(), R.string.picture);
                    break;
                case VOICE:// 语音消息
                    digest = getStringResource(AppContext.getContext(), R.string.voice);
                    break;
                case VIDEO: // 视频消息
                    digest = getStringResource(AppContext.getContext(), R.string.video);
                    break;
                case TXT: // 文本消息
                    try {
                        // Applies the same greeting and voice-call rules as getMessageSummary. An
                        // error here is caught inside the case and leaves the digest empty.
                        if (message.ext().containsKey("sayHi")) {
                            String txt = "向TA打了一个招呼";
                            if (message.direct() == EMMessage.Direct.RECEIVE) {
                                txt = "向你打了一个招呼";
                            }
                            digest = txt;
                        } else if (!message.getBooleanAttribute("is_voice_call", false)) {
                            EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                            digest = txtBody.getMessage();
                        } else {
                            EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                            digest = getStringResource(AppContext.getContext(), R.string.voice_call) + txtBody.getMessage();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case FILE: // 普通文件消息
                    digest = getStringResource(AppContext.getContext(), R.string.file);
                    break;
                default:
                    // CMD messages land here, so applyMessageAttributes builds their push text
                    // from an empty string.
                    Logger.debug("CommonUtils", "error, unknow type");
                    return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return digest;
    }

    /**
     * resolve the initial letter of a name
     */
    static class InitialResolver {
        /**
         * get the initial letter of the given string
         *
         * @param str
         * @return
         */
        static String resolveInitial(String str) {
            // Empty input and a leading digit both map to "#".
            if (TextUtils.isEmpty(str)) {
                return "#";
            }
            String lowerStr = str.toLowerCase();
            char firstChar = lowerStr.charAt(0);
            if (Character.isDigit(firstChar)) {
                return "#";
            }
            // Only the first character is looked up, and its first pinyin reading supplies the
            // letter. That letter is kept only when it uppercases to A–Z; a reading starting with
            // anything else, an empty reading or no entries at all give "#".
            ArrayList<PinyinHelper.PinyinEntry> entries = PinyinHelper.getInstance().getEntries(str.substring(0, 1));
            if (entries != null && entries.size() > 0) {
                String head = entries.get(0).pinyin;
                if (head.length() > 0) {
                    char header = head.substring(0, 1).toUpperCase().charAt(0);
                    if (header >= 'A' && header <= 'Z') {
                        return head.substring(0, 1).toUpperCase();
                    }
                }
            }
            return "#";
        }
    }

    /**
     * send text message
     *
     * @param content
     * @param to
     */
    public static void sendTextMessage(String content, EMMessage.ChatType chatType, String to, String chat_avatar,
                                       String chat_username, int followed, int mefollowed, boolean isInformTrue, MessageStatusCallback callback) {
        // Empty content sends nothing and never calls the callback; null content throws here on
        // length().
        if (content.length() > 0) {
            EMMessage message = ChatMessageHelper.createTextMessage(content, chatType, to, chat_avatar,
                    chat_username, followed, mefollowed, isInformTrue);
            ChatMessageHelper.sendMessage(message, callback);
        }

    }

    /**
     * send say hi message
     *
     * @param info
     */
    public static void sendSayHiMessage(PaiChatEntity.PaiChatData info) {
        // Skips silently when info or its message is missing or empty. The greeting goes to the
        // uid as a single chat with isInformTrue set to true, which becomes
        // em_ignore_notification.
        if (info != null && info.getMessage() != null && info.getMessage().length() > 0) {
            EMMessage message = ChatMessageHelper.createTextMessage(info.getMessage(), EMMessage.ChatType.Chat, "" + info.getUid(), info.getU_icon(), info.getU_name(), 0, 0, true);
            JSONObject jsonObject = new JSONObject();
            // Profile details are filled only when an image is present. Otherwise an empty object
            // is attached, and it still marks the message as a greeting for the summary methods.
            if (!TextUtils.isEmpty(info.getImage())) {
                try {
                    jsonObject.put("age", info.getAge());
                    jsonObject.put("distance", info.getDistance());
                    jsonObject.put("height", info.getHeight());
                    jsonObject.put("image", info.getImage());
                    jsonObject.put("msg", info.getMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            message.setAttribute("sayHi", jsonObject);
            // A null callback makes sendMessage install its default callback, which syncs the
            // message into ChatActivity on success.
            ChatMessageHelper.sendMessage(message, null);
        }
    }

    public static void sendEncounterMessage(String content, EMMessage.ChatType chatType, String to, String chat_avatar,
                                            String chat_username, int followed, int mefollowed, boolean isInformTrue, int isGirl, String age, String distance, String height, MessageStatusCallback callback) {
        EMMessage message = createTextMessage(content, chatType, to, chat_avatar,
                chat_username, followed, mefollowed, isInformTrue);
        JSONObject jsonObject = new JSONObject();
        // Profile fields are added only when isGirl is exactly 1; any other value attaches an
        // empty encounter object.
        if (isGirl == 1) {
            try {
                jsonObject.put("age", age);
                jsonObject.put("distance", distance);
                jsonObject.put("height", height);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        message.setAttribute("encounter", jsonObject);
        sendMessage(message, callback);

    }


    /**
     * send card message
     *
     * @param content
     * @param chatType
     * @param toChatUsername
     * @param chat_avatar
     * @param chat_username
     * @param followed
     * @param mefollowed
     * @param isInformTrue
     * @param icon
     * @param title
     * @param desc
     * @param right
     * @param limitedVersionStr
     * @param limitedStr
     * @param bottom
     * @param url
     * @param jaurl
     */
    public static void sendCardMessage(String content, EMMessage.ChatType chatType, String toChatUsername, String chat_avatar,
                                       String chat_username, int followed, int mefollowed, boolean isInformTrue,
                                       String icon, String title, String desc, String right, String limitedVersionStr,
                                       String limitedStr, String bottom, String url, int jaurl) {
        // Built like a text message but never passed to chatManager().sendMessage here. Instead it
        // is saved locally and handed to ChatActivity.synMsg.
        EMMessage message = createTextMessage(content, chatType, toChatUsername, chat_avatar,
                chat_username, followed, mefollowed, isInformTrue);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("title", title);
            jobj.put("icon", icon);
            jobj.put("desc", desc);
            jobj.put("right", right);
            jobj.put("bottom", bottom);
            jobj.put("url", url);
            jobj.put("type", jaurl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.setAttribute("card", jobj);
        // These two attributes let getMessageSummary show limitedStr in place of the body when
        // isVersionLimited finds the app version below limitedVersion.
        message.setAttribute("limitedVersion", limitedVersionStr);
        message.setAttribute("limitedStr", limitedStr);
        saveMessage(message);
        ChatActivity.synMsg(message);
    }


    /**
     * send classify temp message
     *
     * @param content
     * @param chatType
     * @param toChatUsername
     * @param chat_avatar
     * @param chat_username
     * @param followed
     * @param mefollowed
     * @param isInformTrue
     * @param classifyInfoContent
     * @param classifyInfoImage
     * @param classifyInfoId
     */
    public static String sendClassifyTempMessage(String content, EMMessage.ChatType chatType, String toChatUsername, String chat_avatar,
                                                 String chat_username, int followed, int mefollowed, boolean isInformTrue,
                                                 String classifyInfoContent, String classifyInfoImage, String classifyInfoId) {
        // Saved locally and not sent. The returned message id lets the caller refer to this stored
        // message later.
        EMMessage message = createTextMessage(content, chatType, toChatUsername, chat_avatar,
                chat_username, followed, mefollowed, isInformTrue);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("classify_info_image", classifyInfoImage);
            jobj.put("classify_info_content", classifyInfoContent);
            // The classify_info_direct key carries classifyInfoId.
            jobj.put("classify_info_direct", classifyInfoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.setAttribute("classify_temp", jobj);
        saveMessage(message);
        return message.getMsgId();
    }


    /**
     * send classify message
     *
     * @param content
     * @param chatType
     * @param toChatUsername
     * @param chat_avatar
     * @param chat_username
     * @param followed
     * @param mefollowed
     * @param isInformTrue
     * @param classifyInfoContent
     * @param classifyInfoImage
     * @param classifyInfoId
     */
    public static void sendClassifyMessage(String content, EMMessage.ChatType chatType, String toChatUsername, String chat_avatar,
                                           String chat_username, int followed, int mefollowed, boolean isInformTrue,
                                           String classifyInfoContent, String classifyInfoImage, String classifyInfoId, int isService) {
        EMMessage message = createTextMessage(content, chatType, toChatUsername, chat_avatar,
                chat_username, followed, mefollowed, isInformTrue);
        // is_service is set only when isService is 1; for any other value the attribute is absent
        // rather than false.
        if (isService == 1) {
            message.setAttribute("is_service", true);
        }
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("classify_info_image", classifyInfoImage);
            jobj.put("classify_info_content", classifyInfoContent);
            jobj.put("classify_info_direct", classifyInfoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.setAttribute("classify_info", jobj);
        sendMessage(message, null);
    }

    public static void sendRedirectMessage(String content, EMMessage.ChatType chatType, String toChatUsername, String chat_avatar,
                                           String chat_username, int followed, int mefollowed, boolean isInformTrue,
                                           JSONObject packetJson, JSONArray redirctJson) {
        // Saved locally only and never sent from here. Its limitedVersion is the string "320",
        // which isVersionLimited compares with 430, so this app version does not treat it as
        // limited.
        EMMessage emMessage = createTextMessage(content, chatType, toChatUsername, chat_avatar,
                chat_username, followed, mefollowed, isInformTrue);
        emMessage.setAttribute("", packetJson);
        // The redirct array is attached only when one is given.
        if (redirctJson != null) {
            emMessage.setAttribute("redirct", redirctJson);
        }
        emMessage.setAttribute("limitedVersion", "320");
        emMessage.setAttribute("limitedStr", "发了一个红包，请升级至最新版领取");
        ChatMessageHelper.saveMessage(emMessage);
    }

    /**
     * 发送红包
     */
    public static void sendRedPacketMessage(String content, EMMessage.ChatType chatType, String toChatUsername, String chat_avatar,
                                            String chat_username, int followed, int mefollowed, boolean isInformTrue,
                                            String red_packet_id, String red_packet_msg, int versionCode) {
        // Empty content falls back to the packet message. A null red_packet_msg becomes the text
        // "null" through string concatenation.
        if (TextUtils.isEmpty(content)) {
            content = "" + red_packet_msg;
        }
        EMMessage emMessage = createTextMessage(content, chatType, toChatUsername, chat_avatar,
                chat_username, followed, mefollowed, isInformTrue);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("red_packet_id", red_packet_id);
            jsonObject.put("red_packet_msg", red_packet_msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        emMessage.setAttribute("red_packet", jsonObject);

        // versionCode is stored as an int here, while the other senders store limitedVersion as a
        // string.
        emMessage.setAttribute("limitedVersion", versionCode);
        emMessage.setAttribute("limitedStr", "发了一个红包，请升级至最新版领取");
        // Marked SUCCESS before saving because this message never goes through sendMessage.
        emMessage.setStatus(EMMessage.Status.SUCCESS);
        ChatMessageHelper.saveMessage(emMessage);

    }

    /**
     * 更新对应红包消息的ext，把状态置为2
     */
    public static void updateRedPacketStatus(String conversationId, String red_packet_id) {
        // Scans the list getAllMessages returns for the conversation and rewrites the red_packet
        // attribute of the first message whose red_packet_id matches, then stops. Any exception is
        // caught and logged, including one from a null conversation or a malformed attribute, so
        // the call never throws.
        try {
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
            Logger.info("EMNotifierEvent", conversationId);
            Logger.info("EMNotifierEvent", conversation == null ? "conversation是null" : "conversation非空");
            List<EMMessage> messages = conversation.getAllMessages();
            for (EMMessage msg : messages) {
                if (msg.ext().containsKey("red_packet")) {
                    // A missing id or msg key reads as an empty string, so a packet without an id
                    // matches only an empty red_packet_id.
                    JSONObject red_packet = msg.getJSONObjectAttribute("red_packet");
                    String redId = "";
                    String red_packet_msg = "";
                    if (red_packet.has("red_packet_id")) {
                        redId = red_packet.getString("red_packet_id");
                    }
                    if (red_packet.has("red_packet_msg")) {
                        red_packet_msg = red_packet.getString("red_packet_msg");
                    }
                    Logger.info("EMNotifierEvent", "" + red_packet_id + "--redId：" + redId);
                    if (redId.equals(red_packet_id)) {
                        Logger.info("EMNotifierEvent", "");
                        // The message is fetched again by id from the chat manager; its attribute
                        // is then replaced and updateMessage persists the change.
                        EMMessage emMessage = EMClient.getInstance().chatManager().getMessage(msg.getMsgId());
                        JSONObject newContentJson = new JSONObject();
                        // The replacement keeps id and msg and sets red_packet_status to 2. Any
                        // other keys in the old object are dropped.
                        newContentJson.put("red_packet_status", 2);
                        newContentJson.put("red_packet_msg", red_packet_msg);
                        newContentJson.put("red_packet_id", red_packet_id);
                        emMessage.setAttribute("red_packet", newContentJson);
                        EMClient.getInstance().chatManager().updateMessage(emMessage);
                        return;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.info("EMNotifierEvent", e.toString());
        }
    }

    public static void sendShareMessage(String content, EMMessage.ChatType chatType, String toChatUsername, String chat_avatar,
                                        String chat_username, int followed, int mefollowed, boolean isInformTrue,
                                        String shareTitle, String shareContent, String shareImageURL, String shareDirect,
                                        String shareURL, int shareType, int isUser) {
        EMMessage emMessage = createTextMessage(content, chatType, toChatUsername, chat_avatar,
                chat_username, followed, mefollowed, isInformTrue);

        JSONObject shareInfo = new JSONObject();
        try {
            shareInfo.put("shareTitle", shareTitle);
            shareInfo.put("shareContent", shareContent);
            shareInfo.put("shareImageURL", shareImageURL);
            shareInfo.put("shareDirect", shareDirect);
            shareInfo.put("shareURL", shareURL);
            shareInfo.put("shareType", shareType);
            shareInfo.put("is_user", isUser);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        emMessage.setAttribute("shareInfo", shareInfo);
        // Share messages also carry the "320" limit together with their own upgrade prompt.
        emMessage.setAttribute("limitedVersion", "320");
        emMessage.setAttribute("limitedStr", "分享了一个链接，请升级查看");
        sendMessage(emMessage, null);
    }

    /**
     * send voice message
     *
     * @param voiceDuration
     * @param voiceFilePath
     */
    public static void sendVoiceMessage(EMMessage.ChatType chatType, String to, String chat_avatar, String chat_username,
                                        int followed, int mefollowed, boolean isInformTrue, String voiceDuration, String voiceFilePath, MessageStatusCallback callback) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
        // voiceDuration must be a decimal integer string. Anything else throws
        // NumberFormatException, and the message is never sent.
        int length = Integer.parseInt(voiceDuration);
        EMVoiceMessageBody body = new EMVoiceMessageBody(new File(voiceFilePath), length);
        message.addBody(body);
        applyMessageAttributes(message, chatType, to, chat_avatar, chat_username, followed, mefollowed, isInformTrue);
        sendMessage(message, callback);
    }

    /**
     * send video message
     *
     * @param videoPath
     * @param thumbnailPath
     * @param videoLength
     */
    public static void sendVideoMessage(EMMessage.ChatType chatType, String to, String chat_avatar,
                                        String chat_username, int followed, int mefollowed, boolean isInformTrue, String videoPath, String thumbnailPath, int videoLength, MessageStatusCallback callback) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
        // File.length() is 0 for a missing file, so the body then reports a size of zero.
        File file = new File(videoPath);
        EMVideoMessageBody body = new EMVideoMessageBody(videoPath, thumbnailPath, videoLength, file.length());
        message.addBody(body);
        applyMessageAttributes(message, chatType, to, chat_avatar, chat_username, followed, mefollowed, isInformTrue);

        sendMessage(message, callback);
    }

    /**
     * send location message
     *
     * @param latitude
     * @param longitude
     * @param locationAddress
     */
    public static void sendLocationMessage(EMMessage.ChatType chatType, String to, String chat_avatar,
                                           String chat_username, int followed, int mefollowed, boolean isInformTrue, double latitude, double longitude, String locationAddress, MessageStatusCallback callback) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
        EMLocationMessageBody body = new EMLocationMessageBody(locationAddress, latitude, longitude);
        message.addBody(body);
        applyMessageAttributes(message, chatType, to, chat_avatar, chat_username, followed, mefollowed, isInformTrue);

        sendMessage(message, callback);
    }

    /**
     * send file message
     *
     * @param filePath
     */
    public static void sendFileMessage(EMMessage.ChatType chatType, String to, String chat_avatar, String chat_username,
                                       int followed, int mefollowed, boolean isInformTrue, String filePath, MessageStatusCallback callback) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.FILE);
        EMFileMessageBody body = new EMNormalFileMessageBody(new File(filePath));
        // The file name sent is not the real one but the image dimensions from getGifFileName, for
        // example "{320,240}.GIF".
        body.setFileName(getGifFileName(filePath));
        message.addBody(body);
        applyMessageAttributes(message, chatType, to, chat_avatar, chat_username, followed, mefollowed, isInformTrue);

        sendMessage(message, callback);
    }

    /**
     * send cmd message
     */
    public static void sendCmdMessage(EMMessage.ChatType chatType, String to, String chat_avatar, String chat_username,
                                      int followed, int mefollowed, boolean isInformTrue, final int isService) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        // Receivers get shouldRefresh as the command action.
        EMCmdMessageBody body = new EMCmdMessageBody("shouldRefresh");
        message.setTo(to);
        message.addBody(body);
        applyMessageAttributes(message, chatType, to, chat_avatar, chat_username, followed, mefollowed, isInformTrue);
        // Because this callback is non-null, sendMessage installs no default sync callback.
        // onPrepared runs before tracking and sending, so an is_service attribute set there goes
        // out with the message. Progress and errors are ignored.
        sendMessage(message, new MessageStatusCallback() {
            @Override
            public void onPrepared(EMMessage message) {
                if (isService == 1) message.setAttribute("is_service", true);
            }

            @Override
            public void onSuccess() {
                Logger.debug("sendCMDMessage", "sendCMDMessage成功");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String error) {

            }
        });
    }

    /**
     * create a chat message
     *
     * @param content
     * @return
     */
    public static EMMessage createTextMessage(String content, EMMessage.ChatType chatType, String to, String chat_avatar,
                                              String chat_username, int followed, int mefollowed, boolean isInformTrue) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        EMTextMessageBody body = new EMTextMessageBody(content);

        message.addBody(body);
        applyMessageAttributes(message, chatType, to, chat_avatar, chat_username, followed, mefollowed, isInformTrue);

        // When AtMentionHelper finds @ mentions in the content, the list from getAtUsernames is
        // stored as a JSON array under em_at_list.
        if (AtMentionHelper.getInstance().containsAtUser(content)) {
            List<String> userIds = AtMentionHelper.getInstance().getAtUsernames(content);
            message.setAttribute("em_at_list", AtMentionHelper.getInstance().toJsonArray(userIds));
        }

        return message;
    }

    /**
     * 应用配置消息
     */
    public static EMMessage applyMessageAttributes(EMMessage message, EMMessage.ChatType chatType, String to, String chat_avatar,
                                                   String chat_username, int followed, int mefollowed, boolean isInformTrue) {
        // The body must already be attached, because in group chats the push text below is built
        // from getMessageText(message).
        message.setChatType(chatType);//区分单聊和 群聊
        //单聊取to
        message.setTo(to);
        // String concatenation turns a null session value into the text "null" instead of leaving
        // the attribute out.
        message.setAttribute("from", "" + UserSession.getInstance().getUsername());
        message.setAttribute("fromid", "" + UserSession.getInstance().getUserId());
        message.setAttribute("fheadimg", "" + UserSession.getInstance().getAvatar());
        // Single chats carry the peer's avatar and name plus both follow flags. Every other chat
        // type carries the group image and name plus a push text.
        if (chatType == EMMessage.ChatType.Chat) {
            message.setAttribute("theadimg", "" + chat_avatar);
            message.setAttribute("to", "" + chat_username);
            message.setAttribute("followed", followed);
            message.setAttribute("mefollowed", mefollowed);
        } else {
            //群聊设置头像、昵称
            message.setAttribute("groupimage", "" + chat_avatar);
            message.setAttribute("groupname", "" + chat_username);
            //群聊推送内容
            try {
                JSONObject jobj = new JSONObject();
                // The push text is the group name, a newline, then "user:" and the message text.
                // For example, group G and user U sending a picture give "G", a newline, then "U:"
                // followed by the picture label.
                String pushContent = chat_username + "\n"
                        + UserSession.getInstance().getUsername() + ":" + getMessageText(message);
                jobj.put("em_push_content", pushContent);
                message.setAttribute("", jobj);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        // Written for every chat type; isNotificationIgnored reads it back.
        message.setAttribute("em_ignore_notification", isInformTrue);
        return message;
    }

    /**
     * 发送消息
     *
     * @param message
     * @param callback
     */
    public static void sendMessage(final EMMessage message, MessageStatusCallback callback) {
        // The callback is registered before onPrepared runs. Callers can therefore still change
        // the message there, as sendCmdMessage does with is_service, before MessageTracker.track
        // and the SDK send see it.
        message.setMessageStatusCallback(callback);
        if (callback != null) {
            callback.onPrepared(message);
        }
        MessageTracker.track(message);
        if (callback == null) {
            // With no caller callback, a default one syncs the message into ChatActivity on
            // success and ignores progress and errors.
            message.setMessageStatusCallback(new EMCallBack() {
                @Override
                public void onSuccess() {
                    ChatActivity.synMsg(message);//同步消息
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String error) {

                }
            });
        }
        // The SDK send runs last, after every attribute and callback is in place.
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    public static String getGifFileName(String path) {
        // Decodes only the bounds, not the pixels, to get width and height. A path that cannot be
        // decoded leaves both at -1.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        Logger.debug("getGifFileName", "{" + width + "," + height + "}" + ".GIF");
        // A 640 by 480 image yields "{640,480}.GIF", whatever its real format.
        return "{" + width + "," + height + "}" + ".GIF";
    }

    public static boolean isVersionLimited(EMMessage message) {

        // The check applies only when either attribute is present. A message with only limitedStr
        // has msgVersion 0 and is never limited.
        if (!TextUtils.isEmpty(message.getStringAttribute("limitedVersion", ""))
                || !TextUtils.isEmpty(message.getStringAttribute("limitedStr", ""))) {
            double msgVersion = 0;
            String versionStr = message.getStringAttribute("limitedVersion", "");
            if (!TextUtils.isEmpty(versionStr)) {
                try {
                    // An unparseable version stays 0, which also means not limited.
                    msgVersion = Double.parseDouble(versionStr);
                } catch (NumberFormatException e) {

                }
            }

            double appVersion = 0;
            try {
                // The app version is fixed at 430. limitedVersion "500" gives 430 < 500 and
                // returns true, while "320" returns false.
                appVersion = Double.parseDouble("430");
            } catch (NumberFormatException e) {
            }
            if (msgVersion > 0 && appVersion < msgVersion) {
                return true;
            }
        }
        return false;
    }


}
