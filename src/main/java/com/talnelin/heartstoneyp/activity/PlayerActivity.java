/*
 * Full-screen video player: it reads the episode, URL, name and live flag from the launching
 * intent, then resolves the video into lists of clip segments. Sites other than the server marker
 * go to a local parser thread; the server marker sends a signed request built from the URL and a
 * timestamp. currentClips picks the segment array for the current quality mode, and startPlayback
 * hands it to the VideoView. UI callbacks, timers and helper classes built with this activity all
 * share fields such as seekProgress, currentPosition, seekingFlag, postViewOpen and
 * activityClosing. The position and quality mode are saved per URL on pause and restored in
 * onInitView.
 */
package com.talnelin.heartstoneyp.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.valrerel.app.R;
import com.valrerel.app.api.VideoParseApi;
import com.jalnorix.lib.util.DensityUtil;
import com.jalnorix.lib.util.HashUtil;
import com.talnelin.heartstoneyp.app.AppSettings;
import com.talnelin.heartstoneyp.bean.Clip;
import com.talnelin.heartstoneyp.bean.VideoEpisode;
import com.talnelin.heartstoneyp.db.VideoBreakPointDao;
import com.talnelin.heartstoneyp.db.model.VideoBreakPointInfo;
import com.talnelin.heartstoneyp.listener.DanmakuPostListener;
import com.talnelin.heartstoneyp.listener.PlayerCallback;
import com.talnelin.heartstoneyp.listener.PlayerEventListener;
import com.talnelin.heartstoneyp.postview.PostViewHelper;
import com.talnelin.heartstoneyp.util.JsonUtil;
import com.talnelin.heartstoneyp.util.PreferenceUtil;
import com.talnelin.heartstoneyp.widget.VideoView;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Metadata;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerActivity extends BaseActivity implements View.OnTouchListener,
		SeekBar.OnSeekBarChangeListener, DanmakuPostListener, MediaPlayer.OnInfoListener {

	/**
	 * Set in onInitData; startPlayback finishes the screen through this reference when no clip
	 * array exists for the current mode.
	 */
	static Activity activityInstance;
	/**
	 * Static copy of the intent's "acId" extra, so other classes can read it without a reference
	 * to the activity.
	 */
	public static String acId;
	private AppSettings appSettings;
	private AudioManager audioManager;
	PopupWindow moshiPopup;
	private ListView moshiList;
	private TextView speedText;
	ImageView danmakuOffView;
	ImageView danmakuOnView;
	private ImageView danmakuPostView;
	private ImageView brightnessView;
	private ImageView infoView;
	TextView modeText;
	ImageView pauseView;
	ImageView playView;
	private ImageView ratioView;
	private View.OnClickListener clickListener;
	View contentLayer;
	private FrameLayout controlView;
	private int density;
	private int halfWidth;
	private int halfHeight;
	PostViewHelper postViewHelper;
	int parseRetryCount;
	private Timer positionTimer;
	private TimerTask positionTask;
	private int minutes;
	private int seconds;
	private int totalSeconds;
	private VideoEpisode videoEpisode;
	PlayerCallback videoPlayListener;
	VideoView videoView;
	View videoInfoView;
	private TextView bitRateText;
	private TextView frameRateText;
	private TextView resolutionText;
	private int initialVolume;
	private int maxVolume;
	private GestureDetector gestureDetector;
	AudioManager volumeManager;
	int maxStreamVolume;
	int currentStreamVolume;
	private GifView loadingGif;
	View loadingMask;
	private ImageView backButton;
	int positionMinutes;
	/**
	 * Set to 10 each time toggleControlView shows the control layer, and reset to 0 in onInitData.
	 */
	int hideCountdown;
	Handler controlHideHandler;
	private Thread controlHideThread;
	private PlayerEventListener playerEventListener;
	/**
	 * Quality mode read from the stored breakpoint. A stored -1 becomes 0.
	 */
	int savedPlayMode;
	String[] definitionNames;
	/**
	 * Index into clipSegments used by currentClips. It starts as savedPlayMode and is written back
	 * to the breakpoint on pause.
	 */
	int playMode;
	SeekBar seekBar;
	/**
	 * Target position in milliseconds. onProgressChanged sets it, and onStopTrackingTouch and
	 * onTouch seek to it.
	 */
	int seekProgress;
	private TextView durationText;
	TextView infoText;
	private TextView videoNameText;
	TextView positionText;
	private TextView seekText;
	private int totalHours;
	int positionHours;
	int displayWidth;
	RelativeLayout volumeGestureLayout;
	TextView volumePercentText;
	ImageView volumeIcon;
	private TextView urlText;
	private GifView playModeGif;
	/**
	 * Set only when a seek reaches the exact end. onPause then skips saving, so the breakpoint
	 * deleted just before is not written again.
	 */
	boolean finishingByUser;
	boolean openedByUser;
	int screenHeight;
	Handler handler;
	List<String> moshiNames;
	MessageReceiver postReceiver;
	int windowHeight;
	float screenWidthFloat;
	List<TextView> danmakuViews;
	List<String> danmakuTexts;
	FrameLayout danmakuLayout;
	String acIdValue;
	Handler uiHandler;
	/**
	 * Level 0 to 3 for setScreenBrightness, applied each time startPositionTimer runs.
	 */
	int brightnessLevel = 0;
	int lastTouchX = -10000;
	int lastTouchY = -10000;
	boolean firstRun = true;
	boolean postViewOpen = false;
	/**
	 * Per the onDestroy comment, this flag ends the ProgressTimer and ControlHideThread loops.
	 * exitPlayer and onDestroy set it.
	 */
	boolean activityClosing = false;
	boolean gestureStarted = false;
	/**
	 * Grows by the parsing message on each onLoadData call, so repeated loads show the message
	 * more than once.
	 */
	String parseStatus = "";
	long lastSeekTime = -1L;
	boolean seekingFlag = false;
	/**
	 * Position in milliseconds, narrowed to int when saved as the breakpoint in onPause.
	 */
	long currentPosition = 0L;
	int retryDelay = 0;
	/**
	 * One Clip array per quality. onLoadData starts a parse only while this is null or empty, and
	 * currentClips needs it non-null.
	 */
	ArrayList<Clip[]> clipSegments = null;
	boolean playFinished = false;
	private int pendingIndex = -1;
	private float brightness = -1.0F;
	boolean liveFlag = false;
	String videoUrl = "";
	private String videoName = "";
	boolean exitRequested = false;
	boolean gestureHandled = false;
	int scrollDirection = 0;
	int screenPixelWidth = 0;
	int screenPixelHeight = 0;
	List<String> moshiNameList = new ArrayList<String>();
	int moshiIndex = 0;
	boolean danmakuOn = true;
	int ratioMode = 0;
	boolean seekFinished = false;
	boolean playStarted = false;
	boolean autoPlay = true;
	boolean unusedFlag = false;
	int positionTotalSeconds;
	int positionSeconds;
	Handler parseHandler = new PlayerMessageHandler(this);
	Handler volumeHideHandler = new VolumeHideHandler(this);
	/**
	 * Raw X values from ACTION_DOWN and ACTION_UP in onTouch. A gap of more than 20 px between
	 * them counts as a swipe that commits the seek.
	 */
	float touchDownX = 0, touchUpX = 0;
	Handler hideHandler = new EmptyMessageHandler(this);
	Runnable hideRunnable = new VolumeHideRunnable(this);

	/**
	 * INVISIBLE keeps each button's layout space, so swapping play and pause does not move the
	 * views around them.
	 */
	final void showPlayButton() {
		playView.setVisibility(View.VISIBLE);
		pauseView.setVisibility(View.INVISIBLE);
	}

	final void openPostView() {
		this.postViewHelper.showPostView();
		postViewOpen = true;
		seekingFlag = false;
	}

	/**
	 * activityClosing is set first so the background loops stop. A null timer means
	 * startPositionTimer never ran. The timer is cancelled before the player is stopped and
	 * released.
	 */
	private void exitPlayer() {
		activityClosing = true;
		if (positionTimer != null) {
			positionTimer.cancel();
		}
		videoView.stopPlayback();
		videoView.release();
		finish();
	}

	/**
	 * Showing restarts hideCountdown at 10. Hiding also closes the post view, through
	 * hideControlView, and hides the info panel.
	 */
	final void toggleControlView() {
		if (contentLayer.getVisibility() == View.GONE) {
			showControlLayer();
			hideCountdown = 10;
		} else {
			hideControlView();
			videoInfoView.setVisibility(View.GONE);
		}
	}

	/**
	 * Dismisses an existing popup, otherwise builds a new one through showMoshiPopup.
	 */
	final void toggleMoshiPopup() {
		if (moshiPopup != null) {
			moshiPopup.dismiss();
		} else {
			showMoshiPopup();
		}
	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel. For example, density 2.75 × 10 dp
	 * gives 27.5, plus 0.5 is 28.0, so 28 px.
	 */
	int dpToPx(Context context, float dp) {
		return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5F);
	}

	/**
	 * A null episode passes the server marker as both site and id, so parseVideo takes the server
	 * branch and uses videoUrl.
	 */
	private void loadEpisode(VideoEpisode videoEpisode) {
		if (videoEpisode == null) {
			parseVideo("服务器解析", "服务器解析");
		} else {
			parseVideo(videoEpisode.getSite(), videoEpisode.getSource_id());
		}
	}

	/**
	 * The parsed result goes to ParserResultCallback together with the list that it fills.
	 */
	private void requestClips(String url, long timestamp, String sign, ArrayList<Clip[]> list) {

		new VideoParseApi(this).parse(url, timestamp, sign, new ParserResultCallback(this, list));

	}

	/**
	 * IllegalStateException is caught and logged, so a call while the player is in a state that
	 * rejects muting does not crash the screen.
	 */
	void setVideoMuted(boolean muted) {
		try {
			videoView.setMuted(muted);

		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The default label sits before case 0, so any level outside 1 to 3 falls through to -1. A
	 * negative screenBrightness lets the window follow the system brightness.
	 */
	void setScreenBrightness(int level) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		switch (level) {
		default:
		case 0:
			params.screenBrightness = -1F;
			setBrightnessIcon(R.drawable.ic_player_brightness_auto);
			break;
		case 1:
			params.screenBrightness = 1F;
			setBrightnessIcon(R.drawable.ic_player_brightness_high);
			break;
		case 2:
			params.screenBrightness = 0.5F;
			setBrightnessIcon(R.drawable.ic_player_brightness_middle);
			break;
		case 3:
			params.screenBrightness = 0.1F;
			setBrightnessIcon(R.drawable.ic_player_brightness_low);
			break;
		}
		getWindow().setAttributes(params);
	}

	/**
	 * The gif is always shown, but the mask only when enabled. onLoadData passes false and
	 * onStopTrackingTouch passes true.
	 */
	private void showLoading(boolean enabled) {
		loadingGif.setVisibility(View.VISIBLE);

		if (enabled) {
			loadingMask.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns false for every mode, so VideoView.setup and initialize always receive false.
	 */
	final boolean isSeekingTo(int mode) {

		return false;
	}

	private void setBrightnessIcon(int iconRes) {
		this.brightnessView.setImageResource(iconRes);
	}

	final void setRatioIcon(int iconRes) {
		ratioView.setImageResource(iconRes);

	}

	/**
	 * Turns milliseconds into HH:MM:SS. For example, 3,725,000 ms is 3725 s: hours = 1, minutes =
	 * (3725 − 3600) / 60 = 2, seconds = 3725 − 3600 − 120 = 5, giving "01:02:05". Hours above 99
	 * print with more digits.
	 */
	final void showSeekTime(int time) {

		int hours, minutes, seconds;
		hours = minutes = seconds = time / 1000;
		hours /= 3600;
		minutes -= hours * 3600;

		minutes /= 60;
		seconds -= hours * 3600 + minutes * 60;

		seekText.setText((hours < 10 ? "0" : "") + hours + ":"
				+ (minutes < 10 ? "0" : "") + minutes + ":"
				+ (seconds < 10 ? "0" : "") + seconds);

	}

	/**
	 * Binds every view field and reads the music stream volume and the screen size in pixels. It
	 * is called from onStart, so it runs again on each restart and rebuilds the gesture detector.
	 */
	private void initViews() {
		gestureDetector = new GestureDetector(this,
				new PlayerGestureListener(this));
		danmakuOffView = (ImageView) findViewById(R.id.button_Danmaku_Off);
		danmakuOnView = (ImageView) findViewById(R.id.button_Danmaku_On);
		danmakuPostView = (ImageView) findViewById(R.id.button_Danmaku_Post);
		brightnessView = (ImageView) findViewById(R.id.button_Video_Brightness);
		infoView = (ImageView) findViewById(R.id.button_Video_Info);
		modeText = (TextView) findViewById(R.id.button_Video__Moshi);
		pauseView = (ImageView) findViewById(R.id.button_Video_Pause);
		playView = (ImageView) findViewById(R.id.button_Video_Play);
		ratioView = (ImageView) findViewById(R.id.button_Video_Ratio);
		contentLayer = findViewById(R.id.contentLayer);
		controlView = (FrameLayout) findViewById(R.id.controlView);
		controlView.setOnTouchListener(this);
		urlText = (TextView) findViewById(R.id.video_url_tv);
		loadingGif = (GifView) findViewById(R.id.image_Loading);
		playModeGif = (GifView) findViewById(R.id.iv_play_mode_change);
		loadingMask = findViewById(R.id.image_Loading_Mask);
		backButton = (ImageView) findViewById(R.id.button_Back);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		durationText = (TextView) findViewById(R.id.text_Video_Duration);
		infoText = (TextView) findViewById(R.id.text_Video_Info);
		videoNameText = (TextView) findViewById(R.id.text_Video_Name);
		positionText = (TextView) findViewById(R.id.text_Video_Position);
		seekText = (TextView) findViewById(R.id.text_Video_Seek);
		videoView = (VideoView) findViewById(R.id.videoView);
		videoInfoView = findViewById(R.id.video_Info);
		bitRateText = (TextView) findViewById(R.id.video_Info_BitRate);
		frameRateText = (TextView) findViewById(R.id.video_Info_FrameRate);
		resolutionText = (TextView) findViewById(R.id.video_Info_Resolution);

		// 音量手势
		volumeGestureLayout = (RelativeLayout) findViewById(R.id.gesture_volume_layout);
		volumePercentText = (TextView) findViewById(R.id.geture_tv_volume_percentage);
		volumeIcon = (ImageView) findViewById(R.id.gesture_iv_player_volume);
		volumeManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		maxStreamVolume = volumeManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentStreamVolume = volumeManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenPixelWidth = dm.widthPixels;
		screenPixelHeight = dm.heightPixels;
	}

	/**
	 * The VideoView is set up before the segments are set and opened. A null array, from an empty
	 * list or an out-of-range mode, finishes the screen instead.
	 */
	final void startPlayback() {
		if (currentClips() != null) {
			videoView.setup(this, isSeekingTo(savedPlayMode));
			videoView.setDataSegments(currentClips());
			videoView.open();

		} else {
			activityInstance.finish();
		}
	}

	/**
	 * Needs clipSegments to be non-null. Returns null when the list is empty or playMode is out
	 * of range. With a single entry, that entry is used whatever the mode.
	 */
	final Clip[] currentClips() {
		Clip[] clips = null;

		if (clipSegments.size() == 0) {
			return clips;
		}
		if (clipSegments.size() == 1) {
			clips = clipSegments.get(0);
		} else {
			// If several arrays exist and the index is out of range, get throws, the catch logs
			// it, and clips stays null. For example, two arrays with playMode 2 return null.
			if (playMode == 0) {// 标清
				clips = clipSegments.get(0);
			} else {
				try {
					clips = clipSegments.get(playMode);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		return clips;
	}

	/**
	 * The gif hides at once. HideViewRunnable runs 500 ms later on a Handler bound to the calling
	 * thread's looper, so the caller must be on a looper thread.
	 */
	final void hideLoading() {
		loadingGif.setVisibility(View.GONE);
		new Handler().postDelayed(new HideViewRunnable(this), 500);
	}

	/**
	 * Also closes the post view and clears its input, so hiding the controls never leaves the post
	 * box open.
	 */
	final void hideControlView() {
		contentLayer.setVisibility(View.GONE);
		closePostView();
	}

	/**
	 * The input is cleared before hiding, so a reopened post view starts empty.
	 */
	final void closePostView() {
		postViewHelper.clearInput();
		postViewHelper.hidePostView();
		postViewOpen = false;
		seekingFlag = false;
	}

	/**
	 * Reads integer and double values by numeric key into the resolution, frame-rate and bit-rate
	 * texts. The bit rate uses integer division by 1024; for example, 2,097,152 becomes 2048. A
	 * null metadata shows the unknown labels.
	 */
	final void showVideoMetadata() {

		Metadata metadata = videoView.getMetadata();
		if (metadata != null) {
			resolutionText.setText("分辨率：" + metadata.getInt(26)
					+ "x" + metadata.getInt(25));

			frameRateText.setText("帧率："
					+ (int) metadata.getDouble(21) + "帧/秒");

			bitRateText.setText("码率："
					+ metadata.getInt(19) / 1024 + "kbps");
		} else {
			resolutionText.setText("分辨率：未知");
			frameRateText.setText("帧率率：未知");
			bitRateText.setText("码率：未知");
		}
	}

	/**
	 * Duration is converted from ms to s. For example, 5,400,000 ms is 5400 s: 1 h, (5400 − 3600)
	 * / 60 = 30 min, 0 s, giving "01:30:00". The seek bar max stays in ms, so progress equals the
	 * position in ms.
	 */
	final void startPositionTimer() {
		infoText.setVisibility(View.GONE);
		totalSeconds = (int) (videoView.getVideoDuration() / 1000);

		totalHours = totalSeconds / 3600;
		minutes = (totalSeconds - totalHours * 3600) / 60;
		seconds = totalSeconds - totalHours * 3600 - minutes * 60;
		durationText.setText((totalHours < 10 ? "0" : "") + totalHours + ":"
				+ (minutes < 10 ? "0" : "") + minutes + ":"
				+ (seconds < 10 ? "0" : "") + seconds);

		seekBar.setMax((int) videoView.getVideoDuration());

		// A previous Timer is cancelled before a new one polls positionTask every 1000 ms starting
		// at once.
		if (positionTimer != null) {
			positionTimer.cancel();
		}

		positionTimer = new Timer();
		positionTimer.schedule(positionTask, 0, 1000);

		setScreenBrightness(brightnessLevel);
		// A Thread can be started only once, so this method must not run twice on the same
		// controlHideThread.
		controlHideThread.start();

	}

	/**
	 * Loading state is read from the gif's visibility; it is not kept as a separate flag.
	 */
	final boolean isLoading() {
		return loadingGif.getVisibility() == View.VISIBLE;
	}

	final void resumeVideo() {
		videoView.resume();
	}

	// 显示顶部控制面板
	final void showControlView() {
		contentLayer.setVisibility(View.VISIBLE);
		playModeGif.setVisibility(View.VISIBLE);
	}

	final void hideBadge() {
		playModeGif.setVisibility(View.GONE);
	}

	private void showControlLayer() {
		contentLayer.setVisibility(View.VISIBLE);
	}

	final void resetViews() {
		showPauseButton();
	}

	private void showPauseButton() {
		playView.setVisibility(View.INVISIBLE);
		pauseView.setVisibility(View.VISIBLE);
	}

	/**
	 * Each comment is a red 36 sp TextView that slides from the screen width to x = 0 over
	 * duration seconds. Its fixed y is Math.random() × 300 + 100, rounded, so it lies from 100 to
	 * 400. The view is tracked in danmakuViews, and ViewHideAnimationListener receives it when the
	 * animation ends.
	 */
	public void showDanmaku(String danmakuText, int duration) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(2, 2, 2, 2);
		TextView textView = new TextView(this);// 创建新的弹幕对象
		textView.setLayoutParams(layoutParams);// 布局控制
		textView.setText(danmakuText);
		textView.setTextSize(36.0f);// 设置字体大小
		textView.setTextColor(Color.rgb(255, 0, 0));// 设置字体颜色
		float y = Math.round(Math.random() * 300.0D + 100.0D);// 随机数产生弹幕的Y坐标
		TranslateAnimation translateAnimation = new TranslateAnimation(screenWidthFloat, 0.0F, y, y);
		translateAnimation.setDuration(duration * 1000);// 设置弹幕的动作时间
		textView.setAnimation(translateAnimation);
		danmakuViews.add(textView);
		danmakuLayout.addView(textView);// 加入弹幕容器
		textView.setVisibility(View.VISIBLE);
		translateAnimation.setAnimationListener(new ViewHideAnimationListener(
				this, textView));
	}

	/**
	 * site must be non-null, because equals is called on it. The server branch signs the request
	 * with a hash of videoUrl, the timestamp and a fixed key string, and sends the timestamp with
	 * it so the signature can be checked.
	 */
	public void parseVideo(String site, String videoId) {
		ArrayList<Clip[]> parsedClips = new ArrayList<Clip[]>();

		if (!site.equals("服务器解析")) {
			new LocalParserThread(this, site, videoId, parsedClips)
					.start();
		} else {
			long timestamp = System.currentTimeMillis();
			String vkey = HashUtil.hash(videoUrl + timestamp + "YOUR_API_SECRET");
			requestClips(videoUrl, timestamp, vkey, parsedClips);
		}
	}

	// 弹幕发送失败
	@Override
	public final void onDanmakuPostFailed() {
		showToast(R.string.info_Danmaku_Post_Failed);
	}

	// 弹幕发送成功
	@Override
	public final void onDanmakuPostSuccess() {
		// Follows the same steps as onBackPressed with the post view open: show the pause button,
		// close the post view, resume playback.
		showToast(R.string.info_Danmaku_Post_Success);

		showPauseButton();
		closePostView();
		resumeVideo();
	}

	@Override
	public final void onSetListeners() {
		infoView.setOnClickListener(clickListener);
		modeText.setOnClickListener(clickListener);
		danmakuPostView.setOnClickListener(clickListener);
		pauseView.setOnClickListener(clickListener);
		playView.setOnClickListener(clickListener);
		ratioView.setOnClickListener(clickListener);
		danmakuOffView.setOnClickListener(clickListener);
		danmakuOnView.setOnClickListener(clickListener);
		brightnessView.setOnClickListener(clickListener);
		seekBar.setOnSeekBarChangeListener(this);
		controlView.setOnClickListener(clickListener);
		videoView.setOnVideoPlayEvent(videoPlayListener);
		backButton.setOnClickListener(clickListener);
	}

	// 控制层点击事件监听
	@Override
	public final void onInitEvents() {
		// Helpers are built with this activity and share its fields. Any earlier positionTask is
		// cancelled before it is replaced.
		clickListener = new ControlClickListener(this);
		controlHideHandler = new Handler(new ControlHideCallback(this));
		controlHideThread = new ControlHideThread(this);
		playerEventListener = new PlayerEventStub(this);
		videoPlayListener = new PlayerCallbackListener(this);

		if (positionTask != null) {
			positionTask.cancel();
		}

		positionTask = new ProgressPollTask(this);
		uiHandler = new Handler(new PlayerUiCallback(this));

		// Registered once, as onDestroy unregisters it once.
		this.postReceiver = new MessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("danmupostok");
		this.registerReceiver(this.postReceiver, filter);
	}

	@Override
	public final void onInitLayout() {
		// The gesture detector is also rebuilt in initViews on each onStart.
		setContentView(R.layout.mygmyplayeractivity);

		gestureDetector = new GestureDetector(this, new PlayerGestureListener(
				this));
	}

	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public final void onInitData() {
		// Extras are read only when present, so missing ones keep the field defaults. urlText and
		// videoNameText must already be bound by initViews.
		activityInstance = this;

		Intent intent = getIntent();

		// 保持屏幕亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		appSettings = AppSettings.getInstance();

		if (intent.getStringExtra("videoEpisode") != null) {
			videoEpisode = JsonUtil.fromJson(
					intent.getStringExtra("videoEpisode"), VideoEpisode.class);
		}

		if (intent.getStringExtra("acId") != null) {
			acIdValue = intent.getStringExtra("acId");
			acId = acIdValue;
		}

		// Only an explicit true extra sets liveFlag; a missing extra leaves it false.
		if (true == intent.getBooleanExtra("islive", false)) {
			liveFlag = true;
		}

		if (intent.getStringExtra("url") != null) {
			videoUrl = intent.getStringExtra("url");
			urlText.setText(videoUrl);
		}

		if (intent.getStringExtra("video_name") != null) {
			videoName = intent.getStringExtra("video_name");
			videoNameText.setText(videoName);
		}

		audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		halfWidth = dm.widthPixels / 2;
		halfHeight = dm.heightPixels / 2;
		definitionNames = new String[] { "标清", "高清", "超清" };
		density = (int) getResources().getDisplayMetrics().density;
		seekingFlag = false;
		postViewOpen = false;
		activityClosing = false;
		hideCountdown = 0;

		postViewHelper = new PostViewHelper(this);
		windowHeight = getWindowManager().getDefaultDisplay().getHeight();
		// Kept as a float because showDanmaku uses it as the animation's start X.
		screenWidthFloat = getWindowManager().getDefaultDisplay().getWidth();
		danmakuViews = new ArrayList<TextView>();// 弹幕视图
		danmakuTexts = new ArrayList<String>();// 弹幕内容

		danmakuLayout = (FrameLayout) findViewById(R.id.framelayout);// 加载弹幕容器

		if (firstRun == true)
			firstRun = false;

		speedText = (TextView) findViewById(R.id.sudu2);
		// speedText clicks go to BackButtonListener. ProgressTimer then starts and runs until
		// activityClosing is set.
		speedText.setOnClickListener(new BackButtonListener(this));
		new ProgressTimer(this).start();
	}

	@Override
	public final void onLoadData() {
		// Closes the post view when the preference check fails. A failed VideoView initialize
		// reports error -2 through videoPlayListener, yet parsing still goes on.
		if (!PreferenceUtil.isEnabled(this)) {
			closePostView();
		}

		showLoading(false);

		if (!videoView.initialize(this, isSeekingTo(savedPlayMode))) {
			videoPlayListener.onError(-2);
		}

		parseStatus = parseStatus + getString(R.string.info_Notification_Parsing);
		infoText.setText(parseStatus);

		// A parse starts only when no segments exist yet, so a later load does not parse the same
		// video again.
		if ((this.clipSegments == null) || (this.clipSegments.size() == 0)) {
			loadEpisode(videoEpisode);
		}
	}

	@Override
	public final void onInitView() {
		hideControlView();

		loadingGif.setGifImage(R.drawable.image_acnya);
		loadingGif.setShowDimension(density * 65, density * 60);// 设置gif总大小

		playModeGif.setGifImage(R.drawable.image_acnya);
		playModeGif.setShowDimension(density * 65, density * 60);// 设置gif总大小

		// The breakpoint lookup is keyed by videoUrl, so the URL must already be read from the
		// intent. Without a stored entry, savedPlayMode and playMode stay 0.
		VideoBreakPointInfo vvi = VideoBreakPointDao.findById(videoUrl);
		System.out.println("onInitView acId:" + acIdValue);

		if (vvi != null) {
			savedPlayMode = vvi.getPlayMode();
			if (savedPlayMode == -1) {
				savedPlayMode = 0;
			}
			playMode = savedPlayMode;

			// Modes 0, 1 and 2 set a label. Any other mode leaves modeText unchanged.
			switch (savedPlayMode) {
			case 0:
				modeText.setText(getResources().getString(
						R.string.play_mode_standard));
				break;
			case 1:
				modeText.setText(getResources().getString(
						R.string.play_mode_advance));
				break;
			case 2:
				modeText.setText(getResources().getString(
						R.string.play_mode_super));
				break;
			default:
				break;
			}
		}
	}

	@Override
	public final void onInitComplete() {

	}

	/**
	 * Builds a focusable popup of 63 × 80 dp whose list shows getMoshiNames. That list may be null
	 * when no names were collected.
	 */
	protected void showMoshiPopup() {
		// 定义弹出框的视图
		View moshiPopupView = getLayoutInflater().inflate(R.layout.pop_moshi, null, false);
		displayWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		double popupHeight = this.getWindowManager().getDefaultDisplay().getHeight() * 0.44;
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		moshiPopup = new PopupWindow(moshiPopupView, DensityUtil.dip2px(this, 63.0F),
				DensityUtil.dip2px(this, 80.0F), true);

		moshiNames = getMoshiNames();// 获取弹出框的标题（视频扩展码率名称）
		moshiList = (ListView) moshiPopupView.findViewById(R.id.listview_moshi);

		moshiList.setAdapter(new QualityAdapter(this, this, getMoshiNames()));

		// 列表项的单击监听
		moshiList.setOnItemClickListener(new RatioItemClickListener(this));

		// 屏幕触摸监听
		moshiPopupView.setOnTouchListener(new PopupDismissTouchListener(this));
	}

	// 获取弹出框扩展码率名称
	public List<String> getMoshiNames() {
		// Returns null rather than an empty list when no names exist, so callers must check for
		// null.
		if (moshiNameList.size() == 0)
			return null;
		else
			return moshiNameList;
	}

	@Override
	public final void onBackPressed() {
		// exitRequested is set before the branch. A visible post view is closed and playback
		// resumes; only otherwise does the player exit.
		exitRequested = true;

		if (postViewHelper.isPostViewVisible()) {
			showPauseButton();
			closePostView();
			resumeVideo();

		} else {
			exitPlayer();
		}
	}

	@Override
	public View onCreateView(View v, String s, Context c, AttributeSet as) {

		return super.onCreateView(v, s, c, as);

	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered. The try keeps a destroy that runs before onInitEvents from crashing.
		super.onDestroy();
		// Ends the ProgressTimer and ControlHideThread loops however the screen was finished.
		activityClosing = true;

		try {
			exitRequested = true;
			unregisterReceiver(this.postReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {

		// Returns true for every info event, marking each one as handled.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is handled here alone, so the base key handling does not run onBackPressed again.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onPause() {

		System.out.println("video pause");
		// Saves the URL, position and quality mode as the breakpoint unless the user finished by
		// seeking to the end.
		if (finishingByUser == false) {
			VideoBreakPointInfo vvi = new VideoBreakPointInfo();
			vvi.setId(videoUrl);
			vvi.setBreakTime((int) currentPosition);
			vvi.setPlayMode(playMode);
			VideoBreakPointDao.save(vvi);
		}

		// Calls setVideoMuted(false) only while the video is playing.
		if ((videoView != null) && (videoView.isPlaying())) {
			setVideoMuted(false);
		}

		super.onPause();
	}

	@Override
	public final void onProgressChanged(SeekBar paramSeekBar, int progress,
			boolean fromUser) {

		// Only user drags count. They update the label and position and send message 3 to
		// uiHandler; programmatic progress changes are ignored.
		if (fromUser) {
			seekProgress = progress;
			this.showSeekTime(progress);
			this.currentPosition = progress;
			uiHandler.sendEmptyMessage(3);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Resumes only a paused video, so playback that never started is not touched.
		if ((videoView != null) && (videoView.isPaused()))
			resumeVideo();
	}

	@Override
	protected void onStart() {
		super.onStart();
		initViews();
	}

	@Override
	public final void onStartTrackingTouch(SeekBar paramSeekBar) {

		// seekingFlag stays true until onStopTrackingTouch. The label starts from the last
		// seekProgress, not the current position.
		this.seekingFlag = true;
		this.seekText.setVisibility(View.VISIBLE);

		setVideoMuted(false);
		showSeekTime(this.seekProgress);
	}

	@Override
	public final void onStopTrackingTouch(SeekBar paramSeekBar) {
		this.seekingFlag = false;
		this.seekText.setVisibility(View.GONE);

		hideControlView();

		showLoading(true);
		seekFinished = true;

		// Only an exact match with a non-zero duration ends playback. For example, with duration
		// 600,000 ms, dragging to max 600,000 deletes the breakpoint and exits. Any other value
		// resumes and then seeks.
		if (seekProgress == videoView.getVideoDuration()) {
			if (videoView.getVideoDuration() != 0) {
				finishingByUser = true;

				VideoBreakPointDao.delete(videoUrl);
				onBackPressed();

			}
		} else {
			videoView.resume();

			videoView.seekTo((long) seekProgress);
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// ACTION_DOWN records the start X. ACTION_UP plans the volume overlay to hide after 3000
		// ms and swaps play for pause.
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = e.getRawX();
			break;
		case MotionEvent.ACTION_UP:

			if (volumeGestureLayout.isShown()) {
				hideHandler.postDelayed(hideRunnable, 3000);
			}

			if (playView.isShown()) {
				playView.setVisibility(View.INVISIBLE);
				pauseView.setVisibility(View.VISIBLE);
			}

			touchUpX = e.getRawX();

			// A start or end X of exactly 0 skips this check. For example, down at 100 and up at
			// 130 differ by 30, over 20, so the current seekProgress is committed and message 3 is
			// sent.
			if (touchDownX > 0 && touchUpX > 0) {
				if (Math.abs(touchDownX - touchUpX) > 20) {
					this.onStopTrackingTouch(seekBar);

					this.currentPosition = seekProgress;
					uiHandler.sendEmptyMessage(3);

				}
			}
			break;
		default:
			break;
		}

		// Every event also reaches the gesture detector, whose result decides whether the touch is
		// consumed.
		return gestureDetector.onTouchEvent(e);
	}

}
