/*
 * Sends signed tracking reports for video open, play, pause, drag and close, tag shows and clicks,
 * link clicks, DG display time and DG votes. Each report method builds an ordered map of event
 * fields plus a utctime stamp. It computes venvy_token with MD5Util over the JSON form of that
 * map, using the app key and secret. It then adds the key, the token and a per-call identity
 * string, and sends the map through HttpRequest with a callback bound to this instance.
 * fetchServerTime separately reads a server clock through FetchTimeTask.
 */
package cn.com.zalrivik.venvy.tracking;

import android.content.Context;
import android.os.Handler;

import cn.com.video.venvy.util.MD5Util;
import cn.com.zalrivik.venvy.parser.RandomUtil;
import cn.com.zalrivik.venvy.parser.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Tracking Api
 * */
public final class ConnectUtils {
	//Server Api
    private static final String VIEW_VIDEO = "http://tracker.example/api/tracks/viewVideo";
    private static final String SHOW_TAG   = "http://tracker.example/api/tracks/showTag";
    private static final String DRAG   	   = "http://tracker.example/api/tracks/drag";
    private static final String CLICK_TAG  = "http://tracker.example/api/tracks/clickTag";
    private static final String PLAY       = "http://tracker.example/api/tracks/play";
    private static final String PAUSE      = "http://tracker.example/api/tracks/pause";
    private static final String CLOSE      = "http://tracker.example/api/tracks/close";
    
    /**
     * Endpoints used by reportDgTime, reportClickLink and voteDg respectively.
     */
    private static final String SHOW_DG_TIME  = "http://tracker.example/api/tracks/showDgTime";
    private static final String CLICK_LINKS  = "http://tracker.example/api/tracks/clickLink";
    private static final String VOTE_DG  = "http://tracker.example/api/dgs/vote/v2";

	/**
	 * Set by the constructor; mAppKey and secret only feed the token computation, while venvyKey
	 * is sent unchanged as venvy_key.
	 */
	public String mAppKey;		//合作方
	public String secret;		//秘钥
	public String venvyKey;		//请求参数 venvy_key

	public ConnectUtils(String appKey, String venvyKey, String secret) {
		this.mAppKey = appKey;
		this.venvyKey = venvyKey;
		this.secret = secret;
	}

	/**
	 * 视频打开
	 * */
	public final void reportViewVideo(Context mContext, String video){
		// LinkedHashMap keeps insertion order, so the sequence of put calls below fixes the order
		// in which mapToJson meets the fields; reordering them may change the signed text and so
		// the token.
		Map<String, String> param = new LinkedHashMap<>();
		// The device time plus the difference StringUtil returns for this context; the same value
		// is signed as utctime and begins the identity string.
		String utctime = String.valueOf(StringUtil.getTimeDifference(mContext) + StringUtil.currentTime());
		
		// Per-call identity made of the stamp followed by a random string, so reports sharing a
		// stamp can still be told apart; it is not among the signed fields.
		String accessToken = utctime + RandomUtil.randomString();

		param.put("utctime", utctime);
		param.put("video", video);

		// The token is computed before venvy_key, venvy_token and venvy_identity are added, so it
		// covers only the event fields and utctime; putting another field before this line changes
		// the signed JSON.
		String token = MD5Util.vvcommontokenencryption(mAppKey, StringUtil.mapToJson(param), secret);	//Md5加密
		param.put("venvy_key", venvyKey);
		param.put("venvy_token", token);
		param.put("venvy_identity", accessToken);
		// The request goes through HttpRequest.send and is handed to enqueue with a
		// ViewVideoCallback bound to this instance.
		HttpRequest.send(VIEW_VIDEO, param).enqueue(new ViewVideoCallback(this));
	}

