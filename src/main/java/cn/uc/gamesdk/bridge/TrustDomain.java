/*
 * Holds the trusted domain list and the trusted download domain list as shared mutable statics.
 * Both start from the same two default domains.
 */
package cn.uc.gamesdk.bridge;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 受信任的域名及下载域名，初始为客户端默认配置
 */
public class TrustDomain {
	private static final List<String> DEFAULT_DOMAINS = Arrays.asList("vendor.example", "gameportal.example");

	/**
	 * Each list is its own copy of the fixed-size defaults. Either one can be added to or cleared
	 * without touching the other list or the defaults.
	 */
	public static List<String> trustDomainList = new CopyOnWriteArrayList<String>(DEFAULT_DOMAINS);
	public static List<String> trustDownloadDomainList = new CopyOnWriteArrayList<String>(DEFAULT_DOMAINS);
}
