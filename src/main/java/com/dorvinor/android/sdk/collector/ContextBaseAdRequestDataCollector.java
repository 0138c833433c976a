/*
 * Gathers device, OS, locale, screen, time zone, memory and advertising-ID data and packs it into
 * a BaseAdRequestData. collect stores the Context in a field first, because the carrier, bundle
 * ID, advertising ID, available RAM and installed-app getters read it, so those must not be called
 * before collect. Most getters wrap their lookup in a try block, log failures through
 * SdkErrorLogger as INTERNAL_ERROR and fall back to an empty string.
 */
package com.dorvinor.android.sdk.collector;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.dorvinor.android.sdk.logger.SdkErrorLogger;
import com.dorvinor.android.sdk.models.BaseAdRequestData;
import com.dorvinor.android.sdk.models.ErrorType;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContextBaseAdRequestDataCollector implements BaseAdRequestDataCollector {

    private BaseAdRequestData baseAdRequestData;
    /**
     * Set by collect and null until then.
     */
    Context context;

    @Override
    public BaseAdRequestData collect(final Context context) {
        this.context = context;
        // Arguments are positional, so their order must match the BaseAdRequestData constructor;
        // every call also produces a fresh session ID and start timestamp.
        baseAdRequestData = new BaseAdRequestData(
                getDeviceCompany(),
                getDeviceModel(),
                getGoogleAdvertisingId(),
                getOS(),
                getOsVersion(),
                getOsVersionCode(),
                getLibrarySdkVersion(),
                getCarrier(),
                getDeviceLanguage(),
                getDeviceWidth(),
                getDeviceHeight(),
                getBundleId(),
                gmtMinutesOffset(),
                getSessionId(),
                getStartAppDate(),
                getTotalRAMSize(),
                getAvailableRAMSize()
        );
        return baseAdRequestData;
    }

    @Override
    public String getDeviceCompany() {
        String deviceCompany = "";
        try {
            deviceCompany = Build.MANUFACTURER;
        } catch (Exception ex) {
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, ex);
        }
        return deviceCompany;
    }

    @Override
    public String getDeviceModel() {
        String deviceModel = "";
        try {
            deviceModel = Build.MODEL;
        } catch (Exception ex) {
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, ex);
        }
        return deviceModel;
    }

    @Override
    public String getGoogleAdvertisingId() {
        String googleId = "";
        try {
            // Loads the Play services client by reflection, so the SDK builds without that
            // library; if the class is absent the exception is logged and an empty string is
            // returned.
            Class<?> mAdvertisingIdClientClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Method getAdvertisingIdInfoMethod = mAdvertisingIdClientClass.getMethod("getAdvertisingIdInfo", Context.class);
            // getAdvertisingIdInfo is static, so the class object passed as receiver is ignored;
            // the call can block, and collect runs off the main thread when started through
            // CollectBaseAdDataAsync.
            Object mInfoClass = getAdvertisingIdInfoMethod.invoke(mAdvertisingIdClientClass, context);
            Method getIdMethod = mInfoClass.getClass().getMethod("getId");
            Object mAdvId = getIdMethod.invoke(mInfoClass);
            googleId = mAdvId.toString();
            if (googleId == null) googleId = "";
        } catch (Exception ex) {
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, ex);
        }
        return googleId;
    }

    @Override
    public String getOS() {
        return "android";
    }

    @Override
    public String getOsVersion() {
        String osVersion = "";
        try {
            osVersion = String.valueOf(Build.VERSION.RELEASE);
        } catch (Exception ex) {
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, ex);
        }
        return osVersion;
    }

    @Override
    public String getOsVersionCode() {
        String osVersionCode = "";
        try {
            // SDK_INT is the numeric API level, e.g. 30, while getOsVersion returns the
            // user-visible release string.
            osVersionCode = String.valueOf(Build.VERSION.SDK_INT);
        } catch (Exception ex) {
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, ex);
        }
        return osVersionCode;
    }

    @Override
    public String getLibrarySdkVersion() {
        // Fixed library version sent with every request; getLibrarySdkVersionCode returns a
        // separate fixed code.
        return "0.5.0";
    }

    @Override
    public String getLibrarySdkVersionCode() {
        return "31";
    }

    @Override
    public String getCarrier() {
        String carrierName = "";
        try {
            // A null context or telephony service raises an exception that is caught, leaving the
            // result as an empty string.
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            carrierName = manager.getNetworkOperatorName();
        } catch (Exception ex) {
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, ex);
        }
        return carrierName;
    }

    @Override
    public String getDeviceLanguage() {
        String deviceLanguage = "";
        try {
            // Lowercase ISO 639 language code of the default locale, e.g. "en", without the
            // country part.
            deviceLanguage = Locale.getDefault().getLanguage();
        } catch (Exception ex) {
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, ex);
        }
        return deviceLanguage;
    }

    @Override
    public String getDeviceWidth() {
        String deviceWidth = "";
        try {
            // Reads the system Resources' display metrics rather than the app Context's, so no
            // Context is needed here.
            deviceWidth = String.valueOf(Resources.getSystem().getDisplayMetrics().widthPixels);
        } catch (Exception ex) {
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, ex);
        }
        return deviceWidth;
    }

    @Override
    public String getDeviceHeight() {
        String deviceHeight = "";
        try {
            deviceHeight = String.valueOf(Resources.getSystem().getDisplayMetrics().heightPixels);
        } catch (Exception ex) {
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, ex);
        }
        return deviceHeight;
    }

    @Override
    public String getBundleId() {
        // Unlike most getters this has no try block, so it throws if collect has not set the
        // context yet.
        return context.getPackageName();
    }

    @Override
    public String gmtMinutesOffset() {
        String gmtOffsetMinutes = "";
        try {
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            Date currentLocalTime = calendar.getTime();
            long currentTimeInMills = currentLocalTime.getTime();

            TimeZone timeZone = TimeZone.getDefault();
            // getOffset returns milliseconds including daylight saving at the given instant;
            // dividing by 60000 gives minutes, e.g. UTC+5:30 gives 19800000 ms and "330", UTC-5
            // gives "-300".
            int offsetInMinutes = timeZone.getOffset(currentTimeInMills) / (60 * 1000);

            gmtOffsetMinutes = String.valueOf(offsetInMinutes);
        } catch (Exception ex) {
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, ex);
        }
        return gmtOffsetMinutes;
    }

    @Override
    public String getSessionId() {
        // A new random UUID on every call, so each collect yields a different session ID.
        return UUID.randomUUID().toString();
    }

    @Override
    public String getStartAppDate() {
        // Current time in whole seconds since the epoch; integer division truncates, e.g.
        // 1700000000999 ms gives "1700000000".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    @Override
    public String getTotalRAMSize() {
        // DecimalFormat follows the default locale, so the decimal separator can be a comma.
        DecimalFormat twoDecimalForm = new DecimalFormat("#.##");
        double totalRam;
        String lastValue = "";
        try {
            // The first line of /proc/meminfo holds MemTotal in kB
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            String load = reader.readLine();
            // The loop keeps the last run of digits on the line, e.g. "MemTotal: 3882352 kB"
            // leaves "3882352".
            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(load);
            String value = "";
            while (m.find()) {
                value = m.group(1);
            }
            reader.close();

            totalRam = Double.parseDouble(value);

            // Units are derived from kB by powers of 1024; 3882352 kB gives gb of about 3.7025,
            // which passes gb > 1 and formats as "3.7 GB" because "#.##" drops trailing zeros.
            double mb = totalRam / 1024.0;
            double gb = totalRam / 1048576.0;
            double tb = totalRam / 1073741824.0;

            if (tb > 1) {
                lastValue = twoDecimalForm.format(tb).concat(" TB");
            } else if (gb > 1) {
                lastValue = twoDecimalForm.format(gb).concat(" GB");
            } else if (mb > 1) {
                lastValue = twoDecimalForm.format(mb).concat(" MB");
            } else {
                lastValue = twoDecimalForm.format(totalRam).concat(" KB");
            }
        } catch (IOException e) {
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, e);
        }
        return lastValue;
    }

    @Override
    public String getAvailableRAMSize() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // No try block here, so a null context throws instead of returning an empty string.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);

        DecimalFormat twoDecimalForm = new DecimalFormat("#.##");

        // availMem is in bytes; convert to kB
        double availableRam = mi.availMem / 1024.0;
        // For example availMem of 2147483648 bytes is 2097152 kB, so gb is 2 and the result is "2
        // GB".
        double mb = availableRam / 1024.0;
        double gb = availableRam / 1048576.0;
        double tb = availableRam / 1073741824.0;
        String lastValue;

        // The tests are strict, so exactly 1048576 kB fails gb > 1 and is reported as "1024 MB".
        if (tb > 1) {
            lastValue = twoDecimalForm.format(tb).concat(" TB");
        } else if (gb > 1) {
            lastValue = twoDecimalForm.format(gb).concat(" GB");
        } else if (mb > 1) {
            lastValue = twoDecimalForm.format(mb).concat(" MB");
        } else {
            lastValue = twoDecimalForm.format(availableRam).concat(" KB");
        }
        return lastValue;
    }

    @Override
    public String getInstalledApp() {
        // GET_META_DATA asks for each app's meta-data as well, though only packageName is read
        // below.
        final List<ApplicationInfo> packages =
                context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        StringBuilder apps = new StringBuilder();
        for (final ApplicationInfo packageInfo : packages) {
            // Every name is followed by ", ", so the result ends with a separator, e.g. "a.b, c.d,
            // ", and an empty list yields "".
            apps.append(packageInfo.packageName).append(", ");
        }
        return apps.toString();
    }

}
