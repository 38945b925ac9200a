/*
 * Turns request objects into form-style key/value maps and sends each one to a method on a single
 * remote endpoint, with the reply parsed into a chosen result class and reported through a shared
 * Handler. Every request method follows the same sequence: check connectivity with the stored
 * Context, build a MyTask with the handler, result class and method URL, fill a fresh HashMap from
 * the request's getters, then execute the task with that map. If the connectivity check fails, no
 * task is created and the handler instead gets an empty message whose what is
 * ConstantValues.INTERNET_NOEXIST. Callers therefore need to watch the handler for both the task's
 * output and the offline code.
 */
package com.dalvonor.tools;

import android.content.Context;
import android.os.Handler;

import com.dalvonor.entity.require.CommonReqItem;
import com.dalvonor.entity.require.ExtraReqItem;
import com.dalvonor.entity.require.FriendReqItem;
import com.dalvonor.entity.require.MemberReqItem;
import com.dalvonor.entity.require.MyFriendsReqItem;
import com.dalvonor.entity.require.ObjectReqItem;
import com.dalvonor.entity.require.RegisterReqItem;
import com.dalvonor.entity.require.RemarkReqItem;
import com.dalvonor.entity.require.RequestItem;
import com.dalvonor.entity.result.CityRetItem;
import com.dalvonor.entity.result.FriendListRetItem;
import com.dalvonor.entity.result.FriendRetItem;
import com.dalvonor.entity.result.FriendsRequireRetItem;
import com.dalvonor.entity.result.GameListRetItem;
import com.dalvonor.entity.result.GameRetItem;
import com.dalvonor.entity.result.ProvinceRetItem;
import com.dalvonor.entity.result.QuestionnaireRetItem;
import com.dalvonor.entity.result.ResultItem;
import com.dalvonor.entity.result.ScheduleRetItem;
import com.dalvonor.entity.result.TipsChkReqItem;
import com.dalvonor.entity.result.TipsListRetItem;
import com.dalvonor.entity.result.VerificationCodeRetItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no per-request state, so one instance can issue any number of calls; each call builds its
 * own task and map.
 */
public class RequestService {
	/**
	 * Used only to ask HttpUtil whether the network is connected before each request.
	 */
	private Context mContext;
	/**
	 * Shared by every task this class creates and by the offline path, so one handler gets the
	 * outcome of all requests made through this instance and must tell them apart itself.
	 */
	private Handler mHandler;

	/**
	 * Both references are stored as given and never replaced, so the handler passed here receives
	 * every later result and offline notice.
	 */
	public RequestService(Context context, Handler myHandler) {
		mContext = context;
		mHandler = myHandler;
	}

	/**
	 * 用户登陆
	 * 
	 * @param loginUser
	 */
	public void login(RegisterReqItem loginUser) {
		// Checking connectivity first means no task is built and no map is filled when offline;
		// the getters on loginUser are not called at all in that case.
		if (HttpUtil.isNetworkConnected(mContext)) {
			// The result class tells the task which type to produce from the reply; login expects
			// the generic ResultItem rather than a dedicated type.
			MyTask<ResultItem> task = new MyTask<ResultItem>(mHandler,
					ResultItem.class, "https://m.app.example?method=LoginMember");

			// HashMap accepts null values, so a getter returning null puts a null entry into the
			// posted data instead of failing here.
			Map<String, String> postData = new HashMap<String, String>();

			// AppKey and AppSecret open every request map in this class, taken from the request
			// item's getAppKey and getAppScret.
			postData.put("AppKey", loginUser.getAppKey());
			postData.put("AppSecret", loginUser.getAppScret());

			postData.put("Email", loginUser.getEmail());
			postData.put("Password", loginUser.getPassword());
			postData.put("channel", loginUser.getChannel());
			postData.put("Pushid", loginUser.getPushId());
			postData.put("Pushchannel", loginUser.getPushChannel());

			// The map is handed over whole; since each call builds a new map, concurrent calls do
			// not share post data.
			task.execute(postData);
		} else {
			// Sent in place of a request; the handler sees only the what code, with no object or
			// argument attached.
			mHandler.sendEmptyMessage(ConstantValues.INTERNET_NOEXIST);
		}

	}

