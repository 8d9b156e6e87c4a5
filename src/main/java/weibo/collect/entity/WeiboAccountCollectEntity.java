package weibo.collect.entity;

/**
 * 微博帐号收藏
 */
public class WeiboAccountCollectEntity {
}
