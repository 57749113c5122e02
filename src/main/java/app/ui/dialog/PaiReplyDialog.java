/*
 * Bottom-anchored action sheet for one reply of an info-flow post: it copies the reply text, opens
 * a management page for admins, and either deletes the reply (when the current user wrote it) or
 * reports it. The constructor picks the reply by position from the post's reply list and then runs
 * init. Init sets the layout, looks up the buttons, sizes the window and wires the clicks, in that
 * order because the lookups need the content view set first. A successful delete edits the shared
 * post object and refreshes the passed adapter, so the caller's list shows the change without
 * reloading.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.account.UserSession;
import app.network.ApiClient;

import app.network.ReportHelper;
import app.network.host.ApiUrls;
import app.api2.TopicSideApi;
import app.util.ActivityLauncher;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiEntity;

import retrofit2.Call;

/**
 * 说说评论弹窗
 */
public class PaiReplyDialog extends Dialog {
	public Context context;
	public InfoFlowPaiEntity.Reply reply;
	public InfoFlowPaiEntity pai;
	/**
	 * Holds the post's id, not the reply's id; it is passed as the first id when reporting.
	 */
	public int replyId;
	public TextView copyButton;
	public TextView cancelButton;
	public TextView actionButton;
	public RecyclerView.Adapter adapter;
	public TextView managerButton;
	/**
	 * Index of the reply inside pai.getReplies(); it is used both to select the reply and to
	 * remove it after deletion.
	 */
	public int position;

	public PaiReplyDialog (Context context, InfoFlowPaiEntity pai, int position, RecyclerView.Adapter adapter) {
		super(context, R.style.DialogTheme);
		this.context = context;
		this.pai = pai;
		this.replyId = pai.getId();
		this.position = position;
		// Throws IndexOutOfBoundsException if position is outside the reply list, so callers must
		// pass an index into the current list.
		this.reply = pai.getReplies().get(position);
		this.adapter = adapter;
		this.init();
	}

	public void init () {
		setContentView(R.layout.pai_reply_dialog);
		findViews();
		setWindowLayout();
		bindListeners();
	}

	public final void bindListeners () {
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		managerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds the management page URL from the reply's own id; for example, a reply id
				// of 57 gives the share path followed by "?id=57".
				String url = ApiUrls.buildUrl(ApiUrls.PAI_SHARE_PATH)+"?id="+reply.getId();
				ActivityLauncher.openUrlInNewTask(context,url,null);
				dismiss();
			}
		});
		copyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setPrimaryClip(ClipData.newPlainText("reply", reply.getContent()));
				Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
				dismiss();
			}
		});

		//判断是不是自己，如果是自己就是删除，不是自己就是举报
		if (reply.getUser_id()==UserSession.getInstance().getUserId()){
			actionButton.setText("删除");
			actionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestDelete(reply.getId());
				}
			});
		}else{
			actionButton.setText("举报");
			actionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reporting needs a session: a logged-out user is sent to login and the dialog
					// closes, while a logged-in report leaves the dialog open.
					if (UserSession.getInstance().isLogin()){
						ReportHelper.reportReply(context,replyId,reply.getUser_id(),reply.getId());
					}else {
						ActivityLauncher.openLogin(context);
						dismiss();
					}
				}
			});
		}
	}

	public final void setWindowLayout () {
		final Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
	}

	public final void findViews () {
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.pai_reply_dialog, null);
		// Views are found through the window, which works because init has already called
		// setContentView.
		copyButton = getWindow().findViewById(R.id.copy);
		cancelButton = getWindow().findViewById(R.id.cancel);
		actionButton = getWindow().findViewById(R.id.report);
		managerButton = getWindow().findViewById(R.id.tv_manager);
		// The manager button is visible only for admins, so only they can reach the URL handler
		// wired in bindListeners.
		if (MyApplication.getIsAdmin()){
			managerButton.setVisibility(View.VISIBLE);
		}else {
			managerButton.setVisibility(View.GONE);
		}
	}

	public final void requestDelete (int id) {
		ApiClient.create(TopicSideApi.class).deleteReply(id)
				.enqueue(new QfCallback<BaseEntity<Void>>() {
					@Override
					public void onAfter() {
						// The after-request hook dismisses the dialog; the outcome is reported
						// separately by the toasts in the other hooks.
						dismiss();
					}

					@Override
					public void onFail(Call<BaseEntity<Void>> call, Throwable t, int ret) {
						Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onOtherRet(BaseEntity<Void> model, int ret) {
						Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuc(BaseEntity<Void> model) {
						Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
						// Decrements the counter and removes the reply at the stored position; for
						// example, a post with 3 replies ends with reply_num 2 and two entries.
						// notifyDataSetChanged then redraws the whole list.
						pai.setReply_num(pai.getReply_num() - 1);
						pai.getReplies().remove(position);
						adapter.notifyDataSetChanged();
					}
				});
	}
}
