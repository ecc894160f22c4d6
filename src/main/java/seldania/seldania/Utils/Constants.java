/*
 * Holds the app's shared configuration: server base addresses, endpoint strings built by appending
 * fixed paths to MAIN_URL, and public static mutable fields that other code reads and writes as
 * process-wide session state such as login flags, user name, department levels and cached lists.
 * Endpoint constants ending in "?" expect the caller to append a query string directly, while
 * those without it are used as they are or need their own separator. getTime and getToken each
 * read the current time through Utils and derive a timestamp string and an MD5-based token from
 * it.
 */
package seldania.seldania.Utils;

import java.util.ArrayList;

import seldania.seldania.life.Entity.ActivityTypeListEntity;
import seldania.seldania.life.Entity.DepartmentListEntity;

/**
 * 访问网络 ip地址
 */
public class Constants {

    /**
     * These flags and the ID are public, static and non-final, so any class can change them and
     * every later reader in the process sees the change; nothing here resets them, so they keep
     * their values until code assigns them again.
     */
    public static boolean FLAG = false;
    public static int ID;
    public static boolean one = false;
    public static boolean LONGIN_BOOLEAN = false;
    public static boolean ISADMIN_LIFE = false;
    /**
     * INVITE is a string rather than a boolean and starts as "OFF", so code comparing it must use
     * the exact text it expects.
     */
    public static String INVITE = "OFF";

    /**
     * Both servers are full scheme-and-host strings independent of MAIN_URL, and SOCKET_SERVER
     * adds an explicit port, so changing MAIN_URL moves neither of them.
     */
    public static final String MAIN_SERVER = "http://203.0.113.10";
    public static final String SOCKET_SERVER = "http://203.0.113.10:3100";

    /**
     * Every endpoint below that starts with MAIN_URL is fixed when this class is compiled.
     * Changing this one value retargets all of them at once. Because these are compile-time
     * constants, classes that use them hold copies of the strings, so those classes must be
     * recompiled as well.
     */
    public static final String MAIN_URL = "https://seldania.example/";
    /**
     * The query string is already complete here, so callers use this value without appending
     * parameters; the bare websiteProfile/info path is also reused by REGISTERED, SETSHARESDK and
     * ABOUT.
     */
    public static final String SHOWWELCOME = MAIN_URL + "/webapp/websiteProfile/info?type=appConfig";   //获取是否需要显示欢迎页
    public static final String TEST_MAIN_URL = "http://203.0.113.30:15011";
    /**
     * ANEW and ANEWTWO end with "?", so a caller appends pairs directly; ANEW + "key=value" gives
     * a URL ending in /webapp/order/repayInfo?key=value.
     */
    public static final String ANEW = MAIN_URL + "/webapp/order/repayInfo?";//重新付款

    public static final String ANEWTWO = MAIN_URL + "/webapp/order/repay?";//重新第二次付款
    /**
     * These two live-streaming endpoints use a separate host rather than MAIN_URL, so moving the
     * main server leaves them unchanged.
     */
    public static final String AODIANYUN = "http://live-api.example/api/RoomAssist/getDmsConfig?";//奥点云配置地址

    public static final String SENDMEASSAGE = "http://live-api.example/api/JiaoYuUserInfo/dmsMsgPublish?";//直播发消息
    /**
     * WELCOME and WELCOME_30 differ only in the typeId baked into the query, and HOME_SHUFFING
     * below uses the same path with a third typeId; a caller adding more parameters must start
     * with "&" because a "?" is already present.
     */
    public static final String WELCOME = MAIN_URL + "/webapp/websiteImages?typeId=28";              //欢迎页接口
    public static final String WELCOME_30 = MAIN_URL + "/webapp/websiteImages?typeId=30";
    /**
     * INFO through BASIC_LIST end in "?" and take appended parameters, but HOME_NEWS does not, so
     * a caller that adds a query to it must supply the separator itself.
     */
    public static final String INFO = MAIN_URL + "/webapp/app_index?";                                //获取首页轮播
    public static final String HOME_FREE = MAIN_URL + "/webapp/front/freeCourse?";                                //获取首页免费课程
    public static final String HOME_HOT = MAIN_URL + "/webapp/front/topCourse?";                                //获取首页推荐课程
    public static final String HOME_GOOD = MAIN_URL + "/webapp/front/newCourse?";                                //获取首页最新课程
    public static final String HOME_NEWS = MAIN_URL + "/webapp/showNoticeList";            //获取首页轮播图新闻信息
    public static final String LEVEL_PARTY = MAIN_URL + "/webapp/activity/toActivityIndex?";//获取活动规则
    public static final String FIND = MAIN_URL + "/webapp/front/discoverRecommend?";                                //获取发现推荐
    public static final String BASIC_LIST = MAIN_URL + "/webapp/activity/toActivityList?";                                //获取基层活动

