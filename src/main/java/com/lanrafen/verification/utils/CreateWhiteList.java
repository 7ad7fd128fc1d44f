/*
 * Guides the user to exempt the app from battery optimization. isIgnoringBatteryOptimizations
 * reports the current state. jumpWithGuide classifies the device manufacturer, builds a
 * manufacturer-specific title and instruction text, and shows them in a GuideWhitePop dialog. The
 * positive button opens the app's system settings page, and both buttons call
 * HttpPreferences.saveIgnoringBattery.
 */
package com.lanrafen.verification.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.XPopup;
import com.lanrafen.languagelib.R;
import com.lanrafen.verification.widget.GuideWhitePop;
import com.nortanex.httpclient.preferences.HttpPreferences;

/**
 * 文件描述：创建后台白名单
 */
public class CreateWhiteList {

    /**
     * 小米
     */
    private static final String BRAND_XIAOMI = "xiaomi";
    /**
     * vivo
     */
    private static final String BRAND_VIVO = "vivo";
    /**
     * 三星
     */
    private static final String BRAND_SAMSUNG = "samsung";
    /**
     * 魅族
     */
    private static final String BRAND_MEIZU = "MEIZU";
    /**
     * HUAWEI
     */
    private static final String BRAND_HUAWEI = "HUAWEI";
    /**
     * honor
     */
    private static final String BRAND_HONOR = "honor";
    /**
     * oppo
     */
    private static final String BRAND_OPPO = "oppo";
    /**
     * 其他
     */
    private static final String BRAND_OTHER = "other";

    /**
     * 获取 创建后台白名单 实例
     */
    public static CreateWhiteList getInstance() {
        // Holder idiom: SingleTon is loaded, and the instance built, on the first call here, with
        // class initialization providing thread safety.
        return SingleTon.INSTANCE;
    }

    private static final class SingleTon {
        private static final CreateWhiteList INSTANCE = new CreateWhiteList();
    }

