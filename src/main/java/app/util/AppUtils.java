/*
 * Static helpers for an Android app covering unit conversion, image handling, input validation,
 * conversion of numbers to Chinese numerals, date arithmetic and small UI and navigation checks.
 * The image helpers chain together: getImageRotation reads EXIF degrees, rotateBitmap applies
 * them, and the result can go to compressBitmap for a file or to bitmapToBase64 for text.
 * isValidBankCard depends on luhnCheckDigit. numberToChinese splits a number into four-digit
 * sections, and sectionToChinese renders each one from the shared digit and unit tables. The only
 * mutable shared state is lastClickTime, used for click throttling, and the dateFormat field,
 * which compareDateTime replaces on every call.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.example.jiajiale.MyApplition;
import com.example.jiajiale.activity.LoginActivity;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class AppUtils {
    /**
     * Converts dp to pixels using the screen density, adding 0.5 so the int cast rounds to the
     * nearest value: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dp2px(Context context, float values){
        final float SCALE = context.getResources().getDisplayMetrics().density;
        return (int) (values * SCALE + 0.5f);
    }
    /**
     * Encodes the bitmap as JPEG, lowering quality in steps of 10 from 100 until the bytes fit in
     * 2048 KB, then writes them to a timestamp-named file in an images folder on external storage.
     * Returns null only when the file cannot be opened; a failed write is printed and the path is
     * still returned.
     */
    public static File compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        //首次压缩图片质量
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Integer division means a 2,098,175-byte result (2048 KB plus 1023 bytes) still counts as
        // 2048 and ends the loop.
        while ( baos.toByteArray().length / 1024>2048) {    //循环判断如果压缩后图片是否大于*kb,大于继续压缩
            options -= 10;//每次都减少10
            baos.reset();//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }
        // 时间转换    时间戳
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String times = format.format(new Date(System.currentTimeMillis()));//取当前时间毫秒
        // Names have one-second resolution, so two calls within the same second target the same
        // file and the later write replaces the earlier one.
        File path = new File(Environment.getExternalStorageDirectory() + File.separator + "images",times+".png");
        if (!path.getParentFile().exists()) {
            path.getParentFile().mkdirs();
        }
        FileOutputStream fos ;
        try {
            fos = new FileOutputStream(path);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (
                    IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return path;
    }


    /**
     * Always returns the same pic.jpg path in app-private internal storage, so each write there
     * replaces the previous picture; getConfPicFile does the same with conf.jpg.
     */
    public static File getPicFile(Context context ){
        File dir=context.getFilesDir();
        File pic=new File(dir,"pic.jpg");
        return pic;
    }

    public static void requestLocationPermission(Context context){
        XXPermissions.with(context)
                .permission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> deniedPermissions, boolean never) {
                    }

                    @Override
                    public void onGranted(List<String> grantedPermissions, boolean all) {

                    }
                });
    }

    public static boolean checkCallPermission(Context context){
        final boolean[] isAllGranted = {false};
        XXPermissions.with(context)
                .permission(new String[]{Manifest.permission.CALL_PHONE})
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> deniedPermissions, boolean never) {

                    }

                    @Override
                    public void onGranted(List<String> grantedPermissions, boolean all) {
                        isAllGranted[0] = true;
                    }
                });
        return isAllGranted[0];
    }

    /**
     * Maps the EXIF orientation tag to degrees for rotateBitmap. Only the 90, 180 and 270 rotation
     * tags give non-zero values; flips, a missing tag or an unreadable file give 0.
     */
    public static int getImageRotation(final String filePath) {
        int rotation = 0;
        try {
            ExifInterface ei = new ExifInterface(filePath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch(orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    rotation = 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    /**
     * Reads the whole file into memory and returns it as Base64 text. Returns null for an empty
     * path or any read error; the stream is closed in finally either way.
     */
    public static String encodeFileToBase64(final String file){
        if(TextUtils.isEmpty(file))
            return null;
        String result;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // The buffer is sized by available() and filled by a single read, so the result holds
            // whatever that one read returns.
            byte[] buf = new byte[fis.available()];
            fis.read(buf);
            result = Base64.encodeToString(buf, Base64.NO_CLOSE);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }finally {
            if(fis != null) try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Checks only where the dot and leading zeros sit, not that the rest is digits. 0.5 and 5.
     * pass; .5, 00.5, 0., 0 and 012 fail, because a leading 0 must be followed directly by the dot
     * and something must come after it.
     */
    public static boolean isValidAmount(final String value){
        if(TextUtils.isEmpty(value))
            return false;
        if( value.contains(".") ){
            if(value.startsWith("."))
                return false;
            if(value.startsWith("0")){
                int zeroIndex = value.indexOf("0");
                int dotIndex = value.indexOf(".");
                //以0开头时,小数点必须紧跟在0之后
                if(dotIndex-zeroIndex != 1){
                    return false;
                }
                //如果以0.开头,小数后没有值
                if(TextUtils.equals("0.",value)){
                    return false;
                }
            }
        }else{//不含小数点
            if(!value.contains("."))
                if(value.startsWith("0"))
                    return false;
        }
        return true;
    }

    /**
     * Accepts any non-empty string of exactly 11 characters; the characters themselves are not
     * checked.
     */
    public static boolean isValidPhone(final String value){
        if(TextUtils.isEmpty(value))
            return false;
        return value.length() == 11;
    }

    /**
     * Keeps the first three and last four digits of an 11-digit run and stars the middle, e.g.
     * 13812345678 becomes 138****5678. The pattern is unanchored, so it masks matches anywhere in
     * the text, and strings with no 11-digit run pass through unchanged.
     */
    public static String maskPhone(final String value){
        return value.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * Splits on ^ into entries and splits each entry on ' into key and value, e.g. a'1^b'2^c gives
     * {a=1, b=2, c=null}. StringTokenizer skips empty pieces, so doubled separators add nothing. A
     * repeated key keeps its last value, and anything after a second ' in an entry is dropped.
     */
    public static Map parseParams(final String value){
        Map<String, String> params = new HashMap<>();
        StringTokenizer tokens = new StringTokenizer(value, "^");
        while( tokens.hasMoreTokens() ){
            StringTokenizer keyTokens = new StringTokenizer(tokens.nextToken(), "'");
            String key = keyTokens.nextToken();
            String valValue = null;
            if(keyTokens.hasMoreTokens())
                valValue = keyTokens.nextToken();
            params.put(key, valValue);
        }

        return params;
    }

    /**
     * Shows a dialog-style single-column picker over options and writes the choice into textView
     * in dark grey. With an empty numbered, the chosen text is shown and the tag is set to "true".
     * Otherwise numbered is the label beside the wheel and the view receives the 1-based position,
     * e.g. picking the third entry writes 3.
     */
    public static void showPicker(final TextView textView,final String title,final List<String> options, final Context context, final String numbered){
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                textView.setTextColor(Color.parseColor("#333333"));
                if(TextUtils.isEmpty(numbered)){
                    textView.setTag("true");
                    textView.setText(options.get(options1));
                }else{
                    // options1 + 1 is evaluated before the concatenation with the empty string, so
                    // index 2 yields "3" rather than "21".
                    textView.setText(options1 + 1 + "");
                }
            }
        }).setSubmitText("确定").setCancelText("取消")
                .setTitleText(title)
                .setSubCalSize(15)
                .setTitleSize(15)
                .setContentTextSize(15)
                .setLineSpacingMultiplier(2.0f)
                .setLabels(numbered,null,null)
                .setDividerColor(Color.parseColor("#CCCCCC"))
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setTitleColor(Color.parseColor("#333333"))
                .setSubmitColor(Color.parseColor("#FEB727"))
                .setCancelColor(Color.parseColor("#333333"))
                .setTextColorCenter(Color.parseColor("#FA8614"))
                .setOutSideCancelable(true)
                .isDialog(true)
                .build();
        pvOptions.setPicker(options);
        pvOptions.show();
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and BitmapFactory returns
     * null when the bytes are not a decodable image.
     */
    public static Bitmap decodeBase64ToBitmap(final String imgStr) {
        byte[] imageByte = Base64.decode(imgStr, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
        return bitmap;
    }

    /**
     * Treats the last character as the check digit and compares it with luhnCheckDigit of
     * everything before it. For example, the first ten digits of 79927398713 give 3, which
     * matches. A single character leaves an empty prefix that yields N and fails, and an empty
     * value makes substring throw.
     */
    public static boolean isValidBankCard(final String value){
        int checkIndex = value.length()-1;
        char luhn = luhnCheckDigit(value.substring(0, checkIndex));
        if(luhn == 'N')
            return false;
        if(value.charAt(value.length()-1) != luhn){
            return false;
        }

        return true;
    }

    //检查是否安装支付宝
    public static boolean isAlipayInstalled(Context ctx) {
        // Returns true when some installed activity can handle a VIEW intent for this fixed URI
        // scheme; resolveActivity returns null when none can.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(ctx.getPackageManager());
        if (componentName != null) {
            return true;
        }
        return false;
    }

    /**
     * Computes the Luhn digit to append to cardNum. Walking from the rightmost digit, every other
     * digit starting with the rightmost is doubled and its two digits summed (7 becomes 14, then
     * 1+4=5). The total is taken mod 10, and the digit is 0 for a remainder of 0, otherwise 10
     * minus the remainder. Returns N for null, blank or non-digit input, including surrounding
     * spaces, because the digit check runs before trimming.
     */
    public static char luhnCheckDigit(final String cardNum){
        if(cardNum == null || cardNum.trim().length() == 0)
            return 'N';

        if(!cardNum.matches("\\d+"))
            return 'N';

        char [] cs = cardNum.trim().toCharArray();
        int checkSum = 0;
        for(int i = cs.length - 1, j = 0; i >= 0; i--, j++){
            int k = cs[i] - '0';
            // j counts from the right end, so an even j marks the positions that are doubled once
            // the check digit is appended on the right.
            if(j % 2 == 0){
                k *=2;
                k = k/10 + k%10;
            }
            checkSum += k;
        }

        int mod = checkSum % 10;
        return ((mod == 0) ? '0' : (char) ((10-mod) +'0'));
    }

    /**
     * 检查是否安装微信
     */
    public static boolean isWeChatInstalled(Context ctx) {
        // Loads the full installed-package list and compares each package name with one fixed
        // name, returning on the first match.
        List<PackageInfo> pinfo = ctx.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Digit glyphs indexed by value 0-9, place units for ones, tens, hundreds and thousands within
     * a section, and section units for each group of four digits (ones, ten-thousands,
     * hundred-millions). sectionToChinese and numberToChinese index these tables directly.
     */
    public static String[] chineseDigits = new String[] { "零", "一", "二", "三", "四", "五", "六", "七", "八",
            "九" };
    public static String[] chineseUnits = new String[] { "", "十", "百", "千" };
    public static String[] chineseBigUnits = new String[] { "", "万", "亿"};

    /**
     * Renders the digits from the right, giving each non-zero digit its place unit and collapsing
     * a run of zeros into one zero glyph placed only between non-zero digits. zero starts true, so
     * trailing zeros add nothing. Example 1005: 5 gives 五, the first 0 adds 零, the second 0 is
     * skipped, and 1 gives 一千, so the result is 一千零五. Returns an empty string for 0. A non-zero
     * fifth digit would index past chineseUnits.
     */
    public static String sectionToChinese(int section) {
        String chineseStr = "";
        String unitStr = "";
        boolean zero = true;
        int unitPos = 0;
        while (section > 0) {
            int v = section % 10;
            if (v == 0) {
                if (!zero) {//上次不为0
                    chineseStr = chineseDigits[0] + chineseStr;
                    zero = true;
                }
            } else {
                zero = false;
                unitStr = chineseDigits[v];
                unitStr += chineseUnits[unitPos];
                chineseStr = unitStr + chineseStr;
            }
            unitPos++;
            section = section / 10;
        }
        return chineseStr;
    }

    /**
     * Rotates the whole bitmap by alpha degrees, as returned by getImageRotation. createBitmap
     * sizes the result to the rotated bounds, so 90 degrees turns 400x300 into 300x400.
     */
    public static Bitmap rotateBitmap(Bitmap origin, int alpha) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(alpha);
        // 围绕原地进行旋转
        Bitmap newBM = null ;
        try {
            newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        } catch (OutOfMemoryError e) {
            return  origin;
        }
        if (newBM == null) {
            return origin;
        }
        // When createBitmap returns a new object, the source is recycled, so callers must switch
        // to the returned bitmap and not reuse origin. On OutOfMemoryError or null, the untouched
        // origin is returned instead.
        if (origin != newBM) {
            origin.recycle();
        }
        return newBM;
    }

    /**
     * Resolves the Uri to a file through the MediaStore DATA column of the first row. When the
     * query gives no cursor, the Uri's own path is used.
     */
    public  static File getFilePathFromUri(Activity activity, Uri uri) {
        File file = null;
        String mediaPath = null;
        String[] filePathColumn = { MediaStore.Images.Media.DATA};
        Cursor cursor = activity.managedQuery(uri, filePathColumn, null, null, null);
        if (cursor == null) {
            mediaPath = uri.getPath();
        } else {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            mediaPath = cursor.getString(columnIndex);
        }
        file = new File(mediaPath);
        return file;
    }
    // 转半角的函数(DBC case)
    public static String toHalfWidth(String input){
        // Converts full-width characters to half-width. The ideographic space U+3000 becomes an
        // ASCII space, and U+FF01 to U+FF5E shift down by 65248 (0xFEE0) onto ASCII 0x21 to 0x7E,
        // e.g. full-width A U+FF21 becomes A U+0041. All other characters are left as they are.
        char c[] = input.toCharArray();
        for (int i = 0; i< c.length; i++){
            if (c[i]=='\u3000') {
                c[i] = ' ';
            } else if (c[i]>'\uFF00'&& c[i]<'\uFF5F'){
                c[i] = (char) (c[i] - 65248);

            }
        }
        String returnString = new String(c);
        return  returnString;
    }
    /**
     * Splits the number into four-digit sections from the right, renders each with
     * sectionToChinese and appends 万 or 亿 to non-zero sections. Example 10005: section 5 gives 五;
     * then, for section 1, a 零 is prepended because the lower section was under 1000, giving 一万零五.
     * 0 returns 零; negative input skips the loop and returns an empty string.
     */
    public static String numberToChinese(int number) {
        if (number == 0) {
            return "零";
        }
        String chineseStr = "";
        boolean zero = false;
        int section = 0;
        int secPos = 0;
        while (number > 0) {
            section = number % 10000;
            if (zero) {
                chineseStr = chineseDigits[0] + chineseStr;
            }
            String sectionStr = sectionToChinese(section);
            sectionStr = section != 0 ? sectionStr
                    + chineseBigUnits[secPos] : sectionStr;
            chineseStr = sectionStr + chineseStr;
            // The flag is read while handling the next, higher section: a non-zero lower section
            // under 1000 is missing its thousands digit, so a 零 goes between the two sections.
            zero = section < 1000 && section > 0;
            number = number / 10000;
            secPos++;
        }
        // Shortens short results that contain 一十 by dropping the first character, e.g. 15 gives
        // 一十五 and then 十五, and 100000 gives 一十万 and then 十万.
        if((chineseStr.length()==2||chineseStr.length()==3)&&chineseStr.contains("一十")){
            chineseStr =  chineseStr.substring(1, chineseStr.length());
        }
        // Longer results that still begin with 一十 get the same shortening, e.g. 150000 gives 一十五万
        // and then 十五万.
        return chineseStr.indexOf("一十") == 0 ? chineseStr.replaceFirst("一十", "十") : chineseStr;
    }

    /**
     * Returns true when the app-wide currentUser is set. Otherwise it opens LoginActivity and
     * returns false, so callers can stop the action that needed a login.
     */
    public static boolean checkLogin(Context context) {
        if (MyApplition.currentUser == null) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Maps full-width 【, 】 and ！ to [, ] and !, deletes 『 and 』, then trims. replaceAll treats its
     * first argument as a regex, but these single characters have no special meaning, so they
     * match literally.
     */
    public static String normalizeText(final String input) throws PatternSyntaxException {
        String output = input.replaceAll("【", "[")
                .replaceAll("】", "]")
                .replaceAll("！", "!");

        Pattern p = Pattern.compile("[『』]");
        return p.matcher(output).replaceAll("").trim();
    }

    public static  File getConfPicFile(Context context){
        File dir=context.getFilesDir();
        File pic=new File(dir,"conf.jpg");
        return  pic;
    }
    /**
     * Epoch-millisecond time of the most recent isClickAllowed call, shared across the whole app.
     */
    public static long lastClickTime;
    public static final int clickInterval=1000;
    /**
     * Allows at most one click per clickInterval of 1000 ms. The timestamp updates even when a
     * click is rejected, so taps at 0, 600 and 1300 ms allow only the first: 1300 is only 700 ms
     * after the rejected tap at 600. The first call ever is allowed because lastClickTime starts
     * at 0.
     */
    public static  boolean isClickAllowed(){
        long time = System.currentTimeMillis();
        boolean allowed= time - lastClickTime >= clickInterval;
        lastClickTime = time;
        return  allowed;
    }
    /**
     * Overwritten by each compareDateTime call, so it holds whichever pattern the last call chose,
     * and every caller shares it.
     */
    public static SimpleDateFormat dateFormat;
    /**
     * Parses both strings to minute or hour precision and returns 1 if sufix is earlier than pre,
     * 2 if they are equal, 3 if sufix is later, and 0 if either fails to parse. In hour mode,
     * parse ignores any text after the hour, so 10:05 and 10:55 on the same day compare as equal
     * (2).
     */
    public static int compareDateTime(String pre,String sufix, boolean minutes){
        int res=0;
        if (minutes){
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }else{
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        }
        try {
            Date date_pre = dateFormat.parse(pre);
            Date date_sufix = dateFormat.parse(sufix);
            if (date_sufix.getTime()<date_pre.getTime()){
                res=1;
            }else if (date_sufix.getTime()==date_pre.getTime()){
                res=2;
            }else if (date_sufix.getTime()>date_pre.getTime()){
                res=3;
            }
        }catch (Exception e){

        }
        return res;
    }
    /**
     * Adds months first, then days, to a yyyy-MM-dd date. Calendar clamps an overflowing day, so
     * day 31 plus one month lands on the last day of a 30-day month before the days are added.
     * Unparseable input throws ParseException to the caller.
     */
    public static  String addMonthsAndDays(String date, int months,int days) throws  Exception{
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date ParseValue = dateFormat.parse(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(ParseValue);
        calendar.add(Calendar.MONTH, months); //加上月数
        calendar.add(Calendar.DAY_OF_YEAR,days);
        return  dateFormat.format(calendar.getTime());

    }
    /**
     * Encodes the bitmap as quality-100 JPEG and returns Base64 with DEFAULT flags, which insert
     * line breaks; returns null for a null bitmap. Closing a ByteArrayOutputStream has no effect,
     * so toByteArray still returns the bytes after close.
     */
    public static String bitmapToBase64(final Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
