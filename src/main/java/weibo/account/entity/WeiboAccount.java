/*
 * JPA entity for one Weibo account linked to the system: its tokens, when the token was obtained
 * and when it ends, its status, and the Weibo user id and name.
 */
package weibo.account.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import org.hibernate.annotations.GenericGenerator;

/**
 * 微博帐号
 */
@Entity
public class WeiboAccount {
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	private String id;
	private String token;
	private String tokenSecret;
	private String accessToken;
	/**
	 * In the controller test this holds the shangJiaAccountId of the signed-in user.
	 */
	private String accountid;
	private Long expiresin;
	/**
	 * The controller test moves this to the current time and then expects tokenStatus "3" and a
	 * failed send.
	 */
	private Date tokenEndTime;
	private Date tokenGetTime;
	/**
	 * The controller test expects "0" for an account added by hand, "2" after authorization and
	 * "3" after expiry.
	 */
	private String tokenStatus;
	private String weiboid;
	private String weiboName;
	private String useraccount;
	/**
	 * The controller test expects "2" for an account authorized through the OAuth1 flow.
	 */
	private String mode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}

	public void setTokenSecret(String tokenSecret) {
		this.tokenSecret = tokenSecret;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public Long getExpiresin() {
		return expiresin;
	}

	public void setExpiresin(Long expiresin) {
		this.expiresin = expiresin;
	}

	public Date getTokenEndTime() {
		return tokenEndTime;
	}

	public void setTokenEndTime(Date tokenEndTime) {
		this.tokenEndTime = tokenEndTime;
	}

	public Date getTokenGetTime() {
		return tokenGetTime;
	}

	public void setTokenGetTime(Date tokenGetTime) {
		this.tokenGetTime = tokenGetTime;
	}

	public String getTokenStatus() {
		return tokenStatus;
	}

	public void setTokenStatus(String tokenStatus) {
		this.tokenStatus = tokenStatus;
	}

	public String getWeiboid() {
		return weiboid;
	}

	public void setWeiboid(String weiboid) {
		this.weiboid = weiboid;
	}

	public String getWeiboName() {
		return weiboName;
	}

	public void setWeiboName(String weiboName) {
		this.weiboName = weiboName;
	}

	public String getUseraccount() {
		return useraccount;
	}

	public void setUseraccount(String useraccount) {
		this.useraccount = useraccount;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}
}
