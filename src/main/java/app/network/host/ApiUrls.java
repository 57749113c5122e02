/*
 * Holds relative server API paths as changeable static strings and turns them into full URLs by
 * prefixing ShareSiteConfig.serverHost and apiPrefix. The first block names each path once; the
 * later blocks give the same paths to callers under other names, so several constants point at one
 * endpoint. Each alias copies the string when the class loads, so reassigning a base field later
 * leaves its aliases unchanged. getUrl, buildUrl, resolve, resolveUrl and getApiUrl all return the
 * same result.
 */
package app.network.host;

public class ApiUrls {
    public static String indexPath = "fenlei/index"; //分类主页

    public static String infoListPath = "fenlei/info-list";

    public static String prePublishPath = "fenlei/pre-publish";

    public static String myInfoesPath = "fenlei/my-infoes";

    public static String refreshPath = "fenlei/refresh";

    public static String deleteInfoPath = "fenlei/delete-info";

    public static String unsalePath = "fenlei/unsale";

    public static String dealPath = "fenlei/deal";

    public static String collectionsPath = "fenlei/collections";

    public static String collectPath = "fenlei/collect";

    public static String myHistoryPath = "fenlei/my-history";

    public static String delMyHistoryPath = "fenlei/del-my-history";


    public static String buyTopPath = "fenlei/buy-top";

    public static String buyRefreshPath = "fenlei/buy-refresh";

    public static String publishPath = "fenlei/publish";

    public static String authCodePath = "fenlei/auth-code";

    public static String sendVerifyCodePath = "fenlei/send-verify-code";

    public static String checkVerifyCodePath = "fenlei/check-verify-code";

    public static String checkPublishPath = "fenlei/check-publish";

    public static String checkInfoOrderPath = "fenlei/check-info-order";

    public static String categoriesPath = "fenlei/categories";

    public static String filterSettingPath = "fenlei/filter-setting";

    public static String searchGroupPath = "fenlei/search-group";

    public static String searchPath = "fenlei/search";

    public static String keywordsPath = "fenlei/keywords";

    public static String operateSettingPath = "fenlei/operate-setting";

    public static String myCostRecordPath = "fenlei/my-cost-record";

    /**
     * One of the few paths here under "user/" rather than "fenlei/", though it sits among the
     * classified-info calls.
     */
    public static String inBlackPath = "user/in-black";

    public static String userGroupInfoPath = "fenlei/user-group-info";

    public static String checkCategoryPublishPath = "fenlei/check-category-4-publish";

    public static String identityAuthPath = "fenlei/identity-auth";

    /**
     * Admin paths are pages opened in the web view; see the aliases near the end.
     */
    public static String adminSidePath = "admin/side";

    public static String toggleAttachesPath = "user/toggle-attaches";

    public static String adminSideReplyPath = "admin/side-reply";

    public static String infoStatusPath = "fenlei/info-status";

    public static String adminThreadPath = "admin/thread";

    public static String adminThreadReplyPath = "admin/thread-reply";

    public static String startAdPath = "site/start-ad";    //请求app的广告

    public static String messageListPath = "user/message-list";

    public static String deleteMessagePath = "user/delete-message";

    public static String listGoldPath = "message/list-gold";

    /**
     * Ends in "?tid=", so the thread id is appended straight after it.
     */
    public static String viewThreadPath = "wap/view-thread?tid=";

    public static String giftListPath = "wallet/gift-list";

    public static String sendMyVerifyCodePath = "user/send-my-verify-code";

    public static String resetPwdPath = "user/reset-pwd";

    public static String createOrderPath = "order/create-order";

    public static String myMeetPath = "meet/my-meet";

    public static String dropLikePath = "meet/drop-like";

    public static String sendEmailCodePath = "user/send-email-code";

    public static String changeEmailPath = "user/change-email";

    public static String sendMyEmailCodePath = "user/send-my-email-code";

    public static String verifyMyEmailCodePath = "user/verify-my-email-code";

    public static String findPwdByEmailPath = "user/find-pwd-by-email";

    public static String findPaymentKeyByEmailPath = "wallet/find-payment-key-by-email";

    /**
     * Plain concatenation with no separator added, so the host or apiPrefix must supply the '/';
     * e.g. serverHost "H/", apiPrefix "" and "fenlei/index" give "H/fenlei/index".
     */
    public static String getApiUrl(String path) {
        return ShareSiteConfig.serverHost + ShareSiteConfig.apiPrefix + path;
    }

    /**
     * serverHost is read at each call, so a host saved with saveLocalHost is used by later calls.
     */
    public static String getApiRoot() {
        return ShareSiteConfig.serverHost + ShareSiteConfig.apiPrefix;
    }

