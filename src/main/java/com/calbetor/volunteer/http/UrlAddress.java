/*
 * Gathers the app's HTTP endpoints as string constants, each made by appending a fixed path to
 * URL_HEADER, so changing that one base moves every endpoint to a new host together. Nothing here
 * sends requests; callers read these fields and pass them to their own HTTP code. Paths are joined
 * exactly as written. That includes the mixed /user and /User prefixes, and the parent and own
 * personal-info constants, which both resolve to /user/queryCustomerInfoById.
 */
package com.calbetor.volunteer.http;

/**
 * Only static final fields live here, so the class is used through its name and never needs an
 * instance.
 */
public class UrlAddress {
    /**
     * The base ends without a slash and every path below starts with one, so joining gives exactly
     * one separator: URL_HEADER plus /user/custLogin gives the base, with /platform kept, followed
     * by /user/custLogin. Keep that convention when adding paths, or a double or missing slash
     * appears in the request.
     */
    public static final String URL_HEADER = "http://test.app-api.vendor.example/platform";

    /**
     * These account endpoints cover sending the registration SMS, recovering a password and
     * logging in. Each is only the base plus a path, with no query string, so parameters must be
     * added by the caller.
     */
    public static final String URL_GET_VERIFYCODE = URL_HEADER + "/user/sendRegistSMS";
    /**
     * Same lowercase /user prefix as the verification-code endpoint; only the last path segment
     * differs.
     */
    public static final String URL_FIND_PASSWORD = URL_HEADER + "/user/findPassword";
    public static final String URL_CUSTLOGIN = URL_HEADER + "/user/custLogin";

    /**
     * Registration sits apart from the three account endpoints above but uses the same lowercase
     * /user prefix.
     */
    public static final String URL_CUSTREGIST = URL_HEADER + "/user/custRegist";

    //查询好友消息列表
    public static final String URL_QUERYFRIENDMSGLIST = URL_HEADER
            + "/User/queryFriendMsgList";
    //获取与某人的对话
    public static final String URL_QUERYFRIENDBYUID = URL_HEADER
            + "/User/queryFriendByUId";
    // 新增好友
    public static final String URL_ADDFRIEND_PRE = URL_HEADER
            + "/User/addFriend_pre";
    // 删除好友
    public static final String URL_DELETEFRIEND = URL_HEADER
            + "/User/deleteFriend";
    //删除用户关系
    public static final String URL_DELETE_USER = URL_HEADER
            + "/user/deleteUserRelation";


    //地址列表
    public static final String URL_QRY_MY_Address = URL_HEADER
            + "/User/qryCustomerArea";

    /**
     * Order endpoints live under /OrderService rather than /User, so the base alone does not tell
     * which service handles a request.
     */
    public static final String URL_QRY_MY_ORDER = URL_HEADER
            + "/OrderService/qryMyOrder";//app端查询订单
    //查询订单服务评价
    public static final String URL_QUERY_ORDER_COMMENTS = URL_HEADER
            + "/OrderService/queryOrderComments";

    //查询订单评价
    public static final String URL_queryOrderComment = URL_HEADER
            + "/OrderService/queryOrderComment";

    //查询服务人员角色
    public static final String URL_QUERY_WAITER_ROLE = URL_HEADER
            + "/OrderService/queryWaiterRole";

    //查询我的孩子
    public static final String URL_queryMyChildren = URL_HEADER
            + "/User/queryMyChildren";

    // 修改头像
    public static final String URL_UPLOAD_FILE = URL_HEADER
            + "/user/uploadFile";
    /**
     * Paired with URL_UPLOAD_FILE under the avatar heading; the two are distinct paths, so saving
     * the icon is a separate request from uploading the file.
     */
    public static final String URL_SAVE_CUSTICON = URL_HEADER
            + "/user/saveCustIcon";
    /**
     * The field name says BASE_INFO but the path spells updateBasicInfo; the string, not the name,
     * is what gets requested.
     */
    public static final String URL_UPDATE_BASE_INFO = URL_HEADER
            + "/user/updateBasicInfo";
    // 新增地址
    public static final String URL_ADD_CUSTOMER_AREA = URL_HEADER
            + "/User/addCustomerArea";
    // 删除地址
    public static final String URL_DELCUSTOMERAREA = URL_HEADER
            + "/User/delCustomerArea";
    // 修改地址
    public static final String RUL_editCustomerArea = URL_HEADER
            + "/User/editCustomerArea";

    //查询线上客服。(公共组）
    public static final String URL_QUERY_PLATFORM_WAITER = URL_HEADER
            + "/User/queryPlatformWaiter";

