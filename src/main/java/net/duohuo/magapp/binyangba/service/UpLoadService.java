/*
 * Runs background uploads: each started intent carries an integer "type" that onHandleIntent
 * dispatches to a flow, which typically fetches an upload token, pushes local files through one
 * shared Qiniu UploadManager, then posts event-bus objects or calls a publish endpoint. Per-file
 * completion handlers are inner classes that write into shared fields (paiImages, forumImageKeys,
 * classifyPhotos, attachList); the one that brings a collection to its expected count builds the
 * payload and publishes. Background code sends numbered Messages to the constructor's Handler,
 * which shows toasts, posts events and deletes or re-marks greenDAO draft rows. Intent values are
 * copied into fields that later callbacks read.
 */
package net.duohuo.magapp.binyangba.service;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.greendao.Forum_PublishEntityDao;
import com.greendao.ImagePathEntityDao;
import com.greendao.Pai_PublishEntityDao;
import com.greendao.PublishVideoEntityDao;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.wangjing.dbhelper.model.AddImgTextEntity;
import com.wangjing.dbhelper.model.ClassifyHiddenDataEntity;
import com.wangjing.dbhelper.model.ClassifyPhotoEntity;
import com.wangjing.dbhelper.model.FieldsInfoEntity;
import com.wangjing.dbhelper.model.ForumQiNiuKeyEntity;
import com.wangjing.dbhelper.model.Forum_PublishEntity;
import com.wangjing.dbhelper.model.ImagePathEntity;
import com.wangjing.dbhelper.model.Pai_PublishEntity;
import com.wangjing.dbhelper.model.PublishVideoEntity;