	/**
	 * 用户注册
	 * 
	 * @param registerUser:
	 *            存放用户注册信息的对象
	 */
	public void register(RegisterReqItem registerUser) {
		// Builds the same seven fields as login but targets RegisterMember.
		if (HttpUtil.isNetworkConnected(mContext)) {

			MyTask<ResultItem> task = new MyTask<ResultItem>(mHandler,
					ResultItem.class, "https://m.app.example?method=RegisterMember");

			Map<String, String> postData = new HashMap<String, String>();

			postData.put("AppKey", registerUser.getAppKey());
			postData.put("AppSecret", registerUser.getAppScret());
			postData.put("Email", registerUser.getEmail());
			postData.put("Password", registerUser.getPassword());
			// The key here is spelled "Channel", whereas login and the other methods use
			// "channel"; map keys are case-sensitive, so these are distinct names.
			postData.put("Channel", registerUser.getChannel());
			postData.put("Pushid", registerUser.getPushId());
			postData.put("Pushchannel", registerUser.getPushChannel());

			task.execute(postData);

		} else {
			mHandler.sendEmptyMessage(ConstantValues.INTERNET_NOEXIST);
		}

	}

	/**
	 * 更新用户信息
	 * 
	 * @param userInfo:
	 *            存放用户信息的对象
	 */
	public void editMemberInfo(MemberReqItem userInfo) {
		// Sends profile fields under the keys Name, Mobile, Sex, DOB and City alongside the usual
		// identity fields.
		if (HttpUtil.isNetworkConnected(mContext)) {
			MyTask<ResultItem> task = new MyTask<ResultItem>(mHandler,
					ResultItem.class, "https://m.app.example?method=EditMemberInfo");

			Map<String, String> postData = new HashMap<String, String>();

			postData.put("AppKey", userInfo.getAppKey());
			postData.put("AppSecret", userInfo.getAppScret());
			postData.put("Email", userInfo.getEmail());
			postData.put("Name", userInfo.getName());
			postData.put("Mobile", userInfo.getMobile());
			postData.put("channel", userInfo.getChannel());
			postData.put("Sex", userInfo.getSex());
			postData.put("DOB", userInfo.getBirthday());
			// The city is stored as an object and only its id is posted; if getCity() returns null
			// this line throws NullPointerException before the task runs.
			postData.put("City", userInfo.getCity().getCityId());
			task.execute(postData);
		} else {
			mHandler.sendEmptyMessage(ConstantValues.INTERNET_NOEXIST);
		}
	}

	/**
	 * 获得省列表
	 * 
	 * @param requestInfo
	 */
	public void getProvinceList(RequestItem requestInfo) {
		// The only request here that sends just AppKey and AppSecret, with no Email or channel.
		if (HttpUtil.isNetworkConnected(mContext)) {
			MyTask<ProvinceRetItem> task = new MyTask<ProvinceRetItem>(
					mHandler, ProvinceRetItem.class, "https://m.app.example?method=GetProvinceList");

			Map<String, String> postData = new HashMap<String, String>();

			postData.put("AppKey", requestInfo.getAppKey());
			postData.put("AppSecret", requestInfo.getAppScret());

			task.execute(postData);
		} else {
			mHandler.sendEmptyMessage(ConstantValues.INTERNET_NOEXIST);
		}
	}

	/**
	 * 获得市列表
	 * 
	 * @param requestInfo
	 */
	public void getCityList(ObjectReqItem requestInfo) {
		// The province is selected by the request's extra parameter; for example an ObjectReqItem
		// whose getExtraParam() returns "12" posts ProvinceID=12 together with the app
		// credentials.
		if (HttpUtil.isNetworkConnected(mContext)) {
			MyTask<CityRetItem> task = new MyTask<CityRetItem>(mHandler,
					CityRetItem.class, "https://m.app.example?method=GetCityList");

			Map<String, String> postData = new HashMap<String, String>();

			postData.put("AppKey", requestInfo.getAppKey());
			postData.put("AppSecret", requestInfo.getAppScret());
			// ObjectReqItem's single extra value is posted under ProvinceID, so the caller must
			// load it with the province id before calling.
			postData.put("ProvinceID", requestInfo.getExtraParam());

			task.execute(postData);
		} else {
			mHandler.sendEmptyMessage(ConstantValues.INTERNET_NOEXIST);
		}
	}

