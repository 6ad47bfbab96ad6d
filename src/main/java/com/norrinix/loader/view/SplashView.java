package com.norrinix.loader.view;

/**
 * The splash container. Splash requests read its last height in px from the loader's preferences
 * under this key; while nothing is stored there they keep the policy's height.
 */
public class SplashView {
    public static final String KEY_SPLASH_CONTAINER_HEIGHT = "splash_container_height";
}
