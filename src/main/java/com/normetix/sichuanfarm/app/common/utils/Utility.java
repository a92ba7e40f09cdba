/*
 * Static helpers that format file sizes, check phone numbers and passwords, build app-private
 * directories, and save or load objects as JSON through Gson. They also deep-copy lists by
 * serialization, turn bitmaps into Base64 and count text length with every character outside 1–126
 * weighted as 2. The save and get JSON pairs share one path: each resolves the same cache or files
 * subdirectory through getUserCacheDir or getUserFilesDir, which create it when missing. The JSON
 * is then written or read there. getByteLength and getByteLengthOfChar supply the counting that
 * MaxByteLengthInputFilter uses to cap input.
 */
package com.normetix.sichuanfarm.app.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import log.util.Logger;

/**
 * 通用工具方法类
 */
public class Utility {
    
    /**
     * 格式化文件size
     *
     * @param fileSize file size in byte
     * @return formatted file size string with B, K, M or G suffix
     */
    public static String formatFileSize(long fileSize) {
        // Thresholds are powers of 1024 (1024, 1024², 1024³), and "#.00" always prints two
        // decimals. For example, 1536 gives 1.50K and 3145728 gives 3.00M. Values under 1024 keep
        // their raw count with a B suffix.
        if (fileSize < 1024) {
            return fileSize + "B";
        } else {
            DecimalFormat df = new DecimalFormat("#.00");
            String fileSizeString = "";
            if (fileSize < 1048576) {
                fileSizeString = df.format((double) fileSize / 1024) + "K";
            } else if (fileSize < 1073741824) {
                fileSizeString = df.format((double) fileSize / 1048576) + "M";
            } else {
                fileSizeString = df.format((double) fileSize / 1073741824) + "G";
            }
            
            return fileSizeString;
        }
    }
    
    
    /**
     * 对url进行必要的修复
     */
    public static String fixUrl(String url) {
        if (!url.startsWith("http") && !url.startsWith("file")) {
            url = String.format("http://%s", url);
        }
        
        return url;
    }
    
    /**
     * 检查手机是否合法
     *
     * @param val mobile string to be checked
     * @return the result of checking
     */
    public static String checkMobile(String val) {
        // The full string must match: an optional 86, +86 or 0086 prefix, then 1 and ten more
        // digits.
        String pattern = "^((\\+|00)?86)?1[0-9]{10}$";
        boolean isMatch = Pattern.matches(pattern, val);
        if (isMatch) {
            // Keeping the last 11 characters strips any country prefix, so "+8613812345678"
            // returns "13812345678". A non-matching input returns null.
            val = val.substring(val.length() - 11);
            return val;
        }
        
        return null;
    }
    
    /**
     * 检查密码是否合法
     *
     * @param val pwd string to be checked
     * @return the result of checking
     */
    public static boolean checkPwd(String val) {
        // Pattern.matches requires the whole string to match, so only 6 to 16 ASCII letters or
        // digits pass. "abc12" (5 chars) and "abc 123" fail.
        String pattern = "[0-9a-zA-Z]{6,16}";
        boolean isMatch = Pattern.matches(pattern, val);
        if (isMatch) {
            return true;
        }
        
        return false;
    }
    