	/**
	 * 商标出现
	 */
	public final void reportShowTag(Context mContext, String tag) {
		Map<String, String> param = new LinkedHashMap<>();

		String utctime = String.valueOf(StringUtil.getTimeDifference(mContext) + StringUtil.currentTime());

		String accessToken = utctime + RandomUtil.randomString();

		// Same signing flow as reportViewVideo, with tag put before utctime in the signed fields.
		param.put("tag", tag);
		param.put("utctime", utctime);

		String token = MD5Util.vvcommontokenencryption(mAppKey, StringUtil.mapToJson(param), secret);
		param.put("venvy_key", venvyKey);
		param.put("venvy_token", token);
		param.put("venvy_identity", accessToken);
		HttpRequest.send(SHOW_TAG, param).enqueue(new ShowTagCallback(this));
	}

	/**
	 * 商标点击
	 */
	public final void reportClickTag(Context mContext, String tag){
		Map<String, String> param = new LinkedHashMap<>();

		String utctime = String.valueOf(StringUtil.getTimeDifference(mContext) + StringUtil.currentTime());

		String accessToken = utctime + RandomUtil.randomString();

		// Identical fields and order to reportShowTag; only the endpoint and callback differ.
		param.put("tag", tag);
		param.put("utctime", utctime);

		String token = MD5Util.vvcommontokenencryption(mAppKey, StringUtil.mapToJson(param), secret);
		param.put("venvy_key", venvyKey);
		param.put("venvy_token", token);
		param.put("venvy_identity", accessToken);
		HttpRequest.send(CLICK_TAG, param).enqueue(new ClickTagCallback(this));
	}
	
	/**
	 * 链接点击
	 */
	public final void reportClickLink(Context mContext,String video, String tag ,String dg){
		Map<String, String> param = new LinkedHashMap<>();

		String utctime = String.valueOf(StringUtil.getTimeDifference(mContext) + StringUtil.currentTime());

		String accessToken = utctime + RandomUtil.randomString();

		// Signed fields in order dg, tag, utctime, video; the identifiers are put as given, with
		// no null check.
		param.put("dg", dg);
		param.put("tag", tag);
		param.put("utctime", utctime);
		param.put("video", video);

		String token = MD5Util.vvcommontokenencryption(mAppKey, StringUtil.mapToJson(param), secret);
		param.put("venvy_key", venvyKey);
		param.put("venvy_token", token);
		param.put("venvy_identity", accessToken);
		HttpRequest.send(CLICK_LINKS, param).enqueue(new ClickLinkCallback(this));
	}
	
	/**
	 * Play监听
	 * */
	public final void reportPlay(Context mContext, String video, String time) {
		Map<String, String> param = new LinkedHashMap<>();

		String utctime = String.valueOf(StringUtil.getTimeDifference(mContext) + StringUtil.currentTime());

		String accessToken = utctime + RandomUtil.randomString();

		// Signed fields time, utctime, video; reportPause and reportClose use the same layout.
		param.put("time", time);
		param.put("utctime", utctime);
		param.put("video", video);

		String token = MD5Util.vvcommontokenencryption(mAppKey, StringUtil.mapToJson(param), secret);
		param.put("venvy_key", venvyKey);
		param.put("venvy_token", token);
		param.put("venvy_identity", accessToken);
		HttpRequest.send(PLAY, param).enqueue(new PlayCallback(this));
	}

	/**
	 * Pause监听
	 * */
	public final void reportPause(Context mContext, String video, String time) {
		Map<String, String> param = new LinkedHashMap<>();

		String utctime = String.valueOf(StringUtil.getTimeDifference(mContext) + StringUtil.currentTime());

		String accessToken = utctime + RandomUtil.randomString();

		// Same fields as reportPlay; only the endpoint and callback differ.
		param.put("time", time);
		param.put("utctime", utctime);
		param.put("video", video);

		String token = MD5Util.vvcommontokenencryption(mAppKey, StringUtil.mapToJson(param), secret);
		param.put("venvy_key", venvyKey);
		param.put("venvy_token", token);
		param.put("venvy_identity", accessToken);
		HttpRequest.send(PAUSE, param).enqueue(new PauseCallback(this));
	}
	