	/**
	 * 获取验证码
	 */
	public void getVerificationCode(CommonReqItem requestInfo) {
		// Overloaded with the ExtraReqItem version below; Java picks the overload at compile time
		// from the argument's declared type, so the request class decides which server method is
		// called.
		if (HttpUtil.isNetworkConnected(mContext)) {
			MyTask<VerificationCodeRetItem> task = new MyTask<VerificationCodeRetItem>(
					mHandler, VerificationCodeRetItem.class,
					"https://m.app.example?method=GetRandomCode");

			Map<String, String> postData = new HashMap<String, String>();
			postData.put("AppKey", requestInfo.getAppKey());
			postData.put("AppSecret", requestInfo.getAppScret());
			postData.put("Email", requestInfo.getEmail());
			postData.put("channel", requestInfo.getChannel());
			task.execute(postData);
		} else {
			mHandler.sendEmptyMessage(ConstantValues.INTERNET_NOEXIST);
		}
	}

	/**
	 * 更改密码
	 */
	public void getVerificationCode(ExtraReqItem pwdReqInfo) {
		// Despite sharing the getVerificationCode name, this overload posts to EditMemberPassword
		// and sends the extra parameter as Code, returning a generic ResultItem.
		if (HttpUtil.isNetworkConnected(mContext)) {
			MyTask<ResultItem> task = new MyTask<ResultItem>(mHandler,
					ResultItem.class, "https://m.app.example?method=EditMemberPassword");

			Map<String, String> postData = new HashMap<String, String>();
			postData.put("AppKey", pwdReqInfo.getAppKey());
			postData.put("AppSecret", pwdReqInfo.getAppScret());
			postData.put("Email", pwdReqInfo.getEmail());
			postData.put("channel", pwdReqInfo.getChannel());
			// The extra parameter becomes the Code field; the same ExtraReqItem field is posted as
			// Date, GameId, TipsID or FriendID by other methods.
			postData.put("Code", pwdReqInfo.getExtraParam());
			task.execute(postData);
		} else {
			mHandler.sendEmptyMessage(ConstantValues.INTERNET_NOEXIST);
		}
	}

	/**
	 * Sends the common identity fields to GetQuestionnaire and expects a QuestionnaireRetItem.
	 */
	public void getQuestionnaire(CommonReqItem reqInfo) {
		if (HttpUtil.isNetworkConnected(mContext)) {
			MyTask<QuestionnaireRetItem> task = new MyTask<QuestionnaireRetItem>(
					mHandler, QuestionnaireRetItem.class,
					"https://m.app.example?method=GetQuestionnaire");

			Map<String, String> postData = new HashMap<String, String>();
			postData.put("AppKey", reqInfo.getAppKey());
			postData.put("AppSecret", reqInfo.getAppScret());
			postData.put("Email", reqInfo.getEmail());
			postData.put("channel", reqInfo.getChannel());
			task.execute(postData);
		} else {
			mHandler.sendEmptyMessage(ConstantValues.INTERNET_NOEXIST);
		}
	}

	/**
	 * This overload shares the getQuestionnaire name but posts to GetScheduleList and expects a
	 * ScheduleRetItem, chosen at compile time when the argument is declared as ExtraReqItem.
	 */
	public void getQuestionnaire(ExtraReqItem reqInfo) {
		if (HttpUtil.isNetworkConnected(mContext)) {
			MyTask<ScheduleRetItem> task = new MyTask<ScheduleRetItem>(
					mHandler, ScheduleRetItem.class,
					"https://m.app.example?method=GetScheduleList");

			Map<String, String> postData = new HashMap<String, String>();
			postData.put("AppKey", reqInfo.getAppKey());
			postData.put("AppSecret", reqInfo.getAppScret());
			postData.put("Email", reqInfo.getEmail());
			postData.put("channel", reqInfo.getChannel());
			// The extra parameter is sent as Date, so the schedule query depends on whatever
			// string the caller placed there.
			postData.put("Date", reqInfo.getExtraParam());
			task.execute(postData);
		} else {
			mHandler.sendEmptyMessage(ConstantValues.INTERNET_NOEXIST);
		}
	}

