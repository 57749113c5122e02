/*
 * Static helpers that decide what happens when a user tries to publish in a category or message
 * another user. checkPublishPermission asks the server for the next step. showPublishDialog then
 * routes to identity selection, the publish screen or a certification prompt whose button opens
 * the group's web page. startPrivateChat checks login and self-messaging locally, then asks the
 * server whether chat is allowed, and opens the chat screen, a blacklist prompt or a privacy
 * notice. All work runs on the caller's Context, which must be able to start activities and host
 * dialogs.
 */
package app.group.publish;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.util.StringUtils;
import com.squareup.okhttp.Request;

import app.account.UserSession;
import app.api.ClassifyApi;
import app.network.ApiCallback;
import app.home.factory.BindPhoneDialog;
import app.home.factory.ConfirmDialog;

import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.BlackListActivity;
import net.duohuo.magapp.binyangba.classify.activity.ClassifyPublishActivity;
import net.duohuo.magapp.binyangba.classify.activity.SelectUserStatusAtivity;
import net.duohuo.magapp.binyangba.classify.entity.BlackNameEntity;
import net.duohuo.magapp.binyangba.classify.entity.GroupInfoEntity;
import net.duohuo.magapp.binyangba.classify.entity.GroupPublishedEntity;
import net.duohuo.magapp.binyangba.classify.entity.RequestResultCallback;
import net.duohuo.magapp.binyangba.entity.js.JsChatClassifyParams;
import net.duohuo.magapp.binyangba.webviewlibrary.SystemWebviewActivity;

public class GroupActions {
    /**
     * The resultCallback gets 1 on a network error and 0 on any success response, before the body
     * is inspected, so 0 does not mean that a publish step followed.
     */
    public static void checkPublishPermission(final Context context, final int categoryId, final String categoryName, final RequestResultCallback resultCallback) {
        // The onBefore and onAfter overrides only delegate to the base callback and add no
        // behaviour.
        new ClassifyApi<GroupPublishedEntity>().listByCategory(categoryId, new ApiCallback<GroupPublishedEntity>() {
            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                super.onError(request, e, code);
                Toast.makeText(context, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
                if (resultCallback != null) {
                    resultCallback.result(1);
                }
            }

            @Override
            public void onSuccess(final GroupPublishedEntity publishedEntity) {
                super.onSuccess(publishedEntity);
                if (resultCallback != null) {
                    resultCallback.result(0);
                }
                // Any exception while reading the response is caught and printed, so a malformed
                // body leaves the user with no dialog instead of crashing the callback.
                try {
                    // Routing happens only when ret is 0 and data is present; otherwise nothing is
                    // shown after the result callback.
                    if (publishedEntity != null && publishedEntity.getRet() == 0
                            && publishedEntity.getData() != null) {
                        final int next = publishedEntity.getData().getNext();
                        final GroupInfoEntity group = publishedEntity.getData().getGroup();
                        showPublishDialog(context, next, group, categoryId, categoryName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both dialogs are built before the switch so that the click handlers below can be attached to
     * each, whichever case ran.
     */
    public static void showPublishDialog(Context context, int next, GroupInfoEntity group, int categoryId, String categoryName) {
        String nameInCategory = null;
        // Without a group, groupId stays 0, and that is what the publish screen receives in case
        // 1.
        int groupId = 0;
        if (group != null) {
            nameInCategory = group.getName_in_category();
            groupId = group.getId_in_category();
        }
        final ConfirmDialog dialog = new ConfirmDialog(context);
        BindPhoneDialog bindPhoneDialog = new BindPhoneDialog(context);
        // next: 0 choose an identity, 1 publish directly, 2-4 certification is needed first
        switch (next) {
            // A next value outside 0-4 matches no case, so no activity starts and neither dialog
            // gets content.
            case 0:
                Intent intent = new Intent(context, SelectUserStatusAtivity.class);
                intent.putExtra("CATEGORY_ID", categoryId);
                intent.putExtra("CATEGORY_NAME", categoryName);
                context.startActivity(intent);
                break;
            case 1:
                Intent publishIntent = new Intent(context, ClassifyPublishActivity.class);
                publishIntent.putExtra("CATEGORY_ID", categoryId);
                publishIntent.putExtra("GROUP_ID", groupId);
                context.startActivity(publishIntent);
                break;
            // Cases 2 and 3 use the two-line BindPhoneDialog with a hint about pending review;
            // case 4 uses the single-message ConfirmDialog.
            case 2:
                bindPhoneDialog.setContent("您的" + nameInCategory + "身份资料尚未完善，请前往认证", "若您已完善过资料，请等待管理员审核通过后，再发布信息", "去认证", "取消");
                break;
            case 3:
                bindPhoneDialog.setContent("您的" + nameInCategory + "身份已过期，请重新认证", "若您已提交过，请等待管理员审核通过后，再发布信息", "去认证", "取消");
                break;
            case 4:
                dialog.setContent("发布信息前，请先填写" + nameInCategory + "认证资料", "去认证", "取消");
                break;
        }

        final GroupInfoEntity finalGroup = group;
        // The ConfirmDialog button opens the group's direct web page, with first_renzheng set and
        // the category and group ids, but only when the link is non-empty. It dismisses the dialog
        // either way.
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalGroup != null && !StringUtils.isEmpty(finalGroup.getDirect())) {
                    Intent intent = new Intent(context, SystemWebviewActivity.class);
                    intent.putExtra("url", finalGroup.getDirect());
                    intent.putExtra("first_renzheng", true);
                    intent.putExtra("CATEGORY_ID", categoryId);
                    intent.putExtra("GROUP_ID", finalGroup.getId_in_category());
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
        final BindPhoneDialog finalBindPhoneDialog = bindPhoneDialog;
        // The BindPhoneDialog button opens the same page without the extra values. It dismisses
        // the other dialog only when it has opened the page.
        bindPhoneDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalGroup != null && !StringUtils.isEmpty(finalGroup.getDirect())) {
                    Intent intent = new Intent(context, SystemWebviewActivity.class);
                    intent.putExtra("url", finalGroup.getDirect());
                    context.startActivity(intent);
                    dialog.dismiss();
                }
                finalBindPhoneDialog.dismiss();
            }
        });
        bindPhoneDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalBindPhoneDialog.dismiss();
            }
        });
    }