    public static final String HOME_SHUFFING = MAIN_URL + "/webapp/websiteImages?typeId=27";                                                                                   //获取轮播
    public static final String COURSECARD = MAIN_URL + "/webapp/course/activationcard?";                                                                                   //课程卡
    public static final String LIVE = MAIN_URL + "/webapp/front/showLivelist?";                                                                                   //直播课程
    public static final String LOGIN = MAIN_URL + "/webapp/login?";                                                                                                    //登陆
    public static final String MODIFYPWD = MAIN_URL + "/webapp/updatePwd?";                                                                                                    //修改密码
    public static final String COURSE = MAIN_URL + "/webapp/cou/list?";                                                                                               //课程列表信息
    public static final String DETAILS = MAIN_URL + "/webapp/front/couinfo?";                                                                                              //课程详情
    /**
     * SHAREURL ends in "/" with no "?" and sits under /front rather than /webapp, so a value is
     * appended as a path segment; SHAREURL + "42" ends in /front/couinfo/42.
     */
    public static final String SHAREURL = MAIN_URL + "/front/couinfo/";                                                                                              //课程分享地址
    public static final String DIRECTORY = MAIN_URL + "/webapp/front/kpoint?";                                                                                            //课程目录
    public static final String ON_DEMAND = MAIN_URL + "/webapp/video/url?";                                                                                           //VideoList视频点播
    /**
     * KPOINTDOWN carries the same trailing comment as DIRECTORY but points at a different path,
     * /webapp/course/kpointDown, so the two are not interchangeable.
     */
    public static final String KPOINTDOWN = MAIN_URL + "/webapp/course/kpointDown?";                                                                                              //课程目录
    public static final String REQUESTDATA = MAIN_URL + "/webapp/order/payStatus?";                                                                                          //查询订单状态
    public static final String SUBMITLOGIN = MAIN_URL + "/webapp/thirdLogin/return?";                                                                                       //第三方登录
    public static final String SUBMITORDER = MAIN_URL + "/webapp/addOrder?";                                                                                         //提交订单
    public static final String COUPON = MAIN_URL + "/webapp/coupon/queryByCourse?";                                                                                   //获取优惠卷列表
    public static final String COURSE_COMMENT = MAIN_URL + "/webapp/ajax/queryCommon?";                                                                                         //获取课程评论
    public static final String COURSE_COMMENT_RELEASE = MAIN_URL + "/webapp/ajax/addcomment?";                                                                                         //课程评论发表
    public static final String MESSAGE = MAIN_URL + "/webapp/queryUnReadLetter?";                                                                                     //我的所有未读消息
    public static final String REMOVEMESSAGE = MAIN_URL + "/webapp/delLetterInbox?";                                                                             //删除所选信件
    public static final String MEMESSAGE = MAIN_URL + "/webapp/letter?";                                                                                                //我的所有信息
    public static final String HIDEIMG = MAIN_URL + "/webapp/queryUserById?";                                                                                              //添加好图片的话，读取此接口
    public static final String COLLECTION = MAIN_URL + "/webapp/user/myFavorites?";                                                                                                //我的收藏
    public static final String REGISTERED_SEND = MAIN_URL + "/webapp/createuser?";                                                                                                //注册提交
    public static final String REGISTERED = MAIN_URL + "/webapp/websiteProfile/info";                                                                                                             //注册页获取验证码id
    public static final String PHONE_MODIFY = MAIN_URL + "/webapp/user/changeMobile?";																							 //手机号修改

