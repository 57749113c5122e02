/*
 * Each method builds a new fastjson JSONObject of request parameters from its arguments and hands
 * it to the inherited sendRequest. The call also carries an endpoint path, from ApiUrls or written
 * inline, and the caller's ApiCallback, and the class keeps no state between calls. Optional
 * values are left out of the body rather than sent empty: a filter is added only when
 * StringUtils.isEmpty reports it non-empty, and an infoId of -1 in loadInfoForm means no post. Key
 * spelling is fixed per method, camelCase such as infoId and categoryId in some and snake_case
 * such as info_id and category_id in others, and is sent exactly as written.
 */
package app.api;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.binyangba.classify.entity.CommitResultEntity;

import app.base.ApiRequest;
import app.network.ApiCallback;
import app.network.host.ApiUrls;
import app.util.StringUtils;

/**
 * T is the response type that each ApiCallback<T> receives; since no fields are set, one instance
 * can serve any number of calls.
 */
public class ClassifyApi<T> extends ApiRequest<T> {

  /**
   * 找找爆款
   *
   * @param lastStatus
   * @param cursor
   * @param categoryId
   * @param callback
   */
  public void listInfosByFilter(int lastStatus, int cursor, int categoryId, String filter, ApiCallback<T> callback) {
    // lastStatus, cursor and categoryId are always sent as given; only the filter is optional.
    JSONObject params = new JSONObject();
    params.put("lastStatus", lastStatus);
    params.put("cursor", cursor);
    params.put("categoryId", categoryId);
    // An empty filter leaves the key out altogether, so the request carries no filter rather than
    // an empty one.
    if (!StringUtils.isEmpty(filter)) {
      params.put("filter", filter);
    }
    sendRequest(ApiUrls.LIST_INFOS_BY_FILTER, params, callback);
  }

  /**
   * 获取爆款列表
   *
   * @param lastStatus
   * @param cursor
   */
  public void listInfosByStatus(int lastStatus, int cursor, ApiCallback<T> callback) {
    // Same paging pair as listInfosByFilter, with no category or filter.
    JSONObject params = new JSONObject();
    params.put("lastStatus", lastStatus);
    params.put("cursor", cursor);
    sendRequest(ApiUrls.LIST_INFOS_BY_STATUS, params, callback);
  }

  /**
   * 帖子详情
   *
   * @param infoId
   */
  public void getInfoDetail(String infoId, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    params.put("infoId", infoId);
    // Uses an inline path instead of an ApiUrls constant; infoId goes out as the string passed in.
    sendRequest("fenlei/view-info", params, callback);
  }

  /**
   * 加载表单的数据
   *
   * @param groupId
   * @param categoryId
   * @param callback
   */

  public void loadInfoForm(int groupId, int categoryId, int infoId, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    params.put("groupId", groupId);
    params.put("categoryId", categoryId);
    // -1 marks a new post, so only groupId and categoryId are sent; any other id, e.g. 42, adds
    // infoId=42 so the request names that existing post.
    if (infoId != -1) {
      params.put("infoId", infoId);
    }
    sendRequest(ApiUrls.LOAD_INFO_FORM, params, callback);
  }

  /**
   * 我的发布list
   * @param callback
   */
  public void listMyInfos(int cursor, ApiCallback<T> callback) {
    // Only the paging cursor is sent; the user is not named in the body.
    JSONObject param = new JSONObject();
    param.put("cursor",cursor);
    sendRequest(ApiUrls.LIST_MY_INFOS, param, callback);
  }

  /**
   * 刷新信息
   *
   * @param infoId
   * @param callback
   */
    public void refreshInfo(int infoId, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    try {
      // Sent as snake_case info_id, unlike the camelCase infoId used by getInfoDetail and
      // reportInfo.
      params.put("info_id", infoId);
    } catch (Exception e) {
      e.printStackTrace();
    }
    sendRequest(ApiUrls.REFRESH_INFO, params, callback);
  }


