/*
 * Holds the current UI project in one static slot that every caller shares; each set replaces the
 * previous project.
 */
package cn.uc.gamesdk.core.config2;

import cn.uc.gamesdk.lib.rex.project.RexProject;

/**
 * 当前加载的UI工程；为null时使用默认配置
 */
public class ProjectManager {
	private static RexProject currentProject = null;

	public static RexProject getCurrentProject() {
		return currentProject;
	}

	public static void setCurrentProject(RexProject project) {
		currentProject = project;
	}
}
