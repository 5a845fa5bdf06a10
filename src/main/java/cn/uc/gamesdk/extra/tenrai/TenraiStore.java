/*
 * Shared mutable list of strings delivered by config. It is empty at start and not synchronized.
 */
package cn.uc.gamesdk.extra.tenrai;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统配置下发的万拉内容
 */
public class TenraiStore {
	public static List<String> tenraiList = new ArrayList<String>();
}