  /**
   * 分类信息-->游标加载页面-->desc,topping
   *
   * @param cursor
   * @param callback
   */
    public void loadPageByCursor(int cursor, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    try {
      // The cursor is the whole body; the caller tracks which page comes next.
      params.put("cursor", cursor);
    } catch (Exception e) {
      e.printStackTrace();
    }
    sendRequest(ApiUrls.LOAD_PAGE_BY_CURSOR, params, callback);
  }

  /**
   * 得到某一个分类
   *
   * @param categoryId
   * @param callback
   */
    public void getCategoryDetail(int categoryId, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    try {
      // Key is camelCase categoryId here, while listByCategory sends category_id.
      params.put("categoryId", categoryId);
    } catch (Exception e) {
      e.printStackTrace();
    }
    sendRequest(ApiUrls.GET_CATEGORY_DETAIL, params, callback);
  }

  /**
   * 加热
   */
    public void boostInfo(int infoId, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    params.put("times", infoId);
    sendRequest(ApiUrls.BOOST_INFO, params, callback);
  }

  /**
   * 置顶
   */
    public void topInfo(int infoId, ApiCallback<T> callback) {
    // topInfo, cancelTop, hideInfo and showInfo send the same single info_id body and differ only
    // in endpoint.
    JSONObject params = new JSONObject();
    params.put("info_id", infoId);
    sendRequest(ApiUrls.TOP_INFO, params, callback);
  }

  /**
   * 取消置顶
   */
    public void cancelTop(int infoId, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    params.put("info_id", infoId);
    sendRequest(ApiUrls.CANCEL_TOP, params, callback);
  }

  /**
   * 隐藏
   */
    public void hideInfo(int infoId, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    params.put("info_id", infoId);
    sendRequest(ApiUrls.HIDE_INFO, params, callback);
  }
    /**
     * Counterpart of hideInfo, posting the same info_id body to SHOW_INFO.
     */
    public void showInfo(int infoId, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    params.put("info_id", infoId);
    sendRequest(ApiUrls.SHOW_INFO, params, callback);
  }

  /**
   * 举报
   */
    public void reportInfo(int infoId, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    // This endpoint takes camelCase infoId.
    params.put("infoId", infoId);
    sendRequest(ApiUrls.REPORT_INFO, params, callback);
  }

  /**
   *  删除附件（图片或者视频）
   * @param infoId
   * @param removeAll
   * @param callback
   */
    public void removeInfoAttaches(int infoId, int removeAll, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    params.put("infoId", infoId);
    // removeAll is an int sent as given, not a boolean; what each value means is left to the
    // endpoint.
    params.put("removeAll", removeAll);
    sendRequest(ApiUrls.REMOVE_INFO_ATTACHES, params, callback);
  }

  /**
   * 某一个分类下某一个分组
   */
    public void listByCategoryGroup(int category_id, int group_id, int info_id, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    params.put("category_id", category_id);
    params.put("group_id", group_id);
    // info_id is always sent; unlike loadInfoForm there is no -1 check to drop it.
    params.put("info_id", info_id);
    sendRequest(ApiUrls.LIST_BY_CATEGORY_GROUP, params, callback);
  }

  /**
   * 根据游标加载分页
   */
    public void loadCursorPage(int cursor, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    // Same body as loadPageByCursor, posted to a different endpoint.
    params.put("cursor", cursor);
    sendRequest(ApiUrls.LOAD_CURSOR_PAGE, params, callback);
  }


  /**
   * 搜索信息
   */
    public void searchInfos(String kw, int cursor, int category_id,String filter,int lastStatus, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    // kw is put without a check, while the filter below follows the omit-when-empty rule of
    // listInfosByFilter.
    params.put("kw", kw);
    params.put("cursor", cursor);
    params.put("category_id", category_id);
    if (!StringUtils.isEmpty(filter)) {
      params.put("filter",filter);
    }
    // lastStatus is always sent, whether or not a filter was added.
    params.put("lastStatus",lastStatus);
    sendRequest(ApiUrls.SEARCH_INFOS, params, callback);
  }