    public static final String TESTHOME = MAIN_URL + "/webapp/exam/index?";                                                                                              //测试首页数据
    public static final String TESTLIST = MAIN_URL + "/webapp/exam/list?";                                                                                              // 考试列表 （往期数据）
    /**
     * TESTSHARE already ends with "qstId=", so the caller appends only the ID value; TESTSHARE +
     * "7" ends in /exam/examInfo?qstId=7, a path outside /webapp.
     */
    public static final String TESTSHARE = MAIN_URL + "/exam/examInfo?qstId=";                                                                                              // 试题分享
    public static final String TESTINFO = MAIN_URL + "/webapp/exam/info?";                                                                                               // 考试详情
    public static final String SENDVALIDATION = MAIN_URL + "/webapp/sendPhoneRegister?";                                                                                                //获取验证码
    public static final String SENDCHECK = MAIN_URL + "/webapp/user/findPassCheck?";                                                                                                //验证手机验证码
    public static final String SEARCHBARGAINING = MAIN_URL + "/webapp/ajax/getBargainPublish?";                                                                                         //获取砍价信息
    public static final String BARGAINING = MAIN_URL + "/webapp/ajax/bargainPublishAdd?";                                                                                        //制定砍价
    public static final String NEWACCOUNT = MAIN_URL + "/webapp/user/bundingNew?";                                                                                        //注册系统--直接注册绑定
    public static final String OLDACCOUNT = MAIN_URL + "/webapp/user/bundingOld?";                                                                                        //注册系统--直接登陆绑定

    /**
     * Collecting a paper and cancelling the collection are two separate endpoints rather than one
     * toggle, so the caller picks one by the current state.
     */
    public static final String TESTCOLLENTION = MAIN_URL + "/webapp/exam/collectPaper?";                                                                                        //收藏试卷
    public static final String TESTCANCELCOLLENTION = MAIN_URL + "/webapp/exam/cancelCollectPaper?";                                                                                        //取消收藏

    public static final String DUES_TASK = MAIN_URL + "/webapp/duesTaskUser/myDuesTaskInfo?";  //获取任务列表

    public static final String ORDERALL = MAIN_URL + "/webapp/myOrderList?";                                                                      //订单页面全部订单

    public static final String ORDERALL_CANCEL = MAIN_URL + "/webapp/cancleoder?";                                                                      // 订单页面全部订单点击后的取消

    public static final String SEARCHRECOMMEND = MAIN_URL + "/webapp/front/searchRecommend";                                                                       //搜索页面推荐的热词

    /**
     * The crash-report endpoint lives under /image rather than /webapp, the same top-level area as
     * UPLOADING.
     */
    public static final String SENDCRASHHANDLER = MAIN_URL + "/image/uploadfile?";                                                                       //发送程序崩溃异常

    public static final String MYACCOUNT = MAIN_URL + "/webapp/myAccount?";                                                                                                //资金账户接口

    public static final String PERSONALMODIFY = MAIN_URL + "/webapp/updateUser?";

    public static final String QUERYMYEXAM = MAIN_URL + "/webapp/exam/queryMyExam?";                                                                                          //我的考试

    public static final String QUESTIONINFO = MAIN_URL + "/webapp/exam/questionInfo?";                                                                                        //准确率计算试题具体信息

    /**
     * SEARCHRECOMMENDWORDS and USECOUPON, like SEARCHRECOMMEND above, end without "?", so any
     * query must be started by the caller.
     */
    public static final String SEARCHRECOMMENDWORDS = MAIN_URL + "/webapp/exam/searchRecommendWords";                                                      //知识点搜索结果

    public static final String USECOUPON = MAIN_URL + "/webapp/coupon/check";                                                                               //是否能够使用优惠券

    public static final String RECORDASSOCIATOR = MAIN_URL + "/webapp/user/associatorRecord?";                                                                     //会员记录

    public static final String PRACTICE = MAIN_URL + "/webapp/exam/practiceQuestion?";                                                                                        //章节练习

    public static final String INFORMATION_LIST = MAIN_URL + "/webapp/exam/informationList?";                                                                                   //章节练习更多列表

    public static final String PASSTHROUGH = MAIN_URL + "/webapp/exam/passThrough?";                                                                                           //返回h5地址

    public static final String SENDTOKEN = MAIN_URL + "/webapp/user/changePwd?";                                                                                           //发送密码

    public static final String MOBILECHECK = MAIN_URL + "/webapp/user/findMobileCheck?";                                                                     //获取邮箱

    public static final String SENDEMAIL = MAIN_URL + "/webapp/user/sendEmailCode?";                                                                     //获取邮箱验证码

    public static final String QUESTION_ANALYSIS = MAIN_URL + "/webapp/exam/queryQuestionAnalysis?";                                                                     //试题解析

