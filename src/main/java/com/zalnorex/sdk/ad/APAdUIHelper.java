package com.zalnorex.sdk.ad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.zalnorex.sdk.ad.utils.DimenUtils;
import com.zalnorex.sdk.core.APCore;
import com.zalnorex.sdk.core.utils.DeviceUtils;
import com.zalnorex.sdk.core.utils.FileUtils2;
import com.zalnorex.sdk.core.utils.IdentifierGetter;
import com.zalnorex.sdk.core.utils.resource.APResourceManager;
import com.zalnorex.sdk.others.codec.StringDecoder;
import com.fort.andJni.JniLib1741142431;

public class APAdUIHelper {

    public static View createAdView(boolean even_flag) {
        return (View) JniLib1741142431.cL(even_flag, 67);
    }

    public static View createAdMarkView(String imgName, boolean isBody) {
        ImageView iv = new ImageView(APCore.getContext());
        ViewGroup.LayoutParams imgParams = new ViewGroup.LayoutParams(DimenUtils.dp2px(APCore.getContext(), 35F),
                DimenUtils.dp2px(APCore.getContext(), 14F));
        boolean oddOrEven = DeviceUtils.isDefaultMode();

        if (isBody) {
            imgParams = new ViewGroup.LayoutParams(DimenUtils.dp2px(APCore.getContext(), 18F),
                    DimenUtils.dp2px(APCore.getContext(), 7F));
        } else {
            iv.setOnClickListener(new View.OnClickListener() {
                {
                    JniLib1741142431.cV(this, oddOrEven, 65);
                }

                @Override
                public final void onClick(View view) {
                    JniLib1741142431.cV(this, view, 64);
                }
            });
        }
        iv.setLayoutParams(imgParams);

        String localDrawableName = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (!oddOrEven) {
            imgName = StringDecoder.decode(new byte[]{}, new byte[]{});
            localDrawableName = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        String filePath = APResourceManager.getInstance().getResourcePath(imgName);
        if (FileUtils2.exists(filePath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            if (bitmap != null) {
                iv.setImageBitmap(bitmap);
            } else {
                int localAdMarkId = IdentifierGetter.getDrawableIdentifier(APCore.getContext(), localDrawableName);
                iv.setImageResource(localAdMarkId);
            }
        }
        return iv;
    }

    public static Bitmap getIconBitmap1() {
        return (Bitmap) JniLib1741142431.cL(68);
    }

    public static Bitmap getIconBitmap2() {
        return (Bitmap) JniLib1741142431.cL(69);
    }

    public static Bitmap getIconBitmap3() {
        return (Bitmap) JniLib1741142431.cL(70);
    }

    public static Bitmap getIconBitmap4() {
        return (Bitmap) JniLib1741142431.cL(71);
    }

    public static Bitmap getIconBitmap5() {
        return (Bitmap) JniLib1741142431.cL(72);
    }

    public static Bitmap getIconBitmap6() {
        return (Bitmap) JniLib1741142431.cL(73);
    }

    @Keep
    public static ViewGroup.LayoutParams getAdMarkViewPoint(ViewGroup.LayoutParams layoutParams) {
        return (ViewGroup.LayoutParams) JniLib1741142431.cL(layoutParams, 74);
    }

    @Keep
    public static ViewGroup.LayoutParams getAdMarkViewPoint(int... gravity) {
        return getAdMarkViewPoint(new FrameLayout.LayoutParams(DimenUtils.dp2px(APCore.getContext(), 35F),
                DimenUtils.dp2px(APCore.getContext(), 14F)), gravity);
    }

    @Keep
    public static ViewGroup.LayoutParams getAdMarkViewPoint(ViewGroup.LayoutParams layoutParams, int... gravity) {
        FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(layoutParams);
        if (gravity.length == 1) {
            flParams.gravity = gravity[0];
        } else if (gravity.length == 2) {
            flParams.gravity = gravity[0] | gravity[1];
        }
        return flParams;
    }

    public static ViewGroup.LayoutParams defaultAdMarkLayout() {
        return getAdMarkViewPoint(new FrameLayout.LayoutParams(-2, -2));
    }

    public APAdUIHelper() {
        JniLib1741142431.cV(this, 66);
    }

    public static Bitmap getIconBitmap7() {
        return (Bitmap) JniLib1741142431.cL(75);
    }

    public static Bitmap getIconBitmap8() {
        return (Bitmap) JniLib1741142431.cL(76);
    }

}