  /**
   * 加热
   */
    public void boostInfoDays(int infoId, int day, int type, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    params.put("infoId",infoId);
    // The day count goes under the plural key days, next to infoId and type.
    params.put("days", day);
    params.put("type", type);
    sendRequest(ApiUrls.BOOST_INFO_DAYS, params, callback);
  }

  /**
   * 验证code是否正确
   * @param phone
   * @param code
   * @param callback
   */
  public void verifyPhoneCode(String phone, String code, ApiCallback<T> callback){
    JSONObject params = new JSONObject();
    try {
      // The code is sent under the key code here, while submitVerifyCode uses verifyCode.
      params.put("code", code);
      params.put("phone", phone);
    } catch (Exception e) {
      e.printStackTrace();
    }
    sendRequest(ApiUrls.VERIFY_PHONE_CODE, params, callback);
  }

  /**
   * 首页根据分类加载数据
   */
    public void listByCategoryId(String categoryIds, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    try {
      // Several ids arrive already formatted as one string under category_id; this method does no
      // joining or splitting.
      params.put("category_id", categoryIds);
    } catch (Exception e) {
      e.printStackTrace();
    }
    sendRequest(ApiUrls.LIST_BY_CATEGORY_ID, params, callback);
  }



  /**
   * 分类id 获取对应数据
   *
   * @param categoryId 如果加载某一个分类下的数据，则传此参数，否则为-1
   */
    public void listByCategory(int categoryId, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    try {
      // The -1 for no particular category is passed through unchanged, so the endpoint decides
      // what it means.
      params.put("category_id", categoryId);
    } catch (Exception e) {
      e.printStackTrace();
    }
    sendRequest(ApiUrls.LIST_BY_CATEGORY, params, callback);
  }


  /**
   * （通过分类和关键词）搜索
   *
   * @param categoryId
   * @param k_w
   * @param callback
   */
    public void searchByCategoryKeyword(String categoryId, String k_w, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    try {
      // Takes the category id as a String, while searchByCategory sends an int under the same
      // category_id key.
      params.put("category_id", categoryId);
      params.put("kw", k_w);
    } catch (Exception e) {
      e.printStackTrace();
    }
    sendRequest(ApiUrls.SEARCH_BY_CATEGORY_KEYWORD, params, callback);
  }


  /**
   * 根据 发布帖子 部分创建的界面。
   *
   * @param type
   * @param cursor
   * @param loadCount
   * @param callback
   */
    public void listByTypeCursor(int type, int cursor, int loadCount, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    params.put("type", type);
    params.put("cursor", cursor);
    // loadCount goes under the snake_case key load_count.
    params.put("load_count", loadCount);
    sendRequest(ApiUrls.LIST_BY_TYPE_CURSOR, params, callback);
  }


  /**
   * 排序
   *
   * @param info_id
   * @param filesType
   * @param callback
   */
    public void sortAttaches(String info_id, String filesType, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    try {
      params.put("sort", info_id);
      params.put("attaches", filesType);
    } catch (Exception e) {
      e.printStackTrace();
    }
    sendRequest(ApiUrls.SORT_ATTACHES, params, callback);
  }

  /**
   * 获取用户信息
   *
   * @param uid
   * @param callback
   */
    public void getUserCenter(int uid, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    try {
      // uid is sent as an int here; UserApi.getUserInfo sends it as a String.
      params.put("uid", uid);
    } catch (Exception e) {
      e.printStackTrace();
    }
    sendRequest(ApiUrls.GET_USER_CENTER, params, callback);
  }