    /**
     * The question favourite add and remove paths are distinct from collectPaper and
     * cancelCollectPaper above, so the two pairs cannot be swapped for each other.
     */
    public static final String QUESTION_TO_FAVORITE = MAIN_URL + "/webapp/exam/toFavorite?";                                                                     //试题解析，添加到收藏

    public static final String QUESTION_NOT_FAVORITE = MAIN_URL + "/webapp/exam/notFavorite?";                                                        // 取消收藏

    public static final String UC_EXAM_ERROR = MAIN_URL + "/webapp/exam/ucExamError?";                                                                       //错题记录

    public static final String INFORMATION_DETAIL = MAIN_URL + "/webapp/exam/informationDetail?";

    /**
     * NEWS_INDEX and NEWS_DETAIL end without "?", while INFO_LIST, INFO_DETAIL and INFO_LIKE do;
     * TESTINFORMATIONLIST repeats the exact string of INFORMATION_LIST, so either constant reaches
     * the same endpoint.
     */
    public static final String NEWS_INDEX = MAIN_URL + "/webapp/subj/getSubjectById";//党建新闻列表

    public static final String NEWS_DETAIL = MAIN_URL + "/webapp/noticeInfo";//党建新闻详情

    public static final String INFO_LIST = MAIN_URL + "/webapp/showlist2?";                                                                         //党建资讯列表

    public static final String INFO_DETAIL = MAIN_URL + "/webapp/articleinfo2?";    //党建资讯详细

    public static final String INFO_LIKE = MAIN_URL + "/webapp/praise/add?";    //点赞

    public static final String TESTINFORMATIONLIST = MAIN_URL + "/webapp/exam/informationList?";   //党建资讯列表

    /**
     * CHATTYPE and LIVETYPE are plain type labels, while CHATROOM and LIVEROOM are prefixes ending
     * in "_"; appending "15" yields "activity_chat_15" or "activity_live_15".
     */
    public static final String CHATTYPE = "ChatRoom";
    public static final String CHATROOM = "activity_chat_";
    public static final String LIVETYPE = "LiveRoom";
    public static final String LIVEROOM = "activity_live_";

    /**
     * Every organizationalLife endpoint in this group ends without "?" and sits outside /webapp,
     * so any query parameters need a separator supplied by the caller.
     */
    public static final String CREATE_CHATRECORD = MAIN_URL + "/organizationalLife/createChatRecord";    //上传视频文件和聊天记录
    public static final String DELETE_ACTIVITY = MAIN_URL + "/organizationalLife/deleteActivity";    //删除流程
    public static final String ISADMIN = MAIN_URL + "/organizationalLife/isAdmin";    //是否是管理员权限
    public static final String QUERY_ACTIVITY_LIST = MAIN_URL + "/organizationalLife/queryActivityList";    //活动列表搜索
    public static final String QUERY_ACTIVITY = MAIN_URL + "/organizationalLife/queryActivity";    //活动详情流程
    public static final String QUERY_CHATRECORD = MAIN_URL + "/organizationalLife/queryChatRecordList";    //根据活动id查询视频记录
    public static final String QUERY_DEPARTMENT = MAIN_URL + "/organizationalLife/queryDepartment";    //根据用户账号查所有部门信息
    public static final String QUERY_SIGNIN_COUNT = MAIN_URL + "/organizationalLife/querySignInCount";    //查询签到人数
    public static final String QUERY_SIGNIN_INFO = MAIN_URL + "/organizationalLife/querySignInInfo";    //查询人员信息
    public static final String QUERY_VIDEORECORD_LIST = MAIN_URL + "/organizationalLife/queryVideoRecordList";    //查询直播记录和视频记录
    public static final String RECORD_EXPORT = MAIN_URL + "/organizationalLife/summaryExport";    //总结导出
    public static final String SAVE_ACTIVITY = MAIN_URL + "/organizationalLife/insertActivity";    //创建新的活动
    public static final String UPDATE_ACTIVITY = MAIN_URL + "/organizationalLife/updateActivity";    //更新活动
    public static final String UPDATE_SIGNIN_INFO = MAIN_URL + "/organizationalLife/updateSignInInfo";    //更新签到信息
    public static final String UPDATE_ONLINE_STATE = MAIN_URL + "/organizationalLife/updateOnlineState";    //线上，线下活动标记
    public static final String QUERY_SUBJECT_LIST = MAIN_URL + "/organizationalLife/querySubjectList";    //邮件主题查询
    public static final String SEND_RECEIVE_MESSAGE = MAIN_URL + "/organizationalLife/sendReceiveMessage";    //发送接收消息


