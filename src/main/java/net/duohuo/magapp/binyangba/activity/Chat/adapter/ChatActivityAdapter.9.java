package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imageformat.ImageFormatChecker;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import app.account.UserSession;
import app.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import app.network.AppConstants;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.DateTimeUtil;
import app.util.ImageUtils;
import app.util.RedPacketHelper;
import app.home.factory.ConfirmDialog;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ServiceDetailActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.entity.chat.ChatRedPacketEntity;
import net.duohuo.magapp.binyangba.entity.packet.SendPacketEntity;
import org.json.JSONException;
import org.json.JSONObject;

// Chat message adapter: binding of message rows, acknowledgement status,
// the long-press action menu, red packet handling and saving images.
public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public Context context;
	public Activity activity;
	public LayoutInflater inflater;
	public List<String> imageUrls;
	public int maxImageWidth, maxImageHeight;
	public ClickListener listener;
	public String userId;
	public String nickname;
	public String avatarUrl;
	public String avatarUrl2;
	public Handler handler;
	public ConfirmDialog actionHelper;
	public String currentUid;
	public Handler handler2;

	/**
	 * Shows the time header for a row. Row 0 always shows it; later rows hide it when the previous
	 * message is close in time, so a run of messages shares one header.
	 */
	public final void showTimestamp(TextView paramTextView, int paramInt, long paramLong) {
		if (paramInt == 0) {
			paramTextView.setText(DateTimeUtil.formatRelativeDate(new Date(paramLong)));
			paramTextView.setVisibility(View.VISIBLE);
			return;
		}
		// Compares with the message just above this row, so the result depends on list order; a
		// null previous item falls through to showing the time.
		EMMessage localEMMessage = getItem(paramInt - 1);
		if ((localEMMessage != null) && DateTimeUtil.isCloseInTime(paramLong, localEMMessage.getMsgTime())) {
			paramTextView.setVisibility(View.GONE);
			return;
		}
		paramTextView.setText(DateTimeUtil.formatRelativeDate(new Date(paramLong)));
		paramTextView.setVisibility(View.VISIBLE);
	}


	/**
	 * Builds a red packet entity from the message's "red_packet" extension and opens it. Messages
	 * without that key do nothing beyond the handler signal.
	 */
	public final void handleRedPacket(final EMMessage message) {
		// The handler is signalled before the rapid-click check, so it fires even when the open
		// itself is skipped.
		handler.sendEmptyMessage(4);

		if (AppUtils.isRapidClickDefault()) {
			return;
		}
		// Keys absent from the JSON keep these defaults: pid and status 0, empty messages.
		int pid = 0;
		int status = 0;
		String msgString = "";
		String failureMsgString = "";
		try {
			if (message.ext().containsKey("red_packet")) {
				JSONObject jsonObject = message.getJSONObjectAttribute("red_packet");
				if (jsonObject.has("red_packet_id")) {
					pid = jsonObject.getInt("red_packet_id");
				}
				if (jsonObject.has("red_packet_msg")) {
					msgString = jsonObject.getString("red_packet_msg");
				}
				if (jsonObject.has("red_packet_status")) {
					status = jsonObject.getInt("red_packet_status");
				}
				if (jsonObject.has("red_packet_failure_msg")) {
					failureMsgString = jsonObject.getString("red_packet_failure_msg");
				}
				ChatRedPacketEntity redPacketEntity = new ChatRedPacketEntity();

				redPacketEntity.setEmMessageId(message.getMsgId());
				redPacketEntity.setEid(currentUid);
				// The sender identity depends on chat type and direction. Sent messages always use
				// the current session user; received ones use the peer fields in one-to-one chat
				// and the per-message "fromid"/"from"/"fheadimg" attributes in group chat.
				if (message.getChatType() == EMMessage.ChatType.Chat) {     //单聊

					redPacketEntity.setTargetType(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT);

					if (message.direct() == EMMessage.Direct.SEND) {
						redPacketEntity.setUid(UserSession.getInstance().getUserId());
						redPacketEntity.setUserName(UserSession.getInstance().getUserName());
						redPacketEntity.setUserAvatar(avatarUrl2);
					}else {
						// Integer.parseInt throws NumberFormatException for a null or non-numeric
						// userId; the catch below then drops the packet open silently.
						redPacketEntity.setUid( Integer.parseInt(userId));
						redPacketEntity.setUserName(nickname);
						redPacketEntity.setUserAvatar(avatarUrl);
					}
				}else { //群聊
					redPacketEntity.setTargetType(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP);

					if (message.direct() == EMMessage.Direct.SEND) {
						redPacketEntity.setUid(UserSession.getInstance().getUserId());
						redPacketEntity.setUserName(UserSession.getInstance().getUserName());
						redPacketEntity.setUserAvatar(avatarUrl2);
					}else {
						// A missing "fromid" attribute defaults to "", which parseInt rejects, so
						// the packet is not opened.
						redPacketEntity.setUid(Integer.parseInt(message.getStringAttribute("fromid", "")));
						redPacketEntity.setUserName( message.getStringAttribute("from", ""));
						redPacketEntity.setUserAvatar( message.getStringAttribute("fheadimg", ""));
					}
				}


				redPacketEntity.setPid(pid);
				redPacketEntity.setStatus(status);
				redPacketEntity.setMsg(msgString);
				redPacketEntity.setFailureMsg(failureMsgString);
				RedPacketHelper.openRedPacket(redPacketEntity);
			}


		} catch (HyphenateException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	public static class GroupNoticeViewHolder extends RecyclerView.ViewHolder {
		public TextView timeView;
		public TextView noticeView;

		public GroupNoticeViewHolder(View itemView) {
			super(itemView);
			timeView = itemView.findViewById(R.id.timestamp);
			noticeView = itemView.findViewById(R.id.tv_group_notice);
		}
	}


	/**
	 * Shows the copy/save/delete popup for a message row. The first button's label and action
	 * depend on contentType; delete is always offered.
	 */
	public final void showLongClickMenu(View view, final EMConversation conversation, final String msgId, final Uri uri, int contentType, final int position) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.chat_popwindow_choose, null);
		final TextView copyView = contentView.findViewById(R.id.tv_copy);
		final TextView deleteView = contentView.findViewById(R.id.tv_delete);
		View dividerView = contentView.findViewById(R.id.divier);
		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so that outside touches dismiss the popup; the fully
		// transparent colour keeps the layout's own look.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));

		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// contentType picks the first action: 1 copy text, 3 save image, 4 save the message's media, 5 none, otherwise cancel
		switch (contentType) {
			case 5:
				copyView.setVisibility(View.GONE);
				dividerView.setVisibility(View.GONE);
				break;
			case 1:
				copyView.setVisibility(View.VISIBLE);
				dividerView.setVisibility(View.VISIBLE);
				copyView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (ChatActivityAdapter.getClipboardManager(ChatActivityAdapter.this) != null) {
							try {
								// Reloads the message by id, so the text copied is the stored
								// body. A non-text body fails the cast and is caught, and nothing
								// is copied.
								EMTextMessageBody eMTextMessageBody = (EMTextMessageBody) conversation.getMessage(msgId, true).getBody();
								// The "" + prefix turns the text into a String before it goes to
								// the clipboard.
								ChatActivityAdapter.getClipboardManager(ChatActivityAdapter.this).setPrimaryClip(ClipData.newPlainText(null, "" + eMTextMessageBody.getMessage().toString()));
								Toast.makeText(copyView.getContext(), "复制成功", Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						popupWindow.dismiss();
					}
				});
				break;
			case 3:
				copyView.setVisibility(View.VISIBLE);
				dividerView.setVisibility(View.VISIBLE);
				copyView.setText("保存");
				copyView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ChatActivityAdapter.saveImageFromUri(ChatActivityAdapter.this, uri);
						popupWindow.dismiss();
					}
				});
				break;
			case 4:

				copyView.setVisibility(View.VISIBLE);
				dividerView.setVisibility(View.VISIBLE);
				copyView.setText("保存");
				copyView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						popupWindow.dismiss();
						// The popup is dismissed before saving. The message is taken from the
						// messages array by the row position captured when the menu opened, so a
						// list that changed since then can pick a different entry.
						ChatActivityAdapter.saveVideo(ChatActivityAdapter.this, ChatActivityAdapter.getMessages(ChatActivityAdapter.this)[position], position);
					}
				});
				break;
			default:
				copyView.setVisibility(View.VISIBLE);
				dividerView.setVisibility(View.VISIBLE);
				copyView.setText("取消");
				copyView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						popupWindow.dismiss();
					}
				});
				break;
		}
		deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The refresh is sent first, then a message whose arg1 is the last index, computed
				// after removal. An exception from removeMessage skips the refresh and leaves the
				// popup open.
				try {
					conversation.removeMessage(msgId);
					handler2.sendEmptyMessage(0);
					Message message2 = handler2.obtainMessage(2);
					message2.arg1 = getItemCount() - 1;
					handler2.sendMessage(message2);
					popupWindow.dismiss();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		// Placed at the pressed view's top-left, shifted up by the popup height. Before the first
		// layout that height can still be 0.
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - popupWindow.getHeight());
	}

	/**
	 * Reuses one dialog per adapter. Each call replaces the button listeners, so only the latest
	 * message and position are resent.
	 */
	public final void showResendDialog(final EMMessage message, final int position) {
		if (actionHelper == null) {
			actionHelper = new ConfirmDialog(context);
		}
		actionHelper.setContent("重发该消息？", "重发", "取消");
		actionHelper.getOkButton().setOnClickListener(new View.OnClickListener() {//确定
			@Override
			public void onClick(View view) {
				ChatActivityAdapter.getActionHelper(ChatActivityAdapter.this).dismiss();
				ChatActivityAdapter.refreshMessageAt(ChatActivityAdapter.this, message, position);
			}
		});
		actionHelper.getCancelButton().setOnClickListener(new View.OnClickListener() {//取消
			@Override
			public void onClick(View view) {
				ChatActivityAdapter.getActionHelper(ChatActivityAdapter.this).dismiss();
			}
		});
	}

	public final void bindAvatar(final EMMessage message, SimpleDraweeView ivUserhead) {
		if (message.getChatType() == EMMessage.ChatType.Chat) {
			// One-to-one rows always show the peer avatar from the field; group rows use the
			// sender's "fheadimg" attribute. The "" + turns a null into the text "null", not an
			// exception.
			ImageUtils.loadUri(ivUserhead, Uri.parse("" + avatarUrl));
		} else {
			ImageUtils.loadUri(ivUserhead, Uri.parse("" + message.getStringAttribute("fheadimg", "")));
		}

		ivUserhead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// A negative service id means a normal user chat; otherwise a tap opens the
					// service detail page.
					if (ChatActivityAdapter.getServiceId(ChatActivityAdapter.this) < 0) {
						// no service bound: open the sender's home page
						Intent intent = new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
						if (message.getChatType() == EMMessage.ChatType.Chat) {
							intent.putExtra("uid", "" + ChatActivityAdapter.getConversationId(ChatActivityAdapter.this));
						}else {
							// getStringAttribute without a default throws HyphenateException when
							// "fromid" is missing; the catch below then skips navigation.
							intent.putExtra("uid", message.getStringAttribute("fromid"));
						}
						ChatActivityAdapter.getContext(ChatActivityAdapter.this).startActivity(intent);
					} else {
						Intent intent = new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), ServiceDetailActivity.class);
						intent.putExtra("service_id", ChatActivityAdapter.getServiceId(ChatActivityAdapter.this));
						ChatActivityAdapter.getContext(ChatActivityAdapter.this).startActivity(intent);
					}
				} catch (HyphenateException e) {
					e.printStackTrace();
				}
			}
		});

		ivUserhead.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Long press only reports the sender in group chats, and returns true either way
				// so the event is consumed.
				if (message.getChatType() != EMMessage.ChatType.Chat) {
					try {
						String userName = message.getStringAttribute("from");
						if (ChatActivityAdapter.getListener(ChatActivityAdapter.this) != null) {
							ChatActivityAdapter.getListener(ChatActivityAdapter.this).onAction(message.getFrom(), userName);
						}
					} catch (HyphenateException e) {
						e.printStackTrace();
					}
				}
				return true;
			}
		});
	}



	/**
	 * Width grows with originWidth in 2dp steps from a 60dp base. For example, 10 gives 60+20=80dp
	 * and 60 gives 180dp. Values of 2 or less keep 60dp, and above 60 it is capped at 180dp.
	 */
	public final void setBubbleWidth(final int originWidth, RelativeLayout layoutBubbleConatiner) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutBubbleConatiner.getLayoutParams();
		int start_width = AppUtils.dpToPx(context, 60.0F);
		int item_width = AppUtils.dpToPx(context, 2.0F);
		int useWidth = start_width;
		if (originWidth > 2) {
			if (originWidth <= 60) {
				useWidth = start_width + originWidth * item_width;
			} else {
				useWidth = AppUtils.dpToPx(context, 180.0F);
			}
		}
		layoutParams.width = useWidth;
		layoutBubbleConatiner.setLayoutParams(layoutParams);
	}

	/**
	 * Ack and delivered marks are shown only in one-to-one chat when the setting equals 1. Exactly
	 * one is visible: ack once the message is acked, delivered before that. Otherwise both stay
	 * INVISIBLE, which keeps their layout space. Either view may be null.
	 */
	public final void showAckStatus(@Nullable TextView tvAck, @Nullable TextView tvDelivered, EMMessage message) {
		if (AppSettingsManager.getInstance().getInformationIsShowCall() == 1 && (message.getChatType() != EMMessage.ChatType.GroupChat)) {
			if (message.isAcked()) {
				if (tvDelivered != null) {
					tvDelivered.setVisibility(View.INVISIBLE);
				}
				if (tvAck != null) {
					tvAck.setVisibility(View.VISIBLE);
				}
			} else {
				if (tvAck != null) {
					tvAck.setVisibility(View.INVISIBLE);
				}
				if (tvDelivered != null) {
					tvDelivered.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (tvAck != null) {
				tvAck.setVisibility(View.INVISIBLE);
			}
			if (tvDelivered != null) {
				tvDelivered.setVisibility(View.INVISIBLE);
			}
		}
	}

	public final void sendRefreshMessage() {
		handler.sendEmptyMessage(2);
	}

	public final void showSenderName(EMMessage message, TextView tv_userName) {
		if (message.getChatType() == EMMessage.ChatType.Chat) {
			tv_userName.setVisibility(View.GONE);
			return;
		}
		tv_userName.setVisibility(View.VISIBLE);
		tv_userName.setText(message.getStringAttribute("from", ""));
	}

	public void setListener(ClickListener paramClickListener) {
		this.listener = paramClickListener;
	}

	/**
	 * The status is reset to CREATE before sending again, then the row at this position is
	 * refreshed.
	 */
	public final void resendMessage(EMMessage message, int position) {
		message.setStatus(EMMessage.Status.CREATE);
		EMClient.getInstance().chatManager().sendMessage(message);
		sendPositionMessage(position);
	}

	/**
	 * synchronized only guards starting the task; the download runs on the AsyncTask thread and
	 * the row is redrawn on completion by its position.
	 */
	public final synchronized void downloadAttachment(final EMMessage message, final int position) {
		new AsyncTask<Void, Void, Void>() {

			@Override
			public Void doInBackground(Void... params) {
				EMClient.getInstance().chatManager().downloadAttachment(message);
				return null;
			}

			@Override
			public void onPostExecute(Void result) {
				super.onPostExecute(result);
				notifyItemChanged(position);
			}

		}.execute();
	}


	public interface ClickListener {
		void onAction(String userId, String userName);
	}

	public class ImageSize {
		public float height;
		public float width;
	}


	/**
	 * Copies Fresco's disk-cached original into SAVE_IMAGE_DIR, named by the current millis and
	 * the detected format. Images not yet in the disk cache are skipped without notice.
	 */
	public final void saveImage(Uri uri) {
		try {
			File file = new File(AppConstants.SAVE_IMAGE_DIR);
			if (!file.exists()) {
				file.mkdirs();
			}

			ImageRequest imageRequest = ImageRequest.fromUri(uri);
			DefaultCacheKeyFactory cacheKeyFactory = DefaultCacheKeyFactory.getInstance();
			CacheKey cacheKey = cacheKeyFactory.getEncodedCacheKey(imageRequest, null);
			if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
				FileBinaryResource resource = (FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
				File cacheFile = resource.getFile();
				FileInputStream fileInputStream = null;
				try {
					// If opening fails, the stream stays null and format detection below is
					// expected to fail, leaving nothing copied.
					fileInputStream = new FileInputStream(cacheFile);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}// 图片对象文件输入流
				FileInputStream copyInputStream = null;
				FileOutputStream fileOutputStream = null;// 保存文件输出流


				try {
					// The stream is only used to sniff the format. The copy opens the cache file
					// again so it starts at byte 0.
					String extension = ImageFormatChecker.getImageFormat(fileInputStream).getFileExtension();

					Logger.debug("ImageFormat", "" + extension);
					if (extension.equals("gif")) {

						Logger.info("cacheFile==>","" + cacheFile.toString());
						file = new File(AppConstants.SAVE_IMAGE_DIR + System.currentTimeMillis() + ".gif");
						fileOutputStream = new FileOutputStream(file);

						copyInputStream = new FileInputStream(cacheFile);

						copyStream(copyInputStream, fileOutputStream);
					} else if (extension.equals("jpg")) {

						file = new File(AppConstants.SAVE_IMAGE_DIR + System.currentTimeMillis() + ".jpg");
						fileOutputStream = new FileOutputStream(file);
						copyInputStream = new FileInputStream(cacheFile);
						copyStream(copyInputStream, fileOutputStream);//复制文件
					} else if (extension.equals("png")) {

						file = new File(AppConstants.SAVE_IMAGE_DIR + System.currentTimeMillis() + ".png");
						fileOutputStream = new FileOutputStream(file);
						copyInputStream = new FileInputStream(cacheFile);

						copyStream(copyInputStream, fileOutputStream);
					} else {
						file = new File(AppConstants.SAVE_IMAGE_DIR + System.currentTimeMillis() + ".png");
						fileOutputStream = new FileOutputStream(file);
						copyInputStream = new FileInputStream(cacheFile);

						copyStream(copyInputStream, fileOutputStream);
					}


				} catch (IOException ex) {
					ex.printStackTrace();
				} catch (Throwable throwable) {
					throw throwable;
				} finally {
					if (copyInputStream != null) {
						try {
							copyInputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (fileOutputStream != null) {
						try {
							fileOutputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (fileInputStream != null) {
						try {
							fileInputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// The media scan and the success toast run in finally, so they happen even
					// when the copy failed.
					context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

					Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
				}

			}
		} catch (Throwable throwable) {
			throw throwable;
		}
	}

	/**
	 * Copies in 1 KB chunks until EOF. Neither stream is closed here; the caller owns them.
	 */
	public final void copyStream(FileInputStream fileInputStream, FileOutputStream fileOutputStream) throws IOException {
		byte[] bytes = new byte[1024];
		int len = 0;
		while ((len = fileInputStream.read(bytes)) != -1) {
			fileOutputStream.write(bytes, 0, len);
		}
	}


	// Fits the size into maxImageWidth x maxImageHeight, keeping the ratio and a minimum of 150.
	public ImageSize scaleImageSize(ImageSize paramImageSize) {

		float width = paramImageSize.width;
		float height = paramImageSize.height;

		// A zero dimension is treated as 150 before the ratio, which avoids dividing by zero. For
		// example, 0x300 becomes 150x300 with a ratio of 0.5.
		if (width == 0)
			width = 150;
		if (height == 0)
			height = 150;

		Float ratio = Float.valueOf(width / height);
		// Height is clamped first, then width, each recomputed from the original ratio. The 150
		// floor can break the ratio. For example, with a 400x400 max, 100x1000 becomes 40x400,
		// then the width is raised to 150.
		if (height > maxImageHeight) {
			height = maxImageHeight;
			width = ratio * height;
			if (width < 150) {
				width = 150;
			}
		}

		if (width > maxImageWidth) {
			width = maxImageWidth;
			height = width / ratio;
			if (height < 150) {
				height = 150;
			}
		}
		paramImageSize.height = height;
		paramImageSize.width = width;
		return paramImageSize;
	}


}
