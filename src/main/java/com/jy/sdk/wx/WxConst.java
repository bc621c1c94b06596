/*
 * Holds the integer and string constants shared by the WeChat code. REQ_TYPE values go in the
 * "type" extra that WxSdk sends to WXEntryActivity. LOGIN_STATE values are status codes, of which
 * WxSdk.Login returns NONE, UNINSTALLE or CALL_SUCCESS. The numbers 101, 102 and 103 appear in
 * both the REQ_TYPE group and the LOGIN_STATE group, so values from the two groups must not be
 * compared with each other.
 */
package com.jy.sdk.wx;

public class WxConst {
    ////login/
    public static final int REQ_TYPE_LOGIN = 101;
    public static final int LOGIN_STATE_NONE = 100;
    public static final int LOGIN_STATE_SUCCESS = 200;
    public static final int LOGIN_STATE_UNINSTALLE = 101;
    public static final int LOGIN_STATE_CALL_SUCCESS = 201;
    public static final int LOGIN_STATE_CANCEL_AUTHORIZE = 102; //取消授权
    public static final int LOGIN_STATE_AUTHORIZE_FAILURE = 103; //授权失败
    public static final int LOGIN_STATE_CODE_FAILURE = 104; //code拉取失败

    //shareContent
    public static final int REQ_TYPE_CONTENT = 102;

    //shareImage
    public static final int REQ_TYPE_IMAGE = 103;

    //pay
    public static final int REQ_TYPE_PAY = 104;

    //response transactions
    public static final String RESP_TRANSACTION_PAY = "wx_pay";
    public static final String RESP_TRANSACTION_SHARE_IMAGE = "wx_share_image";
    public static final String RESP_TRANSACTION_SHARE_CONTENT = "wx_share_content";
    public static final String RESP_TRANSACTION_LOGIN = "wx_login";
}
