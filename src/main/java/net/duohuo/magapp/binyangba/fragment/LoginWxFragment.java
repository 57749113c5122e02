/*
 * Offers WeChat login when WeChat is installed and otherwise falls back to opening password login.
 * initView chooses the button text based on whether the WeChat package is present. onClick later
 * reads that same text back to decide between starting WeChat authorization through
 * ThirdLoginHelper and swapping in LoginFragment. The helper is kept in a field so onDestroy can
 * dismiss its progress indicator.
 */
package net.duohuo.magapp.binyangba.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.wechat.friends.Wechat;

import app.util.ActivityLauncher;
import app.util.AppUtils;
import app.util.LoginBackground;
import app.util.ThirdLoginHelper;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton;

import pl.droidsonroids.gif.GifImageView;

/**
 * 登录选择Fragment
 */
public class LoginWxFragment extends BaseFragment implements View.OnClickListener {
  @BindView(R.id.btn_login)
  public VariableStateButton btnLogin;
  @BindView(R.id.tv_login_more)
  public TextView tvLoginMore;
  @BindView(R.id.tv_service)
  public TextView tvService;
  @BindView(R.id.tv_privacy)
  public TextView tvPrivacy;
  @BindView(R.id.giv_bg)
  public GifImageView givBg;
  public ThirdLoginHelper wxLoginHelper;

  public static LoginWxFragment newInstance(Bundle bundle) {
    LoginWxFragment loginFragment = new LoginWxFragment();
    loginFragment.setArguments(bundle);
    return loginFragment;
  }

  @Override
  public int getLayoutId() {
    // A style of "1" selects the layout without a background; any other value, including null,
    // uses the default layout.
    String loginStyle = LoginActivity.getLoginStyle(getActivity());
    if ("1".equals(loginStyle))
      return R.layout.fragment_login_wx_nobg;
    return R.layout.fragment_login_wx;
  }

  @Override
  public void initView() {
    // The button text set here is the state that onClick compares against, so both places must use
    // the same string resource.
    if (!AppUtils.isPackageInstalled(context, getString(R.string.wechat_package_name))) {
      btnLogin.setText(getString(R.string.login_account_password));
      tvLoginMore.setVisibility(View.GONE);
    } else {
      btnLogin.setText(getString(R.string.login_wx));
      tvLoginMore.setVisibility(View.VISIBLE);
    }

    LoginBackground.loadLoginBackground(givBg);

    btnLogin.setOnClickListener(this);
    tvLoginMore.setOnClickListener(this);
    tvService.setOnClickListener(this);
  }

  /**
   * Passes this fragment's own arguments Bundle on, so the password screen receives the same
   * extras.
   */
  public final void openPasswordLogin() {
    LoginFragment loginFragment = LoginFragment.newInstance(getArguments());
    replaceFragment(loginFragment);
  }

  /**
   * ButterKnife binds only the privacy and finish views to this method; the login, more and
   * service views reach it through the setOnClickListener calls in initView.
   */
  @OnClick({R.id.tv_privacy, R.id.rl_finish})
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_login:
        if (btnLogin.getText().equals(getString(R.string.login_account_password))) {
          openPasswordLogin();
        } else {
          String supportSsoWeixin = getString(R.string.support_sso_weixin);
          // Boolean.valueOf yields true only for "true", ignoring case. Any other resource value
          // makes supportSso false, which passes true as the helper's third argument.
          boolean supportSso = Boolean.valueOf(supportSsoWeixin);
          wxLoginHelper = new ThirdLoginHelper(Wechat.NAME, context, !supportSso, getActivity());
          wxLoginHelper.authorize();
        }
        break;
      case R.id.tv_login_more:
        openPasswordLogin();
        break;
      case R.id.tv_service:
        ActivityLauncher.openServiceTerms(context);
        break;
      case R.id.tv_privacy:
        ActivityLauncher.openPrivacyPolicy(context);
        break;
      case R.id.rl_finish:
        // Guards against a detached fragment, where getActivity returns null.
        if (getActivity() != null)
          getActivity().onBackPressed();
        break;
    }
  }

  @Override
  public void onDestroy() {
    // Null until the user first starts WeChat authorization.
    if (wxLoginHelper != null)
      wxLoginHelper.dismissProgress();
    super.onDestroy();
  }
}
