/*
 * Lets the user record a voice clip of up to 60 seconds by holding a button, shows it as a bar
 * whose width grows with its length, plays it back and deletes it. initData binds the views,
 * loadAudioInfo restores the current clip from the intent's "audio" extra or from PreferenceStore,
 * and setRecordTouchListener wires the record button. A press starts an AudioRecorder and a
 * one-second timer on handler. Releasing after 3 seconds, or reaching 60 seconds, runs
 * finishRecording, which keeps the take or asks through showOverwriteDialog. A kept take's path
 * and seconds go to PreferenceStore and UpLoadService is started with type 6.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wangjing.dbhelper.model.UserDataEntity;

import app.util.StringUtils;
import app.util.PreferenceStore;
import lib.media.audio.AudioRecorder;

import java.io.File;
import java.io.IOException;

import app.profile.ProfileInfo;
import app.util.ImageUtils;
import app.util.AppUtils;
import app.util.PermissionHelper;
import app.home.factory.BindPhoneDialog;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.entity.my.AudioInfoEntity;
import net.duohuo.magapp.binyangba.service.UpLoadService;

import app.account.UserSession;

/**
 * 录制语音
 */
public class RecordAudioActivity extends BaseActivity {

    /**
     * These view fields are injected by ButterKnife.bind in initData and stay null before that
     * call, so no method may touch them earlier.
     */
    @BindView(R.id.rl_finish)
    public LinearLayout rl_finish;
    @BindView(R.id.img_head)
    public SimpleDraweeView img_head;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.btn_record)
    public Button btn_record;
    @BindView(R.id.tv_text_time)
    public TextView tv_text_time;
    @BindView(R.id.ll_time)
    public LinearLayout ll_time;
    @BindView(R.id.tv_second)
    public TextView tv_second;
    @BindView(R.id.ll_yuyintiao)
    public LinearLayout ll_yuyintiao;
    @BindView(R.id.tv_description)
    public TextView tv_description;
    @BindView(R.id.btn_play_anim)
    public Button btn_play_anim;
    @BindView(R.id.tv_yuyin_time)
    public TextView tv_yuyin_time;
    @BindView(R.id.ll_delete)
    public LinearLayout ll_delete;

    /**
     * Created in loadAudioInfo and reused by showDeleteDialog; showOverwriteDialog replaces it
     * with a new instance, which later delete prompts then reuse.
     */
    public BindPhoneDialog dialog;//弹出框
    /**
     * A new instance is made on every press, so it refers to the take started by the most recent
     * press.
     */
    public AudioRecorder recorder;//录音类
    /**
     * Wall-clock milliseconds at ACTION_DOWN; ACTION_UP subtracts it from the current time to
     * apply the 3000 ms minimum.
     */
    public long pressTime;//按下录音的时间
    /**
     * Set true only after the permission check passes on press; on a short release it chooses
     * between the too-short toast and the permission toast.
     */
    public boolean recording;//是否正在录音
    /**
     * Set to 1 on press and raised once a second by timerTask; it is the length that is displayed,
     * saved and used to size the bar.
     */
    public int seconds = 0;//录音时间
    /**
     * The clip currently kept, either a local file path or a URL from the "audio" extra; empty or
     * null means none, and finishRecording uses it to decide whether to ask before overwriting.
     */
    public String audioPath;//当前音频的地址
    /**
     * Reposts itself through handler every second until removeCallbacks runs on release, cancel,
     * failure or the 60-second limit.
     */
    public Runnable timerTask;//录音计时任务
    public AnimationDrawable recordAnim;//录音动画
    /**
     * Path of the newest take or the server URL; in the overwrite confirm it still names the
     * previous take at the moment that file is deleted.
     */
    public String recordPath;//录音文件的地址
    /**
     * Playback player; playRecording releases any earlier one before creating a new one, and
     * onDestroy releases whatever remains.
     */
    public MediaPlayer player;//播放器
    /**
     * Read from the intent's "audio" extra; its URL and attach time seed the screen in
     * loadAudioInfo.
     */
    public AudioInfoEntity audioInfo;//用户的音频信息
    /**
     * Background animation of btn_play_anim while a clip plays, stopped when playback completes or
     * preparing fails.
     */
    public AnimationDrawable playAnim;//播放动画


    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * ButterKnife routes three views here: close the screen, ask before deleting, or play the kept
     * clip.
     */
    @OnClick({R.id.rl_finish, R.id.ll_delete, R.id.ll_yuyintiao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_finish://返回
                finish();
                break;
            case R.id.ll_delete://删除弹出修改确认对话框
                showDeleteDialog();
                break;
            case R.id.ll_yuyintiao://播放
                playRecording();
                break;
        }
    }


    //初始化资源文件
    @Override
    public void initViews() {
    }


    //初始化数据
    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set and the views bound before loadAudioInfo and
        // setRecordTouchListener, because both read the bound views.
        setContentView(R.layout.activity_record_audio);
        setSlideBack();
        ButterKnife.bind(this);
        //加载词条和头像
        loadAudioInfo();
        // 为录音按钮添加touch事件
        setRecordTouchListener();
    }

    /**
     * handleMessage ignores the message's what, so any message sent here, including any from the
     * AudioRecorder that receives this handler, redraws the counter and checks the limit.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 定时器每次循环执行时都会发送一次消息，收到消息更新时间
            tv_second.setText(seconds + "''");
            // Worked: seconds starts at 1 and timerTask runs at 1 s, 2 s and so on, so at 59 s it
            // reaches 60, this test passes and the take is finished automatically; ACTION_UP then
            // skips finishRecording because seconds is no longer below 60.
            if (seconds > 59) {
                recordAnim.stop();
                handler.removeCallbacks(timerTask);
                finishRecording();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
        // Stops and frees any clip still playing so playback does not outlive the screen; nulling
        // the field also makes the completion listener's identity check fail.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Only forwards to the superclass; the permission is checked again on every press, so a new
     * grant is picked up on the next one.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 完成录音
     */
    public final void finishRecording() {
        // An empty audioPath means no clip is kept yet, so the take is judged and saved without
        // asking; otherwise an existing URL or local file leads to the overwrite dialog.
        if (StringUtils.isEmpty(audioPath)) {
            //之前没有录音
            if (recorder != null) {
                int recorderRet = recorder.stopRecording();
                // A return of -1011 is treated as missing record permission; otherwise a return of
                // 3 or less, or a seconds count of 3 or less, is rejected as too short and the
                // counter resets to "0s/60s".
                if (recorderRet == -1011) {
                    //手机可能没有录音权限
                    ll_time.setVisibility(View.GONE);
                    tv_text_time.setVisibility(View.VISIBLE);
                    tv_text_time.setText("0s/60s");
                    Toast.makeText(this, getResources().getString(R.string.Recording_without_permission), Toast.LENGTH_SHORT).show();
                } else if (recorderRet <= 3 || seconds <= 3) {
                    //表示录录制时间太短
                    ll_time.setVisibility(View.GONE);
                    tv_text_time.setVisibility(View.VISIBLE);
                    tv_text_time.setText("0s/60s");
                    Toast.makeText(this, "录制时间太短", Toast.LENGTH_SHORT).show();
                } else {
                    // Keeping the take: the bar replaces the description, path and seconds are
                    // written to PreferenceStore before UpLoadService starts, and audioPath now
                    // names the new file so the next take goes through the overwrite prompt.
                    tv_description.setVisibility(View.GONE);
                    ll_yuyintiao.setVisibility(View.VISIBLE);
                    //语音时间
                    tv_yuyin_time.setText(seconds + "''");
                    setVoiceBarWidth(seconds);
                    ll_delete.setVisibility(View.VISIBLE);
                    recordPath = recorder.getFilePath();
                    audioPath = recordPath;
                    //保存路径和秒数到首选项
                    PreferenceStore.getInstance().putString("audio_record_path", recorder.getFilePath());
                    PreferenceStore.getInstance().putInt("audio_record_time", seconds);
                    int type = 6;//上传录音
                    Intent intent = new Intent(context, UpLoadService.class);
                    intent.putExtra("type", type);
                    startService(intent);
                    ll_time.setVisibility(View.GONE);
                    tv_text_time.setVisibility(View.VISIBLE);
                    tv_text_time.setText(seconds + "s/60s");
                }
            }
        } else {
            // Any path containing "http", or any local file that still exists, counts as a kept
            // clip, so the user is asked before it is replaced.
            if (audioPath.contains("http")) {
                showOverwriteDialog();
            } else if (new File(audioPath).exists()) {
                showOverwriteDialog();
            } else {
                // The kept path names a local file that no longer exists, so the new take replaces
                // it without asking once stopRecording and canRecord both pass.
                int recorderRet = recorder.stopRecording();
                boolean canRecord = canRecord();
                if (recorderRet != -1011 && canRecord) {
                    tv_description.setVisibility(View.GONE);
                    ll_yuyintiao.setVisibility(View.VISIBLE);
                    //语音时间
                    tv_yuyin_time.setText(seconds + "''");
                    setVoiceBarWidth(seconds);
                    ll_delete.setVisibility(View.VISIBLE);
                    recordPath = recorder.getFilePath();
                    audioPath = recordPath;
                    //保存路径和秒数到首选项
                    PreferenceStore.getInstance().putString("audio_record_path", recordPath);
                    PreferenceStore.getInstance().putInt("audio_record_time", seconds);
                    int type = 6;//上传录音
                    Intent intent = new Intent(context, UpLoadService.class);
                    intent.putExtra("type", type);
                    startService(intent);
                    ll_time.setVisibility(View.GONE);
                    tv_text_time.setVisibility(View.VISIBLE);
                    tv_text_time.setText(seconds + "s/60s");
                } else {
                    ll_time.setVisibility(View.GONE);
                    tv_text_time.setVisibility(View.VISIBLE);
                    tv_text_time.setText("0s/60s");
                    Toast.makeText(this, getResources().getString(R.string.Recording_without_permission), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 显示覆盖录音的dialog
     */
    public final void showOverwriteDialog() {
        // The recorder is stopped here rather than by the caller, and the take is checked with
        // canRecord before the user is asked anything.
        if (recorder != null) {
            try {
                int ret = recorder.stopRecording();
                boolean canRecord = canRecord();
                // A take that fails either check is not offered for overwrite: the counter,
                // animation, button image and timer are reset instead.
                if (ret == -1011 || !canRecord) {
                    ll_time.setVisibility(View.GONE);
                    tv_text_time.setVisibility(View.VISIBLE);
                    tv_text_time.setText("0s/60s");
                    Toast.makeText(this, getResources().getString(R.string.Recording_without_permission), Toast.LENGTH_SHORT).show();
                    if (recordAnim != null) {
                        recordAnim.stop();
                    }
                    btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
                    handler.removeCallbacks(timerTask);
                } else {
                    dialog = new BindPhoneDialog(this.context);
                    dialog.showDialog("提示", "确定覆盖之前的录音吗？", "确定", "取消");
                    // Cancel keeps the old clip: the new take's file is deleted and recordPath
                    // cleared when that file exists, while audioPath and the saved preferences
                    // still point at the old clip.
                    dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            //取新录音的路径
                            recordPath = recorder.getFilePath();
                            if (!StringUtils.isEmpty(recordPath)) {
                                File recordfile = new File(recordPath);
                                if (recordfile.exists()) {
                                    //删除录音文件
                                    recordfile.delete();
                                    recordPath = "";
                                }
                            }
                            ll_time.setVisibility(View.GONE);
                            tv_text_time.setVisibility(View.VISIBLE);
                            tv_text_time.setText("0s/60s");
                        }
                    });
                    // Confirm makes the new take the kept clip, with the same display, preference
                    // and upload steps as a first recording.
                    dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            tv_description.setVisibility(View.GONE);
                            ll_yuyintiao.setVisibility(View.VISIBLE);
                            //语音时间
                            tv_yuyin_time.setText(seconds + "''");
                            setVoiceBarWidth(seconds);
                            ll_delete.setVisibility(View.VISIBLE);
                            //删除原有的录音文件
                            File recordfile = new File(recordPath);
                            if (recordfile.exists()) {
                                //删除录音文件
                                recordfile.delete();
                            }
                            //取新录音的路径
                            recordPath = recorder.getFilePath();
                            audioPath = recordPath;
                            //保存路径和秒数到首选项
                            PreferenceStore.getInstance().putString("audio_record_path", recordPath);
                            PreferenceStore.getInstance().putInt("audio_record_time", seconds);
                            int type = 6;//上传录音
                            Intent intent = new Intent(context, UpLoadService.class);
                            intent.putExtra("type", type);
                            startService(intent);
                            ll_time.setVisibility(View.GONE);
                            tv_text_time.setVisibility(View.VISIBLE);
                            tv_text_time.setText(seconds + "s/60s");
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                resetRecordState();
                Toast.makeText(this, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //加载头像和词条信息
    public final void loadAudioInfo() {
        UserDataEntity user = UserSession.getInstance().loadUser();
        btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
        dialog = new BindPhoneDialog(this);
        // The tips line is filled from the extra's text only when the extra is present.
        audioInfo = (AudioInfoEntity) getIntent().getSerializableExtra("audio");
        if (audioInfo != null) {
            tv_tips.setText(audioInfo.getTxt());
        }
        if (user != null) {
            //加载头像
            ImageUtils.loadUri(img_head, Uri.parse(user.getAvatar()));
        }
        // Without a server URL the last local take is restored from preferences, and shown only if
        // its file still exists; with a URL, the URL and attach time overwrite the preferences, so
        // playRecording, which reads the preference, plays the server clip.
        if (StringUtils.isEmpty(audioInfo.getUrl())) {
            //没有录音地址，读取首选项中的录音地址
            recordPath = PreferenceStore.getInstance().getString("audio_record_path", "");
            if (!StringUtils.isEmpty(recordPath)) {
                File audiofile = new File(recordPath);
                if (!audiofile.exists()) {
                    tv_description.setVisibility(View.VISIBLE);
                    ll_yuyintiao.setVisibility(View.GONE);
                    ll_delete.setVisibility(View.GONE);
                } else {
                    tv_description.setVisibility(View.GONE);
                    ll_yuyintiao.setVisibility(View.VISIBLE);
                    // A missing stored length reads as 0, which setVoiceBarWidth turns into 78 dp
                    // minus one 2 dp step.
                    setVoiceBarWidth(PreferenceStore.getInstance().getInt("audio_record_time", 0));
                    //语音时间
                    tv_yuyin_time.setText(PreferenceStore.getInstance().getInt("audio_record_time", 0) + "''");
                    ll_delete.setVisibility(View.VISIBLE);
                    audioPath = recordPath;
                }
            } else {
                tv_description.setVisibility(View.VISIBLE);
                ll_yuyintiao.setVisibility(View.GONE);
                ll_delete.setVisibility(View.GONE);
            }
        } else {
            recordPath = audioInfo.getUrl();
            //保存路径和秒数到首选项
            PreferenceStore.getInstance().putString("audio_record_path", audioInfo.getUrl());
            PreferenceStore.getInstance().putInt("audio_record_time", audioInfo.getAttach_time());
            tv_description.setVisibility(View.GONE);
            ll_yuyintiao.setVisibility(View.VISIBLE);
            audioPath = recordPath;
            //语音时间
            setVoiceBarWidth(audioInfo.getAttach_time());
            ll_delete.setVisibility(View.VISIBLE);
            tv_yuyin_time.setText(audioInfo.getAttach_time() + "''");
        }
    }

    //弹出删除的dialog
    public final void showDeleteDialog() {
        // The dialog made in loadAudioInfo, or the newer one from showOverwriteDialog, is reused;
        // setOnClickListener replaces the previous handlers, so only this pair is active.
        dialog.showDialog("提示", "确定删除这段录音吗？", "确定", "取消");
        dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tv_description.setVisibility(View.VISIBLE);
                ll_yuyintiao.setVisibility(View.GONE);
                ll_delete.setVisibility(View.GONE);
                // A fresh entity carries only the delete flag over the bus, not the clip's path or
                // length.
                AudioInfoEntity audioInfo = new AudioInfoEntity();
                //网络上的录音标记删除，本地录音直接删除文件
                if (!StringUtils.isEmpty(audioPath)) {
                    if (audioPath.contains("http://")) {
                        audioInfo.setIs_delete(1);
                    } else {
                        File recordfile = new File(audioPath);
                        if (recordfile.exists()) {
                            //删除录音文件
                            recordfile.delete();
                        }
                        audioInfo.setIs_delete(0);
                    }
                    // Clearing the stored path and audioPath lets the next take save without the
                    // overwrite prompt; the stored seconds are left as they were.
                    PreferenceStore.getInstance().putString("audio_record_path", "");
                    audioPath = null;
                    tv_text_time.setText("0s/60s");
                }
                //传递录音给个人资料
                ProfileInfo profileInfo = new ProfileInfo();
                profileInfo.setUserId(15);
                profileInfo.setAudioInfo(audioInfo);
                MyApplication.getBus().post(profileInfo);
            }
        });
    }


    /**
     * 手机是否有权限录音
     */
    public final boolean canRecord() {
        // Only checks that a throwaway MediaPlayer accepts the recorder's file path as a data
        // source; nothing is prepared or played, the player is released on both outcomes, and
        // recorder must be non-null.
        MediaPlayer player = new MediaPlayer();
        boolean canRecord = true;
        try {
            player.reset();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(recorder.getFilePath());
        } catch (Exception e) {
            canRecord = false;
            e.printStackTrace();
        }
        player.release();
        return canRecord;
    }

    /**
     * 播放录音
     */
    public final void playRecording() {
        // Releasing first lets a repeated tap restart playback instead of leaving the earlier
        // player holding its resources.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        // The animation drawable must be set as the background before getBackground can be cast to
        // AnimationDrawable.
        btn_play_anim.setBackgroundResource(R.drawable.play_audio_anim);
        playAnim = (AnimationDrawable) btn_play_anim.getBackground();
        playAnim.start();
        player.reset();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // Plays the path from preferences rather than audioPath, so it plays whatever
            // loadAudioInfo or the last save stored, whether a local file or a URL.
            player.setDataSource(PreferenceStore.getInstance().getString("audio_record_path", ""));
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
            playAnim.stop();
        }
        // On completion the finished player is released and the field cleared only if it still
        // refers to that player, so a newer player is never dropped.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                if (player == mp) {
                    player = null;
                }
                playAnim.stop();
                btn_play_anim.setBackgroundResource(R.mipmap.icon_yuyin3);
            }
        });
    }

    /**
     * 重置录音状态
     */
    public final void resetRecordState() {
        // Shared reset for failure paths: hides the live counter, shows "0s/60s", stops the record
        // animation and timer, and restores the idle button image.
        ll_time.setVisibility(View.GONE);
        tv_text_time.setVisibility(View.VISIBLE);
        tv_text_time.setText("0s/60s");
        if (recordAnim != null) {
            recordAnim.stop();
        }
        btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
        handler.removeCallbacks(timerTask);
    }

    /**
     * 设置录音按钮的TouchListener
     */
    public final void setRecordTouchListener() {
        // Every branch returns false, so the Button's own touch handling still runs after this
        // listener.
        btn_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                /*
                 * 要求按下超过3秒才生效，小于3秒提示录制时间太短
                 */
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The press time and a new recorder are set before the permission check;
                        // without permission no recording starts and recording stays false for the
                        // release.
                        pressTime = System.currentTimeMillis();
                        recorder = new AudioRecorder(handler);
                        if (!PermissionHelper.checkRecordPermission(RecordAudioActivity.this)) {
                            recording = false;
                            return false;
                        }
                        //手指按下时开始录音
                        btn_record.setBackgroundResource(R.drawable.record_audio_anim);
                        recordAnim = (AnimationDrawable) btn_record.getBackground();
                        recording = true;
                        // Starting at 1 means the first tick, one second after the press, shows
                        // 2''.
                        seconds = 1;
                        //开始动画
                        recordAnim.start();
                        ll_time.setVisibility(View.VISIBLE);
                        tv_text_time.setVisibility(View.GONE);
                        tv_second.setText(seconds + "''");
                        try {
                            recorder.startRecording(
                                    null,
                                    String.valueOf(System
                                            .currentTimeMillis()),
                                    getApplicationContext());
                            // Each run bumps seconds, schedules itself one second later and sends
                            // message 1, so handleMessage redraws and checks the 60-second limit
                            // once per tick.
                            timerTask = new Runnable() {
                                // 当定时器达到设定的时间间隔时执行
                                @Override
                                public void run() {
                                    seconds++;
                                    //每隔一秒循环运行runable，直到用户手指抬起结束
                                    handler.postDelayed(this, 1000);
                                    handler.sendEmptyMessage(1);
                                }
                            };
                            // 开始定时器
                            handler.postDelayed(timerTask, 1000);
                        } catch (Exception e) {
                            // If starting fails, the partial take is cancelled and the animation,
                            // counter, button image and timer are reset before returning.
                            e.printStackTrace();
                            view.setPressed(false);
                            if (recorder != null) {
                                recorder.cancelRecording();
                            }
                            Toast.makeText(RecordAudioActivity.this,
                                    R.string.recoding_fail, Toast.LENGTH_SHORT)
                                    .show();
                            if (recordAnim != null) {
                                recordAnim.stop();
                            }
                            ll_time.setVisibility(View.GONE);
                            tv_text_time.setVisibility(View.VISIBLE);
                            tv_text_time.setText("0s/60s");
                            btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
                            handler.removeCallbacks(timerTask);
                            return false;
                        }
                        break;
                    // On release, under 3000 ms since the press the take is stopped and not kept;
                    // otherwise finishRecording runs unless the 60-second limit already ran it.
                    // Worked: held 3.5 s, the timer fired at 1, 2 and 3 s, so seconds is 4 and
                    // passes finishRecording's length test.
                    case MotionEvent.ACTION_UP:
                        //手指抬起时，完成录音
                        if (System.currentTimeMillis() - pressTime < 3000) {
                            try {
                                int recorderRet = recorder.stopRecording();
                                boolean canRecord = canRecord();
                                // A failed stop or an unreadable file is reported as missing
                                // permission, and the method returns before the too-short message.
                                if (recorderRet == -1011 || !canRecord) {
                                    ll_time.setVisibility(View.GONE);
                                    tv_text_time.setVisibility(View.VISIBLE);
                                    tv_text_time.setText("0s/60s");
                                    Toast.makeText(RecordAudioActivity.this, getResources().getString(R.string.Recording_without_permission), Toast.LENGTH_SHORT).show();
                                    if (recordAnim != null) {
                                        recordAnim.stop();
                                    }
                                    btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
                                    handler.removeCallbacks(timerTask);
                                    return false;
                                }
                                if (recording) {
                                    Toast.makeText(RecordAudioActivity.this, "录制时间太短",
                                            Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(RecordAudioActivity.this, getResources().getString(R.string.Recording_without_permission), Toast.LENGTH_SHORT).show();
                                }
                                // The bar is hidden only when no take path is known, so an earlier
                                // clip stays visible after a short press.
                                if (StringUtils.isEmpty(recordPath)) {
                                    ll_yuyintiao.setVisibility(View.GONE);
                                    tv_description.setVisibility(View.VISIBLE);
                                }
                                ll_time.setVisibility(View.GONE);
                                tv_text_time.setVisibility(View.VISIBLE);
                                tv_text_time.setText("0s/60s");
                            } catch (Exception e) {
                                e.printStackTrace();
                                resetRecordState();
                                Toast.makeText(RecordAudioActivity.this, "录制时间太短",
                                        Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if (seconds < 60) {
                                finishRecording();
                            }
                        }
                        // After either branch the animation, button image and timer are reset, so
                        // the 1-second ticks stop once the finger is lifted.
                        if (recordAnim != null) {
                            recordAnim.stop();
                        }
                        btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
                        handler.removeCallbacks(timerTask);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // On cancel the animation and timer are stopped, and an unfinished take is
                        // cancelled rather than saved.
                        if (recorder != null && seconds < 60) {
                            recorder.cancelRecording();
                        }
                        if (recordAnim != null && recordAnim.isRunning()) {
                            recordAnim.stop();
                        }
                        btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
                        handler.removeCallbacks(timerTask);
                        break;

                }
                return false;
            }
        });
    }

    //设置语音条宽
    public void setVoiceBarWidth(int seconds) {
        // Width grows 2 dp per second above a 78 dp base; each dp term is converted to pixels
        // separately and then added.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_yuyintiao
                .getLayoutParams();
        // 设置宽度
        float width_single = 2.0F;//dp
        // Worked: 10 s gives 78 dp + 9 × 2 dp = 96 dp, 59 s gives 194 dp, and 60 s or more is
        // capped at 78 + 60 × 2 = 198 dp.
        layoutParams.width = seconds < 60 ? AppUtils.dpToPx(this, 78.0F) + (seconds - 1)
                * AppUtils.dpToPx(this, width_single) : AppUtils.dpToPx(this, 78.0F) + 60 * AppUtils.dpToPx(this, width_single);
        ll_yuyintiao.setLayoutParams(layoutParams);
    }

}