    /**
     * 检查SD卡是否可用
     */
    public static boolean checkSDCardReady(Context context) {
        // 0 means no error. Any other id shows a long toast and makes the method return false.
        int errorMessageId = 0;
        
        if (!FileUtil.isSDCardReady()) {
            errorMessageId = R.string.no_sdcard_prompt;
        }
        
        if (errorMessageId > 0) {
            UIAction.makeToast(context, errorMessageId, Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }
    
    
    /**
     * 获取指定目录中的缓存文件[内部存储目录]
     */
    public static File getUserCacheDir(Context context, String directoryName) {
        // A null or empty directoryName yields the cache root itself. Otherwise a subdirectory is
        // used, created along with any missing parents.
        File storageDir = context.getCacheDir();
        if (!StringUtil.isNullOrEmpty(directoryName)) {
            storageDir = new File(storageDir, directoryName);
        }
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        
        return storageDir;
    }
    
    /**
     * 获取指定目录中的文件[内部存储目录]
     */
    public static File getUserFilesDir(Context context, String directoryName) {
        // Same rule as getUserCacheDir, but rooted at the app's internal files directory.
        File storageDir = context.getFilesDir();
        if (!StringUtil.isNullOrEmpty(directoryName)) {
            storageDir = new File(storageDir, directoryName);
        }
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        
        return storageDir;
    }
    
    /**
     * 对象数组深度copy
     *
     * @param srcList 要copy的数组
     * @return List<T> 新数组
     */
    public static <T> List<T> arrayDeepCopy(List<T> srcList) throws IOException,
            ClassNotFoundException {
        // The list is written to bytes and read back, so the result holds new copies of every
        // element. The list and all elements must be Serializable, or the serialization
        // IOException propagates to the caller.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream objOut = new ObjectOutputStream(byteOut);
        objOut.writeObject(srcList);
        
        ByteArrayInputStream byteIn =
                new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream objIn = new ObjectInputStream(byteIn);
        return (List<T>) objIn.readObject();
    }
    
    /**
     * 将指定对象以Json格式写入文件中
     */
    private static void saveContentToInJson(File directory, String fileName, Object value) {
        // Exceptions are logged and swallowed, so callers get no signal that a save failed.
        File file = new File(directory, fileName);

        BufferedWriter writer = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            
            // append is false, so any earlier content of the file is replaced. Both this writer
            // and the reader in getContentFromInJson use the platform default charset.
            FileWriter fr = new FileWriter(file, false);
            writer = new BufferedWriter(fr);

            Gson gson = GsonFactory.newGson();
            gson.toJson(value, writer);
        } catch (Exception e) {
            Logger.d(e, "saveContentToInJson error");
        } finally {
            FileUtil.close(writer);
        }
    }
    
    /**
     * 将指定内容保存在缓存目录中
     */
    public static void saveContentToCacheInJson(Context context, String directoryName, String fileName, Object value) {
        // Writes to the cache subdirectory that getContentFromCacheInJson reads from when given
        // the same directoryName and fileName.
        File directory = Utility.getUserCacheDir(context, directoryName);
        saveContentToInJson(directory, fileName, value);
    }
    
    /**
     * 将指定内容保存在文件目录中
     */
    public static void saveContentToFileInJson(Context context, String directoryName, String fileName, Object value) {
        // Counterpart of getContentFromFileInJson, using the internal files directory instead of
        // the cache.
        File directory = Utility.getUserFilesDir(context, directoryName);
        saveContentToInJson(directory, fileName, value);
    }
    
    /***
     * 从缓存目录中获取指定内容
     */
    public static <T> T getContentFromCacheInJson(Context context, String directoryName, String fileName, Class<T> cls) {
        File directory = Utility.getUserCacheDir(context, directoryName);
        return getContentFromInJson(context, directoryName, directory, fileName, cls);
    }
    
    /***
     * 从文件目录中获取指定内容
     */
    public static <T> T getContentFromFileInJson(Context context, String directoryName, String fileName, Class<T> cls) {
        File directory = Utility.getUserFilesDir(context, directoryName);
        return getContentFromInJson(context, directoryName, directory, fileName, cls);
    }
    
    /**
     * 从指定目录的文件中读取Json内容, 文件不存在或读取失败时返回null
     */
    public static <T> T getContentFromInJson(Context context, String directoryName, File directory, String fileName, Class<T> cls) {
        // A missing file returns null without opening anything. Read or parse errors are logged
        // and also end in null, so null does not tell the two cases apart.
        File file = new File(directory, fileName);
        if (!file.exists()) {
            return null;
        }
        
        FileInputStream fisContent = null;
        try {
            
            fisContent = new FileInputStream(file);
            JsonReader jsonReader = new JsonReader(new BufferedReader(new InputStreamReader(fisContent)));
            Gson gson = GsonFactory.newGson();
            // The finally block still closes the stream after this return.
            return gson.fromJson(jsonReader, cls);
        } catch (Exception e) {
            Logger.d(e, "getContentFromCacheInJson error");
        } finally {
            FileUtil.close(fisContent);
        }
        
        return null;
    }
    
    /**
     * if List is null or empty, return false, else return true
     */
    public static Boolean listHasElement(List list) {
        // Returns a boxed Boolean; null and empty lists both give false.
        if (null != list && list.size() > 0) {
            return true;
        }
        return false;
    }
    
    /**
     * 讲bitmap转换为Base64字符串
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            // A null bitmap leaves result null. JPEG at quality 100 keeps full quality but drops
            // any alpha channel.
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                
                // Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray
                // still works after close.
                baos.flush();
                baos.close();
                
                byte[] imgbytes = baos.toByteArray();
                // Base64.DEFAULT inserts line breaks into long output; callers needing a single
                // line must strip them.
                result = Base64.encodeToString(imgbytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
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
    
    /**
     * 根据数值获取对应的字母如1-A,2-B,3-C……
     */
    public static String getCharForNumber(int i) {
        // 'A' is 65, so 3 gives 3 + 65 - 1 = 67, 'C'. Values outside 1–26 return null.
        return i > 0 && i < 27 ?
                String.valueOf((char) (i + 'A' - 1)) :
                null;
    }
    
    /**
     * 获取中、英混合的String的长度，中文算2个字符
     */
    public static int getByteLength(CharSequence text) {
        // Sums per-character weights, so "ab中" gives 1 + 1 + 2 = 4.
        int bLength = 0;
        char tempC;
        int charLength = text.length();
        for (int i = 0; i < charLength; i++) {
            tempC = text.charAt(i);
            bLength += getByteLengthOfChar(tempC);
            
        }
        return bLength;
    }
    
    /**
     * 获得字符长度，中文2，英文1
     */
    public static int getByteLengthOfChar(char tempC) {
        // Only chars 1 to 126 count as 1. NUL, DEL (127), accented Latin letters and CJK all count
        // as 2, and a surrogate pair counts as 4.
        if (tempC > 0 && tempC < 127) {
            return 1;
        } else {
            return 2;
        }
    }
    
    /**
     * 获取app的名称
     */
    public static String getApplicationName(Context ctx) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            // The label is looked up for the application held by AppManager's component, not for
            // ctx.
            packageManager = AppManager.getAppComponent().getApplication().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(AppManager.getAppComponent().getApplication().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }
    
    /**
     * 判断应用程序是否正在运行
     */
    public static boolean isAppRunning(Context context, String packageName) {
        boolean isAppRunning = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE) ;
        // Inspects at most 100 tasks and matches when either the top or the base activity belongs
        // to packageName.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100) ;
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(packageName) ||
                    info.baseActivity.getPackageName().equals(packageName)) {
                Logger.e("ActivityService isRun()", info.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" + info.baseActivity.getPackageName());
                isAppRunning = true ;
                // Stops at the first matching task.
                break ;
            }
        }
        Logger.e("ActivityService isRun()", "com.ad 程序   ...isAppRunning......" + isAppRunning);
        return isAppRunning ;
    }

    /**
     * 获取assets中保存的本地Json信息
     *
     */
    public static String getLocalJsonInfo(String url,Context context){
        String jsonString = "";
        StringBuilder stringBuilder = new StringBuilder();

        try {

            AssetManager assetManager = context.getAssets();
            // try-with-resources closes the asset stream after reading, and decoding uses the
            // platform default charset.
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager

                    .open(url)))) {

                // readLine drops line terminators, so lines are joined with no separator. On an
                // IOException, whatever was read so far (possibly "") is returned.
                while ((jsonString = bf.readLine()) != null) {

                    stringBuilder.append(jsonString);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();

    }

    /**
     * 去除数字字符串多余的0
     * eg:1.00-> 1,1.10 ->1.1
     *
     */
    public static String valToIntegerOrDouble(String val){
        // val must be a valid decimal string, or the BigDecimal constructor throws.
        BigDecimal bigDecimal=new BigDecimal(val);
        // Rounds away from zero at two decimals, so "1.001" gives 1.01 and "-1.005" gives -1.01.
        double doubleNum = bigDecimal.setScale(2, RoundingMode.UP).doubleValue();

        double tmp=Math.round(doubleNum);
        double diff=tmp-doubleNum;
        // A zero difference means a whole number. "1.00" gives 1.0 and prints "1", while "1.10"
        // gives 1.1, differs from its rounding 1, and prints "1.1".
        if(diff == 0){
            val= String.valueOf((long)doubleNum);
        }else {
            val= String.valueOf(doubleNum);
        }

        return val;
    }

    /**
     * 按字节长度限制输入的过滤器
     *
     */
    public static class MaxByteLengthInputFilter implements InputFilter {
        /**
         * mLimitText stays null until setLimitText is called, and while it is null no toast is
         * shown. mMaxByteLength defaults to 0 with the one-argument constructor. Then the first
         * char gives keep ≥ 1, the loop breaks at i = 0 and every insertion is rejected until
         * setMaxByteLength is called.
         */
        private Context mContext;
        private String mLimitText;
        private int mMaxByteLength;
        private Toast mToast;
        
        public MaxByteLengthInputFilter(Context context) {
            mContext = context;
        }
        
        public MaxByteLengthInputFilter(Context context, int maxByteLength) {
            mContext = context;
            mMaxByteLength = maxByteLength;
        }
        
        
        // 显示提示文字
        private void showTextToast(Context context, String text) {
            // One Toast is reused so repeated rejections update a single message instead of
            // stacking new ones.
            if (null != mToast) {
                mToast.setText(text);
            } else {
                mToast = UIAction.makeToast(context, text, Toast.LENGTH_SHORT);
            }
            mToast.show();
        }
        
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                int dstart, int dend) {
            // Empty source means a deletion, which always passes since it cannot raise the length.
            if (source.length() < 1) {
                return source;
            }
            
            // The text before and after the replaced range is counted against the budget.
            int keep = 0;
            
            // Only dest outside [dstart, dend) survives the edit; the replaced range is not
            // counted.
            if (dstart > 0) {
                keep = getByteLength(dest.subSequence(0, dstart));
            }
            if (dend < dest.length()) {
                keep += getByteLength(dest.subSequence(dend, dest.length()));
            }
            
            int sourceLength = source.length();
            int i;
            for (i = 0; i < sourceLength; i++) {
                char tempC = source.charAt(i);
                int tempLen = getByteLengthOfChar(tempC);
                keep += tempLen;
                
                // Bytes already kept plus each new char are summed. The char that
                // lands exactly on mMaxByteLength is kept, but one that pushes past it is dropped.
                // Example: limit 10, prefix 7 bytes, input "ab中" gives 8, 9, 11, so only "ab"
                // passes. With limit 11, all three pass.
                if (keep < mMaxByteLength) {
                    continue;
                } else {
                    if (keep == mMaxByteLength) {
                        i++;
                    }
                    break;
                }
            }
            
            // allowCount is how many leading chars of source are accepted.
            int allowCount = i;
            
            // The toast shows only when some input was cut.
            if (allowCount != sourceLength && null != mLimitText) {
                showTextToast(mContext, mLimitText);
            }
            
            // "" rejects the whole insertion, source accepts it unchanged, and the subsequence
            // keeps only the chars that fit.
            if (allowCount < 1) {
                return "";
            } else if (allowCount == sourceLength) {
                return source;
            } else {
                return source.subSequence(0, i);
            }
        }
        
        
        public void setLimitText(String limitText) {
            mLimitText = limitText;
        }
        
        /**
         * Takes effect on the next filter call, so the limit can change after the filter is
         * attached.
         */
        public void setMaxByteLength(int maxByteLength) {
            mMaxByteLength = maxByteLength;
        }
    }
}
