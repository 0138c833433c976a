/*
 * Static helpers for an Android app, with no shared state beyond three constants. They cover
 * network, tablet and permission checks, rough email and phone checks, float rounding, time
 * formatting, resolving a media URI to a file path, and guessing the foreground process from
 * /proc. Several methods build the string arrays and currency lists behind country, dial-code and
 * currency pickers, moving a chosen or preferred entry to the front. Some of them change the list
 * they are given: sortByDialCodes sorts it in place, and the two List-returning currency methods
 * sort it and remove the preferred entries. The three spinner methods turn code strings between
 * "name code" and "code name" layouts.
 */
package com.renbenix.cashile.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.renbenix.cashile.model.CountryData;
import com.renbenix.cashile.model.CountryDataItem;
import com.renbenix.cashile.model.CurrencyData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class Utils {

    /**
     * getForegroundApp subtracts AID_APP from a uid to get an app id, then strips whole AID_USER
     * ranges to count the user.
     */
    public static final int AID_APP = 10000;
    public static final int AID_USER = 100000;
    //External storage permission
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

    /**
     * getActiveNetworkInfo returns null when there is no active network, so the null test must
     * come before isConnected.
     */
    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivityManager=(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static String millisToString(long millis, SimpleDateFormat simpleDateFormat) {
        Date resultdate = new Date(millis);
        return simpleDateFormat.format(resultdate);
    }

    /**
     * The size bits are masked out of screenLayout, and the size constants rise from SMALL to
     * XLARGE, so LARGE and XLARGE both count as a tablet.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Going through Float.toString rounds the decimal that is printed rather than the binary
     * value: 2.675f to 2 places becomes "2.675" and then 2.68, where new BigDecimal(2.675f) would
     * give 2.67. The float that comes back may still not be exact.
     */
    public  static float roundFloat(float roundValue, int decimalPlace) {
        BigDecimal bd = new BigDecimal(Float.toString(roundValue));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    /**
     * Only checks that both characters appear somewhere, so "a.b@" passes.
     */
    public static boolean mailChecker(String mail) {
        return mail.contains("@") && mail.contains(".");
    }

    /**
     * The first character is read before the length check, so an empty string throws
     * StringIndexOutOfBoundsException instead of returning false.
     */
    public static boolean phoneChecker(String phone) {
        return (phone.charAt(0) != '0') && (phone.length() >= 7) && (phone.length() <= 10);
    }

    /**
     * Builds "dialCode + spaces + name" entries and moves the entry whose code matches to index 0,
     * shifting the ones before it down by one: a match at 2 in [A,B,C] gives [C,A,B]. With no
     * match, place stays 0 and the order is unchanged. If several match, the last one wins. An
     * empty list throws when values[0] is read.
     */
    public static String[] generateCodesArray(List<CountryDataItem> countryDataItemList, String code) {
        int place = 0;
        String[] values = new String[countryDataItemList.size()];
        for (int i = 0; i < values.length; i++) {
            String value = countryDataItemList.get(i).getDialCode()
                    + "           " + countryDataItemList.get(i).getName();
            values[i] = value;
            if (countryDataItemList.get(i).getCode().equals(code)) {
                place = i;
            }
        }
        String item = values[place];
        // arraycopy behaves as if through a temporary copy when source and target overlap, so this
        // right shift does not smear values.
        System.arraycopy(values, 0, values, 1, place);
        values[0] = item;
        return values;
    }

    /**
     * Same reordering as generateCodesArray, but each entry is the name followed by two spaces and
     * the dial code.
     */
    public static String[] generateCodesArrayHovered(List<CountryDataItem> countryDataItemList, String code) {
        int place = 0;
        String[] values = new String[countryDataItemList.size()];
        for (int i = 0; i < values.length; i++) {
            String value = countryDataItemList.get(i).getName() + "  " +
                    countryDataItemList.get(i).getDialCode();
            values[i] = value;
            if (countryDataItemList.get(i).getCode().equals(code)) {
                place = i;
            }
        }
        String item = values[place];
        System.arraycopy(values, 0, values, 1, place);
        values[0] = item;
        return values;
    }


    /**
     * Same reordering, with the bare country name as each entry.
     */
    public static String[] generateCountriesArray(List<CountryDataItem> countryDataItemList, String code) {
        int place = 0;
        String[] values = new String[countryDataItemList.size()];
        for (int i = 0; i < values.length; i++) {
            String value = countryDataItemList.get(i).getName();
            values[i] = value;
            if (countryDataItemList.get(i).getCode().equals(code)) {
                place = i;
            }
        }
        String item = values[place];
        System.arraycopy(values, 0, values, 1, place);
        values[0] = item;
        return values;
    }

    /**
     * An in-place bubble sort of the list it is given, which is also returned. flag stops the sort
     * early after a pass with no swaps. Swapping only on a strict greater-than keeps items with
     * equal codes in their order.
     */
    public static List<CountryDataItem> sortByDialCodes(List<CountryDataItem> countryDataItemList) {

        boolean flag = true;   // set flag to true to begin first pass
        for (int j = countryDataItemList.size() - 1; j > 0 && flag; j--) {
            flag = false;
            for (int i = 0; i < j; i++) {
                if (compare(countryDataItemList.get(i).getDialCode(),countryDataItemList.get(i+1).getDialCode()) > 0) {   //ascending sort
                    CountryDataItem temp = countryDataItemList.get(i);
                    countryDataItemList.set(i,countryDataItemList.get(i+1));
                    countryDataItemList.set(i+1,temp);
                    flag = true;             //shows a swap occurred
                }
            }
        }
        return countryDataItemList;
    }

    /**
     * Compares ignoring case first, then breaks ties by case so that strings differing only in
     * case still get a fixed order. The comparison is by character, so "10" sorts before "2".
     */
    private static int compare(String str1, String str2) {
        int res = String.CASE_INSENSITIVE_ORDER.compare(str1,str2);
        if(res == 0){
            res = str1.compareTo(str2);
        }
        return res;
    }


    /**
     * Sorts the input with CurrencyComparator, then pulls out each preferred code in listed order,
     * removing it from the input. Whatever is left follows in comparator order. The caller's list
     * is therefore left sorted and without the preferred entries. Every output element is a new
     * CurrencyData built from an original. For "EUR" the order starts EUR, USD, AUD; the later EUR
     * slot finds nothing because that entry was already removed.
     */
    public static List<CurrencyData> generateCurrencyArray(List<CurrencyData> currencyDataList, String countryCurrency) {
        Collections.sort(currencyDataList,CurrencyData.CurrencyComparator);
        String[] currencyList;
        // USD is already first in the fixed order, so it is not added a second time in front.
        if (countryCurrency.equals("USD")) {
            currencyList = new String[]{"USD", "AUD", "CAD", "CNY", "EUR", "GBP", "IDR", "INR", "JPY", "MXN", "PHP", "PKR"};
        } else {
            currencyList = new String[]{countryCurrency, "USD", "AUD", "CAD", "CNY", "EUR", "GBP", "IDR", "INR", "JPY", "MXN", "PHP", "PKR"};
        }
        List<CurrencyData> currencyDataOrdered = new ArrayList<>();
        for (String aCurrencyList : currencyList) {
            for (Iterator<CurrencyData> iterator = currencyDataList.iterator(); iterator.hasNext(); ) {
                CurrencyData aCurrencyData = iterator.next();
                // All entries with the matching currency move together, keeping their sorted
                // order.
                if (aCurrencyList.equals(aCurrencyData.getCurrency())) {
                    currencyDataOrdered.add(new CurrencyData(aCurrencyData));
                    iterator.remove();
                }
            }
        }
        for (CurrencyData aCurrencyDataList : currencyDataList) {
            currencyDataOrdered.add(new CurrencyData(aCurrencyDataList));
        }
        return currencyDataOrdered;
    }

    /**
     * The same as generateCurrencyArray, using only the fixed order with no country currency in
     * front.
     */
    public static List<CurrencyData> generateAvailableCurrencyArray(List<CurrencyData> currencyDataList) {
        Collections.sort(currencyDataList,CurrencyData.CurrencyComparator);
        String[] serverOrder = {"USD", "AUD", "CAD", "CNY", "EUR", "GBP", "IDR", "INR", "JPY", "MXN", "PHP", "PKR"};
        List<CurrencyData> currencyDataOrdered = new ArrayList<>();
        for (String aServerOrder : serverOrder) {
            for (Iterator<CurrencyData> iterator = currencyDataList.iterator(); iterator.hasNext(); ) {
                CurrencyData aCurrencyData = iterator.next();
                if (aServerOrder.equals(aCurrencyData.getCurrency())) {
                    currencyDataOrdered.add(new CurrencyData(aCurrencyData));
                    iterator.remove();
                }
            }
        }
        for (CurrencyData aCurrencyDataList : currencyDataList) {
            currencyDataOrdered.add(new CurrencyData(aCurrencyDataList));
        }
        return currencyDataOrdered;
    }


    /**
     * Collects the distinct currency codes in first-seen order, scanning the growing list once for
     * each item.
     */
    public static String[] generateCurrencyArray(List<CurrencyData> currencyData) {
        List<String> stringList = new ArrayList<>();
        for (CurrencyData item : currencyData) {
            boolean equals = false;
            for (String st : stringList) {
                if (st.equals(item.getCurrency())) {
                    equals = true;
                }
            }
            if (!equals) {
                stringList.add(item.getCurrency());
            }
        }
        return stringList.toArray(new String[stringList.size()]);
    }

    /**
     * Labels each code with the first country using that currency. A code that no country uses
     * leaves null in its slot.
     */
    public static String[] generatePaymentCurrencyArray(String[] currency, CountryData countryData) {
        String[] values = new String[currency.length];
        for (int i = 0; i < currency.length; i++) {
            for (CountryDataItem item : countryData.getCountriesData()) {
                if (currency[i].equals(item.getCurrency())) {
                    values[i] = item.getName() + "   " + currency[i];
                    break;
                }
            }
        }
        return values;
    }

    /**
     * Returns the currency of the first country whose code matches, or "USD" when none does or the
     * list is empty.
     */
    public static String getUserCurrency(String code, CountryData countryData) {
        String currency;
        for (CountryDataItem item : countryData.getCountriesData()) {
            if (item.getCode().equals(code)) {
                currency = item.getCurrency();
                return currency;
            }
        }
        currency = "USD";
        return currency;
    }

    /**
     * Expects "name code" strings. The last space-separated token goes first, then the other
     * non-empty tokens: "France  +33" gives "+33          France ". The entry at
     * chosenCountryPosition is then moved to the front the same way as in generateCodesArray; a
     * position outside the array throws.
     */
    public static String[] generateCodesArraySpinnerItemSelected(String[] codes, int chosenCountryPosition) {
        String[] temp = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            // Splitting on a single space leaves empty tokens between repeated spaces, and split
            // drops trailing empty tokens.
            String[] stringList = codes[i].split(" ");

            StringBuilder value = new StringBuilder();
            value.append(stringList[stringList.length - 1])
                    .append("          ");
            for (int j = 0; j < stringList.length - 1; j++) {
                // skip empty tokens left by repeated spaces
                if (!stringList[j].equals("") &&
                        !stringList[j].equals(" ")) {
                    value.append(stringList[j])
                            .append(" ");
                }
            }
            String item = value.toString();
            temp[i] = item;
        }
        String item = temp[chosenCountryPosition];
        System.arraycopy(temp, 0, temp, 1, chosenCountryPosition);
        temp[0] = item;
        return temp;
    }

    /**
     * The same reformatting as generateCodesArraySpinnerItemSelected, without moving any entry.
     */
    public static String[] generateCodesArraySpinnerNothingSelected(String[] codes) {
        String[] temp = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            String[] stringList = codes[i].split(" ");
            StringBuilder value = new StringBuilder();
            value.append(stringList[stringList.length - 1])
                    .append("          ");
            for (int j = 0; j < stringList.length - 1; j++) {
                // skip empty tokens left by repeated spaces
                if (!stringList[j].equals("") &&
                        !stringList[j].equals(" ")) {
                    value.append(stringList[j])
                            .append(" ");
                }
            }
            String item = value.toString();
            temp[i] = item;
        }
        return temp;
    }

    /**
     * The opposite layout: the first token is the code and goes to the end, so "+33
     * France" becomes "France           +33".
     */
    public static String[] generateCodesArraySpinnerDroped(String[] codes) {
        String[] temp = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            String[] stringList = codes[i].split(" ");
            StringBuilder value = new StringBuilder();
            for (int j = 1; j < stringList.length; j++) {
                // skip empty tokens left by repeated spaces
                if (!stringList[j].equals("") &&
                        !stringList[j].equals(" ")) {
                    value.append(stringList[j])
                            .append(" ");
                }
            }
            value.append("          ")
                    .append(stringList[0]);
            String item = value.toString();
            temp[i] = item;
        }
        return temp;
    }

    /**
     * Reads the DATA column of the first row the URI resolves to. The return value is computed
     * before the finally block closes the cursor. A null cursor fails at getColumnIndexOrThrow. An
     * empty result leaves moveToFirst false, and getString then fails.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * The tests short-circuit, so fragment is dereferenced only when the activity is present and
     * not finishing.
     */
    public static boolean dialogCheck(Activity activity, Fragment fragment){
        return (activity != null) && (!activity.isFinishing()) && (fragment.isAdded());
    }


    /**
     * Scans the numeric /proc entries and keeps those that look like foreground app processes: two
     * cgroup lines, a cpuacct line ending in the pid, no bg_non_interactive group, not systemui, a
     * uid outside 1000–1038, a non-negative app id and a zero oom_score_adj. Of these it picks the
     * one with the lowest oom_score and returns its cmdline, or null when nothing qualifies.
     */
    public static String getForegroundApp() {
        File[] files = new File("/proc").listFiles();
        int lowestOomScore = Integer.MAX_VALUE;
        String foregroundProcess = null;

        for (File file : files) {
            if (!file.isDirectory()) {
                continue;
            }

            int pid;
            try {
                pid = Integer.parseInt(file.getName());
            } catch (NumberFormatException e) {
                continue;
            }

            try {

                String cgroup = read(String.format(Locale.US, "/proc/%d/cgroup", pid));

                // read joins the lines with '\n', so this split recovers them.
                String[] lines = cgroup.split("\n");

                if (lines.length != 2) {
                    continue;
                }

                String cpuSubsystem = lines[0];
                String cpuaccctSubsystem = lines[1];

                if (!cpuaccctSubsystem.endsWith(Integer.toString(pid))) {
                    // not an application process
                    continue;
                }

                if (cpuSubsystem.endsWith("bg_non_interactive")) {
                    // background policy
                    continue;
                }

                String cmdline = read(String.format(Locale.US, "/proc/%d/cmdline", pid));

                if (cmdline.contains("com.android.systemui")) {
                    continue;
                }

                // For "2:cpuacct:/uid_10057/pid_1234", field 2 is "/uid_10057/pid_1234", its
                // second path part is "uid_10057", and the uid is 10057.
                int uid = Integer.parseInt(
                        cpuaccctSubsystem.split(":")[2].split("/")[1].replace("uid_", ""));
                if (uid >= 1000 && uid <= 1038) {
                    // system process
                    continue;
                }

                // uid 10057 gives appId 57 and user 0. uid 110057 gives 100057, and the loop
                // reduces that to 57 with user 1. System uids below AID_APP go negative and are
                // skipped.
                int appId = uid - AID_APP;
                int userId = 0;
                // loop until we get the correct user id.
                // 100000 is the offset for each user.
                while (appId > AID_USER) {
                    appId -= AID_USER;
                    userId++;
                }

                if (appId < 0) {
                    continue;
                }

                File oomScoreAdj = new File(String.format(Locale.US, "/proc/%d/oom_score_adj", pid));
                // If the file cannot be read, or its value does not parse, this filter is skipped;
                // otherwise only an adjustment of exactly 0 passes.
                if (oomScoreAdj.canRead()) {
                    int oomAdj;
                    try {
                        oomAdj = Integer.parseInt(read(oomScoreAdj.getAbsolutePath()));
                        if (oomAdj != 0) {
                            continue;
                        }
                    } catch (NumberFormatException e) {
                    }
                }

                // A score that does not parse counts as 0, which makes it the strongest candidate.
                int oomscore = 0;
                try {
                    oomscore = Integer.parseInt(read(String.format(Locale.US, "/proc/%d/oom_score", pid)));
                } catch (NumberFormatException e) {
                }
                // The comparison is strict, so on a tie the first process scanned is kept.
                if (oomscore < lowestOomScore) {
                    lowestOomScore = oomscore;
                    foregroundProcess = cmdline;
                }

            } catch (IOException e) {
                // Any read failure skips just this process.
                e.printStackTrace();
            }
        }
        return foregroundProcess;
    }

    /**
     * Reads the contents of a file into a string and returns the result.
     */
    private static String read(String path) throws IOException {
        // The first readLine result is appended as is, so an empty file yields the text "null".
        // Callers that parse it then get a NumberFormatException, which they catch. Later lines
        // are prefixed with '\n', so there is no trailing newline.
        StringBuilder output = new StringBuilder();
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            output.append(reader.readLine());
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                output.append('\n').append(line);
            }
        } finally {
            // Closing in finally releases the file even when a read throws.
            reader.close();
        }
        return output.toString();
    }

    /**
     * Returns true only if the permission is already granted. Otherwise it starts a request, with
     * an explanation dialog first when the system asks for one, and returns false at once; the
     * user's answer arrives later. The context is cast to Activity, so any other context throws
     * ClassCastException.
     */
    public static boolean checkPermission(final Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                alertBuilder.setCancelable(true);
                alertBuilder.setTitle("Permission necessary");
                alertBuilder.setMessage("External storage permission is necessary");
                // The request is made only if the user taps the positive button. Cancelling the
                // dialog requests nothing.
                alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                    }
                });
                AlertDialog alert = alertBuilder.create();
                alert.show();
            } else {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Rejects null, the empty string, a single space, the text "null" and a single newline. Other
     * whitespace, such as two spaces, passes.
     */
    public static boolean isEffective(String code){
        return code != null && !"".equals(code) && !" ".equals(code) && !"null".equals(code) && !"\n".equals(code);
    }

    /**
     * 24-hour time in the device's default time zone. Locale.US keeps the digits ASCII.
     */
    public static String getCurTime (){
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.US);
        Date curDate = new Date();
        return sdf.format(curDate);
    }

    public static String getCurDayTime (){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date curDate = new Date();
        return sdf.format(curDate);
    }

    /**
     * Drops the seconds from getCurTime: "09:05:30" becomes "09:05".
     */
    public static String getTime() {
        String cur = Utils.getCurTime();
        String[] cura = cur.split(":");
        return cura[0] + ":" + cura[1];
    }




}