    //查询主老客服。（个人）
    public static final String URL_QUERY_ZHULAO_WAITER = URL_HEADER
            + "/user/queryZhuLaoWaiter";

    //查询健康顾问。（个人）
    public static final String URL_QUERY_HEALTH_WAITER = URL_HEADER
            + "/User/queryHealthWaiter";

    //  新增反馈
    public static final String URL_ADD_SUGGEST = URL_HEADER
            + "/user/addSuggest";
    //新增联系人
    public static final String URL_ADD_LINKMAN = URL_HEADER
            + "/user/addLinkMan";
    //根据孩子id，查询联系人信息
    public static final String URL_GET_LINKMAN_BY_CHILD_ID = URL_HEADER
            + "/user/queryLinkManListByChildId";;
    //根据客户id，查询联系人列表
    public static final String URL_QUERY_LINKMAN_LIST_BY_CUSTID = URL_HEADER
            + "/User/queryLinkManListByCustId";

    // 修改手机号
    public static final String URL_UPDATE_TELEPHONE_NUMBER = URL_HEADER
            + "/user/updateMobilePhone";
    //查询父母个人信息
    public static final String URL_GET_PARENTS_PSERSONAL_INFO = URL_HEADER
            + "/user/queryCustomerInfoById";
    //查询父母列表
    public static final String URL_GET_PARENTS_LIST = URL_HEADER
            + "/user/queryMyParents";
    //查询自己的个人信息
    public static final String URL_GET_MYSELF_PSERSONAL_INFO = URL_HEADER
            + "/user/queryCustomerInfoById";

    //个人中心-查询服务人员列表
    public static final String URL_QUERY_WAITERLIST = URL_HEADER
            + "/OrderService/queryWaiterList";
    //个人中心-根据员工id查询员工信息
    public static final String URL_QUERY_WAITER_BY_ID = URL_HEADER
            + "/OrderService/queryWaiterById";
    //个人中心-提交订单
    public static final String URL_SUBMIT_ORDER = URL_HEADER
            + "/OrderService/submitOrder";

    //查询父母订单列表
    public static final String URL_QUERY_PARENT_ORDERS_BY_CHILD_ID = URL_HEADER
            + "/OrderService/queryParentOrdersByChildId";


    //根据手机号查询用户信息
    public static final String URL_QUERY_WAITER_ROLEByPhone = URL_HEADER
            + "/User/queryCustomerInfoByPhone";

    // 查询个人聊天信息接口
    public static final String URL_QUERY_PERSONAL_FRIEND_MSG_LIST = URL_HEADER
            + "/User/queryPersonalFriendMsgList";


    //查询投诉问题类型
    public static final String URL_QueryComplaint = URL_HEADER
            + "/OrderService/queryComplaintTypeList";
    //提交投诉
    public static final String URL_insertComplaint = URL_HEADER
            + "/OrderService/insertComplaint";
    //查询服务
    public static final String URL_QUERY_Services = URL_HEADER
            + "/User/queryServices";
    //查询服务介绍
    public static final String URL_QUERY_ServicesIntroduce = URL_HEADER
            + "/User/queryServiceIntroduce";

    //提交问题
    public static final String URL_INSERT_QUESTION = URL_HEADER
            + "/user/insertQuestion";
    //新增定时留言
    public static final String URL_insertTimingMsg = URL_HEADER
            + "/User/insertTimingMsg";
    //留言记录
    public static final String URL_queryTimingMsgList = URL_HEADER
            + "/User/queryTimingMsgList";
    //更新定时留言状态
    public static final String URL_updateTimingMsgState = URL_HEADER
            + "/User/updateTimingMsgState";
    //删除定时留言
    public static final String URL_deleteTimingMsg = URL_HEADER
            + "/User/deleteTimingMsg";

    //提交客户评价
    public static final String URL_INSERT_CUST_COMMENT = URL_HEADER
            + "/OrderService/insertCustComment";
    //根据服务人员id查询客户评价
    public static final String URL_QRY_CUSTOMER_COMMENT_BY_WAITERID = URL_HEADER
            + "/WaiterWork/qryCustomerCommentByWaiterId";
    //新增留言
    public static final String URL_ADD_MSG = URL_HEADER
            + "/User/addMsg";
    //查询描述
    public static final String URL_queryDescription = URL_HEADER
            + "/WaiterWork/queryDescription";
    //查询体检报告
    public static final String URL_queryExaminationReport = URL_HEADER
            + "/OrderService/queryExaminationReport";
    //查询体检报告记录
    public static final String URL_queryExaminationReportRecords = URL_HEADER
            + "/OrderService/queryExaminationReportRecords";
    //更新订单状态
    public static final String URL_updateOrderState = URL_HEADER
            + "/OrderService/updateOrderState";

}
