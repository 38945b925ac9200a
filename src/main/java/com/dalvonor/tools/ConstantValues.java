/*
 * Holds the shared constants of the tools package: endpoint URLs, task class names for
 * GetItemService, and the integer codes and key strings that tasks and their Handlers agree on.
 * MyTask sends SERVICE_BAGIN before it starts and then one of the RESULT_ codes when it finishes,
 * and HttpUtil posts to endpoint URLs like these unchanged. Several of the integer groups reuse
 * the same small numbers, so a receiver must know which group a message field carries.
 */
package com.dalvonor.tools;

public class ConstantValues {

    /**
     * Each URI_ value is a complete endpoint, formed as this prefix plus a method name. For
     * example, URI_HOME + "LoginMember" equals URI_LOGIN. HttpUtil sends a URL exactly as given,
     * so parameters belong in the request body, not in extra query text.
     */
    public static final String URI_HOME = "https://m.app.example?method=";
    //Register
    public static final String URI_REGISTER = "https://m.app.example?method=RegisterMember";
    public static final String URI_LOGIN = "https://m.app.example?method=LoginMember";
    public static final String URI_EDITMEMBER = "https://m.app.example?method=EditMemberInfo";
    public static final String URI_PROVINCELIST = "https://m.app.example?method=GetProvinceList";
    public static final String URI_CITYLIST = "https://m.app.example?method=GetCityList";
    public static final String URI_VERIFICATIONCODE = "https://m.app.example?method=GetRandomCode";
    public static final String URI_FINDPWD = "https://m.app.example?method=EditMemberPassword";
    public static final String URI_GETQUESTIONNAIRE = "https://m.app.example?method=GetQuestionnaire";
    public static final String URI_GETSCHEDULELIST = "https://m.app.example?method=GetScheduleList";
    public static final String URI_GETGAMELIST = "https://m.app.example?method=GetGameList";
    public static final String URI_GETGAMEINFO = "https://m.app.example?method=GetGame";
    public static final String URI_GETTIPSLIST = "https://m.app.example?method=GetTipsList";
    public static final String URI_COLLECTTIPS = "https://m.app.example?method=CollectTips";
    public static final String URI_CANCALTIPS = "https://m.app.example?method=CancleCollectTips";
    public static final String URI_GETCOLLECTTIPSLIST = "https://m.app.example?method=GetCollectTipsList";
    public static final String URI_CHECKTIPSCOLLECT = "https://m.app.example?method=CheckCollectTips";
    //好友相关
    public static final String URI_FRIENDLIST = "https://m.app.example?method=MyFriendsList";
    public static final String URI_FRIENDINFO = "https://m.app.example?method=GetMyFriend";
    public static final String URI_REMARKFRIEND = "https://m.app.example?method=SetMyFriendRemarkName";
    public static final String URI_ADDFRIEND= "https://m.app.example?method=AddMyFriend";
    public static final String URI_REQUIREFRIENDLIST = "https://m.app.example?method=ListMyFriendRequire";
    public static final String URI_AGREEFRIENDREQUIRE = "https://m.app.example?method=AgreeMyFriendRequire";
    


    /**
     * GetItemService hands its name straight to Class.forName, which needs a fully qualified name
     * such as "com.dalvonor.service.LoginService". A simple name from this list will not load on
     * its own.
     */
    public static final String SERVICE_PACKAGE_NAME = "com.dalvonor.service";
    /**
     * When GetItemService cannot load or create a class from one of these names, it prints the
     * exception and keeps a null task, so its execute call then does nothing. A bad name therefore
     * fails silently instead of throwing.
     */
    public static final String LOGIN_SERVICE = "LoginService";
    public static final String REGISTER_SERVICE = "RegisterService";
    public static final String EDITMEMBER_SERVICE = "EditMemberService";
    public static final String PROVINCELIST_SERVICE = "GetProvinceListService";
    public static final String CITYLIST_SERVICE = "GetCityListService";
    public static final String VERIFYCODE_SERVICE = "GetVerificationCodeService";
    public static final String FINDPWD_SERVICE = "FindPwdService";
    public static final String GETQUESTIONNAIRE_SERVICE = "GetQuestionnaireService";
    public static final String GETSCHEDULE_SERVICE = "GetScheduleListService";
    public static final String GETGAMELIST_SERVICE = "GetGameListService";
    public static final String GETGAMEINFO_SERVICE = "GetGameInfoService";
    public static final String GETTIPSLIST_SERVICE = "GetTipsListService";
    public static final String COLLECTTIPS_SERVICE = "CollectTipsService";
    public static final String CANCALTIPS_SERVICE = "CancalTipsService";
    public static final String GETCOLLECTTIPSLIST_SERVICE = "CollectTipsListService";
    public static final String CHECKTIPS_SERVICE = "CheckTipsService";
    //好友相关
    public static final String FRIENDLIST_SERVICE = "GetFriendListService";
    public static final String FRIENDINFO_SERVICE = "GetFriendInfoService";
    public static final String REMARKFRIEND_SERVICE = "RemarkFriendService";
    public static final String ADDFRIEND_SERVICE = "AddFriendService";
    public static final String REQUIREDFRIENDLIST_SERVICE = "RequireFriendListService";
    public static final String AGREEFRIENDREQUIRE_SERVICE = "AgreeFriendRequireService";


    /**
     * MyTask puts one of these codes into Message.arg1. It only ever produces RESULT_SUCCESS (1)
     * or RESULT_EXCEPTION (3), and only with 1 does msg.obj carry the parsed item.
     */
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_ERROR = 2;
    public static final int RESULT_EXCEPTION = 3;
    public static final int INTERNET_NOEXIST = 4;

    /**
     * MyTask sends SERVICE_BAGIN as msg.what through sendEmptyMessage. Its final message leaves
     * what at 0 and carries the result in arg1, so a Handler can tell the start message from the
     * result message by what.
     */
    public static final int SERVICE_BAGIN = 10;
    public static final int SERVICE_FINISH = 11;

    //SHAREPREFERENCES
    public static final String SHARE_LOGIN_USERNAME = "LOGIN_USERNAME";
    public static final String SHARE_LOGIN_PASSWORD = "LOGIN_PASSWORD";
    public static final String SHARE_LOGIN_USERID = "LOGIN_USERID";
    public static final String SHARE_LOGIN_AUTO = "LOGIN_AUTO";
    public static final String SHARE_REMEMBER_ME = "REMEMBER_ME";

    //errors
    public static final int FAIN_JSON_EXCEPTION = 1;//转换JSON格式异常
    /**
     * These values, 1 to 4, overlap the RESULT_ codes above; for example, 3 is both
     * FAIN_INTERNET_EXCEPTION and RESULT_EXCEPTION. A Handler that switches on the number alone
     * cannot tell the two groups apart.
     */
    public static final int FAIN_JSON_PARSE_EXCEPTION = 2;//解析JSON格式异常
    public static final int FAIN_INTERNET_EXCEPTION = 3;//网络取不到数据异常
    public static final int FAIN_INTERNET_NOEXIST = 4;//网络不存在异常
}
