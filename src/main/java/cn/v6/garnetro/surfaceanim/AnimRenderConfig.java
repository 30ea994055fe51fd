/*
 * Holds the frame rate and scene factory for the surface animation renderer, both filled in
 * through the nested Builder.
 */
package cn.v6.garnetro.surfaceanim;

import cn.v6.garnetro.surfaceanim.animinterface.IAnimSceneFactory;

public class AnimRenderConfig {

    private int fps;
    private IAnimSceneFactory animSceneFactory;

    /**
     * Values are copied once here, so changing the builder afterwards does not affect an already
     * built config.
     */
    public AnimRenderConfig(Builder builder) {
        this.fps = builder.fps;
        this.animSceneFactory = builder.animSceneFactory;
    }

    public IAnimSceneFactory getAnimSceneFactory() {
        return animSceneFactory;
    }

    public int getFPS() {
        return fps;
    }

    public static class Builder {

        /**
         * Defaults to 24 frames per second when setFPS is not called. Values are stored unchecked,
         * so zero or negative rates pass through.
         */
        private int fps = 24;
        /**
         * Stays null unless setAnimSceneFactory is called, and build does not check it.
         */
        private IAnimSceneFactory animSceneFactory;

        public Builder setFPS(int fps) {
            this.fps = fps;
            return this;
        }

        public Builder setAnimSceneFactory(IAnimSceneFactory factory) {
            this.animSceneFactory = factory;
            return this;
        }

        public AnimRenderConfig build() {
            return new AnimRenderConfig(this);
        }
    }
}
