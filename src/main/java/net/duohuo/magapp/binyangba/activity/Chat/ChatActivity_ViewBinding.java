/*
 * Binds the chat screen's layout views to the fields of a ChatActivity and later releases them.
 * The constructor looks up each view by its resource id inside the given root view and writes it
 * straight into the matching field of the target. It fails at once when a required view is missing
 * or is of the wrong class. unbind nulls every one of those fields and drops the target reference.
 * The binder must be built after the layout is inflated, and unbind may run only once per binding,
 * because a second call throws.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.CircleIndicator;
import net.duohuo.magapp.binyangba.wedgit.KeyBoardChangeRelativeLayout;
import net.duohuo.magapp.binyangba.wedgit.PasteEditText;

/**
 * Implements Unbinder so the owner can release all of these view references through a single
 * unbind call.
 */
public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  public ChatActivity target;

  /**
   * Must run on the main thread after source already contains the inflated chat layout, because
   * every lookup below searches that view tree.
   */
  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    // Stored first so that unbind can later reach the same activity whose fields were written.
    this.target = target;

    // Each lookup finds the view with this id under source and casts it to the given class. A
    // missing id or a view of another class throws IllegalStateException naming the quoted field.
    // A layout change that drops or retypes one of these ids therefore fails here at bind time,
    // not later as a null field.
    target.rl_chat_top = Utils.findRequiredViewAsType(source, R.id.rl_chat_top, "field 'rl_chat_top'", RelativeLayout.class);
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_group_number = Utils.findRequiredViewAsType(source, R.id.tv_group_number, "field 'tv_group_number'", TextView.class);
    target.imv_finish = Utils.findRequiredViewAsType(source, R.id.imv_finish, "field 'imv_finish'", ImageView.class);
    target.btn_more_detail = Utils.findRequiredViewAsType(source, R.id.btn_more_detail, "field 'btn_more_detail'", ImageView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // From here on, several field names differ from their ids, as recording_container becomes
    // recordingContainer. The quoted text in an error names the Java field, so search the layout
    // by the R.id value, not by that text.
    target.recordingContainer = Utils.findRequiredViewAsType(source, R.id.recording_container, "field 'recordingContainer'", RelativeLayout.class);
    target.micImage = Utils.findRequiredViewAsType(source, R.id.mic_image, "field 'micImage'", ImageView.class);
    target.recordingHint = Utils.findRequiredViewAsType(source, R.id.recording_hint, "field 'recordingHint'", TextView.class);
    // The message input is checked against the custom PasteEditText class, so the element with
    // et_sendmessage in the layout must be that class or a subclass.
    target.mEditTextContent = Utils.findRequiredViewAsType(source, R.id.et_sendmessage, "field 'mEditTextContent'", PasteEditText.class);
    target.buttonSetModeKeyboard = Utils.findRequiredViewAsType(source, R.id.btn_set_mode_keyboard, "field 'buttonSetModeKeyboard'", Button.class);
    target.edittext_layout = Utils.findRequiredViewAsType(source, R.id.edittext_layout, "field 'edittext_layout'", RelativeLayout.class);
    target.buttonSetModeVoice = Utils.findRequiredViewAsType(source, R.id.btn_set_mode_voice, "field 'buttonSetModeVoice'", Button.class);
    target.buttonSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'buttonSend'", Button.class);
    target.buttonPressToSpeak = Utils.findRequiredViewAsType(source, R.id.btn_press_to_speak, "field 'buttonPressToSpeak'", LinearLayout.class);
    // The ViewPager comes from the id vPager, which matches neither its field name nor its type
    // name.
    target.expressionViewpager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'expressionViewpager'", ViewPager.class);
    // CircleIndicator is a custom widget, so the layout must declare this exact class or a
    // subclass under circleIndicator.
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", CircleIndicator.class);
    target.emojiIconContainer = Utils.findRequiredViewAsType(source, R.id.ll_face_container, "field 'emojiIconContainer'", LinearLayout.class);
    target.btnContainer = Utils.findRequiredViewAsType(source, R.id.ll_btn_container, "field 'btnContainer'", LinearLayout.class);
    target.locationImgview = Utils.findRequiredViewAsType(source, R.id.btn_location, "field 'locationImgview'", ImageView.class);
    target.iv_emoticons_normal = Utils.findRequiredViewAsType(source, R.id.iv_emoticons_normal, "field 'iv_emoticons_normal'", ImageView.class);
    target.iv_emoticons_checked = Utils.findRequiredViewAsType(source, R.id.iv_emoticons_checked, "field 'iv_emoticons_checked'", ImageView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", Button.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", LinearLayout.class);
    target.voiceCallBtn = Utils.findRequiredViewAsType(source, R.id.btn_voice_call, "field 'voiceCallBtn'", ImageView.class);
    target.videoCallBtn = Utils.findRequiredViewAsType(source, R.id.btn_video_call, "field 'videoCallBtn'", ImageView.class);
    target.iv_horn = Utils.findRequiredViewAsType(source, R.id.iv_horn, "field 'iv_horn'", ImageView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.ll_black = Utils.findRequiredViewAsType(source, R.id.ll_black, "field 'll_black'", LinearLayout.class);
    target.tv_no_black = Utils.findRequiredViewAsType(source, R.id.tv_no_black, "field 'tv_no_black'", TextView.class);
    target.tv_blacked = Utils.findRequiredViewAsType(source, R.id.tv_blacked, "field 'tv_blacked'", TextView.class);
    target.ll_follow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'll_follow'", LinearLayout.class);
    target.tv_no_follow = Utils.findRequiredViewAsType(source, R.id.tv_no_follow, "field 'tv_no_follow'", TextView.class);
    target.tv_followed = Utils.findRequiredViewAsType(source, R.id.tv_followed, "field 'tv_followed'", TextView.class);
    target.container_voice_call = Utils.findRequiredViewAsType(source, R.id.container_voice_call, "field 'container_voice_call'", LinearLayout.class);
    target.container_video_call = Utils.findRequiredViewAsType(source, R.id.container_video_call, "field 'container_video_call'", LinearLayout.class);
    // ll_keyboard has to be a KeyBoardChangeRelativeLayout in the layout. A plain RelativeLayout
    // under that id would fail the type check.
    target.ll_keyboard = Utils.findRequiredViewAsType(source, R.id.ll_keyboard, "field 'll_keyboard'", KeyBoardChangeRelativeLayout.class);
    target.tv_voice_press = Utils.findRequiredViewAsType(source, R.id.tv_voice_press, "field 'tv_voice_press'", TextView.class);
    target.tv_record_text = Utils.findRequiredViewAsType(source, R.id.tv_record_text, "field 'tv_record_text'", TextView.class);
    target.tv_bak_name = Utils.findRequiredViewAsType(source, R.id.tv_bak_name, "field 'tv_bak_name'", TextView.class);
    target.llUnreadMsg = Utils.findRequiredViewAsType(source, R.id.ll_unread_msg, "field 'llUnreadMsg'", LinearLayout.class);
    target.tvUnreadMsg = Utils.findRequiredViewAsType(source, R.id.tv_unread_msg, "field 'tvUnreadMsg'", TextView.class);
    target.flCloseUnreadMsg = Utils.findRequiredViewAsType(source, R.id.fl_close_unread_msg, "field 'flCloseUnreadMsg'", FrameLayout.class);
    target.containerGift = Utils.findRequiredViewAsType(source, R.id.container_gift, "field 'containerGift'", LinearLayout.class);
    target.ivRedCircle = Utils.findRequiredViewAsType(source, R.id.iv_red_circle, "field 'ivRedCircle'", ImageView.class);
    target.containerRedPacket = Utils.findRequiredViewAsType(source, R.id.container_red_packet, "field 'containerRedPacket'", LinearLayout.class);
    target.flUserGuide = Utils.findRequiredViewAsType(source, R.id.fl_user_guide, "field 'flUserGuide'", FrameLayout.class);
    target.ivGuideClose = Utils.findRequiredViewAsType(source, R.id.iv_guide_close, "field 'ivGuideClose'", ImageView.class);
    target.imvBottomMenu = Utils.findRequiredViewAsType(source, R.id.imv_bottom_menu, "field 'imvBottomMenu'", ImageView.class);
    // menuDivider is looked up without a type, so any View under this id is accepted and only its
    // absence throws.
    target.menuDivider = Utils.findRequiredView(source, R.id.menu_divider, "field 'menuDivider'");
    target.btnTakePicture = Utils.findRequiredViewAsType(source, R.id.btn_take_picture, "field 'btnTakePicture'", ImageView.class);
    target.btnPicture = Utils.findRequiredViewAsType(source, R.id.btn_picture, "field 'btnPicture'", ImageView.class);
    target.btnVideo = Utils.findRequiredViewAsType(source, R.id.btn_video, "field 'btnVideo'", ImageView.class);
    target.btnRedPacket = Utils.findRequiredViewAsType(source, R.id.btn_red_packet, "field 'btnRedPacket'", ImageView.class);
    target.llChatCall = Utils.findRequiredViewAsType(source, R.id.ll_chat_call, "field 'llChatCall'", LinearLayout.class);
    target.llBottomChat = Utils.findRequiredViewAsType(source, R.id.ll_bottom_chat, "field 'llBottomChat'", LinearLayout.class);
    target.imvKeyboard = Utils.findRequiredViewAsType(source, R.id.imv_keyboard, "field 'imvKeyboard'", ImageView.class);
    target.imvMenuOne = Utils.findRequiredViewAsType(source, R.id.imv_menu_one, "field 'imvMenuOne'", ImageView.class);
    target.tvMenuOne = Utils.findRequiredViewAsType(source, R.id.tv_menu_one, "field 'tvMenuOne'", TextView.class);
    target.llMenuOne = Utils.findRequiredViewAsType(source, R.id.ll_menu_one, "field 'llMenuOne'", LinearLayout.class);
    target.imvMenuTwo = Utils.findRequiredViewAsType(source, R.id.imv_menu_two, "field 'imvMenuTwo'", ImageView.class);
    target.tvMenuTwo = Utils.findRequiredViewAsType(source, R.id.tv_menu_two, "field 'tvMenuTwo'", TextView.class);
    target.llMenuTwo = Utils.findRequiredViewAsType(source, R.id.ll_menu_two, "field 'llMenuTwo'", LinearLayout.class);
    target.imvMenuThree = Utils.findRequiredViewAsType(source, R.id.imv_menu_three, "field 'imvMenuThree'", ImageView.class);
    target.tvMenuThree = Utils.findRequiredViewAsType(source, R.id.tv_menu_three, "field 'tvMenuThree'", TextView.class);
    target.llMenuThree = Utils.findRequiredViewAsType(source, R.id.ll_menu_three, "field 'llMenuThree'", LinearLayout.class);
    // This is the last lookup. If any earlier lookup throws, the fields assigned before it stay
    // set and the ones after it are never touched.
    target.llBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'llBottomMenu'", LinearLayout.class);
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind has to call this version or these fields
   * stay referenced.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's view fields are nulled.
    ChatActivity target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the view tree be collected even while the activity object is
    // still referenced. Code that reads these fields after unbind sees null.
    target.rl_chat_top = null;
    target.tool_bar = null;
    target.tv_name = null;
    target.tv_group_number = null;
    target.imv_finish = null;
    target.btn_more_detail = null;
    target.swiperefreshlayout = null;
    target.recyclerView = null;
    target.recordingContainer = null;
    target.micImage = null;
    target.recordingHint = null;
    target.mEditTextContent = null;
    target.buttonSetModeKeyboard = null;
    target.edittext_layout = null;
    target.buttonSetModeVoice = null;
    target.buttonSend = null;
    target.buttonPressToSpeak = null;
    target.expressionViewpager = null;
    target.circleIndicator = null;
    target.emojiIconContainer = null;
    target.btnContainer = null;
    target.locationImgview = null;
    target.iv_emoticons_normal = null;
    target.iv_emoticons_checked = null;
    target.btnMore = null;
    target.more = null;
    target.voiceCallBtn = null;
    target.videoCallBtn = null;
    target.iv_horn = null;
    target.ll_top = null;
    target.ll_black = null;
    target.tv_no_black = null;
    target.tv_blacked = null;
    target.ll_follow = null;
    target.tv_no_follow = null;
    target.tv_followed = null;
    target.container_voice_call = null;
    target.container_video_call = null;
    target.ll_keyboard = null;
    target.tv_voice_press = null;
    target.tv_record_text = null;
    target.tv_bak_name = null;
    target.llUnreadMsg = null;
    target.tvUnreadMsg = null;
    target.flCloseUnreadMsg = null;
    target.containerGift = null;
    target.ivRedCircle = null;
    target.containerRedPacket = null;
    target.flUserGuide = null;
    target.ivGuideClose = null;
    target.imvBottomMenu = null;
    target.menuDivider = null;
    target.btnTakePicture = null;
    target.btnPicture = null;
    target.btnVideo = null;
    target.btnRedPacket = null;
    target.llChatCall = null;
    target.llBottomChat = null;
    target.imvKeyboard = null;
    target.imvMenuOne = null;
    target.tvMenuOne = null;
    target.llMenuOne = null;
    target.imvMenuTwo = null;
    target.tvMenuTwo = null;
    target.llMenuTwo = null;
    target.imvMenuThree = null;
    target.tvMenuThree = null;
    target.llMenuThree = null;
    // This is the last field cleared. The fields nulled here match the fields assigned in the
    // constructor one for one, so a field added to one list has to be added to the other.
    target.llBottomMenu = null;
  }
}
