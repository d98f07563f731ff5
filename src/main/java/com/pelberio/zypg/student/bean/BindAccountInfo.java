/*
 * Holds one third-party account binding: OAuth source and ids, access and refresh tokens, and the
 * user ids it links.
 */
package com.pelberio.zypg.student.bean;

public class BindAccountInfo {

	public String accessToken;
	public String oauthFrom;
	public String oauthId;
	public String openid;
	public String originUserId;

	public String refreshToken;
	public String unionid;
	public String userId;

	/**
	 * Prints every field, tokens included, as name=value pairs inside brackets.
	 */
	@Override
	public String toString() {
		return "BindAccountInfo [accessToken=" + accessToken + ", oauthFrom="
				+ oauthFrom + ", oauthId=" + oauthId + ", openid=" + openid
				+ ", originUserId=" + originUserId + ", refreshToken="
				+ refreshToken + ", unionid=" + unionid + ", userId=" + userId
				+ "]";
	}
	
	
}