  /**
   * 提交旗下所有的信息，发布、编辑、置顶等信息
   *
   * @param entity
   * @param callback
   */
  public void commitInfo(CommitResultEntity entity, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    try {
      // An infoId of -1 means a new post; any other value edits an existing one.
      if (entity.getInfoId() != -1) {//编辑
        // An edit sends only the id and the field JSON, so category, group and top settings are
        // not resent from here.
        params.put("infoId", entity.getInfoId());
        params.put("fields", entity.getFieldJson());
      } else {
        // A new post carries its category, group and top settings with the fields; topType,
        // topDays and topCost are sent as the entity holds them, with no cost worked out here.
        params.put("categoryId", entity.getCategoryId());
        params.put("groupId", entity.getGroupId());
        params.put("topType", entity.getTopType());
        params.put("topDays", entity.getTopDays());
        params.put("topCost", entity.getTopCost());
        params.put("fields", entity.getFieldJson());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // If a getter throws inside the try, the exception is only printed and the request still goes
    // out with the keys added so far; a null entity, for instance, sends an empty body.
    sendRequest(ApiUrls.COMMIT_INFO, params, callback);
  }

  /**
   * 验证手机号是否合法
   *
   * @param
   * @param callback
   */
  public void submitVerifyCode(String phone,String verifyCode, ApiCallback<T> callback){
    JSONObject params = new JSONObject();
    try {
      // Uses the key verifyCode, unlike the code key of verifyPhoneCode.
      params.put("verifyCode", verifyCode);
      params.put("phone", phone);
    } catch (Exception e) {
      e.printStackTrace();
    }
    sendRequest(ApiUrls.SUBMIT_VERIFY_CODE, params, callback);
  }

  /**
   * 根据分类ID 获取分类数据
   *
   * @param
   * @param callback
   */
  public void listByType(int typeId, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    try {
      // The int goes under the key type, the same key listByTypeCursor uses.
      params.put("type", typeId);
    } catch (Exception e) {
      e.printStackTrace();
    }
    sendRequest(ApiUrls.LIST_BY_TYPE, params, callback);
  }

  /**
   * 默认加载的所有类目信息
   *
   * @param callback
   */
    public void listDefault(ApiCallback<T> callback) {
    // Sends an empty parameter object rather than none.
    JSONObject params = new JSONObject();
    sendRequest(ApiUrls.LIST_DEFAULT, params, callback);
  }

  /**
   * 通过分类 和 关键字搜索
   *
   * @param category_id
   * @param kw
   * @param callback
   */
    public void searchByCategory(int category_id, String kw, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    try {
      // Same keys as searchByCategoryKeyword, but the category id is an int.
      params.put("category_id", category_id);
      params.put("kw", kw);
    } catch (Exception e) {
      e.printStackTrace();
    }
    sendRequest(ApiUrls.SEARCH_BY_CATEGORY, params, callback);
  }

  /**
   * 所有的附件
   *
   * @param category_id
   * @param group_id
   * @param callback
   */
    public void getCategoryGroup(int category_id, int group_id, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    try {
      // Keys are camelCase categoryId and groupId even though the parameters are snake_case.
      params.put("categoryId", category_id);
      params.put("groupId", group_id);
    } catch (Exception e) {
      e.printStackTrace();
    }
    sendRequest(ApiUrls.GET_CATEGORY_GROUP, params, callback);
  }

  /**
   * 获取订单详情
   */
    public void getOrderDetail(String order_id, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    try {
      // The order id is sent as a String, not an int.
      params.put("order_id", order_id);
    } catch (Exception e) {
      e.printStackTrace();
    }
    sendRequest(ApiUrls.GET_ORDER_DETAIL, params, callback);
  }

  /**
   * 收藏/取消收藏
   */
  public void collect(int infoId, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    // No flag says whether to collect or uncollect; the body is the id alone.
    params.put("info_id", infoId);
    sendRequest(ApiUrls.collectPath, params, callback);
  }

  /**
   * 信息状态
   */
  public void getInfoStatus(int infoId, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    // Same one-key info_id body as collect, sent to the status endpoint.
    params.put("info_id", infoId);
    sendRequest(ApiUrls.infoStatusPath, params, callback);
  }

}