    /**
     * UPLOADING sits under /image like SENDCRASHHANDLER and has no "?", while UPLOADINGHIDE is a
     * /webapp/user path with a trailing "?".
     */
    public static final String UPLOADING = MAIN_URL + "/image/appupload";                                                                                      //上传图片
    public static final String UPLOADINGHIDE = MAIN_URL + "/webapp/user/updateImg?";                                                                                 //上传图片然后隐藏
    public static final String COUPONS = MAIN_URL + "/webapp/myCouPon?";                                                                                 //优惠卷列表
    /**
     * SOCKET is a further separate host with its own port and a fixed path, and like SOCKET_SERVER
     * it does not follow MAIN_URL.
     */
    public static final String SOCKET = "http://203.0.113.20:3000/web-login";
    public static final String CREATEFAVORITES = MAIN_URL + "/webapp/user/createfavorites?";                                                                                   //收藏课程
    public static final String DELETEFAVEORITE = MAIN_URL + "/webapp/user/deleteFaveorite?";                                                                                   //取消收藏
    public static final String PAPERRECORD = MAIN_URL + "/webapp/exam/addPaperRecord?";                                                                                         //发送单个试题以及答案
    public static final String PAPERREPORT = MAIN_URL + "/webapp/exam/paperReport?";                                                                                        //考试结束后提交试卷信息
    public static final String TEST_ANSWER = MAIN_URL + "/webapp/exam/paperAnswer?";                                                                                        //读取全部答案的H5
    public static final String DISTRIBUTION = MAIN_URL + "/webapp/uc/myInvite?";                                                                                       //会员系统中我的邀请详情
    public static final String ASSOCIATOR = MAIN_URL + "/webapp/user/associator?";                                                                                             //会员系统
    public static final String BUY_ASSOCIATOR = MAIN_URL + "/webapp/user/payassociator?";
    /**
     * SETSHARESDK, REGISTERED and ABOUT hold the identical string, so the requests differ only by
     * what each caller appends.
     */
    public static final String SETSHARESDK = MAIN_URL + "/webapp/websiteProfile/info";                                                                                             //分享配置
    public static final String MECOURSE = MAIN_URL + "/webapp/myCourse?";

    /**
     * These four constants use the /h5 area of the main server; UP_ID and UP_ID_CHANG end without
     * "?", unlike GET_KEEP and SAVE_KEEP.
     */
    public static final String GET_KEEP = MAIN_URL + "/h5/changzheng/getStepSave?";                                                                                         //获取长征接龙情况
    public static final String SAVE_KEEP = MAIN_URL + "/h5/changzheng/createStepSave?";                                                                                         //设置长征接龙情况
    public static final String UP_ID = MAIN_URL + "/h5/competitionActivities/addExamUserNum";                                                                                         //竞赛活动参与人数
    public static final String UP_ID_CHANG = MAIN_URL + "/h5/changzheng/addShareRecordByChangZheng";                                                                                         //设置长征接龙分享


    /**
     * Each activity enrolment and dues-task endpoint in this group ends in "?", so parameters are
     * appended directly.
     */
    public static final String ENROLL_LIST = MAIN_URL + "/webapp/activity/findEnrollList?";                                                                                         //报名列表
    public static final String ACTIVITY_INFO = MAIN_URL + "/webapp/activity/toActivityInfo?";                                                                                         //活动详情
    public static final String Sign_UP = MAIN_URL + "/webapp/activity/userEnroll?";                                                                                         //扫码报名
    public static final String DUES_QUERY = MAIN_URL + "/webapp/duesTaskUser/duesTaskManage?";                                                                                         //查询任务列表
    public static final String DUES_INFO = MAIN_URL + "/webapp/duesTaskUser/payInfo?";                                                                                         //缴费视图
    public static final String ONE_KEY_REMIND = MAIN_URL + "/webapp/duesTaskUser/sendMsg?";                                                                                         //一键提醒


