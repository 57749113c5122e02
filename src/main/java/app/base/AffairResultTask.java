/*
 * Runnable that delivers a server result to a ResultCallback and then reacts to the result code.
 * run first stores hasAffair on MyApplication and passes data to callback.onSuccess. It then walks
 * an if/else chain on code. Some codes do nothing. Others show a logout dialog or build confirm
 * dialogs that lead to a chat with the admin, the membership payment screen or the profile screen.
 * Some post ShowLoginToastTask or ShowFrozenAccountDialogTask to the UI thread, some go to
 * ErrorPromptHelper or ServerCodeHandler, and any other code shows message as a toast. Every path
 * ends with the affair dialog and callback.onAfter.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.util.AppContext;
import app.home.factory.ConfirmDialog;
import app.home.factory.TwoButtonDialog;
import app.util.AccountManager;
import app.util.AppSettingsManager;
import app.util.DialogToastUtils;
import app.util.ErrorPromptHelper;
import app.util.ServerCodeHandler;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.My.PayForMakeFriendsActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonDetailActivity;
import net.duohuo.magapp.binyangba.entity.ResultCallback;
import net.duohuo.magapp.binyangba.entity.gold.AffairEntity;

public class AffairResultTask implements Runnable {
    /**
     * Stored on MyApplication at the start of run and handed to the affair dialog at its end.
     */
    public final int hasAffair;
    public final ResultCallback callback;
    public final Object data;
    /**
     * Result code that picks the branch in run; any value not matched falls through to a toast of
     * message.
     */
    public final int code;
    /**
     * Shown in dialogs and toasts; the two helper tasks read it through their AffairResultTask
     * reference.
     */
    public final String message;
    public final AffairEntity entity;

    /**
     * Only stores its arguments; no dialog or callback runs until run is called.
     */
    public AffairResultTask(ChatConnectionManager connectionManager, int hasAffair, final ResultCallback callback, final Object data, final int code, final String message, AffairEntity affairEntity) {
        this.hasAffair = hasAffair;
        this.callback = callback;
        this.data = data;
        this.code = code;
        this.message = message;
        this.entity = affairEntity;
    }

    @Override
    public void run() {
        // 设置任务状态
        MyApplication.setHasaffair(hasAffair);
        // onSuccess gets data before the code is examined, so the callback receives the data for
        // error codes as well as for success.
        callback.onSuccess(data);
        // Empty branches mark codes that get no prompt; they still reach the affair dialog and
        // onAfter at the end.
        if (code == 10001) {
            // 无需提示
        } else if (code == 10002) {
            if (AppContext.getContext() != null) {
               // Hands the logout prompt the server message; nothing is shown when AppContext has
               // no context.
               AccountManager.showLogoutDialog(AppContext.getActivity(),message);
            }
        } else if (code == 0 || code == 2 || code == 705 || code == 404) {
            // 无需提示
        } else if (code == 5) {
            if (AppContext.getContext() != null) {
                // runOnUiThread runs the toast task at once if already on the UI thread, otherwise
                // posts it there.
                AppContext.getActivity().runOnUiThread(new ShowLoginToastTask(this));
            }
        } else if (code == 4) {
            if (AppContext.getContext() != null) {
                AppContext.getActivity().runOnUiThread(new ShowFrozenAccountDialogTask(this));
            }
        } else if (code == 1009) {
            // 联系管理员
            if (AppContext.getActivity() != null) {
                TwoButtonDialog dialog = new TwoButtonDialog(AppContext.getActivity());
                // Appending an empty string turns a null message into the text "null" rather than
                // passing null; the first label goes on the OK button, which only closes the
                // dialog.
                dialog.setContent(message + "", "知道了", "联系管理员");
                dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The second button opens a chat with the configured admin account.
                dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 联系客服
                        int adminUid = AppSettingsManager.getInstance().getAdminUid();
                        // With no admin configured, for example adminUid 0, the button only closes
                        // the dialog.
                        if (adminUid > 0) {
                            Intent intent = new Intent(AppContext.getActivity(), ChatActivity.class);
                            // ChatActivity receives the uid as a String, so the int is converted
                            // here.
                            intent.putExtra("uid", String.valueOf(adminUid));
                            intent.putExtra("nickname", AppSettingsManager.getInstance().getAdminUsername());
                            intent.putExtra("headimagename", AppSettingsManager.getInstance().getAdminIcon());
                            AppContext.getActivity().startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                });
            }
        } else if (code == 1202 || code == 1203 || code == 1204 || code == 1205) {
            // 无需提示
        } else if (code == 1211) {
            // 无需提示
        } else if (code == 1560) {
            if (AppContext.getContext() != null) {
                ConfirmDialog dialog = new ConfirmDialog(AppContext.getActivity());

                // Code 1561 below builds the same dialog; only the order of the bold-text and
                // content calls differs.
                dialog.setContent(message + "", "开通会员", "取消");
                dialog.getOkButton().getPaint().setFakeBoldText(true);
                dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转充值页
                        Context context = AppContext.getContext();
                        if (context != null) {
                            Intent intent = new Intent(context, PayForMakeFriendsActivity.class);
                            // NEW_TASK is needed because the intent may be started from a
                            // non-Activity context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);

                        }
                        // The dialog is dismissed whether or not the payment screen could be
                        // started.
                        dialog.dismiss();
                    }
                });
            }
        } else if (code == 1561) {
            if (AppContext.getContext() != null) {
                ConfirmDialog dialog = new ConfirmDialog(AppContext.getActivity());
                dialog.getOkButton().getPaint().setFakeBoldText(true);
                dialog.setContent(message + "", "开通会员", "取消");
                dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转充值页
                        Context context = AppContext.getContext();
                        if (context != null) {
                            Intent intent = new Intent(context, PayForMakeFriendsActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);

                        }
                        dialog.dismiss();
                    }
                });
            }
        } else if (code == 712) {

            if (AppContext.getContext() != null) {
                ConfirmDialog dialog = new ConfirmDialog(AppContext.getActivity());

                dialog.setContent(message + "", "去完善", "取消");
                // Same pattern as the payment dialog, but the OK button opens the profile screen.
                dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转完善资料页
                        Context context = AppContext.getContext();
                        if (context != null) {
                            Intent intent = new Intent(context, PersonDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);

                        }
                        dialog.dismiss();
                    }
                });
                dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        } else if (code == 70004) {
            // 无需提示
        } else if (code == 1301) {
            // 无需提示
        } else if (code == 1008) {
            // 无需提示
        } else if (code == 80001) {
            // 80001 and 80002 pass the activity, code and message to ErrorPromptHelper, which
            // decides the prompt.
            ErrorPromptHelper.handleErrorCode(AppContext.getActivity(), code, message);
        } else if (code == 80002) {
            ErrorPromptHelper.handleErrorCode(AppContext.getActivity(), code, message);
        } else if (code == 815) {
            // 无需提示
        } else if (code == 2005) {
            // 2005 to 2007 pass only the code; message is not forwarded.
            ServerCodeHandler.handleErrorCode(code);
        } else if (code == 2006) {
            ServerCodeHandler.handleErrorCode(code);
        } else if (code == 2007) {
            ServerCodeHandler.handleErrorCode(code);
        } else {
            // Fallback for every code not listed above, shown as a toast with duration argument 0.
            DialogToastUtils.showToast(message, 0);
        }
        // Runs after every branch, so the affair dialog depends on hasAffair and entity whatever
        // the code.
        DialogToastUtils.showAffairDialog(hasAffair, entity);
        // onAfter is the last call, after onSuccess and any prompt set up above.
        callback.onAfter();
    }
}