	/**
	 * Same fields as the schedule request, including Date from the extra parameter, but targets
	 * GetGameList and parses into GameListRetItem.
	 */
	public void getGameList(ExtraReqItem reqInfo) {
		if (HttpUtil.isNetworkConnected(mContext)) {
			MyTask<GameListRetItem> task = new MyTask<GameListRetItem>(
					mHandler, GameListRetItem.class, "https://m.app.example?method=GetGameList");

			Map<String, String> postData = new HashMap<String, String>();
			postData.put("AppKey", reqInfo.getAppKey());
			postData.put("AppSecret", reqInfo.getAppScret());
			postData.put("Email", reqInfo.getEmail());
			postData.put("channel", reqInfo.getChannel());
			postData.put("Date", reqInfo.getExtraParam());
			task.execute(postData);
		} else {
			mHandler.sendEmptyMessage(ConstantValues.INTERNET_NOEXIST);
		}
	}

	/**
	 * Looks up a single game: the extra parameter is posted as GameId and the reply is parsed as
	 * GameRetItem.
	 */
	public void getGameInfo(ExtraReqItem reqInfo) {
		if (HttpUtil.isNetworkConnected(mContext)) {
			MyTask<GameRetItem> task = new MyTask<GameRetItem>(
					mHandler, GameRetItem.class, "https://m.app.example?method=GetGame");

			Map<String, String> postData = new HashMap<String, String>();
			postData.put("AppKey", reqInfo.getAppKey());
			postData.put("AppSecret", reqInfo.getAppScret());
			postData.put("Email", reqInfo.getEmail());
			postData.put("channel", reqInfo.getChannel());
			postData.put("GameId", reqInfo.getExtraParam());
			task.execute(postData);
		} else {
			mHandler.sendEmptyMessage(ConstantValues.INTERNET_NOEXIST);
		}
	}

	/**
	 * Requests the tips list with only the common identity fields; the reply type TipsListRetItem
	 * is shared with getCollectTipsList.
	 */
	public void getTipsList(CommonReqItem reqInfo) {
		if (HttpUtil.isNetworkConnected(mContext)) {
			MyTask<TipsListRetItem> task = new MyTask<TipsListRetItem>(
					mHandler, TipsListRetItem.class, "https://m.app.example?method=GetTipsList");

			Map<String, String> postData = new HashMap<String, String>();
			postData.put("AppKey", reqInfo.getAppKey());
			postData.put("AppSecret", reqInfo.getAppScret());
			postData.put("Email", reqInfo.getEmail());
			postData.put("channel", reqInfo.getChannel());
			task.execute(postData);
		} else {
			mHandler.sendEmptyMessage(ConstantValues.INTERNET_NOEXIST);
		}
	}

	/**
	 * Collects one tip, identified by the extra parameter sent as TipsID; the outcome arrives as a
	 * generic ResultItem.
	 */
	public void collectTips(ExtraReqItem reqInfo) {
		if (HttpUtil.isNetworkConnected(mContext)) {
			MyTask<ResultItem> task = new MyTask<ResultItem>(
					mHandler, ResultItem.class, "https://m.app.example?method=CollectTips");

			Map<String, String> postData = new HashMap<String, String>();
			postData.put("AppKey", reqInfo.getAppKey());
			postData.put("AppSecret", reqInfo.getAppScret());
			postData.put("Email", reqInfo.getEmail());
			postData.put("channel", reqInfo.getChannel());
			postData.put("TipsID", reqInfo.getExtraParam());
			task.execute(postData);
		} else {
			mHandler.sendEmptyMessage(ConstantValues.INTERNET_NOEXIST);
		}
	}
	
	/**
	 * Mirrors collectTips with the same fields but posts to CancleCollectTips, so the TipsID must
	 * match a tip previously collected.
	 */
	public void cancalTips(ExtraReqItem reqInfo) {
		if (HttpUtil.isNetworkConnected(mContext)) {
			MyTask<ResultItem> task = new MyTask<ResultItem>(
					mHandler, ResultItem.class, "https://m.app.example?method=CancleCollectTips");

			Map<String, String> postData = new HashMap<String, String>();
			postData.put("AppKey", reqInfo.getAppKey());
			postData.put("AppSecret", reqInfo.getAppScret());
			postData.put("Email", reqInfo.getEmail());
			postData.put("channel", reqInfo.getChannel());
			postData.put("TipsID", reqInfo.getExtraParam());
			task.execute(postData);
		} else {
			mHandler.sendEmptyMessage(ConstantValues.INTERNET_NOEXIST);
		}
	}
	