    /**
     * HISTORY_TODAY, JOIN_DATE and BIRTHDAY_LIST end without "?", so a caller adding a query
     * supplies the separator.
     */
    public static final String HISTORY_TODAY = MAIN_URL + "/webapp/historyToday/getHistoryToday";                    //历史上的今天
    public static final String JOIN_DATE = MAIN_URL + "/webapp/joinDate";                    //入党日期
    public static final String BIRTHDAY_LIST = MAIN_URL + "/webapp/politicalBirthdayList";                    //政治生日列表
    public static final String ABOUT = MAIN_URL + "/webapp/websiteProfile/info";                //联系我们
    /**
     * The session strings below are mutable statics; NAMEIMG, ImageLogo and NAME start as null,
     * while DownloadToken, AVATAR and USER_NAME start empty, so readers must handle both null and
     * empty values.
     */
    public static String NAMEIMG;                                          //是否是以手机号码命名
    public static String ImageLogo;                                          //七牛上传获取到的图片路径
    public static String DownloadToken = "";                                          //七牛动态获取token
    public static String AVATAR = "";                                          //用户头像
    /**
     * APPID is non-final, so code can replace it at runtime, and every reader then sees the new
     * value.
     */
    public static String APPID = "YOUR_WECHAT_APP_ID";

    /**
     * NAME and USER_NAME are two independent fields with the same comment; setting one does not
     * update the other.
     */
    public static String NAME;// 登录用户名
    public static String USER_NAME = "";// 登录用户名
    /**
     * The four department levels default to 0 until code assigns them, so 0 is what readers see
     * before any level has been set.
     */
    public static int ONE_DEPARTMENTID = 0;                                          //组织层级关系(一级一层)
    public static int TWO_DEPARTMENTID = 0;                                          //组织层级关系(一级二层)
    public static int THREE_DEPARTMENTID = 0;                                          //组织层级关系(一级三层)
    public static int FOUR_DEPARTMENTID = 0;                                          //组织层级关系(一级四层)

    /**
     * IS_ADMIN_ID also starts at 0 and is separate from the boolean ISADMIN_LIFE, so the two can
     * disagree unless code sets both.
     */
    public static int IS_ADMIN_ID = 0;                                          //权限id
    public static String USER_JOIN_DATE = "";                                          //用户入党日期
    /**
     * JOIN_AGE is an int while USER_JOIN_DATE is a string, and nothing here keeps the two in step.
     */
    public static int JOIN_AGE = 0;                                          //用户入党年份
    /**
     * MEETING_FOLDER is a non-final folder name, so a change at runtime affects every later read.
     */
    public static String MEETING_FOLDER = "partyMeeting";                                          //会议文件目录
    /**
     * These exam endpoints are declared below the mutable fields but are still compile-time
     * constants built from MAIN_URL, and each ends in "?".
     */
    public static final String DELETE_ERRO_RQST = MAIN_URL + "/webapp/exam/deleteErrorQst?";   //删除错题
    public static final String ADD_NOTE = MAIN_URL + "/webapp/exam/addOrUpdNote?";   //添加或修改笔记
    public static final String ADDQUESTERRORCHECK = MAIN_URL + "/webapp/exam/addQuestErrorCheck?";   //提交点评

    /**
     * Held as a non-final long, so assigning a new value changes the interval for every later
     * read; the default is 20000 in whatever unit its readers use.
     */
    public static long QUERY_SIGNIN_CYCLE_TIME = 20000;                                                                                                  //流程查询间隔

    /**
     * Both lists start empty rather than null, so iterating them before anything is loaded does
     * nothing. They are single ArrayLists shared by every class, and the fields are non-final, so
     * code may replace a list as well as fill it.
     */
    public static ArrayList<DepartmentListEntity.EntityBean> DEPARTMENT_LIST = new ArrayList<>();
    public static ArrayList<ActivityTypeListEntity.EntityBean> ACITVITY_TYPE_LIST = new ArrayList<>();

    /**
     * Appends the literal "000" to the string Utils.dataOne produces from the current time, which
     * multiplies a numeric string by a thousand in text form; "12345" becomes "12345000".
     */
    public static String getTime() {
        String time = Utils.dataOne(Utils.getCurrentTime_Today());
        return time + "000";
    }

    /**
     * Hashes a fixed literal prefix followed by the same time-plus-"000" string that getTime
     * builds, but reads the clock itself, so a token and a timestamp fetched by separate calls
     * match only when both reads give the same value. Any exception from the time lookup or the
     * hashing is printed and swallowed, and the method then returns null, so callers must check
     * for null before using the token.
     */
    public static String getToken() {
        String token = null;
        try {
            token = MD5Encoder.encode("inxedu" + Utils.dataOne(Utils.getCurrentTime_Today()) + "000");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }
}