    /**
     * Checks run in order: a user who is not logged in gets the login screen, messaging your own
     * id shows a toast, and only then is the server asked about the target.
     */
    public static void startPrivateChat(final Context context, final int userId, final String nickname, final String avatar, final JsChatClassifyParams params) {
        final boolean isLogin = UserSession.getInstance().isLoggedIn();
        if (!isLogin) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return;
        }

        if (UserSession.getInstance().getUserId() == userId) {
            Toast.makeText(context, "不能给自己发消息", Toast.LENGTH_LONG).show();
            return;
        }
        // The response data decides the outcome: 0 opens chat, 1 means the target is on the user's
        // blacklist, and 2 means the target has privacy protection on. Any other value, or a ret
        // other than 0, does nothing.
        new ClassifyApi<BlackNameEntity>().getUserCenter(userId, new ApiCallback<BlackNameEntity>() {
            @Override
            public void onSuccess(BlackNameEntity blackNameEntity) {
                super.onSuccess(blackNameEntity);
                try {
                    if (blackNameEntity.getRet() == 0) {
                        if (blackNameEntity.getData() == 0) {
                            Intent intent = new Intent(context, ChatActivity.class);
                            // ChatActivity receives the id, nickname and avatar as strings; the
                            // chat params are attached only when given.
                            intent.putExtra("uid", userId + "");
                            intent.putExtra("nickname", nickname + "");
                            intent.putExtra("headimagename", avatar + "");
                            if (params != null) {
                                intent.putExtra("classify_params", params);
                            }
                            context.startActivity(intent);
                        } else if (blackNameEntity.getData() == 1) {
                            final ConfirmDialog confirmDialog = new ConfirmDialog(context);
                            // The OK button dismisses this prompt and opens BlackListActivity;
                            // cancel only dismisses it.
                            confirmDialog.setContent("对方在您的黑名单列表中，请先移出黑名单", "去设置", "取消");
                            confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                    Intent intent = new Intent(context, BlackListActivity.class);
                                    context.startActivity(intent);
                                }
                            });
                            confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                }
                            });
                        } else if (blackNameEntity.getData() == 2) {
                            Toast.makeText(context, "对方设置了隐私保护，您无法进行此操作", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    // A failure here, such as a null response body, is caught and printed instead
                    // of crashing.
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                // A network error only runs the base handler, so the user sees no message and no
                // screen opens.
                super.onError(request, e, code);
            }
        });

    }
}
