/*
 * Shows a bottom-sheet dialog holding a two-page pager: page 0 is a manager fragment and page 1 is
 * a refresh fragment, and both are built from the same ClassifyBottomEntity and handed this
 * dialog's handler. A caller picks one of the three show methods, which set the start page and the
 * mode fields and then add the dialog through a transaction that tolerates state loss. onStart
 * applies those fields to the pager and adapter each time the dialog starts. Messages posted to
 * the handler close the dialog, move to page 1 in a given refresh mode, or close it and post a
 * CategoryInfo event on the app bus. The adapter holds mode and top values in its own fields until
 * the refresh fragment exists, and after that it forwards them to the fragment.
 */
package net.duohuo.magapp.binyangba.classify.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import app.dialog.model.CategoryInfo;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyBottomEntity;
import net.duohuo.magapp.binyangba.classify.fragment.ClassifyManagerFragment;
import net.duohuo.magapp.binyangba.classify.fragment.ClassifyRefreshFragment;
import net.duohuo.magapp.binyangba.wedgit.vpbs.ViewPagerBottomSheetDialogFragment;

public class ClassifyBottomSheetDialog extends ViewPagerBottomSheetDialogFragment {

    /**
     * onStart passes this straight to setCurrentItem, so it has to stay a valid page index (0 or
     * 1). A value of 1 also makes onStart push the refresh state.
     */
    public int showMode = 0;  //0 管理模式 1.刷新模式
    public CustomViewPager viewPager;
    public ClassifyPagerAdapter pagerAdapter;
    public ClassifyBottomEntity bottomEntity;
    /**
     * Only showWithTopPosition sets this to true. When it is true, onStart sends mode 3 and the
     * three fields below instead of mode 1.
     */
    public boolean useTopPosition;
    public int topPosition;
    public boolean isSelected;
    public int topLocation;

    /**
     * Dispatches on msg.what. 0 dismisses the dialog. 1 and 2 set the refresh mode to that same
     * number and animate to page 1. 3 dismisses and then posts a CategoryInfo event. Any other
     * value does nothing.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //关闭
                    dismissAllowingStateLoss();
                    break;
                case 1:
                    //刷新
                    pagerAdapter.updateRefreshState(1);
                    viewPager.setCurrentItem(1, true);
                    break;
                case 2:
                    //置顶
                    pagerAdapter.updateRefreshState(2);
                    viewPager.setCurrentItem(1, true);
                    break;
                case 3:
                    //关闭并发送事件
                    dismissAllowingStateLoss();
                    // Builds the event from the constant 1 plus the entity's info id, position and
                    // index. bottomEntity is non-null here because every show method returns early
                    // on a null entity.
                    MyApplication.getBus().post(new CategoryInfo(1,((bottomEntity.getInfo_id())),bottomEntity.getPosition(),bottomEntity.getIndex()));
                    break;
            }
            return false;
        }
    });

    public ClassifyBottomSheetDialog() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_classify_bottom_sheet, container, false);
        viewPager = view.findViewById(R.id.viewpager);
        // Uses the child fragment manager, so the page fragments belong to this dialog rather than
        // to the host activity.
        pagerAdapter = new ClassifyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The adapter has only two pages, so this limit keeps both attached while the user
        // switches pages.
        viewPager.setOffscreenPageLimit(2);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Makes the design library's bottom-sheet container transparent, so only the inflated
            // layout's own background shows.
            View v = window.findViewById(R.id.design_bottom_sheet);
            if (v != null) {
                v.setBackgroundResource(android.R.color.transparent);
            }
        }
        if (viewPager != null) {
            // Jumps to the chosen page without animation each time the dialog starts.
            viewPager.setCurrentItem(showMode);
            if (pagerAdapter != null) {
                // When the dialog is reused, the existing fragments need the entity that the
                // latest show call stored. A fragment created later reads the entity from its
                // bundle instead.
                pagerAdapter.refreshFragments();
                if (showMode == 1) {
                    // For example, showWithTopPosition(fm, e, 2, 5, true) leads to mode 3, which
                    // keeps the selection, followed by restoreSelection(2, 5, true). showRefresh
                    // leads to mode 1, which clears the selection.
                    if (useTopPosition) {
                        pagerAdapter.updateRefreshState(3);
                        pagerAdapter.updateRefreshTop(topLocation, topPosition, isSelected);
                    } else {
                        pagerAdapter.updateRefreshState(1);

                    }
                }
            }

        }
    }


    /**
     * Opens on the manager page. The fragment is added only if it is not already attached, and
     * commitAllowingStateLoss lets the call succeed even after the host has saved its state.
     */
    public void show(FragmentManager fm, ClassifyBottomEntity bottomEntity) {
        if (fm == null || bottomEntity == null) {
            return;
        }
        this.showMode = 0;
        useTopPosition = false;
        this.bottomEntity = bottomEntity;

        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (!this.isAdded()) {
            fragmentTransaction.add(this, ClassifyBottomSheetDialog.class.getSimpleName());
        }
        fragmentTransaction.commitAllowingStateLoss();

        getContext();

    }

