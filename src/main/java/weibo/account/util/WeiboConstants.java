package weibo.account.util;

/**
 * 微博常量
 *
 */
public class WeiboConstants {

    /**
     * 重复使用的授权码。每个授权码只能使用一次
     */
    public static final String TOKEN_USED_ERRCODE = "21314";

    /**
     * 授权码过期
     */
    public static final String TOKEN_EXPIRED_ERRCODE = "21315";

    /**
     * 授权回收
     */
    public static final String TOKEN_REVOKED_ERRCODE = "21316";

    /**
     * 无效的授权码
     */
    public static final String TOKEN_REJECTED_ERRCODE = "21317";

    /**
     * 过期的Access Token
     */
    public static final String EXPIRED_TOKEN_ERRCODE = "21327";

    /**
     * 微博状态 未提交授权
     */
    public static final String STATUS_TOKEN_NO = "0";
    /**
     * 微博状态 待授权码
     */
    public static final String STATUS_TOKEN_WAITING = "1";
    /**
     * 微博状态 已获取授权码
     */
    public static final String STATUS_TOKEN_SUCCESS = "2";
    /**
     * 微博状态 过期
     */
    public static final String STATUS_TOKEN_TIMEOUT = "3";
}