import app.database.DaoManager;
import app.account.UserSession;
import app.network.ApiClient;
import app.util.AppContext;
import app.util.Logger;
import lib.base.util.MediaTypes;
import app.util.StringUtils;
import app.util.PreferenceStore;
import app.util.DeviceIdProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ClassifyApi;
import app.api.CommonRequest;
import app.api.UserApi;
import app.api2.ChatGroupApi;
import app.api2.ForumApi;
import app.api2.SiteToolApi;
import app.api2.TopicSideApi;
import app.network.AppConstants;
import app.forum.post.PostDraft;
import app.contacts.ContactFlag;
import app.contacts.ContactStatus;
import app.event.pai.PaiRefreshEvent;
import app.profile.ProfileInfo;
import app.event.upload.AvatarUploadEvent;
import app.event.upload.CounterEvent;
import app.event.upload.NameHolder;
import app.event.upload.PaiPublishFailEvent;
import app.event.upload.PostUpdatedEvent;
import app.event.upload.UploadPaiSuccessEvent;
import app.localdb.LocalDbHelper;
import app.ui.dialog.ThreeItemDialog;
import app.util.ActivityLauncher;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.FileSizeUtil;
import app.util.FileUtils;
import app.util.ImageScaler;
import app.util.BitmapFileUtils;
import app.util.TextLinkifier;
import app.util.UmengEventTracker;
import app.util.UploadHelper;
import app.util.VideoFileUtils;
import app.upload.UploadTokenCallback;
import app.upload.UploadTokenRequester;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyQiNiuKeyEntity;
import net.duohuo.magapp.binyangba.classify.entity.CommitResultEntity;
import net.duohuo.magapp.binyangba.classify.entity.FieldsEntity;
import net.duohuo.magapp.binyangba.entity.BaseResultEntity;
import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;
import net.duohuo.magapp.binyangba.entity.forum.ResultPublishForumEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.entity.js.UploadTokenEntity;
import net.duohuo.magapp.binyangba.entity.my.AudioInfoEntity;
import net.duohuo.magapp.binyangba.entity.my.PhotoInfoEntity;
import net.duohuo.magapp.binyangba.entity.pai.Pai_PublishSuccessEntity;
import net.duohuo.magapp.binyangba.entity.pai.Pai_Publish_ImagesEntity;
import net.duohuo.magapp.binyangba.entity.pai.Pai_Upload_Parmer_Entity;
import net.duohuo.magapp.binyangba.entity.pai.TopicEntity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiNewDetailEntity;
import net.duohuo.magapp.binyangba.entity.umeng.event.UmengPublishEventEntity;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class UpLoadService extends IntentService{
	public final String TAG = UpLoadService.class.getSimpleName();
	/**
	 * Built in onCreate with the app server as a fixed upload zone; if that setup throws, it stays
	 * null. Every upload flow in this class calls put on this one instance.
	 */
	public UploadManager uploadManager;
	public Configuration configuration;
	public UserApi<BaseResultEntity> resultHolder;
	public String audioRecordPath;//录制的音频文件路径
	public String localAvatarPath;//相册选择或本地拍摄的头像图片路径
	/**
	 * Read from the "option_id" extra with default 0. ClassifyImageKeyCallback reads it when its
	 * upload completes, so it carries the value from the most recent intent.
	 */
	public int optionId;//图片或视频获取的下标id
	/**
	 * Local path used by uploadClassifyImage; when it is null or empty, that flow fetches a token
	 * but uploads and posts nothing.
	 */
	public String classifyImage;//图片或视频的url
	/**
	 * Copied into every AvatarUploadEvent that AvatarSimpleCallback posts, on success and on
	 * failure alike.
	 */
	public String fromType;//个人资料页中头像上传的类型
	/**
	 * Filled in publishForum from the "classify_list_json" preference, with an empty default, and
	 * sent as both typeoption and typeexpiration.
	 */
	public String classifyJson;
	/**
	 * JSON array of AddImgTextEntity blocks, built only after every forum media item has an upload
	 * key. publishForum sends it, and saveForumUmengEvent parses it back to count pictures.
	 */
	public String content;
	/**
	 * Row id of the Forum_PublishEntity draft, from the "postid" extra with default -1.
	 * publishForum and both token-failure branches of uploadForumImagesAndPublish look the draft
	 * up by this id.
	 */
	public Long postId;
	/**
	 * When true, uploadForumImagesAndPublish replaces the in-memory block list with the failed
	 * blocks stored for postId before uploading anything.
	 */
	public boolean editPublishFailed;
	public Double latitude;//发布帖子的当前位置纬度
	public Double longitude;//发布帖子的当前位置经度
	// @的用户ID
	public int atUids[];
	/**
	 * Registered by a bound client through setUploadListener and possibly null. Each use in this
	 * class checks it for null first, so compression and upload flows also run with no listener.
	 */
	public UploadListener compressListener;//上传的监听
	/**
	 * Deserialized from the "field_value" extra. Its cid selects the field rows and hidden data;
	 * its field JSON is filled before it is posted as classify_qiniu_key. A null value makes
	 * uploadClassifyImages throw, and the type 18 branch catches that.
	 */
	public CommitResultEntity commitResult;
	/**
	 * Loaded by uploadClassifyImages and read again by ClassifyPhotoCallback after the last photo
	 * finishes. The photo entities inside it are the same objects the callbacks mutate.
	 */
	public List<FieldsInfoEntity> fieldsList;
	/**
	 * Attachments for uploadCommonAttaches. When null or empty, that method does nothing at all
	 * and posts no event.
	 */
	public ArrayList<CommonAttachEntity> companyParams;
	/**
	 * Reset to -1 when reading the extras throws. It is also the value that messages 1101 and 1104
	 * carry as obj for a Pai draft.
	 */
	public long uploadEntityId = -1L;// Forum_PublishEntity或Pai_PublishEntity数据库对应的ID
	/**
	 * Gets one key per finished forum upload. It is cleared when a new token arrives, and its size
	 * compared with the media total is the only completion signal.
	 */
	public List<ForumQiNiuKeyEntity> forumImageKeys;
	/**
	 * Collects each uploaded classify photo. It is cleared when the token arrives, and its size
	 * over the total gives the progress ratio.
	 */
	public List<ClassifyPhotoEntity> classifyPhotos;
	public List<String> videoCompressPaths;//压缩过的视频路径，发帖成功后删除
	// 压缩视频成功后是否继续上传
	public boolean uploadAfterCompress;
	public LocalBinder binder;
	/**
	 * Cleared when the attachment token arrives and filled by AttachUploadCallback; the whole list
	 * is posted once its size equals the attachment count.
	 */
	public List<CommonAttachEntity> attachList;
	/**
	 * Passed as arg1 of the type 3 failure message and inside CounterEvent and PostUpdatedEvent,
	 * so receivers can tell which queued item the result belongs to.
	 */
	public int sendingIndex;// 上传发布的item下标
	public Handler handler;
	/**
	 * Keyed by image index so that publishPai receives attaches in their original order. Remote
	 * images are filled synchronously in uploadPaiImages; local ones are filled by
	 * PaiImageUploadCallback.
	 */
	public HashMap<Integer, Pai_Publish_ImagesEntity> paiImages;//上传图片成功时保存对应信息

	/**
	 * Runs before onCreate, so only the collections, the binder and the Handler are ready here;
	 * uploadManager is still null until onCreate builds it.
	 */
	public UpLoadService() {
		super("UpLoadIntentService");
		AppUtils.getStringResource(R.string.upload_img_url);
		new ClassifyApi<>();
		new CommonRequest<>();
		forumImageKeys = new ArrayList<>();
		classifyPhotos = new ArrayList<>();
		videoCompressPaths = new ArrayList<>();
		uploadAfterCompress = false;
		binder = new LocalBinder();
		attachList = new ArrayList<>();
		sendingIndex = 0;
		// 按 message.what 在主线程提示结果并更新本地草稿
		handler = new Handler(new Handler.Callback() {
			// Every message sent from network or transcoder callbacks ends up here. Each case
			// returns false, and a plain Handler's own handleMessage does nothing with it.
			@Override
			public boolean handleMessage(Message message) {
				Logger.d("UploadServiceHandler", "msg===>" + message.toString());
				switch (message.what) {
					// Posts CounterEvent with arg1 as the index, then shows obj as a toast, or a
					// fixed forum failure text when obj is empty.
					case 2: {
						MyApplication.getBus().post(new CounterEvent(message.arg1));
						String result = (String) message.obj;
						Logger.d("uploadServiceHandler", "result===>" + result);
						String text = StringUtils.isEmpty(result) ? "发布帖子失败！" : result;
						Toast.makeText(getApplicationContext(), "" + text, Toast.LENGTH_LONG).show();
						break;
					}
					// Sent by the Pai compression, image-upload and publish failure paths, usually
					// one second late. It shows obj, or a failure text built from the configured
					// Pai name when obj is empty, such as from publishPai's catch, then posts
					// PaiPublishFailEvent with arg1.
					case 3: {
						String result = (String) message.obj;
						String text = StringUtils.isEmpty(result)
								? "发布" + ConfigHelper.getPaiName(AppContext.getAppContext()) + "失败！" : result;
						Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
						MyApplication.getBus().post(new PaiPublishFailEvent(message.arg1));
						break;
					}
					// Only posts an empty AvatarUploadEvent; no toast is shown.
					case 4:
						MyApplication.getBus().post(new AvatarUploadEvent());
						break;
					// Sent by the forum publish and forum token failure paths to open the
					// draft-box failure dialog with its default wording.
					case 9:
						AppUtils.showSendFailDialog("");
						break;
					// Shows a toast with obj, or a fixed reply-failure text when obj is empty.
					case 1030: {
						String result = (String) message.obj;
						String text = StringUtils.isEmpty(result) ? "回复帖子失败" : result;
						Toast.makeText(getApplicationContext(), "" + text, Toast.LENGTH_LONG).show();
						break;
					}
					// Toasts only when arg1 is 2 and arg2 is 0. publishPai sends arg1 3 with the
					// affair flag as arg2, so its message passes this case without a toast.
					case 1110:
						if (message.arg1 == 2 && message.arg2 == 0) {
							Toast.makeText(getApplicationContext(), "发布帖子成功", Toast.LENGTH_LONG).show();
						}
						break;
					// Shows the server's tips text that publishForum's success branch sends.
					case 2104: {
						String tips = (String) message.obj;
						Toast.makeText(getApplicationContext(), tips, Toast.LENGTH_LONG).show();
						break;
					}
					// Fixed toasts for an image upload failure and for a forum message success.
					case 12:
						Toast.makeText(getApplicationContext(), "图片上传失败", Toast.LENGTH_LONG).show();
						break;
					case 13:
						Toast.makeText(getApplicationContext(),
								getResources().getString(R.string.forum_message_publish_success), Toast.LENGTH_LONG).show();
						break;
					// Sent one second after publishForum's onOtherRet. It posts CounterEvent with
					// the current sendingIndex field, not with a value taken from the message.
					case 14: {
						MyApplication.getBus().post(new CounterEvent(sendingIndex));
						String text = (String) message.obj;
						break;
					}
					// Sent after a successful Pai publish, delayed by timeDelaySeconds. It deletes
					// the kind 1 draft record and then each Pai row with this id. Any exception,
					// such as obj not being a Long, is only printed.
					case 1101:
						try {
							long id = (Long) message.obj;
							Logger.d("Publish_Pai_Success", "UploadService===>>publish pai success===>delete db data" + id);
							LocalDbHelper.deleteDraftRecord(1, Long.valueOf(id));
							QueryBuilder<Pai_PublishEntity> qb = DaoManager.getPaiPublishDao().queryBuilder();
							qb.where(Pai_PublishEntityDao.Properties.Id.eq(Long.valueOf(id)));
							List<Pai_PublishEntity> list = qb.list();
							if (list != null && !list.isEmpty()) {
								for (int i = 0; i < list.size(); i++) {
									// Image-path rows and the video row are removed before the
									// parent Pai row, so no child row outlives it.
									// executeDeleteWithoutDetachingEntities leaves any cached
									// entity objects in the DAO session.
									QueryBuilder<ImagePathEntity> imageQb = DaoManager.getImagePathDao().queryBuilder();
									imageQb.where(ImagePathEntityDao.Properties.PaiPublish.eq(list.get(i).getId()));
									imageQb.buildDelete().executeDeleteWithoutDetachingEntities();
									QueryBuilder<PublishVideoEntity> videoQb = DaoManager.getPublishVideoDao().queryBuilder();
									videoQb.where(PublishVideoEntityDao.Properties.Id.eq(list.get(i).getVideo()));
									videoQb.buildDelete().executeDeleteWithoutDetachingEntities();
									DaoManager.getPaiPublishDao().delete(list.get(i));
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					// Deletes the kind 0 draft record and the Forum_Publish row whose id is obj.
					case 1102:
						try {
							long id = (Long) message.obj;
							LocalDbHelper.deleteDraftRecord(0, Long.valueOf(id));
							QueryBuilder<Forum_PublishEntity> qb = DaoManager.getForumPublishDao().queryBuilder();
							qb.where(Forum_PublishEntityDao.Properties.Id.eq(Long.valueOf(id)));
							qb.buildDelete().executeDeleteWithoutDetachingEntities();
							Logger.d("UploadService", "Publish_Forum_Success===>>delete db data" + id);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					// Updates the kind 0 draft record for pid obj through updateDraftTypeByPid; no
					// toast or event follows.
					case 1103:
						try {
							long id = (Long) message.obj;
							LocalDbHelper.updateDraftTypeByPid(0, Long.valueOf(id));
							String text = "帖子" + id + "更改状态";
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					// The kind 1 counterpart of case 1103. It is sent on every Pai failure and is
					// followed by a PaiRefreshEvent.
					case 1104:
						try {
							long id = (Long) message.obj;
							LocalDbHelper.updateDraftTypeByPid(1, Long.valueOf(id));
							MyApplication.getBus().post(new PaiRefreshEvent());
							String text = "本地圈" + id + "更改状态";
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					default:
						break;
				}
				return false;
			}
		});
		new HashMap<>();
		new HashMap<>();
		new HashMap<>();
		paiImages = new HashMap<>();
	}

	/**
	 * Returns the LocalBinder so that an in-process client can reach the service and set a
	 * listener. Binding alone does not run onHandleIntent; only started intents do.
	 */
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		Logger.d(TAG, "onBind");
		return binder;
	}

	@Override
	public void onCreate() {
		// Builds the upload manager before super.onCreate. If the host resource or the
		// configuration throws, the error is only printed and uploadManager stays null.
		Logger.d(TAG, "onCreate");
		try {
			// Uploads go to the app server (R.string.host), which takes Qiniu's form upload at its root.
			String host = AppUtils.getStringResource(R.string.host);
			String upHost = host.replaceFirst("^https?://", "").replaceAll("/+$", "");
			// Qiniu's Configuration takes these timeouts in seconds: 30 to connect and 120 for a
			// response. FixedZone sends every upload to that single host instead of a region
			// lookup.
			configuration = new Configuration.Builder().connectTimeout(30) .responseTimeout(120)
					.zone(new FixedZone(new String[]{upHost})).useHttps(host.startsWith("https")).build();
			uploadManager = new UploadManager(configuration);
		} catch(Exception e) {
			e.printStackTrace();
		}
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// The current user's Pai drafts still in state 1 or 2 are set to 4, the value every Pai
		// failure path here saves. A draft interrupted mid-flow therefore ends in that same state.
		Logger.d(TAG, "upLoadService onDestroy");
		QueryBuilder<Pai_PublishEntity> qb = DaoManager.getPaiPublishDao().queryBuilder();
		qb.where(Pai_PublishEntityDao.Properties.Uid.eq(Integer.valueOf(UserSession.getInstance().getUserId())));
		qb.orderAsc(Pai_PublishEntityDao.Properties.Id);
		List<Pai_PublishEntity> paiPublishEntities = qb.list();
		if (paiPublishEntities != null) {
			for (Pai_PublishEntity paiPublishEntity : paiPublishEntities) {
				if (paiPublishEntity.getState() == 1
						|| paiPublishEntity.getState() == 2) {
					paiPublishEntity.setState(4);
					DaoManager.getPaiPublishDao().update(paiPublishEntity);
				}
			}
		}
		super.onDestroy();
	}

	@Override
	public void onHandleIntent(@Nullable Intent intent) {
		// IntentService calls this on its worker thread for one intent at a time. Most branches
		// only start an asynchronous token request, so their work continues in network callbacks
		// after this returns.
		Logger.d(TAG, "onHandleIntent");
		// Both defaults are -1. A missing "type" extra therefore reaches the default case and does
		// nothing.
		int type = -1;
		int mediaType = -1;
		// With a null intent, the inner catch leaves type at -1, the read of "upload_entity_id"
		// then throws, and the outer catch resets the ids and sets type 0, which matches no case.
		try {
			try {
				int intentType = intent.getIntExtra("type", -1);
				mediaType = intent.getIntExtra("INIT_AVATAR", -1);
				// The recorded audio path comes from preferences, not from the intent, and is used
				// only by case 6.
				audioRecordPath = PreferenceStore.getInstance().getString("audio_record_path", "");
				intent.getStringExtra("QIUNIU_KEY");
				intent.getBooleanExtra("ISFROMJS", false);
				type = intentType;
			} catch(Exception e) {
				e.printStackTrace();
			}
			uploadEntityId = intent.getLongExtra("upload_entity_id", -1L);
			sendingIndex = intent.getIntExtra("publish_item_sending_index", 0); // 默认0
			optionId = intent.getIntExtra("option_id", 0);
			classifyImage = intent.getStringExtra("classify_image");
			fromType = intent.getStringExtra("from_type");
			editPublishFailed = intent.getBooleanExtra("editPublishFailedForum", false);
			uploadAfterCompress = intent.getBooleanExtra("upload_after_comp", false);
			latitude = intent.getDoubleExtra("latitude", 0.0);
			longitude = intent.getDoubleExtra("longitude", 0.0);
			postId = intent.getLongExtra("postid", -1L);
			// Both casts are unchecked here. A wrong Serializable type throws ClassCastException,
			// which the outer catch turns into type 0.
			commitResult = (CommitResultEntity) intent.getSerializableExtra("field_value");
			companyParams = (ArrayList<CommonAttachEntity>) intent.getSerializableExtra("company_params");
		} catch(Exception e) {
			e.printStackTrace();
			uploadEntityId = -1L;
			sendingIndex = 0;
			type = 0;
		}
		switch(type) {
			// Pai publish: a non-empty video path takes priority, then a non-empty image list;
			// otherwise the draft is published as text only.
			case 3: {
				String filePath;
				try {
					sendingIndex = intent.getIntExtra("publish_item_sending_index", 0); // 默认0
					filePath = intent.getStringExtra("upload_video_path");
				} catch (Exception e) {
					e.printStackTrace();
					sendingIndex = 0;
					filePath = "";
				}
				try {
					//根据id检索数据表，把图片和视频全部拿出来
					QueryBuilder<Pai_PublishEntity> qb = DaoManager.getPaiPublishDao().queryBuilder();
					qb.where(Pai_PublishEntityDao.Properties.Id.eq(Long.valueOf(uploadEntityId)));
					// unique returns null when no row has this id, for example -1. Without a video
					// path, the getImagePath call below then throws into the catch, which only
					// prints.
					Pai_PublishEntity paipublishEntityItem = qb.unique();
					if (!TextUtils.isEmpty(filePath)) {
						Logger.i("uploadItemDBId:" + uploadEntityId);
						// 视频
						if (!uploadAfterCompress) {
							// false uploads the given file directly; true transcodes it first, and
							// compressVideo uploads the output file on success.
							uploadPublishVideo(paipublishEntityItem, uploadEntityId, filePath, sendingIndex);
						} else {
							compressVideo(paipublishEntityItem, uploadEntityId, filePath, sendingIndex);
						}
						break;
					}
					// Both operands of & are evaluated, so a null image list throws here and lands
					// in the catch. Only a non-empty list reaches uploadPaiImages.
					if ((paipublishEntityItem.getImagePath() == null ? false
							: true)
							& (paipublishEntityItem.getImagePath().size() == 0 ? false
							: true)) {
						//图片
						uploadPaiImages(paipublishEntityItem, uploadEntityId, sendingIndex);
						break;
					}
					//纯文字
					paipublishEntityItem.setState(3);
					// State 3 is set only on the in-memory entity and is not saved. The 15 means
					// message 1101 deletes the row 15 s after success, versus 3 s on the image
					// path.
					publishPai(paipublishEntityItem, "", uploadEntityId, sendingIndex, new JSONArray(), 15);
				} catch(Exception e) {
					e.printStackTrace();
				}
				break;
			}
			case 4:
				try {
					// An INIT_AVATAR extra of 8 selects the application's initial avatar path; any
					// other value uses the default avatar path. An empty result posts the failure
					// NameHolder without uploading.
					if(mediaType == 8) {
						localAvatarPath = MyApplication.getInit_avatar_path();
					} else{
						localAvatarPath = AppConstants.DEFAULT_AVATAR_PATH;
					}
					Logger.d("UploadService", "localAvatarFilePath===>"+ localAvatarPath);
					if (StringUtils.isEmpty(localAvatarPath)) {
						MyApplication.getBus().post(new NameHolder("上传头像失败"));
						break;
					}
					uploadAvatar(localAvatarPath);
				} catch(Exception e) {
					e.printStackTrace();
					MyApplication.getBus().post(new NameHolder("上传头像失败"));
				}
				break;
			case 5:
				// If starting the selected-media upload throws, ProfileInfo type 19 is posted, the
				// same type the token and per-file failure callbacks post.
				try{
					uploadSelectedImages();
				}catch(Exception e){
					ProfileInfo info = new ProfileInfo();
					info.setType(19);
					MyApplication.getBus().post(info);
				}
				break;
			case 6:
				try {
					// Uploads the preference path read above. An empty path still requests a
					// token, and the upload itself then fails silently.
					uploadAudio(audioRecordPath);
				} catch(Exception e) {
					e.printStackTrace();
				}
				break;
			case 7:
				try {
					// Concatenating with "" turns a null sync path into the text "null", which
					// passes the emptiness check.
					String uploadImg = "" + MyApplication.getSync_avatar_path();
					if(!StringUtils.isEmpty(uploadImg)) {
						uploadAvatar(uploadImg);
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
				break;
			case 9:
				try {
					uploadForumImagesAndPublish();
				} catch(Exception e) {
					e.printStackTrace();
				}
				break;
			case 10:
				try {
					uploadClassifyImage();
				} catch(Exception e) {
					e.printStackTrace();
				}
				break;
			case 11:
				try {
					uploadForumImages();
				} catch(Exception e) {
					e.printStackTrace();
				}
				break;
			case 15:
				// Group creation: a cover that is already an http(s) URL is sent straight to
				// createGroupAgain, while a local cover is first uploaded through
				// AvatarUploadCallback. A missing name, cover or desc only logs.
				try {
					int gid = intent.getIntExtra("gid", 0);
					String name = intent.getStringExtra("name");
					String cover = intent.getStringExtra("cover");
					String desc = intent.getStringExtra("desc");
					if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cover) || TextUtils.isEmpty(desc)) {
						Logger.d("UploadService", "上传群头像失败，name=" + name + ",cover=" + cover + ",desc=" + desc);
						return;
					}
					if (cover.startsWith("http://") || cover.startsWith("https://")) {
						createGroupAgain(gid, name, cover, desc);
					} else {
						uploadGroupAvatar(gid, name, cover, desc);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 16:
				// The modify-group variant of case 15: a remote cover goes straight to
				// modifyGroup, and a local one is uploaded through AvatarRetryUploadCallback.
				try {
					int gid = intent.getIntExtra("gid", 0);
					String name = intent.getStringExtra("name");
					String cover = intent.getStringExtra("cover");
					String desc = intent.getStringExtra("desc");
					if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cover) || TextUtils.isEmpty(desc)) {
						Logger.d("UploadService", "上传群头像失败，name=" + name + ",cover=" + cover + ",desc=" + desc);
						return;
					}
					if (cover.startsWith("http://") || cover.startsWith("https://")) {
						modifyGroup(gid, name, cover, desc);
					} else {
						uploadGroupAvatarRetry(gid, name, cover, desc);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 17:
				// Delegates to UploadHelper with this service and no listener; nothing else in
				// this class is involved.
				UploadHelper.uploadFromIntent(this, intent, null);
				break;
			//上传多个图片和视频
			case 18:
				// An exception while scanning fields, for example a null commitResult, posts
				// image_upload_fail so the caller stops waiting.
				try {
					uploadClassifyImages();
				} catch(Exception e) {
					e.printStackTrace();
					PostDraft postDraft = new PostDraft();
					postDraft.setImageUrl("image_upload_fail");
					MyApplication.getBus().post(postDraft);
				}
				break;
			case 19:
				try {
					// Fetches one token and uploads every entry of companyParams, posting the
					// collected attaches when all finish.
					uploadCommonAttaches();
				} catch(Exception e) {
					e.printStackTrace();
				}
				break;
			case 20:
				// Delegates selected-image uploads to UploadHelper with no listener; case 5 is the
				// in-class version of this flow.
				UploadHelper.uploadSelectedImages(this, intent, null);
				break;
			default:
				break;
		}
	}

	/**
	 * Defers to IntentService, which queues the intent for onHandleIntent. Its default return does
	 * not redeliver the intent if the process is killed.
	 */
	@Override
	public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
		Logger.d(TAG, "onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * The default result false means onRebind is not called when clients bind again.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		Logger.d(TAG, "upLoadService onUnbind");
		return super.onUnbind(intent);
	}

	/**
	 * 发布论坛信息
	 */
	public final void publishForum() {
		// Posts a new thread from the draft row for postId using the content field, so the upload
		// step must set content and atUids first. Success cleans up the draft data and posts
		// PostUpdatedEvent; a failure re-marks the draft and shows the draft-box dialog.
		final Forum_PublishEntity forum;
		QueryBuilder<Forum_PublishEntity> qb = DaoManager.getForumPublishDao().queryBuilder();
		qb.where(Forum_PublishEntityDao.Properties.Id.eq(postId));
		forum = qb.unique();
		// A missing draft row ends the flow with only a log line, so no failure event or dialog
		// reaches the caller.
		if (forum == null) {
			Logger.d("forum_publish", "Forum_PublishEntity bean select from db is null");
			return;
		}
		// cid links the draft to its img-text rows. An empty cid maps to 0, and a non-numeric one
		// throws NumberFormatException out of this method.
		final Long draftId = StringUtils.isEmpty(forum.getCid()) ? 0L : Long.valueOf(forum.getCid());
		final String fid = String.valueOf(forum.getFid());
		final String title = forum.getForumTitle();
		final int anonymous =  forum.getAnonymous();
		classifyJson = PreferenceStore.getInstance().getString("classify_list_json", "");

		// The device black box string is sent with the thread as "black_box".
		String blackBox = DeviceIdProvider.getBlackBox(getApplicationContext());
		Map<String, Object> params = new HashMap<>();
		params.put("fid", fid);
		params.put("title", title);
		params.put("content", content);
		params.put("typeid", forum.getTypeid());
		params.put("sortid", forum.getSortid());
		params.put("typeoption", classifyJson);
		params.put("typeexpiration", classifyJson);
		// These are the intent's coordinates, 0.0 when absent, sent as text such as "0.0", not the
		// draft's own location.
		params.put("lat", String.valueOf(latitude));
		params.put("lng", String.valueOf(longitude));
		params.put("mac", DeviceInfo.getDeviceMac());
		params.put("device", DeviceInfo.getDeviceModel());
		params.put("net", MyApplication.getNetworkName());
		params.put("product_code", "430");
		params.put("at_uid", atUids);
		params.put("black_box", blackBox);
		params.put("anonymous",anonymous);

		ApiClient.create(ForumApi.class)
                .postNewThread(params)
                .enqueue(new QfCallback<BaseEntity<ResultPublishForumEntity.ResultForumEntity>>() {
					@Override
					public void onSuc(BaseEntity<ResultPublishForumEntity.ResultForumEntity> entity) {
						// Records the analytics event first. It parses content again to count the
						// first block's pictures and read its video length.
						saveForumUmengEvent(entity.getData().getTid(), forum, content);
						//删除跟帖key值和图片的数据
						List<AddImgTextEntity> addImgTextEntities = LocalDbHelper.getImgTextsByDraftId(draftId);
						if (addImgTextEntities != null && addImgTextEntities.size() > 0) {
							for (int i = 0; i < addImgTextEntities.size(); i++) {
								LocalDbHelper.deleteForumQiNiuKey(addImgTextEntities.get(i).getId());
							}
						}
						PostUpdatedEvent postUpdatedEvent=new PostUpdatedEvent(entity.getData().getTid() + "", sendingIndex);
						Logger.d("onResponse","发布帖子成功");
						postUpdatedEvent.setFid(fid);
						postUpdatedEvent.setTitle(title);
						MyApplication.getBus().post(postUpdatedEvent);
						// Deletes the publish row, the img-text rows, the draft with its images
						// and the sort-type rows for this fid and post, then empties the
						// "classify_json" preference and the application's image list.
						LocalDbHelper.deleteForumPublish(postId);
						LocalDbHelper.deleteImgTextByDraftId(draftId);
						LocalDbHelper.deleteDraftAndImages(draftId);
						LocalDbHelper.deleteTypesByFidPid(fid, String.valueOf(postId));
						PreferenceStore.getInstance().put("classify_json", "");
						MyApplication.getAllImageList().clear();

						for (int i = 0; i < videoCompressPaths.size(); i++) {
							FileUtils.deleteFile(videoCompressPaths.get(i).replace("file://", ""));
						}
						// Non-empty tips from the server are shown through message 2104 on the
						// Handler.
						if (entity.getData() != null && !StringUtils.isEmpty(entity.getData().getTips())) {
							Message message = new Message();
							message.what = 2104;
							message.obj = entity.getData().getTips();
							handler.sendMessage(message);
						}

						AppContext.getTopActivity();

						showRedPacketHint();
					}

					@Override
					public void onFail(Call<BaseEntity<ResultPublishForumEntity.ResultForumEntity>> call, Throwable t, int errorType) {
						// Network failure: message 9 opens the draft-box dialog, the draft is
						// updated by pid with kind 0, and CounterEvent reports sendingIndex.
						Message message = new Message();
						message.what = 9;
						handler.sendMessage(message);
						LocalDbHelper.updateDraftTypeByPid(0, draftId);
						MyApplication.getBus().post(new CounterEvent(sendingIndex));
					}

					@Override
					public void onOtherRet(BaseEntity<ResultPublishForumEntity.ResultForumEntity> entity, int errorType) {
						// Unlike onFail, this updates the draft by id, queues message 14 one
						// second later and opens the fail dialog with the server text on a new
						// line.
						LocalDbHelper.updateDraftTypeById(0, draftId);
						Message message = new Message();
						message.what = 14;
						message.obj = entity.getText();
						handler.sendMessageDelayed(message, 1 * 1000);
						AppUtils.showSendFailDialog("\n" + entity.getText());
                    }

                    @Override
                    public void onAfter() {

                    }
                });
	}

	/**
	 * Returns the integer between "width/" and "/height", e.g. ".../p.jpg/width/640/height/480"
	 * gives 640. A missing marker or non-numeric text throws.
	 */
	public static int parseWidth(String furl) {
		String value = furl.substring(furl.indexOf("width/") + "width/".length(), furl.indexOf("/height"));
		return Integer.parseInt(value);
	}

	/**
	 * Takes everything after "height/" to the end, so the same URL gives 480. Any trailing path or
	 * query makes parseInt throw.
	 */
	public static int parseHeight(String furl) {
		String value = furl.substring(furl.indexOf("height/") + "height/".length(), furl.length());
		return Integer.parseInt(value);
	}

	/**
	 * 上传选中的图片或视频
	 */
	public final void uploadSelectedImages() {
		ApiClient.create(SiteToolApi.class)
				.fetchUploadToken(UploadHelper.defaultMode,String.valueOf(UploadHelper.imageMode))
				.enqueue(new QfCallback<BaseEntity<UploadTokenEntity.Data>>() {
					@Override
					public void onFail(Call<BaseEntity<UploadTokenEntity.Data>> call, Throwable t, int errorType) {
						// Both token failure branches post ProfileInfo type 19, the same as a
						// per-file failure.
						ProfileInfo info = new ProfileInfo();
						info.setType(19);
						MyApplication.getBus().post(info);
					}

					@Override
					public void onOtherRet(BaseEntity<UploadTokenEntity.Data> entity, int errorType) {
						ProfileInfo info = new ProfileInfo();
						info.setType(19);
						MyApplication.getBus().post(info);
					}

					@Override
					public void onSuc(BaseEntity<UploadTokenEntity.Data> entity) {
						if (entity != null) {
							try {
								String uploadToken = "" + entity.getData().getUpload_token();
								for (int i = 0; i < MyApplication.getmSeletedImg().size(); i++) {
									// A new SimpleDateFormat per item keeps the formatter
									// unshared. Keys follow the pattern
									// yyyyMMdd_<uid>_<millis><ext>.
									SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
									String s = MyApplication.getmSeletedImg().get(i);
									String nowDateStr = format.format(new Date());
									File file = null;
									String zipFilePath;
									String filename;
									if (s.endsWith(".mp4")) {
										filename = nowDateStr + "_" + UserSession.getInstance().getUserId() + "_" + System.currentTimeMillis() + ".mp4";
										if (s.startsWith("file://")) {
											zipFilePath = s.replace("file://", "");
										} else {
											zipFilePath = s;
										}
										file = new File(zipFilePath);
										// A missing video file is only logged; put is still called
										// with that file.
										if (!file.exists()) {
											Logger.d("文件不存在");
										}else{
											Logger.d("文件存在");
										}
									} else {
										filename = s.endsWith(".gif")
												? nowDateStr + "_" + UserSession.getInstance().getUserId() + "_" + System.currentTimeMillis() + ".gif"
												: nowDateStr + "_" + UserSession.getInstance().getUserId() + "_" + System.currentTimeMillis() + ImageScaler.getExtension(s);
										try {
											// Scales into the image cache at the forum compress
											// rate. If scaling fails, zipFilePath is null, new
											// File(null) throws, file stays null, and put still
											// runs.
											zipFilePath = ImageScaler.scaleImage(s, AppConstants.IMAGE_CACHE_DIR, ImageScaler.parseScale(AppSettingsManager.getInstance().getForumCompressRate()), 0);
										} catch(Exception e) {
											e.printStackTrace();
											zipFilePath = null;
										}
										try {
											file = new File(zipFilePath);
										} catch(Exception e) {
											e.printStackTrace();
										}
									}
									// Holds the generated key, the scaled path to delete
									// afterwards and the original path reported as the local URL.
									PhotoUploadCallback photoUploadCallback = new PhotoUploadCallback(filename, zipFilePath, s);
									uploadManager.put(file, filename, uploadToken, photoUploadCallback, null);
								}
							} catch(Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onAfter() {

					}
				});
	}

	/**
	 * 上传附件图片
	 */
	public final void uploadCommonAttaches() {
		// Null or empty companyParams ends here with no request and no event. Otherwise every
		// AttachUploadCallback gets the same total, so only the last success posts.
		if (companyParams != null && companyParams.size() != 0) {
			ApiClient.create(SiteToolApi.class)
					.fetchUploadToken(UploadHelper.defaultMode, String.valueOf(UploadHelper.imageMode))
					.enqueue(new QfCallback<BaseEntity<UploadTokenEntity.Data>>() {
						@Override
						public void onFail(Call<BaseEntity<UploadTokenEntity.Data>> call, Throwable t, int errorType) {
							PostDraft postDraft = new PostDraft();
							postDraft.setImageUrl("qiniu_image_fail");
							MyApplication.getBus().post(postDraft);
						}

						@Override
						public void onOtherRet(BaseEntity<UploadTokenEntity.Data> entity, int errorType) {
							PostDraft postDraft = new PostDraft();
							postDraft.setImageUrl("qiniu_image_fail");
							MyApplication.getBus().post(postDraft);
						}

						@Override
						public void onSuc(BaseEntity<UploadTokenEntity.Data> entity) {
							// Cleared before the ret check, so attaches from an earlier run never
							// count toward this run's total.
							attachList.clear();
							if (entity != null) {
								try {
									// A nonzero ret ends the flow silently; no failure event is
									// posted.
									if (entity.getRet() == 0) {
										String uploadToken = "" + entity.getData().getUpload_token();
										for (int i = 0; i < companyParams.size(); i++) {
											SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
											String s = companyParams.get(i).getUrl();
											String nowDateStr = format.format(new Date());
											String filename = s.endsWith(".gif")
													? nowDateStr + "_" + UserSession.getInstance().getUserId() + "_" + System.currentTimeMillis() + ".gif" : nowDateStr + "_" + UserSession.getInstance().getUserId() + "_" + System.currentTimeMillis() + ImageScaler.getExtension(s);
											String zipFilePath;
											try {
												zipFilePath = ImageScaler.scaleImage(s, AppConstants.IMAGE_CACHE_DIR, ImageScaler.parseScale(AppSettingsManager.getInstance().getForumCompressRate()), 0);
											} catch(Exception e) {
												e.printStackTrace();
												zipFilePath = null;
											}
											File file;
											try {
												file = new File(zipFilePath);
											} catch(Exception e) {
												e.printStackTrace();
												file = null;
											}
											AttachUploadCallback myUploadCallback = new AttachUploadCallback(filename, zipFilePath, companyParams.size());
											// The original picture path is set after construction
											// and stored as origin_url on the uploaded attach.
											myUploadCallback.origin = s;
											uploadManager.put(file, filename, uploadToken, myUploadCallback, null);
										}
									}
								} catch(Exception e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						public void onAfter() {

						}
					});
		}
	}

	/**
	 * 上传论坛发帖图片或视频
	 */
	public final void uploadForumImages() {
		// Uploads every media item of every block in the application's forum list, tagging each
		// with its block index. ForumImageCallback posts each key separately, and this flow never
		// publishes a thread.
		ApiClient.create(SiteToolApi.class)
				.fetchUploadToken(UploadHelper.defaultMode, String.valueOf(UploadHelper.imageMode))
				.enqueue(new QfCallback<BaseEntity<UploadTokenEntity.Data>>() {
					@Override
					public void onFail(Call<BaseEntity<UploadTokenEntity.Data>> call, Throwable t, int errorType) {
						PostDraft postDraft = new PostDraft();
						postDraft.setImageUrl("qiniu_image_fail");
						MyApplication.getBus().post(postDraft);
					}

					@Override
					public void onOtherRet(BaseEntity<UploadTokenEntity.Data> entity, int errorType) {
						PostDraft postDraft = new PostDraft();
						postDraft.setImageUrl("qiniu_image_fail");
						MyApplication.getBus().post(postDraft);
					}

					@Override
					public void onSuc(BaseEntity<UploadTokenEntity.Data> entity) {
						if (entity != null && entity.getRet() == 0) {
							String uploadToken = "" + entity.getData().getUpload_token();
							for (int i = 0; i < MyApplication.getForumPTList().size(); i++) {
								List<ForumQiNiuKeyEntity> keys = MyApplication.getForumPTList().get(i).getImagePath();
								if (keys != null && keys.size() > 0) {
									for (int j = 0; j < keys.size(); j++) {
										SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
										String s = keys.get(j).getUrl();
										int width = keys.get(j).getWidth();
										int height = keys.get(j).getHeight();
										String nowDateStr = format.format(new Date());
										String filename;
										File file;
										if (s.endsWith(".mp4")) {
											filename = nowDateStr + "_" + UserSession.getInstance().getUserId() + "_" + System.currentTimeMillis() + ".mp4";
											if (s.startsWith("file://")) {
												s = s.replace("file://", "");
											}
											file = new File(s);
											if (!file.exists()) {
												Logger.d("文件不存在");
											} else {
												Logger.d("文件存在");
											}
										} else {
											filename = s.endsWith(".gif")
													? nowDateStr + "_" + UserSession.getInstance().getUserId() + "_" + System.currentTimeMillis() + ".gif"
													: nowDateStr + "_" + UserSession.getInstance().getUserId() + "_" + System.currentTimeMillis() + ImageScaler.getExtension(s);
											String zipFilePath;
											try {
												zipFilePath = ImageScaler.scaleImage(s, AppConstants.IMAGE_CACHE_DIR, ImageScaler.parseScale(AppSettingsManager.getInstance().getForumCompressRate()), 0);
											} catch(Exception e) {
												e.printStackTrace();
												zipFilePath = null;
											}
											try {
												file = new File(zipFilePath);
											} catch(Exception e) {
												e.printStackTrace();
												file = null;
											}
										}
										if (file == null || !file.exists()) {
											Logger.d("文件不存在");
										} else {
											Logger.d("文件存在");
											// 视频文件复制一份后再上传
											String name = file.getName();
											// When the copy succeeds, the new <millis>.mp4 beside
											// the original is uploaded; when it fails, the
											// original file is uploaded.
											boolean videoFile = MediaTypes.VIDEO.match(name);
											if (videoFile) {
												String destFile = file.getParent() + "/"
														+ System.currentTimeMillis() + ".mp4";
												boolean copyFile = FileUtils.copyFile(s, destFile);
												if (copyFile) {
													file = new File(destFile);
												}
											}
										}
										// Width and height from the draft are passed so that
										// videos, whose upload response is not read for size,
										// still report dimensions.
										ForumImageCallback myUploadCallback = new ForumImageCallback(filename, s, i, width, height);
										uploadManager.put(file, filename, uploadToken, myUploadCallback, null);
									}
								}
							}
						}
					}

					@Override
					public void onAfter() {

					}
				});
	}

	/**
	 * 上传论坛发帖图片或视频，全部完成后发帖
	 */
	public final void uploadForumImagesAndPublish() {

		// Fetches a token, gathers the blocks, fills atUids and counts all media, then uploads
		// each item with a ForumImageIndexCallback holding that total. The callback that brings
		// forumImageKeys to the total builds content and calls publishForum; with no media, the
		// thread is published right away.
		ApiClient.create(SiteToolApi.class)
				.fetchUploadToken(UploadHelper.defaultMode, String.valueOf(UploadHelper.imageMode))
				.enqueue(new QfCallback<BaseEntity<UploadTokenEntity.Data>>() {
					@Override
					public void onFail(Call<BaseEntity<UploadTokenEntity.Data>> call, Throwable t, int errorType) {
						// A token failure posts qiniu_image_fail, then, if the draft exists,
						// follows publishForum's network-failure steps: message 9, a draft update
						// by pid, and CounterEvent.
						PostDraft postDraft = new PostDraft();
						postDraft.setImageUrl("qiniu_image_fail");
						MyApplication.getBus().post(postDraft);
						QueryBuilder<Forum_PublishEntity> qb = DaoManager.getForumPublishDao().queryBuilder();
						qb.where(Forum_PublishEntityDao.Properties.Id.eq(postId));
						Forum_PublishEntity forum = qb.unique();
						if (forum == null) {
							Logger.d("forum_publish", "Forum_PublishEntity bean select from db is null");
							return;
						}
						final Long draftId = StringUtils.isEmpty(forum.getCid()) ? 0L : Long.valueOf(forum.getCid());
						Message message = new Message();
						message.what = 9;
						handler.sendMessage(message);
						LocalDbHelper.updateDraftTypeByPid(0, draftId);
						MyApplication.getBus().post(new CounterEvent(sendingIndex));
					}

					@Override
					public void onOtherRet(BaseEntity<UploadTokenEntity.Data> entity, int errorType) {
						PostDraft postDraft = new PostDraft();
						postDraft.setImageUrl("qiniu_image_fail");
						MyApplication.getBus().post(postDraft);
						QueryBuilder<Forum_PublishEntity> qb = DaoManager.getForumPublishDao().queryBuilder();
						qb.where(Forum_PublishEntityDao.Properties.Id.eq(postId));
						Forum_PublishEntity forum = qb.unique();
						if (forum == null) {
							Logger.d("forum_publish", "Forum_PublishEntity bean select from db is null");
							return;
						}
						final Long draftId = StringUtils.isEmpty(forum.getCid()) ? 0L : Long.valueOf(forum.getCid());
						Message message = new Message();
						message.what = 9;
						handler.sendMessage(message);
						LocalDbHelper.updateDraftTypeByPid(0, draftId);
						MyApplication.getBus().post(new CounterEvent(sendingIndex));
					}

					@Override
					public void onSuc(BaseEntity<UploadTokenEntity.Data> entity) {
						// Cleared before counting, so keys left from an earlier run cannot
						// complete this run's total early.
						forumImageKeys.clear();
						if (entity != null) {
							try {
								if (entity.getRet() == 0) {
									String uploadToken = "" + entity.getData().getUpload_token();

									if (editPublishFailed) {
										QueryBuilder<Forum_PublishEntity> qb = DaoManager.getForumPublishDao().queryBuilder();
										qb.where(Forum_PublishEntityDao.Properties.Id.eq(postId));
										Forum_PublishEntity forum = qb.unique();
										if (forum != null) {
											// Each failed img-text row gets its stored upload keys
											// attached, and the in-memory block list is replaced
											// by these rows, so the retry uploads the saved media.
											List<AddImgTextEntity> imgTexts = LocalDbHelper.getFailedImgTexts(forum.getId());
											if (imgTexts != null && imgTexts.size() > 0) {
												for (int i = 0; i < imgTexts.size(); i++) {
													AddImgTextEntity imgText = imgTexts.get(i);
													imgText.setImagePath(LocalDbHelper.getForumQiNiuKeys(imgText.getId()));
												}
											}
											MyApplication.getForumPTList().clear();
											MyApplication.getForumPTList().addAll(imgTexts);
										}
									}

									int size = MyApplication.getForumPTList().size();
									List<String> userIds = new ArrayList<String>();
									int totalImage = 0;
									// Sums media over all blocks: blocks holding 2, 0 and 3 items
									// give totalImage 5, so publishing waits for the fifth
									// successful key.
									for (int i = 0; i < size; i++) {
										List<ForumQiNiuKeyEntity> keys = MyApplication.getForumPTList().get(i).getImagePath();
										if (keys != null && keys.size() > 0) {
											totalImage += keys.size();
										}
										userIds.addAll(TextLinkifier.parseAtUserIds(MyApplication.getForumPTList().get(i).getAtContent()));
									}
									// Each mention id is parsed with Integer.valueOf; a
									// non-numeric id throws and the outer catch ends the flow
									// before any upload.
									atUids = new int[userIds.size()];
									if (userIds.size() > 0) {
										for (int i = 0;i < userIds.size(); i ++) {
											atUids[i] = Integer.valueOf(userIds.get(i));
										}
									}
									for (int i = 0; i < size; i++) {
										List<ForumQiNiuKeyEntity> keys = MyApplication.getForumPTList().get(i).getImagePath();
										if (keys != null && keys.size() > 0) {
											for (int j = 0; j < keys.size(); j++) {

												SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
												String s = keys.get(j).getUrl();
												String nowDateStr = format.format(new Date());
												int width = keys.get(j).getWidth();
												int height = keys.get(j).getHeight();
												String filename;
												File file;
												String zipFilePath;
												if (s.endsWith(".mp4")) {
													// A path ending in comp.mp4 is a compressed copy; it
													// is remembered so that publishForum's success
													// branch deletes it.
													if (s.endsWith("comp.mp4")) {
														videoCompressPaths.add(s);
													}
													filename = nowDateStr + "_" + UserSession.getInstance().getUserId() + "_" + System.currentTimeMillis() + ".mp4";

													if (s.startsWith("file://")) {
														s = s.replace("file://", "");
													}
													file = new File(s);
													// Videos are not scaled, so the callback gets no
													// local path to delete for them.
													zipFilePath = null;
												} else {
													filename = s.endsWith(".gif")
															? nowDateStr + "_" + UserSession.getInstance().getUserId() + "_" + System.currentTimeMillis() + ".gif"
															: nowDateStr + "_" + UserSession.getInstance().getUserId() + "_" + System.currentTimeMillis() + ImageScaler.getExtension(s);
													try {
														zipFilePath = ImageScaler.scaleImage(s, AppConstants.IMAGE_CACHE_DIR, ImageScaler.parseScale(AppSettingsManager.getInstance().getForumCompressRate()), 0);
													} catch(Exception e) {
														e.printStackTrace();
														zipFilePath = null;
													}
													try {
														file = new File(zipFilePath);
													} catch(Exception e) {
														e.printStackTrace();
														file = null;
													}
												}

												if (file == null || !file.exists()) {
													Logger.d("文件不存在");
												} else {
													Logger.d("文件存在");
													String name = file.getName();
													boolean videoFile = MediaTypes.VIDEO.match(name);
													if (videoFile) {
														String destFile = file.getParent() + "/"
																+ System.currentTimeMillis() + ".mp4";
														boolean copyFile = FileUtils.copyFile(s, destFile);
														if (copyFile) {
															file = new File(destFile);
														}
													}
												}
												//缩略图的压缩图片路径  s为原图
												ForumImageIndexCallback myUploadCallback = new ForumImageIndexCallback(filename, zipFilePath, s, i, totalImage, width, height, j);
												uploadManager.put(file, filename, uploadToken, myUploadCallback, null);
											}
										}
									}

									// With no media, no callback can ever reach a total, so the
									// blocks are built and published here. forumImageKeys is empty
									// after the clear above, so no images are attached.
									if (totalImage == 0) {
										List<AddImgTextEntity> addImgTextEntityList = new ArrayList<AddImgTextEntity>();
										for (int i = 0; i < MyApplication.getForumPTList().size(); i++) {
											AddImgTextEntity addImgTextEntity = new AddImgTextEntity();
											String atContent = MyApplication.getForumPTList().get(i).getAtContent();
											// Text containing mentions is preferred over the plain
											// input, which keeps the mention markup in the
											// published content.
											if (!StringUtils.isEmpty(atContent)) {
												addImgTextEntity.setInputContent(atContent);
											} else {
												addImgTextEntity.setInputContent(MyApplication.getForumPTList().get(i).getInputContent());
											}

											addImgTextEntity.setPosition(i);
											addImgTextEntityList.add(addImgTextEntity);
										}

										for (int i = 0; i < forumImageKeys.size(); i++) {
											ForumQiNiuKeyEntity imageKey = forumImageKeys.get(i);
											for (int k = 0; k < addImgTextEntityList.size(); k++) {
												AddImgTextEntity textEntity = addImgTextEntityList.get(k);
												textEntity.setPosition(k);
												if (imageKey.getPosition() == k) {
													textEntity.addImage(imageKey);
												}
											}
										}

										content = JSON.toJSONString(addImgTextEntityList);

										publishForum();

									}
								}
							} catch(Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onAfter() {
						
					}
				});
	}

	/**
	 * Opens the draft-box dialog with the default text; the Pai token and image failure paths call
	 * it.
	 */
	public final void notifySendFailure(){
		showSendFailDialog("");
	}

	/**
	 * 显示红包引导框
	 */
	public final void showRedPacketHint(){
		// Shows the red-packet guide only while the "share_red_packet_hint" flag is false, pay is
		// switched on as 1, and a top activity exists. The flag is set once shown, so later
		// publishes skip it; without an activity, the next success tries again.
		if(!PreferenceStore.getInstance().getBoolean("share_red_packet_hint",false) && AppSettingsManager.getInstance().getOpenPay() == 1){
			final Activity activity = AppContext.getTopActivity();
			if (activity != null) {
				final ThreeItemDialog dialog = new ThreeItemDialog(activity);
				dialog.showDialog("设置分享红包","在发布的内容中，设置红包促进内容分享","查看详情","我知道了");
				dialog.getItemOneView().getPaint().setFakeBoldText(true);
				dialog.setItemOneListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The detail button opens the explanation page under the configured host
						// in a new task.
						ActivityLauncher.openUrlInNewTask(activity,AppUtils.getStringResource(R.string.host)+"html/package_explain.php",null);
						dialog.dismiss();
					}
				});
				dialog.setItemTwoListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				PreferenceStore.getInstance().put("share_red_packet_hint",true);
			}

		}
	}

	/**
	 * 上传视频时压缩
	 */
	public final void compressVideo(final Pai_PublishEntity paipublishEntityItem, final long uploadItemDBId, final String filePath, final int sendingIndex) {
		// Transcodes into VIDEO_DIR at a size and bitrate chosen by VideoFileUtils, then uploads
		// the output. Cancel, failure or any exception saves state 4 and sends message 3 after one
		// second.
		try {
			if (compressListener != null) {
				compressListener.onVideoCompressStart(paipublishEntityItem.getId());
			}
			new File(getApplicationInfo().dataDir);
			File appDir = new File(AppConstants.VIDEO_DIR);
			if (!appDir.exists()) {
				appDir.mkdirs();
			}
			VideoFileUtils.getVideoDuration(filePath);
			// Each run writes a new crop_comp<millis>.mp4, so consecutive compressions never
			// overwrite each other.
			final String outputFile = AppConstants.VIDEO_DIR + "crop_comp" + System.currentTimeMillis() + ".mp4";
			VideoFileUtils.extractVideoFrame(filePath);
			// 视频转码
			PLShortVideoTranscoder shortVideoTranscoder = new PLShortVideoTranscoder(getApplicationContext(), filePath, outputFile);
			PLMediaFile plMediaFile = new PLMediaFile(filePath);
			// The source dimensions and bitrate are read with PLMediaFile and reduced through
			// VideoFileUtils before transcoding.
			Pair<Integer, Integer> scaleWH = VideoFileUtils.computeScaledSize(plMediaFile.getVideoWidth(), plMediaFile.getVideoHeight());
			int bitrate = VideoFileUtils.clampBitrate(plMediaFile.getVideoBitrate());
			Logger.i("targetWidth--->" + scaleWH.first + "targetHeight--->" + scaleWH.second + "targetBitrate" + bitrate);

			// transcode returns at once; the results arrive later through this listener.
			shortVideoTranscoder.transcode(scaleWH.first, scaleWH.second, bitrate, new PLVideoSaveListener() {

				@Override
				public void onProgressUpdate(float v) {
					Logger.i("视频发布progress--->" + v);
					if (compressListener != null) {
						compressListener.onVideoCompressProgress(paipublishEntityItem.getId(),v);
					}
				}

				@Override
				public void onSaveVideoSuccess(String s) {
					AppUtils.createNoMediaFile(AppConstants.VIDEO_DIR);
					//压缩完成
					if (compressListener != null) {
						compressListener.onVideoCompressFinish(paipublishEntityItem.getId());
					}
					// The draft's video entity is pointed at the output file and saved with state
					// 2 before uploading; onDestroy turns a row left in state 2 into 4.
					paipublishEntityItem.getPublishVideoEntity().setUrl(outputFile);
					paipublishEntityItem.setState(2);
					DaoManager.getPaiPublishDao().update(paipublishEntityItem);

					uploadPublishVideo(paipublishEntityItem, uploadItemDBId, outputFile, sendingIndex);
					if (compressListener != null) {
						// The start event follows the upload call and carries the output file's
						// size in FileSizeUtil unit 2.
						compressListener.onVideoUploadStart(paipublishEntityItem.getId(),FileSizeUtil.getSizeInUnit(outputFile,2));
					}
				}

				@Override
				public void onSaveVideoCanceled() {
					// Cancellation is treated exactly like a failure: state 4 is saved and message
					// 3 is sent one second later.
					paipublishEntityItem.setState(4);
					DaoManager.getPaiPublishDao().update(paipublishEntityItem);
					Message compressCancel = new Message();
					compressCancel.what = 3;
					compressCancel.arg1 = sendingIndex;
					compressCancel.obj = "压缩失败";
					handler.sendMessageDelayed(compressCancel, 1 * 1000);
				}

				@Override
				public void onSaveVideoFailed(int state) {
					paipublishEntityItem.setState(4);
					DaoManager.getPaiPublishDao().update(paipublishEntityItem);
					Message compressFail = new Message();
					compressFail.what = 3;
					compressFail.arg1 = sendingIndex;
					compressFail.obj = "压缩失败";
					String msg = "视频压缩失败,code--->"+state;
					handler.sendMessageDelayed(compressFail, 1 * 1000);
				}
			});
		} catch (Exception e) {
			//异常压缩失败
			paipublishEntityItem.setState(4);
			// Covers exceptions thrown before transcoding starts, for example while reading the
			// source with PLMediaFile.
			DaoManager.getPaiPublishDao().update(paipublishEntityItem);
			Message compressFailException = new Message();
			compressFailException.what = 3;
			compressFailException.arg1 = sendingIndex;
			compressFailException.obj = "压缩失败";
			handler.sendMessageDelayed(compressFailException, 1 * 1000);
			e.printStackTrace();
		}
	}

	/**
	 * Prefixes a given reason before a full-width comma, so "Timeout" becomes "Timeout，" plus the
	 * default text. The dialog runs on the top activity's UI thread; with no activity, nothing is
	 * shown.
	 */
	public final void showSendFailDialog(final String text) {
		Activity activity = AppContext.getTopActivity();
		String normalText = TextUtils.isEmpty(text)
				? "内容发送失败,您可前往草稿箱查看"
				: text + "，内容发送失败,您可前往草稿箱查看";
		if(activity != null){
			activity.runOnUiThread(new DraftDialogTask(this,activity,normalText));
		}
	}

	/**
	 * 上传头像到七牛
	 */
	public final void uploadAvatar(final String localPath) {
		// onFail does nothing and onOtherRet deletes the local file. On success, the file is
		// uploaded under a yyyyMMdd_<uid>_<millis> key, and AvatarSimpleCallback posts the result.
		ApiClient.create(SiteToolApi.class)
				.fetchUploadToken(UploadHelper.defaultMode,String.valueOf(UploadHelper.imageMode))
				.enqueue(new QfCallback<BaseEntity<UploadTokenEntity.Data>>() {
					@Override
					public void onOtherRet(BaseEntity<UploadTokenEntity.Data> entity, int errorType) {
						deleteLocalFile(localPath);
					}

					@Override
					public void onSuc(BaseEntity<UploadTokenEntity.Data> entity) {
						Logger.d("" + TAG, "request qiniu bucket response===>" + entity.getText());
						if (entity != null) {
							String uploadToken = "" + entity.getData().getUpload_token();
							Logger.d("localAvatarPath", "localAvatarPath==>" + localPath);
							SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
							String nowDateStr = format.format(new Date());
							// GIFs keep a .gif key; other files take the extension ImageScaler
							// reports for the local path.
							String remoteAvatar = localPath.endsWith(".gif") ? nowDateStr + "_" + UserSession.getInstance().getUserId() + "_" + System.currentTimeMillis() + ".gif" : nowDateStr + "_" + UserSession.getInstance().getUserId() + "_" + System.currentTimeMillis() + ImageScaler.getExtension(localPath);
							Logger.d("remoteAvatar", "remoteAvatar==>" + remoteAvatar);
							try {
								File file = new File(localPath);
								AvatarSimpleCallback callback = new AvatarSimpleCallback(localPath, remoteAvatar);
								uploadManager.put(file, remoteAvatar, uploadToken, callback, null);
							} catch(Exception e) {
								// If starting the upload throws, the local file is deleted through
								// deleteLocalFile, which keeps GIFs.
								deleteLocalFile(localPath);
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onAfter() {

					}

					@Override
					public void onFail(Call<BaseEntity<UploadTokenEntity.Data>> call, Throwable t, int errorType) {

					}
				});
	}

	/**
	 * 从图片地址中取出文件名
	 */
	public final String getFileNameFromUrl(String url) {
		if (url == null) {
			return "";
		}
		int end;
		if (url.contains(".jpg")) {
			end = url.indexOf(".jpg") + 4;
		} else if (url.contains(".png")) {
			end = url.indexOf(".png") + 4;
		} else if (!url.contains(".gif")) {
			end = 0;
		} else {
			end = url.indexOf(".gif") + 4;
		}
		return url.substring(url.substring(0, end).lastIndexOf("/") + 1, end);
	}

	//上传多个图片或视频到七牛
	public final void uploadClassifyImages() {
		// Collects every image in the image fields whose URL is not already http(s). If there are
		// any, each is scaled and uploaded with a ClassifyPhotoCallback sharing that count;
		// otherwise the field JSON is built immediately from the stored values.
		fieldsList = LocalDbHelper.getFieldsInfos(commitResult.getCid().longValue());
		final List<ClassifyPhotoEntity> imgs = new ArrayList<>();

		for (int i = 0; i < fieldsList.size(); i ++) {
			FieldsInfoEntity fieldsInfoEntity = fieldsList.get(i);
			if ("image".equals(fieldsInfoEntity.getType())) {
				List<ClassifyPhotoEntity> classifyPhotoEntities = fieldsInfoEntity.getImages();
				if (classifyPhotoEntities != null && classifyPhotoEntities.size() > 0) {
					for (int j = 0; j < classifyPhotoEntities.size(); j ++ ) {
						ClassifyPhotoEntity classifyPhotoEntity = classifyPhotoEntities.get(j);
						// The same http(s) test is repeated in the upload loop, so imgs.size()
						// equals the number of uploads started and the callbacks can use it as
						// their total.
						if (!classifyPhotoEntity.getUrl().startsWith("http://") && !classifyPhotoEntity.getUrl().startsWith("https://")) {
							imgs.add(classifyPhotoEntity);
						}
					}
				}
			}
		}

		if (imgs.size() != 0) {
			ApiClient.create(SiteToolApi.class)
					.fetchUploadToken(UploadHelper.defaultMode, String.valueOf(UploadHelper.imageMode))
					.enqueue(new QfCallback<BaseEntity<UploadTokenEntity.Data>>() {
						@Override
						public void onFail(Call<BaseEntity<UploadTokenEntity.Data>> call, Throwable t, int errorType) {
							PostDraft postDraft = new PostDraft();
							postDraft.setImageUrl("image_upload_fail");
							MyApplication.getBus().post(postDraft);
						}

						@Override
						public void onOtherRet(BaseEntity<UploadTokenEntity.Data> entity, int errorType) {
							PostDraft postDraft = new PostDraft();
							postDraft.setImageUrl("image_upload_fail");
							MyApplication.getBus().post(postDraft);
						}

						@Override
						public void onSuc(BaseEntity<UploadTokenEntity.Data> entity) {
							try {
								// Any exception inside the loop posts image_upload_fail; uploads
								// already started continue.
								if (entity != null && entity.getRet() == 0) {
									classifyPhotos.clear();
									String uploadToken = "" + entity.getData().getUpload_token();
									for (int i = 0; i < fieldsList.size(); i++) {
										FieldsInfoEntity fieldsInfoEntity = fieldsList.get(i);
										if ("image".equals(fieldsInfoEntity.getType())) {
											List<ClassifyPhotoEntity> classifyPhotoEntities = fieldsInfoEntity.getImages();

											if (classifyPhotoEntities != null && classifyPhotoEntities.size() > 0) {
												for (int j = 0; j < classifyPhotoEntities.size(); j++) {
													ClassifyPhotoEntity classifyPhotoEntity = classifyPhotoEntities.get(j);

													if (!classifyPhotoEntity.getUrl().startsWith("http://") && !classifyPhotoEntity.getUrl().startsWith("https://")) {
														SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
														String s = classifyPhotoEntity.getUrl();
														String nowDateStr = format.format(new Date());
														String filename;
														if (s.endsWith(".gif")) {
															filename = nowDateStr + "_" + UserSession.getInstance().getUserId() + "_" + System.currentTimeMillis() + ".gif";
														} else {
															filename = nowDateStr + "_" + UserSession.getInstance().getUserId() + "_" + System.currentTimeMillis() + ImageScaler.getExtension(s);
														}
														File file = null;
														String zipFilePath;
														try {
															zipFilePath = ImageScaler.scaleImage(s, AppConstants.IMAGE_CACHE_DIR, ImageScaler.parseScale(AppSettingsManager.getInstance().getForumCompressRate()), 0);
														} catch (Exception e) {
															e.printStackTrace();
															zipFilePath = null;
														}

														try {
															file = new File(zipFilePath);
														} catch (Exception e) {
															e.printStackTrace();
														}
														// Each callback receives the shared photo entity, so
														// the key and size are written into the same object
														// that fieldsList holds.
														ClassifyPhotoCallback myUploadCallback = new ClassifyPhotoCallback(filename, s, String.valueOf(fieldsInfoEntity.getField_id()), imgs.size(), classifyPhotoEntity);
														uploadManager.put(file, filename, uploadToken, myUploadCallback, null);
													}
												}
											}
										}
									}
								}
							} catch (Exception e) {
								PostDraft postDraft = new PostDraft();
								postDraft.setImageUrl("image_upload_fail");
								MyApplication.getBus().post(postDraft);
							}
						}

						@Override
						public void onAfter() {

						}
					});
		} else {
			List<FieldsEntity> paramsEntities = new ArrayList<>();

			for (int i = 0; i < fieldsList.size(); i++) {
				FieldsEntity paramsEntity = new FieldsEntity();
				paramsEntity.setField_id(String.valueOf(fieldsList.get(i).getField_id()));
				if ("image".equals(fieldsList.get(i).getType())) {
					if (!StringUtils.isEmpty(fieldsList.get(i).getValue())) {
						paramsEntity.setValue(fieldsList.get(i).getValue());
					} else {
						// An image field with no stored value is sent as JSON.toJSONString of an
						// empty list, which is "[]".
						paramsEntity.setValue(JSON.toJSONString(new ArrayList()));
					}
				} else {
					paramsEntity.setValue(fieldsList.get(i).getValue());
				}
				paramsEntities.add(paramsEntity);
			}

			// Hidden fields are appended after the visible ones, so they come last in fieldJson.
			List<ClassifyHiddenDataEntity> hiddenDataEntities = LocalDbHelper.getClassifyHiddenData(commitResult.getCid().longValue());
			if (hiddenDataEntities != null && hiddenDataEntities.size() > 0) {

				for (int i = 0; i < hiddenDataEntities.size(); i++) {
					FieldsEntity paramsEntity = new FieldsEntity();
					paramsEntity.setField_id(String.valueOf(hiddenDataEntities.get(i).getField_id()));
					paramsEntity.setValue(hiddenDataEntities.get(i).getValue());
					paramsEntities.add(paramsEntity);
				}
			}

			String fieldJson = JSON.toJSONString(paramsEntities);

			commitResult.setFieldJson(fieldJson);

			PostDraft postDraft = new PostDraft();
			postDraft.setImageUrl("classify_qiniu_key");
			postDraft.setCommitResult(commitResult);
			MyApplication.getBus().post(postDraft);
		}
	}

	/**
	 * 上传群头像
	 *
	 * @param gid  (创建群时,gid无意义;修改群资料时,传入gid->用于发送EventBus消息)
	 * @param name
	 */
	public final void uploadGroupAvatar(int gid, String name, String cover, String desc) {
		// Uploads the local cover; AvatarUploadCallback receives this service together with cover,
		// gid, name and desc.
		ApiClient.create(SiteToolApi.class)
				.fetchUploadToken(UploadHelper.defaultMode,String.valueOf(UploadHelper.imageMode))
				.enqueue(new AvatarUploadCallback(this,cover,gid,name,desc));
	}

	/**
	 * 创建群(群头像已经上传)
	 */
	public final void createGroupAgain(final int gid, final String name, String cover, String desc) {
		// Posts ContactStatus carrying gid: true with empty text on success, false with a fixed
		// network text on onFail, or false with the server text on onOtherRet.
		if(resultHolder == null) {
			resultHolder = new UserApi<>();
		}

		ApiClient.create(ChatGroupApi.class).createGroupAgain(gid, name, cover, desc).enqueue(new QfCallback<BaseEntity<Void>>() {
			@Override
			public void onFail(Call<BaseEntity<Void>> call, Throwable t, int errorType) {
				MyApplication.getBus().post(new ContactStatus(false, "网络异常，请稍后再试", gid));
			}

			@Override
			public void onOtherRet(BaseEntity<Void> entity, int errorType) {
				MyApplication.getBus().post(new ContactStatus(false, entity.getText(), gid));
			}

			@Override
			public void onSuc(BaseEntity<Void> entity) {
				MyApplication.getBus().post(new ContactStatus(true, "", gid));
			}

			@Override
			public void onAfter() {

			}
		});
	}

	/**
	 * 上传录音到七牛
	 */
	public final void uploadAudio(final String path) {
		// Uses a video-mode token for the .amr recording. An OK upload posts ProfileInfo type 15
		// with the key and the "audio_record_time" preference value; token or upload failures post
		// nothing.
		ApiClient.create(SiteToolApi.class)
				.fetchUploadToken(UploadHelper.defaultMode,String.valueOf(UploadHelper.videoMode))
				.enqueue(new QfCallback<BaseEntity<UploadTokenEntity.Data>>() {
					@Override
					public void onSuc(BaseEntity<UploadTokenEntity.Data> entity) {
						try {
							if (entity != null && entity.getRet() == 0) {
								String uploadToken = "" + entity.getData().getUpload_token();
								final String key = new SimpleDateFormat("yyyyMMdd").format(new Date()) + "_" + UserSession.getInstance().getUserId() + "_" + System.currentTimeMillis() + ".amr";
								File file;
								try {
									file = new File(path);
								}catch (Exception e){
									e.printStackTrace();
									file = null;
								}
								uploadManager.put(file, key, uploadToken, new UpCompletionHandler() {
									@Override
									public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
										// A failed upload returns without any event, so the caller
										// gets no failure notice from this flow.
										if (!responseInfo.isOK()) {
											return;
										}
										AudioInfoEntity audioInfoEntity = new AudioInfoEntity();
										audioInfoEntity.setUrl(key);
										audioInfoEntity.setAttach_time(PreferenceStore.getInstance().getInt("audio_record_time", 0));
										ProfileInfo info = new ProfileInfo();
										info.setType(15);
										info.setAudioInfo(audioInfoEntity);
										MyApplication.getBus().post(info);
									}
								}, null);
							}
						} catch(Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onAfter() {

					}

					@Override
					public void onFail(Call<BaseEntity<UploadTokenEntity.Data>> call, Throwable t, int errorType) {

					}

					@Override
					public void onOtherRet(BaseEntity<UploadTokenEntity.Data> entity, int errorType) {

					}
				});
	}

	/**
	 * 上传分类信息的单张图片到七牛
	 */
	public final void uploadClassifyImage() {
		// Uploads the single classifyImage after scaling; ClassifyImageKeyCallback posts its key
		// with optionId as position. An empty classifyImage gets a token and uploads nothing.
		ApiClient.create(SiteToolApi.class)
				.fetchUploadToken(UploadHelper.defaultMode,String.valueOf(UploadHelper.imageMode))
				.enqueue(new QfCallback<BaseEntity<UploadTokenEntity.Data>>() {
					@Override
					public void onFail(Call<BaseEntity<UploadTokenEntity.Data>> call, Throwable t, int errorType) {
						PostDraft postDraft = new PostDraft();
						postDraft.setImageUrl("qiniu_image_fail");
						MyApplication.getBus().post(postDraft);
					}

					@Override
					public void onOtherRet(BaseEntity<UploadTokenEntity.Data> entity, int errorType) {
						PostDraft postDraft = new PostDraft();
						postDraft.setImageUrl("qiniu_image_fail");
						MyApplication.getBus().post(postDraft);
					}

					@Override
					public void onSuc(BaseEntity<UploadTokenEntity.Data> entity) {
						if (entity != null && entity.getRet() == 0) {
							String uploadToken = "" + entity.getData().getUpload_token();

							if (!StringUtils.isEmpty(classifyImage)) {
								SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
								String s = classifyImage;
								String nowDateStr = format.format(new Date());
								String filename;
								if (s.endsWith(".gif")) {
									filename = nowDateStr + "_" + UserSession.getInstance().getUserId() + "_" + System.currentTimeMillis() + ".gif";
								} else {
									filename = nowDateStr + "_" + UserSession.getInstance().getUserId() + "_" + System.currentTimeMillis() + ImageScaler.getExtension(s);
								}
								File file = null;
								String zipFilePath;
								try{
									zipFilePath = ImageScaler.scaleImage(s, AppConstants.IMAGE_CACHE_DIR, ImageScaler.parseScale(AppSettingsManager.getInstance().getForumCompressRate()), 0);
								}catch (Exception e){
									e.printStackTrace();
									zipFilePath = null;
								}
								try {
									file = new File(zipFilePath);
								}catch (Exception e){
									e.printStackTrace();
								}
								if (file == null || !file.exists()) {
									Logger.d("文件不存在");
								} else {
									Logger.d("文件存在");
									// 视频文件复制一份后再上传
									String name = file.getName();
									boolean videoFile = MediaTypes.VIDEO.match(name);
									if (videoFile) {
										String destFile = file.getParent() + "/"
												+ System.currentTimeMillis() + ".mp4";
										// The copy is taken from the source path s, not from the
										// scaled file, and replaces the file only when copying
										// succeeds.
										boolean copyFile = FileUtils.copyFile(s, destFile);
										if (copyFile) {
											file = new File(destFile);
										}
									}
								}
								ClassifyImageKeyCallback callback = new ClassifyImageKeyCallback(filename, zipFilePath, s);
								uploadManager.put(file, filename, uploadToken, callback, null);
							}
						}
					}

					@Override
					public void onAfter() {

					}
				});
	}

	/**
	 * 删除压缩的视频文件
	 *
	 * @param path 视频路径
	 */
	public final void deleteCompressedVideo(String path) {
		// Deletes the file named by the path with every "comp" removed, not the path itself:
		// ".../a_comp.mp4" deletes ".../a_.mp4". Paths without "comp" are left alone.
		Logger.i("--------video\u3000path:" + path);
		if (path != null && path.contains("comp")) {
			Logger.i("删除---------" + new File(path.replace("comp", "")).delete());
		}
	}

	/**
	 * Same shape as createGroupAgain, but it calls the modify endpoint and posts ContactFlag.
	 */
	public final void modifyGroup(final int gid, String name, String cover, String desc) {
		if(resultHolder == null) {
			resultHolder = new UserApi<>();
		}
		ApiClient.create(ChatGroupApi.class).modifyGroup(gid, name, cover, desc).enqueue(new QfCallback<BaseEntity<Void>>() {
			@Override
			public void onFail(Call<BaseEntity<Void>> call, Throwable t, int errorType) {
				MyApplication.getBus().post(new ContactFlag(false, "网络异常，请稍后再试", gid));
			}

			@Override
			public void onOtherRet(BaseEntity<Void> entity, int errorType) {
				MyApplication.getBus().post(new ContactFlag(false, entity.getText(), gid));
			}

			@Override
			public void onSuc(BaseEntity<Void> entity) {
				MyApplication.getBus().post(new ContactFlag(true, "", gid));
			}

			@Override
			public void onAfter() {

			}
		});
	}

	/**
	 * 保存发布帖子的信息到友盟统计中
	 * @param id 帖子ID
	 * @param entity 本地最新保存的entity
	 * @param imageTextJson 帖子内容串
	 */
	public final void saveForumUmengEvent(int id, Forum_PublishEntity entity, String imageTextJson) {
		// Only the first block's media are counted: type 0 adds a picture, and type 1 sets the
		// video flag and length, with the last video's duration winning. Nothing is tracked when
		// content parses to no blocks; the user level is always "0".
		UmengPublishEventEntity umengEntity = new UmengPublishEventEntity();
		Logger.i("Forum_PublishEntity--->"+entity.toString());
		umengEntity.setUM_Key_Content_Type("发帖子");
		umengEntity.setUM_Key_Content_ID(String.valueOf(id));
		umengEntity.setUM_Key_Content_Details(entity.getForumContent());
		umengEntity.setUM_Key_Content_Forum(String.valueOf(entity.getFid()));
		List<AddImgTextEntity> imgTextEntities = JSON.parseArray(imageTextJson, AddImgTextEntity.class);
		Logger.i(imgTextEntities);
		if (imgTextEntities != null && imgTextEntities.size() > 0) {
			int count = 0;
			boolean hasVideo = false;
			for (ForumQiNiuKeyEntity imgItem : imgTextEntities.get(0).getImagePath()) {
				if (imgItem.getType() == 0) {
					//图片格式
					count ++;
				}else if (imgItem.getType() == 1) {
					//视频格式
					umengEntity.setUM_Key_Content_Video_length(String.valueOf(imgItem.getDuration()));
					hasVideo = true;
				}
			}
			umengEntity.setUM_Key_Content_Picnum(String.valueOf(count));
			umengEntity.setUM_Key_Content_Include_Video(hasVideo ? "是" : "否");
			umengEntity.setUM_Key_User_ID(String.valueOf(UserSession.getInstance().getUserId()));
			umengEntity.setUM_Key_User_Level("0");
			umengEntity.setUM_Key_Submit_Date(String.valueOf(System.currentTimeMillis()));

			UmengEventTracker.trackPublish(AppContext.getAppContext(),umengEntity);
		}
	}

	/**
	 * 上传圈子图片
	 */
	public final void uploadPaiImages(final Pai_PublishEntity paipublishEntityItem, final long uploadItemDBId, final int sendingIndex) {
		// Remote images are recorded in paiImages at once, with sizes parsed from their URLs;
		// local images are scaled at the side compress rate and uploaded. Whichever step fills
		// paiImages to the image count publishes: this method when all are remote, otherwise the
		// last callback.
		UploadTokenRequester.requestToken(new UploadTokenCallback() {
			@Override
			public void onError(String error) {
				// Token error: listener failure, the draft-box dialog, message 3 with the reason,
				// and message 1104 to update the draft, both one second later.
				if (compressListener != null) {
					compressListener.onPublishFailure();
				}
				notifySendFailure();
				String errorMsg = TextUtils.isEmpty(error) ? getString(R.string.http_request_failed) : ("" + error);
				Logger.d("onError", "publish Service onError");
				Message message = new Message();
				message.what = 3;
				message.arg1 = sendingIndex;
				message.obj = "发布" + ConfigHelper.getPaiName(AppContext.getAppContext()) + "失败，" + errorMsg;
				handler.sendMessageDelayed(message, 1 * 1000);
				Message draftStateMsg = new Message();
				draftStateMsg.what = 1104;
				draftStateMsg.obj = uploadItemDBId;
				handler.sendMessageDelayed(draftStateMsg, 1 * 1000);
			}

			@Override
			public void onToken(BaseEntity<UploadTokenEntity.Data> entity) {
				try {
					String uploadToken = "" + entity.getData().getUpload_token();
					int size = paipublishEntityItem.getImagePath().size();
					Logger.d("onResponse", "size==>" + size);

					for (int i = 0; i < size; i++) {
						String serverObjectKey;
						try {
							serverObjectKey = paipublishEntityItem.getImagePath().get(i).getPath();
						} catch(Exception e) {
							e.printStackTrace();
							Message message = new Message();
							message.what = 3;
							message.arg1 = sendingIndex;
							message.obj = "上传图片失败……";
							handler.sendMessageDelayed(message, 1 * 1000);
							Logger.d("complete", "上传图片失败");
							Message draftStateMsg = new Message();
							draftStateMsg.what = 1104;
							draftStateMsg.obj = uploadItemDBId;
							handler.sendMessageDelayed(draftStateMsg, 1 * 1000);
							return;
						}
						// A remote URL such as ".../p.jpg/width/640/height/480" is stored as url
						// "p.jpg", width 640 and height 480.
						if (serverObjectKey.startsWith("http")) {
							Pai_Publish_ImagesEntity imagesEntity = new Pai_Publish_ImagesEntity();
							imagesEntity.setUrl(getFileNameFromUrl(serverObjectKey));
							imagesEntity.setH(parseHeight(serverObjectKey));
							imagesEntity.setW(parseWidth(serverObjectKey));
							paiImages.put(i, imagesEntity);
						} else {

							Logger.d("localFile_", "localFile_==>" + serverObjectKey);

							SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
							String nowDateStr = format.format(new Date());
							String filename = serverObjectKey.endsWith(".gif") ? nowDateStr + "_" + UserSession.getInstance().getUserId() + "_" + System.currentTimeMillis() + ".gif" : nowDateStr + "_" + UserSession.getInstance().getUserId() + "_" + System.currentTimeMillis() + ImageScaler.getExtension(serverObjectKey);
							Logger.d("filename", "filename==>" + filename);
							String zipFilePath;
							try {
								zipFilePath = ImageScaler.scaleImage(serverObjectKey, AppConstants.IMAGE_CACHE_DIR, ImageScaler.parseScale(AppSettingsManager.getInstance().getSideCompressRate()), 0);
							} catch(Exception e) {
								e.printStackTrace();
								Logger.d("aaa", "lalala");
								zipFilePath = null;
							}
							File file;
							try {
								file = new File(zipFilePath);
							} catch(Exception e) {
								e.printStackTrace();
								Logger.d("aaa", "德玛西亚");
								file = null;
							}

							PaiImageUploadCallback paiImageUploadCallback = new PaiImageUploadCallback(filename, i, size, uploadItemDBId, paipublishEntityItem, zipFilePath);
							uploadManager.put(file, filename, uploadToken, paiImageUploadCallback, null);
						}
					}

					// When every image was remote, the map is already full here. When any image is
					// local, the map fills later in callbacks and this check fails.
					if (paiImages.size() == size) {
						JSONArray jsonArray = new JSONArray();
						for (int j = 0; j < paiImages.size(); j++) {
							jsonArray.add(paiImages.get(Integer.valueOf(j)));
						}

						// Cleared before publishing so the next Pai upload starts with an empty
						// map.
						paiImages.clear();
						//图片上传完毕调用
						publishPai(paipublishEntityItem, "", uploadItemDBId, sendingIndex, jsonArray, 3);
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 上传视频
	 */
	public final void uploadPublishVideo(final Pai_PublishEntity paipublishEntityItem, final long uploadItemDBId, final String filePath, final int sendingIndex) {
		// Only logs whether a listener is set; PublishVideoCallback receives the draft, file path,
		// row id and sending index, with the token requested in image mode.
		if (compressListener == null) {
			Logger.i("本地圈发布视频 uploadlistener为空");
		}else {
			Logger.i("本地圈发布视频 uploadlistener不为空");
		}
		ApiClient.create(SiteToolApi.class)
				.fetchUploadToken(UploadHelper.defaultMode,String.valueOf(UploadHelper.imageMode))
				.enqueue(new PublishVideoCallback(this,paipublishEntityItem,filePath,uploadItemDBId,sendingIndex));
	}

	/****************         发布本地圈              *****************/
	public final void publishPai(final Pai_PublishEntity paipublishEntityItem, final String localUrl, final long uploadItemDBId, final int sendingIndex, final JSONArray jsonarray, final int timeDelaySeconds) {
		// Builds the parameters from the draft's text, location, address, attaches and video, adds
		// the service coordinates and device info, and creates the post. On success the draft rows
		// are deleted, and message 1101 repeats that after timeDelaySeconds; failures save state 4
		// and send messages 3 and 1104.
		try {
			Pai_Upload_Parmer_Entity params = new Pai_Upload_Parmer_Entity();
			//发布内容
			params.content = "" + paipublishEntityItem.getContent();
			//定位的经度
			params.longitude = "" + paipublishEntityItem.getLongitude();
			//定位的纬度
			params.latitude = "" + paipublishEntityItem.getLatitude();
			//定位的地址
			params.address = "" + paipublishEntityItem.getAddress();
			// The fastjson array is turned into text and parsed back to get a typed list of image
			// entities.
			params.attaches = JSON.parseArray(jsonarray.toJSONString(), Pai_Publish_ImagesEntity.class);
			params.video = paipublishEntityItem.getPublishVideoEntity();
			//提醒@成员id
			params.at_uid = paipublishEntityItem.getAtUserIdsList();
			// These come from the last intent's extras, separate from the draft's own saved
			// coordinates set above.
			params.lat = String.valueOf(latitude);
			params.lng = String.valueOf(longitude);
			params.mac = DeviceInfo.getDeviceMac();
			params.device = DeviceInfo.getDeviceModel();
			params.net = MyApplication.getNetworkName();
			params.product_code = "430";
			ApiClient.create(TopicSideApi.class)
					.createSide(params)
					.enqueue(new QfCallback<BaseEntity<Pai_PublishSuccessEntity.DataEntity>>() {
						@Override
						public void onAfter() {
							// The application's selected images are cleared here and again in
							// onFail.
							MyApplication.removemSeletedImg();
						}

						@Override
						public void onSuc(BaseEntity<Pai_PublishSuccessEntity.DataEntity> entity) {
							trackPaiPublish(paipublishEntityItem, entity.getData().getId());
							int hasAffair = MyApplication.getHasaffair();
							Message publishedMsg = new Message();
							publishedMsg.what = 1110;
							publishedMsg.arg1 = 3;
							publishedMsg.arg2 = hasAffair;
							handler.sendMessage(publishedMsg);
							Message draftDeleteMsg = new Message();
							draftDeleteMsg.what = 1101;
							draftDeleteMsg.obj = uploadItemDBId;
							Logger.d("Publish_Pai_Success", "timeDelaySeconds==>" + timeDelaySeconds);
							handler.sendMessageDelayed(draftDeleteMsg, timeDelaySeconds * 1000);
							// Finds this draft's position among the user's Pai drafts in id order,
							// 0 if absent: ids 7, 9 and 12 with this item 9 give index 1.
							QueryBuilder<Pai_PublishEntity> qb = DaoManager.getPaiPublishDao().queryBuilder();
							qb.where(Pai_PublishEntityDao.Properties.Uid.eq(Integer.valueOf(UserSession.getInstance().getUserId())));
							qb.orderAsc(Pai_PublishEntityDao.Properties.Id);
							List<Pai_PublishEntity> pai_publishEntities = qb.list();
							int sendingPositionIndex = 0;
							if (pai_publishEntities != null) {
								for (int i = 0; i < pai_publishEntities.size(); i++) {
									if (pai_publishEntities.get(i).getId().equals(paipublishEntityItem.getId())) {
										sendingPositionIndex = i;
										break;
									}
								}
							}
							UploadPaiSuccessEvent uploadPaiSuccessEvent = new UploadPaiSuccessEvent(entity.getData().getId(), "" + entity.getData().getShare_url(), "" + entity.getData().getShare_img(), entity.getData().getDirect());
							uploadPaiSuccessEvent.setPublishAgainIndex(sendingPositionIndex);
							uploadPaiSuccessEvent.setVideoUrl(localUrl);
							// The cover is localUrl with "mp4" replaced by "jpg"; with the empty
							// localUrl passed from the image and text paths, both stay empty.
							uploadPaiSuccessEvent.setCoverUrl(localUrl.replace("mp4", "jpg"));
							QueryBuilder<Pai_PublishEntity> publishedQb = DaoManager.getPaiPublishDao().queryBuilder();
							publishedQb.where(Pai_PublishEntityDao.Properties.Id.eq(paipublishEntityItem.getId()));
							List<Pai_PublishEntity> publishedEntities = publishedQb.list();
							if (publishedEntities != null && !publishedEntities.isEmpty()) {
								for (int i = 0; i < publishedEntities.size(); i++) {
									Logger.i("本地圈数据=====>"+publishedEntities.get(i).toString());
									QueryBuilder<ImagePathEntity> imageQb = DaoManager.getImagePathDao().queryBuilder();
									imageQb.where(ImagePathEntityDao.Properties.PaiPublish.eq(publishedEntities.get(i).getId()));
									imageQb.buildDelete().executeDeleteWithoutDetachingEntities();
									QueryBuilder<PublishVideoEntity> videoQb = DaoManager.getPublishVideoDao().queryBuilder();
									videoQb.where(PublishVideoEntityDao.Properties.Id.eq(publishedEntities.get(i).getVideo()));
									videoQb.buildDelete().executeDeleteWithoutDetachingEntities();
									Logger.i("删除本地圈视频数据库 id=====>"+publishedEntities.get(i).getVideo());
									DaoManager.getPaiPublishDao().delete(publishedEntities.get(i));
								}
							}
							Logger.i("删除数据库 id=====>"+paipublishEntityItem.getId());
							// Temporary video records and the compressed file are cleaned up after
							// the rows are deleted.
							LocalDbHelper.deleteTempVideo(localUrl);
							MyApplication.getBus().post(uploadPaiSuccessEvent);
							if (!StringUtils.isEmpty(localUrl)) {
								deleteCompressedVideo(localUrl);
							}

							showRedPacketHint();
							if (compressListener != null) {
								compressListener.onPublishSuccess(entity.getData());
							}

						}

						@Override
						public void onFail(Call<BaseEntity<Pai_PublishSuccessEntity.DataEntity>> call, Throwable t, int errorType) {
							MyApplication.removemSeletedImg();
							Message compressFail = new Message();
							compressFail.what = 3;
							compressFail.arg1 = sendingIndex;
							compressFail.obj = "发布" + ConfigHelper.getPaiName(AppContext.getAppContext()) + "失败," + getString(R.string.http_request_failed);
							handler.sendMessageDelayed(compressFail, 1 * 1000);
							Message draftStateMsg = new Message();
							draftStateMsg.what = 1104;
							draftStateMsg.obj = uploadItemDBId;
							handler.sendMessageDelayed(draftStateMsg, 1 * 1000);
							paipublishEntityItem.setState(4);
							DaoManager.getPaiPublishDao().update(paipublishEntityItem);
							if (compressListener != null) {
								compressListener.onPublishFailure();
							}
							notifySendFailure();
						}

						@Override
						public void onOtherRet(BaseEntity<Pai_PublishSuccessEntity.DataEntity> entity, int errorType) {
							// Shows the server's text through message 3 and again in the fail
							// dialog.
							Message message = new Message();
							message.what = 3;
							message.arg1 = sendingIndex;
							message.obj = entity.getText();
							handler.sendMessageDelayed(message, 1 * 1000);
							Message draftStateMsg = new Message();
							draftStateMsg.what = 1104;
							draftStateMsg.obj = uploadItemDBId;
							handler.sendMessageDelayed(draftStateMsg, 1 * 1000);
							paipublishEntityItem.setState(4);
							DaoManager.getPaiPublishDao().update(paipublishEntityItem);
							if (compressListener != null) {
								compressListener.onPublishFailure();
							}
							showSendFailDialog(entity.getText());
						}
					});

		}catch(Exception e) {
			e.printStackTrace();
			// No obj is set, so the Handler's case 3 falls back to its default failure text built
			// from the Pai name.
			Message message = new Message();
			message.what = 3;
			message.arg1 = sendingIndex;
			handler.sendMessageDelayed(message, 1 * 1000);
			paipublishEntityItem.setState(4);
			DaoManager.getPaiPublishDao().update(paipublishEntityItem);
		}
	}

	/**
	 * 发布成功后，上报发布视频事件
	 * @param paiEntity
	 * @param id
	 */
	public final void trackPaiPublish(final Pai_PublishEntity paiEntity, int id){
		// Fetches the new post's detail and records an analytics event; topics A and B become "#A#
		// #B# ". The picture count comes from the server and the video data from the local draft.
		// Feed item 0 is read, so an empty feed throws inside onSuc.
		ApiClient.create(TopicSideApi.class)
				.fetchSideDetail("" + id,0,0,0,"video-publish")
				.enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
					@Override
					public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
						List<ModuleItemEntity> feedList = entity.getData().getFeed();
						PaiNewDetailEntity pdata = (PaiNewDetailEntity) BaseQfDelegateAdapter.parseData(feedList.get(0).getData(), PaiNewDetailEntity.class);
						if (pdata != null) {
							UmengPublishEventEntity umengEntity = new UmengPublishEventEntity();
							umengEntity.setUM_Key_Content_Type("发圈子");
							umengEntity.setUM_Key_Content_ID(String.valueOf(paiEntity.getId()));
							//话题
							StringBuilder s = new StringBuilder();
							for (TopicEntity.DataEntity item : pdata.getTopics()) {
								s.append("#").append(item.getName()).append("# ");
							}
							umengEntity.setUM_Key_Content_Talk(s.toString());
							umengEntity.setUM_Key_Content_Details(pdata.getContent());
							umengEntity.setUM_Key_Content_Picnum(pdata.getAttaches() != null ? String.valueOf(pdata.getAttaches().size()) : "0");
							PublishVideoEntity publishVideoEntity = paiEntity.getPublishVideoEntity();
							umengEntity.setUM_Key_Content_Include_Video(publishVideoEntity != null ? "是" : "否");
							umengEntity.setUM_Key_Content_Video_length(publishVideoEntity != null ? String.valueOf(publishVideoEntity.getTime_length()) : "0");
							umengEntity.setUM_Key_User_ID(String.valueOf(UserSession.getInstance().getUserId()));
							umengEntity.setUM_Key_User_Level("0");
							umengEntity.setUM_Key_Submit_Date(String.valueOf(System.currentTimeMillis()));
							UmengEventTracker.trackPublish(AppContext.getAppContext(),umengEntity);
						}

						// The listener receives the detail data even when parsing feed item 0
						// yields null.
						if (compressListener != null) {
							compressListener.onDataReturn(entity.getData());
						}

					}

					@Override
					public void onAfter() {
						
					}

					@Override
					public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errorType) {

					}

					@Override
					public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int errorType) {

					}
				});
	}

	/**
	 * 删除本地文件
	 *
	 * @param path
	 */
	public final void deleteLocalFile(String path) {
		// Deletes an existing non-GIF file. GIFs are kept, and an empty path or any error is
		// ignored.
		try {
			if (!StringUtils.isEmpty(path)) {
				File file = new File(path);
				if (file.exists()) {
					if (BitmapFileUtils.getImageType(file.getPath()) == BitmapFileUtils.TYPE_GIF) {
						return;
					}
					file.delete();
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置上传监听
	 * @param uploadListener
	 */
	public void setUploadListener(UploadListener uploadListener) {
		// Replaces any earlier listener; passing null stops all listener calls.
		Logger.i("成功设置了上传的监听");
		compressListener = uploadListener;
	}

	/**
	 * 上传群头像(包含上传失败的重试)
	 */
	public final void uploadGroupAvatarRetry(int gid, String name, String cover, String desc) {
		// Same as uploadGroupAvatar but hands the result to AvatarRetryUploadCallback, which case
		// 16 uses for a local cover.
		ApiClient.create(SiteToolApi.class)
				.fetchUploadToken(UploadHelper.defaultMode,String.valueOf(UploadHelper.imageMode))
				.enqueue(new AvatarRetryUploadCallback(this,cover,gid,name,desc));
	}

	/**
	 * 创建群(上传群头像)
	 */
	public final void createGroup(final String name, String cover, String desc) {
		// No group id exists yet, so each ContactStatus carries 0.
		if(resultHolder == null) {
			resultHolder = new UserApi<>();
		}
		ApiClient.create(ChatGroupApi.class)
				.createGroup(name, cover, desc)
				.enqueue(new QfCallback<BaseEntity<Void>>() {
					@Override
					public void onFail(Call<BaseEntity<Void>> call, Throwable t, int errorType) {
						MyApplication.getBus().post(new ContactStatus(false, "网络异常，请稍后再试", 0));
					}

					@Override
					public void onOtherRet(BaseEntity<Void> entity, int errorType) {
						MyApplication.getBus().post(new ContactStatus(false, entity.getText(), 0));
					}

					@Override
					public void onSuc(BaseEntity<Void> entity) {
						MyApplication.getBus().post(new ContactStatus(true, "", 0));
					}

					@Override
					public void onAfter() {

					}
				});
	}

	/**
	 * Static forwarders let code holding a service reference call the instance methods.
	 */
	public static void modifyGroup(UpLoadService service, int gid, String name, String cover, String desc) {
		service.modifyGroup(gid, name, cover, desc);
	}

	public static void createGroup(UpLoadService service, String name, String cover, String desc) {
		service.createGroup(name, cover, desc);
	}

	public static void createGroupAgain(UpLoadService service, int gid, String name, String cover, String desc) {
		service.createGroupAgain(gid, name, cover, desc);
	}

	/**
	 * Callers here pass the Pai draft row id as the long argument. Compression progress is the
	 * transcoder's fraction, and the upload start size is in FileSizeUtil unit 2.
	 */
	public interface UploadListener{
		void onDataReturn(ModuleDataEntity.DataEntity data);
		void onPublishFailure();
		void onPublishSuccess(Pai_PublishSuccessEntity.DataEntity data);
		void onVideoCompressFinish(long time);
		void onVideoCompressProgress(long time, double value);
		void onVideoCompressStart(long time);
		void onVideoUploadFinish(long time);
		void onVideoUploadProgress(long time,double value);
		void onVideoUploadStart(long time,double size);
	}

	/**
	 * Returns the enclosing service for in-process binding; no cross-process interface is
	 * involved.
	 */
	public class LocalBinder extends Binder{
		public UpLoadService getService(){
			return UpLoadService.this;
		}
	}

	/**
	 * 圈子图片上传回调
	 */
	public class PaiImageUploadCallback implements UpCompletionHandler {
		/**
		 * Records one uploaded image's key and server-reported size at its index. The callback
		 * that fills paiImages to size publishes with the attaches in index order.
		 */
		public String fileKey;
		public int index;
		public int size;
		public long uploadId;
		public Pai_PublishEntity paipublishEntityItem;
		public String localPath;

		public PaiImageUploadCallback(String filename, int position, int size, long uploadItemDBId, Pai_PublishEntity paiItem, String localPath) {
			this.fileKey = filename;
			this.index = position;
			this.size = size;
			this.uploadId = uploadItemDBId;
			this.paipublishEntityItem = paiItem;
			this.localPath = localPath;
		}

		@Override
		public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
			synchronized(this) {
				if(responseInfo.isOK()) {
					try {
						Logger.d("MyUpCompletionHandler", "response==>" + jsonObject.toString());
						Pai_Publish_ImagesEntity pai_publish_imagesEntity = new Pai_Publish_ImagesEntity();
						pai_publish_imagesEntity.setUrl(fileKey);
						// The size comes from the upload response's "w" and "h". If either is
						// missing, getInt throws JSONException and the failure messages are sent.
						pai_publish_imagesEntity.setW(jsonObject.getInt("w"));
						pai_publish_imagesEntity.setH(jsonObject.getInt("h"));
						paiImages.put(index, pai_publish_imagesEntity);
						if(paiImages.size() == size) {
							JSONArray jsonArray = new JSONArray();
							for(int i = 0; i<paiImages.size(); i++) {
								jsonArray.add(paiImages.get(Integer.valueOf(i)));
							}

							paiImages.clear();
							//图片上传完毕调用
							publishPai(paipublishEntityItem, "", uploadId, sendingIndex, jsonArray, 3);

						}
					} catch(JSONException e) {
						e.printStackTrace();

						Message message = new Message();
						message.what = 3;
						message.arg1 = sendingIndex;
						message.obj = "上传图片失败……";
						handler.sendMessageDelayed(message, 1 * 1000);
						Logger.d("complete", "上传图片失败");
						Message draftStateMsg = new Message();
						draftStateMsg.what = 1104;
						draftStateMsg.obj = uploadId;
						handler.sendMessageDelayed(draftStateMsg, 1 * 1000);
					}
				} else {
					if (compressListener != null) {
						compressListener.onPublishFailure();
					}
					notifySendFailure();
					Message message = new Message();
					message.what = 3;
					message.arg1 = sendingIndex;
					message.obj = "上传图片失败……";
					handler.sendMessageDelayed(message, 1 * 1000);
					Logger.d("complete", "上传图片失败");
					Message draftStateMsg = new Message();
					draftStateMsg.what = 1104;
					draftStateMsg.obj = uploadId;
					handler.sendMessageDelayed(draftStateMsg, 1 * 1000);
				}
				// The scaled cache copy is removed whether or not the upload succeeded, unless it
				// is a GIF.
				deleteLocalFile(localPath);
			}
		}
	}

	/**
	 * Adds one CommonAttachEntity per successful upload and posts the whole attachList when its
	 * size reaches count. Any failure posts image_upload_fail, and the scaled copy is deleted
	 * either way.
	 */
	public class AttachUploadCallback implements UpCompletionHandler {
		public String key;
		public String localPath;
		public int count;
		/** The picture's own address, which the uploaded attach keeps as its origin_url. */
		public String origin;

		public AttachUploadCallback(String key, String localPath, int count) {
			this.key = key;
			this.localPath = localPath;
			this.count = count;
		}

		@Override
		public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
			synchronized(this) {
				if(responseInfo.isOK()) {
					Logger.d(key + "_张");
					try {
						CommonAttachEntity attachEntity = new CommonAttachEntity();
						// s is the key Qiniu stored the file under; origin keeps the picture's
						// original address.
						attachEntity.setUrl(s);
						attachEntity.setOrigin_url(origin);
						attachEntity.setHeight(jsonObject.getInt("h"));
						attachEntity.setWidth(jsonObject.getInt("w"));
						attachList.add(attachEntity);
						if (attachList.size() == count) {
							PostDraft postDraft = new PostDraft();
							postDraft.setImageUrl("classify_qiniu_key");
							postDraft.setAttaches(attachList);
							MyApplication.getBus().post(postDraft);
						}
					} catch(Exception e) {
						PostDraft postDraft = new PostDraft();
						postDraft.setImageUrl("image_upload_fail");
						MyApplication.getBus().post(postDraft);
					}
				} else {
					PostDraft postDraft = new PostDraft();
					postDraft.setImageUrl("image_upload_fail");
					MyApplication.getBus().post(postDraft);
				}

				deleteLocalFile(localPath);
			}
		}
	}

	/**
	 * Writes the key and size into the shared photo entity and posts progress as finished over
	 * total. The upload that completes the set builds the field JSON from every image field plus
	 * hidden data.
	 */
	public class ClassifyPhotoCallback implements UpCompletionHandler {
		public String key;
		public String url;
		public int total;
		public ClassifyPhotoEntity photo;

		public ClassifyPhotoCallback(String key, String url, String field_id, int total, ClassifyPhotoEntity entity) {
			this.key = key;
			this.url = url;
			this.total = total;
			this.photo = entity;
		}

		@Override
		public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
			synchronized(this) {
				if(responseInfo.isOK()) {
					Logger.d(key + "_张");
					try {
						photo.setKey(s);
						photo.setHeight(jsonObject.getInt("h"));
						photo.setWidth(jsonObject.getInt("w"));

						classifyPhotos.add(photo);

						String str="imageTotal："+total+"： 已上传的图片数量："+classifyPhotos.size();
						PostDraft postDraft = new PostDraft();
						postDraft.setImageUrl("upload_image_progress");
						// Progress is a ratio: 2 of 4 uploaded posts 0.5.
						postDraft.setRatio((double)classifyPhotos.size() / (double)total);
						MyApplication.getBus().post(postDraft);

						// total > 0 keeps a zero total from matching an empty list.
						if(total > 0 && classifyPhotos.size() == total) {
							List<FieldsEntity> paramsEntities = new ArrayList<>();

							for (int i = 0; i < fieldsList.size(); i++) {
								FieldsEntity paramsEntity = new FieldsEntity();
								FieldsInfoEntity fieldsInfoEntity = fieldsList.get(i);
								paramsEntity.setField_id(String.valueOf(fieldsInfoEntity.getField_id()));
								if ("image".equals(fieldsInfoEntity.getType())) {
									List<ClassifyPhotoEntity> classifyPhotoEntities = fieldsInfoEntity.getImages();
									List<ClassifyQiNiuKeyEntity> imageKeys = new ArrayList<>();
									// Every photo of the field contributes its key, width and
									// height, so the JSON lists the whole field in its original
									// order.
									for (int j = 0; j < classifyPhotoEntities.size(); j++) {
										ClassifyQiNiuKeyEntity imageKeyEntity = new ClassifyQiNiuKeyEntity();
										imageKeyEntity.setHeight(classifyPhotoEntities.get(j).getHeight());
										imageKeyEntity.setWidth(classifyPhotoEntities.get(j).getWidth());
										imageKeyEntity.setUrl(classifyPhotoEntities.get(j).getKey());
										imageKeys.add(imageKeyEntity);
									}
									paramsEntity.setValue(JSON.toJSONString(imageKeys));
								} else {
									paramsEntity.setValue(fieldsInfoEntity.getValue());
								}
								paramsEntities.add(paramsEntity);
							}

							List<ClassifyHiddenDataEntity> hiddenDataEntities = LocalDbHelper.getClassifyHiddenData(commitResult.getCid().longValue());
							if (hiddenDataEntities != null && hiddenDataEntities.size() > 0) {

								for (int i = 0; i < hiddenDataEntities.size(); i++) {
									FieldsEntity paramsEntity = new FieldsEntity();
									paramsEntity.setField_id(String.valueOf(hiddenDataEntities.get(i).getField_id()));
									paramsEntity.setValue(hiddenDataEntities.get(i).getValue());
									paramsEntities.add(paramsEntity);
								}
							}

							String fieldJson = JSON.toJSONString(paramsEntities);

							commitResult.setFieldJson(fieldJson);

							PostDraft commitResultDraft = new PostDraft();
							commitResultDraft.setImageUrl("classify_qiniu_key");
							commitResultDraft.setCommitResult(commitResult);
							MyApplication.getBus().post(commitResultDraft);
						}
					} catch(Exception e) {
						PostDraft postDraft = new PostDraft();
						postDraft.setImageUrl("image_upload_fail");
						MyApplication.getBus().post(postDraft);
					}
				} else {
					PostDraft postDraft = new PostDraft();
					postDraft.setImageUrl("image_upload_fail");
					MyApplication.getBus().post(postDraft);
				}

				deleteLocalFile(url);
			}
		}
	}

	//论坛发帖图片上传回调
	public class ForumImageCallback implements UpCompletionHandler {
		public String key;
		public String url;
		public int position;
		public int height;
		public int width;

		public ForumImageCallback(String key, String url, int position, int width, int height) {
			this.key = key;
			this.url = url;
			this.position = position;
			this.height = height;
			this.width = width;
		}

		@Override
		public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
			synchronized(this) {
				if(responseInfo.isOK()) {
					Logger.d(key + "_张");
					try {
						ForumQiNiuKeyEntity qiNiuKeyEntity = new ForumQiNiuKeyEntity();
						qiNiuKeyEntity.setPosition(position);
						qiNiuKeyEntity.setUrl(s);
						if (!key.endsWith(".mp4")) {
							qiNiuKeyEntity.setHeight(jsonObject.getInt("h"));
							qiNiuKeyEntity.setWidth(jsonObject.getInt("w"));
							qiNiuKeyEntity.setType(0);
						} else {
							qiNiuKeyEntity.setHeight(height);
							qiNiuKeyEntity.setWidth(width);
							qiNiuKeyEntity.setType(1);
						}
						PostDraft postDraft = new PostDraft();
						postDraft.setImageUrl("qiniu_image_key");
						postDraft.setUploadKey(qiNiuKeyEntity);
						MyApplication.getBus().post(postDraft);
						FileUtils.clearDirectory(new File(AppConstants.TEMP_DIR));
					} catch(Exception e) {
						e.printStackTrace();
						PostDraft postDraft = new PostDraft();
						postDraft.setImageUrl("comment_image_fail");
						MyApplication.getBus().post(postDraft);
					}
				} else {
					PostDraft postDraft = new PostDraft();
					postDraft.setImageUrl("comment_image_fail");
					MyApplication.getBus().post(postDraft);
				}
				deleteLocalFile(url);
			}
		}
	}

	/**
	 * Adds each finished key to forumImageKeys. The callback that brings its size to imageTotal
	 * groups the keys into blocks, serializes them into content and calls publishForum.
	 */
	public class ForumImageIndexCallback implements UpCompletionHandler {
		public String key;
		public String localPath;
		public String url;
		public int position;
		public int imageTotal;
		public int height;
		public int width;
		public int urlIndex;//图片位置

		public ForumImageIndexCallback(String key, String localPath, String url, int position, int imageTotal, int width, int height,int urlIndex) {
			this.key = key;
			this.localPath = localPath;
			this.url = url;
			this.position = position;
			this.imageTotal = imageTotal;
			this.height = height;
			this.width = width;
			this.urlIndex = urlIndex;
		}

		@Override
		public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
			synchronized(this) {
				if(responseInfo.isOK()) {
					Logger.d(key + "_张");
					try {
						ForumQiNiuKeyEntity qiNiuKeyEntity = new ForumQiNiuKeyEntity();
						qiNiuKeyEntity.setPosition(position);
						qiNiuKeyEntity.setUrl(s);
						qiNiuKeyEntity.setUrlIndex(urlIndex);
						if (!key.endsWith(".mp4")) {
							qiNiuKeyEntity.setHeight(jsonObject.getInt("h"));
							qiNiuKeyEntity.setWidth(jsonObject.getInt("w"));
							qiNiuKeyEntity.setType(0);
						} else {
							qiNiuKeyEntity.setHeight(height);
							qiNiuKeyEntity.setWidth(width);
							// Video duration is read from the source path, because the upload
							// response is not used for videos.
							qiNiuKeyEntity.setDuration(VideoFileUtils.getVideoDuration(url));
							qiNiuKeyEntity.setType(1);
						}
						forumImageKeys.add(qiNiuKeyEntity);
						Logger.d("key:"+s+"---Height:"+qiNiuKeyEntity.getHeight()+"---Width:"+qiNiuKeyEntity.getWidth());
						String str="imageNum："+imageTotal+"： 已上传的图片数量："+forumImageKeys.size();

						//论坛发帖的图片或视频全部上传成功时
						if(imageTotal>0 && forumImageKeys.size() == imageTotal) {
							// Blocks are rebuilt in list order, using the mention text when
							// present and the plain input otherwise.
							List<AddImgTextEntity> addImgTextEntityList = new ArrayList<AddImgTextEntity>();

							for(int i = 0; i<MyApplication.getForumPTList().size(); i++) {
								AddImgTextEntity addImgTextEntity = new AddImgTextEntity();
								String atContent = MyApplication.getForumPTList().get(i).getAtContent();
								if (!StringUtils.isEmpty(atContent)) {
									addImgTextEntity.setInputContent(atContent);
								} else {
									addImgTextEntity.setInputContent(MyApplication.getForumPTList().get(i).getInputContent());
								}
								addImgTextEntity.setPosition(i);
								addImgTextEntityList.add(addImgTextEntity);
							}
							// 按图片位置从小到大排序
							Collections.sort(forumImageKeys, new Comparator<ForumQiNiuKeyEntity>() {
								// Within a block, urlIndex is the item's index, so sorting
								// restores each block's chosen order whatever order the uploads
								// finished in.
								@Override
								public int compare(ForumQiNiuKeyEntity forumQiNiuKeyEntity, ForumQiNiuKeyEntity t1) {
									if (forumQiNiuKeyEntity.getUrlIndex() > t1.getUrlIndex()) {
										return 1;
									}
									return -1;
								}
							});
							// Each key joins the block whose index equals its position, so a key
							// with position 1 goes to the second block.
							for(int i = 0; i<forumImageKeys.size(); i++) {
								ForumQiNiuKeyEntity imageKey = forumImageKeys.get(i);
								for(int k = 0; k<addImgTextEntityList.size(); k++) {
									AddImgTextEntity textEntity = addImgTextEntityList.get(k);
									textEntity.setPosition(k);
									if(imageKey.getPosition() == k) {
										textEntity.addImage(imageKey);
									}
								}
							}
							content = JSON.toJSONString(addImgTextEntityList);

							publishForum();

							Logger.d("===imageTextJson====" + content);
						}
					} catch(Exception e) {
						e.printStackTrace();
						PostDraft postDraft = new PostDraft();
						postDraft.setImageUrl("qiniu_image_fail");
						MyApplication.getBus().post(postDraft);
					}
				} else {
					PostDraft postDraft = new PostDraft();
					postDraft.setImageUrl("qiniu_image_fail");
					MyApplication.getBus().post(postDraft);
				}
				deleteLocalFile(localPath);
			}
		}
	}

	/**
	 * Posts the key with optionId as position and size from the response as
	 * classify_qiniu_image_key, or qiniu_image_fail on failure, then deletes the scaled copy.
	 */
	public class ClassifyImageKeyCallback implements UpCompletionHandler {
		public String key;
		public String localPath;

		public ClassifyImageKeyCallback(String key, String localPath, String s) {
			this.key = key;
			this.localPath = localPath;
		}

		@Override
		public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
			synchronized(this) {
				if(responseInfo.isOK()) {
					Logger.d(key + "_张");
					try {
						ForumQiNiuKeyEntity qiNiuKeyEntity = new ForumQiNiuKeyEntity();
						qiNiuKeyEntity.setPosition(optionId);
						qiNiuKeyEntity.setUrl(s);
						qiNiuKeyEntity.setHeight(jsonObject.getInt("h"));
						qiNiuKeyEntity.setWidth(jsonObject.getInt("w"));
						PostDraft postDraft = new PostDraft();
						postDraft.setImageUrl("classify_qiniu_image_key");
						postDraft.setUploadKey(qiNiuKeyEntity);
						MyApplication.getBus().post(postDraft);
					} catch(Exception e) {
						e.printStackTrace();
						PostDraft postDraft = new PostDraft();
						postDraft.setImageUrl("qiniu_image_fail");
						MyApplication.getBus().post(postDraft);
					}
				} else {
					PostDraft postDraft = new PostDraft();
					postDraft.setImageUrl("qiniu_image_fail");
					MyApplication.getBus().post(postDraft);
				}
				deleteLocalFile(localPath);
			}
		}
	}

	/**
	 * Reports each selected-media upload as ProfileInfo type 12 with the generated name, the
	 * original path and the stored key. Size is read only for non-.mp4 keys, and failures post
	 * type 19.
	 */
	public class PhotoUploadCallback implements UpCompletionHandler {
		public String key;
		public String localPath;
		public String path;

		public PhotoUploadCallback(String key, String localPath, String s) {
			this.key = key;
			this.localPath = localPath;
			this.path = s;
		}

		@Override
		public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
			synchronized(this) {
				if(responseInfo.isOK()) {
					Logger.d(key + "_张");
					try {
						PhotoInfoEntity photoInfoEntity = new PhotoInfoEntity();
						photoInfoEntity.setUrl(key);
						photoInfoEntity.setLoaclUrl(path);
						photoInfoEntity.setKey(s);
						photoInfoEntity.setId(0);
						if (!key.endsWith(".mp4")) {
							photoInfoEntity.setWidth(jsonObject.getInt("w"));
							photoInfoEntity.setHeight(jsonObject.getInt("h"));
						}
						ProfileInfo info = new ProfileInfo();
						info.setType(12);
						info.setPhotoInfo(photoInfoEntity);
						MyApplication.getBus().post(info);
					} catch(Exception e) {
						e.printStackTrace();
						ProfileInfo info = new ProfileInfo();
						info.setType(19);
						MyApplication.getBus().post(info);
					}
				} else {
					ProfileInfo info = new ProfileInfo();
					info.setType(19);
					MyApplication.getBus().post(info);
				}
				// Scaled images are deleted, but an .mp4 path is the user's source file and is
				// kept.
				if (!localPath.endsWith(".mp4")){
					deleteLocalFile(localPath);
				}
			}
		}
	}

	/**
	 * Posts an AvatarUploadEvent with the success flag and fromType, plus key and size on success.
	 * Only paths ending in _crop.jpg or _download.jpg are deleted afterwards; other paths stay on
	 * disk.
	 */
	public class AvatarSimpleCallback implements UpCompletionHandler {
		public String localPath;

		public AvatarSimpleCallback(String localPath, String remoteAvatar) {
			this.localPath = localPath;
		}

		@Override
		public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
			if (responseInfo.isOK()) {
				try {
					AvatarUploadEvent event = new AvatarUploadEvent();
					// A response without "h" or "w" throws, and the catch posts a failure event
					// instead.
					event.setHeight(jsonObject.getInt("h"));
					event.setWidth(jsonObject.getInt("w"));
					event.setFromType(fromType);
					event.setKey(s);
					event.setSuccess(true);
					MyApplication.getBus().post(event);
				} catch (Exception e) {
					e.printStackTrace();
					AvatarUploadEvent event = new AvatarUploadEvent();
					event.setSuccess(false);
					event.setFromType(fromType);
					MyApplication.getBus().post(event);
				}
			} else {
				AvatarUploadEvent event = new AvatarUploadEvent();
				event.setSuccess(false);
				event.setFromType(fromType);
				MyApplication.getBus().post(event);
			}
			if (!StringUtils.isEmpty(localPath) && (localPath.endsWith("_crop.jpg") || localPath.endsWith("_download.jpg"))) {
				deleteLocalFile(localPath);
			}
		}
	}

}
