/*
 * Supplies every server address the app uses, most of them derived from one base host at class
 * load. URL_HOST starts from the release host and passes through onServer, which lets the
 * volunteer.server system property swap in another scheme, host and port while keeping the path.
 * URL_PREFIX and URL_HOST_SSH append the ssh path to that host, and each endpoint below joins one
 * of them with a method name and ".action"; a few use other action classes under the same ssh
 * path. Being static finals, they fix the host seen when the class first loads.
 */
package com.calbetor.volunteer.constant;

import android.util.Log;

/**
 * All members are static, so the first use of any constant initializes the whole class, running
 * onServer and the logging block once.
 */
public class ConstantUrl {

    private static final String DEBUG_URL_HOST = "http://test.example/agedservice/";//测试服务器

    /**
     * This is the host passed to onServer for URL_HOST, so it sets the default base of every
     * derived endpoint.
     */
    private static final String RELEASE_URL_HOST = "http://app.example/agedservice/";//最新服务器

    /**
     * These media and help page constants are complete strings not built from URL_HOST, so setting
     * volunteer.server leaves them unchanged.
     */
    public static final String ONLINE_CLASS_TRAINING_VIDEO_1 = "http://media.example/pudongVideo/1.mp4";//在线课堂视频链接
    public static final String ONLINE_CLASS_TRAINING_VIDEO_2 = "http://media.example/pudongVideo/2.mp4";//在线课堂视频链接2
    public static final String ONLINE_CLASS_APP_MANUAL = "http://app.example/agedservice/modules/admin/volunteer/UserManual.html";//用户手册
    public static final String ONLINE_PAPER_CLASS_0 = "http://app.example/agedservice/modules/admin/volunteer/userGuide.html";
    /**
     * The artId parameter selects the article; the other query parameters are kept verbatim as
     * part of the constant.
     */
    public static final String ONLINE_PAPER_CLASS_1 = "http://app.example/agedservice/modules/admin/news/View.html?artId=13&tamptimes=1522658046497&sign=ab7c4d564246c4e7fbcc32482dee1dae";
    public static final String ONLINE_PAPER_CLASS_2 = "http://app.example/agedservice/modules/admin/news/View.html?artId=12&tamptimes=1522657909421&sign=578c9c157a14d52fbd4ef9052ba1e6a5";
    public static final String ONLINE_PAPER_CLASS_3 = "http://app.example/agedservice/modules/admin/news/View.html?artId=14&tamptimes=1522658315552&sign=4a0f1a2cbc2c596c0e9067e8005aa2ca";
    public static final String ONLINE_PAPER_CLASS_4 = "http://app.example/agedservice/modules/admin/news/View.html?artId=11&tamptimes=1522657663326&sign=be0cd321d1deb8c81e6d53db1b99f9a1";
    public static final String ONLINE_PAPER_CLASS_5 = "http://app.example/agedservice/modules/admin/news/View.html?artId=15&tamptimes=1522658375679&sign=aa9e613b599a9cd5c318c8d9e8a075ba";
    /**
     * These three end in "&", so any text a caller appends continues the same query string.
     */
    public static final String ABOUT_US  = "http://app.example/agedservice/modules/admin/news/View.html?artId=17&";
    public static final String SERVICE_AGREEMENT  = "http://app.example/agedservice/modules/admin/news/View.html?artId=16&";//服务协议
    public static final String QUERY_POINT_RULES  = "http://app.example/agedservice/modules/admin/news/View.html?artId=10&";//积分规则

    /**
     * Public and non-final, so reassigning it later changes reads of URL_HOST itself but not the
     * constants below, which were built from its value during class initialization.
     */
    public static String URL_HOST = onServer(RELEASE_URL_HOST);

    /**
     * 设置了 volunteer.server（如 http://127.0.0.1:8080）时，把地址的协议、主机和端口换成它
     */
    public static String onServer(String url) {
        // Reads the override on each call; with no property set, the given address is returned
        // unchanged.
        String server = System.getProperty("volunteer.server");
        // The pattern is anchored at the start and matches the scheme plus everything up to the
        // first slash, that is host and optional port. For the release host and a property holding
        // a scheme, host and port, the result is that prefix followed by "/agedservice/". A
        // trailing slash in the property yields a double slash before the path, and an address not
        // starting with http or https matches nothing and comes back as is. replaceFirst treats
        // "$" and backslash in the property as replacement syntax.
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }
    /**
     * Must stay below URL_HOST: static fields initialize in textual order, and the compiler
     * rejects a forward reference to it here.
     */
    public static final String MUTIL_FILE_UPLOAD = URL_HOST + "MultiFileUploadServlet";

    static {
        // Runs once when the class loads, after URL_HOST has been resolved, logging the host in
        // effect under the "zl" tag.
        Log.i("zl","the url host is "+URL_HOST);
    }