    /**
     * Same as show, except the dialog opens on the refresh page in mode 1 with no preset top
     * position.
     */
    public void showRefresh(FragmentManager fm, ClassifyBottomEntity bottomEntity) {
        if (fm == null || bottomEntity == null) {
            return;
        }
        this.showMode = 1;
        useTopPosition = false;

        this.bottomEntity = bottomEntity;

        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (!this.isAdded()) {
            fragmentTransaction.add(this, ClassifyBottomSheetDialog.class.getSimpleName());
        }
        fragmentTransaction.commitAllowingStateLoss();

        getContext();
    }

    /**
     * Opens on the refresh page with a preset top selection. The three extra values are stored
     * here and applied in onStart.
     */
    public void showWithTopPosition(FragmentManager fm, ClassifyBottomEntity bottomEntity,
                                    int topLocation, int position, boolean isSelected) {
        if (fm == null || bottomEntity == null) {
            return;
        }
        this.showMode = 1;
        useTopPosition = true;
        this.topLocation = topLocation;
        this.topPosition = position;
        this.bottomEntity = bottomEntity;
        this.isSelected = isSelected;

        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (!this.isAdded()) {
            fragmentTransaction.add(this, ClassifyBottomSheetDialog.class.getSimpleName());
        }
        fragmentTransaction.commitAllowingStateLoss();

        getContext();
    }


    /**
     * Builds and caches one fragment per page. Its own mode and top fields are only a holding
     * place used before the refresh fragment is created.
     */
    public class ClassifyPagerAdapter extends FragmentStatePagerAdapter {
        public String[] titles = new String[]{"审核中", "显示中"};
        public ClassifyManagerFragment managerFragment;
        public ClassifyRefreshFragment refreshFragment;

        /**
         * Besides 1 and 2, the value 3 also arrives here from onStart. It is written into the
         * refresh fragment's bundle when that fragment is first built.
         */
        public int showMode;  //1刷新模式 2置顶模式
        public int topLocation = 1;
        public int topPosition = 0;
        public boolean isSelected;

        /**
         * If the refresh fragment exists, the mode goes to it directly, and every mode except 3
         * also clears its selection. Otherwise the mode is kept for getItem.
         */
        public void updateRefreshState(int showMode) {
            if (this.refreshFragment != null) {
                this.refreshFragment.setMode(showMode);
                if (showMode != 3) {
                    this.refreshFragment.resetSelection();
                }
            } else {
                this.showMode = showMode;
            }

        }


        /**
         * The body is empty, so any state saved by the base adapter is not restored and the pages
         * come from getItem.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public int getCount() {
            return 2;
        }

        /**
         * After the base class handles the page, the fragment is also removed in a separate
         * transaction on its own fragment manager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            Fragment fragment = (Fragment) object;
            FragmentTransaction fragmentTransaction = fragment.getFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
        }

        public ClassifyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each fragment is built once and cached. Position 1 gives the refresh fragment and any
         * other position gives the manager fragment. Each bundle captures the fields as they are
         * at creation time, and later changes arrive through the update methods.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 1) {
                if (refreshFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("showMode", showMode);
                    bundle.putSerializable("bottomEntity", bottomEntity);
                    bundle.putSerializable("topLocation", topLocation);
                    bundle.putSerializable("topPosition", topPosition);
                    bundle.putBoolean("isSelected", isSelected);
                    refreshFragment = ClassifyRefreshFragment.newInstance(bundle, handler);

                }
                return refreshFragment;
            } else {
                if (managerFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bottomEntity", bottomEntity);
                    managerFragment = ClassifyManagerFragment.newInstance(bundle, handler);

                }
                return managerFragment;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The array has two titles, so position has to be 0 or 1.
            return titles[position];
        }


        /**
         * Follows the same pattern as updateRefreshState: the values go to an existing refresh
         * fragment, or they are held for its bundle.
         */
        public void updateRefreshTop(int topLocation, int topPosition, boolean isSelected) {
            if (this.refreshFragment != null) {
                this.refreshFragment.restoreSelection(topLocation, topPosition, isSelected);
            } else {
                this.topLocation = topLocation;
                this.topPosition = topPosition;
                this.isSelected = isSelected;

            }
        }

        /**
         * Gives both cached fragments the dialog's current entity. A fragment that has not been
         * created yet is skipped.
         */
        public void refreshFragments() {
            if (managerFragment != null) {
                managerFragment.setBottomEntity(bottomEntity);
            }
            if (refreshFragment != null) {
                refreshFragment.setBottomEntity(bottomEntity);
            }
        }
    }
}