    // ---- the classified-info (fenlei) calls of app.api.ClassifyApi
    public static String LIST_INFOS_BY_FILTER = "fenlei/filter-infoes";      //找找爆款
    public static String LIST_INFOS_BY_STATUS = "fenlei/hot-infoes";         //爆款列表
    /**
     * From here on, most names are aliases of the paths above; their targets show which endpoint
     * is really called.
     */
    public static String LOAD_INFO_FORM = prePublishPath;                    //表单的数据
    public static String LIST_MY_INFOS = myHistoryPath;                      //浏览历史 (ClassifyHistoryActivity)
    public static String REFRESH_INFO = refreshPath;                         //刷新信息
    public static String LOAD_PAGE_BY_CURSOR = myCostRecordPath;             //游标加载我的消费 (ClassifyConsumeActivity)
    public static String GET_CATEGORY_DETAIL = "fenlei/category";            //某一个分类
    /**
     * BOOST_INFO and BOOST_INFO_DAYS call the same path.
     */
    public static String BOOST_INFO = buyRefreshPath;                        //加热
    public static String BOOST_INFO_DAYS = buyRefreshPath;
    public static String TOP_INFO = buyTopPath;                              //置顶
    public static String CANCEL_TOP = dealPath;                              //标记成交 (markSold)
    public static String HIDE_INFO = deleteInfoPath;                         //删除 (deleteContent)
    public static String SHOW_INFO = "fenlei/sale";
    public static String REPORT_INFO = unsalePath;                           //下架 (takeDown, offShelf)
    public static String REMOVE_INFO_ATTACHES = delMyHistoryPath;            //删除浏览历史, 一条或全部 (ClassifyHistoryActivity)
    public static String LIST_BY_CATEGORY_GROUP = operateSettingPath;        //某一个分类下某一个分组的操作设置 (管理弹层)
    public static String LOAD_CURSOR_PAGE = collectionsPath;                 //根据游标加载分页 (我的收藏)
    /**
     * SEARCH_INFOS and SEARCH_BY_CATEGORY below both use searchPath.
     */
    public static String SEARCH_INFOS = searchPath;                          //搜索信息
    public static String VERIFY_PHONE_CODE = checkVerifyCodePath;            //验证code
    public static String LIST_BY_CATEGORY_ID = infoListPath;                 //首页根据分类加载数据
    public static String LIST_BY_CATEGORY = checkCategoryPublishPath;        //分类id 获取对应数据
    public static String SEARCH_BY_CATEGORY_KEYWORD = keywordsPath;          //通过分类和关键词搜索
    public static String LIST_BY_TYPE_CURSOR = myInfoesPath;                 //我的发布, 按状态分页
    public static String SORT_ATTACHES = "fenlei/sort-attaches";             //排序
    public static String GET_USER_CENTER = userGroupInfoPath;                //用户信息
    public static String COMMIT_INFO = publishPath;                          //发布、编辑、置顶
    public static String SUBMIT_VERIFY_CODE = sendVerifyCodePath;            //验证手机号
    /**
     * LIST_BY_TYPE and LIST_DEFAULT both use categoriesPath.
     */
    public static String LIST_BY_TYPE = categoriesPath;                      //根据分类ID 获取分类数据
    public static String LIST_DEFAULT = categoriesPath;                      //默认加载的所有类目
    public static String SEARCH_BY_CATEGORY = searchPath;                    //通过分类 和 关键字搜索
    public static String GET_CATEGORY_GROUP = filterSettingPath;             //所有的附件
    public static String GET_ORDER_DETAIL = checkInfoOrderPath;              //订单详情

    // ---- account, profile and e-mail calls of app.api
    public static String QUERY_BY_ID = "user/view-by-id";
    public static String QUERY_BY_OFFSET = "user/list-by-offset";
    /**
     * Loads the user's message list.
     */
    public static String LOAD_PAGE = messageListPath;
    public static String CHECK_CODE_BY_TYPE = "user/check-verify-code";
    public static String RESET_PASSWORD = resetPwdPath;
    public static String VERIFY_KEY = "user/verify-key";
    public static String BIND_PHONE_CODE = sendMyVerifyCodePath;
    public static String VERIFY_CODE = "user/verify-my-code";
    public static String SUBMIT_GOODS_ORDER = createOrderPath;
    public static String SEND_EMAIL_VERIFY_CODE = sendEmailCodePath;
    public static String VERIFY_EMAIL_CODE = verifyMyEmailCodePath;
    public static String LOGIN_BY_EMAIL = "user/login";
    public static String LIST_BY_TYPE_PAGE = myMeetPath;
    public static String GET_USER_PROFILE = "user/profile";
    public static String LOAD_MORE = listGoldPath;

    // ---- pages opened in the web view
    public static String THREAD_URL = viewThreadPath;
    /**
     * These are relative paths; a caller has to pass them through getUrl or a similar method
     * before opening them.
     */
    public static String FORUM_MANAGE_URL = adminThreadPath;
    public static String SIDE_MANAGE_URL = adminSidePath;
    public static String MANAGE_PATH = adminThreadReplyPath;
    /**
     * MANAGE_PAI and SIDE_MANAGE_URL are the same path.
     */
    public static String MANAGE_PAI = adminSidePath;
    public static String MANAGE_REPLY = adminSideReplyPath;
    public static String PAI_SHARE_PATH = "wap/side-reply";
    public static String CAPTCHA_PATH = "user/captcha";
    /** The call that is sent the real screen height (the start ad, sized to the screen). */
    public static String screenHeightPath = startAdPath;

    /** The full URL of an API path. */
    public static String getUrl(String path) {
        // getUrl, buildUrl, resolve and resolveUrl are interchangeable.
        return getApiUrl(path);
    }

    public static String buildUrl(String path) {
        return getApiUrl(path);
    }

    public static String resolve(String path) {
        return getApiUrl(path);
    }

    public static String resolveUrl(String path) {
        return getApiUrl(path);
    }

    /**
     * The API root, host plus apiPrefix, unlike HostConfig.getBaseUrl, which gives the host alone.
     */
    public static String getBaseUrl() {
        return getApiRoot();
    }
}