	/**
	 * Returns collected tips using the same TipsListRetItem type as getTipsList, so a handler
	 * receiving both cannot tell them apart by result class alone.
	 */
	public void getCollectTipsList(CommonReqItem reqInfo) {
		if (HttpUtil.isNetworkConnected(mContext)) {
			MyTask<TipsListRetItem> task = new MyTask<TipsListRetItem>(
					mHandler, TipsListRetItem.class, "https://m.app.example?method=GetCollectTipsList");

			Map<String, String> postData = new HashMap<String, String>();
			postData.put("AppKey", reqInfo.getAppKey());
			postData.put("AppSecret", reqInfo.getAppScret());
			postData.put("Email", reqInfo.getEmail());
			postData.put("channel", reqInfo.getChannel());
			task.execute(postData);
		} else {
			mHandler.sendEmptyMessage(ConstantValues.INTERNET_NOEXIST);
		}
	}
	
	/**
	 * Asks whether the tip in TipsID is collected; the result class is TipsChkReqItem, which the
	 * task uses to parse the reply.
	 */
	public void checkTipsCollect(ExtraReqItem reqInfo) {
		if (HttpUtil.isNetworkConnected(mContext)) {
			MyTask<TipsChkReqItem> task = new MyTask<TipsChkReqItem>(
					mHandler, TipsChkReqItem.class, "https://m.app.example?method=CheckCollectTips");

			Map<String, String> postData = new HashMap<String, String>();
			postData.put("AppKey", reqInfo.getAppKey());
			postData.put("AppSecret", reqInfo.getAppScret());
			postData.put("Email", reqInfo.getEmail());
			postData.put("channel", reqInfo.getChannel());
			postData.put("TipsID", reqInfo.getExtraParam());
			task.execute(postData);
		} else {
			mHandler.sendEmptyMessage(ConstantValues.INTERNET_NOEXIST);
		}
	}
	
	/**
	 * Lists the caller's friends using only the common identity fields and parses the reply as
	 * FriendListRetItem.
	 */
	public void getFriendList(CommonReqItem reqInfo) {
		if (HttpUtil.isNetworkConnected(mContext)) {
			MyTask<FriendListRetItem> task = new MyTask<FriendListRetItem>(
					mHandler, FriendListRetItem.class, "https://m.app.example?method=MyFriendsList");

			Map<String, String> postData = new HashMap<String, String>();
			postData.put("AppKey", reqInfo.getAppKey());
			postData.put("AppSecret", reqInfo.getAppScret());
			postData.put("Email", reqInfo.getEmail());
			postData.put("channel", reqInfo.getChannel());
			task.execute(postData);
		} else {
			mHandler.sendEmptyMessage(ConstantValues.INTERNET_NOEXIST);
		}
	}
	
	/**
	 * Fetches one friend's details; the extra parameter is posted as FriendID.
	 */
	public void getFriendInfo(ExtraReqItem reqInfo) {
		if (HttpUtil.isNetworkConnected(mContext)) {
			MyTask<FriendRetItem> task = new MyTask<FriendRetItem>(
					mHandler, FriendRetItem.class, "https://m.app.example?method=GetMyFriend");

			Map<String, String> postData = new HashMap<String, String>();
			postData.put("AppKey", reqInfo.getAppKey());
			postData.put("AppSecret", reqInfo.getAppScret());
			postData.put("Email", reqInfo.getEmail());
			postData.put("channel", reqInfo.getChannel());
			postData.put("FriendID", reqInfo.getExtraParam());
			task.execute(postData);
		} else {
			mHandler.sendEmptyMessage(ConstantValues.INTERNET_NOEXIST);
		}
	}
	