    /**
     * Base for most endpoints below; for example the login constant becomes URL_HOST followed by
     * "ssh/VolunteerMgrAction!volunteerLogin.action".
     */
    private static final String URL_PREFIX = URL_HOST+"ssh/VolunteerMgrAction!";
    /**
     * Exposes the ssh path without an action class, the same prefix that the WaiterMgrAction and
     * ProfileInterfaceAction endpoints below spell out inline.
     */
    public static final String URL_HOST_SSH = URL_HOST+"ssh/";

    /**
     * 用户登录
     */
    public static final String AUTH_LOGIN = URL_PREFIX + "volunteerLogin.action";
    /**
     * 用户注册
     */
    public static final String AUTH_REGISTER = URL_PREFIX + "custRegister.action";

    /**
     * 短信验证码
     */
    public static final String AUTH_SEND_SMS = URL_PREFIX + "sendSmsCode.action";


    /**
     * 修改登陆密码
     */
    public static final String AUTH_UPDATE_PWD = URL_PREFIX + "editVolunteerPwd.action";
    /**
     * 忘记密码的重置
     */
    public static final String AUTH_RESET_PWD = URL_PREFIX + "resetVolunteerPwd.action";

    /**
     * 获取启动页图片
     */
    public static final String GET_AD = URL_PREFIX + "queryAdvertisingList.action";

    /**
     * 获取提醒
     */
    public static final String WARM_LIST = URL_PREFIX + "qryWarmListByUid.action";

    /**
     * 获取客户的所有的参数
     */
    public static final String CUS_PARAS = URL_PREFIX + "queryCustParameters.action";
    /**
     * 添加精彩瞬间
     */
    public static final String ADD_WONDERFUL_MOMENT = URL_PREFIX + "addWonderfulMoment.action";
    /**
     * 删除精彩瞬间
     */
    public static final String DEL_WONDERFUL_MOMENT = URL_PREFIX + "delWonderfulMoment.action";
    /**
     * 获取精彩瞬间列表
     */
    public static final String GET_WONDERFUL_MOMENT_LIST = URL_PREFIX + "queryWonderfulMomentList.action";
    /**
     * 点赞或者评论
     */
    public static final String ADD_COMMENT = URL_PREFIX + "replyWonderfulMoment.action";
    /**
     * 删除评论
     */
    public static final String DEL_COMMENT = URL_PREFIX + "delWonderfulMomentReply.action";
    /**
     * 获取紧急呼叫历史记录
     */
    public static final String EMERGENCY_CALL_LIST = URL_PREFIX + "queryCustEmergencyCallList.action";
    /**
     * 添加紧急呼叫信息
     */
    public static final String ADD_EMERGENCY_CALL = URL_PREFIX + "addCustEmergencyCall.action";
    /**
     * 获取预警信息列表
     */
    public static final String EARLY_WARNING_INFO = URL_PREFIX + "qryMyCustWarningList.action";
    /**
     * 获取客户的的心跳和血压等基本参数
     */
    public static final String CUS_HAPPY_PARAMS = URL_PREFIX + "queryCustHappyParam.action";

    /**
     * 获取客户的的心跳血压等基本参数
     */
    public static final String CUS_HEALTH_PARAMS = URL_PREFIX + "queryCustHealthParam.action";
    /**
     * 获取活动列表
     */
    public static final String GET_ACTIVIT_LIST = URL_PREFIX + "queryActivityList.action";
    /**
     * 获取参与记录
     */
    public static final String QUERY_CUST_PARTICIPATE = URL_PREFIX + "queryCustParticipate.action";
    /**
     * 参与活动
     */
    public static final String PARTICIPATE_ACTIVITY = URL_PREFIX + "addCustParticipate.action";
    /**
     * 获取资讯信息列表
     */
    public static final String GET_INFO_LIST = URL_PREFIX + "queryInfoList.action";

    /**
     * 获取管家信息
     */
    public static final String WAITER_INFO = URL_PREFIX + "queryMyWaiterInfo.action";

    /**
     * 获取客户的工单列表
     */
    public static final String WORK_ORDER_LIST = URL_HOST+"ssh/WaiterMgrAction!qryCustWorkOrderList.action";

    /**
     * 给管家点赞或者评价
     */
    public static final String WARITER_COMMENT = URL_PREFIX + "addWaiterComment.action";

    /**
     * 获取客户的健康档案
     */
    public static final String HEALTH_RECORD_DETAIL = URL_HOST+"ssh/ProfileInterfaceAction!carch_view.action";

    /**
     * 获取客户的体征数据曲线
     */
    public static final String CUS_HAPPY_PARAMS_CURVE = URL_PREFIX + "queryCustHappyParamByDate.action";


    /**
     * 获取客户的部分体征数据列表
     */
    public static final String CUS_HAPPY_PARAS_DETAIL = URL_PREFIX + "queryCustParamFlow.action";


    /**
     * 获取客户的体检记录
     */
    public static final String PHY_RECORD_LIST = URL_PREFIX + "queryPhyExamList.action";

    /**
     * 获取阳性体检检测结果记录
     */
    public static final String PHY_RECORD_DETAIL = URL_PREFIX + "queryPhyExam_Extend.action";

