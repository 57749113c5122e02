/*
 * Builds the header section of a user or company profile list from server module items. bindData
 * clears the module adapters, stores the ext block, and adds every top item and then every head
 * item. buildModules turns each item type into its header, gift or group-chat module adapter, and
 * the company modules share the parent's recycled view pool. The remaining setters patch the
 * person header in place when it is the first module, then refresh only that module.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.wangjing.dbhelper.model.UserDataEntity;

import app.account.UserSession;

import java.util.List;

import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.entity.my.CompanyActivityEntity;
import net.duohuo.magapp.binyangba.entity.my.CompanyGiftItemEntity;
import net.duohuo.magapp.binyangba.entity.my.CompanyGroupChatItemEntity;
import net.duohuo.magapp.binyangba.entity.my.CompanyHeadItemEntity;
import net.duohuo.magapp.binyangba.entity.my.PersonHeadItemEntity;

public class UserHeaderDelegateAdapter extends BaseQfDelegateAdapter {
    /**
     * Extra data from the last bindData call, handed to each person header module; it stays null
     * until bindData runs.
     */
    public CompanyActivityEntity.ExtItemEntity ext;

    public UserHeaderDelegateAdapter(Context mContext, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager) {
        super(mContext, pool, layoutManager);
    }


    // Creates the module adapter matching the item's type
    @Override
    public void buildModules(List<QfModuleAdapter> tempModuleAdapters, ModuleItemEntity item) {
        // Types outside 134 to 137 fall through to default and add no module. An item whose data
        // does not parse to the expected entity is also skipped, since only non-null results are
        // added.
        switch (item.getType()) {
            case 134:
                PersonHeadItemEntity personHeadItemEntity = parseData(item.getData(), PersonHeadItemEntity.class);
                if (personHeadItemEntity != null) {
                    // Reads ext as it stands at this moment, so ext must be assigned before
                    // modules are built, as bindData does.
                    QfModuleAdapter personHeaderModuleAdapter = new PersonHeaderModuleAdapter(context, personHeadItemEntity,ext);
                    personHeaderModuleAdapter.setLine(item.getLine());
                    tempModuleAdapters.add(personHeaderModuleAdapter);
                }
                break;
            case 135:
                CompanyHeadItemEntity companyHeadItemEntity = parseData(item.getData(), CompanyHeadItemEntity.class);
                if (companyHeadItemEntity != null) {
                    // Raises the pool's cap for view type 1020 to ten views before the module that
                    // shares this pool is created; the gift and chat cases do the same for 1021
                    // and 1022.
                    getRecycledViewPool().setMaxRecycledViews(1020, 10);
                    QfModuleAdapter companyHeaderModuleAdapter = new CompanyHeaderModuleAdapter(context, companyHeadItemEntity, getRecycledViewPool());
                    companyHeaderModuleAdapter.setLine(item.getLine());
                    tempModuleAdapters.add(companyHeaderModuleAdapter);
                }
                break;
            case 136:
                CompanyGiftItemEntity companyGiftItemEntity = parseData(item.getData(), CompanyGiftItemEntity.class);
                if (companyGiftItemEntity != null) {
                    getRecycledViewPool().setMaxRecycledViews(1021, 10);
                    QfModuleAdapter companyGiftModuleAdapter = new CompanyGiftModuleAdapter(context, companyGiftItemEntity, getRecycledViewPool());
                    companyGiftModuleAdapter.setLine(item.getLine());
                    tempModuleAdapters.add(companyGiftModuleAdapter);
                }
                break;
            case 137:
                CompanyGroupChatItemEntity groupChatItemEntity = parseData(item.getData(), CompanyGroupChatItemEntity.class);
                if (groupChatItemEntity != null) {
                    getRecycledViewPool().setMaxRecycledViews(1022, 10);
                    QfModuleAdapter companyChatModuleAdapter = new CompanyChatModuleAdapter(context, groupChatItemEntity, getRecycledViewPool());
                    companyChatModuleAdapter.setLine(item.getLine());
                    tempModuleAdapters.add(companyChatModuleAdapter);
                }
                break;
            default:
                break;
        }
    }

    public void bindData(CompanyActivityEntity.DataEntity data) {
        // Starts from an empty module list, so repeated calls replace the header instead of
        // stacking a second copy.
        getAdapters().clear();
        // Set first because buildModules passes ext to the person header module.
        this.ext = data.getExt();
        // Top items are added before head items, so they come first; a null list for either group
        // is skipped.
        List<ModuleItemEntity> topItems = data.getTop();
        if (topItems != null) {
            for (int i = 0; i < topItems.size(); i++) {
                addItem(topItems.get(i));
            }
        }

        List<ModuleItemEntity> headItems = data.getHead();
        if (headItems != null) {
            for (int i = 0; i < headItems.size(); i++) {
                addItem(headItems.get(i));
            }
        }

        // Hands the rebuilt list back to the layout and redraws everything.
        setAdapters(getAdapters());
        notifyDataSetChanged();
    }

    public void setRemarkName(String remark_name) {
        // Acts only when the first module is a person header; for a company profile the call does
        // nothing. Expects bindData to have produced at least one module.
        if (getAdapters().get(0) instanceof PersonHeaderModuleAdapter) {
            PersonHeaderModuleAdapter adapter = ((PersonHeaderModuleAdapter) getAdapters().get(0));
            // Edits the module's own data object and refreshes only that module, leaving the rest
            // of the list untouched.
            adapter.getData().remark_name = remark_name;
            adapter.notifyDataSetChanged();
        }
    }

    public void setUsername(String username) {
        if (getAdapters().get(0) instanceof PersonHeaderModuleAdapter) {
            PersonHeaderModuleAdapter adapter = ((PersonHeaderModuleAdapter) getAdapters().get(0));
            adapter.getData().getUser().setUsername(username);
            adapter.notifyDataSetChanged();
        }
    }

    public void setCover(int cover) {
        if (getAdapters().get(0) instanceof PersonHeaderModuleAdapter) {
            PersonHeaderModuleAdapter adapter = ((PersonHeaderModuleAdapter) getAdapters().get(0));
            adapter.getData().cover = cover;
            adapter.notifyDataSetChanged();
        }
    }

    public void updateSignature() {
        if (getAdapters().get(0) instanceof PersonHeaderModuleAdapter) {
            // Takes the signature from the user saved in the session rather than from an argument,
            // so the session must already hold the new value.
            UserDataEntity user = UserSession.getInstance().loadUser();
            PersonHeaderModuleAdapter adapter = ((PersonHeaderModuleAdapter) getAdapters().get(0));
            adapter.getData().getUser().setSignature(user.getSign());
            adapter.notifyDataSetChanged();
        }
    }
}
