/*
 * Shows the friend-making VIP purchase screen. initData binds the views, sets up the price and
 * detail lists, then fetches price data from UserApi asynchronously. A reply with ret 0 and
 * non-null data sets the status text, shows or hides the validity line and passes the data to the
 * price adapter. The detail adapter is not given data here. The activity also listens on the app
 * bus and closes itself on a matching TagBadge event.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;

import app.api2.UserApi;
import app.profile.TagBadge;
import app.model.bean.ShadowBean;
import app.util.DateTimeUtil;

import app.network.ApiClient;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.adapter.PayForPrivilegesAdapter;
import net.duohuo.magapp.binyangba.activity.My.adapter.PrivilegesDetailAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.wallet.PrivilegesPayPriceEntity;
import net.duohuo.magapp.binyangba.wedgit.CustomRecyclerView;

import retrofit2.Call;

public class PayForMakeFriendsActivity extends BaseActivity {

	@BindView(R.id.toolbar) Toolbar toolbar;
	@BindView(R.id.btn_back) RelativeLayout btn_back;
	@BindView(R.id.rv_vip_price) CustomRecyclerView rv_vip_price;
    @BindView(R.id.rv_vip_detail) CustomRecyclerView rv_vip_detail;
    @BindView(R.id.tv_privileges) TextView tv_privileges;
    @BindView(R.id.tv_no_pay_privileges) TextView tv_no_pay_privileges;
    @BindView(R.id.tv_current_validity_time) TextView tv_current_validity_time;
    private PayForPrivilegesAdapter privilegesAdapter;
    private PrivilegesDetailAdapter detailAdapter;
	/**
	 * Null until a successful fetch, then holds the latest price data.
	 */
	private PrivilegesPayPriceEntity.PriceData priceData;


	/**
	 * Queues the request; the screen changes only inside onSuc. The fail and other-ret callbacks
	 * leave the views as the layout set them.
	 */
	private void fetchPriceData(){
        ApiClient.create(UserApi.class).getVipShopView().enqueue(new QfCallback<BaseEntity<PrivilegesPayPriceEntity.PriceData>>() {
            @Override
            public void onFail(Call<BaseEntity<PrivilegesPayPriceEntity.PriceData>> call, Throwable e, int id) {

            }

            @Override
            public void onSuc(BaseEntity<PrivilegesPayPriceEntity.PriceData> entity) {
                // Only ret 0 is handled here; other return codes are sent to onOtherRet.
                if(entity.getRet() == 0){
					priceData = entity.getData();
					String a = priceData+"";
					if(priceData != null){
						// 获取当前系统时间
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						df.format(System.currentTimeMillis());
						// An is_meet_vip of 0 shows the not-purchased text and hides the expiry
						// line. Any other value shows the purchased text and an expiry date built
						// from the unix time in vip_validity_time.
						if(priceData.getIs_meet_vip() == 0){
							tv_no_pay_privileges.setText(getText(R.string.vip_not_afford));
							tv_current_validity_time.setVisibility(View.GONE);
						}else {
							tv_no_pay_privileges.setText(getText(R.string.vip_afford));
							tv_current_validity_time.setVisibility(View.VISIBLE);
							tv_current_validity_time.setText("当前有效期至"+ DateTimeUtil.formatUnixDate(priceData.getVip_validity_time()));
						}
						privilegesAdapter.setPriceData(priceData);
						// Needed because setPriceData changes the adapter's data, and the list
						// would not redraw without it.
						privilegesAdapter.notifyDataSetChanged();
					}
                }
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onOtherRet(BaseEntity<PrivilegesPayPriceEntity.PriceData> entity, int ret) {

            }
        });
	}

	/**
	 * Both lists use a vertical linear layout with nested scrolling turned off. Each gets its own
	 * adapter.
	 */
	private void setupRecyclerViews() {
	    privilegesAdapter = new PayForPrivilegesAdapter(context);
        detailAdapter = new PrivilegesDetailAdapter(context);

        rv_vip_price.setLayoutManager(new LinearLayoutManager(context));
        rv_vip_price.setHasFixedSize(true);
        rv_vip_price.setNestedScrollingEnabled(false);
        //设置Adapter
        rv_vip_price.setAdapter(privilegesAdapter);

        rv_vip_detail.setLayoutManager(new LinearLayoutManager(context));
        rv_vip_detail.setHasFixedSize(true);
        rv_vip_detail.setNestedScrollingEnabled(false);
        //设置Adapter
        rv_vip_detail.setAdapter(detailAdapter);


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, which looks up views in it.
        setContentView(R.layout.activity_activate_privileges_pay);

        MyApplication.getBus().register(this);

        setSlideBack();

        ButterKnife.bind(this);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });

        // Runs before fetchPriceData, so privilegesAdapter exists when the callback uses it.
        setupRecyclerViews();

        fetchPriceData();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Bus handler: only a rank of 9000 takes effect. It posts a ShadowBean on the bus, then closes
     * this screen. Other ranks are ignored.
     */
    public void onEvent(TagBadge event){
        if (event.getRank()==9000){
            MyApplication.getBus().post(new ShadowBean());
            finish();
        }
    }

    @Override
    public void initViews() {

    }
}