	/**
	 * Drag监听
	 * */
	public final void reportDrag(Context mContext, String video, String startTime , String endTime){
		Map<String, String> param = new LinkedHashMap<>();

		String utctime = String.valueOf(StringUtil.getTimeDifference(mContext) + StringUtil.currentTime());

		String accessToken = utctime + RandomUtil.randomString();

		// endtime is put before starttime, so the signed JSON lists the end value first.
		param.put("endtime", endTime);
		param.put("starttime", startTime);
		param.put("utctime", utctime);
		param.put("video", video);

		String token = MD5Util.vvcommontokenencryption(mAppKey, StringUtil.mapToJson(param), secret);
		param.put("venvy_key", venvyKey);
		param.put("venvy_token", token);
		param.put("venvy_identity", accessToken);
		HttpRequest.send(DRAG, param).enqueue(new DragCallback(this));
	}

	/**
	 * Dg展示时间
	 */
	public final void reportDgTime(Context mContext, String video, String tag ,String dg ,String currentTime){
		Map<String, String> param = new LinkedHashMap<>();

		String utctime = String.valueOf(StringUtil.getTimeDifference(mContext) + StringUtil.currentTime());

		String accessToken = utctime + RandomUtil.randomString();

		// The currentTime argument is sent under the key time, between tag and utctime.
		param.put("dg", dg);
		param.put("tag", tag);
		param.put("time", currentTime);
		param.put("utctime", utctime);
		param.put("video", video);

		String token = MD5Util.vvcommontokenencryption(mAppKey, StringUtil.mapToJson(param), secret);
		param.put("venvy_key", venvyKey);
		param.put("venvy_token", token);
		param.put("venvy_identity", accessToken);
		HttpRequest.send(SHOW_DG_TIME, param).enqueue(new ShowDgTimeCallback(this));
	}

	/**
	 * 视频关闭
	 * */
	public final void reportClose(Context mContext, String video, String time){
		Map<String, String> param = new LinkedHashMap<>();

		String utctime = String.valueOf(StringUtil.getTimeDifference(mContext) + StringUtil.currentTime());

		String accessToken = utctime + RandomUtil.randomString();

		// Same layout as reportPlay, sent to the close endpoint.
		param.put("time", time);
		param.put("utctime", utctime);
		param.put("video", video);

		String token = MD5Util.vvcommontokenencryption(mAppKey, StringUtil.mapToJson(param), secret);
		param.put("venvy_key", venvyKey);
		param.put("venvy_token", token);
		param.put("venvy_identity", accessToken);
		HttpRequest.send(CLOSE, param).enqueue(new CloseCallback(this));
	}
	
	/**
	 * Dg投票
	 * */
	public final void voteDg(Context mContext,Handler handler ,String video, String tag ,String dg ,String optionId){
		Map<String, String> param = new LinkedHashMap<>();

		String utctime = String.valueOf(StringUtil.getTimeDifference(mContext) + StringUtil.currentTime());

		String accessToken = utctime + RandomUtil.randomString();

		// Unlike the track reports, these keys carry an Id suffix and utctime is put last, so the
		// signed JSON ends with the stamp.
		param.put("dgId", dg);
		param.put("optionId", optionId);
		param.put("tagId", tag);
		param.put("videoId", video);
		param.put("utctime", utctime);

		String token = MD5Util.vvcommontokenencryption(mAppKey, StringUtil.mapToJson(param), secret);
		param.put("venvy_key", venvyKey);
		param.put("venvy_token", token);
		param.put("venvy_identity", accessToken);
		// The handler is passed on so VoteCallback can signal the caller once the vote reply
		// arrives.
		HttpRequest.send(VOTE_DG, param).enqueue(new VoteCallback(this,handler));
	}

	/**
	 * Returns the Date header of the time page as epoch milliseconds in text: -1 when the header
	 * is missing, null when the status is not 200 or the request fails, and an empty string when
	 * waiting is interrupted or the task throws.
	 */
	public static String fetchServerTime() {
		String time = "";
		try {
			// AsyncTask requires execute on the main thread, and get() then blocks the calling
			// thread until the background request finishes.
			time = new FetchTimeTask().execute("http://open.baidu.com/special/time/").get();	//设置获取服务器时间的网络地址
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return time;
	}

}
