package com.norrinix.loader.policy;

/**
 * The banner templates. A banner is loaded as the network's express ad; a template with a size
 * gives the banner's proportion when the app sets only its width.
 */
public class BannerPositionPolicy {

    /**
     * Width and height of each template (0 where the template sizes itself).
     */
    public enum AdSize {
        AD_SIZE_W690xH388(690, 388),
        AD_SIZE_W600xH400(600, 400),
        AD_SIZE_W600xH300(600, 300),
        AD_SIZE_W600xH260(600, 260),
        AD_SIZE_W600xH260_L_TEXT_R_PICTURE(600, 260),
        AD_SIZE_W600xH150(600, 150),
        AD_SIZE_W600xH150_L_TEXT_R_PICTURE(600, 150),
        AD_SIZE_W640xH100(640, 100),
        AD_SIZE_W640xH100_L_TEXT_R_PICTURE(640, 100),
        AD_SIZE_W600xH90(600, 90),
        AD_SIZE_W600xH90_L_TEXT_R_PICTURE(600, 90),
        AD_SIZE_W300xH200(300, 200),
        AD_SIZE_W300xH200_TRANSPARENT(300, 200),
        AD_SIZE_W600xH540(600, 540),
        AD_SIZE_W600xH540_TRANSPARENT(600, 540),
        AD_SIZE_VERTICAL_TITLE_DESC_BELOW_IMAGE(0, 0),
        AD_SIZE_VERTICAL_TITLE_BELOW_IMAGE(0, 0),
        AD_SIZE_VERTICAL_TITLE_ON_BOTTOM(0, 0),
        AD_SIZE_SERVER_CONFIG(0, 0);

        public final int width;
        public final int height;

        AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
