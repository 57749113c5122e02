/*
 * Shows plain, success and custom-styled toasts and several modal popups, built on AppContext's
 * application context or top activity. showAffairDialog maps a numeric type and an AffairEntity to
 * one of the dialog or toast helpers, which can also be called directly. Each dialog helper checks
 * for a context, creates the dialog on the top activity, sets its texts, shows it and swallows any
 * exception.
 */
package app.util;

import android.widget.Toast;

import app.util.AppContext;
import app.util.Logger;
import app.util.StringUtils;
import app.home.factory.ExperienceToast;
import app.home.factory.FailToast;
import net.duohuo.magapp.binyangba.entity.gold.AffairEntity;
import net.duohuo.magapp.binyangba.wedgit.dialog.FinishTaskDialog;
import net.duohuo.magapp.binyangba.wedgit.dialog.GoldLowDialog;
import net.duohuo.magapp.binyangba.wedgit.dialog.LevelUpDialog;
import net.duohuo.magapp.binyangba.wedgit.dialog.RankLowDialog;

public class DialogToastUtils {

	/**
	 * 普通提示
	 */
	public static void showToast(String notice, int duration) {
		// Empty notices show nothing; duration goes straight to Toast.makeText, so it should be
		// Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
		if (!StringUtils.isEmpty(notice)) {
			Toast toast = Toast.makeText(AppContext.getContext(),
					"" + notice, duration);
			toast.show();
		}
	}


	/**
	 * 等级不足弹出框
	 */
	public static void showRankLowDialog(String description,String rightAction){
		try {
			// The check is on the application context, but the dialog is built on the top
			// activity; any exception while building or showing it is caught below, so the caller
			// just gets no dialog.
			if (AppContext.getContext() != null) {
				Logger.i("RankLowDialog", "RankLowDialog");
				RankLowDialog dialog = RankLowDialog.Companion.newInstance(AppContext.getTopActivity());
				// Concatenating with "" turns a null argument into the literal text "null" instead
				// of failing.
				dialog.setDescription("" + description);
				dialog.setRightAction("" + rightAction);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 成功提示
	 */
	public static void showSuccessToast(String notice, int duration) {
		Logger.d("ToastSuccess=========================");
		if (!StringUtils.isEmpty(notice)) {
			Toast toast = ExperienceToast.makeText(AppContext.getContext(),
					"" + notice, duration);
			toast.show();
		}
	}

	/**
	 * 根据事务类型弹出对应的提示
	 */
	public static void showAffairDialog(int dialogType,AffairEntity affairEntity){
		Logger.d("hasaffair-->" + dialogType + " affairEntity-->"+(affairEntity==null?"null":affairEntity.toString()));
		// Type 1 gives the finish-task dialog, 2 level-up, 3 and 4 the same success toast, 5
		// rank-low, 6 gold-low; any other type, or a null entity, shows nothing.
		switch (dialogType) {
		case 1:
			if (affairEntity != null) {
				// The left button text is fixed here, and the entity's link becomes the dialog's
				// affair link.
				showFinishTaskDialog("" + affairEntity.getTitle(), "" + affairEntity.getDesc(), "挑战成功!", "" + affairEntity.getLink());
			}
			break;
		case 2:
			if (affairEntity != null) {
				showLevelUpDialog(affairEntity.getLevel(), "" + affairEntity.getLevelname(), affairEntity.getRank(), "" + affairEntity.getLink());
			}
			break;

		case 3:
		case 4:
			if (affairEntity != null) {
				showSuccessToast("" + affairEntity.getDesc(), Toast.LENGTH_SHORT);
			}
			break;
		case 5:
			if (affairEntity != null) {
				showRankLowDialog("" + affairEntity.getDesc(), "" + affairEntity.getLink());
			}
			break;
		case 6:
			if (affairEntity != null) {
				showGoldLowDialog("" + affairEntity.getDesc(), "" + affairEntity.getLink());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 自定义样式的提示
	 */
	public static void showCustomToast(String notice, int duration) {
		// The toast is created and initialized before the notice is checked, so an empty notice
		// builds one that is never shown.
		FailToast toast = new FailToast(AppContext.getContext());
		toast.initView(toast, AppContext.getContext());
		if (!StringUtils.isEmpty(notice)) {
			toast.setText(notice);
			// Only 1, the value of Toast.LENGTH_LONG, gives a long toast; 0, 2 or any other value
			// falls back to short.
			if (duration == 1) {
				toast.setDuration(Toast.LENGTH_LONG);
			} else {
				toast.setDuration(Toast.LENGTH_SHORT);
			}
			toast.show();
		}
	}

	/**
	 * 完成任务
	 */
	public static void showFinishTaskDialog(String dialogTitle, String finishDescription, String leftAction,String goAffairLink){
		try {
			if (AppContext.getContext() != null) {
				Logger.i("FinishTaskDialog", "FinishTaskDialog");
				FinishTaskDialog dialog = FinishTaskDialog.Companion.newInstance(AppContext.getTopActivity());
				dialog.setDialogTitle("" + dialogTitle);
				dialog.setFinishDescription("" + finishDescription);
				dialog.setLeftAction("" + leftAction);
				dialog.setAffairLink("" + goAffairLink);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 等级提升
	 */
	public static void showLevelUpDialog(int nUserLevel, String userLevelName,int rankCount, String leftAction){
		try {
			if (AppContext.getContext() != null) {
				Logger.i("LevelUpDialog","LevelUpDialog");
				LevelUpDialog dialog = LevelUpDialog.Companion.newInstance(AppContext.getTopActivity());
				// The leftAction argument ends up as the dialog's link, not as button text.
				dialog.setLevel(nUserLevel);
				dialog.setLevelName("" + userLevelName);
				dialog.setRank(rankCount);
				dialog.setLink("" + leftAction);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 金币不足提醒
	 */
	public static void showGoldLowDialog(String description,String link){
		try {
			if (AppContext.getContext() != null) {
				Logger.i("GoldLowDialog", "GoldLowDialog");
				GoldLowDialog dialog = GoldLowDialog.Companion.newInstance(AppContext.getTopActivity());
				dialog.setDescription("" + description);
				dialog.setLink("" + link);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
