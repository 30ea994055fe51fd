package cn.v6.garnetro;

/**
 * The application the manifest names: PhoneApplication with the hook it leaves to subclasses.
 */
public class GarneTroApplication extends PhoneApplication {

	/**
	 * Runs before the base context is attached, so it must not use the Context; the one plugin
	 * (small_video_plugin) is loaded later by PluginManager, so nothing needs setting up here.
	 */
	@Override
	public void initReplguin() {
	}
}