	/**
	 * Uses the dedicated RemarkReqItem, which carries both the friend id and the new remark name
	 * posted as FriendID and RemarkName.
	 */
	public void setFriendRemark(RemarkReqItem friendRemarkInfo) {
		if (HttpUtil.isNetworkConnected(mContext)) {
			MyTask<ResultItem> task = new MyTask<ResultItem>(
					mHandler, ResultItem.class, "https://m.app.example?method=SetMyFriendRemarkName");

			Map<String, String> postData = new HashMap<String, String>();
			postData.put("AppKey", friendRemarkInfo.getAppKey());
			postData.put("AppSecret", friendRemarkInfo.getAppScret());
			postData.put("Email", friendRemarkInfo.getEmail());
			postData.put("channel", friendRemarkInfo.getChannel());
			postData.put("FriendID", friendRemarkInfo.getFriendId());
			postData.put("RemarkName", friendRemarkInfo.getRemarkString());
			task.execute(postData);
		} else {
			mHandler.sendEmptyMessage(ConstantValues.INTERNET_NOEXIST);
		}
	}
	
	/**
	 * Sends a friend request keyed by the friend's email rather than an id, with a check message
	 * and an optional remark name; null values are still placed in the map.
	 */
	public void addFriend(MyFriendsReqItem friendInfo) {
		if (HttpUtil.isNetworkConnected(mContext)) {
			MyTask<ResultItem> task = new MyTask<ResultItem>(
					mHandler, ResultItem.class, "https://m.app.example?method=AddMyFriend");

			Map<String, String> postData = new HashMap<String, String>();
			postData.put("AppKey", friendInfo.getAppKey());
			postData.put("AppSecret", friendInfo.getAppScret());
			postData.put("Email", friendInfo.getEmail());
			postData.put("channel", friendInfo.getChannel());
			postData.put("FriendEmail", friendInfo.getFriendEmail());
			postData.put("CheckMessage", friendInfo.getCheckMessage());
			postData.put("RemarkName", friendInfo.getRemarkName());
			task.execute(postData);
		} else {
			mHandler.sendEmptyMessage(ConstantValues.INTERNET_NOEXIST);
		}
	}
	
	/**
	 * Lists pending friend requests for the caller and parses the reply as FriendsRequireRetItem.
	 */
	public void getFriendRequireList(CommonReqItem requestInfo) {
		if (HttpUtil.isNetworkConnected(mContext)) {
			MyTask<FriendsRequireRetItem> task = new MyTask<FriendsRequireRetItem>(
					mHandler, FriendsRequireRetItem.class, "https://m.app.example?method=ListMyFriendRequire");

			Map<String, String> postData = new HashMap<String, String>();
			postData.put("AppKey", requestInfo.getAppKey());
			postData.put("AppSecret", requestInfo.getAppScret());
			postData.put("Email", requestInfo.getEmail());
			postData.put("channel", requestInfo.getChannel());
			task.execute(postData);
		} else {
			mHandler.sendEmptyMessage(ConstantValues.INTERNET_NOEXIST);
		}
	}
	
	/**
	 * Answers a friend request identified by FriendEmail; Flag and arrowList come straight from
	 * FriendReqItem's getters and are posted unchanged.
	 */
	public void agreeFriendRequire(FriendReqItem friendReqInfo) {
		if (HttpUtil.isNetworkConnected(mContext)) {
			MyTask<ResultItem> task = new MyTask<ResultItem>(
					mHandler, ResultItem.class, "https://m.app.example?method=AgreeMyFriendRequire");

			Map<String, String> postData = new HashMap<String, String>();
			postData.put("AppKey", friendReqInfo.getAppKey());
			postData.put("AppSecret", friendReqInfo.getAppScret());
			postData.put("Email", friendReqInfo.getEmail());
			postData.put("channel", friendReqInfo.getChannel());
			postData.put("FriendEmail", friendReqInfo.getFriendEmail());
			postData.put("Flag", friendReqInfo.getFlag());
			// The arrowList key is posted exactly as spelled, in lower camel case unlike most
			// other keys here.
			postData.put("arrowList", friendReqInfo.getArrowList());
			task.execute(postData);
		} else {
			mHandler.sendEmptyMessage(ConstantValues.INTERNET_NOEXIST);
		}
	}

}
