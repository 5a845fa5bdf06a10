/*
 * Immutable UI project identified only by its name.
 */
package cn.uc.gamesdk.lib.rex.project;

/**
 * UI工程，资源位于assets的ucgamesdk/ui/&lt;name&gt;下
 */
public class RexProject {
	private final String name;

	public RexProject(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
