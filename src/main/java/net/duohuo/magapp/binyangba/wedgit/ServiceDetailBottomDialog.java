/*
 * Bottom sheet for one user, identified by userId, offering to open that user's home page, to
 * unfollow, or to close. The views and the onClick routing are attached by
 * ServiceDetailBottomDialog_ViewBinding. Unfollow calls UserApi.follow with flag 0 and, on ret 0,
 * tells cancelFollowListener and closes the sheet.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.api2.UserApi;

import app.network.ApiClient;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;

/**
 * 查看主页、取消关注的底部弹出窗
 */
public class ServiceDetailBottomDialog extends BottomSheetDialog {

    @BindView(R.id.tv_view_home)
    public TextView tvViewHome;
    @BindView(R.id.divider_one)
    public View dividerOne;
    @BindView(R.id.tv_cancel_follow)
    public TextView tvCancelFollow;
    @BindView(R.id.divider_two)
    public View dividerTwo;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;

    public Context context;
    /**
     * userId stays 0 until a caller assigns it; both actions send it as a decimal string.
     */
    public int userId;
    public OnCancelFollowListener cancelFollowListener;


    @OnClick({R.id.tv_view_home, R.id.tv_cancel_follow, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_view_home:
                // The home page receives the id under the "uid" extra as a string, e.g. 42 becomes
                // "42".
                Intent intent = new Intent(context, PersonHomeActivity.class);
                intent.putExtra("uid", userId + "");
                context.startActivity(intent);
                dismiss();
                break;

            case R.id.tv_cancel_follow:
                cancelFollow();

                break;

            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    //取消关注
    public final void cancelFollow() {
        UserApi api = ApiClient.create(UserApi.class);
        // enqueue sends the request asynchronously, so onClick returns at once and the outcome
        // arrives in the callbacks below.
        api.follow(userId + "", 0).enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> data) {
                // The sheet closes only when ret is 0 and a listener is set; failures, other ret
                // values and a null listener leave it open.
                if (data.getRet() == 0) {
                    if (cancelFollowListener != null) {
                        cancelFollowListener.onCancelFollow();
                        dismiss();
                    }
                }
            }

            @Override
            public void onAfter() {
            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<String>> call, Throwable t, int type) {
            }

            @Override
            public void onOtherRet(BaseEntity<String> data, int type) {
            }
        });
    }

    /**
     * The context is the screen the sheet shows over; onClick also starts the home page with it.
     */
    protected ServiceDetailBottomDialog(Context context) {
        super(context);
        this.context = context;
    }

    //回调接口
    public interface OnCancelFollowListener {
        void onCancelFollow();
    }

}