    /**
     * 通过工单获取客户的健康体检记录
     */
    public static final String GET_HEALTH_REPORT = URL_HOST + "ssh/WaiterMgrAction!queryCustPhyExamReport.action";

    /**
     * 获取系统所有的智能设备
     */
    public static final String SYSTEM_EQUIPMENT_LIST = URL_PREFIX + "qryEquipmentList.action";

    /**
     * 获取用户的智能设备列表
     */
    public static final String MINE_EQUITPMENT_LIST = URL_PREFIX + "qryMyEquipmentList.action";

    /**
     * 绑定智能设备列表
     */
    public static final String  MY_TRACK_LIST = URL_PREFIX + "queryMyTrackList.action";

    /**
     *添加和修改绑定的设备
     */
    public static final String  ADD_MY_TRACK = URL_PREFIX + "addMyTrack.action";

    /**
     *取消绑定
     */
    public static final String DEL_MY_TRACK = URL_PREFIX + "delMyTrack.action";


    /**
     * 更新用户头像
     */
    public static final String UPDATE_AVATAR = URL_HOST + "ssh/WaiterMgrAction!updateWaiterIcon.action";

    /**
     * 获取我的信息
     */
    public static final String GET_MY_INFO = URL_PREFIX + "queryCustInfo.action";
    /**
     * 修改个人信息
     */
    public static final String UPDATE_MY_INFO = URL_PREFIX +"updateCustInfo.action";

    /**
     * 获取城市区域信息
     */
    public static final String GET_PROVICE_CITY =URL_PREFIX + "queryBaseAreaChildrenList.action";

    /**
     * 获取我的地址列表
     */
    public static final String GET_MY_ADDRESS_LIST =URL_PREFIX + "queryCustAddressList.action";

    /**
     * 保存地址
     */
    public static final String SAVE_ADDRESS =URL_PREFIX + "saveCustAddress.action";

    /**
     * 删除地址
     */
    public static final String DELETE_ADDRESS =URL_PREFIX + "delCustAddress.action";

    /**
     * 添加默认地址
     */
    public static final String ADD_DEFUALT_ADDRESS =URL_PREFIX + "updateCustDefaultAddress.action";

    /**
     * 抢单操作
     */
    public static final String QUERY_MATCHED_ORDER = URL_PREFIX + "queryMatchingOrderList.action";
    /**
     * 查询全部已抢的订单
     */
    public static final String QUERY_ALL_ORDER = URL_PREFIX + "queryAllOrderList.action";
    /**
     * 查询订单信息
     */
    public static final String QUERY_ORDER_DETAIL_INFO =  URL_PREFIX + "queryOrderDetailInfo.action";

    /**
     * 修改订单状态
     */
    public static final String Modify_ORDER_STATUS =  URL_PREFIX + "submitOrderInfoState.action";

    /**
     * 服务流程
     */
    public static final String QUERY_ORDER_FLOW =  URL_PREFIX + "queryOrderList.action";

    /**
     * 查询义工最后一次上传的位置
     */
    public static final String REQUEST_VOLUNTEER_LOCATION =  URL_PREFIX + "queryVolunteerLocRec.action";

    /**
     * 上传义工当前的位置和火警音的当前状态
     */
    public static final String UPLOAD_MY_LOCATION =  URL_PREFIX + "queryMonitorOrder.action";

    /**
     * 上传义工单条自己的位置
     */
    public static final String UPLOAD_MY_ROUTE_LOCATION = URL_PREFIX+ "submitVolunteerLoc.action";

    /**
     * 修改用户的未读火警音监听的状态
     */
    public static final String UPDATE_LISTEN_STATE = URL_PREFIX + "editVolunteerInfo.action";

    /**
     * 获取义工的协议信息
     */
    public static final String REQUEST_AGREEMENT = URL_PREFIX + "queryVolunteerAuth.action";

    /**
     * 提交协议签名信息
     */
    public static final String SUBMIT_AGREEMENT = URL_PREFIX + "submitVolunteerAppState.action";

    /**
     * 提交签到信息
     */
    public static final String SUBMIT_SIGN_STATUS = URL_PREFIX + "submitSignIn.action";

    /**
     * 查询签到记录
     */
    public static final String QUERY_SIGN_STATUS = URL_PREFIX + "querySignInLog.action";

    /**
     * 提交分享海报信息
     */
    public static final String SUBMIT_SHARING_URL_PREFIX = URL_HOST + "modules/admin/volunteer/sharePoster.html?";

    /**
     * 查询志愿者活动信息
     */
    public static final String QUERY_ACTIVITY = URL_PREFIX + "queryNoticeList.action";

    /**
     * 查询活动的所有街道
     */
    public static final String QUERY_ACTIVITY_STREET = URL_PREFIX + "queryStreetOfPD.action";

    /**
     * 查询活动的所有类型
     */
    public static final String QUERY_ACTIVITY_TYPE = URL_PREFIX + "queryNoticePar.action";

}
