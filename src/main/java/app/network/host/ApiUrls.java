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

    public static String inBlackPath = "user/in-black";

    public static String userGroupInfoPath = "fenlei/user-group-info";

    public static String checkCategoryPublishPath = "fenlei/check-category-4-publish";

    public static String identityAuthPath = "fenlei/identity-auth";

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

    public static String getApiUrl(String path) {
        return ShareSiteConfig.serverHost + ShareSiteConfig.apiPrefix + path;
    }

    public static String getApiRoot() {
        return ShareSiteConfig.serverHost + ShareSiteConfig.apiPrefix;
    }
}