    /**
     * 是否忽略电池优化
     */
    public boolean isIgnoringBatteryOptimizations(Context context) {
        // Starts true, so devices below API 23 (where the PowerManager check does not exist) and a
        // null PowerManager both count as already exempt.
        boolean isIgnoring = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                isIgnoring = powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
            }
        }
        return isIgnoring;
    }

    /**
     * 创建后台白名单
     */
    public void jumpWithGuide(FragmentActivity context) {
        String brand = getDeviceBrand();
        String guideText = getGuideText(context, brand);
        // A common string resource is appended to every brand's text.
        guideText += context.getString(R.string.j548);
        // 显示指引对话框
        showGuideDialog(context, brand, guideText);
    }

    /**
     * 获取设备品牌
     */
    public String getDeviceBrand() {
        // 检查设备品牌
        String brand = Build.MANUFACTURER.toLowerCase();
        // Matching is by substring of the lowercased manufacturer, and the first hit in this order
        // wins; anything unmatched becomes BRAND_OTHER.
        if (brand.contains(BRAND_VIVO) || brand.contains("iqoo")) {
            return BRAND_VIVO;
        } else if (brand.contains("huawei")) {
            return BRAND_HUAWEI;
        } else if (brand.contains(BRAND_HONOR)) {
            return BRAND_HONOR;
        } else if (brand.contains(BRAND_XIAOMI)) {
            return BRAND_XIAOMI;
        } else if (brand.contains(BRAND_OPPO)) {
            return BRAND_OPPO;
        } else if (brand.contains(BRAND_SAMSUNG)) {
            return BRAND_SAMSUNG;
        } else if (brand.contains("meizu")) {
            return BRAND_MEIZU;
        }
        return BRAND_OTHER;
    }

    /**
     * 获取指引文本
     */
    private String getGuideText(Context context, String brand) {
        // 根据品牌设置不同的指引文本
        String guideText;
        // Cases use the constants getDeviceBrand returns, so BRAND_OTHER falls to the default
        // text. Two of the constants share one text.
        switch (brand) {
            case BRAND_VIVO:
                guideText = context.getString(R.string.j715);
                break;
            case BRAND_HUAWEI:
            case BRAND_HONOR:
                guideText = context.getString(R.string.j713);
                break;
            case BRAND_XIAOMI:
                guideText = context.getString(R.string.j710);
                break;
            case BRAND_OPPO:
                guideText = context.getString(R.string.j712);
                break;
            case BRAND_SAMSUNG:
                guideText = context.getString(R.string.j711);
                break;
            case BRAND_MEIZU:
                guideText = context.getString(R.string.j714);
                break;
            default:
                guideText = context.getString(R.string.j716);
                break;
        }
        return guideText;
    }

    /**
     * 显示指引对话框
     */
    private void showGuideDialog(FragmentActivity context, String brand, String guideText) {
        String title;
        String brandName = getBrandName(context, brand);
        // The title is a prefix resource, the brand name and a suffix resource, concatenated.
        title = context.getString(R.string.j826) + brandName + context.getString(R.string.j859);

        GuideWhitePop guideWhitePop = new GuideWhitePop(context);
        guideWhitePop.setGuideText(title, guideText, new GuideWhitePop.GuideCallback() {
            @Override
            public void positive() {
                jumpToWhiteList(context);
                // Settings are opened first and the preference saved afterwards; the negative path
                // saves the same value without opening settings.
                HttpPreferences.saveIgnoringBattery("isIgnoringBatteryOptimizations");
            }

            @Override
            public void negative() {
                HttpPreferences.saveIgnoringBattery("isIgnoringBatteryOptimizations");
            }
        });
        // Outside touches, back presses and auto-dismiss are all disabled, so only GuideWhitePop's
        // buttons close the dialog.
        new XPopup.Builder(context)
                .isViewMode(false)// 是否以View的方式实现弹窗
                .enableDrag(false)// 启用或禁用弹窗的拖动效果
                .autoDismiss(false)// 设置是否在执行某些操作后自动关闭弹窗
                .hasBlurBg(false)// 设置是否开启高斯模糊背景效果
                .isDestroyOnDismiss(true)// 关闭弹窗时销毁弹窗对象
                .dismissOnTouchOutside(false)// 点击外部是否关闭弹窗
                .dismissOnBackPressed(false)// 按下物理返回键是否关闭弹窗
                .asCustom(guideWhitePop)
                .show();

        // For this brand the preference is saved as soon as the dialog is shown, before either
        // button is pressed. getDeviceBrand is evaluated again here instead of using the brand
        // argument.
        if (BRAND_HUAWEI.equals(getDeviceBrand())) {
            HttpPreferences.saveIgnoringBattery("isIgnoringBatteryOptimizations");
        }
    }

    private String getBrandName(Context context, String brand) {
        // 根据品牌获取对应的名称
        String brandName;
        // Only three brands map to a resource name; any other value, including BRAND_OTHER,
        // appears in the title as the raw constant string.
        switch (brand) {
            case BRAND_XIAOMI:
                brandName = context.getString(R.string.j1020);
                break;
            case BRAND_HONOR:
                brandName = context.getString(R.string.j801);
                break;
            case BRAND_SAMSUNG:
                brandName = context.getString(R.string.j805);
                break;
            default:
                brandName = brand;
                break;
        }
        return brandName;
    }

    /**
     * 跳转到设置页面
     */
    private void jumpToWhiteList(Context context) {
        try {
            // 直接跳转到应用详情页面
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI targets this app's own details screen, and FLAG_ACTIVITY_NEW_TASK
            // allows starting from a context that is not an activity.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // If the details screen cannot be started, general settings is tried. If that also
            // fails, a toast is shown instead of propagating the exception.
            try {
                // 如果无法跳转到应用详情页面，则跳转到设置
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception ignored) {
                Toast.makeText(context, R.string.j724, Toast.LENGTH_LONG).show();
            }
        }
    }

}
